package cai88.common;

/**
 * A piece of work that {@link AsyncExecutor} runs off the UI thread.
 *
 * @param <T> the type of the result
 */
public interface Task<T> {

    /**
     * Does the work on a background thread and returns its result. Whatever it throws is handed
     * to the {@link ErrorCallback} instead of a result.
     */
    T run() throws Exception;
}
