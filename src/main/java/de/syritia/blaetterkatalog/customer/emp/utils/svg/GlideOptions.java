/*
 * Typed request options for the image loader. Static factory methods each start a GlideOptions
 * with one setting applied. Each override in the class only calls the superclass and casts the
 * result back, so chained calls keep the GlideOptions type. Six factories that take no arguments
 * build their instance once, keep it in a static field and return it on every later call. All
 * other factories create a new instance per call by chaining, as in new
 * GlideOptions().centerCrop().autoClone().
 */
package de.syritia.blaetterkatalog.customer.emp.utils.svg;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.f.a_2;
import com.bumptech.glide.f.h;
import com.bumptech.glide.load.b.j;
import com.bumptech.glide.load.b_2;
import com.bumptech.glide.load.d.a.k;
import com.bumptech.glide.load.g;
import com.bumptech.glide.load.i;
import com.bumptech.glide.load.m;

/**
 * Contains the available options for the generated API.
 */
@SuppressWarnings({"unused", "RedundantSuppression"})
public final class GlideOptions extends h implements Cloneable {
    // Lazily filled caches, one per argument-free factory. Each stays null until its factory first
    // runs and then holds the same instance for the rest of the process, as nothing here clears
    // it.
    private static GlideOptions centerCropTransform2;

    // fitCenterTransform0 backs fitCenterTransform(), circleCropTransform3 backs
    // circleCropTransform(), noTransformation4 backs noTransformation(), noAnimation5 backs
    // noAnimation() and centerInsideTransform1 backs centerInsideTransform().
    private static GlideOptions fitCenterTransform0;
    private static GlideOptions circleCropTransform3;
    private static GlideOptions noTransformation4;
    private static GlideOptions noAnimation5;
    private static GlideOptions centerInsideTransform1;

    // Builds a new instance per call because the transformation argument varies; it goes through
    // the overridden transform(m) below.
    public static GlideOptions bitmapTransform(m<Bitmap> transformation) {
        return new GlideOptions().transform(transformation);
    }

    public static GlideOptions centerCropTransform() {
        // On the first call the field is null, so a new instance gets centerCrop and autoClone and
        // is stored. On the second call the field is set and the very same object is returned.
        // autoClone comes before storing so that, under the library's options contract, a caller
        // chaining more settings onto the shared object acts on a copy.
        if (centerCropTransform2 == null) {
            centerCropTransform2 = new GlideOptions().centerCrop().autoClone();
        }
        return centerCropTransform2;
    }

    public static GlideOptions centerInsideTransform() {
        // Same build-once-and-cache pattern as centerCropTransform(), backed by
        // centerInsideTransform1.
        if (centerInsideTransform1 == null) {
            centerInsideTransform1 = new GlideOptions().centerInside().autoClone();
        }
        return centerInsideTransform1;
    }

    public static GlideOptions circleCropTransform() {
        // Same cache pattern, backed by circleCropTransform3.
        if (circleCropTransform3 == null) {
            circleCropTransform3 = new GlideOptions().circleCrop().autoClone();
        }
        return circleCropTransform3;
    }

    public static GlideOptions decodeTypeOf(Class<?> clazz) {
        return new GlideOptions().decode(clazz);
    }

    public static GlideOptions diskCacheStrategyOf(j diskCacheStrategy) {
        return new GlideOptions().diskCacheStrategy(diskCacheStrategy);
    }

    public static GlideOptions downsampleOf(k strategy) {
        return new GlideOptions().downsample(strategy);
    }

    public static GlideOptions encodeFormatOf(Bitmap.CompressFormat format) {
        return new GlideOptions().encodeFormat(format);
    }

    public static GlideOptions encodeQualityOf(int quality) {
        // No range check happens here; quality goes straight to encodeQuality.
        return new GlideOptions().encodeQuality(quality);
    }

    public static GlideOptions errorOf(int errorId) {
        return new GlideOptions().error(errorId);
    }

    public static GlideOptions errorOf(Drawable error) {
        return new GlideOptions().error(error);
    }

    public static GlideOptions fitCenterTransform() {
        // Same cache pattern, backed by fitCenterTransform0.
        if (fitCenterTransform0 == null) {
            fitCenterTransform0 = new GlideOptions().fitCenter().autoClone();
        }
        return fitCenterTransform0;
    }

    public static GlideOptions formatOf(b_2 format) {
        return new GlideOptions().format(format);
    }

    public static GlideOptions frameOf(long frameTimeMicros) {
        return new GlideOptions().frame(frameTimeMicros);
    }

