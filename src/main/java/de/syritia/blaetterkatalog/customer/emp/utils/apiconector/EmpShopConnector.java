/*
 * Wraps each shop server endpoint of EmpShopApi in an RxJava Single that callers subscribe to.
 * Every method follows the same chain: call the endpoint, most of them with an Authorization
 * header built from the caller's token, pass the stream through
 * EmpResponseHandler.observerfromserver(), narrow it to exactly one item with singleOrError,
 * report any error to CrashReporting, and on success hand the ShopResponse to the shared
 * ConfigStore under a per-endpoint key. Nothing is sent until something subscribes, and each new
 * subscription repeats both the request and its side effects. Beyond its two collaborators the
 * connector holds no state.
 */
package de.syritia.blaetterkatalog.customer.emp.utils.apiconector;

import prefs2.CrashReporting;

import timber.log.Timber;

import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.bodys.AppMenuUpdatesBody;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.bodies.AvailableInstancesBody;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.bodys.BaseConfigUpdatesBody;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.bodies.BasicUserDataBody;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.bodies.BasketCounterBody;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.bodies.CouponDetailBody;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.bodies.DeviceAuthBody;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.bodys.FormFieldUpdatesBody;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.bodys.GetUpdateBody;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.bodies.InstanceByLocaleBody;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.bodies.InstanceByUrlBody;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.bodys.LoginBody;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.bodies.LogoutBody;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.bodies.OrderListBody;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.bodies.RefreshAuthBody;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.bodys.RegistrationBody;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.bodies.RemoteUserAuthBody;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.bodys.TranslationUpdatesBody;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.bodys.UserAddressBody;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.bodies.UserAuthBody;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.holder.GetUpdatesData;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.AppMenuUpdateResponse;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.AvailableInstancesBodyResponse;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.BaseConfigUpdatesResponse;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.BasicUserDataResponse;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.BasketCounterResponse;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.CouponDetailResponse;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.DeviceAuthResponse;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.FormFieldUpdatesResponse;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.InstanceByResponse;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.LoginResponse;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.LogoutResponse;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.OrderListResponse;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.RefreshAuthResponse;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.RegistrationResponse;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.ShopResponse;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.TranslationReponse;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.UserAddressResponse;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.UserAuthResponse;

import io.reactivex.Single;

/**
 * Api Class to Call Shop Server Urls
 *
 */
public class EmpShopConnector {

    /**
     * Retrofit-generated endpoint interface handed in by the caller; EmpShopRestClient creates it
     * from its Retrofit instance.
     */
    private EmpShopApi empShopApi;
    private ConfigStore configStore;

    public EmpShopConnector(EmpShopApi empShopApi) {
        // The store is looked up once here rather than per call, so every method writes to the
        // instance that was current when this connector was built.
        configStore = ConfigStore.getInstance();
        this.empShopApi = empShopApi;
    }

    /**
     * Returns AppMenuData
     *
     * @param userToken
     */
    public Single<ShopResponse<AppMenuUpdateResponse>> appMenuUpdates(String userToken, AppMenuUpdatesBody body) {

        // The header value is " Bearer " followed by String.valueOf(userToken), so a null token is
        // sent as " Bearer null" instead of failing here. singleOrError turns an empty stream into
        // NoSuchElementException and more than one item into IllegalArgumentException; because
        // doOnError sits after it, those errors reach CrashReporting just like server errors, and
        // are then still passed on to the subscriber. The store write in doOnSuccess runs before
        // the subscriber's own onSuccess, and only for a successful single.
        return empShopApi.getAppMenuUpdates(" Bearer ".concat(String.valueOf(userToken)), body)
                .flatMap(EmpResponseHandler.<ShopResponse<AppMenuUpdateResponse>>observerfromserver()).singleOrError()
                .doOnError(CrashReporting::logException)
                .doOnSuccess(shopResponse -> configStore.saveToStorage(ConfigStore.APPMENUUPDATE, shopResponse));
    }




    /**
     * Returns auth Data
     */
    public Single<ShopResponse<DeviceAuthResponse>> authoriseDevice(DeviceAuthBody body) {
        // Sends only the body, with no bearer header, so it needs no user token; a successful
        // response is kept under DEVICEAUTH.
        return empShopApi.doDeviceAuthorization(body)
                .flatMap(EmpResponseHandler.<ShopResponse<DeviceAuthResponse>>observerfromserver()).singleOrError()
                .doOnError(CrashReporting::logException)
                .doOnSuccess(shopResponse -> configStore.saveToStorage(ConfigStore.DEVICEAUTH, shopResponse));
    }


