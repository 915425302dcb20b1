/*
 * Carries one int id and ten string fields of a sound entry between Android components as a
 * Parcelable. Its only constructor reads a Parcel, so new instances come from CREATOR or from code
 * in this package or a subclass, and the setters then change fields in place. writeToParcel and
 * that constructor share one fixed field order, with writeInt for id and writeString for the
 * strings.
 */
package com.misavio.activity.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class my_sound_model implements Parcelable {
    /**
     * The fields are package-private, so classes in this package can read and write them without
     * the accessors.
     */
    int id;
    String sound_url;
    String lib_status;
    String title ;
    String text_url;
    String output_url;
    String order_id;
    String type;
    String pic;
    String hint_pic;
    String status;

    /**
     * Reads in exactly the order writeToParcel writes, id first and status last. Ten of the fields
     * are strings, so a swapped line would put values in the wrong fields without any error.
     */
    protected my_sound_model(Parcel in) {
        // readInt returns a primitive, so id can never be null here, unlike the boxed ids in the
        // Gson models.
        id = in.readInt();
        sound_url = in.readString();
        lib_status = in.readString();
        title = in.readString();
        text_url = in.readString();
        output_url = in.readString();
        order_id = in.readString();
        type = in.readString();
        pic = in.readString();
        hint_pic = in.readString();
        status = in.readString();
    }

    public static final Creator<my_sound_model> CREATOR = new Creator<my_sound_model>() {
        @Override
        public my_sound_model createFromParcel(Parcel in) {
            return new my_sound_model(in);
        }

        @Override
        public my_sound_model[] newArray(int size) {
            return new my_sound_model[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSound_url() {
        return sound_url;
    }

    public void setSound_url(String sound_url) {
        this.sound_url = sound_url;
    }

    public String getLib_status() {
        return lib_status;
    }

    public void setLib_status(String lib_status) {
        this.lib_status = lib_status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText_url() {
        return text_url;
    }

    public void setText_url(String text_url) {
        this.text_url = text_url;
    }

    public String getOutput_url() {
        return output_url;
    }

    public void setOutput_url(String output_url) {
        this.output_url = output_url;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null and readString returns it as null, so unset string fields are
        // carried through unchanged.
        dest.writeInt(id);
        dest.writeString(sound_url);
        dest.writeString(lib_status);
        dest.writeString(title);
        dest.writeString(text_url);
        dest.writeString(output_url);
        dest.writeString(order_id);
        dest.writeString(type);
        dest.writeString(pic);
        dest.writeString(hint_pic);
        dest.writeString(status);
    }
}
