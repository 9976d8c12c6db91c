/*
 * Activity base class that plays one animation pair when it starts and another after finish(), by
 * default a scaling appear and a scaling disappear; subclasses pass other resources through the
 * constructor.
 */
package animation

import android.app.Activity

import de.syritia.blaetterkatalog.customer.emp.R

open class TransitionActivity(
  private val startEnter: Int = R.anim.anim_appear_scaling_klarna_inapp_sdk,
  private val startExit: Int = 0,
  private val finishEnter: Int = 0,
  private val finishExit: Int = R.anim.anim_disappear_scaling_klarna_inapp_sdk
) : Activity() {

  override fun onStart() {
    super.onStart()
    overridePendingTransition(startEnter, startExit)
  }

  override fun finish() {
    super.finish()
    overridePendingTransition(finishEnter, finishExit)
  }
}
