/*
 * Wraps the shop's REST endpoints with access-token handling kept in ConfigStore: the access
 * token, its expiry in epoch milliseconds, the refresh token and a logged-in flag. Each public
 * request method returns a lambda that does nothing until it is given onSuccess and onError. It
 * then sends the call with the stored token, or, once the stored expiry has passed, gets a fresh
 * token first and replays the call through a per-request data mapper. A shared error consumer
 * reads the HTTP status and API error code to decide whether to re-authenticate and replay, drop
 * the tokens, or pass the error on. storeLocale switches the shop base URL and forces the next
 * call to re-authenticate, and every subscription is kept in compositeDisposable.
 */
package de.syritia.blaetterkatalog.customer.emp.utils;

import android.webkit.CookieManager;

import c.h;

import com.crashlytics.android.Crashlytics;
import com.google.common.base.m;
import com.google.common.base.n;

import de.syritia.blaetterkatalog.customer.emp.BuildConfig;
import de.syritia.blaetterkatalog.customer.emp.bsc.Bsc;
import de.syritia.blaetterkatalog.customer.emp.globals.Globals;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.ConfigStore;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.EmpError;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.EmpShopConnector;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.EmpShopRestClient;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.bodys.AvailableInstancesBody;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.bodys.BasicUserDataBody;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.bodys.BasketCounterBody;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.bodys.CouponDetailBody;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.bodys.DeviceAuthBody;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.bodys.GetUpdateBody;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.bodys.InstanceByLocaleBody;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.bodys.InstanceByUrlBody;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.bodys.LogoutBody;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.bodys.OrderListBody;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.bodys.RefreshAuthBody;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.bodys.RegistrationBody;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.bodys.RemoteUserAuthBody;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.bodys.UserAddressBody;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.bodys.UserAuthBody;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.holder.GetUpdatesData;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.BaseConfig;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.RemoteAccount;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.ApiErrorResponse;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.AuthResponse;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.AvailableInstancesBodyResponse;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.BasicUserDataResponse;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.BasketCounterResponse;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.CouponDetailResponse;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.DeviceAuthResponse;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.InstanceByResponse;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.LogoutResponse;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.OrderListResponse;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.RefreshAuthResponse;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.RegistrationResponse;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.ShopResponse;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.UserAddressResponse;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.UserAuthResponse;

import io.c.b.a_2;
import io.c.d.e;
import io.c.d.f;
import io.c.e.b.b_2;
import io.c.i;
import io.c.j;

import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;

/**
 * Held as a lazily created singleton by getInstance, with reset to rebuild it. The public
 * constructor can also create separate instances, and all of them share the same ConfigStore keys.
 */
public class ApiConnector {

    /**
     * Created on the first getInstance call and replaced by reset; nothing else assigns it.
     */
    private static ApiConnector instance = null;
    /**
     * All token, locale and response state is read from and written to this store, so every
     * instance of this class sees the same authentication state.
     */
    private final ConfigStore configStore = ConfigStore.getInstance();
    /**
     * Collects the subscription of every request, re-authentication and replay started by this
     * instance.
     */
    private final a_2 compositeDisposable = new a_2();
    private final Translator translator;
    /**
     * Comes from BuildConfig and is sent in the device-auth and password-login bodies.
     */
    private String apiClientId;
    private String apiClientSecret;
    /**
     * Not final, because storeLocale swaps it for a connector bound to a new base URL; requests
     * built after that use the new connector.
     */
    private EmpShopConnector empShopConnector;
    /**
     * Used only by storeLocale on release builds to rewrite the raw API URL returned by the
     * instance lookups.
     */
    private URLHelper urlHelper;

    /**
     * Used by getInstance; unlike the public constructor, it leaves stored tokens alone and reuses
     * the existing rest client.
     */
    private ApiConnector() {
        translator = Translator.getInstance();
        apiClientId = BuildConfig.api_client_id.toString();
        apiClientSecret = "API_CLIENT_SECRET";
        empShopConnector = EmpShopRestClient.getInstance().getEmpShopConnector();
        urlHelper = URLHelper.getInstance();
    }

    /**
     * When recreateEmpShopConnector is set, the rest client is reset and the
     * stored access tokens are removed.
     */
    public ApiConnector(boolean recreateEmpShopConnector) {

        // Both branches set the same fields and differ only in how the rest client is obtained and
        // whether tokens are cleared.
        if (recreateEmpShopConnector) {
            translator = Translator.getInstance();
            apiClientId = BuildConfig.api_client_id.toString();
            apiClientSecret = "API_CLIENT_SECRET";
            // EmpShopRestClient.reset() is used here instead of getInstance(), so this instance
            // gets a freshly built connector.
            empShopConnector = EmpShopRestClient.reset().getEmpShopConnector();
            urlHelper = URLHelper.getInstance();
            // Safe to call from the constructor because configStore is a field initializer and is
            // already set before the constructor body runs.
            removeAccessTokens();
        } else {
            translator = Translator.getInstance();
            apiClientId = BuildConfig.api_client_id.toString();
            apiClientSecret = "API_CLIENT_SECRET";
            empShopConnector = EmpShopRestClient.getInstance().getEmpShopConnector();
            urlHelper = URLHelper.getInstance();
        }
    }

    /**
     * Gets a device (client-credentials) token, stores it, and then hands the auth response to
     * authorisedMapper, which issues the real request with the new token. The chain it returns is
     * lazy, so nothing is sent until a caller subscribes.
     */
    private <T> j<T> doDeviceAuth(
            f<ShopResponse<? extends AuthResponse>, j<T>> authorisedMapper,
            e<Throwable> onError) {
        return empShopConnector.authoriseDevice(getDeviceAuthBody())
                .a(io.c.a.b.a_2.a())
                .b(io.c.g.a_2.a())
                .c(io.c.g.a_2.a())

                // Store device auth info
                .b(shopResponse -> {
                    // The raw response is stored under DEVICEAUTH whether or not it succeeded.
                    configStore.saveToStorage(ConfigStore.DEVICEAUTH, shopResponse);
                    if (shopResponse.isSuccess()) {
                        // A null refresh token makes setAccessTokens set the logged-in flag to
                        // false, so the next timeout is handled again by device auth and not by
                        // user refresh.
                        setAccessTokens(shopResponse.getData().getAccess_token(), shopResponse.getData().getExpires_in(), null);
                    } else {
                        // A failed device auth clears every token and the cookies, so the stored
                        // expiry is gone and later calls count as timed out.
                        removeAccessTokens();
                    }
                })

                // Handle error
                .a(throwable -> {
                    d.a.a_2.a(throwable);
                })

                // Do authorised map
                .a(authorisedMapper);
    }

