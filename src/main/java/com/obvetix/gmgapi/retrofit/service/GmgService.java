/*
 * Declares the store's HTTP endpoints for Retrofit, grouped by feature: registration, sign-in and
 * account settings, the cart, mobile menu and catalog lists, countries, search, account details,
 * gift codes, product details and payment. Each method returns an unexecuted Call whose bodies are
 * converted by the converters of the RetrofitClient that built the proxy. Annotated paths come
 * from GmgConstants and resolve against whichever versioned base GmgAPI used. Methods taking @Url
 * instead receive their address at call time.
 */
package com.obvetix.gmgapi.retrofit.service;

import com.obvetix.gmgapi.retrofit.RedeemSecretCode;
import com.obvetix.gmgapi.retrofit.beans.ActivationResponse;
import com.obvetix.gmgapi.retrofit.beans.AddToBasketResponse;
import com.obvetix.gmgapi.retrofit.beans.Basket;
import com.obvetix.gmgapi.retrofit.beans.BillingAddress;
import com.obvetix.gmgapi.retrofit.beans.CatalogId;
import com.obvetix.gmgapi.retrofit.beans.Country;
import com.obvetix.gmgapi.retrofit.beans.Credit;
import com.obvetix.gmgapi.retrofit.beans.CreditForBasket;
import com.obvetix.gmgapi.retrofit.beans.Email;
import com.obvetix.gmgapi.retrofit.beans.GameGiftCode;
import com.obvetix.gmgapi.retrofit.beans.GameGiftRedeem;
import com.obvetix.gmgapi.retrofit.beans.Genre;
import com.obvetix.gmgapi.retrofit.beans.GiftCardCode;
import com.obvetix.gmgapi.retrofit.beans.GiftCardDetails;
import com.obvetix.gmgapi.retrofit.beans.GiftCardHistory;
import com.obvetix.gmgapi.retrofit.beans.HeartbeatResponse;
import com.obvetix.gmgapi.retrofit.beans.MenuItem;
import com.obvetix.gmgapi.retrofit.beans.MobileProduct;
import com.obvetix.gmgapi.retrofit.beans.MobileResponse;
import com.obvetix.gmgapi.retrofit.beans.MyGames;
import com.obvetix.gmgapi.retrofit.beans.OrderDetails;
import com.obvetix.gmgapi.retrofit.beans.PDPDetailsResult;
import com.obvetix.gmgapi.retrofit.beans.PaymentMethodsResult;
import com.obvetix.gmgapi.retrofit.beans.PlaceOrder;
import com.obvetix.gmgapi.retrofit.beans.Platform;
import com.obvetix.gmgapi.retrofit.beans.ProceedPayment;
import com.obvetix.gmgapi.retrofit.beans.RedemptionHistory;
import com.obvetix.gmgapi.retrofit.beans.RedirectUrl;
import com.obvetix.gmgapi.retrofit.beans.RegisterResponse;
import com.obvetix.gmgapi.retrofit.beans.RegistrationInfo;
import com.obvetix.gmgapi.retrofit.beans.ReturnUrl;
import com.obvetix.gmgapi.retrofit.beans.SearchResult;
import com.obvetix.gmgapi.retrofit.beans.SearchTerm;
import com.obvetix.gmgapi.retrofit.beans.SecretVouchers;
import com.obvetix.gmgapi.retrofit.beans.State;
import com.obvetix.gmgapi.retrofit.beans.User;
import com.obvetix.gmgapi.retrofit.beans.UserInfoResult;
import com.obvetix.gmgapi.retrofit.beans.UserProfileResult;
import com.obvetix.gmgapi.retrofit.beans.heartbeat.HeartbeatWrapper;
import com.obvetix.gmgapi.retrofit.beans.xbox.XboxTokenDetails;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface GmgService {

    /*********************************************************************
     *                          REGISTRATION
     ********************************************************************/

    @POST(GmgConstants.REGISTER)
    Call<RegisterResponse> register(@Body RegistrationInfo registrationInfo);

    @POST(GmgConstants.RESEND_VER)
    Call<String> resendVerification(@Body Email email);

    @GET(GmgConstants.GREEN_GUARD_CODE)
    Call<String> resendGreenGuardCode();


    /*********************************************************************
     *                          SIGN IN
     ********************************************************************/
    @POST(GmgConstants.SIGN_IN)
    Call<ReturnUrl> signIn(@Body User user);

    /**
     * The boolean itself is the whole request body, not a field inside an object.
     */
    @POST(GmgConstants.NEWSLETTER)
    Call<String> updateNewsletter(@Body boolean checked);

    /**
     * The User body type also serves signIn, forgotPassword and changePassword; each call posts it
     * to its own path.
     */
    @POST(GmgConstants.UPDATE_EMAIL)
    Call<String> updateEmail(@Body User user);

    @POST(GmgConstants.FORGOT_PASSWORD)
    Call<String> forgotPassword(@Body User user);

    @POST(GmgConstants.CHANGE_PASSWORD)
    Call<String> changePassword(@Body User user);


    /*********************************************************************
     *                           CART
     ********************************************************************/

    @POST(GmgConstants.CANCEL_ORDER)
    Call<AddToBasketResponse> cancelOrder();

    /**
     * HEARTBEAT starts with a slash, so this request goes to /api/mobileapp at the host root
     * whichever versioned base the proxy uses.
     */
    @POST(GmgConstants.HEARTBEAT)
    Call<HeartbeatResponse> heartbeat(@Body HeartbeatWrapper wrapper);

    @POST(GmgConstants.ADD_CREDIT)
    Call<Basket> addCredit(@Body CreditForBasket creditForBasket);

    /**
     * Like cancelOrder, this POST takes no parameters, so it is sent with an empty request body.
     */
    @POST(GmgConstants.CLEAR_CREDIT)
    Call<Basket> clearCredit();

    @GET
    Call<OrderDetails> confirmOrder(@Url String url);


    /*********************************************************************
     *                            MOBILE
     ********************************************************************/
    @GET(GmgConstants.MOBILE)
    Call<List<MobileResponse>> getMobile();

    /**
     * Each list call expects a JSON array at the top level, decoded element by element into the
     * listed type.
     */
    @GET(GmgConstants.MENU)
    Call<List<MenuItem>> getMobileMenu();

    @GET(GmgConstants.GENRES)
    Call<List<Genre>> getGenres();

    @GET(GmgConstants.PLATFORMS)
    Call<List<Platform>> getPlatforms();

    @GET
    Call<List<MobileProduct>> getMobileDynamic(@Url String url);


    /*********************************************************************
     *                          COUNTRIES
     ********************************************************************/
    @GET(GmgConstants.COUNTRIES)
    Call<List<Country>> getCountries();

    @POST
    Call<List<State>> getStates(@Url String url);


    /*********************************************************************
     *                            SEARCH
     ********************************************************************/
    @POST(GmgConstants.SEARCH)
    Call<SearchResult> searchResult(@Body SearchTerm searchTerm);


    /*********************************************************************
     *                         ACCOUNT DETAILS
     ********************************************************************/
    @GET(GmgConstants.USER_INFO)
    Call<UserInfoResult> getUserInfo();

    @GET(GmgConstants.USER_PROFILE)
    Call<UserProfileResult> getUserProfile();

    /**
     * The address comes from the caller, so any query parameters must already be part of the
     * string passed in.
     */
    @GET
    Call<MyGames> getMyGames(@Url String url);

    @POST(GmgConstants.REDEEM_CODE)
    Call<ActivationResponse> redeemGameCode(@Body RedeemSecretCode secretCode);


    /*********************************************************************
     *                          GIFT GAME CODE REDEEM
     ********************************************************************/
    @POST(GmgConstants.GAME_GIFT_REDEEM)
    Call<GameGiftRedeem> giftCardRedeem(@Body GameGiftCode code);

    @GET(GmgConstants.GAME_GIFT_DETAILS)
    Call<GiftCardDetails> getGiftCardDetails(@Query("GiftCode") String giftCode);

    @POST(GmgConstants.REDEEM_GIFT_CARD)
    Call<Credit> getReedemGiftCard(@Body GiftCardCode code);

    @POST(GmgConstants.REDEMPTION_HISTORY)
    Call<GiftCardHistory> getRedemptionHistory(@Body RedemptionHistory redemptionHistory);

    @POST(GmgConstants.UPDATE_BILLING_ADDRESS)
    Call<BillingAddress> updateBillingAddress(@Body BillingAddress billingAddress);


    /*********************************************************************
     *                          PDP DETAILS
     ********************************************************************/
    @POST(GmgConstants.PDP_DETAILS)
    Call<List<PDPDetailsResult>> getPdpDetails(@Body ArrayList<String> catalogIdList);

    /**
     * Posts a single CatalogId, whereas getPdpDetails above sends a bare list of catalog id
     * strings as its body.
     */
    @POST(GmgConstants.ADD_TO_BASKET)
    Call<AddToBasketResponse> addToBasket(@Body CatalogId catalogId);


    /*********************************************************************
     *                        PAYMENT METHODS
     ********************************************************************/

    @POST(GmgConstants.PROCEED_PAYMENT)
    Call<ProceedPayment> proceedToPayment();

    @GET(GmgConstants.PAYMENT_METHODS)
    Call<PaymentMethodsResult> getPaymentMethods();

    /**
     * Answers with a RedirectUrl rather than order details. proceedToPayment above also posts an
     * empty body.
     */
    @POST(GmgConstants.PLACE_ORDER)
    Call<RedirectUrl> placeOrder(@Body PlaceOrder order);

    @GET(GmgConstants.GET_SECRET_VOUCHERS)
    Call<SecretVouchers> getSecretVouchers();

    /**
     * The request converter turns the details into the body here; XboxTokenDetails.createPostBody
     * is not used. The reply is read as a plain String.
     */
    @POST(GmgConstants.XBOX_STORE_TOKEN)
    Call<String> xboxStoreToken(@Body XboxTokenDetails details);
}
