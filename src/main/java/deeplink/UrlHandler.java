/*
 * Subclasses claim a URL through matches, and open by default passes it to CacheSets.openUrl.
 */
package deeplink;

import app.account.ui.EmpBaseFragment;

import prefs2.CacheSets;

public abstract class UrlHandler {
    public abstract boolean matches(String url);

    public void open(String url, EmpBaseFragment fragment) {
        CacheSets.openUrl(fragment.getContext(), url);
    }
}
