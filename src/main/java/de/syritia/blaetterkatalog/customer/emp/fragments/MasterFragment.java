/*
 * Shared base for the app's screens. onAttach takes the host as the menu callback, onCreate builds
 * the sign-in client, and onActivityCreated stores the host as an EMPActivity. showProgressView
 * and hideProgressView depend on that stored activity, so they can only be called after
 * onActivityCreated. openBrowser pushes a BrowserFragment onto a MainActivity host, and
 * showMaintenancePage turns an error into either the maintenance activity or a translated alert.
 * Subclasses keep their inflated view in mView and reset isShowError when they reload.
 */
package de.syritia.blaetterkatalog.customer.emp.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.e.a.d_2;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.internal.u;

import de.syritia.blaetterkatalog.customer.emp.activity.EMPActivity;
import de.syritia.blaetterkatalog.customer.emp.activity.MainActivity;
import de.syritia.blaetterkatalog.customer.emp.activity.MaintenanceActivity;
import de.syritia.blaetterkatalog.customer.emp.globals.Globals;
import de.syritia.blaetterkatalog.customer.emp.interfaces.AppMenuInterface;
import de.syritia.blaetterkatalog.customer.emp.utils.NetworkChangeReceiver;
import de.syritia.blaetterkatalog.customer.emp.utils.Translator;
import de.syritia.blaetterkatalog.customer.emp.utils.URLHelper;
import de.syritia.blaetterkatalog.customer.emp.utils.UiUtils;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.EmpError;

/**
 * Base for the app's fragments. It caches the hosting EMPActivity and the CaldaLin instance, holds
 * the menu callback between attach and detach, and builds the Google sign-in client on create.
 * Subclasses must implement reload.
 */
public abstract class MasterFragment extends d_2 {

    /**
     * Set after a 500 error opens the maintenance screen, so later 500 errors open nothing until a
     * subclass resets it, as RegisterFragment.reload does.
     */
    public boolean isShowError = false;
    /**
     * Subclasses keep the inflated view here so a re-created view can reuse it instead of
     * inflating again.
     */
    protected View mView = null;
    public com.google.android.gms.auth.api.signin.b_2 mGoogleSignInClient;
    /**
     * Null when the host does not implement AppMenuInterface, and again after onDetach.
     */
    protected AppMenuInterface appMenuInterface;
    /**
     * Null until onActivityCreated, so the progress helpers fail if they are called earlier.
     */
    private EMPActivity activity;
    /**
     * Stays null when setup in onActivityCreated throws.
     */
    private com.c.a.d_2 caldalin;

    /**
     * @return gets CaldaLin instance
     */
    public com.c.a.d_2 getCaldalinInstance() {
        return caldalin;
    }

    public boolean hasActivity() {
        // A fragment that is not added has no usable host, so the activity check is skipped.
        if(!isAdded()) {
            return false;
        }
        return getActivity() != null && !getActivity().isFinishing();
    }

    public void hideProgressView() {
        activity.hideProgressView();
    }

