/*
 * Splits a shop URL with one regular expression into host, domain, optional shop path and path
 * fields, then rebuilds target URLs on that base for a given locale. The constructor runs
 * setBaseUrl, which fills those fields and the joined rootUrl, before marking the helper
 * initialized and publishing it as instance. buildLocalizedUrl reads the fields and overwrites
 * path on each call.
 */
package prefs2

import com.google.common.base.Joiner
import com.google.common.collect.Lists
import java.io.IOException
import java.net.MalformedURLException
import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * Parses a base URL and builds localized URLs relative to it.
 */
class BaseUrlHelper @Throws(MalformedURLException::class) constructor(rootUrl: String) {
    companion object {
        @JvmField
        val isProductionGms = "productionGms".equals("development", false)
        /**
         * Holds the most recently constructed helper; a constructor that throws from setBaseUrl
         * leaves it unchanged.
         */
        @JvmField
        var instance: BaseUrlHelper? = null
    }

    val urlPattern: Pattern = Pattern.compile(
        "https://(app|www|[\\w]+-shop-emp|bbqv+-[0-9]{3}|[a-zA-z]+-[a-zA-z]+).([\\w-.]+)(/s/GLB)?(.*)",
        Pattern.MULTILINE
    )
    @JvmField
    val baseUrl: String
    var host: String? = null
    var domain: String? = null
    var shopPath: String? = null
    var path: String? = null
    var scratchBuilder: StringBuilder? = null
    var rootUrl: String? = null
    val initialized: Boolean

    init {
        // The constructor argument shadows the field here, so baseUrl is the raw argument plus a
        // slash, independent of the parsed rootUrl.
        baseUrl = rootUrl + "/"
        this.rootUrl = null
        setBaseUrl(rootUrl)

        // set the singleton instance variable
        initialized = true
        instance = this
    }

    @Throws(MalformedURLException::class)
    fun setBaseUrl(newBaseUrl: String) {
        // reset parsed fields
        host = null
        domain = null
        shopPath = null
        path = null
        scratchBuilder = null
        rootUrl = null
        val urlMatcher = urlPattern.matcher(newBaseUrl)
        // On a mismatch the parsed fields stay null, since they were reset above.
        if (urlMatcher.matches() == false) {
            throw MalformedURLException("baseUrl is not valid")
        }
        scratchBuilder = StringBuilder()
        host = urlMatcher.group(1)
        domain = urlMatcher.group(2)
        shopPath = urlMatcher.group(3)
        path = urlMatcher.group(4)
        val b: StringBuilder? = scratchBuilder
        if (b != null) {
            val joiner: Joiner = Joiner.on("")
            val separator: String? = joiner.join(emptyList<Any>())
            val it = Lists.asList<Any?>("https://", host, arrayOf<Any?>(".", domain, shopPath)).iterator()
            try {
                if (it == null) {
                    throw NullPointerException("parts")
                }
                // the first non-null part is appended without a separator
                while (it.hasNext()) {
                    val next = it.next()
                    if (next != null) {
                        b.append(next.toString())
                        break
                    }
                }
                while (it.hasNext()) {
                    val next = it.next()
                    if (next != null) {
                        b.append(separator)
                        b.append(next.toString())
                    }
                }
            } catch (e: IOException) {
                throw AssertionError(e) // shouldn't-happen
            }
            rootUrl = b.toString()
        }
    }

    /**
     * @param targetUrl the url that should be localized
     * @param locale the target locale for localization
     * @param globalPortal if true, neither the contact suffix nor the lang parameter is appended
     * @param contactSuffix if set, the suffix for the contactUrl is set
     * @return localizedUrl
     */
    fun buildLocalizedUrl(
        targetUrl: String,
        locale: String,
        globalPortal: Boolean,
        contactSuffix: String?
    ): String {
        if (!initialized) {
            throw RuntimeException("Helper is not initialized")
        }
        var url = StringBuilder()
        url.append(rootUrl)
        val urlMatcher: Matcher = urlPattern.matcher(targetUrl)
        if (urlMatcher.matches()) {
            // Only the target's path is kept; its host and domain are replaced by the stored ones.
            path = urlMatcher.group(4)
            url = StringBuilder("https://")
            url.append(host)
            url.append(".")
            url.append(domain)
            if (shopPath != null) {
                url.append(shopPath)
            }
            // The contact suffix goes between the shop path and the target path.
            if (!globalPortal && contactSuffix != null) {
                url.append(contactSuffix)
            }
            url.append(path)

            // the results of both replacements below replace the built url
            if (url.toString().contains("lang=", false)) {
                // quoteReplacement keeps any $ or backslash in locale literal; every lang=xx_XX
                // occurrence gets the new locale.
                url = StringBuilder(Pattern.compile("lang=[a-z]{2}_[A-Z]{2}").matcher(url.toString())
                    .replaceAll(Matcher.quoteReplacement("lang=$locale")))
            } else if (!globalPortal) {
                url.append("?lang=$locale")
            }
            url = StringBuilder(Pattern.compile("/[a-z]{2}_[A-Z]{2}/").matcher(url.toString())
                .replaceAll(Matcher.quoteReplacement("/$locale/")))
        } else {
            // A target the pattern rejects yields rootUrl plus /404, and path records /404.
            path = "/404"
            url.append("/404")
        }

        return url.toString()
    }
}
