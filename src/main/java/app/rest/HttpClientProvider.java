/*
 * Lazily builds one OkHttpClient shared by every caller, with authorization and basic logging
 * interceptors, 30-second timeouts, redirect following and a cookie jar. Only when the production
 * GMS flag is set does it add the shop hostname verifier and a basic-auth authenticator. The
 * synchronized getter builds the client on the first call and returns the cached one after that,
 * so the flag is read only once and later changes have no effect.
 */
package app.rest;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.TimeUnit;

import com.google.common.base.Splitter;

import javax.annotation.Nullable;

import okhttp3.Authenticator;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;
import okhttp3.logging.HttpLoggingInterceptor;
import okio.ByteString;

import prefs2.AppCookieJar;
import prefs2.AppPreferences;
import prefs2.BaseUrlHelper;

 public final class HttpClientProvider {

    public static volatile OkHttpClient client;

    public static synchronized OkHttpClient getClient() {
      if (client == null) {
          OkHttpClient.Builder  builder = new OkHttpClient.Builder();
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
            interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
            // Read once here and used for both the verifier and the authenticator below.
            boolean isProductionGms = BaseUrlHelper.isProductionGms;
            if (isProductionGms) {
                ShopHostnameVerifier verifier = new ShopHostnameVerifier();
                builder.hostnameVerifier(verifier);
            }
            AuthorizationInterceptor authInterceptor = new AuthorizationInterceptor();
          // Application interceptors run in the order added, so the logger sees the request as the
          // authorization interceptor passes it on.
          builder.addInterceptor(authInterceptor);
          builder.addInterceptor(interceptor);
          builder.followRedirects(true);
          builder.followSslRedirects(true);
            TimeUnit timeUnit = TimeUnit.MILLISECONDS;
          builder.connectTimeout(30000L, timeUnit);
        builder.readTimeout(30000L, timeUnit);
        builder.writeTimeout(30000L, timeUnit);
        if (isProductionGms) {
            // answers challenges with basic auth from the stored storefront credentials
            builder.authenticator(new Authenticator() {
                @Override
                @Nullable
                public final Request authenticate(Route route, Response response) {
                  // OkHttp calls this after a 401, and returning null stops retrying and hands the
                  // 401 to the caller. Requests to the two storefront hosts in the check get no
                  // credentials, and a request already carrying Authorization is not retried, so
                  // at most one attempt is made with the stored credentials.
                  String authorization = response.request().header("Authorization");
                  Request request = response.request();
                  if (request.url().toString().contains("app.storefront.example") || request.url().toString().contains("www.storefront.example") || authorization != null) {
                    return null;
                    }

                  Request.Builder requestBuilder = request.newBuilder();
                    Splitter store = Splitter.on(':');
                    List<String> credentials = store.splitToList(AppPreferences.getStorefrontPass());
                    // The stored value must split into exactly two parts: "user:pw" gives the
                    // header "Basic dXNlcjpwdw==", while "a:b:c", a value with no colon, or an
                    // empty value gives up.
                    if (credentials.size() == 2) {
                        String username = credentials.get(0);
                        String password = credentials.get(1);
                        Charset charset = StandardCharsets.ISO_8859_1;
                        String stringBuilder2 = username + ":" + password;
                        byte[] bytes = stringBuilder2.getBytes(charset);
                        String basicAuth = ByteString.of(bytes).base64();
                        requestBuilder.header("Authorization", "Basic " + basicAuth);
                    } else {
                        return null;
                    }

                  return requestBuilder.build();
                }
            });
        }

          builder.cookieJar(new AppCookieJar());
          client = builder.build();
      }

      return client;
    }
}