    public static GlideOptions noAnimation() {
        // Same cache pattern, backed by noAnimation5.
        if (noAnimation5 == null) {
            noAnimation5 = new GlideOptions().dontAnimate().autoClone();
        }
        return noAnimation5;
    }

    public static GlideOptions noTransformation() {
        // Same cache pattern, backed by noTransformation4.
        if (noTransformation4 == null) {
            noTransformation4 = new GlideOptions().dontTransform().autoClone();
        }
        return noTransformation4;
    }

    // Generic helper for settings that have no dedicated factory. T ties the value's type to the
    // option's type parameter, so passing a String for an i<Integer> fails to compile.
    public static <T> GlideOptions option(i<T> option, T value) {
        return new GlideOptions().set(option, value);
    }

    // overrideOf(200) delegates to override(int), which the library treats as 200 by 200;
    // overrideOf(200, 300) below passes both dimensions separately.
    public static GlideOptions overrideOf(int size) {
        return new GlideOptions().override(size);
    }

    public static GlideOptions overrideOf(int width, int height) {
        return new GlideOptions().override(width, height);
    }

    public static GlideOptions placeholderOf(int placeholderId) {
        return new GlideOptions().placeholder(placeholderId);
    }

    public static GlideOptions placeholderOf(Drawable placeholder) {
        return new GlideOptions().placeholder(placeholder);
    }

    public static GlideOptions priorityOf(com.bumptech.glide.i priority) {
        return new GlideOptions().priority(priority);
    }

    public static GlideOptions signatureOf(g signature) {
        return new GlideOptions().signature(signature);
    }

    public static GlideOptions sizeMultiplierOf(float sizeMultiplier) {
        return new GlideOptions().sizeMultiplier(sizeMultiplier);
    }

    public static GlideOptions skipMemoryCacheOf(boolean skipMemoryCache) {
        return new GlideOptions().skipMemoryCache(skipMemoryCache);
    }

    public static GlideOptions timeoutOf(int timeout) {
        return new GlideOptions().timeout(timeout);
    }

    // Merges the given options into this one via the superclass. The cast expects the superclass
    // to return this object or a copy of it whose runtime class stays GlideOptions.
    @Override
    public final GlideOptions apply(a_2<?> options) {
        return (GlideOptions) super.apply(options);
    }

    // Returns GlideOptions rather than the superclass type, so the cached factories above can
    // store the result of ...autoClone() without a cast of their own.
    @Override
    public final GlideOptions autoClone() {
        return (GlideOptions) super.autoClone();
    }

    @Override
    public final GlideOptions centerCrop() {
        return (GlideOptions) super.centerCrop();
    }

    @Override
    public final GlideOptions centerInside() {
        return (GlideOptions) super.centerInside();
    }

    @Override
    public final GlideOptions circleCrop() {
        return (GlideOptions) super.circleCrop();
    }

    // The covariant clone keeps the copy typed as GlideOptions; it relies on the superclass clone
    // producing an instance of the same runtime class.
    @Override
    public final GlideOptions clone() {
        return (GlideOptions) super.clone();
    }

    @Override
    public final GlideOptions decode(Class<?> clazz) {
        return (GlideOptions) super.decode(clazz);
    }

    @Override
    public final GlideOptions disallowHardwareConfig() {
        return (GlideOptions) super.disallowHardwareConfig();
    }

    @Override
    public final GlideOptions diskCacheStrategy(j strategy) {
        return (GlideOptions) super.diskCacheStrategy(strategy);
    }

    @Override
    public final GlideOptions dontAnimate() {
        return (GlideOptions) super.dontAnimate();
    }

    @Override
    public final GlideOptions dontTransform() {
        return (GlideOptions) super.dontTransform();
    }

    @Override
    public final GlideOptions downsample(k strategy) {
        return (GlideOptions) super.downsample(strategy);
    }

    @Override
    public final GlideOptions encodeFormat(Bitmap.CompressFormat format) {
        return (GlideOptions) super.encodeFormat(format);
    }

    @Override
    public final GlideOptions encodeQuality(int quality) {
        return (GlideOptions) super.encodeQuality(quality);
    }

    @Override
    public final GlideOptions error(int errorId) {
        return (GlideOptions) super.error(errorId);
    }

    @Override
    public final GlideOptions error(Drawable error) {
        return (GlideOptions) super.error(error);
    }

    @Override
    public final GlideOptions fallback(int fallbackId) {
        return (GlideOptions) super.fallback(fallbackId);
    }

    @Override
    public final GlideOptions fallback(Drawable fallback) {
        return (GlideOptions) super.fallback(fallback);
    }

    @Override
    public final GlideOptions fitCenter() {
        return (GlideOptions) super.fitCenter();
    }

