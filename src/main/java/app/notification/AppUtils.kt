/*
 * Collects stateless helpers in one singleton object that also acts as a FileExportHandler whose
 * put does nothing and whose get returns null. The larger groups are host normalization, where
 * normalizeHost hands IPv6 text to decodeIpv6 and then reprints the 16 bytes in compressed form,
 * and opening external intent URIs, where handleUrl and resolveUriAvailability both pass the
 * parsed Intent through restrictToBrowsable before launching or querying. Another group builds
 * TrackRequest values from an activity or fragment; these read names through getContextName and
 * share TrackerCore.instance, which is created lazily under a lock on TrackerCore's class. The
 * only mutable state held here is the periodFormatter cache, filled by isoPeriodFormatter, and
 * database. The rest are small conversions for hex, dates, ranges, hash map capacities, coroutine
 * continuations and request counts kept in an AtomicLong.
 */
package app.notification

import android.app.Activity
import android.app.Application
import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.auth.EmailSignInTask
import app.export.FileExportHandler
import app.rx.ErrorHandlerPlugins
import app.services.ServiceLocator
import app.tracking.TrackingContext
import app.tracking.TrackingParam
import availability.AppAvailability
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.manager.RequestManagerRetriever
import com.zenvoto.NotificationOpenedActivity
import common.Buffer
import common.DeviceInfo
import continuations.CreatableContinuation
import continuations.InterceptableContinuation
import coroutinestart.ContextStartContinuation
import coroutinestart.EmptyContextStartContinuation
import events.EventReporter
import events.EventTracker
import handlers.CoreHandler
import hosts.HostUtil
import images.ImageRequests
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.PrintWriter
import java.io.StringWriter
import java.net.IDN
import java.net.InetAddress
import java.net.URISyntaxException
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Collections
import java.util.Locale
import java.util.concurrent.atomic.AtomicLong
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.random.Random
import launch.ActivityLauncher
import links.ExternalAppLinks
import logging.LogEventsKt
import options.OptionKey
import options2.OptionValue
import org.joda.time.format.PeriodFormatterBuilder
import org.joda.time.format.PeriodParser
import org.joda.time.format.PeriodPrinter
import platform.PlatformSupport
import requests.TrackRequest
import app.helpers.ErrorFormatter
import threads.ThreadChecks
import tracker.TrackerCore
import caldalin.android.sdk.data.CaldalinDatabase

object AppUtils : FileExportHandler {

    /**
     * Cache behind isoPeriodFormatter. It is null until the first access builds it, and assigning
     * null makes the next access build a new one.
     */
    var periodFormatter: EmailSignInTask? = null

    var database: CaldalinDatabase? = null

    /**
     * Implemented as a no-op, so values handed to the FileExportHandler put are dropped.
     */
    override fun put(f_: OptionKey?, g_: OptionValue?) {

    }

    /**
     * Returns null for every key, so lookups through the FileExportHandler never get a file from
     * this object.
     */
    override fun get(f_: OptionKey?): File? {
        return null
    }

    /**
     * Does not run the command immediately. It posts a runnable to the handler taken from the
     * dependency graph, so createCommand(intent) and run() execute later on that handler's thread,
     * after this call has returned. The provider value is cast to CoreHandler and its handler to
     * Handler, so an unexpected type throws ClassCastException here rather than later.
     */
    fun postIntentOnHandler(intent: Intent, serviceLocator: ServiceLocator) {
        val coreHandler = ErrorFormatter.dependencies().coreHandlerProvider().value as CoreHandler
        (coreHandler.handler as Handler).post {
            serviceLocator.createCommand(intent).run()
        }
    }


    /** Get stack trace in string */
    fun stackTraceToString(e: Exception): String {
        // Prints the full trace, including causes, into an in-memory writer. The PrintWriter is
        // flushed before reading so that any buffered text has reached the StringWriter.
        val sw = StringWriter()
        val pw = PrintWriter(sw)
        e.printStackTrace(pw)
        pw.flush()
        return sw.toString()
    }

    /**
     * Builds a US-locale pattern from two style codes 0 to 3, in the order of
     * java.text.DateFormat's FULL, LONG, MEDIUM and SHORT constants. The date part always ends
     * with a space before the time part. For example, dateStyle 2 with timeStyle 3 gives "MMM d,
     * yyyy h:mm a". Any code outside 0 to 3 throws IllegalArgumentException. Locale.US keeps month
     * names, day names and AM/PM markers in English whatever the device locale is.
     */
    fun getDateTimeFormat(dateStyle: Int, timeStyle: Int): SimpleDateFormat {
        val fullDateFormat = when (dateStyle) {
            0 -> "EEEE, MMMM d, yyyy"
            1 -> "MMMM d, yyyy"
            2 -> "MMM d, yyyy"
            3 -> "M/d/yy"
            else -> throw IllegalArgumentException("Unknown DateFormat style: $dateStyle")
        } + " "

        val time = when (timeStyle) {
            // Styles 0 and 1 share one pattern, and both include the time zone through z.
            0, 1 -> "h:mm:ss a z"
            2 -> "h:mm:ss a"
            3 -> "h:mm a"
            else -> throw IllegalArgumentException("Unknown DateFormat style: $timeStyle")
        }

        val fullDateTimeFormatSpec = fullDateFormat + time


        return SimpleDateFormat(fullDateTimeFormatSpec, Locale.US)
    }


