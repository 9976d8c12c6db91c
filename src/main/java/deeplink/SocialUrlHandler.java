/*
 * Matches any URL containing a Facebook or Twitter host and opens it with the inherited open.
 */
package deeplink;

public final class SocialUrlHandler extends UrlHandler {
    @Override
    public final boolean matches(String url) {
        return url.contains("m.facebook.com") | false | url.contains("www.facebook.com") | url.contains("twitter.com");
    }
}
