/*
 * Bundles the views of a pager screen: a nested four-image group, a progress bar, an overlay view
 * and a ViewPager2.
 */
package app.binding2;

import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

public final class PagerBinding {
    public final ImageGroupBinding contentBinding;
    public final ProgressBar progressBar;
    public final View overlay;
    public final ViewPager2 viewPager;

    /**
     * The nested image group is exposed under the field name contentBinding, not under its
     * parameter name.
     */
    public PagerBinding(ConstraintLayout root, ImageGroupBinding imageGroupBinding, ProgressBar progressBar, View overlay, ViewPager2 viewPager) {
        this.contentBinding = imageGroupBinding;
        this.progressBar = progressBar;
        this.overlay = overlay;
        this.viewPager = viewPager;
    }
}
