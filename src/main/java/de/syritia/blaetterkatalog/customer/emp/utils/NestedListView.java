package de.syritia.blaetterkatalog.customer.emp.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView that sizes itself to its content so it can sit inside a scroll view.
 */
public class NestedListView extends ListView implements View.OnTouchListener, AbsListView.OnScrollListener {

	// Represents the maximum number of list items
	// viewable before list view scrolling is enabled.
	private static final int MAXIMUM_LIST_ITEMS_VIEWABLE = 99;

	// Touch action that triggers the forced scroll; stays -1 unless changed.
	private int listViewTouchAction;

	// Constructor used when instantiating
	// views from XML.
    public NestedListView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        listViewTouchAction = -1;
        // Registers itself for its own scroll and touch events.
        setOnScrollListener(this);
        setOnTouchListener(this);
    }

	// In order to use the list view within the scrollview
	// we need to manually set the bounds of this list view
	// to the corresponding adapter's list item views.
	@Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		// If the view is being measured as MeasureSpec.EXACTLY,
		// let the measured value stand.  This would happen
		// if the user had already specified a specific value for
		// the list item height.
		if (heightMode != MeasureSpec.EXACTLY) {

            // Sum of the measured heights of at most MAXIMUM_LIST_ITEMS_VIEWABLE items.
            int height = 0;

            // If the adapter contains list item views, calculate the height.
			final ListAdapter adapter = getAdapter();
            if ((adapter != null) && (!adapter.isEmpty())) {
                for (int index = 0; (index < adapter.getCount()) && (index < MAXIMUM_LIST_ITEMS_VIEWABLE); ++index) {
                    // Children that are not laid out yet are built from the adapter only for
                    // measuring.
                    View view = getChildAt(index);
					if (view == null) {
						// We need to create the view now.
						view = adapter.getView(index, null, this);
					}
					// Manually set layoutParams so children have width
					if (view instanceof ViewGroup) {
						view.setLayoutParams(new AbsListView.LayoutParams(
								new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
										AbsListView.LayoutParams.WRAP_CONTENT)));
					}
					// Let each list item view determine its own height.
					view.measure(widthMeasureSpec, heightMeasureSpec);
					height += view.getMeasuredHeight();
                }
                // Add in the height space occuppied by the dividers.
                height += getDividerHeight() * (Math.min(MAXIMUM_LIST_ITEMS_VIEWABLE, getAdapter().getCount()) - 1);
            }
            // Under AT_MOST the calculated height must not exceed the available size.
            if ((heightMode != MeasureSpec.AT_MOST) || (height <= heightSize)) {
                heightSize = height;
            }
        } else {
			// EXACTLY keeps the height the superclass already measured.
			heightSize = getMeasuredHeight();
		}
        setMeasuredDimension(getMeasuredWidth(), heightSize);
    }


	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
        // Needs more than MAXIMUM_LIST_ITEMS_VIEWABLE items and listViewTouchAction equal to
        // ACTION_MOVE.
        if ((getAdapter() != null) && (getAdapter().getCount() > MAXIMUM_LIST_ITEMS_VIEWABLE) && (listViewTouchAction == MotionEvent.ACTION_MOVE)) {
            this.scrollBy(0, -1);
        }
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
        if ((getAdapter() != null) && (getAdapter().getCount() > MAXIMUM_LIST_ITEMS_VIEWABLE) && (listViewTouchAction == MotionEvent.ACTION_MOVE)) {
            this.scrollBy(0, 1);
        }
		// Returning false lets the list handle the touch as usual.
		return false;
	}


}
