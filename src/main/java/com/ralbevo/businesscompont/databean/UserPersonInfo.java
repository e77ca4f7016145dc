package com.ralbevo.businesscompont.databean;

import com.ralbevo.baseframeworklibrary.apisdk.http.Entry;

/**
 * The user's basic data (user/1/getUserAchievementBasicData), or one built from the stored login.
 */
public class UserPersonInfo extends Entry {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String clientSn;
        private String brandId;
        private String name;
        private String level;
        private String headImgUrl;

        public void setClientSn(String clientSn) {
            this.clientSn = clientSn;
        }

        public void setBrandId(String brandId) {
            this.brandId = brandId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getHeadImgUrl() {
            return headImgUrl;
        }
    }
}
