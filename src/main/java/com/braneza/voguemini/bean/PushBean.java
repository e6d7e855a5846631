/*
 * Carries one push message, built from a JSONObject and passed between components as a Parcelable.
 * The JSON constructor fills in defaults for missing keys. The Parcel constructor must read the
 * four fields in the exact order writeToParcel writes them (id, type, ftype, link), or the values
 * shift into the wrong fields.
 */
package com.braneza.voguemini.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * Payload of one push message ("body" of the JPush extras): id, type, ftype and link. Passed to
 * the splash screen as the "push_bean" extra.
 */
public class PushBean implements Parcelable {
    private String id;
    private int type;
    private int ftype;
    private String link;

    public PushBean(JSONObject json) {
        // Missing keys fall back to "0" for id, 0 for type and ftype, and an empty link.
        this.id = json.optString("id", "0");
        this.type = json.optInt("type", 0);
        this.ftype = json.optInt("ftype", 0);
        this.link = json.optString("link", "");
    }

    protected PushBean(Parcel in) {
        id = in.readString();
        type = in.readInt();
        ftype = in.readInt();
        link = in.readString();
    }

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public int getFtype() {
        return ftype;
    }

    public String getLink() {
        return link;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeInt(type);
        dest.writeInt(ftype);
        dest.writeString(link);
    }

    /**
     * CREATOR is the static field Parcelable needs to rebuild single instances and arrays from a
     * Parcel.
     */
    public static final Creator<PushBean> CREATOR = new Creator<PushBean>() {
        @Override
        public PushBean createFromParcel(Parcel in) {
            return new PushBean(in);
        }

        @Override
        public PushBean[] newArray(int size) {
            return new PushBean[size];
        }
    };

    @Override
    public String toString() {
        return "PushBean{id='" + id + "', type=" + type + ", ftype=" + ftype + ", link='" + link + "'}";
    }
}
