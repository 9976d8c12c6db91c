/*
 * Standard primary drawer item extended with the three MenuItem strings and an icon that can be
 * given as a URI string. Binding defers to the base item first, then makes the icon view visible
 * and hands the icon to it, and finishes with onPostBindView.
 */
package de.syritia.blaetterkatalog.customer.emp.views;

import android.view.View;
import android.widget.ImageView;

import com.mikepenz.materialdrawer.a.ImageHolder;
import com.mikepenz.materialdrawer.c.BaseViewHolder;
import com.mikepenz.materialdrawer.c.PrimaryDrawerItem;

import de.syritia.blaetterkatalog.customer.emp.R;

public class DynamicIconPrimaryMenuItem extends PrimaryDrawerItem implements MenuItem {

    /**
     * Empty-string defaults mean the getters return "" rather than null until a setter is called.
     */
    private String itemType = "";
    private String itemTarget = "";
    private String itemTrackingKey = "";

    public DynamicIconPrimaryMenuItem() {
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

    public DynamicIconPrimaryMenuItem withIcon(String imageuri) {
        this.icon = new ImageHolder(imageuri);
        return this;
    }

    @Override
    public int getType() {
        return R.id.emp_primary_menu_item;
    }

    @Override
    public int getLayoutRes() {
        return super.getLayoutRes();
    }

    @Override
    public void bindViewHelper(BaseViewHolder viewHolder) {
        // Base binding comes first so the icon handling below overrides what it set on the icon
        // view.
        super.bindViewHelper(viewHolder);

        if (icon.a != null) {
            ImageView iconView = ((ImageView) viewHolder.itemView.findViewById(R.id.material_drawer_icon));
            iconView.setVisibility(View.VISIBLE);
            ImageHolder.a(icon, iconView);
        }

        // Called after the icon is in place so post-bind hooks see the final row.
        onPostBindView(this, viewHolder.itemView);
    }

}
