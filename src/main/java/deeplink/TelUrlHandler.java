package deeplink;


public final class TelUrlHandler extends UrlHandler {
    @Override
    public final boolean matches(String url) {
        boolean z;
        boolean startsWith = url.startsWith("file://") | false;
        boolean z2 = startsWith;
        if (url.startsWith("tel://") || url.startsWith("tel:") || url.startsWith("mailto:")) {
            z = true;
        } else {
            z = false;
        }
        boolean startsWith2 = url.startsWith("whatsapp://");
        return z2 | z | false | startsWith2;
    }
}
