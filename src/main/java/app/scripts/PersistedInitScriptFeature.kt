/*
 * Configures AssetManager2 for the init-script preconditions asset by naming its file, error name,
 * load event, cache, writer and reader. The writer and reader receive the same
 * PreconditionConverter instance, so they share one cache.
 */
package app.scripts

import app.sdk.component.SdkComponent
import assets.AssetFile
import assets.AssetManager2
import assets.Precondition
import config.PreconditionConverter
import preconditions.InitScriptPreconditionsReader
import app.sdk.errors.UpdateInitScriptPreconditionsError
import analytics.AnalyticsEvent

class PersistedInitScriptFeature(sdkComponent: SdkComponent) :
    AssetManager2<Precondition>(sdkComponent) {

    override val assetFile: AssetFile = AssetFile.InitScriptPreconditions
    override val persistenceErrorName: String = "failedToLoadPersistedInitScriptPrecondition"
    /**
     * Must stay above assetWriter and assetReader: properties initialize in order, so if this
     * moved below them they would receive null.
     */
    override val assetCache = PreconditionConverter(this)
    override val assetWriter = UpdateInitScriptPreconditionsError(this, assetCache)
    override val assetReader = InitScriptPreconditionsReader(this, assetCache)
    override val assetLoadedEvent = AnalyticsEvent.LOADED_PERSISTED_INIT_SCRIPT_PRECONDITION_SUCCESS

    /**
     * Registration runs only after every overridden property above is set.
     */
    init {
        AssetManager2.register(this)
    }

    companion object {
        var instance: PersistedInitScriptFeature? = null
    }
}
