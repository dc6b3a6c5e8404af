/*
 * Gathers the store API base URLs and the endpoint paths that GmgService annotations reference.
 * The base URLs are computed once, when this class is first initialized, from the API singleton's
 * getBaseGMGURL(). That singleton must already hold the intended URL by then, and later changes to
 * it are not seen here. The path constants are plain string literals, so annotations can use them
 * as compile-time constants.
 */
package com.obvetix.gmgapi.retrofit.service;

import com.obvetix.gmgapi.GreenManGamingAPI;

public class GmgConstants {

    public static final String BASE_URL_SITE = "https://www.store.example";
    public static final String TESTABLE_URL = GreenManGamingAPI.getInstance().getBaseGMGURL();
    private static final String API_VERSION = "/api/v1/";
    private static final String API_VERSION_2 = "/api/v2/";
    /**
     * Appends the version prefix to the site base. The trailing slash makes a relative path such
     * as sign_in resolve beneath /api/v1/ instead of replacing the base's last segment.
     */
    public static final String BASE_API_URL = GreenManGamingAPI.getInstance().getBaseGMGURL() + API_VERSION;
    public static final String BASE_API_URL_VERSION_2 = GreenManGamingAPI.getInstance().getBaseGMGURL() + API_VERSION_2;
    public static final String CONFIRM_ORDER = "order";

    static final String COUNTRIES = "list_countries";
    public static final String STATES = "list_country_states/";
    static final String SEARCH = "search_results";
    static final String GENRES = "genres";
    static final String PLATFORMS = "platforms";
    static final String SIGN_IN = "sign_in";
    static final String REGISTER = "register";
    static final String CANCEL_ORDER = "cart/cancel_order";
    /**
     * Unlike the other paths, this one starts with a slash, so Retrofit resolves it from the host
     * root and drops the version prefix. Against either versioned base it becomes /api/mobileapp.
     */
    static final String HEARTBEAT = "/api/mobileapp";
    static final String MENU = "mobile/menu";
    static final String ADD_CREDIT = "cart/add_credit";
    static final String CLEAR_CREDIT = "cart/clear_credit";
    static final String FORGOT_PASSWORD = "password/forgotten";
    static final String CHANGE_PASSWORD = "change_password";
    static final String NEWSLETTER = "update_newsletter_opt_in";
    static final String UPDATE_EMAIL = "update_email";
    static final String RESEND_VER = "resend_verification";
    static final String GREEN_GUARD_CODE = "green_guard/resend_code";
    static final String PAYMENT_METHODS = "payment_methods";
    public static final String NEWS_FEED = "article/feed";
    static final String MOBILE = "mobile";
    static final String USER_INFO = "user_info";
    static final String USER_PROFILE = "user_profile";
    public static final String MY_GAMES = "my_games";
    static final String REDEEM_CODE = "redeem_voucher_offer";
    static final String ADD_TO_BASKET = "cart/add_to_basket";
    static final String PDP_DETAILS = "pdp_details";
    static final String PROCEED_PAYMENT = "proceed_to_payment";
    static final String PLACE_ORDER = "place_order";
    static final String GAME_GIFT_REDEEM = "gift_game_redeem";
    static final String GAME_GIFT_DETAILS = "gift_game_details";
    static final String REDEEM_GIFT_CARD = "redeem_gift_card";
    static final String REDEMPTION_HISTORY = "get_gift_card_redemption_history";
    static final String GET_SECRET_VOUCHERS = "get_secret_vouchers";
    static final String UPDATE_BILLING_ADDRESS = "update_billing_address";
    static final String XBOX_STORE_TOKEN = "xbox/store-token-details";
}