    /**
     * Returns auth Data
     *
     * @param body {@see RemoteUserAuthBody}
     */
    public Single<ShopResponse<UserAuthResponse>> authoriseRemoteUser(RemoteUserAuthBody body) {
        // Token-free like authoriseDevice; the result is stored under USERAUTH, the same key that
        // authoriseUser uses.
        return empShopApi.doRemoteUserAuthorization(body)
                .flatMap(EmpResponseHandler.<ShopResponse<UserAuthResponse>>observerfromserver()).singleOrError()
                .doOnError(CrashReporting::logException)
                .doOnSuccess(shopResponse -> configStore.saveToStorage(ConfigStore.USERAUTH, shopResponse));
    }


    /**
     * Returns auth Data
     *
     * @param body
     */
    public Single<ShopResponse<UserAuthResponse>> authoriseUser(UserAuthBody body) {
        // Same flow as authoriseRemoteUser with a different endpoint and body type; success is
        // also stored under USERAUTH.
        return empShopApi.doUserAuthorization(body)
                .flatMap(EmpResponseHandler.<ShopResponse<UserAuthResponse>>observerfromserver()).singleOrError()
                .doOnError(CrashReporting::logException)
                .doOnSuccess(shopResponse -> configStore.saveToStorage(ConfigStore.USERAUTH, shopResponse));
    }


    /**
     * Returns availableInstances
     *
     * @param body {@see AvailableInstancesBody}
     */
    public Single<ShopResponse<AvailableInstancesBodyResponse>> availableInstances(String userToken, AvailableInstancesBody body) {
        // The bearer header is built as in appMenuUpdates; a successful response is saved under
        // AVAILABLEINSTANCES.
        return empShopApi.getAvailableInstances(" Bearer ".concat(String.valueOf(userToken)), body)
                .flatMap(EmpResponseHandler.<ShopResponse<AvailableInstancesBodyResponse>>observerfromserver()).singleOrError()
                .doOnError(CrashReporting::logException)
                .doOnSuccess(shopResponse -> configStore.saveToStorage(ConfigStore.AVAILABLEINSTANCES, shopResponse));
    }


    /**
     * Returns BaseConfig Updates
     *
     * @param body {@see BaseConfigUpdatesBody}
     */
    public Single<ShopResponse<BaseConfigUpdatesResponse>> baseConfigUpdates(String userToken, BaseConfigUpdatesBody body) {
        // Saved under BASECONFIGUPDATES; on error doOnSuccess does not run, so this method writes
        // nothing to the store.
        return empShopApi.getBaseConfigUpdates(" Bearer ".concat(String.valueOf(userToken)), body)
                .flatMap(EmpResponseHandler.<ShopResponse<BaseConfigUpdatesResponse>>observerfromserver()).singleOrError()
                .doOnError(CrashReporting::logException)
                .doOnSuccess(shopResponse -> configStore.saveToStorage(ConfigStore.BASECONFIGUPDATES, shopResponse));
    }


    /**
     * Returns BasicUserData
     *
     * @param body {@see BasicUserDataBody}
     */
    public Single<ShopResponse<BasicUserDataResponse>> basicUserData(String userToken, BasicUserDataBody body) {
        // The result is cached under BASICUSERDATA only once the single succeeds.
        return empShopApi.getBasicUserData(" Bearer ".concat(String.valueOf(userToken)), body)
                .flatMap(EmpResponseHandler.<ShopResponse<BasicUserDataResponse>>observerfromserver()).singleOrError()
                .doOnError(CrashReporting::logException)
                .doOnSuccess(shopResponse -> configStore.saveToStorage(ConfigStore.BASICUSERDATA, shopResponse));
    }


    /**
     * Returns FormFieldUpdates
     *
     * @param body {@see FormFieldUpdatesBody}
     */
    public Single<ShopResponse<FormFieldUpdatesResponse>> formFieldUpdates(String userToken, FormFieldUpdatesBody body) {
        // Saved under FORMFIELDUPDATES.
        return empShopApi.getFormFieldUpdates(" Bearer ".concat(String.valueOf(userToken)), body)
                .flatMap(EmpResponseHandler.<ShopResponse<FormFieldUpdatesResponse>>observerfromserver()).singleOrError()
                .doOnError(CrashReporting::logException)
                .doOnSuccess(shopResponse -> configStore.saveToStorage(ConfigStore.FORMFIELDUPDATES, shopResponse));
    }


