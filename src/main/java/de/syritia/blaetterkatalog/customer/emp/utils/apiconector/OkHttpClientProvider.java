package de.syritia.blaetterkatalog.customer.emp.utils.apiconector;

import com.google.common.base.Splitter;
import com.google.common.io.BaseEncoding;

import de.syritia.blaetterkatalog.customer.emp.globals.Globals;
import de.syritia.blaetterkatalog.customer.emp.utils.WebViewCookieJar;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nullable;
import javax.net.ssl.HttpsURLConnection;

import okhttp3.Authenticator;
import okhttp3.Credentials;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;
import okhttp3.logging.HttpLoggingInterceptor;

public class OkHttpClientProvider {

    private static OkHttpClient instance;

    public static synchronized OkHttpClient getInstance() {

        if (null == instance) {

            OkHttpClient.Builder okhttpClientBuilder = new OkHttpClient.Builder();
            HttpLoggingInterceptor interceptors = new HttpLoggingInterceptor();
            // Level NONE makes this interceptor log nothing; it is added after EmpShopInterceptor,
            // so it sees each request as that interceptor left it.
            interceptors.setLevel(HttpLoggingInterceptor.Level.NONE);


            okhttpClientBuilder.addInterceptor(new EmpShopInterceptor());
            okhttpClientBuilder.addInterceptor(interceptors);

            okhttpClientBuilder.hostnameVerifier((hostname, session) -> {
                if (hostname.contains("test.shop")) {
                    return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                }

                return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
            });


            // Connect, read and write each time out after 30000 ms, that is 30 seconds.
            okhttpClientBuilder
                    .followRedirects(true)
                    .followSslRedirects(true)
                    .connectTimeout(30000, TimeUnit.MILLISECONDS)
                    .readTimeout(30000, TimeUnit.MILLISECONDS)
                    .writeTimeout(30000, TimeUnit.MILLISECONDS);


            if ("release".equals(Globals.BUILD_TYPE_DEBUG_DIALOG.value)) {

                // The literal is split at the colon: field 0 becomes the user name and field 1 the
                // password, and only an empty field 0 selects the encoded pair below.
                List<String> auth = Splitter.on(":").splitToList("USERNAME:PASSWORD");
                String username;
                String password;

                if (!auth.get(0).equals("")) {
                    username = auth.get(0);
                    password = auth.get(1);
                } else {

                    username = new String(BaseEncoding.base64().decode("U3RvcmVmcm9udA=="));
                    password = new String(BaseEncoding.base64().decode("RU3QH9QhLvDrDYP="));

                } final String defaultUser = username;
                final String defaultPass = password;

                okhttpClientBuilder.authenticator(new Authenticator() {
                    @Override
                    @Nullable
                    public final Request authenticate(final Route route, final Response response) {

                        if (response.request().header("Authorization") != null) {
                            if (!response.request().header("Authorization").contains("Bearer")) {
                                return null; // Give up, we've already attempted to authenticate.
                            }
                        }
                         else if (response.request().url().toString().contains("app.shop")) {
                            return null;
                        } else if (response.request().url().toString().contains("www.shop")){
                            return null;
                        }

                        final String user = defaultUser;
                        final String pass = defaultPass;
                        return response.request().newBuilder().header("Authorization", Credentials.basic(user, pass)).build();

                    }
                });
            }



            //webview Cookie Jar
            okhttpClientBuilder.cookieJar(new WebViewCookieJar());

            // Assigned only once the builder is fully configured, so later callers reuse this
            // exact client; an OkHttpClient cannot be changed after build.
            instance = okhttpClientBuilder.build();
        }
        return instance;
    }
}
