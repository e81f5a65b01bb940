package cn.pririrex.www.listener;

/**
 * Called when an account operation (login, register, password reset, phone binding) finished,
 * so the form can close.
 */
public interface DismissCallback {

    void onCompleted();
}
