package app.account.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import de.syritia.blaetterkatalog.customer.emp.fragments.BrowserFragment;

import java.util.concurrent.atomic.AtomicBoolean;

import ki.Base64Attachment;
import prefs2.AnalyticsTracker;
import prefs2.AppPreferences;

/**
 * Click handler with two modes chosen by $r8$classId. 0 opens a data URI in an app the user picks.
 * Any other value turns off the rating dialog.
 */
public final class ClickAction implements View.OnClickListener {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ Object f$0;
    public final /* synthetic */ Object f$1;
    public final /* synthetic */ Object f$2;

    public /* synthetic */ ClickAction(Object obj, Object obj2, Object obj3, int i) {
        this.$r8$classId = i;
        this.f$0 = obj;
        this.f$1 = obj2;
        this.f$2 = obj3;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.$r8$classId;
        Object obj = this.f$0;
        switch (i) {
            case 0:
                Uri uri = (Uri) obj;
                Base64Attachment base64Attachment = (Base64Attachment) this.f$1;
                BrowserFragment browserFragment = (BrowserFragment) this.f$2;
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                // The chosen app may read the URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(uri, base64Attachment.getMimeType());
                // Without a context the click is ignored.
                Context context = browserFragment.getContext();
                if (context != null) {
                    context.startActivity(Intent.createChooser(intent, null));
                    return;
                }
                return;
            default:
                AtomicBoolean atomicBoolean = (AtomicBoolean) obj;
                AppPreferences appPreferences = (AppPreferences) this.f$1;
                Context context2 = (Context) this.f$2;
                // The shared flag is set first, so it reflects the choice before the preference is
                // written and the event is logged.
                atomicBoolean.set(true);
                appPreferences.getClass();
                AppPreferences.writeValueBlocking(AppPreferences.APP_RATING_DIALOG_DISPLAYED, Boolean.TRUE);
                AnalyticsTracker.logEvent(context2, "ratingDialog_disable");
                return;
        }
    }
}
