/*
 * Lets a ListView sit inside a scrolling parent. When its height is not fixed, it reports the
 * summed height of its first items plus dividers instead of a single scrolling viewport. The
 * constructor registers the view as its own scroll and touch listener. Those callbacks nudge the
 * list by one pixel only when the adapter has more than 99 items and the public scrollState field
 * equals SCROLL_STATE_FLING.
 */
package de.syritia.blaetterkatalog.customer.emp.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView that measures its height from up to 99 of its items, so it can be nested in a scrolling parent.
 */
public class NestedListView extends ListView implements View.OnTouchListener, AbsListView.OnScrollListener {
	/**
	 * Starts at -1, which matches none of the scroll-state constants.
	 */
	public int scrollState = -1;


	public NestedListView(Context context, AttributeSet attrs) {
		super(context, attrs);

		setOnScrollListener(this);
		setOnTouchListener(this);
	}


	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int specMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		int measuredHeight;

		// For UNSPECIFIED or AT_MOST, item heights are summed. For example, three 50px items with
		// a 2px divider give 150 + 2×2 = 154, which AT_MOST 120 cuts to 120. With no adapter or an
		// empty one, the height stays 0.
		if (specMode != MeasureSpec.EXACTLY) {
			ListAdapter listAdapter = getAdapter();
			measuredHeight = 0;

			if (listAdapter != null && !listAdapter.isEmpty()) {
				int i = 0;

				while (i < listAdapter.getCount() && i < 99) {
					// Reuses a child that is already attached; otherwise the adapter builds a
					// fresh view with no recycled view.
					View listItem = getChildAt(i);

					if (listItem == null) {
						listItem = listAdapter.getView(i, null, this);
					}

					if (listItem instanceof ViewGroup) {
						listItem.setLayoutParams(new LayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
								LayoutParams.WRAP_CONTENT)));
					}

					listItem.measure(widthMeasureSpec, heightMeasureSpec);
					measuredHeight += listItem.getMeasuredHeight();
					++i;
				}

				measuredHeight += (getDividerHeight() * (i - 1));
			}

			if (specMode == MeasureSpec.AT_MOST && measuredHeight > heightSize) {
				measuredHeight = heightSize;
			}
		} else {
			// EXACTLY keeps the height that super.onMeasure already computed.
			measuredHeight = getMeasuredHeight();
		}

		setMeasuredDimension(getMeasuredWidth(), measuredHeight);
	}


	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}


	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (getAdapter() != null) {
			if (getAdapter().getCount() > 99 && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
				scrollBy(0, -1);
			}
		}
	}


	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (getAdapter() != null) {
			if (getAdapter().getCount() > 99 && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
				scrollBy(0, 1);
			}
		}

		// Returning false leaves the touch event to ListView's normal handling.
		return false;
	}
}
