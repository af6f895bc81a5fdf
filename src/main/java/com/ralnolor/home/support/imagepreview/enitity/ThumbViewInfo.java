/*
 * Parcelable pair of an image URL and the on-screen bounds of its thumbnail, used to pass
 * thumbnails to the preview in intent extras. writeToParcel and CREATOR must keep the same order:
 * the URL string first, then the Rect.
 */
package com.ralnolor.home.support.imagepreview.enitity;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

public class ThumbViewInfo implements Parcelable {

    private final String url;
    private final Rect bounds;

    public ThumbViewInfo(String url, Rect bounds) {
        this.url = url;
        this.bounds = bounds;
    }

    public String getUrl() {
        return url;
    }

    public Rect getBounds() {
        return bounds;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        // bounds must be non-null here, since its own writeToParcel is called on it.
        bounds.writeToParcel(dest, flags);
    }

    public static final Creator<ThumbViewInfo> CREATOR = new Creator<ThumbViewInfo>() {
        @Override
        public ThumbViewInfo createFromParcel(Parcel source) {
            // Reads in the order written: readString for the URL, then Rect.CREATOR for the four
            // edges.
            return new ThumbViewInfo(source.readString(), Rect.CREATOR.createFromParcel(source));
        }

        @Override
        public ThumbViewInfo[] newArray(int size) {
            return new ThumbViewInfo[size];
        }
    };
}
