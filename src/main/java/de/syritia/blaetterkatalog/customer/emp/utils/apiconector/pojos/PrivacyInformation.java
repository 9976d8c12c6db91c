/*
 * Holds the privacy texts, cookie categories and links that the consent and cookie settings
 * screens need, so a screen can receive them all in one Parcelable. writeToParcel writes ten
 * strings, then the CookieItem list, then the Link list. createFromParcel reads them back in
 * exactly that order into a new instance, since a parcel has no field names to match on. Every
 * field is read-only outside this class, so an instance only gets its values from a reply or from
 * a parcel.
 */
package de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos;

import android.os.Parcel;
import android.os.Parcelable;

import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.holder.CookieItem;

import java.util.List;

/**
 * The shop's privacy texts for the consent screen and cookie settings: texts, cookie categories
 * and links. Handed to the cookie settings screen as a Parcelable.
 */
public class PrivacyInformation implements Parcelable {

    public static final Creator<PrivacyInformation> CREATOR = new Creator<PrivacyInformation>() {
        @Override
        public PrivacyInformation createFromParcel(Parcel in) {
            // Each read must line up with the matching write below. Adding a field means adding it
            // at the same position in both places, or every later value shifts by one.
            PrivacyInformation information = new PrivacyInformation();
            information.title = in.readString();
            information.info = in.readString();
            information.agreement = in.readString();
            information.denyAll = in.readString();
            information.settings = in.readString();
            information.settingsTitle = in.readString();
            information.settingsSubtitle = in.readString();
            information.saveSettings = in.readString();
            information.furtherInformationTitle = in.readString();
            information.disallowedCookiesKey = in.readString();
            // Items are rebuilt with each element's own CREATOR. A null list written with
            // writeTypedList comes back as null, not as an empty list, so readers of getItems and
            // getLinks must still allow for null.
            information.items = in.createTypedArrayList(CookieItem.CREATOR);
            information.links = in.createTypedArrayList(Link.CREATOR);
            return information;
        }

        @Override
        public PrivacyInformation[] newArray(int size) {
            return new PrivacyInformation[size];
        }
    };

    private String title;
    private String info;
    private String agreement;
    private String denyAll;
    private String settings;
    private String settingsTitle;
    private String settingsSubtitle;
    private String saveSettings;
    private String furtherInformationTitle;
    private String disallowedCookiesKey;
    private List<CookieItem> items;
    private List<Link> links;

    @Override
    public int describeContents() {
        // Zero tells the platform that the parcel holds no file descriptors, nested lists
        // included.
        return 0;
    }

    public String getTitle() {
        return title;
    }

    public String getInfo() {
        return info;
    }

    public String getAgreement() {
        return agreement;
    }

    public String getDenyAll() {
        return denyAll;
    }

    public String getSettings() {
        return settings;
    }

    public String getSettingsTitle() {
        return settingsTitle;
    }

    public String getSettingsSubtitle() {
        return settingsSubtitle;
    }

    public String getSaveSettings() {
        return saveSettings;
    }

    public String getFurtherInformationTitle() {
        return furtherInformationTitle;
    }

    public String getDisallowedCookiesKey() {
        return disallowedCookiesKey;
    }

    public List<CookieItem> getItems() {
        return items;
    }

    public List<Link> getLinks() {
        return links;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(info);
        dest.writeString(agreement);
        dest.writeString(denyAll);
        dest.writeString(settings);
        dest.writeString(settingsTitle);
        dest.writeString(settingsSubtitle);
        dest.writeString(saveSettings);
        dest.writeString(furtherInformationTitle);
        dest.writeString(disallowedCookiesKey);
        // The lists go last and in the same order as the reads, items first and then links.
        dest.writeTypedList(items);
        dest.writeTypedList(links);
    }
}
