package app.instanceconfig

/**
 * The shop countries of the developer instance dialog: the code its picker shows and the locale
 * the app then uses.
 */
enum class AppLocale(val languageCode: String, val localeCode: String) {
    DE("de", "de_DE"),
    AT("at", "de_AT"),
    CH("ch", "de_CH"),
    SE("se", "sv_SE"),
    NO("no", "no_NO"),
    GB("gb", "en_GB"),
    FI("fi", "fi_FI"),
    CZ("cz", "cs_CZ"),
    PL("pl", "pl_PL");

    /** The locale as it stands in a URL's lang parameter, e.g. "de_DE". */
    val localeTag: String
        get() = localeCode
}
