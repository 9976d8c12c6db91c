/*
 * Holds a key alias and reports in its string form whether the Android keystore currently has an
 * entry under that alias.
 */
package security;

import android.security.keystore.KeyGenParameterSpec;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

public final class MasterKey {
    public final String keyAlias;

    public MasterKey(@NonNull final KeyGenParameterSpec mKeyGenParameterSpec, @NonNull final String keyAlias) {
        this.keyAlias = keyAlias;
    }

    @Override
    public String toString() {
        return "MasterKey{"
                + "keyAlias=" + keyAlias
                + ", isKeyStoreBacked=" + isKeyStoreBacked()
                + "}";
    }

    private boolean isKeyStoreBacked() {
        try {
            final KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            // load(null) initializes the AndroidKeyStore provider; containsAlias throws
            // KeyStoreException on a store that has not been loaded.
            keyStore.load(null);

            return keyStore.containsAlias(keyAlias);
        } catch (KeyStoreException | CertificateException | NoSuchAlgorithmException | IOException e) {
            // Any of these keystore failures is reported as not backed instead of being passed on,
            // so toString does not throw for them.
            return false;
        }
    }
}
