// Stand-in for Twitter Kit's TwitterCore: a singleton that hands out the API client.
package com.twitter.sdk.android.core;

public class TwitterCore {
    private static final TwitterCore INSTANCE = new TwitterCore();

    private TwitterApiClient apiClient;

    /**
     * Unlike Twitter Kit, no Twitter.initialize call or session is needed first.
     */
    public static TwitterCore getInstance() {
        return INSTANCE;
    }

    /** Returns a client for the current "twitter.api.url"; rebuilt when that property changes. */
    public synchronized TwitterApiClient getApiClient() {
        String baseUrl = TwitterApiClient.currentBaseUrl();
        if (apiClient == null || !apiClient.getBaseUrl().equals(baseUrl)) {
            apiClient = new TwitterApiClient(baseUrl);
        }
        return apiClient;
    }
}