    /**
     * Picks the re-authentication path from the logged-in flag, which is false when it was never
     * stored. A logged-in user refreshes with the stored refresh token, and anyone else falls back
     * to device auth.
     */
    private <T> j<T> doRefreshAuth(
            f<ShopResponse<? extends AuthResponse>, j<T>> authorisedMapper,
            e<Throwable> onError) {

        if (configStore.readKeyFromStorgae(Globals.KEY_SETTINGS_LOGGED_IN, false)) {
            return doUserRefreshAuth(authorisedMapper, onError);
        } else {
            return doDeviceAuth(authorisedMapper, onError);
        }
    }

    /**
     * Works like doDeviceAuth but uses the refresh-token grant. On success it stores the new
     * refresh token and keeps the user logged in.
     */
    private <T> j<T> doUserRefreshAuth(
            f<ShopResponse<? extends AuthResponse>, j<T>> authorisedMapper,
            e<Throwable> onError) {
        return empShopConnector.refreshAuthorisation(getRefreshAuthBody())
                .a(io.c.a.b.a_2.a())
                .b(io.c.g.a_2.a())
                .c(io.c.g.a_2.a())

                // Store refreshAuth info
                .b(shopResponse -> {
                    // Stored under REFRESHAUTH even when the response is not a success.
                    configStore.saveToStorage(ConfigStore.REFRESHAUTH, shopResponse);
                    if (shopResponse.isSuccess()) {
                        // Passing the new refresh token makes setAccessTokens save it and set the
                        // logged-in flag to true.
                        setAccessTokens(shopResponse.getData().getAccess_token(), shopResponse.getData().getExpires_in(), shopResponse.getData().getRefresh_token());
                    } else {
                        removeAccessTokens();
                    }
                })

                // Handle error
                .a(throwable -> {
                    // A refresh that fails with an exception also clears the stored tokens, so the
                    // user is treated as logged out from then on.
                    removeAccessTokens();
                    d.a.a_2.b(throwable, "Failed to do refresh auth!");
                })

                // Do authorised map
                .a(authorisedMapper);
    }

    /**
     * Returns whatever token is stored. The request methods call it only after
     * isAccessSessionTimedOut returned false.
     */
    private String getAccessToken() {
        return configStore.readKeyFromStorgae(Globals.KEY_SETTINGS_ACCESS_TOKEN);
    }

    /**
     * Builds the client-credentials body from the configured client id and secret; it holds no
     * user data.
     */
    private DeviceAuthBody getDeviceAuthBody() {
        DeviceAuthBody deviceAuthBody = new DeviceAuthBody();
        deviceAuthBody.setClient_id(apiClientId);
        deviceAuthBody.setClient_secret(apiClientSecret);
        deviceAuthBody.setGrant_type("client_credentials");
        return deviceAuthBody;
    }

    /**
     * The instance is created lazily on the first call and the same one is returned afterwards
     * until reset replaces it.
     */
    public static ApiConnector getInstance() {
        if (instance == null) {
            instance = new ApiConnector();
        }

        return instance;
    }

    /**
     * Builds the shared error handler for the token-protected requests. Depending on the HTTP
     * status and API error code, it either re-authenticates and replays the request through
     * authorisedMapper, or forwards the error to onError. A replay subscribes with the onSuccess
     * passed here, so callers that pass their own callback and not their storing wrapper skip that
     * wrapper's side effects on replay.
     */
    private <B> e<Throwable> getOnErrorConsumer(
            final e<B> onSuccess,
            final e<Throwable> onError,
            final f<ShopResponse<? extends AuthResponse>, j<B>> authorisedMapper) {

        return throwable -> {

            // Every error is reported to Crashlytics first, including errors that are then
            // retried.
            Crashlytics.logException(throwable);

            // Only throwables of the type EmpError can wrap are analysed further; any other
            // throwable, such as a network failure, goes straight to onError.
            if (!(throwable instanceof h)) {
                onError.accept(throwable);
                return;
            }

            EmpError error = new EmpError((h) throwable);

            switch (error.code()) {
                // A 401 response means the token was rejected, so a new token is fetched and the
                // original request is replayed once through authorisedMapper. The replay gets
                // onError directly and not this consumer, so a second failure does not loop.
                case HttpURLConnection.HTTP_UNAUTHORIZED:
                    // When logged in, doRefreshAuth checks the same flag again and takes the user
                    // refresh path; otherwise device auth is used directly.
                    if (configStore.readKeyFromStorgae(Globals.KEY_SETTINGS_LOGGED_IN, false)) {
                        compositeDisposable.a(doRefreshAuth(authorisedMapper, onError)
                                .a(onSuccess, onError));
                    } else {
                        compositeDisposable.a(doDeviceAuth(authorisedMapper, onError)
                                .a(onSuccess, onError));
                    }
                    break;

                // On a 400 response the API error code decides the outcome. Only 20122 and 20104
                // lead to a fresh device token and a replay; every other code is passed on.
                case HttpURLConnection.HTTP_BAD_REQUEST:
                    switch (error.apiErrorCode()) {
                        // Unlike 20104, this code first clears the stored tokens and logged-in
                        // state, so the device token obtained next replaces a user session.
                        case 20122:
                            removeAccessTokens();
                            compositeDisposable.a(doDeviceAuth(authorisedMapper, onError)
                                    .a(onSuccess, onError));
                            break;
                        // Gets a device token and replays without clearing anything first.
                        // setAccessTokens will still set the logged-in flag to false, because
                        // device auth supplies no refresh token.
                        case 20104:
                            compositeDisposable.a(doDeviceAuth(authorisedMapper, onError)
                                    .a(onSuccess, onError));
                            break;

                        default:
                            onError.accept(error);
                            break;
                    }
                    break;
                // A 500 response is forwarded without any retry or token change.
                case HttpURLConnection.HTTP_INTERNAL_ERROR:
                    onError.accept(error);
                    break;

                // A 200 status can still reach this consumer when the API reports an error in the
                // body; it is forwarded unchanged.
                case HttpURLConnection.HTTP_OK:
                    onError.accept(error);
                    break;

                // For any other status, these four API codes clear the stored tokens before the
                // error is forwarded. 20122 takes effect here only when the status is not 400,
                // because the 400 branch handles that code first.
                default:
                    // These api error codes drop the stored tokens
                    switch (error.apiErrorCode()) {
                        case 20102:
                        case 20121:
                        case 20122:
                        case 20123:
                            removeAccessTokens();
                            break;
                    }
                    onError.accept(error);
            }
        };
    }

