/*
 * Carries video playback options as a Parcelable: the URL, whether to show the action bar title
 * and back image, looping, and a server type. writeToParcel and the Parcel constructor must keep
 * the same field order, because the values are read back by position.
 */
package com.ralbevo.businesscompont.media;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoKeys implements Parcelable {
    public static final String KEY = "VideoKeys.KEY";

    public String video_url ;

    public boolean show_img_title; //Should show the actionbar title and the actionbar back_img ture: show false: unshow

    public boolean is_loop;
    public String server_type; //The videos downloaded from greenDay server need this argument

    public VideoKeys() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.video_url);
        // Booleans travel as one byte, 1 for true and 0 for false. When reading, any nonzero byte
        // counts as true.
        dest.writeByte(this.show_img_title ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_loop ? (byte) 1 : (byte) 0);
        dest.writeString(this.server_type);
    }

    protected VideoKeys(Parcel in) {
        this.video_url = in.readString();
        this.show_img_title = in.readByte() != 0;
        this.is_loop = in.readByte() != 0;
        this.server_type = in.readString();
    }

    /**
     * Required Parcelable factory; newArray only allocates the array and leaves its slots null.
     */
    public static final Parcelable.Creator<VideoKeys> CREATOR = new Parcelable.Creator<VideoKeys>() {
        @Override
        public VideoKeys createFromParcel(Parcel source) {
            return new VideoKeys(source);
        }

        @Override
        public VideoKeys[] newArray(int size) {
            return new VideoKeys[size];
        }
    };
}
