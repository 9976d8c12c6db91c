/*
 * Holds the last known translation version and a language code for an update request, with value
 * equality, hashing and a string form over both.
 */
package de.syritia.blaetterkatalog.customer.emp.utils.apiconector.bodys;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;
import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class TranslationUpdatesBody {
    @SerializedName("lastVersion")
    private long lastVersion;
    @SerializedName("lang")
    private String lang;

    public TranslationUpdatesBody() {
        super();
    }

    public TranslationUpdatesBody(long lastVersion, String lang) {
        this.lastVersion = lastVersion;
        this.lang = lang;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TranslationUpdatesBody that = (TranslationUpdatesBody) o;
        // The version is compared by value as a primitive before lang gets a null-tolerant
        // comparison.
        return lastVersion == that.lastVersion &&
                Objects.equal(lang, that.lang);
    }

    public String getLang() {
        return lang;
    }

    public long getLastVersion() {
        return lastVersion;
    }

    @Override
    public int hashCode() {
        // lastVersion is boxed to Long, whose hash folds the upper 32 bits into the lower; for
        // lastVersion 5 and a null lang the result is 31 times 36, which is 1116.
        return Arrays.hashCode(new Object[]{lastVersion, lang});
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setLastVersion(long lastVersion) {
        this.lastVersion = lastVersion;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("lastVersion", lastVersion)
                .add("lang", lang)
                .toString();
    }
}
