/*
 * Checks the link handlers' matches rules on literal URLs, with no app running.
 * CartWishlistHandler needs baseUrl set before matching, matches only links under that base, and
 * records in isCartTarget which tab its latest match chose.
 */
package deeplink

import org.junit.Assert.assertEquals
import org.junit.Test

class LinkHandlerRulesTest {

    @Test
    fun eachHandlerClaimsOnlyItsLinks() {
        val cartWishlist = CartWishlistHandler().apply { baseUrl = "https://www.shop.example" }
        // a url holding both goes to the cart; the wishlist start page stays in the web view
        assertEquals(true, cartWishlist.matches("https://www.shop.example/cart?from=/wishlist"))
        assertEquals(true, cartWishlist.isCartTarget)
        assertEquals(true, cartWishlist.matches("https://www.shop.example/wishlist"))
        assertEquals(false, cartWishlist.isCartTarget)
        assertEquals(false, cartWishlist.matches("https://www.shop.example/wishlist/start"))
        assertEquals(false, cartWishlist.matches("https://other.example/cart"))

        val tel = TelUrlHandler()
        // The tel handler claims tel, mailto and whatsapp links but not a shop web page.
        assertEquals(listOf(true, true, true, false),
            listOf("tel:0301234", "mailto:a@shop.example", "whatsapp://send", "https://www.shop.example/").map(tel::matches))

        val maps = MapsUrlHandler()
        // The maps handler also claims a pdf path on the shop, along with a geo link.
        assertEquals(listOf(true, true, false),
            listOf("https://www.shop.example/agb.pdf", "geo:52.5,13.4", "https://www.shop.example/").map(maps::matches))
    }
}
