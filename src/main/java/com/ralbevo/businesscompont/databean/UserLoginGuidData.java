/*
 * Models a login-guid response built on GreenDayEntry. Its Data carries a login URL, a guid, and
 * an expiry in minutes that falls back to a default when it is missing or not positive.
 */
package com.ralbevo.businesscompont.databean;

import com.ralbevo.baseframeworklibrary.apisdk.http.GreenDayEntry;

public class UserLoginGuidData extends GreenDayEntry {
    /**
     * This is the number of minutes getExpireMinute returns when the stored value is zero or
     * negative.
     */
    public static final int DEFAULT_EXPIRE_TIME = 5;

    private DataBean Data;

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    public static class DataBean {
        private String LoginUrl;
        private int ExpireMinute;
        private String LoginGuid;

        /**
         * The setter stores the raw value, and the fallback is applied only here. A stored 0 or -3
         * reads as 5, and a stored 12 reads as 12.
         */
        public int getExpireMinute() {
            return ExpireMinute > 0 ? ExpireMinute : DEFAULT_EXPIRE_TIME;
        }

        public void setExpireMinute(int ExpireMinute) {
            this.ExpireMinute = ExpireMinute;
        }

        public String getLoginUrl() {
            return LoginUrl;
        }

        public void setLoginUrl(String LoginUrl) {
            this.LoginUrl = LoginUrl;
        }

        public String getLoginGuid() {
            return LoginGuid;
        }

        public void setLoginGuid(String LoginGuid) {
            this.LoginGuid = LoginGuid;
        }
    }
}
