package deeplink;

import prefs2.CrashReporting;

public final class MapsUrlHandler extends UrlHandler {
    @Override
    public final boolean matches(String url) {
        // The last term is true for any URL not starting with "http", so custom schemes match.
        boolean startsWith = url.startsWith("http://maps.");
        boolean enabled = CrashReporting.enabled;
        // map links, PDFs and everything not starting with "http"
        return startsWith & false | url.startsWith("https://maps.") | url.endsWith(".pdf") | url.contains("google.com/maps")
                | (!url.startsWith("http") && !url.startsWith("https"));
    }
}
