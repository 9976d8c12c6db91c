/*
 * Drives LoginActivity through Robolectric, opened with the extras of the account tab, against a
 * ShopServer on loopback. Before each test the settings store, the client and session singletons,
 * the translation database and the Facebook token are reset. After each test, in-flight HTTP calls
 * are drained before the server stops. The helpers launch the activity, find the screen shown in
 * its navigation host, and fill the registration form. Tests await conditions by running the main
 * looper between tries, because the login calls answer asynchronously.
 */
package de.syritia.blaetterkatalog.customer.emp.activity;

import static de.syritia.blaetterkatalog.customer.emp.StoredStartKt.await;
import static de.syritia.blaetterkatalog.customer.emp.StoredStartKt.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import app.login.SocialLoginButtonsFragment;
import androidx.datastore.preferences.core.PreferencesKt;

import app.rest.ApiClient;
import app.rest.HttpClientProvider;
import com.facebook.AccessToken;
import com.google.android.material.textfield.TextInputLayout;
import de.syritia.blaetterkatalog.customer.emp.R;
import de.syritia.blaetterkatalog.customer.emp.fragments.AllOptionsLoginFragment;
import de.syritia.blaetterkatalog.customer.emp.fragments.RegistrationFragment;
import de.syritia.blaetterkatalog.customer.emp.utils.database.TranslationDB;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import okhttp3.OkHttpClient;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import prefs2.AppPreferences;
import prefs2.SessionManager;
import prefs2.Translator;
import shopserver.ShopServer;

