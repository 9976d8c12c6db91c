/*
 * Wraps one shared SecureRandom for bounded integers and creates random UUIDs.
 */
package util

import java.security.SecureRandom
import java.util.UUID
import kotlin.math.pow

object RandomUtils {
    private val random: SecureRandom = SecureRandom()

    /**
     * 2^16 - 1, that is 65535.
     */
    val maxChunkSize: Int = (2.0.pow(16.0) - 1).toInt()

    /**
     * The result lies in 0 until maxSize. Null means Int.MAX_VALUE, and a bound of zero or less
     * throws IllegalArgumentException.
     */
    fun nextRandomInt(maxSize: Int? = Int.MAX_VALUE): Int = random.nextInt(maxSize ?: Int.MAX_VALUE)

    fun newUuid(): UUID = UUID.randomUUID()
}
