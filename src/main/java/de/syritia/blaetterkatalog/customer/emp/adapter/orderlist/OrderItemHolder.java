/*
 * Holds one row of the order list: a swipeable container that wraps the order card plus the
 * package and return action cards. The click and open listeners are attached once in the
 * constructor and read the order field when they fire. setData must therefore run before any of
 * them can report a row's order. The holder is rebound with a new order as rows are reused.
 */
package de.syritia.blaetterkatalog.customer.emp.adapter.orderlist;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import de.syritia.blaetterkatalog.customer.emp.interfaces.OrderClickListener;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.holder.Order;
import de.syritia.blaetterkatalog.customer.emp.utils.ui.SwipeRevealLayout;

public class OrderItemHolder extends RecyclerView.w {

    public static final int VIEW_PAGER_PAGE_ITEM = 0x00000000;
    public static final int VIEW_PAGER_PAGE_ACTIONS = 0x00000001;
    private View orderItemView;

    private SwipeRevealLayout parent;

    private Order order;

    /**
     * The swipe container itself is passed to the base class as the row view. The order card and
     * the two action cards are children that the adapter located beforehand.
     */
    public OrderItemHolder(SwipeRevealLayout parent, View orderItemView, View packageCard, View retoureCard, OrderClickListener orderClickListener) {
        super(parent);
        this.parent = parent;
        this.orderItemView = orderItemView;
        this.orderItemView.setOnClickListener(v -> {
            if (orderClickListener != null) orderClickListener.onClick(order);
        });
        packageCard.setOnClickListener(v -> {
            if (orderClickListener != null) orderClickListener.onPackageAction(order);
        });
        retoureCard.setOnClickListener(v -> {
            if (orderClickListener != null) orderClickListener.onRetoureAction(order);
        });


        // swipe state: 1 = open, 0 = closed
        parent.setOnOpenListener(isOpen -> order.setSwipeState(isOpen ? 1 : 0));
    }

    public View getOrderItemView() {
        return orderItemView;
    }

    public SwipeRevealLayout getParent() {
        return parent;
    }

    /**
     * Swiping is locked for every status other than shipped, so only shipped orders can reveal the
     * package and return actions.
     */
    public void setData(Order order) {
        this.order = order;
        this.parent.lockSwipeGesture(
                order.getOrderStatusCode() != Order.ORDER_STATE_SHIPPED
        );
    }

}
