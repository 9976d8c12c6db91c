/*
 * Base class for readers that load precondition text either from a file in the app's files
 * directory or from a bundled asset, both named by paths. Each read catches any throwable, logs
 * it, reports it under the subclass's error key and returns null. The class also implements
 * jg.b_2. It holds its parent through a delegate and forwards every component getter to the
 * interface default.
 */
package preconditions

import android.content.res.AssetManager
import java.io.File
import java.io.InputStreamReader
import mk.a0_2

internal abstract class PreconditionReader<T>(
    parentComponent: jg.b_2,

    val placeholderSource: ug.a_2<T>,

    val paths: mg.c_2
) : jg.b_2 {

    /**
     * Subclasses supply both keys: fileErrorKey tags failures in readFile, and assetErrorKey tags
     * failures in readAsset.
     */
    abstract val fileErrorKey: String

    abstract val assetErrorKey: String

    /**
     * Built from the constructor argument; parentComponent below reads and writes through this
     * delegate.
     */
    val parentComponentDelegate = dh.g_2(parentComponent)

    override var parentComponent: jg.b_2? by parentComponentDelegate

    /**
     * These overrides only return the interface's default implementations.
     */
    override val analyticsManager: zf.f_2 get() = super.analyticsManager

    override val apiFeaturesManager: com.selviren.mobile.sdk.core.natives.apifeatures.b_2
        get() = super.apiFeaturesManager
    override val assetsController: ng.b_2
        get() = super.assetsController

    override val configManager: og.a_2 get() = super.configManager

    override val debugManager: xf.b_2 get() = super.debugManager

    override val experimentsManager: com.selviren.mobile.sdk.core.natives.experiments.b_2
        get() = super.experimentsManager
    override val klarnaComponent: jh.a_2?
        get() = super.klarnaComponent
    override val networkManager: com.selviren.mobile.sdk.core.natives.network.a_2 get() = super.networkManager

    override val optionsController: sh.a_2? get() = super.optionsController

    override val permissionsController: com.selviren.mobile.sdk.core.natives.permissions.a_2?
        get() = super.permissionsController
    override val sandboxBrowserController: com.selviren.mobile.sdk.core.natives.browser.g_2?
        get() = super.sandboxBrowserController

    /**
     * Reads the file named by [paths] from the app's files directory. Returns its content as a [String], or null
     * if the file doesn't exist or in case of an error.
     */
    fun readFile(): String? {
        return try {
            val fileHelper = x9.a_2.h
            val fileName = paths.b
            // With no context, or when the file does not exist, the chain yields null, and
            // readFile returns null without reporting anything.
            val targetFile = fh.e_2.a.a()?.applicationContext
                ?.let { context -> File(context.filesDir, fileName) }
                ?.takeIf { preconditionFile -> preconditionFile.exists() }
            targetFile?.let { preconditionFile -> fileHelper.c(preconditionFile) }
        } catch (throwable: Throwable) {
            // Any throwable from locating or reading the file is logged and reported under
            // fileErrorKey, then turned into null, so callers see it the same as a missing file.
            val errorMessage = "Failed to read ${paths.b} file from file system, error: ${throwable.message}"
            a0_2.v(this, errorMessage, null, 6)
            jg.c_2.c(this, jg.c_2.a(fileErrorKey, errorMessage))
            null
        }
    }

    /**
     * Reads the asset named by [paths]. Returns its content as a [String] or null in
     * case of an error.
     */
    fun readAsset(): String? {
        return try {
            val assetName = paths.a
            // A missing context yields null without a report, while a missing asset makes open
            // throw into the catch. The use call closes the stream even if decoding fails, and the
            // text is read as UTF-8.
            fh.e_2.a.a()?.applicationContext?.assets
                ?.open(assetName, AssetManager.ACCESS_UNKNOWN)
                ?.use { stream -> InputStreamReader(stream, Charsets.UTF_8).readText() }
        } catch (throwable: Throwable) {
            // Failures here are reported under assetErrorKey rather than fileErrorKey, which keeps
            // asset failures distinct from file failures.
            val errorMessage = "Failed to read ${paths.a} file from assets, error: ${throwable.message}"
            a0_2.v(this, errorMessage, null, 6)
            jg.c_2.c(this, jg.c_2.a(assetErrorKey, errorMessage))
            null
        }
    }
}
