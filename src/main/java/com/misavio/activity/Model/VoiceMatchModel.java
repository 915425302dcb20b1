/*
 * Bundles a list of VoiceMatchSubModel items with a nullable status flag so both can pass through
 * a Parcel. The only constructor reads a Parcel, so instances are built through CREATOR or by code
 * in this package or a subclass.
 */
package com.misavio.activity.Model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class VoiceMatchModel implements Parcelable {

    List<VoiceMatchSubModel> voiceMatchSubModelList;

    Boolean status;

    public List<VoiceMatchSubModel> getVoiceMatchSubModelList() {
        return voiceMatchSubModelList;
    }

    public void setVoiceMatchSubModelList(List<VoiceMatchSubModel> voiceMatchSubModelList) {
        this.voiceMatchSubModelList = voiceMatchSubModelList;
    }

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }



    protected VoiceMatchModel(Parcel in) {
        // The list must be read first because writeToParcel writes it first. A null list written
        // by writeTypedList is read back as null.
        voiceMatchSubModelList = in.createTypedArrayList(VoiceMatchSubModel.CREATOR);
        // 0 = null, 1 = true, 2 = false
        byte tmpStatus = in.readByte();
        status = tmpStatus == 0 ? null : tmpStatus == 1;
    }



    public static final Creator<VoiceMatchModel> CREATOR = new Creator<VoiceMatchModel>() {
        @Override
        public VoiceMatchModel createFromParcel(Parcel in) {
            return new VoiceMatchModel(in);
        }

        @Override
        public VoiceMatchModel[] newArray(int size) {
            return new VoiceMatchModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(voiceMatchSubModelList);
        // Example: a false status writes 2, and the constructor reads 2 as neither 0 nor 1, which
        // gives false.
        dest.writeByte((byte) (status == null ? 0 : status ? 1 : 2));
    }
}
