/*
 * Groups four image views in a fixed first-to-fourth order so callers reach each image by
 * position.
 */
package app.binding2;

import androidx.appcompat.widget.AppCompatImageView;

public final class ImageGroupBinding {
    public final AppCompatImageView firstImage;
    public final AppCompatImageView fourthImage;
    public final AppCompatImageView secondImage;
    public final AppCompatImageView thirdImage;

    /**
     * Each argument goes to the field of the same position, so argument order decides which view
     * is first.
     */
    public ImageGroupBinding(AppCompatImageView firstImage, AppCompatImageView secondImage, AppCompatImageView thirdImage, AppCompatImageView fourthImage) {
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
        this.fourthImage = fourthImage;
    }
}
