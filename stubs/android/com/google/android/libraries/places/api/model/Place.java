// Stand-in for Google Places (com.google.android.libraries.places, not served): Place, a place the
// user picked.
package com.google.android.libraries.places.api.model;

import android.os.Parcel;
import android.os.Parcelable;

/** A place the user picked, with the fields the autocomplete screen was asked for. */
public final class Place implements Parcelable {

    /** The fields a place can be asked for. */
    public enum Field {
        ID,
        NAME
    }

    private final String id;
    private final String name;

    public Place(String id, String name) {
        this.id = id;
        this.name = name;
    }

    /** Null unless the ID field was asked for. */
    public String getId() {
        return id;
    }

    /** Null unless the NAME field was asked for. */
    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "Place{id=" + id + ", name=" + name + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
    }

    public static final Creator<Place> CREATOR = new Creator<Place>() {
        @Override
        public Place createFromParcel(Parcel source) {
            return new Place(source.readString(), source.readString());
        }

        @Override
        public Place[] newArray(int size) {
            return new Place[size];
        }
    };
}
