/*
 * Shows a pull-to-refresh list of coupons read from a file-backed VoucherStore, and reloads them
 * on every resume. onCreateView inflates the layout and builds the binding. onViewCreated wires
 * the list, adapter, overlay, tracking and listeners. loadCoupons then filters the stored coupons
 * and subscribes a chain of stream operators whose result is kept in the disposables field. The
 * binding is valid only between onCreateView and onDestroyView, while the disposables field lives
 * from construction to onDestroy and is replaced when the orientation changes.
 */
package de.syritia.blaetterkatalog.customer.emp.startup.couponpool;

import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import base.BaseFragment;

import c2.t_2;

import com.google.android.material.card.MaterialCardView;

import common.ItemFilter;
import common.RefreshListener;

import config.PreferenceKeys;

import coupons.CouponErrorConsumer;
import coupons.CouponEventConsumer;
import coupons.CouponItem;
import coupons.CouponLoadCompleteAction;
import coupons.CouponLoader;
import coupons.CouponModel;
import coupons.CouponPoolClickListener;
import coupons.CouponPoolConsumer;
import coupons.VoucherStore;

import databinding.FragmentCouponpoolBinding;

import de.syritia.blaetterkatalog.customer.emp.startup.R;

import hg.f_2;
import hg.r;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

import pl.droidsonroids.gif.GifImageView;

import qg.c;
import qg.d_2;
import qg.i;
import qg.k;

import settings.Preferences;

import util.DeepLinkHelper;
import util.Tracking;
import util.ViewHelper;

/**
 * Passes itself to CouponAdapter as the row listener, so coupon rows call back into this fragment.
 */
public class CouponPoolFragment extends BaseFragment implements CouponViewHolder.Listener
{
    /**
     * Created in the constructor and disposed in onDestroy; onConfigurationChanged disposes it and
     * swaps in a new one, and every loadCoupons call adds its subscription result here.
     */
    public ig.b disposables;
    public CouponAdapter couponAdapter;
    public static final int defaultFlags = 0;
    public FragmentCouponpoolBinding binding;
    public ViewHelper viewHelper;
    /**
     * Built in onViewCreated from the context's files directory; loadCoupons reads its coupons and
     * resets its pendingCount.
     */
    public VoucherStore couponRepository;
    public final Preferences preferences = Preferences.getInstance();
    /**
     * Replaced by an empty map on each onViewCreated, so it is null before the first view is
     * created.
     */
    public Map<String, CouponItem> couponItemsById;

