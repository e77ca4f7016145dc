package com.ralbevo.businesscompont.deviceutils;

import com.ralbevo.baseframeworklibrary.apisdk.http.Entry;

/**
 * Device id from device/1/newId or device/1/touchId.
 */
public class DeviceData extends Entry {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private String deviceId;

        public String getDeviceId() {
            return deviceId;
        }
    }
}
