/*
 * Starts the app the way a user does, from the launcher activity named in the manifest, with
 * native graphics on a 360 by 640 dp xhdpi screen. It follows each start path: the welcome wizard,
 * a stored locale, server and client errors, no connection, and developer instance selection by QR
 * scan. @Before clears the preferences store, starts a ShopServer, points the API URL at it and
 * reports a Wi-Fi internet connection. @After stops the server and turns instance selection off.
 * pointAppAt must run before launch, because it drops the cached API client and session so the
 * next ones read the new URL. Started activities are not run: awaitStarted checks the next
 * intent's class, and tests build the target themselves.
 */
package de.syritia.blaetterkatalog.customer.emp.startup;

import static de.syritia.blaetterkatalog.customer.emp.StoredStartKt.await;
import static de.syritia.blaetterkatalog.customer.emp.StoredStartKt.forgetEarlierScreens;
import static de.syritia.blaetterkatalog.customer.emp.StoredStartKt.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.datastore.preferences.core.PreferencesKt;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.cookies.LanguageFragment;
import app.cookies.PrivacyFragment;
import app.cookies.PrivacyInfoCallback;
import app.cookies.WelcomeFinishFragment;
import app.cookies.WelcomeRootFragment;
import app.cookies.WelcomeStartFragment;
import app.jalrilio.SelectDevInstanceDialog;
import app.rest.ApiClient;
import camera.CameraStandIn;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.karumi.dexter.DexterActivity;
import com.sun.net.httpserver.HttpServer;
import de.syritia.blaetterkatalog.customer.emp.activity.ErrorActivity;
import de.syritia.blaetterkatalog.customer.emp.activity.MainActivity;
import de.syritia.blaetterkatalog.customer.emp.activity.MaintenanceActivity;
import de.syritia.blaetterkatalog.customer.emp.startup.debug.QRCodeScannerActivity;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.PrivacyInformation;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.ShopResponse;
import de.syritia.blaetterkatalog.customer.emp.welcome.R;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import prefs2.AppConfig;
import prefs2.AppPreferences;
import prefs2.SessionManager;
import shopserver.ShopServer;

