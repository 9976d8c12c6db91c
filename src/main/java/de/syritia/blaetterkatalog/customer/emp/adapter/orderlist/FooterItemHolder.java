/*
 * Holds the single footer view that the order list adapter shows after the last order, and keeps a
 * reference to it.
 */
package de.syritia.blaetterkatalog.customer.emp.adapter.orderlist;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class FooterItemHolder extends RecyclerView.w {

	View footerView;


	public FooterItemHolder(View footerView) {
		super(footerView);
		this.footerView = footerView;
	}
}
