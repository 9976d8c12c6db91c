/*
 * Holds a client id, client secret and grant type for a device authentication request, with
 * grant_type inherited from AuthBody. Both constructors set all three values, either to empty
 * strings or to the given arguments, and setters let them change afterwards. Equality, hashing and
 * the string form all cover the same three fields, so equal objects also hash alike.
 */
package de.syritia.blaetterkatalog.customer.emp.utils.apiconector.bodies;

import androidx.annotation.Keep;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;

import java.util.Arrays;

/**
 * AndroidX marker that tells code-shrinking tools to keep this class and its members rather than
 * remove or rename them.
 */
@Keep
public class DeviceAuthBody extends AuthBody {

    private String client_id = "";
    private String client_secret = "";

    public DeviceAuthBody() {
        super();
        this.client_id = "";
        this.client_secret = "";
        this.grant_type = "";
    }

    public DeviceAuthBody(String client_id, String client_secret, String grant_type) {
        super();
        this.client_id = client_id;
        this.client_secret = client_secret;
        this.grant_type = grant_type;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses instanceof rather than a runtime class check, so a subclass instance can compare
        // equal when all three fields match.
        if (o == null || !(o instanceof DeviceAuthBody)) return false;
        DeviceAuthBody that = (DeviceAuthBody) o;
        return Objects.equal(client_id, that.client_id) &&
                Objects.equal(client_secret, that.client_secret) &&
                Objects.equal(grant_type, that.grant_type);
    }

    public String getClient_id() {
        return client_id;
    }

    public String getClient_secret() {
        return client_secret;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{client_id, client_secret, grant_type});
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public void setClient_secret(String client_secret) {
        this.client_secret = client_secret;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("client_id", client_id)
                .add("client_secret", client_secret)
                .add("grant_type", grant_type)
                .toString();
    }
}
