/*
 * Handles two kinds of outbound link, chosen by kind. Kind 0 matches Adobe download pages and
 * opens the Adobe Reader store listing instead. Any other kind matches mobile shop URLs and opens
 * their desktop form.
 */
package deeplink;

import app.account.ui.EmpBaseFragment;

import prefs2.CacheSets;

public final class ExternalLinkHandler extends UrlHandler {
    // 0: Adobe Reader download links, otherwise mobile shop links opened as desktop links
    public final int kind;

    public ExternalLinkHandler(int i) {
        this.kind = i;
    }

    @Override
    public final void open(String url, EmpBaseFragment fragment) {
        switch (this.kind) {
            case 0:
                CacheSets.openUrl(fragment.getContext(), "market://details?id=com.adobe.reader");
                return;
            default:
                String desktopUrl = url.replace("http://m.shop.example", "https://www.shop.example").replace("https://m.shop.example", "https://www.shop.example");
                CacheSets.openUrl(fragment.getContext(), desktopUrl);
                return;
        }
    }

    @Override
    public final boolean matches(String url) {
        switch (this.kind) {
            case 0:
                return url.contains("https://get.adobe.com");
            default:
                boolean startsWith = url.startsWith("https://m.shop.example") | false | url.startsWith("http://m.shop.example");
                return startsWith | false;
        }
    }
}
