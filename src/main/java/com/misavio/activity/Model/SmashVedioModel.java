/*
 * Holds an entry with a numeric id and five string fields, parsed from JSON by Gson and passed
 * between Android components as a Parcelable. Gson builds instances through the empty constructor
 * and fills fields by their SerializedName keys. writeToParcel and the protected Parcel
 * constructor, reached through CREATOR, move the six values in the same fixed order. The accessors
 * read and write the fields directly, with no checks.
 */
package com.misavio.activity.Model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SmashVedioModel implements Parcelable {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("c_name")
    @Expose
    private String cName;
    @SerializedName("hexcode")
    @Expose
    private String hexcode;
    @SerializedName("pic")
    @Expose
    private String pic;
    @SerializedName("smily_pic")
    @Expose
    private String smilyPic;
    @SerializedName("created")
    @Expose
    private String created;

    /**
     * No args constructor for use in serialization
     *
     */

    public SmashVedioModel() {

    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getCName() {
        return cName;
    }

    public void setCName(String cName) {
        this.cName = cName;
    }

    public String getHexcode() {
        return hexcode;
    }

    public void setHexcode(String hexcode) {
        this.hexcode = hexcode;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getSmilyPic() {
        return smilyPic;
    }

    public void setSmilyPic(String smilyPic) {
        this.smilyPic = smilyPic;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }



    protected SmashVedioModel(Parcel in) {
        // Reads run id, cName, hexcode, pic, smilyPic, created, the same order writeToParcel uses.
        // The Integer cast on the first value only works while that order matches.
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        cName = (String) in.readValue(String.class.getClassLoader());
        hexcode = (String) in.readValue(String.class.getClassLoader());
        pic = (String) in.readValue(String.class.getClassLoader());
        smilyPic = (String) in.readValue(String.class.getClassLoader());
        created = (String) in.readValue(String.class.getClassLoader());
    }



    public static final Creator<SmashVedioModel> CREATOR = new Creator<SmashVedioModel>() {
        @Override
        public SmashVedioModel createFromParcel(Parcel in) {
            return new SmashVedioModel(in);
        }

        @Override
        public SmashVedioModel[] newArray(int size) {
            return new SmashVedioModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue records a type tag before each value, so nulls and the boxed id come back as
        // the same types.
        dest.writeValue(id);
        dest.writeValue(cName);
        dest.writeValue(hexcode);
        dest.writeValue(pic);
        dest.writeValue(smilyPic);
        dest.writeValue(created);
    }
}
