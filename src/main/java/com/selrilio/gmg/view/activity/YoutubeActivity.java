/*
 * Plays one YouTube video in a full-screen, untitled activity and closes itself when the video
 * ends. The video id comes from the "video_id" intent extra. The player view is initialised with
 * the API key from resources, and the result arrives through this activity's listener callbacks.
 */
package com.selrilio.gmg.view.activity;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.greenmangaming.android.R;

public class YoutubeActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {

    /**
     * Stays null when the intent has no extras.
     */
    private String videoId;

    @BindView(R.id.youtubePlayer)
    YouTubePlayerView youTubePlayerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, so these two calls must stay
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_youtube);
        ButterKnife.bind(this);

        if (getIntent().getExtras() != null)
            videoId = getIntent().getExtras().getString("video_id");

        // Initialisation is asynchronous; its result comes back through onInitializationSuccess or
        // onInitializationFailure.
        youTubePlayerView.initialize(this.getString(R.string.YouTubePlayerAPIkey), this);
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, final YouTubePlayer player, boolean wasRestored) {
        // A restored player keeps its own video and position, so the video is cued only on a fresh
        // start.
        if (!wasRestored) {
            // cueVideo loads without playing; playback starts from onLoaded below.
            player.cueVideo(videoId);
        }

        player.setPlayerStateChangeListener(new YouTubePlayer.PlayerStateChangeListener() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onLoaded(String s) {
                // Starting here makes the video play as soon as it is loaded.
                player.play();
            }

            @Override
            public void onAdStarted() {

            }

            @Override
            public void onVideoStarted() {

            }

            @Override
            public void onVideoEnded() {
                // The activity closes when playback ends, returning to the previous screen.
                finish();
            }

            @Override
            public void onError(YouTubePlayer.ErrorReason errorReason) {

            }
        });
        // The button is hidden because the activity is already full screen.
        player.setShowFullscreenButton(false);
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult error) {
        finish();
        Toast.makeText(this, "Failured to Initialize!", Toast.LENGTH_LONG).show();
    }
}
