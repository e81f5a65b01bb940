package cn.pririrex.www.events;

/**
 * State sent to the league schedule: a loading state asks it to open the match calendar; a
 * failed state carries the newly picked date in its message, and the schedule reloads for it.
 */
public class ResultState {

    private boolean loading;
    private boolean failed;
    private String message;

    public ResultState(boolean loading) {
        this.loading = loading;
    }

    public ResultState(boolean failed, String message) {
        this.failed = failed;
        this.message = message;
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isFailed() {
        return failed;
    }

    public String getMessage() {
        return message;
    }
}
