package cn.pririrex.www.utils;

import cn.pririrex.www.application.MyApplication;

import java.io.IOException;

import retrofit2.HttpException;

/**
 * Tells the user about a failed request.
 */
public class ErrorUtils {

    /** A toast for a network error (no connection, timeout) or a server error status. */
    public static void handleHttpError(Throwable e) {
        if (e instanceof HttpException) {
            ToastUtils.show(MyApplication.appContext, "服务器出错了(" + ((HttpException) e).code() + ")");
        } else if (e instanceof IOException) {
            ToastUtils.show(MyApplication.appContext, "网络连接失败，请检查网络");
        } else if (e != null) {
            e.printStackTrace();
        }
    }
}
