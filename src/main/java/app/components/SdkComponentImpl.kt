package app.components

import app.sdk.component.SdkComponent

class SdkComponentImpl(parentComponent: SdkComponent) : BaseSdkComponent(parentComponent) {

    // Registers the new controller as the shared instance if none exists yet
    override val primaryController: qg.a_2 = synchronized(qg.a_2.r) {
        // Check and set run under the lock, so the first component keeps s; later ones never
        // replace it.
        qg.a_2(this).also { controller ->
            if (qg.a_2.s == null) {
                qg.a_2.s = controller
            }
        }
    }

    // Registers the new controller as the shared instance if none exists yet
    override val secondaryController: sg.a_2 = synchronized(sg.a_2.r) {
        sg.a_2(this).also { controller ->
            if (sg.a_2.s == null) {
                sg.a_2.s = controller
            }
        }
    }

    /**
     * Both hooks do nothing here; cleanup only runs the r(null) calls in ComponentCleanup.
     */
    override fun prepareRelease() = Unit

    override fun finishRelease() = Unit

}
