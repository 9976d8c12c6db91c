/*
 * Parses a base URL into subdomain, domain, an optional "/s/GLB" segment and the rest, then
 * rebuilds other URLs by putting their rest onto that base. The constructor parses first and only
 * then makes itself the shared instance, so getInstance stays null until one URL has parsed.
 * transform reads the fields that init filled and overwrites the local field.
 */
package de.syritia.blaetterkatalog.customer.emp.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import prefs2.CrashReporting;
import com.google.common.base.Joiner;

import timber.log.Timber;


import java.net.MalformedURLException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class URLHelper {

    /**
     * The domain group stops at the first slash because it allows only word characters, hyphens
     * and dots, so everything after the host falls into the filler and rest groups.
     */
    private static final String regex = "https:\\/\\/(app|www|[\\w]+-shop-emp|[a-zA-z]+-[a-zA-z]+).([\\w-\\.]+)(\\/s\\/GLB)?(.*)";

    private static final int SUBDOMAIN = 1;
    private static final int DOMAIN = 2;
    private static final int FILLER = 3;
    private static final int LOCAL = 4;

    private static URLHelper instance;

    private final Pattern pattern = Pattern.compile(regex, Pattern.MULTILINE);
    private StringBuilder builder;

    private boolean isInitialized;
    private String subDomain;
    private String domain;
    private String filler;
    private String baseUrl = null;
    private String local;


    private URLHelper(@NonNull String baseUrl) throws MalformedURLException {
        // Registers itself only after parsing, so a URL that init rejects leaves any earlier
        // instance in place.
        init(baseUrl);
        isInitialized = true;
        instance = this;
    }

    @Nullable
    public static URLHelper getInstance() {
        return instance;
    }

    /**
     * Returns an existing instance unchanged and ignores the new URL.
     */
    public static URLHelper initInstance(String baseUrl) throws MalformedURLException {
        return instance == null ? new URLHelper(baseUrl) : instance;
    }

    public static URLHelper resetInstance(String baseUrl) throws MalformedURLException {
        // Always parses again; a valid URL replaces the current singleton.
        return new URLHelper(baseUrl);
    }

    public String getBaseUrl() {
        return baseUrl + "/";
    }

    public void init(@NonNull String inputUrl) throws MalformedURLException {

        subDomain = null;
        domain = null;
        filler = null;
        local = null;
        builder = null;
        baseUrl = null;

        Matcher matcher = pattern.matcher(inputUrl);

        if (!matcher.matches()) {
            throw new MalformedURLException("baseUrl is not valid");
        } else {
            builder = new StringBuilder();
            subDomain = matcher.group(SUBDOMAIN);
            domain = matcher.group(DOMAIN);
            filler = matcher.group(FILLER);
            local = matcher.group(LOCAL);
            // the filler group is optional, so null parts are skipped
            baseUrl = Joiner.on("").skipNulls().appendTo(builder,
                    "https://", subDomain, ".", domain, filler).toString();
        }
    }

    public String transform(@NonNull String url) {

        Timber.d("Transforming url %s", url);
        StringBuilder builder = new StringBuilder(baseUrl);

        if (!isInitialized) throw new RuntimeException("Helper is not initialized");

        final Matcher matcher = pattern.matcher(url);

        local = "";

        if (matcher.matches()) {

            local = matcher.group(LOCAL);

            // Paths starting with "/on" drop the filler. With the base above, rest "/online/p"
            // gives the host plus "/online/p", while rest "/p" gives the host plus "/s/GLB/p". The
            // host always comes from the base, never from the url.
            if (local.startsWith("/on")) {
                builder = new StringBuilder("https://");
                builder.append(subDomain).append(".").append(domain);
            }

            builder.append(local);
        } else {
            Timber.e("Got broken url %s", url);
            builder.append(local = "/404");

            Timber.e("Send user to 404 %s", builder.toString());

            if (CrashReporting.enabled) {
                CrashReporting.log("User received broken url: " + url + " send user to: " + builder.toString());
            }
        }
        Timber.d("Transformed to %s", builder);

        return builder.toString();
    }
}
