/*
 * Derives each constant's key from a fixed prefix plus its lowercased name.
 */
package app.predict

import keys.KeyProvider
import java.util.Locale

internal enum class PredictEndpoint : KeyProvider {
    PREDICT_SERVICE_URL;

    /**
     * PREDICT_SERVICE_URL gives "predict_predict_service_url"; Locale.ROOT keeps lowercasing
     * locale-independent.
     */
    override val key: String
        get() = PREFIX + name.lowercase(Locale.ROOT)

    companion object {
        private const val PREFIX = "predict_"
    }
}
