/*
 * Holds the two values of a JSON payload, which Gson maps from the keys deep_link and sid; setters
 * fill both, and only the deep link has a public getter.
 */
package de.syritia.blaetterkatalog.customer.emp.utils;

import com.google.gson.annotations.SerializedName;

public class ZenvotoPayloadContent {
    @SerializedName("deep_link")
    private String deepLink;

    @SerializedName("sid")
    private String sid;

    private String getSid() {
        return sid;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }
}
