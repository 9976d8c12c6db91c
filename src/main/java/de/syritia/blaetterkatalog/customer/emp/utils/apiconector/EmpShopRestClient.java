/*
 * Builds the Retrofit-backed EmpShopConnector the app uses and keeps it in one static instance,
 * taking the base URL from an argument, from the stored API URL or from a fallback. getInstance
 * creates it lazily, while recreateInstanceFor and reset replace it outright, so connectors
 * fetched earlier keep their old base URL.
 */
package de.syritia.blaetterkatalog.customer.emp.utils.apiconector;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import de.syritia.blaetterkatalog.customer.emp.globals.Globals;
import de.syritia.blaetterkatalog.customer.emp.utils.URLHelper;
import de.syritia.blaetterkatalog.customer.emp.utils.json.GSONFactory;

import java.net.MalformedURLException;

public class EmpShopRestClient {


    private final EmpShopConnector empShopConnector;



    private static EmpShopRestClient instance = null;

    private EmpShopRestClient(String apiBaseUrl) {
        String API_URL = apiBaseUrl;
        // A null argument means the URL stored under API_URL_KEY is used, or the fallback when
        // nothing is stored there.
        if (API_URL == null) {
            API_URL = ConfigStore.getInstance().readKeyFromStorgae(Globals.API_URL_KEY, "https://www.shop.example");
        }


        // Only in release builds is the URL cut down to its base through URLHelper; if it is
        // malformed, the exception is printed and the unreduced URL is kept.
        if ("release".equals(Globals.BUILD_TYPE_DEBUG_DIALOG.value)) {
            try {
                URLHelper urlHelper = URLHelper.initInstance(API_URL);
                API_URL = urlHelper.getBaseUrl();

            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }


        if (!API_URL.endsWith("/")) {
            API_URL += "/";
        }


        // Every rest client shares OkHttpClientProvider's single OkHttpClient, so recreating this
        // class keeps the same interceptors, timeouts and cookies.
        Retrofit retrofit = new Retrofit.Builder()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(GSONFactory.build()))
                .addConverterFactory(ScalarsConverterFactory.create())
                .baseUrl(API_URL)
                .client(OkHttpClientProvider.getInstance())
                .build();



        EmpShopApi empShopApi = retrofit.create(EmpShopApi.class);
        empShopConnector = new EmpShopConnector(empShopApi);
    }


    public static EmpShopRestClient getInstance() {
        if (instance == null) {
            instance = new EmpShopRestClient(null);
        }

        return instance;
    }


    /**
     * Replaces the shared instance unconditionally; the new base URL only affects connectors
     * fetched after this call.
     */
    public static EmpShopRestClient recreateInstanceFor(String apibaseUrl) {
        instance = new EmpShopRestClient(apibaseUrl);
        return instance;
    }

    public static EmpShopRestClient reset() {
        instance = null;
        instance = new EmpShopRestClient(null);
        return instance;
    }
    /**
     * return {@link EmpShopConnector }
     */
    public EmpShopConnector getEmpShopConnector() {
        return empShopConnector;
    }

}
