/*
 * Checks that DeepLink.fromUrl picks the most specific entry when one link's path extends
 * another's. It also checks that unlisted paths, or another scheme with a matching path, give
 * UNKNOW.
 */
package com.selrilio.gmg.commons.helpers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The deep-link parsing MainActivity routes by: a longer prefix wins over its shorter one, anything else is UNKNOW. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

    @Test
    public void longerPrefixesWinAndOtherLinksAreUnknown() {
        // The games and wallet links begin with the plain account link. They must still map to
        // their own entries and not to MY_ACCOUNT.
        assertEquals(DeepLink.MY_GAMES, DeepLink.fromUrl("gmg://myaccount/games"));
        assertEquals(DeepLink.MY_WALLET, DeepLink.fromUrl("gmg://myaccount/wallet"));
        assertEquals(DeepLink.MY_ACCOUNT, DeepLink.fromUrl("gmg://myaccount"));
        assertEquals(DeepLink.NEWS_ID, DeepLink.fromUrl("gmg://news/42"));
        assertEquals(DeepLink.NEWS, DeepLink.fromUrl("gmg://news"));
        assertEquals(DeepLink.FEED_ID, DeepLink.fromUrl("gmg://feed/new"));
        assertEquals(DeepLink.FEED, DeepLink.fromUrl("gmg://feed"));
        // The scheme matches but the path is not listed.
        assertEquals(DeepLink.UNKNOW, DeepLink.fromUrl("gmg://secretOffer"));
        // The path matches but the scheme does not, so only links in the app's own scheme are
        // recognised.
        assertEquals(DeepLink.UNKNOW, DeepLink.fromUrl("https://example.com/news"));
    }
}
