/*
 * News article record shared by the network, database and UI paths. SerializedName maps the
 * snake_case JSON keys to these fields, and NewsDaoImpl maps the same fields to table columns.
 * Parcelable lets a News travel in a Bundle: writeToParcel and the Parcel constructor must keep
 * the same field order, or every later field is read into the wrong place.
 */
package com.lanbetra.nepalidateconverter.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * News model
 */
public class News implements Parcelable {

    /**
     * A value of 0 means no id yet, because NewsDaoImpl stores a 0 id as NULL.
     */
    public long id;

    public String title;

    @SerializedName("title_hash")
    public String titleHash;

    public String link;

    public String description;

    public String image;

    @SerializedName("created_at")
    public Date createdAt;

    @SerializedName("updated_at")
    public Date updatedAt;

    @SerializedName("source_name")
    public String newsSource;

    public News() {
    }

    protected News(Parcel in) {
        id = in.readLong();
        title = in.readString();
        titleHash = in.readString();
        link = in.readString();
        description = in.readString();
        image = in.readString();
        long tmpCreatedAt = in.readLong();
        // -1 stands for a null date on both sides of the parcel, so a Date at exactly -1
        // milliseconds would also come back as null.
        createdAt = tmpCreatedAt == -1 ? null : new Date(tmpCreatedAt);
        long tmpUpdatedAt = in.readLong();
        updatedAt = tmpUpdatedAt == -1 ? null : new Date(tmpUpdatedAt);
        newsSource = in.readString();
    }

    public static final Creator<News> CREATOR = new Creator<News>() {
        @Override
        public News createFromParcel(Parcel in) {
            return new News(in);
        }

        @Override
        public News[] newArray(int size) {
            return new News[size];
        }
    };

    @Override
    public int describeContents() {
        // No flags are set because the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(id);
        parcel.writeString(title);
        parcel.writeString(titleHash);
        parcel.writeString(link);
        parcel.writeString(description);
        parcel.writeString(image);
        parcel.writeLong(createdAt != null ? createdAt.getTime() : -1);
        parcel.writeLong(updatedAt != null ? updatedAt.getTime() : -1);
        parcel.writeString(newsSource);
    }
}