    /**
     * Returns getALLUpdates
     *
     * @param body {@see GetUpdateBody}
     */
    public Single<ShopResponse<GetUpdatesData>> getALLUpates(String userToken, GetUpdateBody body) {
        // Unlike the single-topic update calls, the payload type here is the GetUpdatesData holder
        // rather than a response class; it is saved under GETALLUPDATES.
        return empShopApi.getALLUpdates(" Bearer ".concat(String.valueOf(userToken)), body)
                .flatMap(EmpResponseHandler.<ShopResponse<GetUpdatesData>>observerfromserver()).singleOrError()
                .doOnError(CrashReporting::logException)
                .doOnSuccess(shopResponse -> configStore.saveToStorage(ConfigStore.GETALLUPDATES, shopResponse));
    }


    /**
     * Returns BasketCounter
     *
     * @param body {@see BasketCounterBody}
     */

    public Single<ShopResponse<BasketCounterResponse>> getBasketCounterResponse(String userToken, BasketCounterBody body) {
        // The basket count is persisted through saveKeyToStorgae under GETBASKETCOUNTER, the one
        // write in this class that does not go through saveToStorage.
        return empShopApi.getBasketCounter(" Bearer ".concat(String.valueOf(userToken)), body)
                .flatMap(EmpResponseHandler.<ShopResponse<BasketCounterResponse>>observerfromserver()).singleOrError()
                .doOnError(CrashReporting::logException)
                .doOnSuccess(shopResponse -> configStore.saveKeyToStorgae(ConfigStore.GETBASKETCOUNTER, shopResponse));
    }



    /**
     * gets coupondetail
     *
     * @param body Emp {@see CouponDetailBody}
     */
    public Single<ShopResponse<CouponDetailResponse>> getCouponDetails(String userToken, CouponDetailBody body) {
        // The only call that has no store write: on success the response is only logged at debug
        // level through Timber, and %s formats it with its toString. Errors are still reported to
        // CrashReporting.
        return empShopApi.getCouponCodeDetails(" Bearer ".concat(String.valueOf(userToken)), body)
                .flatMap(EmpResponseHandler.<ShopResponse<CouponDetailResponse>>observerfromserver()).singleOrError()
                .doOnError(CrashReporting::logException)
                .doOnSuccess(shopResponse -> Timber.d("%s", shopResponse));
    }



    /**
     * Returns InstanceByLocale
     *
     * @param body {@see InstanceByLocaleBody}
     */
    public Single<ShopResponse<InstanceByResponse>> instanceByLocale(String userToken, InstanceByLocaleBody body) {
        // Saved under INSTANCEBYLOCALE.
        return empShopApi.getInstanceByLocale(" Bearer ".concat(String.valueOf(userToken)), body)
                .flatMap(EmpResponseHandler.<ShopResponse<InstanceByResponse>>observerfromserver()).singleOrError()
                .doOnError(CrashReporting::logException)
                .doOnSuccess(shopResponse -> configStore.saveToStorage(ConfigStore.INSTANCEBYLOCALE, shopResponse));
    }


    /**
     * Returns InstanceByUrl
     *
     * @param body {@see InstanceByUrlBody}
     */
    public Single<ShopResponse<InstanceByResponse>> instanceByUrl(String userToken, InstanceByUrlBody body) {
        // Written to INSTANCEBYLOCALE as well, the same key that instanceByLocale uses, not to a
        // key of its own.
        return empShopApi.getInstanceByUrl(" Bearer ".concat(String.valueOf(userToken)), body)
                .flatMap(EmpResponseHandler.<ShopResponse<InstanceByResponse>>observerfromserver()).singleOrError()
                .doOnError(CrashReporting::logException)
                .doOnSuccess(shopResponse -> configStore.saveToStorage(ConfigStore.INSTANCEBYLOCALE, shopResponse));
    }


    /**
     * Returns be{@see LoginResponse}
     *
     * @param body {@see LoginBody}
     */
    public Single<ShopResponse<LoginResponse>> loginByToken(String userToken, LoginBody body) {
        // Successful login responses are saved under LOGIN.
        return empShopApi.doLoginByToken(" Bearer ".concat(String.valueOf(userToken)), body)
                .flatMap(EmpResponseHandler.<ShopResponse<LoginResponse>>observerfromserver()).singleOrError()
                .doOnError(CrashReporting::logException)
                .doOnSuccess(shopResponse -> configStore.saveToStorage(ConfigStore.LOGIN, shopResponse));
    }


