package actions

import java.util.Locale

/** Deep link action names are matched without regard to case. */
object ActionNames {
    @JvmStatic
    fun normalize(name: String): String = name.uppercase(Locale.ROOT)
}
