/*
 * Builds and refreshes the signed-in customer's account screen: translated labels, name and
 * customer number, a Backstage Club teaser, the latest order card, links to addresses, orders and
 * reviews, and logout. onCreateView inflates and binds the layout, sets labels and listeners, and
 * reads the shop flag from the arguments. Each onResume calls reload, which requests basic user
 * data. On success or failure that request then requests the order list, whose first entry fills
 * the order card, and in most paths it also requests the basket counter. Callbacks check isLive
 * before touching views.
 */
package de.syritia.blaetterkatalog.customer.emp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.gridlayout.widget.GridLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.crashlytics.android.Crashlytics;
import com.google.common.base.m;

import de.syritia.blaetterkatalog.customer.emp.R;
import de.syritia.blaetterkatalog.customer.emp.activity.MainActivity;
import de.syritia.blaetterkatalog.customer.emp.bsc.Bsc;
import de.syritia.blaetterkatalog.customer.emp.utils.ApiConnector;
import de.syritia.blaetterkatalog.customer.emp.utils.Translator;
import de.syritia.blaetterkatalog.customer.emp.utils.UiUtils;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.ConfigStore;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.holder.Order;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.Customer;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.BasicUserDataResponse;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.BasketCounterResponse;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.OrderListResponse;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.ShopResponse;
import de.syritia.blaetterkatalog.customer.emp.views.OrderItemHelper;

import io.c.d.e;

