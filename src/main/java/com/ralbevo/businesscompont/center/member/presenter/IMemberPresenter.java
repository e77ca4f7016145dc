/*
 * Presenter contract for loading the member's personal info and for logging out.
 */
package com.ralbevo.businesscompont.center.member.presenter;

public interface IMemberPresenter {
	void getPersonInfo();
	void logout();
}
