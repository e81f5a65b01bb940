package cai88.common;

/**
 * Receives, on the UI thread, what a {@link Task} threw instead of returning a result.
 *
 * @param <T> the type of result the task would have returned
 */
public interface ErrorCallback<T> {

    void onError(Exception error);
}
