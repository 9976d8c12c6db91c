package kl

import java.io.EOFException
import kl.Buffer
import jl.Options
import jl.Segment

/**
 * Reads [newline] bytes as a UTF-8 string and skips the line terminator, which is either '\n' or
 * '\r\n'.
 */
@Throws(EOFException::class)
public fun Buffer.readUtf8Line(newline: Long): String =
  when {
    // newline is the index of '\n'. Example: for "ab\r\n" with newline 3, "ab" is read and 2 bytes
    // are skipped.
    newline > 0 && this[newline - 1] == '\r'.code.toByte() -> {
      // Read everything until '\r\n', then skip the '\r\n'.
      val result = readString(newline - 1L, Charsets.UTF_8)
      skip(2L)
      result
    }
    else -> {
      // Read everything until '\n', then skip the '\n'.
      val result = readString(newline, Charsets.UTF_8)
      skip(1L) // Skip the '\n'.
      result
    }
  }

/**
 * Lowercase digits, where index 0 to 15 gives the matching hex character.
 */
@JvmField
val HEX_DIGITS: ByteArray = "0123456789abcdef".toByteArray(Charsets.UTF_8)

/**
 * Walks the `options` trie over the buffered bytes without consuming them. Returns the index of
 * the matched option; on a mismatch, the index of the longest matched prefix option or `-1`; and
 * `-2` if [mayHaveMore] is set and the buffered bytes ran out first.
 */
public fun Buffer.select(options: Options, mayHaveMore: Boolean): Int {
  // An empty buffer gives -2 when more data may arrive, and -1 otherwise.
  val head = this.head ?: return if (mayHaveMore) -2 else -1
  var s: Segment? = head
  var data: ByteArray = head.data
  var pos: Int = head.pos
  var limit: Int = head.limit
  val trie: IntArray = options.trie
  var triePos: Int = 0
  var prefixIndex: Int = -1

  trieWalk@ while (true) {
    // Node layout: a negative first int is a scan of that many bytes, and a non-negative one is a
    // select among that many bytes. The second int is a prefix option index or -1.
    var scanOrSelect: Int = trie[triePos++]
    val possiblePrefixIndex: Int = trie[triePos++]
    val nextStep: Int
    if (possiblePrefixIndex != -1) {
      prefixIndex = possiblePrefixIndex
    }
    // The prefix is recorded before the end-of-data check, so an option ending exactly at the
    // buffer end still counts.
    if (s == null) {
      break
    }

    // Scan or select and follow one step.
    if (scanOrSelect < 0) {
      // Scan until the next non-equal value, and then jump to the corresponding next step.
      val scanByteCount = -1 * scanOrSelect
      val trieStop = triePos + scanByteCount
      while (true) {
        // Masking to 0..255 keeps negative bytes comparable with the trie ints.
        val byte = data[pos++].toInt() and 0xff
        val equalOrNot = trie[triePos++]
        if (byte != equalOrNot) {
          // Didn't match. We're done.
          return prefixIndex
        }
        val scanComplete = triePos == trieStop

        // Advance to the next segment when this one is exhausted.
        if (pos == limit) {
          var currSegment = s
          currSegment = currSegment!!.next
          s = currSegment
          s.let { notNull -> pos = notNull!!.pos
          limit = notNull.limit
          data = notNull.data}

          // Segments form a ring, so coming back to head means the buffered bytes are used up.
          if (currSegment === head) {
            // Running out mid-scan ends the walk, which gives -2 if mayHaveMore and otherwise the
            // prefix.
            if (!scanComplete) break@trieWalk
            s = null // We were exhausted at the same point we were done scanning.
          }
        }

        if (scanComplete) {
          nextStep = trie[triePos]
          break
        }
      }
    } else {
      // Select one byte. Check if that's what we're looking for.
      val byteA = data[pos++].toInt() and 0xff
      val selectByteCount = scanOrSelect
      var selectLimit = triePos + selectByteCount
      while (true) {
        if (triePos == selectLimit) return prefixIndex // No option matches; fall back to the prefix.

        if (byteA == trie[triePos]) {
          // Next steps follow the select bytes in the same order. With 3 bytes at
          // triePos..triePos+2, the steps sit at triePos+3..triePos+5.
          nextStep = trie[triePos + selectByteCount]
          if (pos == limit) {
            s = s!!.next
            s.let { notNull -> pos = notNull!!.pos
            limit = notNull.limit
            data = notNull.data}

            if (s === head) {
              s = null // No more segments! The next trie node will be our last.
            }
          }
          break
        }

        triePos++
      }
    }

    // See if we can advance to the next trie node.
    if (nextStep >= 0) return nextStep
    triePos = -nextStep
  }

  if (mayHaveMore) return -2
  return prefixIndex
}
