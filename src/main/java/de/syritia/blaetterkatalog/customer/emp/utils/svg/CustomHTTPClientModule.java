/*
 * Overrides the registerComponents hook of d_2: it takes the OkHttpClient from
 * OkHttpClientProvider, builds a c_2.a_2 from it and registers that on glide.c for the g.class and
 * InputStream.class pair.
 */
package de.syritia.blaetterkatalog.customer.emp.utils.svg;

import android.content.Context;

import com.bumptech.glide.d.d_2;
import com.bumptech.glide.e_2;
import com.bumptech.glide.integration.okhttp3.c_2;
import com.bumptech.glide.j;
import com.bumptech.glide.load.c.g;

import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.OkHttpClientProvider;

import java.io.InputStream;

import okhttp3.OkHttpClient;

/**
 * Makes Glide load its images through the app's shared OkHttp client.
 */
public class CustomHTTPClientModule extends d_2 {

    @Override
    public void registerComponents(Context context, e_2 glide, j registry) {
        OkHttpClient okHttpClient = OkHttpClientProvider.getInstance();
        c_2.a_2 okHttpUrlLoader = new c_2.a_2(okHttpClient);
        glide.c.b(g.class, InputStream.class, okHttpUrlLoader);
    }
}
