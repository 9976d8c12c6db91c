/*
 * Holds the empty-state views in final fields set once by the constructor, and is used nested
 * inside other bindings, as SearchFavoritesBinding's emptyView. getRoot returns the
 * NestedScrollView root.
 */
package app.codec;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of layout_empty_view, the text and button shown instead of an empty list.
 */
public final class EmptyViewBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final AppCompatButton button;

  @NonNull
  public final TextView body;

  @NonNull
  public final TextView header;

  @NonNull
  public final ImageView image;

  /**
   * Has the same type as rootView but is passed separately. The constructor stores each as given,
   * so whether both refer to one view depends on the caller.
   */
  @NonNull
  public final NestedScrollView scroll;

  public EmptyViewBinding(@NonNull NestedScrollView rootView, @NonNull AppCompatButton button,
      @NonNull TextView body, @NonNull TextView header, @NonNull ImageView image,
      @NonNull NestedScrollView scroll) {
    this.rootView = rootView;
    this.button = button;
    this.body = body;
    this.header = header;
    this.image = image;
    this.scroll = scroll;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }
}
