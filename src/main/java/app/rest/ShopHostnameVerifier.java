package app.rest;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class ShopHostnameVerifier implements HostnameVerifier {


  /**
   * Accepts shop and salesforce hosts as they are; all other hosts go to the default verifier.
   *
   * @param host the requested host name.
   * @param ssl the TLS connection.
   */
  @Override
  public final boolean verify(final String host, final SSLSession ssl) {

      if (host.contains("storefront.example")) {
          return true;

      } else if (host.contains("salesforce")) {
          return true;
      } else
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(host, ssl);
  }
}
