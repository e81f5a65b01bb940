/*
 * Runs a Task on a background AsyncTask, passing the callbacks to it.
 */
package cai88.common;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Build;

/**
 * 异步任务执行器
 * 
 * */
@SuppressLint("NewApi")
public class AsyncExecutor {
	public static <T> void execute(Task<T> task, SuccessCallback<T> successCallback, ErrorCallback<T> errorCallback) {
		AsyncCallTask<T> asyncCallTask = new AsyncCallTask<T>();
		asyncCallTask.task = task;
		asyncCallTask.successCallback = successCallback;
		asyncCallTask.errorCallback = errorCallback;
		// From API 11 onward, the shared thread pool executor is chosen explicitly so tasks can
		// run in parallel.
		if (Build.VERSION.SDK_INT >= 11) {
			asyncCallTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
		} else {
			asyncCallTask.execute((Void[]) null);
		}
	}
}
