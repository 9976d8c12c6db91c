/*
 * Pairs the owning CustomDialogFragment with the child Fragment it hosts as content.
 */
package app.dialog

import androidx.fragment.app.Fragment

class DialogContentHolder(
    val dialog: CustomDialogFragment,
    val fragment: Fragment
)
