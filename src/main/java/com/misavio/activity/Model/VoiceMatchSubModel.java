/*
 * Carries one voice match between screens as a Parcelable; every field, the match score too, is
 * kept as text.
 */
package com.misavio.activity.Model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One voice match: the take's status, title, picture and sound, and the match score out of 100.
 */
public class VoiceMatchSubModel implements Parcelable {

    String status;
    String title;
    String pic;
    String sound_url;
    String match;

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing one order without
     * the other shifts every value into the wrong field.
     */
    protected VoiceMatchSubModel(Parcel in) {
        status = in.readString();
        title = in.readString();
        pic = in.readString();
        sound_url = in.readString();
        match = in.readString();
    }

    public static final Creator<VoiceMatchSubModel> CREATOR = new Creator<VoiceMatchSubModel>() {
        @Override
        public VoiceMatchSubModel createFromParcel(Parcel in) {
            return new VoiceMatchSubModel(in);
        }

        @Override
        public VoiceMatchSubModel[] newArray(int size) {
            return new VoiceMatchSubModel[size];
        }
    };

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getPic() {
        return pic;
    }

    public String getSound_url() {
        return sound_url;
    }

    public String getMatch() {
        return match;
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(status);
        dest.writeString(title);
        dest.writeString(pic);
        dest.writeString(sound_url);
        dest.writeString(match);
    }
}
