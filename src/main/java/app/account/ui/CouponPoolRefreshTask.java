/*
 * RxJava Action that moves the fragment's coupon map into the list UI. It first refreshes the
 * activity. If the fragment reports it is safe to show, it gives the adapter a sorted copy of the
 * map's values and switches between the empty view and the coupon list. It also shows the explain
 * overlay until its preference is stored as true. Each view is reached through the binding, which
 * may be null, and a missing view is skipped. The swipe-to-refresh spinner is stopped only if
 * isSafeToShow holds on a second check at the end.
 */
package app.account.ui;

import android.view.View;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import de.syritia.blaetterkatalog.customer.emp.fragments.CouponPoolFragment;

import coupons.CouponAdapter;
import de.syritia.blaetterkatalog.customer.emp.databinding.FragmentCouponpoolBinding;
import io.reactivex.rxjava3.functions.Action;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;

import kotlin.jvm.internal.Intrinsics;
import prefs2.AppPreferences;

public final class CouponPoolRefreshTask implements Action {
    public final CouponPoolFragment fragment;

    public /* synthetic */ CouponPoolRefreshTask(CouponPoolFragment couponPoolFragment) {
        this.fragment = couponPoolFragment;
    }

    @Override // io.reactivex.rxjava3.functions.Action
    public final void run() throws InterruptedException {
        NestedScrollView nestedScrollView;
        RecyclerView recyclerView;
        ConstraintLayout constraintLayout;
        CouponPoolFragment couponPoolFragment = this.fragment;
        Intrinsics.checkNotNullParameter(couponPoolFragment, "this$0");
        LinkedHashMap linkedHashMap = couponPoolFragment.couponMap;
        linkedHashMap.putAll(linkedHashMap);
        couponPoolFragment.refreshActivity();
        SwipeRefreshLayout swipeRefreshLayout2 = null;
        if (couponPoolFragment.isSafeToShow()) {
            CouponAdapter couponAdapter = couponPoolFragment.couponAdapter;
            if (couponAdapter != null) {
                // The values are copied into a new list in map insertion order, so the adapter
                // receives a list separate from the map.
                Iterable iterable = (Iterable) linkedHashMap.values();
                ArrayList arrayList;
                if (iterable instanceof Collection) {
                    arrayList = new ArrayList((Collection) iterable);
                } else {
                    Iterator iterator = iterable.iterator();
                    arrayList = new ArrayList();
                    while (iterator.hasNext()) {
                        arrayList.add(iterator.next());
                    }
                }
                // Collections.sort uses the coupons' natural ordering, so the element type must be
                // Comparable. A list of 0 or 1 items skips sorting.
                if (arrayList.size() > 1) {
                    Collections.sort(arrayList);
                }
                couponAdapter.setCoupons(arrayList);
                couponAdapter.notifyDataSetChanged();
            }
            // The choice is made from the map itself and not the adapter, so an empty map shows
            // the empty view even when no adapter is set.
            if (linkedHashMap.isEmpty()) {
                couponPoolFragment.showEmptyView();
            } else {
                FragmentCouponpoolBinding toolbarLayoutBinding = couponPoolFragment.binding;
                if (toolbarLayoutBinding != null) {
                    nestedScrollView = toolbarLayoutBinding.emptyView.nestedScrollview;
                } else {
                    nestedScrollView = null;
                }
                if (nestedScrollView != null) {
                    nestedScrollView.setVisibility(View.GONE);
                }
                FragmentCouponpoolBinding toolbarLayoutBinding2 = couponPoolFragment.binding;
                if (toolbarLayoutBinding2 != null) {
                    recyclerView = toolbarLayoutBinding2.listCoupons;
                } else {
                    recyclerView = null;
                }
                if (recyclerView != null) {
                    recyclerView.setVisibility(View.VISIBLE);
                }
                // The overlay flag reads as false when it has never been written, so the overlay
                // appears on the first non-empty display. It stays hidden once
                // CouponPoolHideListener has stored true.
                AppPreferences.INSTANCE.getClass();
                Boolean bool = Boolean.FALSE;
                if (!AppPreferences.readValueBlocking(AppPreferences.VOUCHER_EXPLAIN_OVERLAY_SHOWN, bool).booleanValue()) {
                    FragmentCouponpoolBinding toolbarLayoutBinding3 = couponPoolFragment.binding;
                    if (toolbarLayoutBinding3 != null) {
                        constraintLayout = toolbarLayoutBinding3.voucherPoolExplainOverlay.rootView;
                    } else {
                        constraintLayout = null;
                    }
                    if (constraintLayout != null) {
                        constraintLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else {
            // When the fragment is not in a showable state, the empty view is requested and the
            // list is left as it was.
            couponPoolFragment.showEmptyView();
        }
        // isSafeToShow is checked again here, independently of the branch taken above, before the
        // spinner is stopped.
        if (couponPoolFragment.isSafeToShow()) {
            FragmentCouponpoolBinding toolbarLayoutBinding4 = couponPoolFragment.binding;
            if (toolbarLayoutBinding4 != null) {
                swipeRefreshLayout2 = toolbarLayoutBinding4.swipeToRefresh;
            }
            if (swipeRefreshLayout2 != null) {
                swipeRefreshLayout2.setRefreshing(false);
            }
        }
    }
}
