package cai88.common;

import android.os.AsyncTask;

/**
 * The AsyncTask behind {@link AsyncExecutor}: runs {@link #task} in the background and passes its
 * result to {@link #successCallback}, or what it threw to {@link #errorCallback}, on the UI
 * thread. Either callback may be null, and is then skipped.
 */
class AsyncCallTask<T> extends AsyncTask<Void, Void, T> {
    Task<T> task;
    SuccessCallback<T> successCallback;
    ErrorCallback<T> errorCallback;

    /** What the task threw, or null when it returned normally. */
    private Exception error;

    @Override
    protected T doInBackground(Void... params) {
        try {
            return task.run();
        } catch (Exception e) {
            error = e;
            return null;
        }
    }

    @Override
    protected void onPostExecute(T result) {
        if (error != null) {
            if (errorCallback != null) {
                errorCallback.onError(error);
            }
        } else if (successCallback != null) {
            successCallback.onSuccess(result);
        }
    }
}
