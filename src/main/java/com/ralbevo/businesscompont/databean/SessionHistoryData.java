/*
 * Models a session-history response: the outer object extends Entry, and its data holds a count
 * plus a list of per-session video records. Each VideoInfoBean holds fields with plain getters and
 * setters. getDurationByMinutes is the one method that computes anything, and it works from the
 * two session timestamps. There is no shared state between instances, and no call order is
 * required beyond setting a field before reading it.
 */
package com.ralbevo.businesscompont.databean;

import com.ralbevo.baseframeworklibrary.apisdk.http.Entry;

import java.util.List;

/**
 * The data field stays null until setData is called, and getData returns it as stored, so callers
 * must check it before reaching into the count or list.
 */
public class SessionHistoryData extends Entry {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * videoCount and videoInfo are set separately, and nothing here keeps the count equal to the
     * list size. getVideoInfo returns the same list object it holds, so changes made through it
     * show up in this bean.
     */
    public static class DataBean extends Entry {

        private int videoCount;
        private List<VideoInfoBean> videoInfo;

        public int getVideoCount() {
            return videoCount;
        }

        public void setVideoCount(int videoCount) {
            this.videoCount = videoCount;
        }

        public List<VideoInfoBean> getVideoInfo() {
            return videoInfo;
        }

        public void setVideoInfo(List<VideoInfoBean> videoInfo) {
            this.videoInfo = videoInfo;
        }

    }

    /**
     * The record carries Chinese, English and local variants of the title and description side by
     * side. None of its methods chooses between them, so callers pick the language themselves.
     */
    public static class VideoInfoBean {

        private String descriptionCN;
        private String titleCn;
        private String titleEN;
        private String description;
        /**
         * sessionSn, consultantSn and materialSn are Strings while fileSn is an int, so
         * comparisons between them need an explicit conversion.
         */
        private String sessionSn;
        private int fileSn;
        /**
         * This flag's accessors are isIsJoinNet and setIsJoinNet. isTutorGlass and isCanShow are
         * read and written through isTutorGlass/setTutorGlass and isCanShow/setCanShow, so
         * accessor names do not follow one pattern.
         */
        private boolean isJoinNet;
        private String level;
        private String videoBrand;
        private int usePoint;
        private String fileType;
        private String fileDate;
        private boolean fileGenerated;
        private String classAttendDate;
        /**
         * getDurationByMinutes divides the difference of these two longs by 60 to get minutes, so
         * it treats the difference as seconds. Unset, both are 0 and the duration is 0.
         */
        private long sessionStartDate;
        private long sessionEndDate;
        /**
         * This field has no accessor. TutorConfig.getSessionValueBySessionType looks up a
         * label from sessionType instead.
         */
        private String sessionValue;
        /**
         * attend and sessionType are ints that default to 0 when never set.
         */
        private int attend;
        /**
         * sessionType is the number TutorConfig.SessionTypeBean compares, as a decimal string,
         * against its SerializedName keys: 80 becomes "80" and matches value80.
         */
        private int sessionType;
        private String classStatus;
        private String consultantSn;
        private String consultantName;
        private String descriptionEN;
        private String descriptionLocal;
        private String titleLocal;
        private boolean isTutorGlass;
        private boolean isCanShow;

        /**
         * recordingUrl and materialSn stay null unless set, and their getters pass null through
         * unchanged.
         */
        private String recordingUrl;
        private String materialSn;

        public boolean isTutorGlass() {
            return isTutorGlass;
        }

        public void setTutorGlass(boolean tutorGlass) {
            isTutorGlass = tutorGlass;
        }

        public boolean isCanShow() {
            return isCanShow;
        }

        public void setCanShow(boolean canShow) {
            isCanShow = canShow;
        }

        public int getFileSn() {
            return fileSn;
        }

        public void setFileSn(int fileSn) {
            this.fileSn = fileSn;
        }

        public String getClassAttendDate() {
            return classAttendDate;
        }

        public void setClassAttendDate(String classAttendDate) {
            this.classAttendDate = classAttendDate;
        }

