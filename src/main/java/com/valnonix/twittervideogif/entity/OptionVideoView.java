/*
 * Pairs a View with a tweet URL and a long sort key, and orders instances by that key in ascending
 * order.
 */
package com.valnonix.twittervideogif.entity;

import android.view.View;

import androidx.annotation.NonNull;

public class OptionVideoView implements Comparable<OptionVideoView> {
    private View view;
    private String urlTweet;
    private long sort;

    public OptionVideoView(View view, String urlTweet, long sort) {
        this.view = view;
        this.urlTweet = urlTweet;
        this.sort = sort;
    }

    public View getView() {
        return view;
    }

    public String getUrlTweet() {
        return urlTweet;
    }

    /**
     * Long.compare avoids the overflow that subtracting two long keys and narrowing to int could
     * cause.
     */
    @Override
    public int compareTo(@NonNull OptionVideoView optionVideoView) {
        return Long.compare(this.sort, optionVideoView.sort);
    }
}
