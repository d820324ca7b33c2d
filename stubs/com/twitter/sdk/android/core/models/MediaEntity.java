// Stand-in for Twitter Kit's MediaEntity model: type, thumbnail URL, video info and sizes.
package com.twitter.sdk.android.core.models;

import com.google.gson.annotations.SerializedName;

public class MediaEntity {
    /** "photo", "video" or "animated_gif". */
    @SerializedName("type")
    public String type;

    /**
     * Twitter Kit's mediaUrl maps media_url; here it holds media_url_https, which the kit calls
     * mediaUrlHttps.
     */
    @SerializedName("media_url_https")
    public String mediaUrl;

    @SerializedName("video_info")
    public VideoInfo videoInfo;

    @SerializedName("sizes")
    public Sizes sizes;

    public static class Sizes {
        @SerializedName("small")
        public Size small;

        @SerializedName("medium")
        public Size medium;

        @SerializedName("large")
        public Size large;
    }

    public static class Size {
        @SerializedName("w")
        public int w;

        @SerializedName("h")
        public int h;
    }
}
