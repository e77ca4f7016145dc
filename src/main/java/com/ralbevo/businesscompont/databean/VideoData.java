/*
 * Holds one video entry: its id, name, image URLs, play URL, score, description, three flags and
 * level, all with plain accessors. Unlike the other beans here it extends no base class.
 * VideoDetail uses it both for the main video and for each entry in its list of other videos.
 */
package com.ralbevo.businesscompont.databean;

public class VideoData {

    /**
     * The field names start with capital letters. Setters whose parameter differs only in case,
     * such as setVideoBackImgUrl, assign to the field without this.
     */
    private int VideoID;
    private String VideoName;
    private String VideoImgUrl;
    private String VideoBackImgUrl;
    private String VideoDetailImgUrl;
    private String VideoPlayUrl;
    /**
     * Score is a double and defaults to 0.0 when never set.
     */
    private double Score;
    private String Description;
    /**
     * IsLock, LoginFree and IsBuy are independent flags, and nothing in this class ties one to
     * another.
     */
    private boolean IsLock;
    private boolean LoginFree;
    private boolean IsBuy;
    private String Level;

    public int getVideoID() {
        return VideoID;
    }

    public void setVideoID(int VideoID) {
        this.VideoID = VideoID;
    }

    public String getVideoName() {
        return VideoName;
    }

    public void setVideoName(String VideoName) {
        this.VideoName = VideoName;
    }

    public String getVideoImgUrl() {
        return VideoImgUrl;
    }

    public void setVideoImgUrl(String VideoImgUrl) {
        this.VideoImgUrl = VideoImgUrl;
    }

    public String getVideoPlayUrl() {
        return VideoPlayUrl;
    }

    public void setVideoPlayUrl(String VideoPlayUrl) {
        this.VideoPlayUrl = VideoPlayUrl;
    }

    public String getVideoBackImgUrl() {
        return VideoBackImgUrl;
    }

    /**
     * The lowercase parameter is a different name from the capitalized field, so this plain
     * assignment writes the field.
     */
    public void setVideoBackImgUrl(String videoBackImgUrl) {
        VideoBackImgUrl = videoBackImgUrl;
    }

    public double getScore() {
        return Score;
    }

    public void setScore(double Score) {
        this.Score = Score;
    }

    public String getLevel() {
        return Level;
    }

    public void setLevel(String Level) {
        this.Level = Level;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    public boolean isIsLock() {
        return IsLock;
    }

    public void setIsLock(boolean IsLock) {
        this.IsLock = IsLock;
    }

    public boolean isLoginFree() {
        return LoginFree;
    }

    public void setLoginFree(boolean LoginFree) {
        this.LoginFree = LoginFree;
    }

    public boolean isIsBuy() {
        return IsBuy;
    }

    public void setIsBuy(boolean IsBuy) {
        this.IsBuy = IsBuy;
    }

    public String getVideoDetailImgUrl() {
        return VideoDetailImgUrl;
    }

    public void setVideoDetailImgUrl(String videoDetailImgUrl) {
        VideoDetailImgUrl = videoDetailImgUrl;
    }
}