    /** Joda formatter for ISO 8601 durations, created on first use. */
    val isoPeriodFormatter: EmailSignInTask
        get() {
            // Built on first access and cached in periodFormatter, so later calls return the same
            // instance without rebuilding it.
            if (periodFormatter == null) {
                // The order of the builder calls matters, because the separator block below reads
                // and rewrites builder.d as it stands after the date fields have been added.
                val builder = PeriodFormatterBuilder()
                val prefix = PeriodFormatterBuilder.e_2("P")
                builder.a(prefix, prefix)
                builder.b(0)
                builder.c("Y")
                builder.b(1)
                builder.c("M")
                builder.b(2)
                builder.c("W")
                builder.b(3)
                builder.c("D")

                // Separator between the date fields and the time fields
                var pairs: MutableList<Any?> = builder.d
                // When entries are present, the list is searched from its end for the latest
                // PeriodFormatterBuilder.f_2 entry. If one is found, pairs becomes a subList of
                // only the entries after it; otherwise it stays the whole list.
                if (pairs.size != 0) {
                    var index = pairs.size
                    var lastSeparator: PeriodFormatterBuilder.f_2? = null
                    while (--index >= 0) {
                        val pair = pairs[index]
                        if (pair is PeriodFormatterBuilder.f_2) {
                            lastSeparator = pair
                            // subList returns a view backed by builder.d, so the clear and add
                            // calls below change the builder's own list, not a copy.
                            pairs = pairs.subList(index + 1, pairs.size)
                            break
                        }
                        index--
                    }
                    // A found f_2 entry with nothing after it raises IllegalStateException instead
                    // of producing two f_2 entries side by side.
                    if (lastSeparator != null && pairs.size == 0) {
                        throw IllegalStateException("Cannot have two adjacent separators")
                    }
                    // The entries being replaced are first passed to PeriodFormatterBuilder.d, and
                    // its two results become the printer and parser of a new f_2. That same
                    // instance is then added twice in place of the removed entries.
                    val composite = PeriodFormatterBuilder.d(pairs)
                    pairs.clear()
                    val separator = PeriodFormatterBuilder.f_2(composite[0] as PeriodPrinter, composite[1] as PeriodParser)
                    pairs.add(separator)
                    pairs.add(separator)
                } else {
                    // With an empty list there is nothing to combine, so an f_2 built from
                    // PeriodFormatterBuilder.e_2.b for both roles is handed to builder.a instead.
                    val empty = PeriodFormatterBuilder.e_2.b
                    val separator = PeriodFormatterBuilder.f_2(empty, empty)
                    builder.a(separator, separator)
                }

                builder.b(4)
                builder.c("H")
                builder.b(5)
                builder.c("M")
                builder.b(9)
                builder.c("S")
                // The !! on the return relies on this assignment having run on this call or an
                // earlier one.
                periodFormatter = builder.e()
            }
            return periodFormatter!!
        }

    /**
     * Returns a canonical form of a host, or null when it cannot be parsed. Text containing a
     * colon is treated as IPv6, with or without square brackets, and is reprinted from its bytes.
     * Anything else goes through IDN to ASCII, is lowercased and is checked for forbidden
     * characters.
     */
    fun normalizeHost(host: String): String? {
        if (":" in host) {
            // IPv6 host: decode it and print it in its compressed form
            val inetAddress = when {
                // Strip surrounding square brackets.
                host.startsWith("[") && host.endsWith("]") -> decodeIpv6(1, host.length - 1, host)
                else -> decodeIpv6(0, host.length, host)
            } ?: return null

            val address = inetAddress.address

            // A 16-byte address is printed by hand, so the output has the shortest form no matter
            // how the input was written.
            if (address.size == 16) {
                // Find the longest run of zero groups (at least two groups long)
                var longest = 0
                // longestStart stays -1 when no run of two or more zero groups exists. The
                // assembly loop below then never meets it and prints all eight groups.
                var longestStart = -1
                var start = 0
                // Runs are measured in bytes, two per group, so the two-group minimum is a length
                // of 4. The comparison is strictly greater, so among runs of equal length the
                // first one wins. For example, in 2001:db8:0:0:0:0:0:1 the run starts at byte 4
                // and is 10 bytes long.
                while (start < address.size) {
                    var i = start
                    while (i < 16 && address[i].toInt() == 0 && address[i + 1].toInt() == 0) {
                        i += 2
                    }
                    val currentLength = i - start

                    if (currentLength > longest && currentLength >= 4) {
                        longestStart = start
                        longest = currentLength
                    }

                    // Jumps past the run and the group that ended it. That group is non-zero, or i
                    // has already reached 16, so it cannot start a run.
                    start = i + 2
                }

                // Assemble the String representation
                val result = Buffer()
                var i = 0
                // Trace for 2001:db8:0:0:0:0:0:1: "2001" is written, then ":db8", then at byte 4 a
                // single ":" is written and i jumps to 14, then ":1" follows, giving 2001:db8::1.
                // A run that reaches the end gets a second colon, so all zeros print as "::". A
                // run at the start, as in ::1, also ends up as a double colon, because the next
                // group adds its own separator.
                while (i < address.size) {

                    if (i == longestStart) {
                        result.writeByte(':'.code)
                        i += longest
                        if (i == 16) {
                            result.writeByte(':'.code)
                        }
                        continue
                    }

                    if (i > 0) {
                        result.writeByte(':'.code)
                    }

                    // Combines two bytes into one unsigned 16-bit group. Masking each byte with
                    // 0xff stops negative bytes from sign-extending into the high bits.
                    val group = (address[i].toInt() and 0xff shl 8) or (address[i + 1].toInt() and 0xff)
                    result.writeHexadecimalUnsignedLong(group.toLong())
                    i += 2
                }

                return result.readUtf8()
            }

            // Any length other than 4 here fails with AssertionError. A 4-byte result is returned
            // as InetAddress's dotted-quad text.
            if (address.size != 4) {
                throw AssertionError("Invalid IPv6 address: '$host'")
            }
            return inetAddress.hostAddress
        }

        return try {
            // IDN.toASCII turns Unicode labels into their ASCII-compatible xn-- form and throws
            // IllegalArgumentException for labels it rejects; the catch below turns that into
            // null. Lowercasing with Locale.US avoids locale-specific case rules such as the
            // Turkish dotless i.
            val asciiHost = IDN.toASCII(host).lowercase(Locale.US)

            // An empty conversion result is rejected here.
            if (asciiHost.isEmpty()) {
                return null
            }

            // Validate the host name
            var i = 0
            while (i < asciiHost.length) {

                // Rejects control characters up to 0x1f, DEL and everything above it, as well as
                // the space and the characters #%/:?@[\], any of which would change how a URL
                // around this host is split.
                if (asciiHost[i].code <= '\u001f'.code || asciiHost[i].code >= '\u007f'.code || asciiHost[i] in " #%/:?@[\\]") {
                    return null
                }
                i++
            }

            return asciiHost
        } catch (e: IllegalArgumentException) {
            null
        }
    }

