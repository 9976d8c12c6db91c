/*
 * Carries a refresh token and an optional scope alongside the inherited grant type for a token
 * refresh request. The constructors fill grant_type and refresh_token, and the three-argument form
 * delegates to the two-argument one before setting scope. Equality and hashing extend AuthBody's
 * grant_type check with refresh_token.
 */
package de.syritia.blaetterkatalog.customer.emp.utils.apiconector.bodies;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;

import java.util.Arrays;

public class RefreshAuthBody extends AuthBody {

    private String refresh_token;
    private String scope;

    public RefreshAuthBody() {
        super();
    }

    public RefreshAuthBody(String grant_type, String refresh_token) {
        super();
        this.grant_type = grant_type;
        this.refresh_token = refresh_token;
    }

    /**
     * As above, with the scope that the login asked for.
     */
    public RefreshAuthBody(String grant_type, String refresh_token, String scope) {
        // Reuses the two-argument constructor so grant_type and refresh_token are assigned in one
        // place, then adds scope.
        this(grant_type, refresh_token);
        this.scope = scope;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // super.equals repeats the class check and compares grant_type, so only refresh_token is
        // left to check here.
        if (!super.equals(o)) return false;
        RefreshAuthBody that = (RefreshAuthBody) o;
        return Objects.equal(refresh_token, that.refresh_token);
    }

    @Override
    public String getGrant_type() {
        return grant_type;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    @Override
    public int hashCode() {
        // Feeds the parent's hash in as the first element: with parent hash p and token hash t the
        // result is 31 times (31 plus p) plus t.
        return Arrays.hashCode(new Object[]{super.hashCode(), refresh_token});
    }

    @Override
    public void setGrant_type(String grant_type) {
        this.grant_type = grant_type;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("refresh_token", refresh_token)
                .toString();
    }
}
