/*
 * Models a user-info response: constants for client status codes and brand ids, two string keys,
 * and a DataBean of account fields with plain accessors. The file contains no logic beyond storing
 * and returning values.
 */
package com.ralbevo.businesscompont.databean;

import com.ralbevo.baseframeworklibrary.apisdk.http.Entry;

public class UserInfo extends Entry {

    /**
     * The client status codes are distinct ints from 1 to 5 and are not declared in numeric order,
     * so code that checks a status should compare against these names, not against literals.
     */
    public static final int CLIENT_STATUS_NORMAL_USER = 1;//老用户
    public static final int CLIENT_STATUS_NOT_START = 5;//未开启用户
    public static final int CLIENT_STATUS_OUT_OF_DUE = 2;
    public static final int CLIENT_STATUS_REGISTER = 3;//注册用户
    public static final int CLIENT_STATUS_NO_REGISTER = 4;//未注册
    /**
     * The brand ids are Strings, and DataBean.brandId is also a String. Compare them with equals,
     * because == tests object identity.
     */
    public static final String BRAND_ID_TUTOR = "1";
    public static final String BRAND_ID_RALBEVO = "2";
    public static final String BRAND_ID_TUTOR_JR = "3";
    public static final String BRAND_ID_RALBEVO_JR = "4";
    public static final String BRAND_ID_RALBEVO_JP = "8";

    /**
     * Each of these two key strings is equal to its own constant name.
     */
    public static final String USER_INFO_DATA = "USER_INFO_DATA";
    public static final String USER_INFO_BRAND_ID = "USER_INFO_BRAND_ID";

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String usernameEn;
        private int Identity;
        private String username;
        private String password;
        /**
         * clientSn and plaintClientSn are stored independently, and nothing in this bean derives
         * one from the other.
         */
        private String clientSn;
        private String plaintClientSn;
        private String webSite;
        private String account;
        private String brandId;
        private String level;
        /**
         * isDemo, isInvitee and approve default to false when never set. Their getters are named
         * isIsDemo, isIsInvitee and isApprove.
         */
        private boolean isDemo;
        private boolean isInvitee;
        private String token;
        private boolean approve;

        public String getUsernameEn() {
            return usernameEn;
        }

        public void setUsernameEn(String usernameEn) {
            this.usernameEn = usernameEn;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getClientSn() {
            return clientSn;
        }

        public void setClientSn(String clientSn) {
            this.clientSn = clientSn;
        }

        public String getBrandId() {
            return brandId;
        }

        public void setBrandId(String brandId) {
            this.brandId = brandId;
        }

        public boolean isIsDemo() {
            return isDemo;
        }

        public void setIsDemo(boolean isDemo) {
            this.isDemo = isDemo;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public String getWebSite() {
            return webSite;
        }

        public void setWebSite(String webSite) {
            this.webSite = webSite;
        }

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }


        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public boolean isApprove() {
            return approve;
        }

        public void setApprove(boolean approve) {
            this.approve = approve;
        }

        public boolean isIsInvitee() {
            return isInvitee;
        }

        public void setIsInvitee(boolean isInvitee) {
            this.isInvitee = isInvitee;
        }

        public int getIdentity() {
            return Identity;
        }

        public void setIdentity(int Identity) {
            this.Identity = Identity;
        }

        public String getPlaintClientSn() {
            return plaintClientSn;
        }

        public void setPlaintClientSn(String plaintClientSn) {
            this.plaintClientSn = plaintClientSn;
        }
    }
}
