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

public interface ShopApi {

    @xl.o_2("rest/v1-1/Auth/doAuthorization")
    gj.m_2<tl.z_2<ShopResponse<UserAuthResponse>>> authorizeUser(@xl.a_2 UserAuthBody body);

    @xl.o_2("rest/v1-1/Auth/doAuthorization")
    gj.m_2<tl.z_2<ShopResponse<UserAuthResponse>>> authorizeRemote(@xl.a_2 RemoteUserAuthBody body);

    @xl.o_2("rest/v1-1/Auth/doAuthorization")
    gj.m_2<tl.z_2<ShopResponse<DeviceAuthResponse>>> authorizeDevice(@xl.a_2 DeviceAuthBody body);

    @xl.o_2("rest/v1-1/Auth/doAuthorization")
    gj.m_2<tl.z_2<ShopResponse<UserAuthResponse>>> authorizeRefresh(@xl.a_2 RefreshAuthBody body);


    @xl.o_2("rest/v2/Auth/doRegistration")
    gj.m_2<tl.z_2<ShopResponse<UserAuthResponse>>> register(@xl.i_2("Authorization") String bearer,
                                                      @xl.a_2 RegistrationBody body);


    @xl.o_2("rest/v1-1/Content/getBasketSize")
    gj.m_2<tl.z_2<ShopResponse<BasketCounterResponse>>> getBasketSize(@xl.a_2 BasketCounterBody body);

    @xl.o_2("rest/v1-1/Content/getInstanceByUrl")
    gj.m_2<tl.z_2<ShopResponse<InstanceByResponse>>> getInstanceByUrl(@xl.i_2("Authorization") String bearer,
                                                                @xl.a_2 InstanceByUrlBody body);

    @xl.o_2("rest/v1-1/Content/getInstanceByLocale")
    gj.m_2<tl.z_2<ShopResponse<InstanceByResponse>>> getInstanceByLocale(@xl.a_2 InstanceByLocaleBody body);

    @xl.o_2("rest/v2/Content/getAppData")
    gj.m_2<tl.z_2<ShopResponse<AppData>>> getAppData(@xl.i_2("Authorization") String bearer,
                                               @xl.a_2 AppDataBody body);

    @xl.o_2("rest/v1-1/Content/getAvailableInstances")
    gj.m_2<tl.z_2<ShopResponse<AvailableInstancesBodyResponse>>> getAvailableInstances(@xl.i_2("Authorization") String bearer,
                                                                                 @xl.a_2 AvailableInstancesBody body);

    @xl.o_2("rest/v1-1/Content/getCouponCodeValues")
    gj.m_2<tl.z_2<ShopResponse<CouponDetailResponse>>> getCouponCodeValues(@xl.i_2("Authorization") String bearer,
                                                                     @xl.a_2 CouponDetailBody body);

    @xl.f_2("api/navigation")
    gj.s_2<ShopResponse<NavigationHolder>> getNavigation(@xl.t_2("lang") String lang, @xl.t_2("parentAsChild") boolean parentAsChild);

    @xl.f_2("api/navigation")
    gj.s_2<ShopResponse<NavigationHolder>> getNavigationTree(@xl.t_2("parentAsChild") boolean parentAsChild);

    @xl.f_2("api/searchsuggestions")
    gj.s_2<ShopResponse<SearchSuggestion>> searchSuggestions(@xl.t_2("q") String query);

    @xl.o_2("rest/v1-1/Content/privacy")
    gj.m_2<tl.z_2<ShopResponse<PrivacyInformation>>> getPrivacy(@xl.a_2 LocaleBody body);

    @xl.o_2("rest/v1-1/User/getFavs")
    gj.s_2<ShopResponse<NavigationFavoriteHolder>> getFavorites(@xl.i_2("Authorization") String bearer);

    @xl.o_2("rest/v1-1/User/updateFavs")
    gj.s_2<ShopResponse<NavigationFavoriteHolder>> updateFavorites(@xl.i_2("Authorization") String bearer, @xl.a_2 NavigationFavoriteHolder updateBody);

    @xl.o_2("rest/v1-1/Content/sendFeedback")
    gj.m_2<tl.z_2<ShopResponse>> sendFeedback(@xl.i_2("Authorization") String bearer,
                                        @xl.a_2 SendFeedbackBody body);

    @xl.o_2("rest/v1-1/User/doLogoutByToken")
    gj.m_2<tl.z_2<ShopResponse<LogoutResponse>>> logoutByToken(@xl.i_2("Authorization") String bearer,
                                                         @xl.a_2 LogoutBody body);


    @xl.o_2("rest/v1-1/User/getBasicUserData")
    gj.m_2<tl.z_2<ShopResponse<BasicUserDataResponse>>> getBasicUserData(@xl.i_2("Authorization") String bearer,
                                                                   @xl.a_2 BasicUserDataBody body);


    @xl.o_2("rest/v1-1/Content/getAppUpdateInformation")
    gj.m_2<tl.z_2<ShopResponse<AppUpdateInformationResponse>>> getAppUpdateInformation(@xl.a_2 AppUpdateInformationBody body);


    @xl.o_2("rest/v1-1/Content/bsc/membership")
    gj.m_2<tl.z_2<ShopResponse<BscMembershipResponse>>> getBscMembership(@xl.i_2("Authorization") String bearer, @xl.a_2 BscMembershipBody body);

    @xl.o_2("rest/v2/Order/getOrderList")
    gj.m_2<tl.z_2<ShopResponse<OrderListResponse>>> getOrderList(@xl.i_2("Authorization") String bearer, @xl.a_2 OrderListBody body);
}