    /**
     * Decodes an IPv6 address like 1111:2222:3333:4444:5555:6666:7777:8888 or ::1. This includes
     * carefully-formatted IPv4-mapped IPv6 addresses like 1111:2222:3333:4444:5555:6666:7.7.7.7.
     */
    fun decodeIpv6(pos1: Int, limit: Int, input: String): InetAddress? {
        // Parses input from pos1 up to limit into 16 bytes, writing each group big-endian at index
        // b. Malformed text returns null instead of throwing. The first "::" records in
        // compressBegin where compression began. After the loop, the bytes written after that
        // point are moved to the end of the array and the gap between is zeroed.
        val address = ByteArray(16)
        var b = 0
        var pos = pos1
        var compressBegin = -1
        var groupOffset = -1
        while (pos < limit) {

            // Checked at the top of each pass, so any text left after eight full groups returns
            // null before anything is written out of bounds.
            if (b == address.size) {
                return null // Too many groups.
            }

            // Example ::1: the "::" at position 0 sets b to 2 and compressBegin to 2. The group 1
            // is then written to bytes 2 and 3, leaving b at 4.
            if (pos + 2 <= limit && input.startsWith("::", pos)) {
                // Compression "::" delimiter, which is anywhere in the input, including its
                // prefix.
                if (compressBegin != -1) {
                    return null // Multiple "::" delimiters.
                }
                b += 2
                compressBegin = b
                // A "::" at the very end stops parsing, and the missing trailing groups come from
                // the compression step after the loop.
                if (pos + 2 == limit) break
                groupOffset = pos + 2
            } else {
                if (b != 0) {
                    // If we're past the first field, a ':' delimiter should separate fields.
                    if (!input.startsWith(":", pos)) {
                        // A '.' right after a group means that group was really the first octet of
                        // an IPv4 address. Parsing therefore restarts as decimal at groupOffset,
                        // the start of that group, instead of continuing as hex.
                        if (input.startsWith(".", pos)) {
                            // The last group is a dotted-quad IPv4 address; decode it in place.
                            val addressOffset = b - 2
                            var ipv4Byte = addressOffset
                            var ipv4Pos = groupOffset
                            var valid = false
                            // Each pass reads one decimal octet, with a '.' required before every
                            // octet but the first. The address is valid only when the input ends
                            // exactly after the fourth octet. A fifth octet, an empty octet, a
                            // leading zero as in 01, a value above 255, or reaching byte 16 all
                            // leave valid false.
                            ipv4@ while (true) {
                                if (ipv4Pos >= limit) {
                                    valid = ipv4Byte == addressOffset + 4
                                    break
                                }
                                if (ipv4Byte == 16) break
                                if (ipv4Byte != addressOffset) {
                                    if (input[ipv4Pos] != '.') break
                                    ipv4Pos++
                                }
                                var octet = 0
                                var end = ipv4Pos
                                while (end < limit) {
                                    val c = input[end]
                                    if (c < '0' || c > '9') break
                                    // A further digit after an initial 0 is a leading zero. The
                                    // labelled break leaves the whole IPv4 loop with valid still
                                    // false.
                                    if (octet == 0 && ipv4Pos != end) break@ipv4 // Leading zero.
                                    octet = octet * 10 + (c - '0')
                                    if (octet > 255) break@ipv4
                                    end++
                                }
                                if (end == ipv4Pos) break
                                address[ipv4Byte++] = octet.toByte()
                                ipv4Pos = end
                            }
                            if (!valid) {
                                return null
                            }
                            b += 2
                            // valid already requires that no input follows the dotted quad, so the
                            // main loop ends here.
                            break
                        }
                        return null // Wrong delimiter.
                    }
                    pos++
                }
                // Both for the first group and after a single ':' has been skipped, the group text
                // starts here.
                groupOffset = pos
            }

            // Read a big-endian hex number.
            pos = groupOffset
            // Reads as many hex digits as follow, then rejects the group if it has none or more
            // than four. So 12345 fails, and an accepted group never exceeds 0xffff.
            var value = 0
            while (pos < limit) {
                val hexDigit = HostUtil.parseHexDigit(input[pos])
                if (hexDigit == -1) break
                value = (value shl 4) + hexDigit
                pos++
            }
            val groupLength = pos - groupOffset
            if (groupLength == 0 || groupLength > 4) {
                return null // Group is the wrong size.
            }

            // We've successfully read a group. Assign its value to our byte array.
            address[b++] = (value ushr 8 and 0xff).toByte()
            address[b++] = (value and 0xff).toByte()
        }

        // If compression happened, move the bytes after it to the end of the address and zero the gap.
        if (b != address.size) {
            // Without a "::", the eight groups must have filled all 16 bytes.
            if (compressBegin == -1) {
                return null // Address didn't have compression or enough groups.
            }
            val compressLength = b - compressBegin
            System.arraycopy(address, compressBegin, address, 16 - compressLength, compressLength)
            Arrays.fill(address, compressBegin, 16 - b + compressBegin, 0.toByte())
        }

        // With a 16-byte array, getByAddress does no network lookup. It returns an Inet4Address
        // when the bytes form an IPv4-mapped address and an Inet6Address otherwise.
        return InetAddress.getByAddress(address)
    }