    @Override
    public final GlideOptions format(b_2 format) {
        return (GlideOptions) super.format(format);
    }

    @Override
    public final GlideOptions frame(long frameTimeMicros) {
        return (GlideOptions) super.frame(frameTimeMicros);
    }

    // Only narrows the return type; the locking itself happens in the superclass.
    @Override
    public final GlideOptions lock() {
        return (GlideOptions) super.lock();
    }

    @Override
    public final GlideOptions onlyRetrieveFromCache(boolean onlyRetrieveFromCache) {
        return (GlideOptions) super.onlyRetrieveFromCache(onlyRetrieveFromCache);
    }

    @Override
    public final GlideOptions optionalCenterCrop() {
        return (GlideOptions) super.optionalCenterCrop();
    }

    @Override
    public final GlideOptions optionalCenterInside() {
        return (GlideOptions) super.optionalCenterInside();
    }

    @Override
    public final GlideOptions optionalCircleCrop() {
        return (GlideOptions) super.optionalCircleCrop();
    }

    @Override
    public final GlideOptions optionalFitCenter() {
        return (GlideOptions) super.optionalFitCenter();
    }

    // The first overload targets Bitmap. The second takes a resource class so a transformation for
    // another type can be supplied, and Y keeps the class and the transformation in step.
    @Override
    public final GlideOptions optionalTransform(m<Bitmap> transformation) {
        return (GlideOptions) super.optionalTransform(transformation);
    }

    @Override
    public final <Y> GlideOptions optionalTransform(Class<Y> resourceClass,
            m<Y> transformation) {
        return (GlideOptions) super.optionalTransform(resourceClass, transformation);
    }

    @Override
    public final GlideOptions override(int size) {
        return (GlideOptions) super.override(size);
    }

    @Override
    public final GlideOptions override(int width, int height) {
        return (GlideOptions) super.override(width, height);
    }

    @Override
    public final GlideOptions placeholder(int placeholderId) {
        return (GlideOptions) super.placeholder(placeholderId);
    }

    @Override
    public final GlideOptions placeholder(Drawable placeholder) {
        return (GlideOptions) super.placeholder(placeholder);
    }

    @Override
    public final GlideOptions priority(com.bumptech.glide.i priority) {
        return (GlideOptions) super.priority(priority);
    }

    // Y must match the option's type parameter; option(...) above relies on the same compile-time
    // check.
    @Override
    public final <Y> GlideOptions set(i<Y> option, Y value) {
        return (GlideOptions) super.set(option, value);
    }

    @Override
    public final GlideOptions signature(g signature) {
        return (GlideOptions) super.signature(signature);
    }

    @Override
    public final GlideOptions sizeMultiplier(float sizeMultiplier) {
        return (GlideOptions) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    public final GlideOptions skipMemoryCache(boolean skipMemoryCache) {
        return (GlideOptions) super.skipMemoryCache(skipMemoryCache);
    }

    @Override
    public final GlideOptions theme(Resources.Theme theme) {
        return (GlideOptions) super.theme(theme);
    }

    @Override
    public final GlideOptions timeout(int timeout) {
        return (GlideOptions) super.timeout(timeout);
    }

    @Override
    public final GlideOptions transform(m<Bitmap> transformation) {
        return (GlideOptions) super.transform(transformation);
    }

    @Override
    public final <Y> GlideOptions transform(Class<Y> resourceClass,
            m<Y> transformation) {
        return (GlideOptions) super.transform(resourceClass, transformation);
    }

    // The varargs annotation is permitted only because the method is final. The generic array of
    // transformations is forwarded to the superclass untouched.
    @SuppressWarnings("unchecked")
    @SafeVarargs
    @Override
    public final GlideOptions transform(m<Bitmap>... transformations) {
        return (GlideOptions) super.transform(transformations);
    }

    // Forwards exactly like transform(m...) above and differs only in being marked deprecated.
    @SuppressWarnings({"unchecked", "deprecation"})
    @SafeVarargs
    @Override
    @Deprecated
    public final GlideOptions transforms(m<Bitmap>... transformations) {
        return (GlideOptions) super.transforms(transformations);
    }

    @Override
    public final GlideOptions useAnimationPool(boolean value) {
        return (GlideOptions) super.useAnimationPool(value);
    }

    // Like the other overrides, this adds no logic beyond the superclass call and the cast back to
    // GlideOptions.
    @Override
    public final GlideOptions useUnlimitedSourceGeneratorsPool(boolean flag) {
        return (GlideOptions) super.useUnlimitedSourceGeneratorsPool(flag);
    }
}