        public long getSessionEndDate() {
            return sessionEndDate;
        }

        public void setSessionEndDate(long sessionEndDate) {
            this.sessionEndDate = sessionEndDate;
        }


        public int getUsePoint() {
            return usePoint;
        }

        public void setUsePoint(int usePoint) {
            this.usePoint = usePoint;
        }

        public String getVideoBrand() {
            return videoBrand;
        }

        public void setVideoBrand(String videoBrand) {
            this.videoBrand = videoBrand;
        }

        public String getConsultantName() {
            return consultantName;
        }

        public void setConsultantName(String consultantName) {
            this.consultantName = consultantName;
        }

        public String getFileDate() {
            return fileDate;
        }

        public void setFileDate(String fileDate) {
            this.fileDate = fileDate;
        }

        public boolean isFileGenerated() {
            return fileGenerated;
        }

        public void setFileGenerated(boolean fileGenerated) {
            this.fileGenerated = fileGenerated;
        }

        public int getAttend() {
            return attend;
        }

        public void setAttend(int attend) {
            this.attend = attend;
        }

        public String getFileType() {
            return fileType;
        }

        public void setFileType(String fileType) {
            this.fileType = fileType;
        }

        public String getClassStatus() {
            return classStatus;
        }

        public void setClassStatus(String classStatus) {
            this.classStatus = classStatus;
        }

        public String getDescriptionLocal() {
            return descriptionLocal;
        }

        public void setDescriptionLocal(String descriptionLocal) {
            this.descriptionLocal = descriptionLocal;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getTitleCn() {
            return titleCn;
        }

        public void setTitleCn(String titleCn) {
            this.titleCn = titleCn;
        }

        public boolean isIsJoinNet() {
            return isJoinNet;
        }

        public void setIsJoinNet(boolean isJoinNet) {
            this.isJoinNet = isJoinNet;
        }


        public String getConsultantSn() {
            return consultantSn;
        }

        public void setConsultantSn(String consultantSn) {
            this.consultantSn = consultantSn;
        }

        public String getRecordingUrl() {
            return recordingUrl;
        }

        public void setRecordingUrl(String recordingUrl) {
            this.recordingUrl = recordingUrl;
        }

        public String getTitleLocal() {
            return titleLocal;
        }

        public void setTitleLocal(String titleLocal) {
            this.titleLocal = titleLocal;
        }

        public String getDescriptionEN() {
            return descriptionEN;
        }

        public void setDescriptionEN(String descriptionEN) {
            this.descriptionEN = descriptionEN;
        }


        public long getSessionStartDate() {
            return sessionStartDate;
        }

        public void setSessionStartDate(long sessionStartDate) {
            this.sessionStartDate = sessionStartDate;
        }

        /**
         * The cast binds before the division, so the long difference is narrowed to int first and
         * then integer-divided by 60, truncating toward zero. For start 1000 and end 4600, the
         * difference is 3600 and the result is 60. A difference of 90 gives 1, and an end earlier
         * than the start gives a negative result. A difference outside int range keeps only its
         * low 32 bits before dividing.
         */
        public int getDurationByMinutes() {
            long duration = sessionEndDate - sessionStartDate;
            return (int) duration / 60;
        }

        public String getTitleEN() {
            return titleEN;
        }

        public void setTitleEN(String titleEN) {
            this.titleEN = titleEN;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getSessionSn() {
            return sessionSn;
        }

        public void setSessionSn(String sessionSn) {
            this.sessionSn = sessionSn;
        }

        public void setSessionType(int sessionType) {
            this.sessionType = sessionType;
        }

        public int getSessionType() {
            return sessionType;
        }

        public String getDescriptionCN() {
            return descriptionCN;
        }

        public void setDescriptionCN(String descriptionCN) {
            this.descriptionCN = descriptionCN;
        }

        public String getMaterialSn() {
            return materialSn;
        }

        public void setMaterialSn(String materialSn) {
            this.materialSn = materialSn;
        }
    }
}
