/*
 * Holds an entry with a numeric id and four string fields that Gson reads from JSON and that
 * Android can pass between components as a Parcelable. Gson uses the no-arg constructor, and the
 * protected Parcel constructor, reached through CREATOR, rebuilds an instance from what
 * writeToParcel wrote.
 */
package com.misavio.activity.Model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SongsModel  implements Parcelable
{
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("c_name")
    @Expose
    private String cName;
    @SerializedName("hexcode")
    @Expose
    private String hexcode;
    @SerializedName("smily_pic")
    @Expose
    private String smilyPic;
    @SerializedName("pic")
    @Expose
    private String pic;
    /**
     * No args constructor for use in serialization
     *
     */
    public SongsModel() {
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

    public String getSmilyPic() {
        return smilyPic;
    }

    public void setSmilyPic(String smilyPic) {
        this.smilyPic = smilyPic;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }


    /**
     * The order here is id, cName, hexcode, smilyPic, pic, while SmashVedioModel puts pic before
     * smilyPic. Parcel code cannot be copied between the two classes without reordering it.
     */
    protected SongsModel(Parcel in) {
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        cName = (String) in.readValue(String.class.getClassLoader());
        hexcode = (String) in.readValue(String.class.getClassLoader());
        smilyPic = (String) in.readValue(String.class.getClassLoader());
        pic = (String) in.readValue(String.class.getClassLoader());
    }



    public static final Creator<SongsModel> CREATOR = new Creator<SongsModel>() {
        @Override
        public SongsModel createFromParcel(Parcel in) {
            return new SongsModel(in);
        }

        @Override
        public SongsModel[] newArray(int size) {
            return new SongsModel[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because none of the fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each value is written with its type tag, so null strings and a null id are kept.
        dest.writeValue(id);
        dest.writeValue(cName);
        dest.writeValue(hexcode);
        dest.writeValue(smilyPic);
        dest.writeValue(pic);
    }
}
