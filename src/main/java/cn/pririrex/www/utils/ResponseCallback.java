package cn.pririrex.www.utils;

import android.util.Log;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback that splits an HTTP answer into success and failure: a 2xx response goes to
 * {@link #responseSuccessful(Response)}, any other status to {@link #responseFail(Response)}.
 * Network errors arrive in {@link #onFailure(Call, Throwable)}, which only logs them; subclasses
 * override it where they must react.
 */
public abstract class ResponseCallback<T> implements Callback<T> {

    private static final String TAG = "ResponseCallback";

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            responseSuccessful(response);
        } else {
            responseFail(response);
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // call.request() is not read here: for a call that could not be built (e.g. a null path
        // value) it throws that same error again.
        Log.w(TAG, "request failed", t);
    }

    /** Called for a 2xx response; the body is in {@code response.body()}. */
    protected void responseSuccessful(Response<T> response) {
    }

    /** Called for a response outside 2xx. */
    protected void responseFail(Response<T> response) {
        Log.w(TAG, "request answered " + response.code() + " " + response.message());
    }
}