    public boolean isLive() {
        return hasActivity() && isResumed();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Throws ClassCastException when the host is not an EMPActivity.
        activity = (EMPActivity)getActivity();
        // A failure is logged and swallowed, so getCaldalinInstance can return null.
        try {
            caldalin = com.c.a.d_2.b_2.a;
            caldalin.a(activity.getApplication());
        } catch (Exception e) {
            d.a.a_2.b(e, "CaldalinCrashed while instantiating...");
        }
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // On a failed cast the field keeps its previous value, which is null on the first attach.
        try {
            appMenuInterface = (AppMenuInterface) context;
        } catch (final ClassCastException e) {
            d.a.a_2.b(e, "Failed to add App menu callback!");
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // sign-in options: set the server client id, then add the extra scope and build
        GoogleSignInOptions.a_2 builder = new GoogleSignInOptions.a_2(GoogleSignInOptions.f);
        builder.b = true;
        u.a("YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com");
        u.b(builder.c == null || builder.c.equals("YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com"),
                "two different server client ids provided");
        builder.c = "YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com";
        GoogleSignInOptions.a_2 scopedBuilder = builder.b();
        scopedBuilder.a.add(GoogleSignInOptions.b);
        GoogleSignInOptions gso = scopedBuilder.c();
        // onCreate runs after onAttach, so the context is available here.
        Context context = getContext();
        mGoogleSignInClient = new com.google.android.gms.auth.api.signin.b_2(context, u.a(gso));
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that setBasketCounter makes no call into a detached host.
        appMenuInterface = null;
    }

    /**
     * Opens browser
     *
     * @param url - a link that needs to be opened
     */
    public void openBrowser(String url) {
        // A null ts makes the two-argument overload build the browser fragment without it.
        openBrowser(url, null);
    }

    /**
     * Opens browser
     *
     * @param url - a link that needs to be opened
     * @param ts  - passed on to the browser fragment when not null
     */
    public void openBrowser(String url, String ts) {
        // The URL is passed through URLHelper only when the build-type value equals "release";
        // otherwise it is used unchanged.
        if ("release".equals(Globals.BUILD_TYPE_DEBUG_DIALOG.value)) {
            url = URLHelper.getInstance().transform(url);
        }
        // Pushing requires a MainActivity host; any other host type throws ClassCastException on
        // the cast below.
        if (getActivity() != null && getContext() != null) {
            if (ts != null) {
                ((MainActivity) getActivity()).pushFragment(BrowserFragment.getInstance(url, ts), null);
            } else {
                ((MainActivity) getActivity()).pushFragment(BrowserFragment.getInstance(url), null);
            }
        } else {
            d.a.a_2.f("getActivity() or getContext() is null so the fragment loses the parent");
        }
    }

    /**
     * reloads the view
     */
    public abstract void reload();

    /**
     * Requests drawer button counter update
     *
     * @param min the counter value shown in the drawer
     */
    void setBasketCounter(int min) {
        // The field is read once, so the null check and the call use the same reference.
        AppMenuInterface appMenuInterface = this.appMenuInterface;
        if (appMenuInterface != null) {
            appMenuInterface.updateDrawer(min);
        }
    }

    public void showMaintenancePage(Throwable throwable) {
        d.a.a_2.b("showMaintenancePage is called");
        // Nothing is shown unless the fragment is added, its activity is not finishing, and it is
        // resumed.
        if (isLive()) {
            // A null throwable is handled as the offline case and opens the maintenance screen
            // with the network-offline request code.
            if (throwable == null) {
                startActivityForResult(new Intent(getContext(), MaintenanceActivity.class),
                        NetworkChangeReceiver.ERROR_ACTIVITY_REQUESTCODE_NETWORK_OFFLINE);
            } else {
                if (throwable instanceof EmpError) {
                    // For example, an EmpError with code 404 does nothing, while code 500 opens
                    // the maintenance screen once.
                    if (((EmpError) throwable).code() == 500 && !isShowError) {
                        startActivityForResult(new Intent(getContext(), MaintenanceActivity.class),
                                NetworkChangeReceiver.ERROR_ACTIVITY_REQUESTCODE_NETWORK_OFFLINE);
                        isShowError = true;
                    }
                } else {

                    // Any throwable that is not an EmpError gets a generic translated alert whose
                    // button only dismisses it.
                    Translator translator = Translator.getInstance();

                    UiUtils.getSimpleAlertDialog(getContext(), translator.translate("Error"),
                            translator.translate("Oops, something went wrong..."),
                            (dialog, which) -> dialog.dismiss(), null).show();
                }


            }
        }
    }

    /**
     * Relies on the activity stored in onActivityCreated.
     */
    public void showProgressView(boolean cancel) {
        activity.showProgressView(cancel);
    }
}
