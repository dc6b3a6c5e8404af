package com.selrilio.gmg.view.adapter;

/**
 * Gets a YouTube video id from a URL.
 */
public class YoutubeUtils {

    /**
     * Keeps the text after the last "/", removes the first "watch?v=" and drops any further query
     * parameters. For example, "…/watch?v=abc123&t=30s" gives "abc123". A url with no "/" is kept
     * whole. A null url throws.
     */
    public static String extractVideoId(String url){

        StringBuilder videoId = new StringBuilder();
        videoId.append(url.substring(url.lastIndexOf("/") + 1, url.length()));

        if (videoId.toString().contains("watch?v=")) {
            int startIndex = videoId.indexOf("watch?v=");
            int endIndex = startIndex + 8;
            videoId.delete(startIndex, endIndex);
        }
        // Parameters after the id start with "&" (or "?" in a short link).
        int paramsIndex = videoId.toString().replace('?', '&').indexOf('&');
        if (paramsIndex >= 0) {
            videoId.setLength(paramsIndex);
        }

        return videoId.toString();
    }
}
