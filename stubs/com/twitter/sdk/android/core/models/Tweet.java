// Stand-in for Twitter Kit's Tweet model: the fields of a v1.1 status that the app reads.
package com.twitter.sdk.android.core.models;

import com.google.gson.annotations.SerializedName;

public class Tweet {
    @SerializedName("text")
    public String text;

    @SerializedName("user")
    public User user;

    @SerializedName("entities")
    public TweetEntities entities;

    @SerializedName("extended_entities")
    public TweetEntities extendedEntities;
}
