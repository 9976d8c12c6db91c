/*
 * Gathers unrelated helpers behind one class that also acts as a mapper, failure listener, flag
 * supplier and transformer. Instance methods copy a bundled asset into app storage and decide
 * whether the bundled copy is newer by comparing the parsed metadata dates of both copies. The
 * companion holds stateless utilities: a Poly1305 tag over 26-bit limbs built on two little-endian
 * word helpers, recursive conversion between org.json trees and Kotlin maps and lists, index-range
 * checks that build their error text, and a per-device anonymous id kept in shared preferences.
 * None of the instance methods keep state between calls, so they can be used in any order.
 */
package app.util

import android.content.Context
import android.util.Log
import api.ApiResponse
import app.auth.EmailSignInTask
import app.helpers.ErrorFormatter
import appcontext.ContextProvider
import assets.AssetFile
import assets.RemoteAssetManager
import com.google.android.gms.internal.measurement.d4_2
import com.google.android.gms.internal.measurement.d5_2
import com.google.android.gms.internal.measurement.e5_2
import com.google.android.gms.internal.measurement.f5_2
import com.google.android.gms.internal.measurement.j_2
import com.google.android.gms.internal.measurement.l9_2
import com.google.android.gms.internal.measurement.l_2
import com.google.android.gms.internal.measurement.p_2
import com.google.android.gms.internal.measurement.t_2
import com.google.mlkit.vision.common.internal.MobileVisionBase
import events.EventLogger
import flags.FlagRegistry
import flags.FlagSupplier
import functional.Mapper
import java.io.File
import java.io.InputStreamReader
import java.io.Serializable
import java.util.Arrays
import java.util.UUID
import logging.Logger2
import mapping.AppUpdateInformationMapper
import mapping.GsonProvider
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import parser.AssetParser
import pipeline.Transformer
import prefs2.CrashReporting
import safety.CrashShield
import tasks.FailureListener
import update.AppUpdateInformation
import views.ViewBindings

class ConfigHelper : Mapper, FailureListener, FlagSupplier, Transformer {

    /**
     * Replaces the app-private file named by the asset with a fresh copy of the bundled asset; a
     * null asset does nothing and any failure is only logged, never thrown.
     */
    fun copyAssetToFile(context: Context, assetFile: AssetFile?) {
        if (assetFile == null) {
            return
        }
        val fileName = assetFile.fileName
        try {
            // Deleting first means the copy always starts from an empty file rather than relying
            // on the output mode alone.
            context.deleteFile(fileName)
            context.assets.open(assetFile.assetName, Context.MODE_PRIVATE).use { input ->
                context.openFileOutput(fileName, Context.MODE_PRIVATE).use { output ->
                    input.copyTo(output)
                }
            }
        } catch (e: Throwable) {
            Logger2.logError(this, "Failed to copy from assets, error: " + e.message)
        }
    }

    /**
     * Returns true only when the bundled asset's metadata date is strictly later than the stored
     * file's; every failure, missing file, unparsable asset or missing date yields false.
     */
    fun isAssetNewer(manager: RemoteAssetManager, context: Context, assetFile: AssetFile?): Boolean {
        if (assetFile == null) {
            return false
        }
        try {
            val file = File(context.filesDir, assetFile.fileName)
            if (!file.exists()) {
                return false
            }
            val parser = AssetParser(manager)
            // An existing file whose text cannot be parsed counts as outdated, so this returns
            // true before the bundled asset is even read.
            val fileMetadata = parser.parse(ViewBindings.shared.readText(file)) ?: return true
            // The bundled asset is read through the context from ContextProvider, not the context
            // passed in; if that yields null the parse gets null text.
            val assetText = ContextProvider.instance.currentContext()?.applicationContext
                ?.assets?.open(assetFile.assetName, Context.MODE_PRIVATE)
                ?.use { InputStreamReader(it, Charsets.UTF_8).readText() }
            val assetMetadata = parser.parse(assetText) ?: return false
            val assetDate = assetMetadata.lastModified()
            val fileDate = fileMetadata.lastModified()
            // Both dates must be present; equal dates count as not newer.
            return assetDate != null && fileDate != null && assetDate > fileDate
        } catch (e: Throwable) {
            Logger2.logError(
                this,
                "Failed to compare asset (" + assetFile.assetName + ") with file (" + assetFile.fileName + "), error: " + e.message
            )
            return false
        }
    }

