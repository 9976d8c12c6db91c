/*
 * Declares the shop REST endpoints as a Retrofit interface, implemented by the proxy that
 * ApiClient creates. Paths have no leading slash, so they resolve beneath the base URL's path.
 * Most calls return an Observable of Response, which lets callers inspect the status and error
 * body as AuthResponseMapper and ErrorResponseParser do. The Single methods emit only the parsed
 * body and fail on non-2xx statuses, and bodies and results are converted with Gson.
 */
package app.rest;

import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.bodies.AppDataBody;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.bodies.AppUpdateInformationBody;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.bodies.AvailableInstancesBody;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.bodies.BasicUserDataBody;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.bodies.BasketCounterBody;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.bodies.BscMembershipBody;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.bodies.CouponDetailBody;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.bodies.DeviceAuthBody;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.bodies.InstanceByLocaleBody;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.bodies.InstanceByUrlBody;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.bodies.LocaleBody;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.bodies.LogoutBody;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.bodies.OrderListBody;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.bodies.RefreshAuthBody;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.bodies.RegistrationBody;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.bodies.RemoteUserAuthBody;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.bodies.SendFeedbackBody;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.bodies.UserAuthBody;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.holder.AppData;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.NavigationFavoriteHolder;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.NavigationHolder;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.PrivacyInformation;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.search.SearchSuggestion;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.AppUpdateInformationResponse;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.AvailableInstancesBodyResponse;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.BasicUserDataResponse;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.BasketCounterResponse;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.BscMembershipResponse;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.CouponDetailResponse;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.DeviceAuthResponse;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.InstanceByResponse;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.LogoutResponse;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.OrderListResponse;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.ShopResponse;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.UserAuthResponse;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ShopApi {

    /**
     * The four authorize methods post to the same endpoint and differ only in body type; the user,
     * remote and refresh variants parse UserAuthResponse, while the device variant parses
     * DeviceAuthResponse.
     */
    @POST("rest/v1-1/Auth/doAuthorization")
    Observable<Response<ShopResponse<UserAuthResponse>>> authorizeUser(@Body UserAuthBody body);

    @POST("rest/v1-1/Auth/doAuthorization")
    Observable<Response<ShopResponse<UserAuthResponse>>> authorizeRemote(@Body RemoteUserAuthBody body);

    @POST("rest/v1-1/Auth/doAuthorization")
    Observable<Response<ShopResponse<DeviceAuthResponse>>> authorizeDevice(@Body DeviceAuthBody body);

    @POST("rest/v1-1/Auth/doAuthorization")
    Observable<Response<ShopResponse<UserAuthResponse>>> authorizeRefresh(@Body RefreshAuthBody body);


    /**
     * The Authorization value is sent exactly as passed, so callers supply any "Bearer " prefix
     * themselves; if the value is null, Retrofit leaves the header out.
     */
    @POST("rest/v2/Auth/doRegistration")
    Observable<Response<ShopResponse<UserAuthResponse>>> register(@Header("Authorization") String bearer,
                                                      @Body RegistrationBody body);


    /**
     * Takes no Authorization parameter, so only headers the shared client adds go with it.
     */
    @POST("rest/v1-1/Content/getBasketSize")
    Observable<Response<ShopResponse<BasketCounterResponse>>> getBasketSize(@Body BasketCounterBody body);

    @POST("rest/v1-1/Content/getInstanceByUrl")
    Observable<Response<ShopResponse<InstanceByResponse>>> getInstanceByUrl(@Header("Authorization") String bearer,
                                                                @Body InstanceByUrlBody body);

    /**
     * Needs no Authorization parameter, unlike the URL-based lookup above, yet returns the same
     * InstanceByResponse.
     */
    @POST("rest/v1-1/Content/getInstanceByLocale")
    Observable<Response<ShopResponse<InstanceByResponse>>> getInstanceByLocale(@Body InstanceByLocaleBody body);

    @POST("rest/v2/Content/getAppData")
    Observable<Response<ShopResponse<AppData>>> getAppData(@Header("Authorization") String bearer,
                                               @Body AppDataBody body);

    @POST("rest/v1-1/Content/getAvailableInstances")
    Observable<Response<ShopResponse<AvailableInstancesBodyResponse>>> getAvailableInstances(@Header("Authorization") String bearer,
                                                                                 @Body AvailableInstancesBody body);

    @POST("rest/v1-1/Content/getCouponCodeValues")
    Observable<Response<ShopResponse<CouponDetailResponse>>> getCouponCodeValues(@Header("Authorization") String bearer,
                                                                     @Body CouponDetailBody body);

    /**
     * A null lang is left out of the query by Retrofit, while parentAsChild, a primitive, is
     * always sent; getNavigation("de", true) requests "api/navigation?lang=de&parentAsChild=true".
     */
    @GET("api/navigation")
    Single<ShopResponse<NavigationHolder>> getNavigation(@Query("lang") String lang, @Query("parentAsChild") boolean parentAsChild);

    /**
     * Same endpoint with no lang parameter.
     */
    @GET("api/navigation")
    Single<ShopResponse<NavigationHolder>> getNavigationTree(@Query("parentAsChild") boolean parentAsChild);

    /**
     * Retrofit URL-encodes the query text, so callers pass it raw.
     */
    @GET("api/searchsuggestions")
    Single<ShopResponse<SearchSuggestion>> searchSuggestions(@Query("q") String query);

    /**
     * The privacy content is requested with the locale body alone, without Authorization.
     */
    @POST("rest/v1-1/Content/privacy")
    Observable<Response<ShopResponse<PrivacyInformation>>> getPrivacy(@Body LocaleBody body);

    /**
     * Annotated POST but declares no body parameter, so Retrofit sends an empty request body.
     */
    @POST("rest/v1-1/User/getFavs")
    Single<ShopResponse<NavigationFavoriteHolder>> getFavorites(@Header("Authorization") String bearer);

    /**
     * The favorites holder type serves as both the request body and the response data.
     */
    @POST("rest/v1-1/User/updateFavs")
    Single<ShopResponse<NavigationFavoriteHolder>> updateFavorites(@Header("Authorization") String bearer, @Body NavigationFavoriteHolder updateBody);

    @POST("rest/v1-1/Content/sendFeedback")
    Observable<Response<ShopResponse>> sendFeedback(@Header("Authorization") String bearer,
                                        @Body SendFeedbackBody body);

    /**
     * Because the result is wrapped in Response, a 4xx or 5xx status still emits an item instead
     * of an error, so the caller must check isSuccessful.
     */
    @POST("rest/v1-1/User/doLogoutByToken")
    Observable<Response<ShopResponse<LogoutResponse>>> logoutByToken(@Header("Authorization") String bearer,
                                                         @Body LogoutBody body);


    @POST("rest/v1-1/User/getBasicUserData")
    Observable<Response<ShopResponse<BasicUserDataResponse>>> getBasicUserData(@Header("Authorization") String bearer,
                                                                   @Body BasicUserDataBody body);


    /**
     * Takes no Authorization parameter, so only the body and any headers the shared client adds go
     * with it.
     */
    @POST("rest/v1-1/Content/getAppUpdateInformation")
    Observable<Response<ShopResponse<AppUpdateInformationResponse>>> getAppUpdateInformation(@Body AppUpdateInformationBody body);


    @POST("rest/v1-1/Content/bsc/membership")
    Observable<Response<ShopResponse<BscMembershipResponse>>> getBscMembership(@Header("Authorization") String bearer, @Body BscMembershipBody body);

    @POST("rest/v2/Order/getOrderList")
    Observable<Response<ShopResponse<OrderListResponse>>> getOrderList(@Header("Authorization") String bearer, @Body OrderListBody body);
}
