// Stand-in for the YouTube Android Player API's YouTubeInitializationResult (not served): the type
// of a failed initialisation, which the stand-in player never reports.
package com.google.android.youtube.player;

/**
 * No constants here, unlike the real enum.
 */
public enum YouTubeInitializationResult {
}
