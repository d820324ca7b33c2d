// Stand-in for Twitter Kit's TwitterApiClient: a Retrofit client for the Twitter v1.1 API whose
// base URL comes from the system property "twitter.api.url" (default https://api.twitter.com/).
package com.twitter.sdk.android.core;

import android.os.Handler;
import android.os.Looper;

import com.twitter.sdk.android.core.services.StatusesService;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class TwitterApiClient {
    public static final String BASE_URL_PROPERTY = "twitter.api.url";
    public static final String DEFAULT_BASE_URL = "https://api.twitter.com/";

    private final String baseUrl;
    private final StatusesService statusesService;

    /**
     * Unlike Twitter Kit, requests carry no OAuth signing, and the base URL comes from a system
     * property instead of being fixed.
     */
    TwitterApiClient(String baseUrl) {
        this.baseUrl = baseUrl;
        Handler mainHandler = new Handler(Looper.getMainLooper());
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(mainHandler::post)
                .build();
        statusesService = retrofit.create(StatusesService.class);
    }

    static String currentBaseUrl() {
        String url = System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL);
        return url.endsWith("/") ? url : url + "/";
    }

    String getBaseUrl() {
        return baseUrl;
    }

    public StatusesService getStatusesService() {
        return statusesService;
    }
}
