/*
 * Abstract SDK component that holds a delegated parent reference and two optional controllers.
 */
package app.components

import app.sdk.component.SdkComponent
import util.g_2

abstract class BaseSdkComponent(parentComponent: SdkComponent) : SdkComponent {

    abstract val primaryController: qg.a_2?
    abstract val secondaryController: sg.a_2?

    override var parentComponent: SdkComponent? by g_2(parentComponent)

    /**
     * Cleanup runs this before passing null to the controllers, and runs finishRelease after.
     */
    abstract fun prepareRelease()

    abstract fun finishRelease()

}
