/*
 * Builds the list of drawer items from a stored app menu configuration, and sets up how item icons
 * are loaded. The constructor first passes a callback object with cancel, placeholder and set
 * methods to b_2.a. It then calls layoutMenu, which reads the menu holder from ConfigStore and
 * turns each main-menu group into icon items followed by a new g instance. It then appends every
 * secondary entry with a fixed chevron icon. The finished list is kept in menuItems and returned
 * by getMenuItems.
 */
package de.syritia.blaetterkatalog.customer.emp.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PictureDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.f.h;
import com.bumptech.glide.load.b.j;
import com.crashlytics.android.Crashlytics;
import com.mikepenz.materialdrawer.a.d_2;
import com.mikepenz.materialdrawer.c.a.c_2;
import com.mikepenz.materialdrawer.c.g;
import com.mikepenz.materialdrawer.d.a_2;
import com.mikepenz.materialdrawer.d.b_2;

import de.syritia.blaetterkatalog.customer.emp.R;
import de.syritia.blaetterkatalog.customer.emp.activity.MainActivity;
import de.syritia.blaetterkatalog.customer.emp.globals.Global;
import de.syritia.blaetterkatalog.customer.emp.utils.UiUtils;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.ConfigStore;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.holder.AppMenuHolder;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.AppMainMenu;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.AppSecondaryMenu;
import de.syritia.blaetterkatalog.customer.emp.utils.json.GSONFactory;
import de.syritia.blaetterkatalog.customer.emp.utils.svg.GlideApp;
import de.syritia.blaetterkatalog.customer.emp.utils.svg.SvgSoftwareLayerSetter;
import de.syritia.blaetterkatalog.customer.emp.views.BlackPrimaryMenuItem;
import de.syritia.blaetterkatalog.customer.emp.views.DynamicIconPrimaryMenuItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MenuAdapter {
    /**
     * Activity the adapter was built for: it owns the Glide requests for icon loads and supplies
     * the theme for resource icons.
     */
    public MainActivity context;
    private Resources rs;
    /**
     * Size in pixels of 24dp, used as both the maximum and the override size of each icon. It
     * stays 0 until the last step of the constructor.
     */
    private int pixel_24;
    private ConfigStore configStore = ConfigStore.getInstance();
    private String packageName;

    /**
     * Flat result list with the main items first and the secondary items after them, rebuilt by
     * layoutMenu.
     */
    private List<c_2> menuItems;
    /**
     * Groups of entries as delivered by the menu holder; each inner list is one group.
     */
    private List<List<AppSecondaryMenu>> secondaryMenu;
    private List<List<AppMainMenu>> mainMenu;
    private AppMenuHolder appMenu;

    public MenuAdapter(MainActivity context) {
        this.context = context;
        this.rs = context.getResources();
        packageName = this.context.getPackageName();
        this.menuItems = new ArrayList<>();
        this.secondaryMenu = new ArrayList<>();
        this.mainMenu = new ArrayList<>();
        this.appMenu = new AppMenuHolder();

        b_2.a(new a_2() {
            @Override
            public void cancel(ImageView imageView) {
                // Clears any Glide request bound to this view, so a result that arrives later is
                // not shown in it.
                GlideApp.with(MenuAdapter.this.context).clear(imageView);
            }

            @Override
            public Drawable placeholder(Context ctx, String tag) {
                //define different placeholders for different imageView targets

                if (b_2.b_3.PROFILE.name().equals(tag)) {
                    return com.mikepenz.materialdrawer.d.c_2.a(ctx);
                } else if (b_2.b_3.ACCOUNT_HEADER.name().equals(tag)) {
                    return new com.mikepenz.b.a_2(ctx).a(" ").e(R.color.primary).d(56);
                }

                // Any tag other than PROFILE and ACCOUNT_HEADER, null included, gets the
                // md_red_500 variant, because name().equals(null) is false.
                return new com.mikepenz.b.a_2(ctx).a(" ").e(R.color.md_red_500).d(56);
            }

            @Override
            public void set(ImageView imageView, Uri uri, Drawable placeholder, String tag) {
                // Limits the view to a pixel_24 square, then loads the URI as a PictureDrawable
                // with the given placeholder, resized to pixel_24 by pixel_24. pixel_24 is read
                // when set runs, not when the callback is registered.
                try {
                    imageView.setAdjustViewBounds(true);
                    imageView.setMaxHeight(pixel_24);
                    imageView.setMaxWidth(pixel_24);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    GlideApp.with(MenuAdapter.this.context).as(PictureDrawable.class).load(uri)
                            .diskCacheStrategy(j.b)
                            .listener(new SvgSoftwareLayerSetter())
                            .apply(h.placeholderOf(placeholder))
                            .apply(h.overrideOf(pixel_24, pixel_24))
                            .apply(new h().fitCenter())
                            .into(imageView);
                } catch (Exception e) {
                    // A failure while setting up the load is printed and otherwise ignored; the
                    // view keeps the bounds already applied above.
                    e.printStackTrace();
                }
            }
        });
        // layoutMenu does not read pixel_24, so computing it afterwards does not change the built
        // list.
        layoutMenu();
        pixel_24 = UiUtils.convertDpToPixel(24f, context);
    }

    /**
     * Rebuilds menuItems from scratch. Each item that throws is logged and skipped, and the
     * remaining items still build.
     */
    private void layoutMenu() {

        menuItems.clear();
        secondaryMenu.clear();
        mainMenu.clear();
        appMenu = null;
        // The holder stored under APPMENUUPDATE comes first. Only when that is null is the JSON
        // string stored under the "app_menu" key parsed instead.
        appMenu = (AppMenuHolder) configStore.readFromStorage(ConfigStore.APPMENUUPDATE);
        if (appMenu == null) {
            appMenu = GSONFactory.build()
                    .fromJson((String) configStore.readFromStorage(new Global("app_menu")), AppMenuHolder.class);
        }

        // If neither source yields a holder, menuItems stays empty. A holder that is present must
        // return a non-null getAppMenu().
        if (appMenu != null) {

            // An empty group list leaves the field's cleared list in place, so the loop below runs
            // zero times.
            if (!appMenu.getAppMenu().getMainMenu().isEmpty()) {
                mainMenu = appMenu.getAppMenu().getMainMenu();
            }

            if (!appMenu.getAppMenu().getSecondaryMenu().isEmpty()) {
                secondaryMenu = appMenu.getAppMenu().getSecondaryMenu();
            }

            menuItems.clear();

            for (List<AppMainMenu> main:
                    mainMenu) {
                for (AppMainMenu item:
                     main) {
                    DynamicIconPrimaryMenuItem primaryMenuItem = new DynamicIconPrimaryMenuItem();
                    try {
                        // An icon string containing "://" is wrapped as d_2. Any other value is
                        // looked up as a drawable resource name in this app's package.
                        if (item.getIcon().contains("://")) {
                            primaryMenuItem.withIcon(new d_2(item.getIcon()));
                        } else {
                            // getIdentifier returns 0 for an unknown name, and getDrawable then
                            // throws, so such an item ends in the catch below and is left out.
                            int resId = locateRes(item.getIcon());
                            primaryMenuItem.withIcon(rs.getDrawable(resId, context.getTheme()));
                        }
                        primaryMenuItem.withName(item.getName());
                        primaryMenuItem.withItemTarget(item.getTarget());
                        primaryMenuItem.withItemType(item.getType());
                        primaryMenuItem.withTrackingKey(item.getTrackingKey());
                        // The tracking key doubles as the item's tag.
                        primaryMenuItem.withTag(item.getTrackingKey());
                        menuItems.add(primaryMenuItem);
                    } catch (Exception e) {
                        // The failing item is attached to the crash report as JSON under the key
                        // "MenuItem", then the exception is logged.
                        Crashlytics.setString("MenuItem", GSONFactory.build().toJson(item, AppMainMenu.class));
                        Crashlytics.logException(e);
                        d.a.a_2.a(e);
                    }
                }
                // Added after every group, even one whose items all failed. Example: groups [A,B]
                // and [C] give A, B, g, C, g, and the removal below trims this to A, B, g, C.
                menuItems.add(new g());
            }

            // With at least one group the last element is always a g, so this check matters only
            // when there were no groups.
            if (!menuItems.isEmpty()) {
                // drop the divider after the last main menu group
                menuItems.remove(menuItems.size() - 1);
            }

            for (List<AppSecondaryMenu> secondary:
                    secondaryMenu) {
                for (AppSecondaryMenu item:
                     secondary) {
                    BlackPrimaryMenuItem blackPrimaryMenuItem = new BlackPrimaryMenuItem();
                    try {
                        // Secondary items always get the same chevron icon and, unlike main items,
                        // no tag.
                        blackPrimaryMenuItem.withIcon(R.drawable.chevron_right_white);
                        blackPrimaryMenuItem.withName(item.getName());
                        blackPrimaryMenuItem.withItemTarget(item.getTarget());
                        blackPrimaryMenuItem.withItemType(item.getType());
                        blackPrimaryMenuItem.withTrackingKey(item.getTrackingKey());
                        menuItems.add(blackPrimaryMenuItem);
                    } catch (Exception e) {
                        Crashlytics.setString("MenuItem", GSONFactory.build().toJson(item, AppSecondaryMenu.class));
                        Crashlytics.logException(e);
                        d.a.a_2.a(e);
                    }
                }
            }
        }
    }

    private int locateRes(String resName) {
        // Lowercases with Locale.ROOT, so "Home_Icon" becomes "home_icon" whatever the device
        // language, matching Android's lowercase resource names. Returns 0 when no drawable has
        // that name.
        return rs.getIdentifier(resName.toLowerCase(Locale.ROOT), "drawable", packageName);

    }

    /**
     * Returns the internal list itself, so a caller that changes it changes this adapter's state.
     */
    public List<c_2> getMenuItems() {
        return menuItems;
    }
}