public class AccountFragment extends MasterFragment implements View.OnClickListener {
    /**
     * Shared connector from ApiConnector.getInstance, used for every request this fragment makes.
     */
    private final ApiConnector apiConnector = ApiConnector.getInstance();
    /**
     * Argument key written by getInstance and read back in onCreateView.
     */
    private static String ACCOUNT_FRAGMENT_BSC_KEY = "bsc";
    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.label_no_backstage)
    AppCompatTextView labelNoBackstage;
    @BindView(R.id.image_backstage)
    AppCompatImageView imageBackstage;
    @BindView(R.id.label_no_backstage2)
    AppCompatTextView labelNoBackstage2;
    @BindView(R.id.button_backstage)
    AppCompatButton buttonBackstage;
    @BindView(R.id.layout_bsc)
    LinearLayout layoutBsc;
    @BindView(R.id.text_my_data)
    AppCompatTextView textMyData;
    @BindView(R.id.text_username)
    AppCompatTextView textUsername;
    @BindView(R.id.text_userid)
    AppCompatTextView textUserid;
    @BindView(R.id.text_my_addresses)
    AppCompatTextView textMyAddresses;
    @BindView(R.id.text_my_orders_section)
    AppCompatTextView textMyOrdersSection;
    @BindView(R.id.order_current)
    CardView orderCurrent;
    @BindView(R.id.text_my_orders)
    AppCompatTextView textMyOrders;
    @BindView(R.id.text_my_reviews_section)
    AppCompatTextView textMyReviewsSection;
    @BindView(R.id.text_my_reviews)
    AppCompatTextView textMyReviews;
    @BindView(R.id.button_logout_large)
    AppCompatButton buttonLogoutLarge;
    @BindView(R.id.layout_userinfo)
    LinearLayout layoutUserinfo;
    @BindView(R.id.container_userid)
    GridLayout container_userid;
    @BindView(R.id.swipeToRefresh)
    SwipeRefreshLayout swipeToRefresh;
    /**
     * Assigned in onCreateView, so every method that translates needs the view to have been
     * created first.
     */
    private Translator translator;
    /**
     * Default used when the fragment has no arguments.
     */
    private boolean isBscShop = true;
    /**
     * Replaced by the first order's id in orderListReceived; a click on the order card before then
     * uses this initial value.
     */
    private String orderId = "";

    /**
     * The flag goes into the arguments Bundle, which Android keeps when it recreates the fragment;
     * onCreateView reads it back under the same key.
     */
    public static AccountFragment getInstance(boolean isBscShop) {
        AccountFragment fragment = new AccountFragment();
        Bundle args = new Bundle();
        args.putBoolean(ACCOUNT_FRAGMENT_BSC_KEY, isBscShop);
        fragment.setArguments(args);
        return fragment;
    }

    private void getOrderList() {

        // A response that arrives but reports no success is handled like a failure.
        e<ShopResponse<OrderListResponse>> onSuccess = orderListResponse -> {
            if (orderListResponse.isSuccess()) {
                orderListReceived(orderListResponse.getData());
            } else {
                orderListFailed();
            }
        };

        e<Throwable> onError = throwable -> {
            // A transport error also shows the maintenance page, which an unsuccessful response
            // does not.
            d.a.a_2.b(throwable, "Failed to get order item, because, %s", throwable.getMessage());
            orderListFailed();
            showMaintenancePage(throwable);
        };

        // Both handlers are passed together; the page and size arguments are used as they stand.
        apiConnector.getOrderList(1, 0).accept(onSuccess, onError);
    }


    private void loadUserData(BasicUserDataResponse basicUserDataResponse) {

        final Customer customer = basicUserDataResponse.getUser();

        // The customer number row shows only when the id, passed through m.b, is non-empty. An id
        // of "12345" is shown as the translated "Customer number" followed by a space and 12345.
        if (!m.b(customer.getCustomerId()).isEmpty()) {
            textUserid.setVisibility(View.VISIBLE);
            textUserid.setText(String.format("%s %s", translator.translate("Customer number"), customer.getCustomerId()));
        } else {
            textUserid.setVisibility(View.GONE);
        }
        // String.format renders a null first or last name as the text "null".
        textUsername.setText(String.format("%s %s", customer.getFirstName(), customer.getLastName()));

        // Active members see neither the teaser labels nor the subscribe button. The else branch
        // shows both labels and the button again.
        if (basicUserDataResponse.getUserAttributes().getBackstageClub().isActive()) {
            labelNoBackstage.setVisibility(View.GONE);
            labelNoBackstage2.setText("");
            buttonBackstage.setVisibility(View.GONE);
            labelNoBackstage2.setVisibility(View.GONE);
        } else {
            labelNoBackstage.setVisibility(View.VISIBLE);
            // The text is restored here because the active branch blanks it; otherwise a later
            // non-active result would leave the label empty.
            labelNoBackstage2.setText(translator.translate("Save a lot of extras and advantages"));
            labelNoBackstage2.setVisibility(View.VISIBLE);
            buttonBackstage.setVisibility(View.VISIBLE);
        }

        // Runs after every successful user-data load, passing the shared ConfigStore and the
        // customer's email.
        UiUtils.handleMobileEngageLogin(ConfigStore.getInstance(), customer.getEmail());
    }

    /**
     * Needs mView, so it can only be called after onCreateView has inflated it; clicks then reach
     * onClick.
     */
    public void addListenerToId(int id) {
        final View.OnClickListener listener = this;
        mView.findViewById(id).setOnClickListener(listener);
    }

    public void hideReloadIndicator() {
        // The null check covers calls that arrive after onDestroyView has cleared the bound views.
        if (isLive() && hasActivity() && swipeToRefresh != null) {
            swipeToRefresh.setRefreshing(false);
        }
    }

    /**
     * Nothing happens without an attached activity; otherwise the progress view is shown before
     * the local client calls and the server request.
     */
    public void logout() {
        if (!hasActivity()) {
            return;
        }

        showProgressView(true);
        mGoogleSignInClient.b();
        com.facebook.login.m.a().b();
        com.zenvoto.mobileengage.b_2.a();

        e<ShopResponse<Object>> onSuccess = objectShopResponse -> {
            // Only navigate home when still attached to the main activity
            if (getActivity() != null && getActivity().getClass().equals(MainActivity.class)) {
                final MainActivity mainActivity = (MainActivity) getActivity();
                if (!mainActivity.isFinishing()) {
                    mainActivity.goHome(true);
                }
            }
            // The progress view is hidden on both outcomes, ending the one shown at the start of
            // logout.
            hideProgressView();
        };

        e<Throwable> onError = throwable -> {
            d.a.a_2.a(throwable, "Failed to logout because %s", throwable.getMessage());
            hideProgressView();
        };

        // The menu update and the Bsc clearing below are outside both callbacks, so they run
        // whatever the request's outcome.
        apiConnector.startLogout().accept(onSuccess, onError);

        ((MainActivity) getActivity()).updateMenuAfterLogout();

        ConfigStore configStore = ConfigStore.getInstance();
        // Stored Bsc information is cleared from the shared ConfigStore, and then the menu entry
        // is removed if a menu interface is set.
        Bsc.clearBscInformation(configStore);

        if (appMenuInterface != null) {
            appMenuInterface.removeBscEntry();
        }
    }

    @Override
    public void onClick(View view) {
        // Ids without a case are ignored.
        switch (view.getId()) {
            case R.id.button_backstage:
            case R.id.image_backstage:
                // The translated value of the key is opened as a browser address.
                openBrowser(translator.translate("MENULINK_BACKSTAGE"));
                break;
            case R.id.text_my_addresses:
                final AddressFragment addresses = new AddressFragment();
                ((MainActivity) getActivity()).pushFragment(addresses);
                break;
            case R.id.text_username:
            case R.id.text_userid:
            case R.id.container_userid: {
                final UserdataEditFragment userfragment = new UserdataEditFragment();
                ((MainActivity) getActivity()).pushFragment(userfragment);

                break;
            }
            case R.id.text_my_orders:
                final OrderListFragment orderListFragment = new OrderListFragment();
                ((MainActivity) getActivity()).pushFragment(orderListFragment);
                break;
            case R.id.order_current:
                // The translated template has %order% replaced by the stored id; for example
                // "orders/%order%" with orderId "42" becomes "orders/42".
                openBrowser(translator.translate("ORDER_ITEM_URL").replace("%order%", orderId));
                break;
            case R.id.text_my_reviews:
                openBrowser(translator.translate("EVALUATION_URL"));
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is kept in mView, which addListenerToId and the bound fields rely on.
        mView = inflater.inflate(R.layout.fragment_account, container, false);
        translator = Translator.getInstance();
        unbinder = ButterKnife.a(this, mView);

        // Get arguments
        if (getArguments() != null) {
            isBscShop = getArguments().getBoolean(ACCOUNT_FRAGMENT_BSC_KEY);
        }

        // Non-Bsc shops hide the whole Bsc section.
        layoutBsc.setVisibility(isBscShop ? View.VISIBLE : View.GONE);

        buttonBackstage.setOnClickListener(this);

        orderCurrent.setOnClickListener(this);
        // The card is drawn flat, with no elevation and no compat padding.
        orderCurrent.setCardElevation(0f);
        orderCurrent.setUseCompatPadding(false);

        container_userid.setOnClickListener(this);
        labelNoBackstage.setText(translator.translate("no Backstage Club member yet"));
        labelNoBackstage2.setText(translator.translate("Save a lot of extras and advantages"));
        buttonBackstage.setText(translator.translate("Subscribe"));
        buttonBackstage.setOnClickListener(this);

        textMyData.setText(translator.translate("Account settings"));
        textMyAddresses.setText(translator.translate("Your saved addresses"));
        textMyAddresses.setOnClickListener(this);
        textMyOrdersSection.setText(translator.translate("Order History"));
        textMyOrders.setText(translator.translate("Order list"));
        textMyOrders.setOnClickListener(this);
        textMyReviewsSection.setText(translator.translate("Reviews"));
        textMyReviews.setText(translator.translate("Your Reviews"));
        textMyReviews.setOnClickListener(this);
        buttonLogoutLarge.setText(translator.translate("Logout"));
        // Logout uses its own lambda because onClick has no case for this button.
        buttonLogoutLarge.setOnClickListener(view -> logout());

        addListenerToId(R.id.text_username);
        addListenerToId(R.id.image_backstage);

        swipeToRefresh.setColorSchemeColors(androidx.core.a.a_2.c(getContext(), R.color.red));
        // Pull-to-refresh calls reload(true), which skips the progress view because the refresh
        // spinner is already showing.
        swipeToRefresh.setOnRefreshListener(() -> reload(true));

        return mView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Called after super; a second unbind would throw, since the binding allows only one.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads, so returning from a pushed fragment shows fresh data.
        reload();
    }

    public void orderListFailed() {
        if (isLive()) {
            hideProgressView();
            if (orderCurrent != null) {
                orderCurrent.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only the first order in the list is shown and its id is stored for the card click; an empty
     * list hides the card, and a null response leaves the card as it was.
     */
    public void orderListReceived(OrderListResponse orderListResponse) {
        if (isLive()) {
            hideProgressView();
            if (orderListResponse != null) {
                if (orderListResponse.getOrders().size() > 0) {
                    final Order order = orderListResponse.getOrders().get(0);
                    OrderItemHelper.fillFromOrder(ConfigStore.getInstance(), Translator.getInstance(), orderCurrent, order);
                    orderId = order.getOrderId();
                    orderCurrent.setVisibility(View.VISIBLE);
                } else {
                    if (orderCurrent != null) {
                        orderCurrent.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    @Override
    public void reload() {
        reload(false);
    }

    public void reload(boolean force) {

        // The error flag is reset on every reload.
        isShowError = false;

        if (hasActivity()) {
            if (!force) {
                // Inside this branch force is false, so the call always passes true.
                showProgressView(!force);
            }

            e<ShopResponse<BasicUserDataResponse>> onSuccess = basicUserDataResponseShopResponse -> {
                if (basicUserDataResponseShopResponse.isSuccess()) {
                    userDataReceived(basicUserDataResponseShopResponse.getData());

                    if (appMenuInterface != null) {
                        appMenuInterface.addBscEntry();
                    }

                    // The basket counter is requested only after successful user data; its
                    // failures are logged to Crashlytics.
                    apiConnector.getBasketCounter().accept((e<ShopResponse<BasketCounterResponse>>) basketCounterResponse -> setBasketCounter(basketCounterResponse.getData().getCount()), (e<Throwable>) Crashlytics::logException);
                } else {
                    userDataFailed();
                }
                // The refresh spinner stops whether the response succeeded or not.
                hideReloadIndicator();
            };

            e<Throwable> onError = (throwable) -> {
                d.a.a_2.b(throwable, "Failed to get user data because %s", throwable.getMessage());
                userDataFailed();
                hideReloadIndicator();

                // After a transport error the basket counter is still requested, though an
                // unsuccessful response does not request it.
                apiConnector.getBasketCounter().accept((e<ShopResponse<BasketCounterResponse>>) basketCounterResponse -> setBasketCounter(basketCounterResponse.getData().getCount()), (e<Throwable>) Crashlytics::logException);
            };

            apiConnector.getBasicUserData().accept(onSuccess, onError);
        }
    }

    /**
     * The order list is still requested when user data fails, so the order card can appear without
     * user data.
     */
    public void userDataFailed() {
        if (isLive()) {
            getOrderList();
        }
    }

    public void userDataReceived(BasicUserDataResponse basicUserDataResponse) {
        if (isLive()) {
            // The order request is started before the user views are filled.
            getOrderList();

            loadUserData(basicUserDataResponse);
        }
    }
}
