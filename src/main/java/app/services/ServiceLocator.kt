/*
 * Exposes four services, each fetched from a0_2.h0() on first access and then cached by Kotlin's
 * synchronized lazy delegate. If a supplier throws, the next access retries it.
 */
package app.services

import android.content.Context
import mk.a0_2

class ServiceLocator(val context: Context) {

    val firstService: Any by lazy(FirstLazy)

    val secondService: Any by lazy(SecondLazy)

    /**
     * FourthLazy supplies thirdService and FourthLazyAlt supplies fourthService, despite their
     * names.
     */
    val thirdService: Any by lazy(FourthLazy)

    val fourthService: Any by lazy(FourthLazyAlt)

    object FourthLazyAlt : () -> Any {
        // Called by 'lazy' above.
        override operator fun invoke(): Any {
            return a0_2.h0().fourthService()
        }
    }

    object FourthLazy : () -> Any {
        // Called by 'lazy' above.
        override operator fun invoke(): Any {
            return a0_2.h0().thirdService()
        }
    }

    object SecondLazy : () -> Any {
        // Called by 'lazy' above.
        override operator fun invoke(): Any {
            return a0_2.h0().secondService()
        }
    }

    object FirstLazy : () -> Any {
        // Called by 'lazy' above.
        override operator fun invoke(): Any {
            return a0_2.h0().firstService()
        }
    }
}
