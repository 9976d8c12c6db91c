package app.auth

/**
 * The ways of logging in, numbered from 1, under the names the login flows store as the latest
 * login type: GOOGLE and FACEBOOK (social login), LARGE (e-mail login) and ALL (none stored yet).
 */
object LoginTypes {
    private val NAMES = arrayOf("GOOGLE", "FACEBOOK", "LARGE", "ALL")

    @JvmStatic
    fun types(count: Int): IntArray = IntArray(count) { it + 1 }

    @JvmStatic
    fun name(type: Int): String? = NAMES.getOrNull(type - 1)
}
