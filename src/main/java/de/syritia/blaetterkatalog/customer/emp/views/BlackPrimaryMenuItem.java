/*
 * Drawer menu item drawn with a black background and white text, using its own layout and the
 * BlackViewHolder that getViewHolder creates. It keeps the three MenuItem strings for whatever
 * code reacts to a tap, and accepts an icon given as a URI string. Binding runs the base drawer
 * binding first, then the black-specific step, which shows the icon, paints the root view black
 * and ends with onPostBindView.
 */
package de.syritia.blaetterkatalog.customer.emp.views;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mikepenz.materialdrawer.a.ColorHolder;
import com.mikepenz.materialdrawer.a.ImageHolder;
import com.mikepenz.materialdrawer.c.AbstractDrawerItem;
import com.mikepenz.materialdrawer.c.BaseViewHolder;

import de.syritia.blaetterkatalog.customer.emp.R;

public class BlackPrimaryMenuItem extends AbstractDrawerItem<BlackPrimaryMenuItem> implements MenuItem {

    /**
     * All three strings start empty rather than null, so the getters return "" until a with*
     * setter replaces them.
     */
    private String itemType = "";
    private String itemTarget = "";
    private String itemTrackingKey = "";

    public BlackPrimaryMenuItem() {
    }

    @Override
    public String getTrackingKey() {
        return itemTrackingKey;
    }

    @Override
    public void withTrackingKey(String trackingKey) {
        this.itemTrackingKey = trackingKey;
    }

    @Override
    public String getItemType() {
        return itemType;
    }

    @Override
    public void withItemType(String itemType) {
        this.itemType = itemType;
    }

    @Override
    public String getItemTarget() {
        return itemTarget;
    }

    @Override
    public void withItemTarget(String itemTarget) {
        this.itemTarget = itemTarget;
    }

    /**
     * Unlike the MenuItem setters this one returns the item, so it can be chained while building
     * the drawer; the string is wrapped in a new ImageHolder stored in the inherited icon field.
     */
    public BlackPrimaryMenuItem withIcon(String imageuri) {
        this.icon = new ImageHolder(imageuri);
        return this;
    }

    @Override
    public int getType() {
        return R.id.emp_secondary_menu_item;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_black_primary_menu_item;
    }

    @Override
    public int getSelectedColor(Context ctx) {
        return ColorHolder.a(getSelectedColor(), ctx, R.attr.material_drawer_selected, R.color.black);
    }

    /**
     * The selected colour is black and both text colours are white, which matches the black
     * background set during binding, so selected and unselected rows share the same colours.
     */
    @Override
    public ColorHolder getSelectedColor() {
        return ColorHolder.a(R.color.black);
    }

    @Override
    public ColorHolder getTextColor() {
        return ColorHolder.a(R.color.white);
    }

    @Override
    public ColorHolder getSelectedTextColor() {
        return ColorHolder.a(R.color.white);
    }

    @Override
    public void bindViewHelper(BaseViewHolder viewHolder) {
        super.bindViewHelper(viewHolder);

        // The cast holds because getViewHolder creates a BlackViewHolder for this item; a holder
        // of any other class would make it throw ClassCastException.
        bindViewHelper((BlackViewHolder) viewHolder);
    }

    protected void bindViewHelper(BlackViewHolder viewHolder) {
        viewHolder.itemView.getContext();

        if (icon.a != null) {
            ImageView iconView = ((ImageView) viewHolder.itemView.findViewById(R.id.material_drawer_icon));
            iconView.setVisibility(View.VISIBLE);
            ImageHolder.a(icon, iconView);
        }

        //the background is always black
		viewHolder.view.setBackgroundResource(R.color.black);

        // Runs last so any post-bind hook sees the icon and the black background already applied.
        onPostBindView(this, viewHolder.itemView);
    }

    @Override
    public ViewHolder getViewHolder(View v) {
        return new BlackViewHolder(v);
    }

    /**
     * Looks up the views of layout_black_primary_menu_item once per row; view is the root that
     * receives the black background.
     */
    public class BlackViewHolder extends ViewHolder {
        /**
         * The root view of the drawerItem
         */
        protected View view;
        /**
         * The View which displays the icon of the drawerItem
         */
        protected ImageView icon;
        /**
         * The View which displays the name of the drawerItem
         */
        protected TextView name;
        /**
         * The View which displays the description of the drawerItem
         */
        protected TextView description;
        private View badgeContainer;
        private TextView badge;


        public BlackViewHolder(View view) {
            super(view);
            this.view = view;
            this.icon = (ImageView) view.findViewById(R.id.material_drawer_icon);
            this.name = (TextView) view.findViewById(R.id.material_drawer_name);
            this.description = (TextView) view.findViewById(R.id.material_drawer_description);

            //placeholder views, not attached to the layout
            this.badgeContainer = new View(view.getContext());
            this.badge = new TextView(view.getContext());
        }


    }
}