    /**
     * Builds the refresh-token grant body from the stored refresh token; it carries no client id
     * or secret.
     */
    private RefreshAuthBody getRefreshAuthBody() {
        RefreshAuthBody refreshAuthBody = new RefreshAuthBody();
        refreshAuthBody.setGrant_type("refresh_token");
        refreshAuthBody.setRefresh_token((String) configStore.readKeyFromStorgae(Globals.KEY_SETTINGS_REFRESH_TOKEN));
        return refreshAuthBody;
    }

    /**
     * Compares the stored expiry with now. When no expiry is stored the default 0 means 1970,
     * which is always in the past, so missing tokens count as timed out. The same happens after
     * removeAccessTokens or the error cleanup in getAvailableInstances deletes the key.
     */
    private boolean isAccessSessionTimedOut() {
        return new DateTime((long) configStore.readKeyFromStorgae(Globals.KEY_SETTINGS_ACCESS_TOKEN_EXPIRES, 0L)).isBeforeNow();
    }

    /**
     * Replaces the singleton with an instance built through the recreate constructor. That
     * constructor resets the rest client and clears all stored tokens and cookies.
     */
    public static void reset() {
        instance = new ApiConnector(true);
    }

    /**
     * Stores a new access token and its absolute expiry time, and derives the logged-in flag from
     * whether a refresh token came with it. The first line checks the access token through the
     * imported Guava helpers before anything is written.
     */
    private void setAccessTokens(String access_token, long expires_in, String refresh_token) {
        n.a(!m.b(access_token).trim().isEmpty());

        configStore.saveKeyToStorgae(Globals.KEY_SETTINGS_ACCESS_TOKEN, access_token);

        DateTime now = DateTime.now();
        // expires_in is in seconds and is turned into an absolute time. For example, 3600 gives
        // 3,600,000 ms after now, and that time is stored in epoch milliseconds for
        // isAccessSessionTimedOut.
        DateTime expireTime = now.plus(TimeUnit.SECONDS.toMillis(expires_in));
        configStore.saveKeyToStorgae(Globals.KEY_SETTINGS_ACCESS_TOKEN_EXPIRES, expireTime.getMillis());

        // Only user logins and refreshes supply a refresh token. An earlier refresh token is not
        // deleted when none is given; only the flag changes.
        if (refresh_token != null) {
            configStore.saveKeyToStorgae(Globals.KEY_SETTINGS_REFRESH_TOKEN, refresh_token);
            configStore.saveKeyToStorgae(Globals.KEY_SETTINGS_LOGGED_IN, true);
        } else {
            // Device tokens carry no refresh token, so the app is marked as not logged in and
            // doRefreshAuth will choose device auth next time.
            configStore.saveKeyToStorgae(Globals.KEY_SETTINGS_LOGGED_IN, false);
        }
    }

    /**
     * Stores the logo image url taken from the baseconfig
     *
     * @param baseConfig to read the urls from
     */
    private void updateUrlsFromBaseConfig(BaseConfig baseConfig) {
        // The SSL image path and the image file value are joined with no separator added. For
        // example, "img/" and "logo.png" give "img/logo.png", and "img" would give "imglogo.png".
        String logoImage = baseConfig.getImagePathSsl() + baseConfig.getImageFiles().getValue();
        configStore.saveKeyToStorgae(Globals.LOGO_IMAGE_PATH, logoImage);
    }

