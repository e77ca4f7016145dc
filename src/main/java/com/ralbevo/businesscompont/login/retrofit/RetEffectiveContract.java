/*
 * Retrofit service with one GET call that fetches the effective contract from
 * contract/2/getEffectiveContract.
 */
package com.ralbevo.businesscompont.login.retrofit;

import com.ralbevo.businesscompont.databean.EffectiveContractData;

import retrofit2.Call;
import retrofit2.http.GET;

public interface RetEffectiveContract {
    @GET("contract/2/getEffectiveContract")
    Call<EffectiveContractData> getEffectiveContract();
}
