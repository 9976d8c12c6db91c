package base

import android.net.Uri
import android.view.View
import app.screens.BaseActivity
import deeplink.DeepLinkRouter

/**
 * "Switch shop" in the dialog about a link to another country's shop: loads that shop's
 * configuration for the link.
 */
class SwitchShopListener(val router: DeepLinkRouter, val activity: BaseActivity, val uri: Uri) : View.OnClickListener {
    override fun onClick(view: View?) {
        DeepLinkRouter.requestConfig(uri, activity)
    }
}
