/*
 * Signs in through stored credentials and opens a news article through a gmg view intent. It then
 * taps the article's play button and checks the player: it was started with the article's video
 * id, had already finished, and left the same main screen in front.
 */
package com.selrilio.gmg.jobs;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.greenmangaming.android.R;
import com.selrilio.gmg.AppHost;
import com.selrilio.gmg.commons.PreferenceStore;
import com.selrilio.gmg.view.activity.MainActivity;
import com.selrilio.gmg.view.activity.YoutubeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Job 27: a news article's video opens the full-screen player, which plays it and closes at its end. */
@RunWith(RobolectricTestRunner.class)
public class VideoJobTest {

    @Test
    public void articleVideoPlaysAndThePlayerClosesAtTheEnd() {
        AppHost host = AppHost.withStore();
        // Credentials stored before launch let the deep link reach the main screen with no sign-in
        // typed.
        PreferenceStore.setStoredUsername("player1@example.com");
        PreferenceStore.setStoredPassword("Secret123");
        host.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("gmg://news/3")));
        MainActivity main = host.await(MainActivity.class);
        host.run(1500);
        main.findViewById(R.id.youtubePlayButton).performClick();
        host.run(500);
        // host.started lists the activities in start order, so the last entry is the player the
        // tap opened.
        Activity player = host.started.get(host.started.size() - 1);
        assertTrue(String.valueOf(player), player instanceof YoutubeActivity && player.isDestroyed());
        assertEquals("nd-trailer", player.getIntent().getStringExtra("video_id"));
        // assertSame checks that the original main instance is in front again, not a new one.
        assertSame(main, host.front());
    }
}
