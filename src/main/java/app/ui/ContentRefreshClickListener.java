/*
 * Dialog button listener that rebuilds the owning PickerDialogFragment's content view, puts it
 * into the shown dialog and then notifies the fragment's callback.
 */
package app.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import runtime.Intrinsics;

public final class ContentRefreshClickListener implements DialogInterface.OnClickListener {
    public final PickerDialogFragment owner;

    public ContentRefreshClickListener(PickerDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int requestCode = PickerDialogFragment.REQUEST_CODE;
        PickerDialogFragment fragment = this.owner;
        Intrinsics.f(fragment, "this$0");

        View contentView = fragment.createContentView(false);

        // getDialog is null when the fragment has no dialog; the new view is then built but not
        // attached.
        Dialog existingDialog = fragment.getDialog();
        if (existingDialog != null) {
            existingDialog.setContentView(contentView);
        }
        // The callback is notified even when no dialog was updated, as long as the field is
        // non-null.
        LoginSession.DialogCallback callback = fragment.callback;
        if (callback != null) {
            fragment.notifyCallback(callback);
        }
    }
}