    /** Checks whether an installed activity can handle the given intent URI. */
    fun resolveUriAvailability(application: Application, eventTracker: EventTracker, uri: String): AppAvailability {
        // Answers AVAILABLE when at least one activity matches the restricted intent. An empty
        // result means UNAVAILABLE only for apps targeting below API 30; from API 30 on, package
        // visibility rules can hide installed apps from queryIntentActivities, so UNCERTAIN is
        // returned instead. Parse errors also give UNCERTAIN. Only a URISyntaxException is
        // reported as the externalAppUriSyntaxError event; other throwables are just logged.
        return try {
            val parseUri = Intent.parseUri(uri, Intent.URI_INTENT_SCHEME)
            restrictToBrowsable(parseUri)
            parseUri.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            val resolveActivities: List<ResolveInfo> =
                application.packageManager.queryIntentActivities(parseUri, 0)

            when {
                resolveActivities.isNotEmpty() -> AppAvailability.AVAILABLE
                isTargetSdkAtLeast30(application) -> AppAvailability.UNCERTAIN
                else -> AppAvailability.UNAVAILABLE
            }
        } catch (e: URISyntaxException) {
            val msg =
                "URISyntaxException was thrown when trying to resolve url: ${e.message}"
            ErrorFormatter.log(ExternalAppLinks, "$msg\nurl: $uri", null, 6)
            val event = LogEventsKt.errorEvent("externalAppUriSyntaxError", msg)
            event.addParams(pairToMap("url" to uri))
            EventReporter.report(eventTracker, event)
            AppAvailability.UNCERTAIN
        } catch (e: Throwable) {
            ErrorFormatter.log(ExternalAppLinks, "Failed to parse uri when trying to resolve url ($uri). error: ${e.message}", null, 6)
            AppAvailability.UNCERTAIN
        }
    }

    fun Any.hashCodeString(): String = hashCode().toString()

    /**
     * Limits an intent parsed from an outside URI. Only activities that declare the BROWSABLE
     * category can match, and the explicit component and selector that an intent: URI can carry
     * are cleared, so the URI cannot pick its target directly. Both callers apply this right after
     * Intent.parseUri.
     */
    private fun restrictToBrowsable(intent: Intent) {
        intent.addCategory(Intent.CATEGORY_BROWSABLE)
        intent.component = null
        intent.selector = null
    }

    /** [True] if the target SDK of this APK is API level 30 or higher **/
    fun isTargetSdkAtLeast30(context: Context): Boolean =  Build.VERSION_CODES.R <= context.applicationInfo.targetSdkVersion

    /**
     * Tries, in order, to launch the app for an intent URI, to load the URI's browser_fallback_url
     * in the given WebView, and to open the market page for the target package. Returns true when
     * the app launch or the fallback load succeeds; for the market step, it returns whatever
     * ActivityLauncher.launch reports. Parse failures and a missing package name return false.
     * URISyntaxException and ActivityNotFoundException are reported as events under the
     * caller-supplied names, while other throwables are only logged.
     */
    fun handleUrl(
        context: Context,
        view: WebView?,
        eventTracker: EventTracker,
        listener: ExternalAppLinks.Listener?,
        uri: String,
        mime: String?,
        notFoundEvtName: String?,
        errEvtName: String?
    ): Boolean {
        val intent: Intent
        try {
            intent = Intent.parseUri(uri, Intent.URI_INTENT_SCHEME)
            restrictToBrowsable(intent)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

            // With a MIME type, the parsed data URI is kept and set together with the normalized
            // type. When the URI has no data part, only the normalized type is set.
            if (mime != null) {
                val data = intent.data
                if (data == null || intent.setDataAndTypeAndNormalize(data, mime) == null) {
                    intent.setTypeAndNormalize(mime)
                }
            }
        } catch (e: URISyntaxException) {
            val msg =
                "URISyntaxException was thrown when trying to resolve url: ${e.message}"
            ErrorFormatter.log(ExternalAppLinks, "$msg\nurl: $uri", null, 6)
            val event = LogEventsKt.errorEvent(errEvtName, msg)
            event.addParams(pairToMap("url" to uri))
            EventReporter.report(eventTracker, event)
            return false
        } catch (e: Throwable) {
            ErrorFormatter.log(ExternalAppLinks, "Failed to parse uri when trying to resolve url ($uri). error: ${e.message}", null, 6)
            return false
        }

        try {
            // A false result from the launcher, like a thrown exception, falls through to the
            // fallback URL and then to the market step.
            if (ActivityLauncher.launch(context, eventTracker, intent)) {
                listener?.onAppOpened()
                return true
            }
        } catch (e: ActivityNotFoundException) {
            val msg =
                "ActivityNotFoundException was thrown when trying to resolve url. error: ${e.message}"
            ErrorFormatter.log(ExternalAppLinks, "$msg\nurl: $uri", null, 6)
            val event = LogEventsKt.errorEvent(notFoundEvtName, msg)
            event.addParams(pairToMap("url" to uri))
            EventReporter.report(eventTracker, event)
        } catch (e: Throwable) {
            ErrorFormatter.log(ExternalAppLinks, "Failed to open external activity when trying to resolve url ($uri). error: ${e.message}", null, 6)
        }

        // The fallback needs both a WebView and the extra. Without a WebView, the intent's
        // browser_fallback_url is ignored.
        if (view != null && intent.hasExtra("browser_fallback_url")) {
            val browserFallbackUrl: String? = intent.getStringExtra("browser_fallback_url")
            if (browserFallbackUrl != null) {
                view.loadUrl(browserFallbackUrl)
                listener?.onFallbackUrlLoaded(browserFallbackUrl)
                return true
            }
        }

        // take care of bankid (BankID Security app)
        val packageName = if (uri.contains("bankid://")) "com.bankid.bus" else intent.`package`

        // packageName is the intent's package, or the fixed package chosen above when the URI
        // contains that scheme. A blank or null name leaves nothing to look up in the market, so
        // false is returned.
        if (packageName.isNullOrBlank()) {
            return false
        }

        // Open the app's page in the market
        val marketIntent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
        marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        // Exceptions from the market launch are reported or logged and mapped to false, so
        // handleUrl itself returns normally.
        val success = try {
            ActivityLauncher.launch(context, eventTracker, marketIntent)
        } catch (e: ActivityNotFoundException) {
            val msg = "ActivityNotFoundException was thrown when trying to start activity. error: ${e.message}"
            ErrorFormatter.log(ActivityLauncher, "$msg\nintent: $marketIntent", null, 6)
            val event = LogEventsKt.errorEvent("appMarketNotFoundError", msg)
            event.addParams(pairToMap("url" to marketIntent.toString()))
            EventReporter.report(eventTracker, event)
            false
        } catch (e: Throwable) {
            ErrorFormatter.log(ActivityLauncher, "Failed to open external activity when trying to start activity ($marketIntent). error: ${e.message}", null, 6)
            false
        }

        listener?.onMarketOpened(packageName)
        return success
    }

