/*
 * Holds five fields of an item that Gson reads from JSON and that Android can pass between
 * components as a Parcelable. Gson builds instances with the no-arg constructor and fills each
 * field by its SerializedName key. writeToParcel writes the same five values in one fixed order,
 * and the protected Parcel constructor, reached through CREATOR, reads them back in that order.
 * The accessors read and write the fields with no checks, so any field may be null.
 */
package com.misavio.activity.Model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ArtistDialogModel implements Parcelable {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("sound_name")
    @Expose
    private String soundName;
    @SerializedName("audio_link")
    @Expose
    private String audioLink;
    @SerializedName("pic")
    @Expose
    private String pic;
    @SerializedName("bg_pic")
    @Expose
    private String bgPic;

    public ArtistDialogModel(){

    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getSoundName() {
        return soundName;
    }

    public void setSoundName(String soundName) {
        this.soundName = soundName;
    }

    public String getAudioLink() {
        return audioLink;
    }

    public void setAudioLink(String audioLink) {
        this.audioLink = audioLink;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getBgPic() {
        return bgPic;
    }

    public void setBgPic(String bgPic) {
        this.bgPic = bgPic;
    }

    protected ArtistDialogModel(Parcel in) {
        // Reads must follow writeToParcel exactly: id, soundName, audioLink, pic, bgPic. Swapping
        // two lines would put one string into another field, or make the Integer cast fail.
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        soundName = (String) in.readValue(String.class.getClassLoader());
        audioLink = (String) in.readValue(String.class.getClassLoader());
        pic = (String) in.readValue(String.class.getClassLoader());
        bgPic = (String) in.readValue(String.class.getClassLoader());
    }



    public static final Creator<ArtistDialogModel> CREATOR = new Creator<ArtistDialogModel>() {
        @Override
        public ArtistDialogModel createFromParcel(Parcel in) {
            return new ArtistDialogModel(in);
        }

        @Override
        public ArtistDialogModel[] newArray(int size) {
            return new ArtistDialogModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags each value with its type, so null fields survive the round trip.
        dest.writeValue(id);
        dest.writeValue(soundName);
        dest.writeValue(audioLink);
        dest.writeValue(pic);
        dest.writeValue(bgPic);
    }
}
