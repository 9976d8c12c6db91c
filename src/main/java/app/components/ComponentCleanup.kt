/*
 * Runs a component's release as a callable: the prepare hook, then r(null) on each controller
 * present, then the finish hook.
 */
package app.components

class ComponentCleanup(component: SdkComponentImpl) : Function0<Unit> {

    private val component: BaseSdkComponent = component

    override fun invoke() {
        with(component) {
            prepareRelease()
            primaryController?.r(null)
            secondaryController?.r(null)
            finishRelease()
        }
    }
}