    companion object {
        /**
         * The class has no fields of its own, so these six shared instances behave alike.
         */
        val primary = ConfigHelper()
        val secondary = ConfigHelper()
        val tertiary = ConfigHelper()
        val quaternary = ConfigHelper()
        val quinary = ConfigHelper()
        val senary = ConfigHelper()

        /**
         * Computes a 16-byte Poly1305 tag: key bytes 0 to 15 give r, key bytes 16 to 31 give s,
         * and the message is folded in 16-byte blocks modulo 2^130 - 5. For an empty message no
         * block runs, h stays 0 and the tag equals key bytes 16 to 31.
         */
        fun poly1305Mac(key: ByteArray, message: ByteArray): ByteArray {
            require(key.size == 32) { "The key length in bytes must be 32." }

            //Clamp r.
            val r0 = readUnsignedIntLe(0, key) and 0x3ffffffL
            // Each limb takes 26 bits starting 26 bits after the previous one, so reads step 3
            // bytes and shift by 2 more bits each time; the masks also clear the clamped bits.
            val r1 = (readUnsignedIntLe(3, key) shr 2) and 0x3ffff03L
            val r2 = (readUnsignedIntLe(6, key) shr 4) and 0x3ffc0ffL
            val r3 = (readUnsignedIntLe(9, key) shr 6) and 0x3f03fffL
            val r4 = (readUnsignedIntLe(12, key) shr 8) and 0xfffffL
            // Since 2^130 is 5 modulo p, products that pass limb 4 wrap back multiplied by 5;
            // precomputing r times 5 saves work inside the loop.
            val s1 = r1 * 5
            val s2 = r2 * 5
            val s3 = r3 * 5
            val s4 = r4 * 5

            var h0 = 0L
            var h1 = 0L
            var h2 = 0L
            var h3 = 0L
            var h4 = 0L

            // Rounds up, so a 33-byte message gives 3 blocks, the last holding 1 byte.
            val numBlocks = (message.size + 15) / 16
            val block = ByteArray(17) //Block length is 16 + Terminating 0x01-byte is 17.

            for (i in 0 until numBlocks) {
                val blockSize = minOf(16, message.size - i * 16)

                //If the block is smaller than 16-bytes it's zero padded at the bottom.
                System.arraycopy(message, i * 16, block, 0, blockSize)
                // The 0x01 marker goes right after the data; for a full block it lands in
                // block[16], which limb 4 picks up at bit 24, that is bit 128 overall.
                block[blockSize] = 0x01

                if (blockSize != 16) {
                    // The buffer is reused between blocks, so bytes left from the previous block,
                    // including block[16], must be zeroed for a short final block.
                    Arrays.fill(block, blockSize + 1, 17, 0.toByte())
                }

                //Read the block as five 26-bit limbs.
                val block0 = readUnsignedIntLe(0, block) and 0x3ffffffL
                val block1 = (readUnsignedIntLe(3, block) shr 2) and 0x3ffffffL
                val block2 = (readUnsignedIntLe(6, block) shr 4) and 0x3ffffffL
                val block3 = (readUnsignedIntLe(9, block) shr 6) and 0x3ffffffL
                val block4 = ((readUnsignedIntLe(12, block) shr 8) and 0x3ffffffL) or (block[16].toLong() shl 24)

                //Add the block to the current cumulator value.
                h0 += block0
                h1 += block1
                h2 += block2
                h3 += block3
                h4 += block4

                //Multiply the cumulator value by r with partial carries.
                val d0 = h0 * r0 + h1 * s4 + h2 * s3 + h3 * s2 + h4 * s1
                val d1 = h0 * r1 + h1 * r0 + h2 * s4 + h3 * s3 + h4 * s2 + (d0 shr 26)
                val d2 = h0 * r2 + h1 * r1 + h2 * r0 + h3 * s4 + h4 * s3 + (d1 shr 26)
                val d3 = h0 * r3 + h1 * r2 + h2 * r1 + h3 * r0 + h4 * s4 + (d2 shr 26)
                val d4 = h0 * r4 + h1 * r3 + h2 * r2 + h3 * r1 + h4 * r0 + (d3 shr 26)

                //Partial reduction mod 2^130 - 5 and update of the cumulator value.
                h4 = d4 and 0x3ffffffL
                // The carry out of d4 sits above bit 130, so it is multiplied by 5 and added back
                // into limb 0.
                val d5 = (d4 shr 26) * 5 + (d0 and 0x3ffffffL)
                h2 = d2 and 0x3ffffffL
                h3 = d3 and 0x3ffffffL
                h0 = d5 and 0x3ffffffL
                h1 = (d1 and 0x3ffffffL) + (d5 shr 26)
            }

            //Carry and final reduce.
            var cy = h1 shr 26; h1 = h1 and 0x3ffffffL
            h2 += cy; cy = h2 shr 26; h2 = h2 and 0x3ffffffL
            h3 += cy; cy = h3 shr 26; h3 = h3 and 0x3ffffffL
            h4 += cy; cy = h4 shr 26; h4 = h4 and 0x3ffffffL
            h0 += 5 * cy; cy = h0 shr 26; h0 = h0 and 0x3ffffffL
            h1 += cy

            // g is h + 5, and removing 2^26 from the top limb then subtracts 2^130, so g equals h
            // - p.
            val g0: Long = h0 + 5; cy = g0 shr 26; val g0_ = g0 and 0x3ffffffL
            val g1: Long = h1 + cy; cy = g1 shr 26; val g1_ = g1 and 0x3ffffffL
            val g2: Long = h2 + cy; cy = g2 shr 26; val g2_ = g2 and 0x3ffffffL
            val g3: Long = h3 + cy; cy = g3 shr 26; val g3_ = g3 and 0x3ffffffL
            val g4: Long = h4 + cy - 0x04000000

            // c is all ones when g4 is negative, meaning h < p, and zero otherwise; the selection
            // below uses it as a bit mask.
            val c = g4 shr 63

            //Select h if h < p, or h + -p if h >= p.
            h0 = (h0 and c) or (g0_ and c.inv())
            h1 = (h1 and c) or (g1_ and c.inv())
            h2 = (h2 and c) or (g2_ and c.inv())
            h3 = (h3 and c) or (g3_ and c.inv())
            h4 = (h4 and c) or (g4 and c.inv())

            //Add the 128-bit number stored at the key.
            val f0 = readUnsignedIntLe(16, key) + ((h0 or (h1 shl 26)) and 0xffffffffL)
            val f1 = readUnsignedIntLe(20, key) + (((h1 shr 6) or (h2 shl 20)) and 0xffffffffL) + (f0 shr 32)
            val f2 = readUnsignedIntLe(24, key) + (((h2 shr 12) or (h3 shl 14)) and 0xffffffffL) + (f1 shr 32)
            val f3 = (readUnsignedIntLe(28, key) + (((h3 shr 18) or (h4 shl 8)) and 0xffffffffL) + (f2 shr 32)) and 0xffffffffL

            //Generate tag from the first 4 bytes of each field/word.
            val tag = ByteArray(16)
            writeUnsignedIntLe(tag, f0 and 0xffffffffL, 0)
            writeUnsignedIntLe(tag, f1 and 0xffffffffL, 4)
            writeUnsignedIntLe(tag, f2 and 0xffffffffL, 8)
            writeUnsignedIntLe(tag, f3, 12)
            return tag
        }

        /**
         * Returns the device id held by EventLogger, loading it from shared preferences or
         * creating and saving a random UUID with a fixed suffix on first use.
         */
        fun getOrCreateAnonymousDeviceId(context: Context): String {
            if (EventLogger.getAnonymousAppDeviceGuid() == null) {
                // Checked again under the lock so two threads arriving together create and save
                // only one id.
                synchronized(EventLogger.getStaticLock()) {
                    if (EventLogger.getAnonymousAppDeviceGuid() == null) {
                        val preferences = context.getSharedPreferences("com.facebook.sdk.appEventPreferences", 0)
                        val string = preferences
                            .getString("anonymousAppDeviceGUID", null)
                        // EventLogger is assigned only while CrashShield reports it enabled, and
                        // assignment errors go to CrashShield instead of propagating.
                        if (!CrashShield.isDisabled(EventLogger::class.java)) {
                            try {
                                EventLogger.anonymousAppDeviceGuid = string
                            } catch (e1: Throwable) {
                                CrashShield.handleError(EventLogger::class.java, e1)
                            }
                        }

                        if (EventLogger.getAnonymousAppDeviceGuid() == null) {
                            val generatedId = UUID.randomUUID().toString() + "XZ"
                            if (!CrashShield.isDisabled(EventLogger::class.java)) {
                                try {
                                    EventLogger.anonymousAppDeviceGuid = generatedId
                                } catch (e1: Throwable) {
                                    CrashShield.handleError(EventLogger::class.java, e1)
                                }
                            }
                            // Saves whatever EventLogger now returns, so the stored value matches
                            // the id handed back.
                            context.getSharedPreferences("com.facebook.sdk.appEventPreferences", 0)
                                .edit()
                                .putString("anonymousAppDeviceGUID", EventLogger.getAnonymousAppDeviceGuid())
                                .apply()
                        }
                    }
                }
            }

            return checkNotNull(EventLogger.getAnonymousAppDeviceGuid())
        }

        /**
         * Builds a list in array order, turning nested objects into maps and nested arrays into
         * lists; other values, including JSONObject.NULL, are kept as they are.
         */
        fun jsonArrayToList(jsonArray: JSONArray): ArrayList<Any?> {
            val items = arrayListOf<Any?>()
            for (i in 0 until jsonArray.length()) {
                val value = jsonArray[i]

                val nextItem = when (value) {
                    is JSONObject -> jsonToMap(value)
                    is JSONArray -> jsonArrayToList(value)
                    else -> value
                }
                items.add(nextItem)
            }
            return items
        }

        /**
         * LinkedHashMap keeps the order in which the object yields its keys; nesting is converted
         * through jsonArrayToList and this method.
         */
        fun jsonToMap(jsonObject: JSONObject): LinkedHashMap<String, Any?> {
            val map = LinkedHashMap<String, Any?>()
            jsonObject.keys().asSequence().forEach { key: String ->
                val value = jsonObject[key]
                when (value) {
                    is JSONObject -> map[key] = jsonToMap(value)
                    is JSONArray -> map[key] = jsonArrayToList(value)
                    else -> map[key] = value
                }
            }
            return map
        }

        /**
         * Drops every key whose value is null in jsonToStringMap, so {"a":"x","b":null} becomes
         * {"a":"x"}.
         */
        fun jsonToNonNullStringMap(jsonObject: JSONObject): Map<String, String> {
            return jsonToStringMap(jsonObject)
                .mapNotNull {
                    it.value
                        ?.run { it.key to it.value as String }
                }
                .associate { it }
        }

        fun jsonToStringMap(jsonObject: JSONObject): LinkedHashMap<String, String?> {
            val map = LinkedHashMap<String, String?>()
            jsonObject.keys().asSequence().forEach { key: String ->
                val value = try {
                    // Values are read as strings, so a number 5 becomes "5"; a value whose string
                    // form is "null" is stored as a null entry.
                    jsonObject.getString(key).takeUnless { it == "null" }
                } catch (e: JSONException) {
                    null
                }
                map[key] = value
            }
            return map
        }

        /**
         * Copies keys of each non-null object in argument order; a later object's value replaces
         * an earlier one for the same key, so merging {"a":1} then {"a":2} gives {"a":2}.
         */
        fun mergeJsonObjects(vararg jsonObjects : JSONObject?): JSONObject {
            require(jsonObjects.isNotEmpty()) {
                "Argument must not be empty array!"
            }

            // Rejects the call when every element is null, for example a single null argument.
            require((jsonObjects.count { it == null}) != jsonObjects.size) {
                "Argument must contain at least one not null element!"
            }

            val mergedJson = JSONObject()
            for (jsonObject in jsonObjects) {
                if (jsonObject == null) {
                    continue
                }

                jsonObject.keys()?.run {
                    while (hasNext()) {
                        try {
                            val key = next()
                            // A JSONException on one key is printed and skipped, and the merge
                            // goes on with the remaining keys.
                            mergedJson.put(key, jsonObject[key])
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    }
                }
            }

            return mergedJson
        }


        /**
         * Reads four bytes at offset as a little-endian unsigned value; bytes 01 00 00 80 give
         * 0x80000001, and the final mask removes the sign extension that toLong would add. offset
         * + 3 must be inside the array.
         */
        fun readUnsignedIntLe(offset: Int, bytes: ByteArray): Long {
            return (
                    (bytes[offset].toInt() and 0xff) or
                            ((bytes[offset + 1].toInt() and 0xff) shl 8) or
                            ((bytes[offset + 2].toInt() and 0xff) shl 16) or
                            ((bytes[offset + 3].toInt() and 0xff) shl 24)
                    ).toLong() and 0xffffffffL
        }

        /**
         * Writes the low 32 bits of value as four little-endian bytes at offset; any higher bits
         * are dropped.
         */
        fun writeUnsignedIntLe(bytes: ByteArray, value: Long, offset: Int) {
            var value = value
            for (i in 0..3) {
                bytes[offset + i] = (value and 0xffL).toByte()
                value = value shr 8
            }
        }

        /**
         * Values already of type f5_2 or e5_2 are returned unchanged; otherwise Serializable
         * values go into e5_2 and all others into f5_2.
         */
        fun wrapValue(value: d5_2): d5_2 {
            return if (value is f5_2 || value is e5_2) {
                value
            } else if (value is Serializable) {
                e5_2(value)
            } else {
                f5_2(value)
            }
        }

        /**
         * Looks up call.a in scope first, so a member with that name takes precedence over the
         * built-in hasOwnProperty branch. A found member that is not a j_2 raises
         * IllegalArgumentException, and an unknown name other than hasOwnProperty does too.
         */
        fun invokeFunctionCall(
            scope: l_2,
            call: t_2,
            task: EmailSignInTask,
            args: ArrayList<p_2>
        ): p_2 {
            val name = call.a
            return if (scope.c(name)) {
                val value = scope.k(name)
                if (value !is j_2) {
                    throw IllegalArgumentException(String.format("%s is not a function", name))
                } else {
                    value.d(task, args)
                }
            } else if ("hasOwnProperty" == name) {
                // Runs before args[0] is read; the first argument is then passed through
                // task.accept and its b() result is looked up with scope.c to choose between
                // p_2.v2 and p_2.w2.
                d4_2.h("hasOwnProperty", 1, args)
                if (scope.c(
                        (task.accept(args[0] as p_2)
                        ).b())
                ) p_2.v2 else p_2.w2
            } else {
                throw IllegalArgumentException(
                    String.format(
                        "Object has no function %s",
                        name
                    )
                )
            }
        }
        /**
         * Accepts 0 <= index < size; index 5 with size 3 throws IndexOutOfBoundsException "index
         * (5) must be less than size (3)", while a non-negative index with a negative size throws
         * IllegalArgumentException.
         */
        fun checkIndex(index: Int, size: Int) {
            if (index >= 0 && index < size) {
                return
            }
            val message = if (index >= 0) {
                if (size < 0) {
                    throw IllegalArgumentException(
                        ErrorFormatter.format(
                            "negative size: ",
                            size
                        )
                    )
                }
                MessageFormatter.format("%s (%s) must be less than size (%s)", "index", index, size)
            } else {
                MessageFormatter.format("%s (%s) must not be negative", "index", index)
            }
            throw IndexOutOfBoundsException(message)
        }
        /**
         * Unlike checkIndex, index may equal size, so index 3 with size 3 passes.
         */
        fun checkPositionIndex(index: Int, size: Int) {
            if (index < 0 || index > size) {
                throw IndexOutOfBoundsException(badPositionIndexMessage(index, size, "index"))
            }
        }
        /**
         * Accepts 0 <= start <= end <= size, and the message names the first bound that fails:
         * start 2, end 1, size 5 reports the end being less than the start. With start 0, end 0
         * and size -1, the start check reaches badPositionIndexMessage, which throws
         * IllegalArgumentException for the negative size.
         */
        fun checkPositionIndexes(start: Int, end: Int, size: Int) {
            if (start < 0 || end < start || end > size) {
                throw IndexOutOfBoundsException(
                    if (start in 0..size) {
                        if (end in 0..size) {
                            MessageFormatter.format(
                                "end index (%s) must not be less than start index (%s)",
                                end, start
                            )
                        } else {
                            badPositionIndexMessage(end, size, "end index")
                        }
                    } else {
                        badPositionIndexMessage(start, size, "start index")
                    }
                )
            }
        }
        /**
         * A negative index is reported before size is checked, so index -1 with size -4 still gets
         * the "must not be negative" message.
         */
        fun badPositionIndexMessage(index: Int, size: Int, desc: String): String {
            if (index < 0) {
                return MessageFormatter.format("%s (%s) must not be negative", desc, index)
            }
            if (size < 0) {
                throw IllegalArgumentException(
                    ErrorFormatter.format(
                        "negative size: ",
                        size
                    )
                )
            }

            return MessageFormatter.format(
                "%s (%s) must not be greater than size (%s)",
                desc, index, size)
        }
        /**
         * Recursively converts a map to a JSONObject, turning nested maps and lists via
         * toJsonObject and toJsonArray; a non-String key throws ClassCastException, and
         * JSONException from put is rethrown as IllegalArgumentException.
         */
        fun toJsonObject(map: Map<*, *>): JSONObject {
            val jsonObject = JSONObject()
            try {
                for ((key, value) in map) {
                    key as String
                    when (value) {
                        is Map<*, *> -> {
                            jsonObject.put(key, toJsonObject(value))
                        }
                        is List<*> -> {
                            jsonObject.put(key, toJsonArray(value))
                        }
                        else -> {
                            jsonObject.put(key, value)
                        }
                    }
                }
            } catch (e: JSONException) {
                throw IllegalArgumentException(e)
            }
            return jsonObject
        }

        /**
         * Converts nested lists and maps recursively and appends every other element as it is,
         * keeping list order.
         */
        fun toJsonArray(list: List<*>): JSONArray {
            val arrayList = JSONArray()
            for (value in list) {
                when (value) {
                    is List<*> -> {
                        arrayList.put(toJsonArray(value))
                    }
                    is Map<*, *> -> {
                        arrayList.put(toJsonObject(value))
                    }
                    else -> {
                        arrayList.put(value)
                    }
                }
            }
            return arrayList
        }
        /**
         * Both arrays hold 15 entries in matching order; the alias array repeats "_sno" and
         * "_sid", matching the two session-number names and the two session-id names.
         */
        val reservedUserProperties = arrayOf(
            "firebase_last_notification",
            "first_open_time",
            "first_visit_time",
            "last_deep_link_referrer",
            "user_id",
            "last_advertising_id_reset",
            "first_open_after_install",
            "lifetime_user_engagement",
            "session_user_engagement",
            "non_personalized_ads",
            "ga_session_number",
            "ga_session_id",
            "last_gclid",
            "session_number",
            "session_id"
        )
        val reservedParamAliases = arrayOf(
            "_ln",
            "_fot",
            "_fvt",
            "_ldl",
            "_id",
            "_lair",
            "_fi",
            "_lte",
            "_se",
            "_npa",
            "_sno",
            "_sid",
            "_lgclid",
            "_sno",
            "_sid"
        )
        var cachedSettings: AppContextHolder? = null

    }

    override fun get(): Any? {
        FlagRegistry.entries
        return l9_2.b.d().n()
    }
    /**
     * Logs at error level (6) only when the logger's tag allows it, adding the logger's prefix
     * when one is set.
     */
    override fun onFailure(exception: Exception) {
        val logger = MobileVisionBase.e
        if (Log.isLoggable(logger.tag, 6)) {
            val prefix = logger.prefix
            Log.e(
                "MobileVisionBase",
                if (prefix != null) prefix + "Error preloading model resource" else "Error preloading model resource",
                exception
            )
        }
    }
    /**
     * The argument must be an ApiResponse or the cast throws ClassCastException; the mapper's
     * result is likewise cast to AppUpdateInformation.
     */
    override fun apply(p0: Any?): Any? {
        val response = p0 as ApiResponse
        CrashReporting.log("Processing appUpdateInformation call")
        GsonProvider.gson
        return AppUpdateInformationMapper().apply(response) as AppUpdateInformation
    }
}
