// Stand-in for Twitter Kit's Callback: adapts a Retrofit callback to success(Result)/failure(TwitterException).
package com.twitter.sdk.android.core;

import retrofit2.Call;
import retrofit2.Response;

public abstract class Callback<T> implements retrofit2.Callback<T> {

    public abstract void success(Result<T> result);

    public abstract void failure(TwitterException exception);

    @Override
    public final void onResponse(Call<T> call, Response<T> response) {
        // Unlike Twitter Kit, a null body fails here, and HTTP errors give a plain
        // TwitterException instead of a TwitterApiException.
        if (response.isSuccessful() && response.body() != null) {
            success(new Result<>(response.body(), response));
        } else if (response.isSuccessful()) {
            failure(new TwitterException("Empty response body"));
        } else {
            failure(new TwitterException("Request failed with HTTP " + response.code()));
        }
    }

    @Override
    public final void onFailure(Call<T> call, Throwable t) {
        failure(new TwitterException("Request failure", t));
    }
}
