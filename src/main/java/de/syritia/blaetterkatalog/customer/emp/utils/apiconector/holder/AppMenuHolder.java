/*
 * Pairs an AppMenu with a numeric version and compares, hashes and prints the two together.
 */
package de.syritia.blaetterkatalog.customer.emp.utils.apiconector.holder;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;

import java.util.Arrays;

public class AppMenuHolder {
    public AppMenuHolder() {
    }

    public AppMenuHolder(AppMenu menu, long version) {
        this.menu = menu;
        this.version = version;
    }

    /**
     * Defaults to a fresh AppMenu, whose no-arg constructor logs at debug level, so getAppMenu is
     * not null until null is passed in; version starts at 0.
     */
    private AppMenu menu = new AppMenu();
    private long version;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AppMenuHolder that = (AppMenuHolder) o;
        return version == that.version &&
                Objects.equal(menu, that.menu);
    }

    public AppMenu getAppMenu() {
        return menu;
    }

    public long getVersion() {
        return version;
    }

    @Override
    public int hashCode() {
        // The long is boxed to a Long here; for example a null menu and version 5 give 31 * 31 + 5
        // = 966.
        return Arrays.hashCode(new Object[]{menu, version});
    }

    public void setAppMenu(AppMenu menu) {
        this.menu = menu;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("menu", menu)
                .add("version", version)
                .toString();
    }
}
