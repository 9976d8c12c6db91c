/*
 * Declares the shop's REST endpoints as a Retrofit interface. Each method POSTs a JSON body to a
 * path under rest/v1-1, relative to the Retrofit base URL, and returns an RxJava Observable of the
 * full Retrofit Response. Because the Response is wrapped rather than just the body, HTTP error
 * statuses arrive as emitted values instead of Observable errors; this is why EmpResponseHandler
 * checks raw().isSuccessful() before unwrapping the ShopResponse. All calls except the four
 * doAuthorization ones send the caller's token in the Authorization header.
 */
package de.syritia.blaetterkatalog.customer.emp.utils.apiconector;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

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

import io.reactivex.Observable;

public interface EmpShopApi {

    /**
     * Retrofit sends the token string as the Authorization header exactly as given, so any scheme
     * prefix must already be part of it; the same holds for every method taking a token.
     */
    @POST("rest/v1-1/User/getBasicUserData")
    Observable<Response<ShopResponse<BasicUserDataResponse>>> getBasicUserData(
            @Header("Authorization") String token,
            @Body BasicUserDataBody body
    );

    /**
     * The trailing slash belongs to the request path and is sent as written.
     */
    @POST("rest/v1-1/Content/getTranslationUpdates/")
    Observable<Response<ShopResponse<TranslationReponse>>> getTranslationUpdates(
            @Header("Authorization") String token,
            @Body TranslationUpdatesBody body
    );

    /**
     * The reply data is mapped to GetUpdatesData rather than to one of the response classes the
     * other calls use.
     */
    @POST("rest/v1-1/Content/getUpdates")
    Observable<Response<ShopResponse<GetUpdatesData>>> getALLUpdates(
            @Header("Authorization") String token,
            @Body GetUpdateBody getupdateBody
    );


    /**
     * Four methods share this path and differ only in the body type they serialise and the data
     * type the reply is mapped to; none sends an Authorization header, so they can be called
     * without a token.
     */
    @POST("rest/v1-1/Auth/doAuthorization")
    Observable<Response<ShopResponse<DeviceAuthResponse>>> doDeviceAuthorization(
            @Body DeviceAuthBody deviceAuthBody
    );

    /**
     * Same endpoint as doDeviceAuthorization, but the reply data is mapped to RefreshAuthResponse.
     */
    @POST("rest/v1-1/Auth/doAuthorization")
    Observable<Response<ShopResponse<RefreshAuthResponse>>> doUserRefreshAuthorization(
            @Body RefreshAuthBody refreshAuthBody
    );

    /**
     * doUserAuthorization and doRemoteUserAuthorization both map the reply to UserAuthResponse, so
     * callers can handle either result the same way.
     */
    @POST("rest/v1-1/Auth/doAuthorization")
    Observable<Response<ShopResponse<UserAuthResponse>>> doUserAuthorization(
            @Body UserAuthBody userAuthBody
    );

    @POST("rest/v1-1/Auth/doAuthorization")
    Observable<Response<ShopResponse<UserAuthResponse>>> doRemoteUserAuthorization(
            @Body RemoteUserAuthBody remoteUserAuthBody
    );

    /**
     * The base configuration, app menu and form field update calls share one shape: a token
     * header, a body, and a typed ShopResponse in return.
     */
    @POST("rest/v1-1/Content/getBaseConfigUpdates")
    Observable<Response<ShopResponse<BaseConfigUpdatesResponse>>> getBaseConfigUpdates(
            @Header("Authorization") String token,
            @Body BaseConfigUpdatesBody header
    );

    @POST("rest/v1-1/Content/getAppMenuUpdates")
    Observable<Response<ShopResponse<AppMenuUpdateResponse>>> getAppMenuUpdates(
            @Header("Authorization") String token,
            @Body AppMenuUpdatesBody header
    );

    @POST("rest/v1-1/Content/getFormFieldUpdates")
    Observable<Response<ShopResponse<FormFieldUpdatesResponse>>> getFormFieldUpdates(
            @Header("Authorization") String token,
            @Body FormFieldUpdatesBody header
    );

    /**
     * getInstanceByLocale and getInstanceByUrl both yield InstanceByResponse, the type
     * ConfigStore.isBSCAviliable expects to find under INSTANCEBYLOCALE.
     */
    @POST("rest/v1-1/Content/getInstanceByLocale")
    Observable<Response<ShopResponse<InstanceByResponse>>> getInstanceByLocale(
            @Header("Authorization") String token,
            @Body InstanceByLocaleBody header
    );

    @POST("rest/v1-1/Content/getInstanceByUrl")
    Observable<Response<ShopResponse<InstanceByResponse>>> getInstanceByUrl(
            @Header("Authorization") String token,
            @Body InstanceByUrlBody header
    );

    /**
     * The order list is returned as OrderListResponse inside the usual ShopResponse wrapper.
     */
    @POST("rest/v1-1/Order/getOrderList")
    Observable<Response<ShopResponse<OrderListResponse>>> getOrderList(
            @Header("Authorization") String token,
            @Body OrderListBody header
    );

    /**
     * Login and logout by token both send the token twice in effect: once as the header and once
     * through their body objects, whose contents decide the operation.
     */
    @POST("rest/v1-1/User/doLoginByToken")
    Observable<Response<ShopResponse<LoginResponse>>> doLoginByToken(
            @Header("Authorization") String token,
            @Body LoginBody header
    );

    @POST("rest/v1-1/User/doLogoutByToken")
    Observable<Response<ShopResponse<LogoutResponse>>> doLogoutByToken(
            @Header("Authorization") String token,
            @Body LogoutBody header
    );

    /**
     * Its data type is RegistrationResponse, which EmpResponseHandler passes on even when success
     * is false.
     */
    @POST("rest/v1-1/User/doRegistration")
    Observable<Response<ShopResponse<RegistrationResponse>>> doRegistration(
            @Header("Authorization") String token,
            @Body RegistrationBody header
    );

    @POST("rest/v1-1/Content/getAvailableInstances")
    Observable<Response<ShopResponse<AvailableInstancesBodyResponse>>> getAvailableInstances(
            @Header("Authorization") String token,
            @Body AvailableInstancesBody header
    );

    /**
     * Coupon details come back as CouponDetailResponse; the related COUPNCODE key in ConfigStore
     * lies outside chapters, so storing it needs saveKeyToStorgae.
     */
    @POST("rest/v1-1/Content/getCouponCodeValues")
    Observable<Response<ShopResponse<CouponDetailResponse>>> getCouponCodeDetails(
            @Header("Authorization") String token,
            @Body CouponDetailBody header
    );

    /**
     * lang is added as a URL query parameter beside the JSON body, and Retrofit leaves it out when
     * it is null.
     */
    @POST("rest/v1-1/User/getUserAddresses")
    Observable<Response<ShopResponse<UserAddressResponse>>> getUserAddresses(
            @Header("Authorization") String token,
            @Body UserAddressBody header,
            @Query("lang") String lang
    );

    /**
     * The server path is getBasketSize, while the method and reply type use the name
     * BasketCounter.
     */
    @POST("rest/v1-1/Content/getBasketSize")
    Observable<Response<ShopResponse<BasketCounterResponse>>> getBasketCounter(
            @Header("Authorization") String token,
            @Body BasketCounterBody header
    );

}
