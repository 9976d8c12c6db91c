/*
 * Base fragment that guards access to the host activity and turns errors into either a maintenance
 * screen or an error dialog. isActivityAlive gates each call into the host BaseActivity, and
 * isSafeToShow also requires the fragment to be resumed before showError does anything. Subclasses
 * must implement onSessionReset.
 */
package app.account.ui

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.fragment.app.Fragment
import app.dialog.CustomDialogFragment
import app.network.ApiException
import app.screens.BaseActivity
import de.syritia.blaetterkatalog.customer.emp.activity.MaintenanceActivity

abstract class EmpBaseFragment : Fragment() {
    abstract fun onSessionReset()
    /**
     * Casts without a type check, so a host activity that is not a BaseActivity makes this throw
     * ClassCastException.
     */
    fun getEmpActivity(): BaseActivity? {
        return if (isActivityAlive) activity as BaseActivity else null
    }

    val isActivityAlive: Boolean
        get() = isAdded && activity != null && !activity!!.isFinishing

    open fun refreshActivity() {
        if (isActivityAlive) {
            (activity as BaseActivity?)!!.hideLoading()
        }
    }

    val isSafeToShow: Boolean
        get() = isActivityAlive && isResumed
    /**
     * Registered in onCreate; before that it is null, and the safe call in showError skips the
     * launch.
     */
    var maintenanceLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Null unless assigned elsewhere; LoginOptionsFragment reads it from its parent and skips
     * navigation when it is null.
     */
    var loginLauncher: ActivityResultLauncher<Intent>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        maintenanceLauncher = registerForActivityResult(StartActivityForResult()) { }
    }

    fun showError(error: Throwable?) {
        val safeToShow = isSafeToShow
        if (safeToShow) {
            // A null error or an ApiException opens MaintenanceActivity; any other throwable shows
            // the generic error dialog instead.
            val isUnauthorized = error is ApiException
            if (error == null || isUnauthorized) {
                val intent = Intent(context, MaintenanceActivity::class.java)
                maintenanceLauncher?.launch(intent)
            } else {
                showMessageDialog()
            }
        }
    }

    private fun showMessageDialog() {
        val builder = CustomDialogFragment.Builder()
        builder.headerType = 1
        builder.title = builder.translator.translate("Error")
        builder.setMessage("Oops, something went wrong...")
        builder.setRightButton(getString(android.R.string.ok), NoOnClickListener())
        val dialog = builder.build()
        dialog.show(parentFragmentManager, null)
    }

    open fun setActivityProgress(visible: Boolean) {
        if (isActivityAlive) {
            (activity as BaseActivity?)!!.showLoading(visible)
        }
    }

    /**
     * Each resume hides the host's loading indicator through refreshActivity, which subclasses may
     * override.
     */
    override fun onResume() {
        super.onResume()
        refreshActivity()
    }

    companion object {
        const val NO_REQUEST: Int = 0
    }
}
