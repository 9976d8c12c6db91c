/*
 * Wraps a single URL string, with equality, hashing and a string form all based on that one field.
 */
package de.syritia.blaetterkatalog.customer.emp.utils.apiconector.bodies;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;
import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class InstanceByUrlBody {

    /**
     * Gson writes and reads this field under the JSON key url.
     */
    @SerializedName("url")
    String url;

    /**
     * Leaves url null, so getUrl returns null until setUrl is called.
     */
    public InstanceByUrlBody() {
        super();
    }

    public InstanceByUrlBody(String url) {
        this.url = url;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        InstanceByUrlBody that = (InstanceByUrlBody) o;
        return Objects.equal(url, that.url);
    }

    public String getUrl() {
        return url;
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode over one element gives 31 plus the url's hash, or exactly 31 when url is
        // null.
        return Arrays.hashCode(new Object[]{url});
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("url", url)
                .toString();
    }
}
