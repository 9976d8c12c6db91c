package prefs2

/**
 * Build settings of the app.
 */
object AppConfig {
    /** The developer dialog for choosing a shop instance shows only in development builds. */
    @JvmField
    var instanceSelectionEnabled = "productionGms" == "development"
}
