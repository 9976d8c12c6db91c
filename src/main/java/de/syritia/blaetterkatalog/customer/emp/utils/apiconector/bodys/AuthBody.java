/*
 * Abstract base holding grant_type for the authentication bodies that extend it, with equality,
 * hashing and a string form over that single field.
 */
package de.syritia.blaetterkatalog.customer.emp.utils.apiconector.bodys;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;

import java.util.Arrays;

public abstract class AuthBody {

    /**
     * Protected so subclasses can assign it directly in their constructors and setters.
     */
    protected String grant_type = "";

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Compares runtime classes, so instances of two different subclasses are never equal, even
        // with the same grant_type.
        if (o == null || getClass() != o.getClass()) return false;
        AuthBody that = (AuthBody) o;
        return Objects.equal(grant_type, that.grant_type);
    }

    public String getGrant_type() {
        return grant_type;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{grant_type});
    }

    public void setGrant_type(String grant_type) {
        this.grant_type = grant_type;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("grant_type", grant_type)
                .toString();
    }
}
