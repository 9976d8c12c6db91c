/*
 * Holds the generic List<Feature> type so Gson can deserialize feature lists.
 */
package prefs2

import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.Feature
import com.google.gson.reflect.TypeToken

class FeatureListType : TypeToken<List<Feature>>()
