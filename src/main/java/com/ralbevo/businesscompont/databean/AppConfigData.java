/*
 * Holds the Data part of an application configuration response, on top of the shared entry base
 * class. Every setting in DataBean is kept as a String, and the getters and setters pass values
 * through unchanged, so callers parse flags, hosts and modes themselves. A setting that is never
 * set stays null, and no defaults are applied here.
 */
package com.ralbevo.businesscompont.databean;

import com.ralbevo.baseframeworklibrary.apisdk.http.GreenDayEntry;

/**
 * API请求返回的数据
 */
public class AppConfigData extends GreenDayEntry {
    /**
     * Null until set; callers must check it before reading any setting.
     */
    private DataBean Data;

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    /**
     * Static nested class, so it can be created and filled without an AppConfigData instance.
     */
    public static class DataBean {

        /**
         * Kept as text like every other setting here, so callers compare strings rather than
         * booleans.
         */
        private String allowMultiOrder;
        /**
         * Flag-like settings such as isSSL, isH5Evaluation, upgradeState and isShowMgm are plain
         * strings too, so their meaning depends on how callers compare the text.
         */
        private String ASSessionHost, ASSessionMode, SJSessionHost, SJSessionMode
                , FuncStatus, APIToken, Mode, H5EvaluationURL, isH5Evaluation
                , isSSL, h5Host, upgradeURL, upgradeState, isShowMgm, CrossYear;//|cross year|
        /**
         * Declared apart from the grouped list but stored and accessed the same way, as a nullable
         * string.
         */
        private String isShowLearningIdol;
        private String isShowWords;

        public String getIsShowWords() {
            return isShowWords;
        }

        public void setIsShowWords(String isShowWords) {
            this.isShowWords = isShowWords;
        }

        public String getIsShowLearningIdol() {
            return isShowLearningIdol;
        }

        public void setIsShowLearningIdol(String isShowLearningIdol) {
            this.isShowLearningIdol = isShowLearningIdol;
        }

        /**
         * Returned exactly as set, with no scheme or trailing path added.
         */
        public String getH5Host() {
            return h5Host;
        }

        public void setH5Host(String h5Host) {
            this.h5Host = h5Host;
        }

        public String getMode() {
            return Mode;
        }

        public void setMode(String Mode) {
            this.Mode = Mode;
        }

        /**
         * No mapping to numbers or enums is done here; the raw text is passed back.
         */
        public String getUpgradeState() {
            return upgradeState;
        }

        public void setUpgradeState(String upgradeState) {
            this.upgradeState = upgradeState;
        }

        public String getIsShowMgm() {
            return isShowMgm;
        }

        public void setIsShowMgm(String isShowMgm) {
            this.isShowMgm = isShowMgm;
        }

        public String getIsH5Evaluation() {
            return isH5Evaluation;
        }

        public void setIsH5Evaluation(String isH5Evaluation) {
            this.isH5Evaluation = isH5Evaluation;
        }

        public String getH5EvaluationURL() {
            return H5EvaluationURL;
        }

        public void setH5EvaluationURL(String H5EvaluationURL) {
            this.H5EvaluationURL = H5EvaluationURL;
        }

        public String getIsSSL() {
            return isSSL;
        }

        public void setIsSSL(String isSSL) {
            this.isSSL = isSSL;
        }

        /**
         * Returned unchanged; nothing here checks that it is a well-formed URL.
         */
        public String getUpgradeURL() {
            return upgradeURL;
        }

        public void setUpgradeURL(String upgradeURL) {
            this.upgradeURL = upgradeURL;
        }

        public String getFuncStatus() {
            return FuncStatus;
        }

        public void setFuncStatus(String FuncStatus) {
            this.FuncStatus = FuncStatus;
        }

        public String getSJSessionMode() {
            return SJSessionMode;
        }

        public void setSJSessionMode(String SJSessionMode) {
            this.SJSessionMode = SJSessionMode;
        }

        public String getASSessionMode() {
            return ASSessionMode;
        }

        public void setASSessionMode(String ASSessionMode) {
            this.ASSessionMode = ASSessionMode;
        }

        public String getSJSessionHost() {
            return SJSessionHost;
        }

        public void setSJSessionHost(String SJSessionHost) {
            this.SJSessionHost = SJSessionHost;
        }

        public String getASSessionHost() {
            return ASSessionHost;
        }

        public void setASSessionHost(String ASSessionHost) {
            this.ASSessionHost = ASSessionHost;
        }

        /**
         * Backs the CrossYear field; it is null when the value was never set.
         */
        public String getCrossYear() {
            return CrossYear;
        }

        public void setCrossYear(String CrossYear) {
            this.CrossYear = CrossYear;
        }

        public String getAllowMultiOrder() {
            return allowMultiOrder;
        }

        public void setAllowMultiOrder(String allowMultiOrder) {
            this.allowMultiOrder = allowMultiOrder;
        }

        /**
         * The token is stored and returned as plain text exactly as set.
         */
        public String getAPIToken() {
            return APIToken;
        }

        public void setAPIToken(String APIToken) {
            this.APIToken = APIToken;
        }
    }
}
