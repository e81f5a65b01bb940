package cai88.common;

/**
 * Receives the result of a {@link Task} on the UI thread when the task ended without throwing.
 *
 * @param <T> the type of the result
 */
public interface SuccessCallback<T> {

    void onSuccess(T result);
}
