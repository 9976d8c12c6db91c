/*
 * Base Glide module whose applyOptions leaves the GlideBuilder untouched, with a check that tells
 * SvgModule instances apart from other modules.
 */
package app.glide;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;

import de.syritia.blaetterkatalog.customer.emp.utils.svg.SvgModule;

abstract public class AbstractAppModule extends GlideModuleBase implements OptionsApplier {
    /**
     * Empty, so subclasses that don't override it keep the builder's default settings.
     */
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
    }

    /**
     * Return true if this is not an SVG module.
     */
    public boolean isNotSvgModule() {
        // Because instanceof also matches subtypes, this is false for SvgModule and any subclass
        // of it.
        return !(this instanceof SvgModule);
    }
}
