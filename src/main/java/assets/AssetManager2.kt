/*
 * Loads an asset of type T from a persisted file, falling back to a bundled resource, and keeps
 * the result in an in-memory cache that later calls reuse. Subclasses supply the reader, the
 * writer, the file identity and the event names. Each cache update is made under
 * synchronized(this) and is followed by onAssetCached. saveAsset updates the cache at once and
 * writes the raw source to the app's files directory in a coroutine on Dispatchers.IO. Errors are
 * caught and logged, and failed loads return null.
 */
package assets

import analytics.AnalyticsEvent
import app.sdk.component.SdkComponent
import app.sdk.component.buildInternalErrorEvent
import app.sdk.component.logEvent
import app.sdk.component.toLogEvent
import app.sdk.errors.SdkComponentBase
import app.util.ConfigHelper
import config.Converter
import context.ContextProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import mk.a0_2
import preconditions.PreconditionReader
import util.WeakDelegate
import java.io.File
import kotlin.coroutines.CoroutineContext

/**
 * Base class for assets that are read from a persisted file or a bundled resource, cached in memory
 * and written to the persisted file.
 */
internal abstract class AssetManager2<T>(parentComponent: SdkComponent) : SdkComponent,
    CoroutineScope {

    companion object {

        /**
         * A helper method returning the current [AssetData.data] synchronously
         * @return data of type [T] or null.
         */
        fun <T> getCachedData(manager: AssetManager2<T>): T? {
            // Returns the cached asset when one is present, otherwise runs a full load; null when
            // both the file and the resource fail.
            return manager.loadAsset(false)?.data
        }
    }

    abstract fun getAssetCache(): Converter<T>

    /**
     * Runs inside synchronized(this) every time the cache is replaced, including with null when
     * both sources fail, so overrides should return quickly.
     */
    open fun onAssetCached(asset: AssetData<T>?) {
        // Override this method to perform actions after the asset is cached in memory
    }

    /**
     * Null until a load or save succeeds; written only inside synchronized(this).
     */
    private var cachedAsset: AssetData<T>? = null

    abstract fun getAssetFile(): AssetFile

    abstract fun getAssetReader(): PreconditionReader<T>

    /**
     * The writer supplies the target file's resource name and the error name and logger used when
     * a write fails.
     */
    abstract fun getAssetWriter(): SdkComponentBase<T>

    /**
     * Names the internal error event logged when loadAsset throws.
     */
    abstract fun getPersistenceErrorName(): String

    abstract fun getAssetLoadedEvent(): AnalyticsEvent

    override var parentComponent: SdkComponent? by WeakDelegate(parentComponent)

    private val job = Job()

    /**
     * Coroutines launched by saveAsset run on the IO dispatcher under this single job.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.IO + job

    fun loadAsset(forceReload: Boolean): AssetData<T>? {
        /*
        Get cached asset if needed
         */
        return runCatching {

            // A null cache reloads even without forceReload, so the sources are read again until a
            // load succeeds.
            cachedAsset.takeIf { !forceReload } ?: run {

                /*
                Read and cache the asset from local file
                 */
                val fileReader = getAssetReader()
                // The inner runCatching makes an unreadable file fall through to the resource
                // instead of failing the whole load.
                val fileAsset = runCatching {
                    val source = fileReader.readFile()
                    // A null parse result counts as a missing file; the raw source is kept so it
                    // can be written back later.
                    fileReader.getSource().parse(source)?.let { AssetData(it, source) }
                }.getOrNull()

                if (fileAsset != null) {
                    synchronized(this) {
                        cachedAsset = fileAsset
                        onAssetCached(fileAsset)
                    }
                    // The loaded event is logged only when the persisted file was used.
                    logEvent(toLogEvent(getAssetLoadedEvent()))
                } else {

                    /*
                    Read the asset from local resource, save and cache it
                     */
                    val resourceReader = getAssetReader()
                    val resourceAsset = runCatching {
                        val source = resourceReader.readAsset()
                        resourceReader.getSource().parse(source)?.let { AssetData(it, source) }
                    }.getOrNull()
                    if (resourceAsset != null) {
                        // saveAsset already caches the resource asset and schedules the file
                        // write; the block below then sets the same value again.
                        saveAsset(resourceAsset)
                    }
                    // Runs even when resourceAsset is null, which clears any earlier cached value.
                    synchronized(this) {
                        cachedAsset = resourceAsset
                        onAssetCached(resourceAsset)
                    }
                }

                cachedAsset
            }
        }.onFailure { throwable ->
            a0_2.v(this, "Failed to load ${getAssetFile()}, error: ${throwable.message}", null, 6)
            logEvent(
                buildInternalErrorEvent(
                    name = getPersistenceErrorName(),
                    failureMessage = "Failed to load ${getAssetFile().resourceName} from persistence, error: ${throwable.message}"
                )
            )
        }.getOrNull()
    }

    /**
     * Saves an [AssetData] to memory and writes its source to the persistent file.
     *
     * @param asset The asset to be saved.
     */
    fun saveAsset(asset: AssetData<T>?) {
        /*
        Ignore null asset
         */
        runCatching {
            // Non-local return: a null asset leaves the cache and the file untouched.
            asset ?: return

            /*
             Save in memory cache
             */
            synchronized(this) {
                // The cache is set before the write starts, so readers see the new asset before it
                // reaches disk.
                cachedAsset = asset
                onAssetCached(asset)
            }
            // saveAsset returns before the file is written.
            launch(Dispatchers.IO) {
                /*
                Save in persistent file
                 */
                val writer = getAssetWriter()
                // An asset without a source is kept only in memory.
                val source = asset.source
                if (source != null) {
                    runCatching {
                        val lock = ConfigHelper.fileLock
                        // The file name comes from the writer's asset file, not from
                        // getAssetFile().
                        val fileName = writer.assetFile.resourceName
                        // With no context available the write is skipped without logging.
                        val file = ContextProvider.instance.getContext()?.applicationContext?.let {
                            File(it.filesDir, fileName)
                        }
                        if (file != null) {
                            // Serialises this write with any other code that locks
                            // ConfigHelper.fileLock.
                            synchronized(lock) {
                                file.writeText(source)
                            }
                        }
                    }.onFailure {
                        a0_2.v(
                            writer,
                            "Failed to write ${writer.assetFile.resourceName} to file, error: ${it.message}",
                            null,
                            6
                        )
                        writer.logEvent(
                            buildInternalErrorEvent(
                                name = writer.getWriteErrorName(),
                                failureMessage = "Failed to update ${writer.assetFile.resourceName} file, error: ${it.message}"
                            )
                        )
                    }
                }
            }
        }
    }
}
