package deeplink;

import base.BaseFragment;

import prefs2.CacheSets;

public abstract class UrlHandler {
    public abstract boolean canOpen(String url);

    /**
     * The default passes the URL unchanged, with the fragment's context.
     */
    public void open(String url, BaseFragment fragment) {
        CacheSets.openUrl(fragment.getContext(), url);
    }
}
