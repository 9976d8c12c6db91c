package deeplink;

import android.net.Uri;

import java.util.Arrays;
import java.util.List;

import app.screens.BaseActivity;

import prefs2.ConfigRequest;
import prefs2.ConfigResponseHandler;
import prefs2.SessionManager;

public final class DeepLinkRouter {
    // First path segments of language versions that are not treated as internal links
    public static final List<String> excludedLanguages = Arrays.asList(new String[]{"fr", "it"});
    public boolean pendingLogin = false;
    public int version = 1;

    public static void requestConfig(Uri uri, BaseActivity activity) {
        SessionManager sessionManager = SessionManager.getInstance();
        String url = uri.toString();
        // Success goes to the handler with kind 3. Errors go to ResultCallback kind 0, which hides
        // loading and records the exception.
        new ConfigRequest(sessionManager, url, 1).execute(new ConfigResponseHandler(activity, 3, uri), new ResultCallback(0, activity));
    }

    /**
     * The empapp scheme is always internal. Otherwise the host must match the base, the path must
     * start with the base path, and the first segment must not be an excluded language. With base
     * path "/", "/fr/x" is external and "/de/x" is internal.
     */
    public static boolean isInternalLink(Uri uri, String baseUrl) {
        Uri base = Uri.parse(baseUrl);
        boolean equals = "empapp".equals(uri.getScheme());
        boolean z = true;
        if (equals) {
            return true;
        }
        if (uri.getHost() == null || !uri.getHost().equals(base.getHost())) {
            return false;
        }
        if (uri.getHost().equals(base.getHost()) && !uri.getPath().startsWith(base.getPath())) {
            return false;
        }
        List<String> pathSegments = uri.getPathSegments();
        return uri.getHost().equals(base.getHost()) && !pathSegments.isEmpty() && excludedLanguages.contains(pathSegments.get(0))
                ? false : z;
    }
}