    public CouponPoolFragment() {
        this.disposables = new ig.b(0);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Inflated without attaching to the container; the root must be a SwipeRefreshLayout,
        // because it is cast to one below.
        final View view = inflater.inflate(R.layout.fragment_couponpool, container, false);
        // missingId holds the ID of the lookup in progress, so the exception at the end names the
        // first view that came back null. For example, if the emptyViewBody lookup returns null,
        // control falls through with missingId equal to R.id.emptyViewBody.
        int missingId = R.id.button_couponpool_continue_shopping;
        final AppCompatButton continueButton = (AppCompatButton) f.c.f(view, R.id.button_couponpool_continue_shopping);
        if (continueButton != null) {
            missingId = R.id.emptyView;
            final LinearLayout emptyView = (LinearLayout) f.c.f(view, R.id.emptyView);
            if (emptyView != null) {
                missingId = R.id.emptyViewBody;
                final TextView emptyViewBody = (TextView) f.c.f(view, R.id.emptyViewBody);
                if (emptyViewBody != null) {
                    missingId = R.id.emptyViewHeader;
                    final TextView emptyViewHeader = (TextView) f.c.f(view, R.id.emptyViewHeader);
                    if (emptyViewHeader != null) {
                        missingId = R.id.emptyViewImage;
                        final GifImageView emptyViewImage = (GifImageView) f.c.f(view, R.id.emptyViewImage);
                        if (emptyViewImage != null) {
                            missingId = R.id.imageView;
                            final ImageView imageView = (ImageView) f.c.f(view, R.id.imageView);
                            if (imageView != null) {
                                missingId = R.id.imageView2;
                                final ImageView imageView2 = (ImageView) f.c.f(view, R.id.imageView2);
                                if (imageView2 != null) {
                                    missingId = R.id.list_coupons;
                                    final RecyclerView listCoupons = (RecyclerView) f.c.f(view, R.id.list_coupons);
                                    if (listCoupons != null) {
                                        missingId = R.id.overlay_text_coupon;
                                        final TextView overlayTextCoupon = (TextView) f.c.f(view, R.id.overlay_text_coupon);
                                        if (overlayTextCoupon != null) {
                                            missingId = R.id.overlay_text_participation;
                                            final TextView overlayTextParticipation = (TextView) f.c.f(view, R.id.overlay_text_participation);
                                            if (overlayTextParticipation != null) {
                                                // The root is cast rather than looked up, so no null
                                                // check applies; a root of another type would throw
                                                // ClassCastException here.
                                                final SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) view;
                                                // For the last three lookups, missingId is set in
                                                // the failure branches after the check rather than
                                                // before the lookup.
                                                final TextView textCouponpool = (TextView) f.c.f(view, R.id.text_couponpool);
                                                if (textCouponpool != null) {
                                                    final MaterialCardView textCouponpoolHeader = (MaterialCardView) f.c.f(view,
                                                            R.id.text_couponpool_header);
                                                    if (textCouponpoolHeader != null) {
                                                        final ConstraintLayout voucherPoolExplainOverlay = (ConstraintLayout) f.c.f(view,
                                                                R.id.voucher_pool_explain_overlay);
                                                        if (voucherPoolExplainOverlay != null) {
                                                            // The root is passed twice, once as the binding's
                                                            // root and once as its swipeRefresh field.
                                                            this.binding = new FragmentCouponpoolBinding(swipeRefresh, continueButton,
                                                                    emptyView, emptyViewBody, emptyViewHeader, emptyViewImage,
                                                                    imageView, imageView2, listCoupons, overlayTextCoupon,
                                                                    overlayTextParticipation, swipeRefresh, textCouponpool,
                                                                    textCouponpoolHeader, voucherPoolExplainOverlay);
                                                            // Returned only when every required view was found;
                                                            // all other paths reach the throw below.
                                                            return swipeRefresh;
                                                        }
                                                        missingId = R.id.voucher_pool_explain_overlay;
                                                    }
                                                    else {
                                                        missingId = R.id.text_couponpool_header;
                                                    }
                                                }
                                                else {
                                                    missingId = R.id.text_couponpool;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The resource name turns the numeric ID into a readable name for the exception message.
        final String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guards against a null field, since onConfigurationChanged can replace disposables at
        // runtime.
        if (this.disposables != null) {
            this.disposables.dispose();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that code running after the view is gone cannot reach stale views through the
        // binding.
        this.binding = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so coming back to the screen always refreshes
        // the list.
        this.loadCoupons(true);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        final Bundle args = this.getArguments();
        // A deep link in the arguments takes precedence; startUrlKey is only a fallback.
        Uri sharedDeepLink = DeepLinkHelper.getUri(args);
        if (sharedDeepLink == null && args != null) {
            // Uri.parse returns a Uri for any non-null string, so whenever arguments exist a
            // campaign is tracked even if no deep link was given.
            sharedDeepLink = Uri.parse(args.getString("startUrlKey", ""));
        }
        if (sharedDeepLink != null) {
            // The campaign value is the wt_mc query parameter, which may be null if the link lacks
            // it.
            Tracking.trackCampaign("Couponpool", sharedDeepLink.getQueryParameter("wt_mc"));
        }
        this.couponItemsById = new HashMap<String, CouponItem>();
        (this.viewHelper = ViewHelper.getInstance()).register(this.binding.textCouponpool);
        this.viewHelper.register(this.binding.overlayTextCoupon);
        this.viewHelper.register(this.binding.overlayTextParticipation);
        this.viewHelper.register(this.binding.buttonCouponpoolContinueShopping);
        this.viewHelper.register(this.binding.emptyViewBody);
        this.viewHelper.register(this.binding.emptyViewHeader);
        if (this.binding.emptyViewImage.getDrawable() instanceof wj.c) {
            ((wj.c)this.binding.emptyViewImage.getDrawable()).a(0);
        }
        // 8 is View.GONE, so the empty state starts hidden until loading decides otherwise.
        this.binding.emptyView.setVisibility(8);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this.q());
        layoutManager.k1(1);
        this.binding.listCoupons.setLayoutManager(layoutManager);
        this.binding.listCoupons.setHasFixedSize(true);
        // The store must exist before the first loadCoupons call, which onResume makes after this
        // method.
        this.couponRepository = new VoucherStore(this.t().getFilesDir());
        // The adapter is kept in a field so onConfigurationChanged can reattach the same instance.
        this.binding.listCoupons.setAdapter(this.couponAdapter = new CouponAdapter(this));
        // The explanation overlay is hidden once it has been dismissed
        if ((Boolean)this.preferences.get(PreferenceKeys.COUPON_POOL_OVERLAY_HIDDEN, Boolean.FALSE)) {
            // The preference defaults to false, so the overlay is shown until it has been
            // dismissed.
            this.binding.voucherPoolExplainOverlay.setVisibility(8);
        }
        this.binding.swipeRefresh.setColorSchemeColors(new int[] { e0.a.b(this.t(), 2131099902) });
        // Pull-to-refresh is handled by RefreshListener, which is given this fragment.
        this.binding.swipeRefresh.setOnRefreshListener(new RefreshListener(this));
        // The same click listener class serves both the button here and the overlay below; the
        // second argument (0 here, 1 below) selects which one it is.
        this.binding.buttonCouponpoolContinueShopping.setOnClickListener(new CouponPoolClickListener(this, 0));
        Tracking.trackPage(this.t(), "Couponpool");
        this.binding.voucherPoolExplainOverlay.setOnClickListener(new CouponPoolClickListener(this, 1));
    }

    /**
     * Calls with force false, or while the view is not available, do nothing.
     */
    public final void loadCoupons(final boolean force) {
        if (force && this.isViewAvailable()) {
            final ig.b disposables = this.disposables;
            final VoucherStore repository = this.couponRepository;
            final List<CouponModel> coupons = repository.getCoupons();
            // A null list from the store is treated as empty, so the chain below still runs and
            // completes with nothing to load.
            final List<CouponModel> source = coupons == null ? new ArrayList<>() : coupons;
            final j2.a stream = new j2.a(source);
            final k2.b iterator = new k2.b(stream, ItemFilter.INSTANCE);
            // Only coupons accepted by ItemFilter.INSTANCE are copied into this list.
            final ArrayList filtered = new ArrayList<>();
            while (iterator.hasNext()) {
                filtered.add(iterator.next());
            }
            // pendingCount starts at the number of filtered coupons, e.g. 3 accepted coupons give
            // a counter of 3, and CouponLoader receives the same list.
            repository.pendingCount = new AtomicInteger(filtered.size());
            final CouponLoader loader = new CouponLoader(repository, filtered);
            final c created = new c(loader, 3);
            // Results are delivered on the main thread, the loading itself runs in the background
            final r mainThread = gg.b.a();
            final int bufferSize = f_2.a;
            // Checks the buffer size by name before it is used in the observe step.
            mg.b.a(bufferSize, "bufferSize");
            final i observed = new i(created, mainThread, false, bufferSize);
            final r background = bh.a.b;
            Objects.requireNonNull(background, "scheduler is null");
            // The flag depends on the runtime type of the observed stage.
            final boolean requestOn = !((Object) observed instanceof c);
            final k subscribed = new k(observed, background, requestOn);
            final r unsubscribeThread = gg.b.a();
            final qg.l unsubscribed = new qg.l(subscribed, unsubscribeThread);
            final CouponEventConsumer eventConsumer = CouponEventConsumer.INSTANCE;
            // CouponEventConsumer.INSTANCE is wrapped three times, so the same object receives the
            // next, error and complete events of the chain.
            final mg.a.h onNext = new mg.a.h(eventConsumer);
            final mg.a.g_2 onError = new mg.a.g_2(eventConsumer);
            final mg.a.f_2 onComplete = new mg.a.f_2(eventConsumer);
            final kg.a emptyAction = mg.a.b;
            final d_2 withEvents = new d_2(unsubscribed, onNext, onError, onComplete, emptyAction);
            // Two CouponPoolConsumer instances are created, mode 0 for the subscribe event here
            // and mode 1 for the coupon results below.
            final CouponPoolConsumer onSubscribe = new CouponPoolConsumer(this, 0);
            final kg.d_2 emptyRequest = mg.a.e;
            final qg.e_2 withSubscribe = new qg.e_2(withEvents, onSubscribe, emptyRequest, emptyAction);
            // Ties the subscription to the fragment's lifecycle
            final e2.b scopeProvider = e2.b.b(this.getLifecycle());
            final t_2 scopeSource = new t_2(scopeProvider);
            final pg.b scope = new pg.b(scopeSource);
            final CouponPoolConsumer couponConsumer = new CouponPoolConsumer(this, 1);
            final CouponErrorConsumer errorConsumer = CouponErrorConsumer.INSTANCE;
            final CouponLoadCompleteAction completeAction = new CouponLoadCompleteAction(this);
            // The subscription result is added to the disposables field, so onDestroy or an
            // orientation change disposes it along with earlier loads.
            disposables.b(((f_2) new c2.h(withSubscribe, scope)).a(couponConsumer, errorConsumer, completeAction));
        }
    }

    public void onConfigurationChanged(final Configuration configuration) {
        super.onConfigurationChanged(configuration);
        final int orientation = configuration.orientation;
        // Only Configuration.ORIENTATION_LANDSCAPE (2) and ORIENTATION_PORTRAIT (1) trigger the
        // rebuild; other values leave the fragment as it is.
        if (orientation == 2 || orientation == 1) {
            try {
                this.binding.listCoupons.getRecycledViewPool().a();
                // Setting the adapter to null and back forces the list to rebind its rows with the
                // same adapter.
                this.binding.listCoupons.setAdapter(null);
                this.binding.listCoupons.setAdapter(this.couponAdapter);
                // Running loads are disposed before the rebuild; the new container receives the
                // subscriptions of later loads, such as the one onResume starts.
                this.disposables.dispose();
                this.disposables = new ig.b(0);
                // Detach and re-attach the fragment so that its views are rebuilt
                final androidx.fragment.app.s fragmentManager = this.B();
                final androidx.fragment.app.a transaction = new androidx.fragment.app.a(fragmentManager);
                transaction.i(this);
                transaction.d(this);
                transaction.f();
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public void couponSourceChanged() {
    }
}
