package prefs2

import android.content.Context
import android.content.Intent
import android.os.Build
import cm.k_2
import im.d_2
import kotlinx.coroutines.launch

val trackingIds = listOf(
    "<TRACK_ID_1>",
    "<TRACK_ID_2>"
)

// Returns the shared tracker, creating it on first use
private fun trackerInstance(): k_2 =
    synchronized(k_2::class) {
        // The class lock covers both the check and the assignment, so two racing first calls
        // cannot each create a tracker.
        if (k_2.n_3 == null) {
            k_2.n_3 = k_2()
        }
        k_2.n_3!!
    }

fun getEidEncoded(): String {
    // The result starts with "?", so it must open a URL's query, and the millisecond time makes
    // each call's string differ.
    return "?wt_eid=" + trackerInstance().f() + "&wt_t=" + System.currentTimeMillis()
}

fun trackCookieValues(cookie1:String, cookie2:String?, cookie3:String?){
    val mpiSdk = trackerInstance()
    val customDict = LinkedHashMap<String, String>()
    customDict["ck1"] = cookie1
    // A null cookie is left out of the map, and the order stays ck1, ck2, ck3.
    if (cookie2 != null)
        customDict["ck2"] = cookie2
    if (cookie3 != null)
        customDict["ck3"] = cookie3

    mpiSdk.l(cookie1, customDict)
}

fun trackCustomParameter(parameterID:Int, parameter:String){
    val mpiSdk = trackerInstance()
    val customDict = LinkedHashMap<String, String>()
    // The key is "cp" plus the ID, so parameterID 7 gives "cp7".
    customDict["cp" + parameterID] = parameter
    mpiSdk.m(parameter, customDict)
}

fun trackContent(parameter:String?){
    val mpiSdk = trackerInstance()
    // A null parameter sends nothing, but the tracker is still created above.
    parameter?.let {
        val customDict = LinkedHashMap<String, String>()
        customDict["ct"] = it
        mpiSdk.l(it, customDict)
    }
}

fun trackMediaCode(screenName:String, parameter:String?){
    val mpiSdk = trackerInstance()
    parameter?.let {
        val customDict = LinkedHashMap<String, String>()
        customDict["mc"] = it
        // The event is named after screenName, and the code goes only into the "mc" entry.
        mpiSdk.l(screenName, customDict)
    }
}

fun sendAppEvent(context: Context?, screenTechName:String?) {
    /*
     * Create Event for MAPPIntelligence app-to-app tracking
     */

    fun Context.versionCode(): String =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
            // longVersionCode exists only from API 28, so older devices use the int versionCode.
            packageManager.getPackageInfo(packageName, 0).longVersionCode.toString()
        else
            @Suppress("DEPRECATION")
            packageManager.getPackageInfo(packageName, 0).versionCode.toString()

    fun Context.versionName(): String = packageManager.getPackageInfo(packageName, 0).versionName

    if(context != null) {
        val mInstance = trackerInstance()
        val trackingParams: MutableMap<String?, String?> = LinkedHashMap()
        val conf: zl.a_2 = lm.a_2.a()

        val dispatcherHolder: d_2 = mInstance.f_4.value
        val deviceID = jl.o_2.b(context)
        val instId =
            trackerInstance().w().j()
        val storeFntUserId =
            trackerInstance().w().n()
        val trackId = mInstance.f()
        val bodyData = gm.e_2(screenTechName,
            deviceID, instId, storeFntUserId, context.versionName(), context.versionCode(), trackId)

        val request = d_2.a_2(bodyData, trackingParams, conf.c(), mInstance.x(), context)
        val dispatchers = mInstance.u()
        val message = bodyData.b

        try {
          val intent =
                Intent("caldalin.to.mapp.event")
                    .setClassName(context, "com.appoxee.MappIntelligenceListener")
            intent.addCategory(context.applicationContext.packageName)
            intent.putExtra("INTELLIGENCE_DATA", message)
            intent.type = "PAGE"
        } catch (ignored: Exception) {
        }

        // Nothing is dispatched when request.d is true; otherwise the send runs asynchronously.
        if (!request.d) {
            dispatcherHolder.e
                .launch(dispatchers.c + bd.a_2.v(dispatcherHolder.a())) {

                    sendEvent(request, dispatcherHolder)
                }
        }

    }

}
