/*
 * Holds the app's main and secondary menus, each as a list of lists of menu entries, with equals,
 * hashCode and toString over both lists. Gson handles this type through the adapter named in
 * @JsonAdapter instead of its default reflective field mapping.
 */
package de.syritia.blaetterkatalog.customer.emp.utils.apiconector.holder;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import timber.log.Timber;

import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.AppMainMenu;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.AppSecondaryMenu;
import de.syritia.blaetterkatalog.customer.emp.utils.json.AppMenuHolderAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@JsonAdapter(AppMenuHolderAdapter.class)
public class AppMenu {
    /**
     * Logs the canonical class name at debug level; both menu lists keep their empty ArrayList
     * defaults, so the getters return non-null lists after this constructor.
     */
    public AppMenu() {
        Timber.d("init %s", getClass().getCanonicalName());
    }
    /**
     * Stores the given lists as they are, so passing null leaves a menu null instead of empty, and
     * later changes to the caller's lists show through here.
     */
    public AppMenu(List<List<AppMainMenu>> mainMenu, List<List<AppSecondaryMenu>> secondaryMenu) {
        this.mainMenu = mainMenu;
        this.secondaryMenu = secondaryMenu;
    }

    @Expose
    @SerializedName("mainMenu")
    private List<List<AppMainMenu>> mainMenu = new ArrayList<List<AppMainMenu>>();

    @Expose
    @SerializedName("secondaryMenu")
    private List<List<AppSecondaryMenu>> secondaryMenu = new ArrayList<List<AppSecondaryMenu>>();

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AppMenu appMenu = (AppMenu) o;
        return Objects.equal(mainMenu, appMenu.mainMenu) &&
                Objects.equal(secondaryMenu, appMenu.secondaryMenu);
    }

    public List<List<AppMainMenu>> getMainMenu() {
        return mainMenu;
    }

    public List<List<AppSecondaryMenu>> getSecondaryMenu() {
        return secondaryMenu;
    }

    @Override
    public int hashCode() {
        // Hashes both lists in the order equals compares them; two menus whose lists hold equal
        // entries in the same order hash alike.
        return Arrays.hashCode(new Object[]{mainMenu, secondaryMenu});
    }

    public void setMainMenu(List<List<AppMainMenu>> mainMenu) {
        this.mainMenu = mainMenu;
    }

    public void setSecondaryMenu(List<List<AppSecondaryMenu>> secondaryMenu) {
        this.secondaryMenu = secondaryMenu;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("mainMenu", mainMenu)
                .add("secondaryMenu", secondaryMenu)
                .toString();
    }
}
