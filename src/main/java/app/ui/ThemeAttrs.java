/*
 * Holds a fixed array of six int IDs, set once in the static initializer.
 */
package app.ui;

public final class ThemeAttrs {
    public static final int[] styleableIds;

    static {
        int[] ids = {2130968866, 2130968870, 2130968871, 2130968872, 2130968873, 2130968878};
        styleableIds = ids;
    }
}
