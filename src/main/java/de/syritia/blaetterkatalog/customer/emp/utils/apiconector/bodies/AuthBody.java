/*
 * Abstract base for authentication request bodies that share a grant_type value. It starts as an
 * empty string and is replaced through setGrant_type; equality and hashing are tied to the
 * concrete class.
 */
package de.syritia.blaetterkatalog.customer.emp.utils.apiconector.bodies;

import java.util.Arrays;

import com.google.common.base.Objects;

import com.google.common.base.MoreObjects;

public abstract class AuthBody {

    protected String grant_type = "";

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        // The getClass check means bodies of two different subclasses are never equal, even when
        // their grant_type values match.
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        AuthBody authBody = (AuthBody) object;
        return Objects.equal(this.grant_type, authBody.grant_type);
    }

    public String getGrant_type() {
        return this.grant_type;
    }

    public int hashCode() {
        // Mixing in the class hash keeps the hash consistent with that class-based equality.
        return Arrays.hashCode(new Object[]{Integer.valueOf(getClass().hashCode()), this.grant_type});
    }

    public void setGrant_type(String grantType) {
        this.grant_type = grantType;
    }

    public String toString() {
        MoreObjects.ToStringHelper stringHelper = MoreObjects.toStringHelper(this);
        stringHelper.add("grant_type", this.grant_type);
        return stringHelper.toString();
    }
}
