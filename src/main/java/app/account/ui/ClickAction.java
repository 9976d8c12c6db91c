/*
 * Click handler whose three untyped slots are cast per kind in onClick. Callers must pass objects
 * of the matching types in the matching order, or the click fails with a ClassCastException. Kind
 * 0 builds a VIEW intent from an attachment's URI and MIME type and starts it through a chooser
 * from the fragment's context. Other kinds set a flag, store that the rating dialog was displayed,
 * and log an analytics event.
 */
package app.account.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import de.syritia.blaetterkatalog.customer.emp.fragments.BrowserFragment;

import java.util.concurrent.atomic.AtomicBoolean;

import download.Base64Attachment;
import prefs2.AnalyticsTracker;
import prefs2.AppPreferences;

/**
 * Click handler with two modes chosen by kind. 0 opens a data URI in an app the user picks.
 * Any other value turns off the rating dialog.
 */
public final class ClickAction implements View.OnClickListener {
    public final int kind;
    /**
     * The slots hold different types per kind: kind 0 expects a Uri, a Base64Attachment and a
     * BrowserFragment, and other kinds expect an AtomicBoolean, an AppPreferences and a Context,
     * in that order.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    public /* synthetic */ ClickAction(Object obj, Object obj2, Object obj3, int i) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        Object obj = this.first;
        switch (i) {
            case 0:
                Uri uri = (Uri) obj;
                Base64Attachment base64Attachment = (Base64Attachment) this.second;
                BrowserFragment browserFragment = (BrowserFragment) this.third;
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                // The chosen app may read the URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(uri, base64Attachment.getMimeType());
                Context context = browserFragment.getContext();
                // A fragment that is not attached has a null context, so the click is then dropped
                // without starting anything.
                if (context != null) {
                    context.startActivity(Intent.createChooser(intent, null));
                    return;
                }
                return;
            default:
                AtomicBoolean atomicBoolean = (AtomicBoolean) obj;
                AppPreferences appPreferences = (AppPreferences) this.second;
                Context context2 = (Context) this.third;
                // The AtomicBoolean belongs to the caller, so setting it lets the caller see the
                // change in memory. The blocking write then stores it under
                // APP_RATING_DIALOG_DISPLAYED before the handler returns.
                atomicBoolean.set(true);
                appPreferences.getClass();
                AppPreferences.writeValueBlocking(AppPreferences.APP_RATING_DIALOG_DISPLAYED, Boolean.TRUE);
                AnalyticsTracker.logEvent(context2, "ratingDialog_disable");
                return;
        }
    }
}