    /**
     * Same as handleUrl with a null listener. Only the parameter order differs, with view placed
     * after mime.
     */
    fun handleUrlWithoutListener(context: Context, eventTracker: EventTracker, uri: String, mime: String?, view: WebView?, notFoundEvtName: String?, errEvtName: String?): Boolean {
        return handleUrl(context, view, eventTracker, null, uri, mime, notFoundEvtName, errEvtName)
    }

    /** ### getContextName ###
     * Returns the name of the [objectClass].
     * If the class has [TrackingContext] annotation with a non-empty [TrackingContext.contextName], return it.
     * Otherwise return the package name and simple name of the [objectClass]
     */
    fun getContextName(objectClass: Any): String {
        // The default name is the package name and simple class name joined by a dot, for example
        // com.example.MainActivity. A class with no Package object yields "null." followed by the
        // simple name. A TrackingContext annotation with a non-empty contextName replaces the
        // default, and the annotation is visible here only if it is retained at runtime.
        var name = objectClass.javaClass.getPackage()?.name + "." + objectClass.javaClass.simpleName

        if (objectClass.javaClass.isAnnotationPresent(TrackingContext::class.java)) {
            val annotation = objectClass.javaClass.getAnnotation(TrackingContext::class.java)
            if (annotation != null) {
                if (annotation.contextName.isNotEmpty()) {
                    name = annotation.contextName
                }
            }
        }

        return name
    }

    /** ### getTrackingParams ###
     * Returns [TrackingParam]s for [objectClass].
     * if there's no [TrackingParam]s for the object, return empty array
     */
    fun getTrackingParams(objectClass: Any): Array<TrackingParam> {
        // Starts from a new empty array and keeps it when the annotation is absent or lists no
        // params.
        var name = arrayOf<TrackingParam>()

        if (objectClass.javaClass.isAnnotationPresent(TrackingContext::class.java)) {
            val annotation = objectClass.javaClass.getAnnotation(TrackingContext::class.java)
            if (annotation != null) {
                if (annotation.trackingParams.isNotEmpty()) {
                    name = annotation.trackingParams
                }
            }
        }

        return name
    }

