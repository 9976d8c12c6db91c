package com.selviren.mobile.sdk.core.natives.fullscreen.dialog

import android.app.Dialog
import android.os.Bundle

/**
 * A callback interface for passing over a dialog built inside the [onCreateDialog] of a [DialogFragment].
 */
interface OnCreateDialogListener {

    /**
     * A method to be initiate in a dialog fragment passing over the built dialog and a bundle with the saved instance
     * state.
     *
     * @param dialog the built dialog
     * @param savedInstanceState the bundle with saved instance sate
     */
    fun onDialogCreated(dialog: Dialog, savedInstanceState: Bundle?)
}
