package app.cookies;

/**
 * Expects a Throwable, so any other object throws ClassCastException in the cast.
 */
public final class PrivacyErrorCallback implements ij.c_2 {
    public final PrivacyFragment fragment;

    public PrivacyErrorCallback(PrivacyFragment fragment) {
       this.fragment = fragment;
    }

    @Override
    public final void a(Object o) {
       Throwable error = (Throwable) o;
       PrivacyFragment fragment = this.fragment;
       fragment.showLoadError(error);
    }
 }
