/*
 * Holds the track-start response. Data carries debug and approval flags, a report flag, the
 * upgrade mode and a ServiceBean with service hosts and links. StartUtils.trackStart saves Data to
 * shared preferences under its class name; StartUtils reads apiHost from it to set the request
 * host, and AppConfigBody reads tutormeetHost from it. Data and ServiceBean are non-static inner
 * classes, so creating one in code needs an enclosing instance.
 */
package com.ralbevo.businesscompont.deviceutils;

import com.ralbevo.baseframeworklibrary.apisdk.http.Entry;

/**
 *  获取所有服务的启动地址
 */

public class TrackStartData extends Entry
{
    /**
     * Values for Data.upgradeMode; the comment on that field gives 1 as recommended and 2 as
     * forced update, matching SUGGEST_UPDATE and ENFORCE_UPDATE.
     */
    public static final int NO_UPDATE = 0;
    public static final int SUGGEST_UPDATE =1;
    public static final int ENFORCE_UPDATE = 2;

    /**
     * Null when the response has no data; StartUtils treats that as a failed track start and goes
     * on without changing the host.
     */
    private Data data;

    public void setData(Data data){
        this.data = data;
    }

    public Data getData(){
        return data;
    }

    public class Data extends Entry
    {
        private int collectReport;
        /**
         * debugMode : false
         * isForApproval : false
         * service : {"apiHost":"http://203.0.113.2","logHost":"http://203.0.113.1","mainVideo":"https","ipaLink":"https://","apkLink":"https://"}
         * upgradeMode: {1:推荐更新;2:强制更新}
         */

        private boolean debugMode;
        private boolean isForApproval;
        /**
         * May be null; both readers check it before taking apiHost or tutormeetHost.
         */
        private ServiceBean service;
        private int upgradeMode;

        public int getCollectReport(){
            return collectReport;
        }

        public void setCollectReport(int collectReport) {
            this.collectReport=collectReport;
        }

        public boolean isDebugMode() {
            return debugMode;
        }

        public void setDebugMode(boolean debugMode) {
            this.debugMode = debugMode;
        }

        public boolean isIsForApproval() {
            return isForApproval;
        }

        public void setIsForApproval(boolean isForApproval) {
            this.isForApproval = isForApproval;
        }

        public ServiceBean getService() {
            return service;
        }

        public void setService(ServiceBean service) {
            this.service = service;
        }

        public int getUpgradeMode() {
            return upgradeMode;
        }

        public void setUpgradeMode(int upgradeMode) {
            this.upgradeMode = upgradeMode;
        }

        public class ServiceBean {
            /**
             * apiHost : http://203.0.113.2
             * logHost : http://203.0.113.1
             * mainVideo : https
             * ipaLink : https://
             * apkLink : https://
             */

            //ip的请求地址
            private String apiHost;
            //应用日志请求发送地址
            private String logHost;

            //启动动画
            private String mainVideo;

            //ipa包更新地址
            private String ipaLink;

            //apk包下载更新地址
            private String apkLink;

            /**
             * Host posted in AppConfigBody; when it is null or empty, the body uses its default
             * instead.
             */
            private String tutormeetHost;

            /**
             * StartUtils appends the service path to this value and leaves the host unchanged when
             * it is empty.
             */
            public String getApiHost() {
                return apiHost;
            }

            public void setApiHost(String apiHost) {
                this.apiHost = apiHost;
            }

            public String getTutormeetHost(){
                return tutormeetHost;
            }

            public void setTutormeetHost(String  tutormeetHost){
                this.tutormeetHost = tutormeetHost;
            }

            public String getLogHost() {
                return logHost;
            }

            public void setLogHost(String logHost) {
                this.logHost = logHost;
            }

            public String getMainVideo() {
                return mainVideo;
            }

            public void setMainVideo(String mainVideo) {
                this.mainVideo = mainVideo;
            }

            public String getIpaLink() {
                return ipaLink;
            }

            public void setIpaLink(String ipaLink) {
                this.ipaLink = ipaLink;
            }

            public String getApkLink() {
                return apkLink;
            }

            public void setApkLink(String apkLink) {
                this.apkLink = apkLink;
            }
        }
    }
}