/**
 * The login screens as the account tab opens them (LoginOptionsFragment's extras), against the
 * shop server stand-in on loopback.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * A new ShopServer is created for each test in startServer and stopped in stopServer.
     */
    private ShopServer server;

    @Before
    public void startServer() throws Exception {
        // The settings store and the client singletons are one per process and outlive a test:
        // each test starts as a fresh install against its own server.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, done) -> PreferencesKt.edit(
                AppPreferences.INSTANCE.getPrefDataStore(), (prefs, edited) -> {
                    // Removes every stored key, so no login state or URL from an earlier test
                    // remains.
                    prefs.clear();
                    return Unit.INSTANCE;
                }, done));
        server = new ShopServer();
        // start returns the server's base URL, which becomes the API URL that the clients read.
        AppPreferences.writeValueBlocking(AppPreferences.API_URL, server.start());
        AppPreferences.writeValueBlocking(AppPreferences.USED_LOCALE, "de_DE");
        // An empty login type and a false logged-in flag make every launch start as logged out.
        AppPreferences.writeValueBlocking(AppPreferences.LATEST_LOGIN_TYPE, "");
        AppPreferences.writeValueBlocking(AppPreferences.SETTINGS_LOGGED_IN, false);
        AppPreferences.writeValueBlocking(AppPreferences.SEC_FEATURE_VALUE, "abc");
        // Nulled after the URL is written, so the next access builds the client and session
        // against this test's server.
        ApiClient.instance = null;
        SessionManager.instance = null;
        // the translation database and a Facebook session would also come from an earlier test
        TranslationDB.Companion.setInstance(null);
        Translator.instance = new Translator(RuntimeEnvironment.getApplication());
        // Clears any Facebook token left by an earlier test, so the Facebook login starts without
        // one.
        AccessToken.setCurrentAccessToken(null);
    }

    @After
    public void stopServer() throws InterruptedException {
        // requests still in flight would otherwise reach the next test's server
        OkHttpClient client = HttpClientProvider.client;
        // Runs at most 250 rounds, each idling the looper for 500 ms of its clock and sleeping 20
        // ms of real time. The drain therefore gives up after about 5 real seconds even if calls
        // are still running.
        for (int i = 0; client != null && client.dispatcher().runningCallsCount() > 0 && i < 250; i++) {
            idle();
            Thread.sleep(20);
        }
        // The server stops only after the drain, so a late response does not arrive after it has
        // gone.
        server.stop();
    }

    @Test
    public void emailLoginRefusesAWrongPasswordThenLogsIn() throws Exception {
        LoginActivity activity = launch(false, false);
        AllOptionsLoginFragment login = screen(activity, AllOptionsLoginFragment.class);
        type(login.binding.usernameLayout, "anna.demo@example.com");
        type(login.binding.passwordLayout, "wrong");
        login.binding.loginButton.performClick();
        // A wrong password is expected to show its error at the username field. await returns as
        // soon as that error is non-null.
        await(() -> login.binding.usernameLayout.getError());
        assertFalse(AppPreferences.isLoggedIn());

        type(login.binding.passwordLayout, "Secret123!");
        login.binding.loginButton.performClick();
        await(() -> activity.isFinishing() ? true : null);
        // The test expects result code 9 when the login finishes.
        assertEquals(9, shadowOf(activity).getResultCode());
        assertTrue(AppPreferences.isLoggedIn());
        assertEquals("anna.demo@example.com", AppPreferences.readValueBlocking(AppPreferences.LOGIN_NAME, ""));
        // An e-mail login is expected to be stored as type LARGE, while the social logins store
        // GOOGLE or FACEBOOK.
        assertEquals("LARGE", AppPreferences.readValueBlocking(AppPreferences.LATEST_LOGIN_TYPE, ""));
    }

    @Test
    public void googleAndFacebookTokensGoToTheServer() throws Exception {
        LoginActivity activity = launch(false, false);
        SocialLoginButtonsFragment social = socialChild(activity);
        ((ViewGroup) social.requireView().findViewById(R.id.google_sign_in_button)).getChildAt(0).performClick();
        ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
        // Answers the captured sign-in request with RESULT_OK and its own intent as the data, so
        // the app continues as if sign-in had succeeded.
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK, signIn.intent);
        await(() -> activity.isFinishing() ? true : null);
        assertTrue(AppPreferences.isLoggedIn());
        assertEquals("GOOGLE", AppPreferences.readValueBlocking(AppPreferences.LATEST_LOGIN_TYPE, ""));

        // Resets the login state so the second launch shows the login options again.
        AppPreferences.writeValueBlocking(AppPreferences.SETTINGS_LOGGED_IN, false);
        AppPreferences.writeValueBlocking(AppPreferences.LATEST_LOGIN_TYPE, "");
        LoginActivity second = launch(false, false);
        socialChild(second).requireView().findViewById(R.id.facebook_login_button).performClick();
        await(() -> second.isFinishing() ? true : null);
        assertTrue(AppPreferences.isLoggedIn());
        assertEquals("FACEBOOK", AppPreferences.readValueBlocking(AppPreferences.LATEST_LOGIN_TYPE, ""));
    }

    @Test
    public void guestGoesOnWithoutAccount() throws Exception {
        // A true guest flag is what makes the guest button visible.
        LoginActivity activity = launch(false, true);
        AllOptionsLoginFragment login = screen(activity, AllOptionsLoginFragment.class);
        assertEquals(View.VISIBLE, login.binding.guestButton.getVisibility());
        login.binding.guestButton.performClick();
        // Checked without await, because the guest path finishes the activity within the click.
        assertTrue(activity.isFinishing());
        assertFalse(AppPreferences.isLoggedIn());
    }

    @Test
    public void forgotPasswordOpensTheResetPage() throws Exception {
        LoginActivity activity = launch(false, false);
        AllOptionsLoginFragment login = screen(activity, AllOptionsLoginFragment.class);
        login.binding.forgotLabel.performClick();
        idle();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_login);
        // The forgotten-password link is expected to navigate the login host to
        // browserFragmentLogin.
        assertEquals(R.id.browserFragmentLogin, host.getNavController().getCurrentDestination().getId());
    }

    @Test
    public void backOnTheLoginScreenItKeepsOneSocialLogin() throws Exception {
        LoginActivity activity = launch(false, false);
        screen(activity, AllOptionsLoginFragment.class).binding.forgotLabel.performClick();
        idle();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_login);
        host.getNavController().popBackStack();
        idle();
        // Returning to the login screen must leave exactly one child fragment, so the social
        // buttons are not added a second time.
        assertEquals(1, screen(activity, AllOptionsLoginFragment.class).getChildFragmentManager().getFragments().size());
    }

    @Test
    public void registrationButtonWaitsForEveryCheck() throws Exception {
        RegistrationFragment form = screen(launch(true, false), RegistrationFragment.class);
        // "no-address" is not a valid e-mail address, so the button must stay disabled even though
        // every other field is filled.
        fill(form, "no-address", "Sommer2024xy");
        assertFalse(form.binding.btnRegistration.isEnabled());
        form.binding.inputEmail.setText("neu.kunde@example.com");
        // With a valid e-mail but a repeat that differs by one character, the button stays
        // disabled and the error moves to the repeat field.
        form.binding.inputPasswordRepeat.setText("Sommer2024xz");
        idle();
        assertFalse(form.binding.btnRegistration.isEnabled());
        assertNotNull(form.binding.textPasswordRepeat.getError());
        form.binding.inputBirthday.setText("31022000");
        // Digits for 31 February 2000 are expected to appear as 29.02.2000.
        assertEquals("29.02.2000", form.binding.inputBirthday.getText().toString());
    }

    @Test
    public void registrationSucceedsOnceThenShowsTheTakenEmailAtTheField() throws Exception {
        RegistrationActivityRun first = register("nina.neu@example.com");
        await(() -> first.activity.isFinishing() ? true : null);
        assertTrue(AppPreferences.isLoggedIn());

        AppPreferences.writeValueBlocking(AppPreferences.SETTINGS_LOGGED_IN, false);
        // The same e-mail address a second time is expected to be refused by the server.
        RegistrationActivityRun second = register("nina.neu@example.com");
        // the server's field error stands at the e-mail field (no dialog)
        await(() -> second.form.binding.textEmail.getError());
        // The refusal leaves the activity open with the user logged out.
        assertFalse(second.activity.isFinishing());
        assertFalse(AppPreferences.isLoggedIn());
    }

    private static final class RegistrationActivityRun {
        LoginActivity activity;
        RegistrationFragment form;
    }

    /**
     * Returns right after the click without waiting, so callers await the outcome they expect.
     */
    private static RegistrationActivityRun register(String email) {
        RegistrationActivityRun run = new RegistrationActivityRun();
        run.activity = launch(true, false);
        run.form = screen(run.activity, RegistrationFragment.class);
        fill(run.form, email, "Sommer2024xy");
        assertTrue(run.form.binding.btnRegistration.isEnabled());
        run.form.binding.btnRegistration.performClick();
        return run;
    }

    /**
     * Fills every field the button depends on, including the salutation and the terms checkbox.
     * The final idle runs the work these changes queued on the main looper before the caller
     * checks the button.
     */
    private static void fill(RegistrationFragment form, String email, String password) {
        form.binding.radioMs.setChecked(true);
        form.binding.inputFirstName.setText("Nina");
        form.binding.inputLastName.setText("Neu");
        form.binding.inputEmail.setText(email);
        form.binding.inputPassword.setText(password);
        form.binding.inputPasswordRepeat.setText(password);
        form.binding.termsInclude.cbCheckbox.setChecked(true);
        idle();
    }

    /**
     * setup drives the activity through create, start and resume. The idle that follows lets the
     * navigation host show its first screen.
     */
    private static LoginActivity launch(boolean registration, boolean guest) {
        Intent intent = new Intent()
                .putExtra("startWithRegistration", registration)
                .putExtra("forwardToAccount", true)
                .putExtra("displayGuestLogin", guest);
        // Sets the component by package and class name for the intent that starts the activity.
        intent.setClassName("de.syritia.blaetterkatalog.customer.emp", LoginActivity.class.getName());
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    private static <T extends Fragment> T screen(LoginActivity activity, Class<T> type) {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_login);
        Fragment shown = host.getChildFragmentManager().getPrimaryNavigationFragment();
        // Fails with a message naming the fragment actually shown when it is not of the expected
        // type.
        assertTrue(type.getSimpleName() + " expected, shown: " + shown, type.isInstance(shown));
        return type.cast(shown);
    }

    private static SocialLoginButtonsFragment socialChild(LoginActivity activity) {
        AllOptionsLoginFragment login = screen(activity, AllOptionsLoginFragment.class);
        // The social buttons are a child fragment of the login screen, held in
        // social_login_container.
        return (SocialLoginButtonsFragment) login.getChildFragmentManager().findFragmentById(R.id.social_login_container);
    }

    private static void type(TextInputLayout layout, String text) {
        layout.getEditText().setText(text);
    }
}
