package app.rest;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class ShopHostnameVerifier implements HostnameVerifier {


  /**
   * Checks shop, salesforce and all other hosts with the default verifier; shop and salesforce
   * hosts may also present the shop platform's "*.demandware.net" certificate, as the web view
   * accepts it.
   *
   * @param host the requested host name.
   * @param ssl the TLS connection.
   */
  @Override
  public final boolean verify(final String host, final SSLSession ssl) {

      if (host.contains("storefront.example")) {
          return HttpsURLConnection.getDefaultHostnameVerifier().verify(host, ssl)
                  || HttpsURLConnection.getDefaultHostnameVerifier().verify("www.demandware.net", ssl);

      } else if (host.contains("salesforce")) {
          return HttpsURLConnection.getDefaultHostnameVerifier().verify(host, ssl)
                  || HttpsURLConnection.getDefaultHostnameVerifier().verify("www.demandware.net", ssl);
      } else
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(host, ssl);
  }
}
