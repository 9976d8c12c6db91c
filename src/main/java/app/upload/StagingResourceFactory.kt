/*
 * Builds a POST request that uploads an image Uri to the staging resources endpoint, wrapping
 * either a file descriptor or the content Uri as a single "file" parameter. Any other scheme is
 * rejected with t_2.
 */
package app.upload

import app.actions.l0_2
import android.net.Uri
import android.os.Bundle
import android.os.ParcelFileDescriptor
import java.io.File
import java.io.FileNotFoundException
import app.handlers.a_2
import app.handlers.d0_2
import app.handlers.i0_2
import app.handlers.t_2
import tk.m_2

object StagingResourceFactory {

    @JvmStatic
    @Throws(FileNotFoundException::class)
    fun createStagingRequest(handler: a_2?,
                             uri: Uri,
                             callback: l0_2?): d0_2 {
        // A file Uri with a null path skips the first branch, fails the content check and ends in
        // the throw.
        val imagePath = uri.path

        return when {

            // If the image Uri is a file
            m_2.x0("file", uri.scheme) && imagePath != null -> {
                val file = File(imagePath)
                // Opening a missing file raises FileNotFoundException, which the @Throws
                // declaration exposes to Java callers.
                val descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
                val attachment = d0_2.f_2(descriptor)

                val params = Bundle(1).apply {
                    putParcelable("file", attachment)
                }

                d0_2(handler, "me/staging_resources", params, i0_2.POST, callback)
            }

            // Wrap the content Uri as a parcelable resource
            m_2.x0("content", uri.scheme) -> {
                val attachment = d0_2.f_2(uri)

                val params = Bundle(1).apply {
                    putParcelable("file", attachment)
                }

                d0_2(handler, "me/staging_resources", params, i0_2.POST, callback)
            }

            // Reject any other Uri scheme
            else -> throw t_2("The image Uri must be either a file:// or content:// Uri")
        }
    }
}
