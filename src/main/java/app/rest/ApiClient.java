package app.rest;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.net.MalformedURLException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;

import app.json.GsonProvider;

import prefs2.AppPreferences;
import prefs2.BaseUrlHelper;

public final class ApiClient {

    public static ApiClient instance;

    public final ShopApiHolder service;

    public ApiClient(String baseUrl) {

        if (baseUrl == null) {
            baseUrl = AppPreferences.getApiUrl();
        }

        // replace the given base url with the one resolved by the base url helper
        if (BaseUrlHelper.isProductionGms) {
            try {
                baseUrl = (BaseUrlHelper.instance = new BaseUrlHelper(baseUrl)).baseUrl;
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }

        if (!baseUrl.endsWith("/")) {
            baseUrl = baseUrl + "/";
        }


        tl.w_2 platform = tl.w_2.c;
        ArrayList converterFactories = new ArrayList();
        ArrayList callAdapterFactories = new ArrayList();
        callAdapterFactories.add(new ul.h_2());
        converterFactories.add(new vl.a_2(GsonProvider.getGson()));
        converterFactories.add(new wl.k_2());
        Objects.requireNonNull(baseUrl, "baseUrl == null");
        wk.r_2.a_2 urlBuilder = new wk.r_2.a_2();
        urlBuilder.e(null, baseUrl);
        wk.r_2 baseUrl2 = urlBuilder.b();
        List<String> pathSegments = baseUrl2.f;
        if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("baseUrl must end in /: ");
            stringBuilder.append(baseUrl2);
            throw new IllegalArgumentException(stringBuilder.toString());
        } else {
            wk.v_2 client = HttpClientProvider.getClient();
            Objects.requireNonNull(client, "client == null");
            Executor executor = platform.a();
            ArrayList callAdapterFactories2 = new ArrayList(callAdapterFactories);
            tl.h_2 defaultCallAdapterFactory = new tl.h_2(executor);
            callAdapterFactories2.addAll(platform.a ? Arrays.asList(new tl.c_2.a_2[]{tl.e_2.a, defaultCallAdapterFactory}) : Collections.singletonList(defaultCallAdapterFactory));
            int size = (1 + converterFactories.size()) + (platform.a ? 1 : 0);
            ArrayList converterFactories2 = new ArrayList(size);
            converterFactories2.add(new tl.a_2());
            converterFactories2.addAll(converterFactories);
            converterFactories2.addAll(platform.a ? Collections.singletonList(tl.s_2.a) : Collections.emptyList());
            tl.b0_2 retrofit = new tl.b0_2(client, baseUrl2, Collections.unmodifiableList(converterFactories2), Collections.unmodifiableList(callAdapterFactories2));
            Class<ShopApi> cls = ShopApi.class;
            if (!cls.isInterface()) {
                throw new IllegalArgumentException("API declarations must be interfaces.");
            } else {
                ArrayDeque arrayDeque = new ArrayDeque(1);
                arrayDeque.add(cls);
                while (!arrayDeque.isEmpty()) {
                    Class cls2 = (Class) arrayDeque.removeFirst();
                    if (cls2.getTypeParameters().length != 0) {
                        StringBuilder stringBuilder2 = new StringBuilder();
                        stringBuilder2.append("Type parameters are unsupported on ");
                        stringBuilder2.append(cls2.getName());
                        if (cls2 != cls) {
                            stringBuilder2.append(" which is an interface of ");
                            stringBuilder2.append(cls.getName());
                        }
                        throw new IllegalArgumentException(stringBuilder2.toString());
                    }

                    Collections.addAll(arrayDeque, cls2.getInterfaces());
                }

                if (retrofit.f) {
                    tl.w_2 platform2 = tl.w_2.c;

                    Method[] methods = cls.getDeclaredMethods();
                    int methodCount = methods.length;

                    for (int index = 0; index < methodCount; ++index) {
                        Method method = methods[index];
                        boolean defaultMethod = platform2.a && method.isDefault();
                        if (!defaultMethod && !Modifier.isStatic(method.getModifiers())) {
                            retrofit.b(method);
                        }
                    }
                }

                Object object = Proxy.newProxyInstance(cls.getClassLoader(), new Class[]{cls}, new tl.a0_2(retrofit));
                this.service = new ShopApiHolder((ShopApi) object);

            }
        }
    }


}
