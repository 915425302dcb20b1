package com.misavio.activity.Model;

/**
 * A saved dub or picfie file. Sorting puts the newest first: the later date, then for equal dates
 * the later name.
 */
public class mydub_model implements Comparable<mydub_model> {

    String name = "";
    String url = "";
    String date = "";

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    @Override
    public int compareTo(mydub_model other) {
        int byDate = other.date.compareTo(date);
        return byDate != 0 ? byDate : other.name.compareTo(name);
    }
}
