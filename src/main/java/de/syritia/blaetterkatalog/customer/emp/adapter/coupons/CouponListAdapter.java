/*
 * Adapter that lists coupons for CouponPoolFragment, creating one CouponItemHolder per row and
 * binding the coupon at that row's position. Data changes go through updateData or clearData, and
 * both refresh the whole list.
 */
package de.syritia.blaetterkatalog.customer.emp.adapter.coupons;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.common.collect.Lists;

import de.syritia.blaetterkatalog.customer.emp.R;
import de.syritia.blaetterkatalog.customer.emp.fragments.CouponPoolFragment;
import de.syritia.blaetterkatalog.customer.emp.gutscheinpool.InAppCoupon;

import java.util.List;

public class CouponListAdapter extends RecyclerView.a_2<RecyclerView.w> {

    /**
     * After updateData this is the caller's own list, not a copy, so clearData empties that same
     * list. It may also be null.
     */
    private List<InAppCoupon> coupons;
    private CouponPoolFragment rootView;

    public CouponListAdapter(CouponPoolFragment context) {
        this.rootView = context;
        // No stable ids, so rows are matched by position only.
        setHasStableIds(false);
        coupons = Lists.a();
    }

    public void clearData() {
        if (coupons != null) {
            coupons.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list from updateData counts as empty.
        if (coupons == null) {
            return 0;
        }
        return coupons.size();
    }

    /**
     * The cast holds because onCreateViewHolder only returns CouponItemHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.w holder, int position) {
        ((CouponItemHolder) holder).setData(coupons.get(position));
    }

    @Override
    public RecyclerView.w onCreateViewHolder(ViewGroup parent, int viewType) {
        View vc = LayoutInflater.from(parent.getContext()).inflate(R.layout.couponpool_item, parent, false);
        return new CouponItemHolder(vc, rootView);
    }

    /**
     * Replaces the list reference and redraws every row; passing null shows no rows.
     */
    public void updateData(List<InAppCoupon> cpons) {
        coupons = cpons;
        notifyDataSetChanged();
    }
}
