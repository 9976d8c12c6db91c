/*
 * Parcelable cookie entry with a key, a title and a nullable selected flag that callers can
 * change. writeToParcel and CREATOR work as a pair: the three values are written and read back in
 * the same order.
 */
package de.syritia.blaetterkatalog.customer.emp.utils.apiconector.holder;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One cookie category of the privacy information; selected tells whether the user allows it.
 */
public class CookieItem implements Parcelable {

    public static final Creator<CookieItem> CREATOR = new Creator<CookieItem>() {
        @Override
        public CookieItem createFromParcel(Parcel in) {
            CookieItem item = new CookieItem();
            // Reads must follow writeToParcel's order: key, title, then selected. Changing one
            // side alone mixes up the values.
            item.key = in.readString();
            item.title = in.readString();
            // readValue returns the Boolean or the null that was written, so a null selected
            // survives the round trip.
            item.selected = (Boolean) in.readValue(Boolean.class.getClassLoader());
            return item;
        }

        @Override
        public CookieItem[] newArray(int size) {
            return new CookieItem[size];
        }
    };

    private String key;
    private String title;
    private Boolean selected;

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no content flags.
        return 0;
    }

    public String getKey() {
        return key;
    }

    public Boolean getSelected() {
        return selected;
    }

    public String getTitle() {
        return title;
    }

    public void setSelected(Boolean selected) {
        this.selected = selected;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(title);
        dest.writeValue(selected);
    }
}
