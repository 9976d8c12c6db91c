/*
 * Holds the Gson instance fetched from GsonProvider when the holder is constructed.
 */
package app.startup

import app.json.GsonProvider
import com.google.gson.Gson

class GsonHolder {

    val gson: Gson = GsonProvider.getGson()
}
