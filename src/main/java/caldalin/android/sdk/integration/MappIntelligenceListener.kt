/*
 * Handles broadcasts whose MIME type is SET_ALIAS by starting the shared MappIntelligence tracker
 * and then setting its alias from the INTELLIGENCE_DATA extra. Intents of any other type are
 * ignored.
 */
package caldalin.android.sdk.integration

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import tracking.MappIntelligence

class MappIntelligenceListener : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
       when (intent.type) {
           "SET_ALIAS" -> {
               // Shared instance, created on first use
               val intelligence = synchronized(MappIntelligence::class) {
                   if (MappIntelligence.instance == null) {
                       MappIntelligence.instance = MappIntelligence()
                   }
                   MappIntelligence.instance!!
               }
               intelligence.tracker.start()
               val alias = intent.getStringExtra("INTELLIGENCE_DATA") ?: ""
               // The instance is looked up again in the same way before the alias is set.
               val aliasIntelligence = synchronized(MappIntelligence::class) {
                   if (MappIntelligence.instance == null) {
                       MappIntelligence.instance = MappIntelligence()
                   }
                   MappIntelligence.instance!!
               }
               aliasIntelligence.tracker.setAlias(alias)
           }
       }
    }
}
