/*
 * Holds one titled URL and lets it travel between screens as a Parcelable. createFromParcel reads
 * title and then url, in the same order that writeToParcel writes them.
 */
package de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A link of the privacy information (cookie policy, privacy statement).
 */
public class Link implements Parcelable {

    public static final Creator<Link> CREATOR = new Creator<Link>() {
        @Override
        public Link createFromParcel(Parcel in) {
            // The reads must keep the order of writeToParcel; swapping either side would put the
            // URL into the title and the title into the URL.
            Link link = new Link();
            link.title = in.readString();
            link.url = in.readString();
            return link;
        }

        @Override
        public Link[] newArray(int size) {
            return new Link[size];
        }
    };

    private String title;
    private String url;

    @Override
    public int describeContents() {
        // Zero tells the platform that the parcel holds no file descriptors.
        return 0;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(url);
    }
}