/**
 * The start as a user makes it: the launcher activity from the manifest, against the shop server
 * stand-in on loopback. Screenshots go to target/screenshots.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartAppTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ShopServer server;
    private String serverUrl;

    @Before
    public void startServer() throws Exception {
        // The settings store is one per process and outlives a test: each test starts as a fresh install.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, done) -> PreferencesKt.edit(
                AppPreferences.INSTANCE.getPrefDataStore(), (prefs, edited) -> {
                    // Clearing every key also removes FIRST_START_DONE and USED_LOCALE, so the
                    // launcher shows the wizard unless a test stores them again.
                    prefs.clear();
                    return Unit.INSTANCE;
                }, done));
        server = new ShopServer();
        serverUrl = server.start();
        pointAppAt(serverUrl);
        setOnline(true);
    }

    @After
    public void stopServer() {
        server.stop();
        // instanceSelectionEnabled is static, so the one test that sets it would otherwise leave
        // it on for later tests.
        AppConfig.instanceSelectionEnabled = false;
    }

    @Test
    public void firstStartShowsWizardAndEndsOnMainScreen() throws Exception {
        FragmentActivity start = launch();
        WelcomeRootFragment wizard = (WelcomeRootFragment) start.getSupportFragmentManager().findFragmentByTag("welcomeWizard");
        assertNotNull("first start shows the welcome wizard", wizard);
        WelcomeStartFragment first = page(wizard, WelcomeStartFragment.class);
        // The screenshot is taken while the first wizard page is on screen.
        save(start, "welcome.png");
        click(first, R.id.startNextButton);

        PrivacyFragment privacy = page(wizard, PrivacyFragment.class);
        // Waits until the privacy page has its texts, which come from the server's privacy request
        // checked on the next line.
        await(() -> privacy.privacyInformation);
        assertNotNull(server.lastRequest("Content/privacy"));
        click(privacy, R.id.acceptButton);
        click(page(wizard, LanguageFragment.class), R.id.languageNextButton);
        click(page(wizard, WelcomeFinishFragment.class), R.id.welcomeDone);

        // The wizard's last button starts the main screen and finishes the start activity. The
        // login flag is false because the plain done button was used.
        Intent main = awaitStarted(MainActivity.class);
        assertTrue(AppPreferences.readValueBlocking(AppPreferences.FIRST_START_DONE, false));
        assertEquals(false, main.getBooleanExtra("wizardLoginButtonHitFlag", false));
        assertTrue(start.isFinishing());
        Activity mainScreen = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        save(mainScreen, "main.png");
    }

    @Test
    public void wizardLoginOpensMainScreenOnAccountTab() throws Exception {
        StartUpActivity start = (StartUpActivity) launch();
        WelcomeRootFragment wizard = (WelcomeRootFragment) start.getSupportFragmentManager().findFragmentByTag("welcomeWizard");
        // Page 3 is the finish page. It is reached without animation so that page() finds it
        // resumed.
        wizard.pager.setCurrentItem(3, false);
        click(page(wizard, WelcomeFinishFragment.class), R.id.welcomeLogin);
        Intent main = awaitStarted(MainActivity.class);
        assertTrue(main.getBooleanExtra("wizardLoginButtonHitFlag", false));
        // the shop instance is looked up for the wizard's language (here the device's)
        assertTrue(server.lastRequest("Content/getInstanceByLocale").contains(start.getSavedLocale(start)));
    }

    @Test
    public void privacyPageTakesTextsWithoutInfo() throws Exception {
        WelcomeRootFragment wizard = (WelcomeRootFragment) launch().getSupportFragmentManager().findFragmentByTag("welcomeWizard");
        // Page 1 is the privacy page. The test waits for its own texts first so that the later
        // callback is not overwritten by the server's answer.
        wizard.pager.setCurrentItem(1, false);
        PrivacyFragment privacy = page(wizard, PrivacyFragment.class);
        await(() -> privacy.privacyInformation);
        // A successful response whose PrivacyInformation has no fields set is fed through the
        // callback, and the title becomes an empty string.
        ShopResponse<PrivacyInformation> texts = new ShopResponse<>();
        texts.setSuccess(true);
        texts.setData(new PrivacyInformation());
        new PrivacyInfoCallback(privacy).accept(texts);
        assertEquals("", privacy.privacyBinding.titleText.getText().toString());
    }

    @Test
    public void languageRowsForLocales() throws Exception {
        WelcomeRootFragment wizard = (WelcomeRootFragment) launch().getSupportFragmentManager().findFragmentByTag("welcomeWizard");
        // Page 2 is the language page.
        wizard.pager.setCurrentItem(2, false);
        LanguageFragment language = page(wizard, LanguageFragment.class);
        // The three Norwegian codes all map to row 4, and an unknown code maps to row 5.
        assertEquals(4, language.indexOfLocale("no_NO"));
        assertEquals(4, language.indexOfLocale("nb_NO"));
        assertEquals(4, language.indexOfLocale("nn_NO"));
        assertEquals("no match falls back to English", 5, language.indexOfLocale("xx_XX"));
    }

    @Test
    public void storedLocaleGoesStraightToMainScreen() throws Exception {
        // A stored locale together with the cookie flag skips the wizard, so no fragment with the
        // wizard's tag is added.
        AppPreferences.writeValueBlocking(AppPreferences.USED_LOCALE, "en_GB");
        AppPreferences.writeValueBlocking(AppPreferences.HAS_TRACKING_COOKIES_SET, true);
        FragmentActivity start = launch();
        assertEquals(null, start.getSupportFragmentManager().findFragmentByTag("welcomeWizard"));
        awaitStarted(MainActivity.class);
        assertTrue(server.lastRequest("Content/getInstanceByLocale").contains("en_GB"));
    }

    @Test
    public void serverErrorOpensMaintenanceScreen() throws Exception {
        // Port 0 lets the system pick a free loopback port. Every request is answered 503, and a
        // length of -1 means no response body.
        HttpServer failing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        failing.createContext("/", exchange -> {
            exchange.sendResponseHeaders(503, -1);
            exchange.close();
        });
        failing.start();
        try {
            // The app's API URL is pointed at this failing server instead of the shop server.
            pointAppAt("http://127.0.0.1:" + failing.getAddress().getPort() + "/");
            storedStart();
            awaitStarted(MaintenanceActivity.class);
        } finally {
            // The failing server is stopped in finally so a failed wait does not leave it bound.
            failing.stop(0);
        }
    }

    @Test
    public void clientErrorAndNoConnectionOpenErrorScreen() throws Exception {
        // The shop server does not serve this path, so the start ends on the error screen with a
        // message starting "ERROR:".
        pointAppAt(serverUrl + "nosuchshop/");
        storedStart();
        Intent error = awaitStarted(ErrorActivity.class);
        assertTrue(error.getStringExtra(ErrorActivity.ERROR_MESSAGE_KEY).startsWith("ERROR:"));

        // With no transport and no capability, the active network reports no internet.
        setOnline(false);
        // Only launch is needed, because storedStart has already stored the locale and cookie
        // flag, so the start runs its connection check straight away.
        launch();
        Intent offline = awaitStarted(ErrorActivity.class);
        // The offline error carries no title, and it sets the startup flag instead.
        assertEquals(null, offline.getStringExtra(ErrorActivity.ERROR_TITLE_KEY));
        assertTrue(offline.getBooleanExtra("startupErrorKey", false));
    }

    @Test
    public void developerInstanceScanPreselectsTheScannedSandboxAndSelectionGoesOn() throws Exception {
        AppConfig.instanceSelectionEnabled = true;
        AppPreferences.writeValueBlocking(AppPreferences.USED_LOCALE, "de_DE");
        // The controller is kept so the start activity can later be paused, stopped, restarted and
        // resumed around the scanner.
        ActivityController<? extends FragmentActivity> starter = starter();
        FragmentActivity start = starter.get();
        click(instanceDialog(start), de.syritia.blaetterkatalog.customer.emp.startup.R.id.qrScanButton);
        // The scanner is started for a result, and this intent is used both to build it and to
        // deliver its result.
        Intent scan = shadowOf(start).getNextStartedActivityForResult().intent;
        // The start activity is paused and stopped, as it would be while the scanner covers it.
        starter.pause().stop();

        // the scanner, once the camera may be used (Dexter asks through its own screen), reads the camera's frames
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        QRCodeScannerActivity scanner = Robolectric.buildActivity(QRCodeScannerActivity.class, scan).setup().get();
        // Dexter runs its permission request through its own activity, started by the scanner.
        // Building that activity and idling lets the camera open.
        Robolectric.buildActivity(DexterActivity.class, shadowOf(scanner).getNextStartedActivity()).setup();
        idle();
        BitMatrix code = new MultiFormatWriter().encode("https://sb07.shop.example/", BarcodeFormat.QR_CODE, 300, 300);
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        // The pixels are filled row by row: index i is column i % width of row i / width.
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = code.get(i % code.getWidth(), i / code.getWidth()) ? Color.BLACK : Color.WHITE;
        }
        assertTrue(CameraStandIn.feed(Bitmap.createBitmap(pixels, code.getWidth(), code.getHeight(), Bitmap.Config.ARGB_8888)));
        // A readable code ends the scanner at once, so its result is ready to deliver.
        assertTrue(scanner.isFinishing());

        shadowOf(start).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        // Restarting and resuming lets the instance dialog show the scanned instance. idle runs
        // the posted updates first.
        starter.restart().resume();
        idle();
        View preselected = instanceDialog(start).requireView();
        assertEquals("EMP Sandbox", ((TextView) preselected.findViewById(de.syritia.blaetterkatalog.customer.emp.startup.R.id.instance_selector)).getText().toString());
        assertTrue(preselected.findViewById(de.syritia.blaetterkatalog.customer.emp.startup.R.id.sandbox_selector_container).isShown());
        NumberPicker sandbox = preselected.findViewById(de.syritia.blaetterkatalog.customer.emp.startup.R.id.sandbox_selector);
        // The picker shows the value held at its current index, and it must be "07", the number in
        // the scanned URL.
        assertEquals("07", sandbox.getDisplayedValues()[sandbox.getValue()]);

        click(instanceDialog(start), de.syritia.blaetterkatalog.customer.emp.startup.R.id.latest);
        awaitStarted(MainActivity.class);
        // The app-data request must carry the locale stored before the launch.
        assertTrue(server.lastRequest("Content/getAppData").contains("de_DE"));
    }

    private static SelectDevInstanceDialog instanceDialog(FragmentActivity start) {
        // The instance dialog is added under the tag "dialog", and the assert fails if the start
        // activity did not show it.
        SelectDevInstanceDialog dialog = (SelectDevInstanceDialog) start.getSupportFragmentManager().findFragmentByTag("dialog");
        assertNotNull(dialog);
        return dialog;
    }

    /**
     * A stored locale and cookie flag skip the wizard, so the start goes straight to the server.
     */
    private void storedStart() {
        AppPreferences.writeValueBlocking(AppPreferences.USED_LOCALE, "de_DE");
        AppPreferences.writeValueBlocking(AppPreferences.HAS_TRACKING_COOKIES_SET, true);
        launch();
    }

    /** The API URL setting, read when the session builds its API client. */
    private static void pointAppAt(String url) {
        AppPreferences.writeValueBlocking(AppPreferences.API_URL, url);
        // Both singletons are cleared so the next session and API client are built from the URL
        // just stored.
        ApiClient.instance = null;
        SessionManager.instance = null;
        forgetEarlierScreens();
    }

    private void setOnline(boolean online) {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        // A new capabilities object starts empty. Online adds Wi-Fi and internet, and offline
        // leaves it empty. It is then set on the active network.
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        if (online) {
            shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
            shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        }
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    private FragmentActivity launch() {
        return starter().get();
    }

    private ActivityController<? extends FragmentActivity> starter() {
        // The start always goes through the manifest's launcher intent, so a change of launcher
        // activity is followed without editing the test.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("the manifest names a launcher activity", launch);
        try {
            Class<? extends FragmentActivity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(FragmentActivity.class);
            // setup() takes the activity through create, start and resume. idle then runs what
            // those steps posted.
            ActivityController<? extends FragmentActivity> starter = Robolectric.buildActivity(cls, launch).setup();
            idle();
            return starter;
        } catch (ClassNotFoundException e) {
            // A launcher class that cannot be loaded fails the test as an assertion error.
            throw new AssertionError(e);
        }
    }

    private Intent awaitStarted(Class<? extends Activity> expected) throws InterruptedException {
        // Each call consumes one started intent, so two starts in a row must be awaited in the
        // order they happen.
        Intent started = await(() -> shadowOf(app).getNextStartedActivity());
        assertEquals(expected.getName(), started.getComponent().getClassName());
        return started;
    }

    private static <T extends Fragment> T page(WelcomeRootFragment wizard, Class<T> type) throws InterruptedException {
        return await(() -> {
            for (Fragment f : wizard.getChildFragmentManager().getFragments()) {
                // The pager may also hold pages that are created but not resumed, so only a
                // resumed page of the asked type is returned. Until one exists, null keeps await
                // waiting.
                if (type.isInstance(f) && f.isResumed()) {
                    return type.cast(f);
                }
            }
            return null;
        });
    }

    private static void click(Fragment owner, int id) {
        View view = owner.requireView().findViewById(id);
        // The view must be visible, and performClick must report a handled click. idle then runs
        // what the click posted.
        assertTrue(view.isShown());
        assertTrue(view.performClick());
        idle();
    }

    private static void save(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, so the window must already be laid out
        // when this is called.
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        // The path is relative, so screenshots land under the test's working directory. mkdirs
        // creates the folder when it is missing.
        File out = new File("target/screenshots/" + name);
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            // PNG is lossless, so the quality value has no effect on the file.
            assertTrue(bmp.compress(Bitmap.CompressFormat.PNG, 100, os));
        }
    }
}
