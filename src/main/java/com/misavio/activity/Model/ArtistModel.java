/*
 * Holds one artist as Gson fills it from the backend's id, name and pic keys; a missing id stays 0
 * and missing text stays null.
 */
package com.misavio.activity.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ArtistModel {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("pic")
    @Expose
    private String pic;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }
}
