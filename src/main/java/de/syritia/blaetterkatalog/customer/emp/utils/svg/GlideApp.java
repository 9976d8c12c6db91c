package de.syritia.blaetterkatalog.customer.emp.utils.svg;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.view.View;

import androidx.e.a.d_2;
import androidx.e.a.e;

import com.bumptech.glide.e_2;
import com.bumptech.glide.f_2;

import java.io.File;

/**
 * The entry point of the Glide library.
 */
@SuppressWarnings("deprecation")
public final class GlideApp {

    // This class cannot be constructed, only utility methods provided.
    private GlideApp() { }

    /**
     * @see GlideApp#with(Context)
     */
    public static e_2 get(Context context) {
        return e_2.b(context);
    }

    public static File getPhotoCacheDir(Context context) {
        return e_2.a(context);
    }

    public static File getPhotoCacheDir(Context context, String cacheName) {
        return e_2.a(context, cacheName);
    }

    /**
     * Initializes the Glide singleton with the given builder.
     *
     * <p> If you call this method, you will have to call {@link #tearDown()} as well to enable
     * creating a new Glide singleton.
     */
    @SuppressLint("VisibleForTests")
    public static void init(Context context, f_2 builder) {
        e_2.a(context, builder);
    }

    /**
     * @deprecated Use {@link #init(Context, f_2)} instead.
     */
    @SuppressWarnings("unused")
    @Deprecated
    @SuppressLint("VisibleForTests")
    public static void init(e_2 glide) {
        e_2.a(glide);
    }

    /**
     * Tears down the Glide singleton to allow re-initialization.
     */
    @SuppressWarnings("unused")
    @SuppressLint("VisibleForTests")
    public static void tearDown() {
        e_2.a();
    }

    /**
     * @see #with(Context)
     */
    public static GlideRequests with(Activity activity) {
        // The cast holds only when the returned object is a GlideRequests; any other type fails
        // here with a ClassCastException. The same applies to every with overload below.
        return (GlideRequests) e_2.a(activity);
    }

    /**
     * @see #with(Context)
     */
    public static GlideRequests with(d_2 activity) {
        return (GlideRequests) e_2.a(activity);
    }

    /**
     * @see #with(Context)
     */
    @Deprecated
    public static GlideRequests with(Fragment fragment) {
        return (GlideRequests) e_2.a(fragment);
    }

    /**
     * @see #with(Context)
     */
    @SuppressWarnings("deprecation")
    public static GlideRequests with(e fragment) {
        return (GlideRequests) e_2.a(fragment);
    }

    /**
     * Begin a load with Glide for the given context.
     */
    public static GlideRequests with(Context context) {
        // With an application context, the requests follow the application's lifetime rather than
        // that of a single screen.
        return (GlideRequests) e_2.c(context);
    }

    /**
     * @see #with(Context)
     */
    public static GlideRequests with(View view) {
        // For a view, Glide looks up the Fragment or Activity that holds it, and the requests
        // follow that owner's lifetime.
        return (GlideRequests) e_2.a(view);
    }
}
