/*
 * Names each navigation drawer entry and gives it a friendly_name text. The labels vary in case,
 * from "Feed" to "BROWSE", and "news_special_mode" reads as an identifier rather than a title.
 */
package com.obvetix.gmgapi.retrofit.beans.enums;

public enum DrawerEntry
{
    FEED("Feed"),
    BROWSE("BROWSE"),
    NEWS("NEWS FEED"),
    MY_LIKES("MyLikes"),
    ORDERS("Orders"),
   	SURPRISE("Surprise"),
   	SETTINGS("Settings"),

    INTERESTS("Interest"),
    LOG_OUT("Log out"),
    FEEDBACK("Give Feedback"),
    SHOW_ALL("Show all"),
    SPRING_SALE("Spring sale"),
    COMING_SOON("Coming soon"),
    OUT_NOW("Out now"),
    NEW_TO_GMG("New to gmg"),
    ACCOUNT("Account"),
    XBOX("Xbox"),
    NEWS_SPECIAL_MODE("news_special_mode"),
    PRODUCT_INFO("Product information"),
    NEWS_DETAILS("News Details"),
    UNKNOWN("Unknown"),
    GAME_GIFT_REDEMPTION("GAME CARD REDEMPTION"),
    SECRET_DISCOUNT("Secret Discount");
    
    public String friendly_name;

    DrawerEntry(String name)
    {
        friendly_name = name;
    }
}
