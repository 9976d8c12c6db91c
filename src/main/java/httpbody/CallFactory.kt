/*
 * Declares how a Call is made from a request and options, with a shared DefaultCallFactory as the
 * default.
 */
package httpbody

import common.DefaultCallFactory
import java.io.IOException

interface CallFactory {
    @Throws(IOException::class)
    fun newCall(request: Request, options: CallOptions): Call

    companion object {
        val DEFAULT: DefaultCallFactory = DefaultCallFactory()
    }
}
