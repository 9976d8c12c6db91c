/*
 * Feeds the order list: one swipeable row per order, followed by one footer row that wraps a view
 * supplied by the caller. onCreateViewHolder builds rows by view type. onBindViewHolder then
 * pushes the order data into the row and restores its open or closed swipe position from the order
 * itself, so the swipe state survives row reuse. Data arrives through updateData or is emptied by
 * clearData, and each change triggers a full refresh.
 */
package de.syritia.blaetterkatalog.customer.emp.adapter.orderlist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.common.collect.Lists;

import de.syritia.blaetterkatalog.customer.emp.R;
import de.syritia.blaetterkatalog.customer.emp.interfaces.OrderClickListener;
import de.syritia.blaetterkatalog.customer.emp.utils.Translator;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.ConfigStore;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.holder.Order;
import de.syritia.blaetterkatalog.customer.emp.utils.ui.SwipeRevealLayout;
import de.syritia.blaetterkatalog.customer.emp.views.OrderItemHelper;

import java.util.List;

public class OrderListAdapter extends RecyclerView.a_2<RecyclerView.w> {

    private static final int TYPE_FOOTER = 222;
    private static final int TYPE_ITEM = 333;

    private ConfigStore configStore;
    private Translator translator;

    private List<Order> orders;
    private View fixedFooter;
    private OrderClickListener orderClickListener;

    public OrderListAdapter(OrderClickListener orderClickListener, View fixedFooter) {
        this.orders = Lists.a();
        this.configStore = ConfigStore.getInstance();
        this.translator = Translator.getInstance();

        this.orderClickListener = orderClickListener;
        this.fixedFooter = fixedFooter;
        // Stable ids come from getItemId: the footer view's id for the footer, and the order's
        // hash code for each order.
        setHasStableIds(true);
    }
    public void clearData(){
        orders.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The extra slot is the footer. With three orders the count is 4, and position 3 is the
        // footer.
        return orders.size() + 1 ;
    }


    @Override
    public long getItemId(int position) {
        if (getItemViewType(position) == TYPE_FOOTER || position >= orders.size())
            return fixedFooter.getId();
        return orders.get(position).hashCode();
    }


    @Override
    public int getItemViewType(int position) {
        // Any position at or past the order count is the footer, so an empty list yields a single
        // footer row at position 0.
        if (position >= orders.size())
            return TYPE_FOOTER;
        else return TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.w holder, int position) {
        // The footer view is fixed content and needs no binding. The position check guards against
        // a position outside the current list.
        if (holder.getItemViewType() ==TYPE_FOOTER)
            return;
        if (position >= orders.size())
            return;

        OrderItemHolder itemHolder = (OrderItemHolder) holder;
        Order order = orders.get(position);
        // setData must run before the swipe check below, because it sets the drag lock that the
        // check reads.
        itemHolder.setData(order);

        OrderItemHelper.fillFromOrder(configStore, translator, itemHolder.getOrderItemView(), order);

        // swipe state: 1 = open, 0 = closed
        if (itemHolder.getParent().isDragLocked() || order.getSwipeState() == 0) {
            // A locked row is forced closed whatever state its order stored.
            itemHolder.getParent().close(true);
        } else if (order.getSwipeState() == 1) {
            // Only a stored state of 1 reopens the row. Any value other than 0 or 1 leaves the row
            // as the reused holder had it.
            itemHolder.getParent().open(true);
        }
    }


    @Override
    public RecyclerView.w onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every footer holder wraps the same caller-supplied view instance.
        if (viewType == TYPE_FOOTER)
            return new FooterItemHolder(fixedFooter);
        SwipeRevealLayout parentView = (SwipeRevealLayout) LayoutInflater
                .from(parent.getContext())
                .inflate(
                        R.layout.order_item_pager,
                        parent,
                        false
                );
        View packageCard = parentView.findViewById(R.id.packageCard);
        View retoureCard = parentView.findViewById(R.id.retoureCard);

        TextView label = packageCard.findViewById(R.id.packageActionText);
        // The action labels' layout text passes through the translator once per created row, not
        // on each bind.
        label.setText(translator.translate(label.getText().toString()));
        label = retoureCard.findViewById(R.id.retoureActionText);
        label.setText(translator.translate(label.getText().toString()));


        return new OrderItemHolder(
                parentView,
                parentView.findViewById(R.id.order_item_card),
                packageCard,
                retoureCard,
                orderClickListener
        );
    }



    public void updateData(List<Order> orders) {
        // The given list is kept by reference, so a later clearData empties that same list.
        this.orders = orders;
        notifyDataSetChanged();
    }

}