    /**
     * This method tries to update the accessToken if the session has timed out.
     * The return of true indicates, that the accessToken was updated successfully.
     * And returns false, when the token was not updated.
     * DO NOT CALL ON UI THREAD!
     *
     * @return true-> success and false -> fail.
     */
    public boolean blockingAuthUpdateIfNeeded() {
        // Stays false when the token has not timed out, so a false result means either that no
        // update was needed or that the update failed.
        boolean success = false;

        try {
            // The logged-in flag decides between user refresh and device auth, in the same way
            // doRefreshAuth does for the asynchronous path.
            boolean wasUserLoggedin = configStore.readKeyFromStorgae(Globals.KEY_SETTINGS_LOGGED_IN, false);

            // Check if the accessToken is still valid, if not, do timeout handling
            if (isAccessSessionTimedOut()) {

                if (wasUserLoggedin) {
                    // The last call in the chain yields the ShopResponse directly, so this thread
                    // waits for the network round trip. That is why the method must not run on the
                    // UI thread.
                    ShopResponse<RefreshAuthResponse> response = empShopConnector.refreshAuthorisation(getRefreshAuthBody())
                            .b(io.c.g.a_2.a())
                            .c(io.c.g.a_2.a())
                            .a();

                    // The response is stored and the tokens updated in the same way as in
                    // doUserRefreshAuth. A failed response here leaves the old tokens in place and
                    // does not call removeAccessTokens.
                    if (response.isSuccess()) {
                        success = true;
                        d.a.a_2.b("Blocking refresh auth succeeded!");
                        configStore.saveToStorage(ConfigStore.REFRESHAUTH, response);
                        setAccessTokens(response.getData().getAccess_token(), response.getData().getExpires_in(), response.getData().getRefresh_token());
                    } else {
                        success = false;
                        d.a.a_2.b("Blocking refresh auth failed, because %d - %s ",
                                response.getErrorMessage().getCode(), response.getErrorMessage().getMessage());
                    }
                } else {
                    // If not logged in --> Authorize device!
                    ShopResponse<DeviceAuthResponse> response = empShopConnector.authoriseDevice(getDeviceAuthBody())
                            .b(io.c.g.a_2.a())
                            .c(io.c.g.a_2.a())
                            .a();

                    // The device path mirrors the user path; setAccessTokens with a null refresh
                    // token keeps the logged-in flag false.
                    if (response.isSuccess()) {
                        success = true;
                        d.a.a_2.b("Blocking device auth succeeded!");
                        configStore.saveToStorage(ConfigStore.DEVICEAUTH, response);
                        setAccessTokens(response.getData().getAccess_token(), response.getData().getExpires_in(), null);
                    } else {
                        success = false;
                        d.a.a_2.b("Blocking device auth failed, because %d - %s ",
                                response.getErrorMessage().getCode(), response.getErrorMessage().getMessage());
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, including one from the network call or from missing response data,
            // ends in false and is not rethrown.
            d.a.a_2.b(e, "Blocking refresh auth failed, because %s", e.getMessage());
            success = false;
        }

        return success;
    }

    /**
     * Registers a user. On success the returned tokens log the user in, with the refresh token
     * stored and the logged-in flag set. Like the other request methods, nothing is sent until the
     * returned lambda is called with its two callbacks.
     */
    public com.a.a.a.a_2<e<ShopResponse<RegistrationResponse>>, e<Throwable>> doRegistration(final RegistrationBody registrationBody) {
        // Any callback object can be invoked more than once; each call sends a new request and
        // adds a new subscription.
        return (onSuccess, onError) -> {

            // Authorised data mapper specialised for Registration requests
            // Repeats the request with a freshly obtained access token
            final f<ShopResponse<? extends AuthResponse>, j<ShopResponse<RegistrationResponse>>> dataMapper = shopResponse ->
                    empShopConnector.registerUser(shopResponse.getData().getAccess_token(), registrationBody)
                            .a(io.c.a.b.a_2.a())
                            .b(io.c.g.a_2.a())
                            .c(io.c.g.a_2.a());

            // Runs for every response, successful or not, but stores the registration and its
            // tokens only when it succeeded. onSuccess may be null.
            e<ShopResponse<RegistrationResponse>> onSuccessWrapper = response -> {
                if (response.isSuccess()) {
                    configStore.saveToStorage(ConfigStore.REGISTRATION, response);
                    setAccessTokens(response.getData().getAccess_token(), response.getData().getExpires_in(), response.getData().getRefresh_token());
                }

                if (onSuccess != null) {
                    onSuccess.accept(response);
                }
            };

            j<ShopResponse<RegistrationResponse>> request;
            // When the token has expired, doRefreshAuth fetches a new one first and dataMapper
            // then sends the registration with it; otherwise the stored token is used directly.
            if (isAccessSessionTimedOut()) {
                request = doRefreshAuth(dataMapper, onError);
            } else {
                request = empShopConnector.registerUser(getAccessToken(), registrationBody)
                        .a(io.c.a.b.a_2.a())
                        .b(io.c.g.a_2.a())
                        .c(io.c.g.a_2.a());
            }

            // A replay started by the error consumer delivers to the raw onSuccess, so a
            // registration that succeeds only after a retry does not pass through
            // onSuccessWrapper.
            compositeDisposable.a(request.a(onSuccessWrapper, getOnErrorConsumer(onSuccess, onError, dataMapper)));
        };
    }

    /**
     * Logs a user in through a remote account with the "oAuth" grant. It needs no prior access
     * token, so it has no timeout check and no re-authentication or replay.
     */
    public com.a.a.a.a_2<e<ShopResponse<UserAuthResponse>>, e<Throwable>> doRemoteUserAuthorization(final RemoteAccount remoteAccount) {
        return (onSuccess, onError) -> {
            final RemoteUserAuthBody remoteUserAuthBody = new RemoteUserAuthBody();
            remoteUserAuthBody.setGrant_type("oAuth");
            remoteUserAuthBody.setRemoteAccount(remoteAccount);

            // On success the tokens, including the refresh token, are stored, which marks the user
            // as logged in. Unsuccessful responses still reach onSuccess.
            final e<ShopResponse<UserAuthResponse>> onRemoteUserResponse = response -> {
                if (response.isSuccess()) {
                    configStore.saveToStorage(ConfigStore.USERAUTH, response);
                    setAccessTokens(response.getData().getAccess_token(), response.getData().getExpires_in(), response.getData().getRefresh_token());
                }

                if (onSuccess != null) {
                    onSuccess.accept(response);
                }
            };

            // Bypasses getOnErrorConsumer, so a failed login never triggers re-authentication. In
            // every branch the throwable reaches onError unchanged.
            final e<Throwable> onNonShopResponseErrors = throwable -> {
                if (throwable instanceof h) {
                    h e = (h) throwable;
                    c.m response = e.a;
                    // When the carried HTTP response reports success, the API error code from the
                    // body is logged together with the request URL and sent to Crashlytics before
                    // the error is forwarded. If there is no body, a new ApiErrorResponse is used
                    // as a fallback.
                    if (response.a.isSuccessful()) {
                        ApiErrorResponse apiErrorResponse = response.b != null ?
                                ((ShopResponse) response.b).getErrorMessage() : new ApiErrorResponse();

                        int code = apiErrorResponse.getCode();
                        String message = String.format(Locale.getDefault(), "Successfull http %s call with folloing code: %d", response.a.request().url().toString(), code);
                        d.a.a_2.b(message);
                        Crashlytics.log(message);

                        // Unlike the other branches, this call does not check onError for null.
                        onError.accept(throwable);
                        return;
                    }

                    if (onError != null) {
                        onError.accept(throwable);
                    }
                } else {
                    if (onError != null) {
                        onError.accept(throwable);
                    }
                }
            };

            // The request goes out as soon as the callback object is invoked, with no check of the
            // stored token.
            compositeDisposable.a(empShopConnector.authoriseRemoteUser(remoteUserAuthBody)
                    .a(io.c.a.b.a_2.a())
                    .b(io.c.g.a_2.a())
                    .c(io.c.g.a_2.a())
                    .a(onRemoteUserResponse, onNonShopResponseErrors));
        };
    }

    /**
     * Logs a user in with username and password through the password grant, sending the configured
     * client id and secret as well. Success and error handling match doRemoteUserAuthorization.
     */
    public com.a.a.a.a_2<e<ShopResponse<UserAuthResponse>>, e<Throwable>> doUserAuthorization(
            final String username,
            final String password) {

        return (onSuccess, onError) -> {
            // The body is built inside the lambda, so every invocation sends a new body with the
            // credentials captured at creation time.
            final UserAuthBody userAuth = new UserAuthBody();
            userAuth.setClient_id(apiClientId);
            userAuth.setClient_secret(apiClientSecret);
            userAuth.setGrant_type("password");
            userAuth.setUsername(username);
            userAuth.setPassword(password);

            // A successful login stores USERAUTH and the tokens; the refresh token sets the
            // logged-in flag, which later steers refreshes to the user path.
            final e<ShopResponse<UserAuthResponse>> onUserAuthResponse = response -> {
                if (response.isSuccess()) {
                    configStore.saveToStorage(ConfigStore.USERAUTH, response);
                    setAccessTokens(response.getData().getAccess_token(), response.getData().getExpires_in(), response.getData().getRefresh_token());
                }

                if (onSuccess != null) {
                    onSuccess.accept(response);
                }
            };

            // Handles errors without the retry logic of getOnErrorConsumer, because
            // re-authenticating makes no sense while the login itself is in progress.
            final e<Throwable> onNonShopResponseErrors = throwable -> {
                if (throwable instanceof h) {
                    h e = (h) throwable;
                    c.m response = e.a;
                    // A successful HTTP status with a failure in the body is logged with its API
                    // code and request URL before the error is forwarded.
                    if (response.a.isSuccessful()) {
                        ApiErrorResponse apiErrorResponse = response.b != null ?
                                ((ShopResponse) response.b).getErrorMessage() : new ApiErrorResponse();

                        int code = apiErrorResponse.getCode();
                        String message = String.format(Locale.getDefault(), "Successfull http %s call with folloing code: %d", response.a.request().url().toString(), code);
                        d.a.a_2.b(message);
                        Crashlytics.log(message);

                        onError.accept(throwable);
                        return;
                    }

                    if (onError != null) {
                        onError.accept(throwable);
                    }
                } else {
                    if (onError != null) {
                        onError.accept(throwable);
                    }
                }
            };

            // The login is sent straight away, independent of the stored token expiry.
            compositeDisposable.a(empShopConnector.authoriseUser(userAuth)
                    .a(io.c.a.b.a_2.a())
                    .b(io.c.g.a_2.a())
                    .c(io.c.g.a_2.a())
                    .a(onUserAuthResponse, onNonShopResponseErrors));
        };
    }

    /**
     * Fetches the available shop instances and stores the response. Any error also deletes the
     * stored access token and its expiry, which forces the next request to re-authenticate.
     */
    public com.a.a.a.a_2<e<ShopResponse<AvailableInstancesBodyResponse>>, e<Throwable>> getAvailableInstances() {
        return (onSuccess, onError) -> {

            // Authorised data mapper specialised for available instances requests
            // Repeats the request with a freshly obtained access token
            final f<ShopResponse<? extends AuthResponse>, j<ShopResponse<AvailableInstancesBodyResponse>>> dataMapper = shopResponse ->
                    empShopConnector.availableInstances(shopResponse.getData().getAccess_token(), new AvailableInstancesBody())
                            .b(io.c.g.a_2.a())
                            .a(io.c.a.b.a_2.a())
                            .c(io.c.g.a_2.a());

            // Stores every response under AVAILABLEINSTANCES, including unsuccessful ones, before
            // calling onSuccess.
            final e<ShopResponse<AvailableInstancesBodyResponse>> onSuccessWrapper = response -> {
                configStore.saveToStorage(ConfigStore.AVAILABLEINSTANCES, response);
                if (onSuccess != null) {
                    onSuccess.accept(response);
                }
            };

            final j<ShopResponse<AvailableInstancesBodyResponse>> request;
            // Follows the usual pattern: a token is fetched first when the stored one has expired,
            // and the stored one is used otherwise.
            if (isAccessSessionTimedOut()) {
                request = doRefreshAuth(dataMapper, onError);
            } else {
                request = empShopConnector.availableInstances(getAccessToken(), new AvailableInstancesBody())
                        .b(io.c.g.a_2.a())
                        .a(io.c.a.b.a_2.a())
                        .c(io.c.g.a_2.a());
            }

            // With the expiry key deleted, isAccessSessionTimedOut reads the default 0 and returns
            // true, so the next call from any method re-authenticates. The cleanup is attached to
            // the request before it is subscribed.
            compositeDisposable.a(request
                    .a(throwable -> {
                        // Drop the stored access token on any error
                        configStore.deleteKeysFromStorage(Globals.KEY_SETTINGS_ACCESS_TOKEN, Globals.KEY_SETTINGS_ACCESS_TOKEN_EXPIRES);
                    })
                    .a(onSuccessWrapper, getOnErrorConsumer(onSuccess, onError, dataMapper)));
        };
    }

    /**
     * Fetches the basic user data; a successful result updates the stored Bsc information.
     */
    public com.a.a.a.a_2<e<ShopResponse<BasicUserDataResponse>>, e<Throwable>> getBasicUserData() {
        return (onSuccess, onError) -> {
            final BasicUserDataBody bodyScheme = new BasicUserDataBody();

            final f<ShopResponse<? extends AuthResponse>, j<ShopResponse<BasicUserDataResponse>>> dataMapper = shopResponse ->
                    empShopConnector.basicUserData(shopResponse.getData().getAccess_token(), bodyScheme)
                            .a(io.c.a.b.a_2.a())
                            .b(io.c.g.a_2.a())
                            .c(io.c.g.a_2.a());

            // Bsc data is saved only for successful responses, while onSuccess sees every
            // response. A result that succeeds only after a replay by the error consumer does not
            // update the Bsc data.
            final e<ShopResponse<BasicUserDataResponse>> onSuccessWrapper = response -> {
                if (response.isSuccess()) {
                    // Store new bsc information
                    Bsc.saveBscInformation(configStore, response.getData());
                }

                if (onSuccess != null) {
                    onSuccess.accept(response);
                }
            };

            // The same body instance serves both the direct request and the replay through
            // dataMapper.
            final j<ShopResponse<BasicUserDataResponse>> request;
            if (isAccessSessionTimedOut()) {
                request = doRefreshAuth(dataMapper, onError);
            } else {
                request = empShopConnector.basicUserData(getAccessToken(), bodyScheme)
                        .a(io.c.a.b.a_2.a())
                        .b(io.c.g.a_2.a())
                        .c(io.c.g.a_2.a());
            }

            // The error consumer gets the caller's onSuccess, so replayed results skip the
            // wrapper.
            compositeDisposable.a(request.a(onSuccessWrapper, getOnErrorConsumer(onSuccess, onError, dataMapper)));
        };
    }

    /**
     * Fetches the basket counter with no side effects; the wrapper only forwards the response when
     * onSuccess is not null.
     */
    public com.a.a.a.a_2<e<ShopResponse<BasketCounterResponse>>, e<Throwable>> getBasketCounter() {
        return (onSuccess, onError) -> {
            BasketCounterBody basketCounterBody = new BasketCounterBody();

            final f<ShopResponse<? extends AuthResponse>, j<ShopResponse<BasketCounterResponse>>> dataMapper = shopResponse ->
                    empShopConnector.getBasketCounterResponse(shopResponse.getData().getAccess_token(), basketCounterBody)
                            .a(io.c.a.b.a_2.a())
                            .b(io.c.g.a_2.a())
                            .c(io.c.g.a_2.a());

            // On the first attempt this wrapper adds a null check for onSuccess. A replay calls
            // onSuccess directly through the error consumer.
            final e<ShopResponse<BasketCounterResponse>> onSuccessWrapper = response -> {
                if (onSuccess != null) {
                    onSuccess.accept(response);
                }
            };

            final j<ShopResponse<BasketCounterResponse>> request;
            if (isAccessSessionTimedOut()) {
                request = doRefreshAuth(dataMapper, onError);
            } else {
                request = empShopConnector.getBasketCounterResponse(getAccessToken(), basketCounterBody)
                        .a(io.c.a.b.a_2.a())
                        .b(io.c.g.a_2.a())
                        .c(io.c.g.a_2.a());
            }

            compositeDisposable.a(request.a(onSuccessWrapper, getOnErrorConsumer(onSuccess, onError, dataMapper)));
        };
    }

    /**
     * Fetches the details of a coupon code, sent together with the device's default locale.
     */
    public com.a.a.a.a_2<e<ShopResponse<CouponDetailResponse>>, e<Throwable>> getCouponDetails(final String couponCode) {
        return (onSuccess, onError) -> {
            // The locale is read when the callback object is invoked, not when getCouponDetails is
            // called, and its toString form (for example "de_DE") is sent.
            CouponDetailBody couponDetailBody = new CouponDetailBody(Locale.getDefault().toString(), couponCode);

            final f<ShopResponse<? extends AuthResponse>, j<ShopResponse<CouponDetailResponse>>> dataMapper = shopResponse ->
                    empShopConnector.getCouponDetails(shopResponse.getData().getAccess_token(), couponDetailBody)
                            .a(io.c.a.b.a_2.a())
                            .b(io.c.g.a_2.a())
                            .c(io.c.g.a_2.a());

            final e<ShopResponse<CouponDetailResponse>> onSuccessWrapper = response -> {
                if (onSuccess != null) {
                    onSuccess.accept(response);
                }
            };

            final j<ShopResponse<CouponDetailResponse>> request;
            if (isAccessSessionTimedOut()) {
                request = doRefreshAuth(dataMapper, onError);
            } else {
                request = empShopConnector.getCouponDetails(getAccessToken(), couponDetailBody)
                        .a(io.c.a.b.a_2.a())
                        .b(io.c.g.a_2.a())
                        .c(io.c.g.a_2.a());
            }

            compositeDisposable.a(request.a(onSuccessWrapper, getOnErrorConsumer(onSuccess, onError, dataMapper)));
        };
    }

    /**
     * Looks up the shop instance for a locale. On success, storeLocale switches to that instance's
     * URL, locale, name and Bsc flag.
     */
    public com.a.a.a.a_2<e<ShopResponse<InstanceByResponse>>, e<Throwable>> getInstanceByLocale(final String locale) {
        return (onSuccess, onError) -> {
            // onSuccess is called without a null check, so callers must always supply it.
            final e<ShopResponse<InstanceByResponse>> onSuccessWrapper = response -> {
                // Stores the raw response under INSTANCEBYLOCALE before checking success, so
                // failed lookups overwrite an earlier stored result as well.
                configStore.saveToStorage(ConfigStore.INSTANCEBYLOCALE, response);

                if (response.isSuccess()) {
                    InstanceByResponse data = response.getData();
                    storeLocale(data.getLocale(), data.getSecureUrl(), data.getName(), data.isBsc());
                }

                onSuccess.accept(response);
            };

            final f<ShopResponse<? extends AuthResponse>, j<ShopResponse<InstanceByResponse>>> dataMapper = shopResponse -> {
                // The same locale string is passed for both constructor arguments of
                // InstanceByLocaleBody.
                return empShopConnector.instanceByLocale(shopResponse.getData().getAccess_token(), new InstanceByLocaleBody(locale, locale))
                        .b(io.c.g.a_2.a())
                        .c(io.c.g.a_2.a())
                        .a(io.c.a.b.a_2.a());
            };

            final j<ShopResponse<InstanceByResponse>> request;
            if (isAccessSessionTimedOut()) {
                request = doRefreshAuth(dataMapper, onError);
            } else {
                request = empShopConnector.instanceByLocale(getAccessToken(), new InstanceByLocaleBody(locale, locale))
                        .b(io.c.g.a_2.a())
                        .c(io.c.g.a_2.a())
                        .a(io.c.a.b.a_2.a());
            }

            // Unlike most request methods, the wrapper itself goes to the error consumer, so a
            // result that succeeds only after a replay still reaches storeLocale.
            compositeDisposable.a(request.a(onSuccessWrapper, getOnErrorConsumer(onSuccessWrapper, onError, dataMapper)));
        };
    }

    /**
     * Looks up the shop instance for a URL and applies it through storeLocale in the same way
     * getInstanceByLocale does.
     */
    public com.a.a.a.a_2<e<ShopResponse<InstanceByResponse>>, e<Throwable>> getInstanceByUrl(final String url) {
        return (onSuccess, onError) -> {
            final e<ShopResponse<InstanceByResponse>> onSuccessWrapper = response -> {
                // Uses the same storage key as the locale lookup, so whichever of the two lookups
                // ran last decides the stored instance response.
                configStore.saveToStorage(ConfigStore.INSTANCEBYLOCALE, response);

                if (response.isSuccess()) {
                    InstanceByResponse data = response.getData();
                    storeLocale(data.getLocale(), data.getSecureUrl(), data.getName(), data.isBsc());
                }

                onSuccess.accept(response);
            };

            final f<ShopResponse<? extends AuthResponse>, j<ShopResponse<InstanceByResponse>>> dataMapper = shopResponse -> {
                return empShopConnector.instanceByUrl(shopResponse.getData().getAccess_token(), new InstanceByUrlBody(url))
                        .b(io.c.g.a_2.a())
                        .c(io.c.g.a_2.a())
                        .a(io.c.a.b.a_2.a());
            };

            final j<ShopResponse<InstanceByResponse>> request;
            if (isAccessSessionTimedOut()) {
                request = doRefreshAuth(dataMapper, onError);
            } else {
                request = empShopConnector.instanceByUrl(getAccessToken(), new InstanceByUrlBody(url))
                        .b(io.c.g.a_2.a())
                        .c(io.c.g.a_2.a())
                        .a(io.c.a.b.a_2.a());
            }

            compositeDisposable.a(request.a(onSuccessWrapper, getOnErrorConsumer(onSuccessWrapper, onError, dataMapper)));
        };
    }

    /**
     * Fetches one page of the user's orders. start and pageSize are sent as decimal strings; for
     * example, 20 and 10 become "20" and "10".
     */
    public com.a.a.a.a_2<e<ShopResponse<OrderListResponse>>, e<Throwable>> getOrderList(final int start, final int pageSize) {
        return (onSuccess, onError) -> {

            // Authorised data mapper specialised for oder list requests
            // Repeats the request with a freshly obtained access token
            final f<ShopResponse<? extends AuthResponse>, j<ShopResponse<OrderListResponse>>> dataMapper = shopResponse ->
                    empShopConnector.orderList(shopResponse.getData().getAccess_token(), new OrderListBody(String.valueOf(start), String.valueOf(pageSize)))
                            .a(io.c.a.b.a_2.a())
                            .c(io.c.g.a_2.a())
                            .b(io.c.g.a_2.a());

            // There is no wrapper here, so the response goes straight to onSuccess on both the
            // first attempt and a replay.
            final j<ShopResponse<OrderListResponse>> request;
            if (isAccessSessionTimedOut()) {
                request = doRefreshAuth(dataMapper, onError);
            } else {
                request = empShopConnector.orderList(getAccessToken(), new OrderListBody(String.valueOf(start), String.valueOf(pageSize)))
                        .a(io.c.a.b.a_2.a())
                        .c(io.c.g.a_2.a())
                        .b(io.c.g.a_2.a());
            }

            // onSuccess is passed through unchecked, so a null callback is handed to the
            // subscription as is.
            compositeDisposable.a(request.a(onSuccess, getOnErrorConsumer(onSuccess, onError, dataMapper)));
        };
    }

    /**
     * Loads all available updates, regarding Translation, BaseConfig... and stores them
     * in the configStore.
     */
    public com.a.a.a.a_2<e<ShopResponse<GetUpdatesData>>, e<Throwable>> getUpdates(final String version, final String lastUpdateBundleHd) {

        // The version and lastUpdateBundleHd arguments are captured by the lambda and sent on each
        // invocation and on any replay.
        return (onSuccess, onError) -> {
            // Saves all data from the updates to the configStore.
            final e<ShopResponse<GetUpdatesData>> onSuccessWrapper = response -> {

                // Only a successful response stores the seven update sections, derives the logo
                // URL, and reloads the translator. Unsuccessful responses leave the stored data
                // untouched but still reach onSuccess.
                if (response.isSuccess()) {

                    configStore.saveToStorage(ConfigStore.TRANSLATIONREPONSE,
                            response.getData().getTranslations());
                    configStore.saveToStorage(ConfigStore.BASECONFIGUPDATES,
                            response.getData().getBaseConfig());
                    configStore.saveToStorage(ConfigStore.APPMENUUPDATE,
                            response.getData().getAppMenu());
                    configStore.saveToStorage(ConfigStore.FORMFIELDUPDATES,
                            response.getData().getFormFields());
                    configStore.saveToStorage(ConfigStore.AVAILABLECOUNTRIES,
                            response.getData().getAvailableCountries());
                    configStore.saveToStorage(ConfigStore.VERSION,
                            response.getData().getVersion());

                    // Save the push categories to the ConfigStore
                    configStore.saveToStorage(ConfigStore.PUSHCATEGORIES,
                            response.getData().getPushCategories());

                    // Runs after the base config has been stored, and expects getBaseConfig() and
                    // its configs to be present in every successful response.
                    updateUrlsFromBaseConfig(response.getData().getBaseConfig().getConfigs());

                    // Translations are applied for the used locale, or for the default locale when
                    // none has been stored yet.
                    translator.updateTranslations(response.getData().getTranslations().getTranslations(),
                            configStore.readKeyFromStorgae(Globals.USED_LOCALE_KEY,
                                    Globals.DEFAULT_LOCALE.value));

                }
                // Called without a null check, and also for unsuccessful responses.
                onSuccess.accept(response);
            };

            // A replay after a 401 or a retry-worthy 400 calls getALLUpates again with the new
            // token. The error consumer is given the raw onSuccess, so replayed updates are not
            // stored.
            final f<ShopResponse<? extends AuthResponse>, j<ShopResponse<GetUpdatesData>>> dataMapper =
                    shopResponse ->
                            empShopConnector.getALLUpates(shopResponse.getData().getAccess_token(),
                                    new GetUpdateBody(version, lastUpdateBundleHd))
                                    .b(io.c.g.a_2.a())
                                    .a(io.c.a.b.a_2.a())
                                    .c(io.c.g.a_2.a());

            // Performs the request, refreshing the token first if it has timed out
            final j<ShopResponse<GetUpdatesData>> request;
            if (isAccessSessionTimedOut()) {
                request = doRefreshAuth(dataMapper, onError);
            } else {
                request = empShopConnector.getALLUpates(getAccessToken(),
                        new GetUpdateBody(version, lastUpdateBundleHd))
                        .b(io.c.g.a_2.a())
                        .a(io.c.a.b.a_2.a())
                        .c(io.c.g.a_2.a());
            }

            // The wrapper, and through it the storage of the update, runs only when the first
            // attempt succeeds.
            compositeDisposable.a(request.a(onSuccessWrapper,
                    getOnErrorConsumer(onSuccess, onError, dataMapper)));
        };
    }

    /**
     * Fetches the user's addresses for the used locale.
     */
    public com.a.a.a.a_2<e<ShopResponse<UserAddressResponse>>, e<Throwable>> getUserAddresses() {

        // Read once when getUserAddresses is called, not when the returned lambda runs. A locale
        // changed in between is not picked up, and the device default is used when none is stored.
        String usedLocale = configStore.readKeyFromStorgae(Globals.USED_LOCALE_KEY, Locale.getDefault().toString());

        // The same usedLocale value is sent as both arguments of UserAddressBody, both in the
        // direct request and in the replay.
        return (onSuccess, onError) -> {

            final f<ShopResponse<? extends AuthResponse>, j<ShopResponse<UserAddressResponse>>> dataMapper =
                    shopResponse ->
                            empShopConnector.userAddresses(shopResponse.getData().getAccess_token(),
                                    new UserAddressBody(usedLocale, usedLocale))
                                    .a(io.c.a.b.a_2.a())
                                    .b(io.c.g.a_2.a());

            final j<ShopResponse<UserAddressResponse>> request;
            if (isAccessSessionTimedOut()) {
                request = doRefreshAuth(dataMapper, onError);
            } else {
                request = empShopConnector.userAddresses(getAccessToken(),
                        new UserAddressBody(usedLocale, usedLocale))
                        .a(io.c.a.b.a_2.a())
                        .b(io.c.g.a_2.a());
            }

            // Responses go straight to onSuccess, with no wrapper and no side effects.
            compositeDisposable.a(request.a(onSuccess, getOnErrorConsumer(onSuccess, onError, dataMapper)));
        };
    }

    /**
     * Removes all stored authorization settings and removes all cookies
     */
    public void removeAccessTokens() {
        // The flag is cleared first, so doRefreshAuth chooses device auth from here on.
        configStore.saveKeyToStorgae(Globals.KEY_SETTINGS_LOGGED_IN, false);
        // Cookie removal finishes asynchronously, so the cookies may still exist when this method
        // returns; the callback only reports whether removal succeeded.
        CookieManager.getInstance().removeAllCookies(success -> {
            d.a.a_2.c("Cookies deleted? %s", success);
        });
        // Removing the expiry makes isAccessSessionTimedOut return true, so the next request
        // obtains a new token before it is sent.
        configStore.deleteKeysFromStorage(Globals.KEY_SETTINGS_REFRESH_TOKEN,
                Globals.KEY_SETTINGS_ACCESS_TOKEN, Globals.KEY_SETTINGS_ACCESS_TOKEN_EXPIRES);
        // Bsc data is tied to the logged-in user, so it is cleared together with the tokens.
        Bsc.clearBscInformation(configStore);
    }

    /**
     * Logs the user out on the server and then clears the local session. The stored tokens are
     * removed whenever the request signals, whether it succeeds or fails.
     */
    public com.a.a.a.a_2<e<ShopResponse<LogoutResponse>>, e<Throwable>> startLogout() {
        return (onSuccess, onError) -> {
            final LogoutBody logoutBody = new LogoutBody();

            final f<ShopResponse<? extends AuthResponse>, j<ShopResponse<LogoutResponse>>> dataMapper =
                    shopResponse ->
                            empShopConnector.logoutByToken(shopResponse.getData().getAccess_token(),
                                    logoutBody)
                                    .a(io.c.a.b.a_2.a())
                                    .b(io.c.g.a_2.a())
                                    .c(io.c.g.a_2.a());

            // Clears Bsc data again before handing the response on; removeAccessTokens, run from
            // the side effect, clears it as well.
            final e<ShopResponse<LogoutResponse>> onSuccessWrapper = response -> {
                Bsc.clearBscInformation(configStore);
                if (onSuccess != null) {
                    onSuccess.accept(response);
                }
            };

            // Logout also refreshes an expired token first, so the server receives a valid token
            // to invalidate.
            final j<ShopResponse<LogoutResponse>> request;
            if (isAccessSessionTimedOut()) {
                request = doRefreshAuth(dataMapper, onError);
            } else {
                request = empShopConnector.logoutByToken(getAccessToken(), logoutBody)
                        .a(io.c.a.b.a_2.a())
                        .b(io.c.g.a_2.a())
                        .c(io.c.g.a_2.a());
            }

            // Remove the access tokens on every notification of the logout request
            e<i> doSideEffect = notification -> {
                removeAccessTokens();
            };
            b_2.a(doSideEffect, "onNotification is null");

            // The side effect is attached through the three helper factories before subscribing,
            // so removeAccessTokens runs for the request's notifications in addition to
            // onSuccessWrapper or the error consumer.
            compositeDisposable.a(request.a(io.c.e.b.a_2.a(doSideEffect), io.c.e.b.a_2.b(doSideEffect),
                    io.c.e.b.a_2.c(doSideEffect), io.c.e.b.a_2.c)
                    .a(onSuccessWrapper, getOnErrorConsumer(onSuccess, onError, dataMapper)));
        };
    }

    /**
     * Applies a shop instance: it may rewrite the API URL, rebuilds the rest client when the URL
     * changes, and stores the locale, URL, instance name and Bsc flag.
     */
    public void storeLocale(String usedLocale, String rawApiUrl, String instanceName, boolean isBsc) {
        String formattedApiUrl;
        // Only release builds rewrite the raw URL through urlHelper; other builds store and use
        // the raw URL unchanged.
        if ("release".equals(Globals.BUILD_TYPE_DEBUG_DIALOG.value)) {

            try {
                // urlHelper is initialised with the currently stored API URL, or a built-in
                // default. A MalformedURLException is only printed, and transform still runs
                // afterwards.
                urlHelper.init(configStore.readKeyFromStorgae(Globals.API_URL_KEY, "https://www.shop.example"));
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }

            formattedApiUrl = urlHelper.transform(rawApiUrl);
        } else {
            formattedApiUrl = rawApiUrl;
        }

        // If the url has changed --> Recreate the reference!
        if (!formattedApiUrl.equals(configStore.readKeyFromStorgae(Globals.API_URL_KEY, "https://www.shop.example"))) {
            // The comparison above must run before API_URL_KEY is overwritten below, or a change
            // would never be detected. With nothing stored yet, the default URL is compared, so
            // the first real URL usually triggers a rebuild.
            empShopConnector = EmpShopRestClient.recreateInstanceFor(formattedApiUrl).getEmpShopConnector();
            // Set the expire time to now, so the next call refreshes the access token.
            configStore.saveKeyToStorgae(Globals.KEY_SETTINGS_ACCESS_TOKEN_EXPIRES, System.currentTimeMillis());
        }

        // These four keys are saved on every call, whether or not the URL changed.
        configStore.saveKeyToStorgae(Globals.USED_LOCALE_KEY, usedLocale);
        configStore.saveKeyToStorgae(Globals.API_URL_KEY, formattedApiUrl);
        configStore.saveKeyToStorgae(Globals.INSTANCE_NAME_KEY, instanceName);
        configStore.saveKeyToStorgae(Globals.IS_BSC_SHOP_KEY, isBsc);
    }
}
