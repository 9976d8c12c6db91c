package app.handlers;

import android.content.Intent;
import android.os.Build;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.FragmentActivity;

import de.syritia.blaetterkatalog.customer.emp.R;
import de.syritia.blaetterkatalog.customer.emp.fragments.SearchNavigationFragment;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.Navigation;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.NavigationFavoriteHolder;

import java.io.Serializable;
import java.util.Objects;
import java.util.concurrent.ExecutorService;

import flow.ResponseHandler;
import helpers.UiHelper;
import navigation.NavigationHelper;
import requests.FetchNavigationRequest;
import app.screens.ResponseConsumer;
import prefs2.AppPreferences;
import prefs2.CrashReporting;
import prefs2.SessionManager;

/**
 * One adapter for several callback interfaces. Each method casts target to the type it expects, so
 * an instance is only usable through the callback matching how it was built.
 */
public final class CallbackAdapter implements a8.m_2.a_2, za.a_2, za.h_2, ActivityResultCallback, za.e_2 {
    public final int kind;
    public final Object target;

    public CallbackAdapter(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        Serializable serializable;
        SearchNavigationFragment fragment = (SearchNavigationFragment) this.target;
        ActivityResult activityResult = (ActivityResult) obj;
        int i = SearchNavigationFragment.DEFAULT_TAB_INDEX;
        // Only result code 1001 opens the chosen item. The favorites refresh below runs for every
        // result, including a cancel.
        if (activityResult.getResultCode() == 1001) {
            Intent data = activityResult.getData();
            if (data != null) {
                // From API 33 the extra is read by another path. Below that, an extra that is not
                // a Navigation is treated as absent.
                if (Build.VERSION.SDK_INT >= 33) {
                    serializable = androidx.activity.m_2.b(data);
                } else {
                    Serializable serializableExtra = data.getSerializableExtra("extra_navigation_item");
                    if (!(serializableExtra instanceof Navigation)) {
                        serializableExtra = null;
                    }
                    serializable = (Navigation) serializableExtra;
                }
                Navigation navigation = (Navigation) serializable;
                if (navigation != null) {
                    String url = navigation.getUrl();
                    if (url != null) {
                        n1.i_2 navController = fragment.navController;
                        if (navController != null) {
                            NavigationHelper.navigateOrHome(navController, R.id.action_searchNavigationFragment_to_browserFragment, url);
                        }
                    }
                }
            }
        }
        // The refresh is skipped only when the fragment has no activity.
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            SessionManager sessionManager = SessionManager.getInstance();
            sessionManager.getClass();
            AppPreferences appPreferences = AppPreferences.INSTANCE;
            appPreferences.getClass();
            NavigationFavoriteHolder navigationFavoriteHolder = AppPreferences.getNavigationFavoriteHolder();
            new FetchNavigationRequest(sessionManager, navigationFavoriteHolder, activity, 3).enqueue(new ResponseConsumer(6, fragment), new ResponseHandler(1));
        }
    }

    @Override
    public final void f(Exception exc) {
        lk.a_2 failure = (lk.a_2) this.target;
        // For l9.b_2 an extra line with the decoded status is logged. Every exception is then
        // logged and failure is invoked.
        if (exc instanceof l9.b_2) {
            CrashReporting.log("SafetyNet Captcha Error: " + l9.c_2.a(((l9.b_2) exc).a.b));
        }
        CrashReporting.logThrowable(exc);
        failure.invoke();
    }

    @Override
    public final void g(boolean z) {
        String str = (String) this.target;
        if (z) {
            try {
                g8.a_2 payload = new g8.a_2(str);
                // The URL opens only when both payload fields are present. Parse errors are
                // dropped silently, and nothing happens when z is false.
                if ((payload.b != null && payload.c != null ? 1 : 0) != 0) {
                    UiHelper.openUrl(payload.a, payload.toString());
                }
            } catch (Exception unused) {
            }
        }
    }

    @Override
    public final za.i_2 j(Object obj) {
        // Kind 2 waits for both tasks before continuing on remoteConfig.c. Every other kind
        // ignores the container and returns a completed task holding response.
        switch (this.kind) {
            case 2:
                qe.b_2 remoteConfig = (qe.b_2) this.target;
                Void ignored = (Void) obj;
                za.i_2<re.c_2> firstTask = remoteConfig.d.b();
                za.i_2<re.c_2> secondTask = remoteConfig.e.b();
                za.i_2 combinedTask = za.l_2.g(firstTask, secondTask);
                x8.a_2 continuation = new x8.a_2(remoteConfig, firstTask, secondTask, 2);
                return combinedTask.g(remoteConfig.c, continuation);
            default:
                com.google.firebase.remoteconfig.internal.a_2.a_3 response = (com.google.firebase.remoteconfig.internal.a_2.a_3) this.target;
                re.c_2 container = (re.c_2) obj;
                int[] durations = com.google.firebase.remoteconfig.internal.a_2.j;
                return za.l_2.e(response);
        }
    }

    @Override
    public final Object k(za.i_2 task) {
        za.j_2 completionSource = (za.j_2) this.target;
        ExecutorService executorService = od.m0_2.a;
        // Copies the task outcome into completionSource. A failed task with a null exception
        // throws NullPointerException here.
        if (task.m()) {
            completionSource.d(task.i());
        } else {
            Exception exception = task.h();
            Objects.requireNonNull(exception);
            completionSource.c(exception);
        }
        return null;
    }
}
