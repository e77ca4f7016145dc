/*
 * Models the response to a QR-code login status query. DataBean pairs a LoginStatus code with a
 * UserInfoBean that holds account and session details. The LOGIN_NONE, LOGIN_SUCCESS and
 * LOGIN_FAILED constants (0, 1, 2) give the meanings of LoginStatus. Every member is a plain
 * accessor, with no validation or derived values.
 */
package com.ralbevo.businesscompont.databean;

import com.ralbevo.baseframeworklibrary.apisdk.http.GreenDayEntry;

import java.util.List;

/**
 * The constants live on the outer class, so callers compare data.getLoginStatus() against
 * QRUserLoginStatusData.LOGIN_SUCCESS and the others.
 */
public class QRUserLoginStatusData extends GreenDayEntry {
    /**
     * Data
     */
    private DataBean Data;
    /**
     * 二维码当前状态：无状态
     */
    public static final int LOGIN_NONE = 0;
    /**
     * 二维码当前状态：登录成功
     */
    public static final int LOGIN_SUCCESS = 1;
    /**
     * 二维码当前状态：登录失败
     */
    public static final int LOGIN_FAILED = 2;

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    /**
     * UserInfo can be null even when LoginStatus is set, because the two fields are filled
     * independently, so callers should check it before reading account details.
     */
    public static class DataBean {
        /**
         * UserInfo
         */
        private UserInfoBean UserInfo;
        /**
         * LoginStatus
         */
        private int LoginStatus;

        public UserInfoBean getUserInfo() {
            return UserInfo;
        }

        public void setUserInfo(UserInfoBean UserInfo) {
            this.UserInfo = UserInfo;
        }

        /**
         * Returns whatever int was stored; a value outside 0 to 2 matches none of the constants.
         * An unset status reads as 0, the same as LOGIN_NONE.
         */
        public int getLoginStatus() {
            return LoginStatus;
        }

        /**
         * Stores the code without checking it against the LOGIN_ constants.
         */
        public void setLoginStatus(int LoginStatus) {
            this.LoginStatus = LoginStatus;
        }

        public static class UserInfoBean {
            //false 普通用户，true邀请进来的用户
            private boolean isInvitee;
            // 用户身份
            private int Identity;
            // 用户BrandId
            private String brandId;
            // 用户账号
            private String account;
            // 用户审批信息
            private boolean approve;
            // clientSn
            private String clientSn;
            // 加密的clientSn
            private String encryptedClientSn;
            // 用户密码
            private String password;
            /**
             * The fields from here down have no inline notes; their getters and setters pass
             * values through unchanged.
             */
            private String website;
            private String userName;
            private String userNameEN;
            private boolean specialOneVOne45;
            private boolean reserveIn24Hours;
            private boolean powerSession;
            private String contractId;
            private boolean isDemo;
            private boolean metting;
            private String level;
            private boolean isunlimitProductClient;
            private String token;
            /**
             * Declared as a wildcard list, so the element type is not fixed here. Callers must
             * cast each element, and the setter accepts a list of any type.
             */
            private List<?> availableSessionType;

            /**
             * The accessors are named isInvitee and setInvitee rather than after the full field
             * name; callers and any bean-based tooling see the property as "invitee".
             */
            public boolean isInvitee() {
                return isInvitee;
            }

            public void setInvitee(boolean invitee) {
                isInvitee = invitee;
            }

            public int getIdentity() {
                return Identity;
            }

            /**
             * Writes the capitalised field Identity directly; the parameter is lower-case, so no
             * this qualifier is needed.
             */
            public void setIdentity(int identity) {
                Identity = identity;
            }

            public String getBrandId() {
                return brandId;
            }

            public void setBrandId(String brandId) {
                this.brandId = brandId;
            }

            public String getAccount() {
                return account;
            }

            public void setAccount(String account) {
                this.account = account;
            }

            public boolean isApprove() {
                return approve;
            }

            public void setApprove(boolean approve) {
                this.approve = approve;
            }

            /**
             * clientSn is held as a String here, while EffectiveContractData holds its clientSn as
             * an int; code moving a value between them must convert it.
             */
            public String getClientSn() {
                return clientSn;
            }

            public void setClientSn(String clientSn) {
                this.clientSn = clientSn;
            }

            /**
             * Returns the stored string as it is.
             */
            public String getPassword() {
                return password;
            }

            public void setPassword(String password) {
                this.password = password;
            }

            public String getWebsite() {
                return website;
            }

            public void setWebsite(String website) {
                this.website = website;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getUserNameEN() {
                return userNameEN;
            }

            public void setUserNameEN(String userNameEN) {
                this.userNameEN = userNameEN;
            }

            public boolean isSpecialOneVOne45() {
                return specialOneVOne45;
            }

            public void setSpecialOneVOne45(boolean specialOneVOne45) {
                this.specialOneVOne45 = specialOneVOne45;
            }

            public boolean isReserveIn24Hours() {
                return reserveIn24Hours;
            }

            public void setReserveIn24Hours(boolean reserveIn24Hours) {
                this.reserveIn24Hours = reserveIn24Hours;
            }

            public boolean isPowerSession() {
                return powerSession;
            }

            public void setPowerSession(boolean powerSession) {
                this.powerSession = powerSession;
            }

            public String getContractId() {
                return contractId;
            }

            public void setContractId(String contractId) {
                this.contractId = contractId;
            }

            /**
             * The doubled prefix in isIsDemo comes from the field name isDemo; the same pattern
             * gives isIsunlimitProductClient.
             */
            public boolean isIsDemo() {
                return isDemo;
            }

            public void setIsDemo(boolean isDemo) {
                this.isDemo = isDemo;
            }

            public boolean isMetting() {
                return metting;
            }

            public void setMetting(boolean metting) {
                this.metting = metting;
            }

            public String getLevel() {
                return level;
            }

            public void setLevel(String level) {
                this.level = level;
            }

            public boolean isIsunlimitProductClient() {
                return isunlimitProductClient;
            }

            public void setIsunlimitProductClient(boolean isunlimitProductClient) {
                this.isunlimitProductClient = isunlimitProductClient;
            }

            public String getToken() {
                return token;
            }

            public void setToken(String token) {
                this.token = token;
            }

            /**
             * Stored separately from clientSn; neither accessor derives one value from the other.
             */
            public String getEncryptedClientSn() {
                return encryptedClientSn;
            }

            public void setEncryptedClientSn(String encryptedClientSn) {
                this.encryptedClientSn = encryptedClientSn;
            }

            /**
             * Returns the stored list reference itself, so changes made through it affect this
             * bean.
             */
            public List<?> getAvailableSessionType() {
                return availableSessionType;
            }

            public void setAvailableSessionType(List<?> availableSessionType) {
                this.availableSessionType = availableSessionType;
            }
        }
    }
}
