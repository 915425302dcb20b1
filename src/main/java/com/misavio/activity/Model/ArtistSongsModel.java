/*
 * Describes a song entry with one numeric id and twelve string fields, filled by Gson from JSON
 * and passable between Android components as a Parcelable. Gson maps JSON keys to fields through
 * SerializedName and builds instances with the no-arg constructor. writeToParcel and the public
 * Parcel constructor, which CREATOR calls, move all thirteen values in one shared order. The id
 * accessors convert between the boxed Integer field and a primitive int, while the string
 * accessors pass values through unchanged.
 */
package com.misavio.activity.Model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ArtistSongsModel implements Parcelable {
    /**
     * Boxed, so a missing JSON id stays null instead of becoming 0; getId must not be called while
     * it is null.
     */
    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("c_name")
    @Expose
    private String c_name;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("pic")
    @Expose
    private String pic;
    @SerializedName("hint_pic")
    @Expose
    private String hint_pic;
    @SerializedName("bg_pic")
    @Expose
    private String bg_pic;
    @SerializedName("artists_value")
    @Expose
    private String artists_value;

    @SerializedName("audio_link")
    @Expose
    private String audio_link;

    @SerializedName("sound_name")
    @Expose
    private String sound_name;

    @SerializedName("sound_for")
    @Expose
    private String sound_for;
    @SerializedName("sound_type")
    @Expose
    private String sound_type;
    @SerializedName("desc")
    @Expose
    private String desc;
    @SerializedName("code")
    @Expose
    private String code;

    public ArtistSongsModel() {

    }

    /**
     * Unboxes id, so it throws NullPointerException if id was never set by Gson, setId or a
     * Parcel. An id set to 7 returns 7.
     */
    public int getId() {
        return id;
    }

    /**
     * Autoboxes the int, so getId can be called safely after this call.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getC_name() {
        return c_name;
    }

    public void setC_name(String c_name) {
        this.c_name = c_name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getHint_pic() {
        return hint_pic;
    }

    public void setHint_pic(String hint_pic) {
        this.hint_pic = hint_pic;
    }

    public String getBg_pic() {
        return bg_pic;
    }

    public void setBg_pic(String bg_pic) {
        this.bg_pic = bg_pic;
    }

    public String getArtists_value() {
        return artists_value;
    }

    public void setArtists_value(String artists_value) {
        this.artists_value = artists_value;
    }

    public String getAudio_link() {
        return audio_link;
    }

    public void setAudio_link(String audio_link) {
        this.audio_link = audio_link;
    }

    public String getSound_name() {
        return sound_name;
    }

    public void setSound_name(String sound_name) {
        this.sound_name = sound_name;
    }

    public String getSound_for() {
        return sound_for;
    }

    public void setSound_for(String sound_for) {
        this.sound_for = sound_for;
    }

    public String getSound_type() {
        return sound_type;
    }

    public void setSound_type(String sound_type) {
        this.sound_type = sound_type;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }



    /**
     * This constructor is public, unlike the protected Parcel constructors of the other models, so
     * code outside the package can build an instance straight from a Parcel. Reads must stay in
     * writeToParcel's order, id first and code last.
     */
    public ArtistSongsModel(Parcel in) {
        // readValue returns whatever writeValue stored, null included. The cast throws
        // ClassCastException if the slot holds something other than an Integer, which happens when
        // the read and write orders diverge.
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        c_name = (String) in.readValue(String.class.getClassLoader());
        name = (String) in.readValue(String.class.getClassLoader());
        pic = (String) in.readValue(String.class.getClassLoader());
        hint_pic = (String) in.readValue(String.class.getClassLoader());
        bg_pic = (String) in.readValue(String.class.getClassLoader());
        artists_value = (String) in.readValue(String.class.getClassLoader());
        audio_link = (String) in.readValue(String.class.getClassLoader());
        sound_name = (String) in.readValue(String.class.getClassLoader());
        sound_for = (String) in.readValue(String.class.getClassLoader());
        sound_type = (String) in.readValue(String.class.getClassLoader());
        desc = (String) in.readValue(String.class.getClassLoader());
        code = (String) in.readValue(String.class.getClassLoader());
    }

    public static final Creator<ArtistSongsModel> CREATOR = new Creator<ArtistSongsModel>() {
        @Override
        public ArtistSongsModel createFromParcel(Parcel in) {
            return new ArtistSongsModel(in);
        }

        @Override
        public ArtistSongsModel[] newArray(int size) {
            return new ArtistSongsModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue is used instead of writeInt so a null id can be written. A new field must be
        // added here and at the same position in the Parcel constructor.
        dest.writeValue(id);
        dest.writeValue(c_name);
        dest.writeValue(name);
        dest.writeValue(pic);
        dest.writeValue(hint_pic);
        dest.writeValue(bg_pic);
        dest.writeValue(artists_value);
        dest.writeValue(audio_link);
        dest.writeValue(sound_name);
        dest.writeValue(sound_for);
        dest.writeValue(sound_type);
        dest.writeValue(desc);
        dest.writeValue(code);
    }
}
