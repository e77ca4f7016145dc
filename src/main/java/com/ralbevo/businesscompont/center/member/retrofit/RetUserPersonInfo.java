/*
 * Retrofit endpoint, taking no parameters, that fetches basic achievement data as person info.
 */
package com.ralbevo.businesscompont.center.member.retrofit;

import com.ralbevo.businesscompont.databean.UserPersonInfo;

import retrofit2.Call;
import retrofit2.http.GET;

public interface RetUserPersonInfo {
	@GET("user/1/getUserAchievementBasicData")
	Call<UserPersonInfo> getPersonInfo();
}
