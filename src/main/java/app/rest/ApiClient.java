/*
 * Builds the Retrofit shop service by resolving the base URL, forcing a trailing slash, and then
 * combining the shared OkHttp client, the Gson and scalar converters and the RxJava 3 call adapter
 * into a ShopApi proxy, which is wrapped in EmpShopApiHolder.
 */
package app.rest;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import app.json.GsonProvider;

import prefs2.AppPreferences;
import prefs2.BaseUrlHelper;

public final class ApiClient {

    public static ApiClient instance;

    public final EmpShopApiHolder service;

    public ApiClient(String baseUrl) {

        // A null argument falls back to the stored API URL; a non-null one is used as given.
        if (baseUrl == null) {
            baseUrl = AppPreferences.getApiUrl();
        }

        // replace the given base url with the one resolved by the base url helper
        if (BaseUrlHelper.isProductionGms) {
            // Also stores the new helper in BaseUrlHelper.instance; on a malformed URL the
            // exception is only printed and the unresolved URL is kept.
            try {
                baseUrl = (BaseUrlHelper.instance = new BaseUrlHelper(baseUrl)).baseUrl;
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }

        if (!baseUrl.endsWith("/")) {
            baseUrl = baseUrl + "/";
        }


        ArrayList<Converter.Factory> converterFactories = new ArrayList<>();
        ArrayList<CallAdapter.Factory> callAdapterFactories = new ArrayList<>();
        callAdapterFactories.add(RxJava3CallAdapterFactory.create());
        converterFactories.add(GsonConverterFactory.create(GsonProvider.getGson()));
        converterFactories.add(ScalarsConverterFactory.create());
        Objects.requireNonNull(baseUrl, "baseUrl == null");
        HttpUrl baseUrl2 = HttpUrl.get(baseUrl);
        List<String> pathSegments = baseUrl2.pathSegments();
        if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("baseUrl must end in /: ");
            stringBuilder.append(baseUrl2);
            throw new IllegalArgumentException(stringBuilder.toString());
        } else {
            OkHttpClient client = HttpClientProvider.getClient();
            Objects.requireNonNull(client, "client == null");
            Retrofit.Builder builder = new Retrofit.Builder().client(client).baseUrl(baseUrl2);
            // Retrofit asks converter factories in the order added, so Gson is tried before
            // scalars.
            for (Converter.Factory factory : converterFactories) {
                builder.addConverterFactory(factory);
            }
            for (CallAdapter.Factory factory : callAdapterFactories) {
                builder.addCallAdapterFactory(factory);
            }
            Retrofit retrofit = builder.build();
            this.service = new EmpShopApiHolder(retrofit.create(ShopApi.class));
        }
    }


}