    /**
     * When fromTracker is false, forceNewSession and appFirstOpen are both the literal "1" and
     * TrackerCore is not touched. Otherwise the shared TrackerCore.instance is created if absent,
     * inside a lock on TrackerCore's class so that concurrent callers see one instance, and its
     * session flags supply both values. versionCode uses longVersionCode on API 28 and later and
     * the deprecated int field below that.
     */
    @Suppress("DEPRECATION") // versionCode below API 28
    fun buildActivityTrackRequest(activity: Activity, fromTracker: Boolean, everId: String): TrackRequest {
        val contextName = getContextName(activity)
        val resolution = DeviceInfo.resolution(activity)
        val forceNewSession = if (fromTracker) {
            val tracker = synchronized(TrackerCore::class) {
                if (TrackerCore.instance == null) {
                    TrackerCore.instance = TrackerCore()
                }
                TrackerCore.instance!!
            }
            tracker.sessionFlags().forceNewSession()
        } else {
            "1"
        }
        val appFirstOpen = if (fromTracker) {
            val tracker = synchronized(TrackerCore::class) {
                if (TrackerCore.instance == null) {
                    TrackerCore.instance = TrackerCore()
                }
                TrackerCore.instance!!
            }
            tracker.sessionFlags().appFirstOpen()
        } else {
            "1"
        }
        val versionName = activity.packageManager.getPackageInfo(activity.packageName, 0).versionName
        val versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            activity.packageManager.getPackageInfo(activity.packageName, 0).longVersionCode.toString()
        } else {
            activity.packageManager.getPackageInfo(activity.packageName, 0).versionCode.toString()
        }
        return TrackRequest(contextName, resolution, forceNewSession, appFirstOpen, versionName, versionCode, everId)
    }

    /**
     * Unlike the activity variant, this always reads the session flags and everId from
     * TrackerCore, creating the instance under the same class lock when it is absent. When the
     * fragment has no context, resolution, versionName and versionCode are null, while the tracker
     * values are still filled in.
     */
    @Suppress("DEPRECATION") // versionCode below API 28
    fun buildFragmentTrackRequest(fragment: Fragment): TrackRequest {
        val contextName = getContextName(fragment)
        val context = fragment.context
        val resolution = if (context == null) null else DeviceInfo.resolution(context)
        val tracker = synchronized(TrackerCore::class) {
            if (TrackerCore.instance == null) {
                TrackerCore.instance = TrackerCore()
            }
            TrackerCore.instance!!
        }
        val forceNewSession = tracker.sessionFlags().forceNewSession()
        val tracker1 = synchronized(TrackerCore::class) {
            if (TrackerCore.instance == null) {
                TrackerCore.instance = TrackerCore()
            }
            TrackerCore.instance!!
        }
        val appFirstOpen = tracker1.sessionFlags().appFirstOpen()
        val context1 = fragment.context
        val versionName = if (context1 == null) {
            null
        } else {
            context1.packageManager.getPackageInfo(context1.packageName, 0).versionName
        }
        val context2 = fragment.context
        val versionCode = if (context2 == null) {
            null
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            context2.packageManager.getPackageInfo(context2.packageName, 0).longVersionCode.toString()
        } else {
            context2.packageManager.getPackageInfo(context2.packageName, 0).versionCode.toString()
        }
        val tracker2 = synchronized(TrackerCore::class) {
            if (TrackerCore.instance == null) {
                TrackerCore.instance = TrackerCore()
            }
            TrackerCore.instance!!
        }
        val everId = tracker2.everId()
        return TrackRequest(contextName, resolution, forceNewSession, appFirstOpen, versionName, versionCode, everId)
    }

    /**
     * Returns the result of intercepted() when the argument is an InterceptableContinuation, and
     * the argument itself otherwise, including when intercepted() gives null.
     */
    fun getIntercepted(continuation: Continuation<*>): Continuation<*> {
        return (continuation as? InterceptableContinuation)?.intercepted() ?: continuation
    }

    // File name only if `external == true`, path inside the app's files directory otherwise
    fun getExceptionFilePath(context: Context, external: Boolean): String =
        if (external) "exception.txt" else "${context.filesDir.path}${File.separator}exception.txt"

    /**
     * Writes the text as UTF-8 and replaces any existing content, because the stream is opened
     * without append. use closes the stream even if write throws, and the IOException then reaches
     * the caller.
     */
    @Throws(IOException::class)
    fun writeTextToFile(file: File, text: String) {
        val bytes = text.toByteArray(Charsets.UTF_8)
        FileOutputStream(file).use {
            it.write(bytes)
        }
    }

    /**
     * Each pair of characters becomes one byte, high digit first. Character.digit accepts both
     * cases, so "0aFF" gives bytes 0x0a and 0xff, which is -1 as a signed byte. Odd length or a
     * non-hex character throws IllegalArgumentException, and an empty string yields an empty
     * array.
     */
    fun hexToBytes(hex: String): ByteArray {
        if (hex.length % 2 != 0) {
            throw IllegalArgumentException("Expected a string of even length")
        }
        val size = hex.length / 2
        val bytes = ByteArray(size)
        for (i in 0 until size) {
            val high = Character.digit(hex[i * 2], 16)
            val low = Character.digit(hex[i * 2 + 1], 16)
            if (high == -1 || low == -1) {
                throw IllegalArgumentException("input is not hexadecimal")
            }
            bytes[i] = (high * 16 + low).toByte()
        }
        return bytes
    }

    /**
     * Each byte is masked to 0..255 before splitting, so negative bytes print correctly: -1
     * becomes 255, which gives "ff". The output is lowercase and twice as long as the input.
     */
    fun bytesToHex(bytes: ByteArray): String {
        val builder = StringBuilder(bytes.size * 2)
        for (b in bytes) {
            val value = b.toInt() and 0xff
            builder.append("0123456789abcdef"[value / 16])
            builder.append("0123456789abcdef"[value % 16])
        }
        return builder.toString()
    }

    /** Finds the request manager for the fragment or activity that contains [image]. */
    @Suppress("DEPRECATION") // android.app.Fragment and getFragmentManager
    fun getRequestManagerFor(image: ImageView): ImageRequests {
        // Off the main thread, or when RequestManagerRetriever.a finds no activity for the
        // context, the retriever is given the application context. Otherwise the code walks from
        // the image up through its parents toward the activity's content view, looking each view
        // up in a map filled by RequestManagerRetriever.c or retriever.b. The first match picks
        // the fragment, and no match falls back to the activity. FragmentActivity with androidx
        // fragments and other activities with framework fragments take separate branches.
        var view: View = image
        val context = image.context
            ?: throw NullPointerException("You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).")
        val retriever = Glide.get(context).e
        val requestManager: RequestManager
        if (ThreadChecks.isOnBackgroundThread()) {
            requestManager = retriever.f(image.context.applicationContext)
        } else {
            if (image.context == null) {
                throw NullPointerException("Unable to obtain a request manager for a view without a Context")
            }
            val activity = RequestManagerRetriever.a(image.context)
            if (activity != null) {
                val frameWaiter = retriever.j
                if (activity is FragmentActivity) {
                    val viewToFragment = retriever.g
                    // The map is cleared before it is filled and again right after the walk, so it
                    // holds no views or fragments between calls.
                    viewToFragment.clear()
                    RequestManagerRetriever.c(activity.supportFragmentManager.fragments, viewToFragment)
                    val content = activity.findViewById<View>(android.R.id.content)
                    var fragment: Fragment? = null
                    // The walk stops at the content view, at the first view mapped to a fragment,
                    // or at a view whose parent is not a View, such as the top of the hierarchy.
                    while (view != content) {
                        fragment = viewToFragment.getOrDefault(view, null)
                        if (fragment != null || view.parent !is View) {
                            break
                        }
                        view = view.parent as View
                    }
                    viewToFragment.clear()
                    if (fragment != null) {
                        if (fragment.context == null) {
                            throw NullPointerException("You cannot start a load on a fragment before it is attached or after it is destroyed")
                        }
                        if (ThreadChecks.isOnBackgroundThread()) {
                            requestManager = retriever.f(fragment.context!!.applicationContext)
                        } else {
                            if (fragment.activity != null) {
                                fragment.activity
                                frameWaiter.e()
                            }
                            val childFragmentManager = fragment.childFragmentManager
                            val fragmentContext = fragment.context!!
                            if (retriever.f.a.containsKey(com.bumptech.glide.d_2.d_3::class.java)) {
                                val glide = Glide.get(fragmentContext.applicationContext)
                                requestManager = retriever.k.a(fragmentContext, glide, fragment.lifecycle, childFragmentManager, fragment.isVisible)
                            } else {
                                requestManager = retriever.j(fragmentContext, childFragmentManager, fragment, fragment.isVisible)
                            }
                        }
                    } else {
                        requestManager = retriever.g(activity)
                    }
                } else {
                    val viewToFragment = retriever.h
                    viewToFragment.clear()
                    retriever.b(activity.fragmentManager, viewToFragment)
                    val content = activity.findViewById<View>(android.R.id.content)
                    var fragment: android.app.Fragment? = null
                    while (view != content) {
                        fragment = viewToFragment.getOrDefault(view, null)
                        if (fragment != null || view.parent !is View) {
                            break
                        }
                        view = view.parent as View
                    }
                    viewToFragment.clear()
                    if (fragment == null) {
                        requestManager = retriever.e(activity)
                    } else {
                        if (fragment.activity == null) {
                            throw IllegalArgumentException(
                                "You cannot start a load on a fragment before it is attached"
                            )
                        }
                        if (!ThreadChecks.isOnBackgroundThread()) {
                            if (fragment.activity != null) {
                                fragment.activity
                                frameWaiter.e()
                            }
                            val childFragmentManager = fragment.childFragmentManager
                            requestManager = retriever.d(fragment.activity, childFragmentManager, fragment, fragment.isVisible)
                        } else {
                            requestManager = retriever.f(fragment.activity.applicationContext)
                        }
                    }
                }
            } else {
                requestManager = retriever.f(image.context.applicationContext)
            }
        }
        // The cast throws ClassCastException if the retriever returned a RequestManager that is
        // not an ImageRequests.
        return requestManager as ImageRequests
    }

    /**
     * Calls Throwable.addSuppressed reflectively.
     */
    fun addSuppressedSafely(target: Throwable, suppressed: Throwable) {
        // Looks the method up at runtime, so this code still runs where Throwable.addSuppressed is
        // missing. Any failure is swallowed, including an exception thrown by addSuppressed
        // itself, which reaches here wrapped in InvocationTargetException.
        try {
            val throwableClass = Throwable::class.java
            val method = throwableClass.getDeclaredMethod("addSuppressed", Throwable::class.java)
            method.invoke(target, suppressed)
        } catch (ignore: Exception) {
            // addSuppressed is not available.
        }
    }

    /**
     * Adds [exception] to this throwable's suppressed exceptions unless it is the same instance.
     */
    fun Throwable.addSuppressedException(exception: Throwable) {
        // Passing the same instance is skipped, because Throwable.addSuppressed rejects
        // self-suppression with IllegalArgumentException.
        if (this !== exception) {
            PlatformSupport.IMPLEMENTATION.addSuppressed(this, exception)
        }
    }

    /**
     * Formats a half-open interval, for example "Random range is empty: [5, 5).".
     */
    fun randomRangeEmptyMessage(from: Number, until: Number): String {
        return "Random range is empty: [$from, $until)."
    }

    /**
     * A function that already is a CreatableContinuation builds its own continuation through
     * create. Any other function is wrapped: EmptyContextStartContinuation is chosen only when the
     * completion's context is exactly EmptyCoroutineContext, and ContextStartContinuation
     * otherwise.
     */
    fun Function2<Any?, Continuation<Any?>, Any?>.createCoroutineUnintercepted(receiver: Any?, completion: Continuation<Any?>): Continuation<Any?> =
        if (this is CreatableContinuation) {
            create(receiver, completion)
        } else {
            val context = completion.context
            if (context === EmptyCoroutineContext) {
                EmptyContextStartContinuation(this, receiver, completion)
            } else {
                ContextStartContinuation(completion, context, this, receiver)
            }
        }

    /**
     * Calls ensureReady on the dependencies first, then builds an intent for
     * NotificationOpenedActivity whose action is the source, if one is given. The payload map is
     * copied into a Bundle of strings, null values included, with the id added as notification_id.
     * The Bundle travels as the payload extra. FLAG_IMMUTABLE stops receivers from altering the
     * intent and is required when targeting API 31 or later.
     */
    fun createNotificationPendingIntent(
        id: Int, context: Context, source: String?, payload: Map<String, String?>
    ): PendingIntent {
        ErrorFormatter.dependencies().ensureReady()

        val intent = Intent(context, NotificationOpenedActivity::class.java)
        source?.also { intent.action = source }

        val bundle = Bundle()
        payload.keys.forEach { key ->
            bundle.putString(key, payload[key])
        }
        bundle.putInt("notification_id", id)
        intent.putExtra("payload", bundle)

        // The request code comes from the clock, so intents created in different milliseconds get
        // distinct PendingIntents. Two created in the same millisecond share one, and
        // FLAG_UPDATE_CURRENT updates its extras to those of the later call. The remainder is
        // below Int.MAX_VALUE, so toInt() cannot overflow.
        val uniqueRequestCode = (System.currentTimeMillis() % Int.MAX_VALUE).toInt()

        return PendingIntent.getActivity(
            context, uniqueRequestCode, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }


    // Capacity for a hash map that holds [expectedSize] entries at a load factor of 0.75
    fun getInitialCapacity(expectedSize: Int): Int {
        // Sizes 0 to 2 get one extra slot. Larger sizes are divided by 0.75 with 1 added so the
        // map need not resize; for example, 10 gives 14.33, truncated to 14. From 2^30 on,
        // Int.MAX_VALUE is returned, and a negative size is returned unchanged.
        if (expectedSize < 0)
            return expectedSize
        return if (expectedSize < 3) expectedSize + 1
        else if (expectedSize < 1073741824) (expectedSize / 0.75f + 1.0f).toInt() else Int.MAX_VALUE
    }

    /**
     * Returns the last value actually reached by a progression from n toward end with the given
     * step. For example, with step 3 from 0 to 10, end mod 3 is 1 and start mod 3 is 0, so 1 is
     * subtracted and the result is 9. Both remainders are shifted into 0 until step, so negative
     * bounds work too. An empty progression, where n is already past end in the step's direction,
     * returns end unchanged.
     */
    fun coerceToStep(n: Int, end: Int, step: Int): Int {
        var last = end
        if (step > 0) {
            if (n < end) {
                val endMod = end % step
                val endPositive = if (endMod < 0) endMod + step else endMod
                val startMod = n % step
                val startPositive = if (startMod < 0) startMod + step else startMod
                val span = (endPositive - startPositive) % step
                last -= if (span < 0) span + step else span
            }
        } else {
            // This branch is reached only for step <= 0, so the check rejects exactly zero.
            if (step >= 0) {
                throw IllegalArgumentException("Step is zero.")
            }
            // Mirror of the positive case. With step -3 from 10 down to 0, the remainders are 1
            // and 0, so 1 is added and the last value is 1, as in 10, 7, 4, 1.
            if (n > end) {
                val negativeStep = -step
                val startMod = n % negativeStep
                val startPositive = if (startMod < 0) startMod + negativeStep else startMod
                val endMod = end % negativeStep
                val endPositive = if (endMod < 0) endMod + negativeStep else endMod
                val span = (startPositive - endPositive) % negativeStep
                last += if (span < 0) span + negativeStep else span
            }
        }
        return last
    }

    /**
     * Wraps one pair in an immutable single-entry map; the event code in this object uses it for
     * the url parameter.
     */
    fun pairToMap(pair: Pair<*, *>): Map<Any?, Any?> = Collections.singletonMap(pair.first, pair.second)

    /**
     * Keeps only the first entry in the map's iteration order. An empty map makes next() throw
     * NoSuchElementException.
     */
    fun firstEntryAsMap(map: Map<*, *>): Map<Any?, Any?> {
        val entry = map.entries.iterator().next()
        return Collections.singletonMap(entry.key, entry.value)
    }

    /**
     * Returns a random integer from [random] that is contained in the specified [range].
     *
     * @throws IllegalArgumentException if [range] is empty.
     */
    public fun `nextIntInRange`(random: Random.Default, range: IntRange): Int {
        // The three cases avoid overflowing last + 1. Below Int.MAX_VALUE, the exclusive upper
        // bound is simply last + 1. With last at Int.MAX_VALUE but first above Int.MIN_VALUE, the
        // interval is shifted down by one and back up, so 5..Int.MAX_VALUE draws nextInt(4,
        // Int.MAX_VALUE) + 1. The full Int range uses plain nextInt().
        if (range.isEmpty()) {
            throw IllegalArgumentException("Cannot get random in empty range: $range")
        }
        val first = range.first
        val last = range.last
        return if (last < Int.MAX_VALUE) {
            random.nextInt(first, last + 1)
        } else if (first > Int.MIN_VALUE) {
            random.nextInt(first - 1, last) + 1
        } else {
            random.nextInt()
        }
    }

    /**
     * Subtracts n delivered items from the outstanding request count in a compare-and-set retry
     * loop, so concurrent updates are not lost. Long.MAX_VALUE means unbounded and is left as it
     * is. Producing more than was requested, for example 7 against 5, reports an
     * IllegalStateException showing -2 and stores 0 instead.
     */
    fun produceRequested(requested: AtomicLong, n: Long) {
        while (true) {
            val current = requested.get()
            if (current == Long.MAX_VALUE) return
            var update = current - n
            if (update < 0) {
                ErrorHandlerPlugins.reportError(IllegalStateException("More produced than requested: $update"))
                update = 0
            }
            if (requested.compareAndSet(current, update)) return
        }
    }

    /**
     * Adds n to the outstanding count with the same retry loop, leaving Long.MAX_VALUE untouched.
     * A sum that overflows wraps negative and is capped to Long.MAX_VALUE, so Long.MAX_VALUE - 1
     * plus 5 stores Long.MAX_VALUE.
     */
    fun addCapped(requested: AtomicLong, n: Long) {
        while (true) {
            val cur = requested.get()
            if (cur == Long.MAX_VALUE) return
            val sum = cur + n
            val upd = if (sum >= 0) sum else Long.MAX_VALUE
            if (requested.compareAndSet(cur, upd)) return
        }
    }


}
