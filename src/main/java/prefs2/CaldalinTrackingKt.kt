/*
 * Sends analytics data through one shared MappIntelligence tracker, which each function gets from
 * trackerInstance. The page and parameter functions put values into an insertion-ordered map under
 * short keys, then call trackPage or trackCustomParams. sendAppEvent also broadcasts the screen
 * name by intent before reporting it with the device id and app version. The last three functions
 * forward to earlier ones unchanged.
 */
@file:JvmName("CaldalinTrackingKt")

package prefs2

import android.content.Context
import android.content.Intent
import android.os.Build
import mappintelligence.MappIntelligence

val trackingIds = listOf(
    "<TRACK_ID_1>",
    "<TRACK_ID_2>"
)

// Returns the shared tracker, creating it on first use
private fun trackerInstance(): MappIntelligence =
    synchronized(MappIntelligence::class) {
        // The check and the assignment share one lock, so two first calls through this function do
        // not each create a tracker; the !! below holds because instance was just set.
        if (MappIntelligence.instance == null) {
            MappIntelligence.instance = MappIntelligence()
        }
        MappIntelligence.instance!!
    }

fun getEidEncoded(): String {
    return "?wt_eid=" + trackerInstance().everId + "&wt_t=" + System.currentTimeMillis()
}

fun trackCookieValues(cookie1:String, cookie2:String?, cookie3:String?){
    val mpiSdk = trackerInstance()
    val customDict = LinkedHashMap<String, String>()
    customDict["ck1"] = cookie1
    // Null cookies are left out of the map, so ck2 or ck3 appears only when given; cookie1 also
    // serves as the page name.
    if (cookie2 != null)
        customDict["ck2"] = cookie2
    if (cookie3 != null)
        customDict["ck3"] = cookie3

    mpiSdk.trackPage(cookie1, customDict)
}

fun trackCustomParameter(parameterID:Int, parameter:String){
    val mpiSdk = trackerInstance()
    val customDict = LinkedHashMap<String, String>()
    // The key is built from the id: parameterID 5 gives "cp5".
    customDict["cp" + parameterID] = parameter
    mpiSdk.trackCustomParams(parameter, customDict)
}

fun trackContent(parameter:String?){
    val mpiSdk = trackerInstance()
    // A null parameter skips tracking, though the tracker is still created.
    parameter?.let {
        val customDict = LinkedHashMap<String, String>()
        customDict["ct"] = it
        mpiSdk.trackPage(it, customDict)
    }
}

fun trackMediaCode(screenName:String, parameter:String?){
    val mpiSdk = trackerInstance()
    parameter?.let {
        val customDict = LinkedHashMap<String, String>()
        customDict["mc"] = it
        mpiSdk.trackPage(screenName, customDict)
    }
}

fun sendAppEvent(context: Context?, screenTechName:String?) {
    /*
     * Create Event for MAPPIntelligence app-to-app tracking
     */

    fun Context.versionCode(): String =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
            // From API level 28 the long version code is used; older levels use the deprecated int
            // field.
            packageManager.getPackageInfo(packageName, 0).longVersionCode.toString()
        else
            @Suppress("DEPRECATION")
            packageManager.getPackageInfo(packageName, 0).versionCode.toString()

    fun Context.versionName(): String = packageManager.getPackageInfo(packageName, 0).versionName

    if(context != null) {
        val mInstance = trackerInstance()
        val deviceID = MappIntelligence.deviceId(context)
        val message = screenTechName

        // A failed broadcast is swallowed so the tracker event below is still sent.
        try {
          val intent =
                Intent("caldalin.to.mapp.event")
                    .setClassName(context, "com.appoxee.MappIntelligenceListener")
            intent.addCategory(context.applicationContext.packageName)
            intent.putExtra("INTELLIGENCE_DATA", message)
            intent.type = "PAGE"
            context.sendBroadcast(intent)
        } catch (ignored: Exception) {
        }

        mInstance.sendAppEvent(screenTechName, deviceID, context.versionName(), context.versionCode())
    }

}

// Other names under which callers use the functions above.
fun trackEvent(parameterID: Int, parameter: String) = trackCustomParameter(parameterID, parameter)

fun trackClick(cookie1: String, cookie2: String?, cookie3: String?) = trackCookieValues(cookie1, cookie2, cookie3)

fun trackCookieButtonClick(cookie1: String, cookie2: String?, cookie3: String?) = trackCookieValues(cookie1, cookie2, cookie3)
