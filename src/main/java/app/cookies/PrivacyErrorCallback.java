/*
 * Receives an Rx error and passes it to the privacy page's load error display; the value must be a
 * Throwable, or the cast throws.
 */
package app.cookies;

import io.reactivex.rxjava3.functions.Consumer;

public final class PrivacyErrorCallback implements Consumer<Object> {
    public final PrivacyFragment fragment;

    public PrivacyErrorCallback(PrivacyFragment fragment) {
       this.fragment = fragment;
    }

    @Override
    public final void accept(Object o) {
       Throwable error = (Throwable) o;
       PrivacyFragment fragment = this.fragment;
       fragment.showLoadError(error);
    }
 }
