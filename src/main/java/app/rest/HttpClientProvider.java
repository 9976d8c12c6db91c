package app.rest;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nullable;

import prefs2.AppCookieJar;
import prefs2.AppPreferences;
import prefs2.BaseUrlHelper;

 public final class HttpClientProvider {

    public static wk.v_2 client;

    public static wk.v_2 getClient() {
      if (client == null) {
          wk.v_2.a_2  builder = new wk.v_2.a_2();
            il.a_2 interceptor = new il.a_2();
            interceptor.a = 1;
            boolean isProductionGms = BaseUrlHelper.isProductionGms;
            if (isProductionGms) {
                ShopHostnameVerifier verifier = new ShopHostnameVerifier();
                    if (!mk.k_2.a(verifier, builder.t)) {
                     builder.C = null;
                    }
                builder.t = verifier;
            }
            AuthorizationInterceptor authInterceptor = new AuthorizationInterceptor();
          builder.c.add(authInterceptor);
          builder.c.add(interceptor);
          builder.h = true;
          builder.i = true;
            TimeUnit timeUnit = TimeUnit.MILLISECONDS;
          builder.x = xk.b_2.b(30000L, timeUnit);
        builder.y = xk.b_2.b(30000L, timeUnit);
        builder.z = xk.b_2.b(30000L, timeUnit);
        if (isProductionGms) {
            // answers challenges with basic auth from the stored storefront credentials
            builder.g = new wk.b_2() {
                @Override
                @Nullable
                public final wk.x_2 a(wk.e0_2 route, wk.b0_2 response) {
                  String authorization = response.a.c.b("Authorization");
                  wk.x_2 request = response.a;
                  if (request.a.i.contains("app.storefront.example") || request.a.i.contains("www.storefront.example") || authorization != null) {
                    return null;
                    }

                  wk.x_2.a_2 requestBuilder = new wk.x_2.a_2(request);
                    kc.k_2 store = kc.k_2.a();
                    List<String> credentials = store.b(AppPreferences.getStorefrontPass());
                    if (credentials.size() == 2) {
                        String username = credentials.get(0);
                        String password = credentials.get(1);
                        Charset charset = StandardCharsets.ISO_8859_1;
                        String stringBuilder2 = username + ":" + password;
                        byte[] bytes = stringBuilder2.getBytes(charset);
                        String basicAuth = new jl.h_2(bytes).a();
                        requestBuilder.c("Authorization", mk.k_2.l(basicAuth, "Basic "));
                    }

                  return requestBuilder.b();
                }
            };
        }

          builder.j = new AppCookieJar();
          client = new wk.v_2(builder);
      }

      return client;
    }
}
