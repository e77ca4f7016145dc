/*
 * Callbacks for login outcomes, account text updates and auto-login results.
 */
package com.ralbevo.businesscompont.login.view;

public interface ILoginView {
    void onLoginSuccess();
    void onLoginFailed();
    void onLoginFailed(int errCode, String errMsg);
    void onUpdateText(String AccountName);
    void onAutoLoginSuccess();
    void onAutoLoginFailed();
}
