/*
 * View callbacks for the member screen: show person info, or report a failure to load it.
 */
package com.ralbevo.businesscompont.center.member.view;

import com.ralbevo.businesscompont.databean.UserPersonInfo;

public interface IMemberView {
	void showUserPersonInfo(UserPersonInfo userPersonInfo);

	void getUserPersonInfoFail();
}
