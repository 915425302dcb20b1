/*
 * Carries six string fields of a video entry that Gson fills from JSON and that Android can pass
 * between components as a Parcelable. Gson uses the empty constructor and the SerializedName keys.
 * On the Parcel path, writeToParcel writes the six values and the protected constructor, reached
 * through CREATOR, reads them back in the same order. Nothing is validated, so each field holds
 * whatever the JSON or a setter supplied, null included.
 */
package com.misavio.activity.Model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ArtistSmashVedioModel implements Parcelable {

    /**
     * Each SerializedName gives the JSON key Gson reads. Expose only has an effect when Gson is
     * built with excludeFieldsWithoutExposeAnnotation.
     */
    @SerializedName("video_link")
    @Expose
    private String videoLink;
    @SerializedName("upload_by")
    @Expose
    private String uploadBy;
    @SerializedName("sound_name")
    @Expose
    private String soundName;
    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("video_thumbnail")
    @Expose
    private String videoThumbnail;
    @SerializedName("watermark")
    @Expose
    private String watermark;

    public ArtistSmashVedioModel(){

    }

    public String getVideoLink() {
        return videoLink;
    }

    public void setVideoLink(String videoLink) {
        this.videoLink = videoLink;
    }

    public String getUploadBy() {
        return uploadBy;
    }

    public void setUploadBy(String uploadBy) {
        this.uploadBy = uploadBy;
    }

    public String getSoundName() {
        return soundName;
    }

    public void setSoundName(String soundName) {
        this.soundName = soundName;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getVideoThumbnail() {
        return videoThumbnail;
    }

    public void setVideoThumbnail(String videoThumbnail) {
        this.videoThumbnail = videoThumbnail;
    }

    public String getWatermark() {
        return watermark;
    }

    public void setWatermark(String watermark) {
        this.watermark = watermark;
    }



    protected ArtistSmashVedioModel(Parcel in) {
        // The read order must mirror writeToParcel exactly, videoLink first and watermark last.
        // All six values are strings, so a mismatch would silently put values in the wrong fields
        // rather than fail.
        videoLink = (String) in.readValue(String.class.getClassLoader());
        uploadBy = (String) in.readValue(String.class.getClassLoader());
        soundName = (String) in.readValue(String.class.getClassLoader());
        code = (String) in.readValue(String.class.getClassLoader());
        videoThumbnail = (String) in.readValue(String.class.getClassLoader());
        watermark = (String) in.readValue(String.class.getClassLoader());
    }



    public static final Creator<ArtistSmashVedioModel> CREATOR = new Creator<ArtistSmashVedioModel>() {
        @Override
        public ArtistSmashVedioModel createFromParcel(Parcel in) {
            return new ArtistSmashVedioModel(in);
        }

        @Override
        public ArtistSmashVedioModel[] newArray(int size) {
            return new ArtistSmashVedioModel[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(videoLink);
        dest.writeValue(uploadBy);
        dest.writeValue(soundName);
        dest.writeValue(code);
        dest.writeValue(videoThumbnail);
        dest.writeValue(watermark);
    }
}
