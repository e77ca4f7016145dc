/*
 * Login presenter contract: account login, registration and automatic login triggered from the
 * view.
 */
package com.ralbevo.businesscompont.login.presenter;

import com.ralbevo.businesscompont.base.BasePresenterInterface;

public interface ILoginPresenter extends BasePresenterInterface {
    void loginAction(String AccountName, String Pwd);
    void registerAction();
    void autoLogin();
}
