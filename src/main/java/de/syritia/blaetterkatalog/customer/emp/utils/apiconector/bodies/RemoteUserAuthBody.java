/*
 * Pairs a remote account object with the inherited grant type for an authentication request; since
 * no constructor is declared, the account is set only through setRemoteAccount.
 */
package de.syritia.blaetterkatalog.customer.emp.utils.apiconector.bodies;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;

import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.RemoteAccount;

import java.util.Arrays;

public class RemoteUserAuthBody extends AuthBody {

    protected RemoteAccount remoteAccount;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Delegates the grant_type comparison to AuthBody, whose class check matches the one just
        // above.
        if (!super.equals(o)) return false;
        RemoteUserAuthBody that = (RemoteUserAuthBody) o;
        return Objects.equal(getRemoteAccount(), that.getRemoteAccount());
    }

    public RemoteAccount getRemoteAccount() {
        return remoteAccount;
    }

    @Override
    public int hashCode() {
        // Combines the parent hash with the account's: for parent hash p and a null account the
        // result is 31 times (31 plus p).
        return Arrays.hashCode(new Object[]{super.hashCode(), getRemoteAccount()});
    }

    public void setRemoteAccount(RemoteAccount remoteAccount) {
        this.remoteAccount = remoteAccount;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("remoteAccount", remoteAccount)
                .add("grant_type", grant_type)
                .toString();
    }
}
