package enums

/**
 * The deep link actions by code: 1 share, 2 search, 3 password reset, 4 web app url, 5 rate app;
 * each code's ordinal is one less.
 */
object EnumSupport {
    private val names = arrayOf("SHARE", "SEARCH", "PASSWORDRESETDIALOG", "WEBAPP", "RATEAPP")

    @JvmStatic
    fun values(count: Int): IntArray = IntArray(count) { it + 1 }

    @JvmStatic
    fun ordinal(code: Int): Int = code - 1

    @JvmStatic
    fun name(code: Int): String = names[code - 1]
}
