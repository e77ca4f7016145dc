/*
 * Retrofit GET calls that obtain a device ID: newId asks for one for a device without a stored ID,
 * and touchId renews a stored one. Both return DeviceData, whose data holds the ID.
 */
package com.ralbevo.businesscompont.deviceutils;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * StartUtils fills modifierId with the device name and osVersion with the SDK level, and calls
 * both methods through the service without interceptors.
 */
public interface RetDeviceId
{
    /** 新设备，获取设备id
     * {"data":{"deviceId":"CDD879F0E88498BAC75C57AD8B421F80"},"error":{"code":0,"message":null}}
     */
    @GET("device/1/newId")
    Call<DeviceData> newId(
                           @Query("brandId") String brandId,
                           @Query("mac") String mac,
                           @Query("imei") String imei,
                           @Query("modifierId") String modifierId,
                           @Query("osVersion") String osVersion
    );

    /**
     * 老设备，获取设备ID
     * {"data":{"deviceId":"CDD879F0E88498BAC75C57AD8B421F80"},"error":{"code":0,"message":null}}
     */
    @GET("device/1/touchId")
    Call<DeviceData> touchId(
                            @Query("brandId") String brandId,
                            @Query("deviceId") String deviceId,
                            @Query("mac") String mac,
                            @Query("imei") String imei,
                            @Query("modifierId") String modifierId,
                            @Query("osVersion") String osVersion
    );

}