    /**
     * Returns be{@see LogoutResponse}
     *
     * @param body {@see LogoutBody}
     */
    public Single<ShopResponse<LogoutResponse>> logoutByToken(String userToken, LogoutBody body) {
        // Its response is saved under LOGIN too, the same key that loginByToken writes.
        return empShopApi.doLogoutByToken(" Bearer ".concat(String.valueOf(userToken)), body)
                .flatMap(EmpResponseHandler.<ShopResponse<LogoutResponse>>observerfromserver()).singleOrError()
                .doOnError(CrashReporting::logException)
                .doOnSuccess(shopResponse -> configStore.saveToStorage(ConfigStore.LOGIN, shopResponse));
    }


    /**
     * Returns getOrderList
     *
     * @param body {@see OrderListBody}
     */
    public Single<ShopResponse<OrderListResponse>> orderList(String userToken, OrderListBody body) {
        // Saved under ORDERLIST.
        return empShopApi.getOrderList(" Bearer ".concat(String.valueOf(userToken)), body)
                .flatMap(EmpResponseHandler.<ShopResponse<OrderListResponse>>observerfromserver()).singleOrError()
                .doOnError(CrashReporting::logException)
                .doOnSuccess(shopResponse -> configStore.saveToStorage(ConfigStore.ORDERLIST, shopResponse));
    }

    /**
     * Refresh Autorisations token
     */
    public Single<ShopResponse<RefreshAuthResponse>> refreshAuthorisation(RefreshAuthBody body) {

        // Like the other auth calls it sends only the body, with no bearer header; the new
        // response is saved under REFRESHAUTH.
        return empShopApi.doUserRefreshAuthorization(body)
                .flatMap(EmpResponseHandler.<ShopResponse<RefreshAuthResponse>>observerfromserver()).singleOrError()
                .doOnError(CrashReporting::logException)
                .doOnSuccess(shopResponse -> configStore.saveToStorage(ConfigStore.REFRESHAUTH, shopResponse));
    }


    /**
     * Returns responst be{@see RegistrationResponse}
     *
     * @param body {@see RegistrationBody}
     */
    public Single<ShopResponse<RegistrationResponse>> registerUser(String userToke, RegistrationBody body) {
        // The token parameter is named userToke here, but it becomes the header exactly as in the
        // other methods; success is saved under REGISTRATION.
        return empShopApi.doRegistration(" Bearer ".concat(String.valueOf(userToke)), body)
                .flatMap(EmpResponseHandler.<ShopResponse<RegistrationResponse>>observerfromserver()).singleOrError()
                .doOnError(CrashReporting::logException)
                .doOnSuccess(shopResponse -> configStore.saveToStorage(ConfigStore.REGISTRATION, shopResponse));
    }



    /**
     * Returns TranslationUpdate
     *
     * @param body {@see TranslationUpdatesBody}
     */
    public Single<ShopResponse<TranslationReponse>> translationUpdates(String userToken, TranslationUpdatesBody body) {
        // Saved under TRANSLATIONREPONSE.
        return empShopApi.getTranslationUpdates(" Bearer ".concat(String.valueOf(userToken)), body)
                .flatMap(EmpResponseHandler.<ShopResponse<TranslationReponse>>observerfromserver()).singleOrError()
                .doOnError(CrashReporting::logException)
                .doOnSuccess(shopResponse -> configStore.saveToStorage(ConfigStore.TRANSLATIONREPONSE, shopResponse));
    }

    /**
     * Returns List of Adress Response
     *
     * @param body
     */
    public Single<ShopResponse<UserAddressResponse>> userAddresses(String userToken, UserAddressBody body) {
        // The only endpoint that gets a third argument: the fixed locale "de_DE" is passed on
        // every call, whatever the token or body hold. The address list is then saved under
        // USERADDRESS.
        return empShopApi.getUserAddresses(" Bearer ".concat(String.valueOf(userToken)), body, "de_DE")
                .flatMap(EmpResponseHandler.<ShopResponse<UserAddressResponse>>observerfromserver()).singleOrError()
                .doOnError(CrashReporting::logException)
                .doOnSuccess(shopResponse -> configStore.saveToStorage(ConfigStore.USERADDRESS, shopResponse));
    }
}
