/*
 * Binds the layout_search_bar views: an inner row layout, two icons and a text view, under a
 * LinearLayout root. Only bind is offered. It looks up the four children in order and throws a
 * NullPointerException with the first missing resource name; otherwise it returns all four as
 * non-null fields.
 */
package de.syritia.blaetterkatalog.customer.emp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.syritia.blaetterkatalog.customer.emp.R;

/**
 * Binding of layout_search_bar, the search row in the main toolbar.
 */
public final class LayoutSearchBarBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * A LinearLayout separate from rootView, found below it by its own id.
   */
  @NonNull
  public final LinearLayout searchRowLayout;

  @NonNull
  public final ImageView searchIcon;

  /**
   * Typed as TextView, so this field offers no EditText methods to callers.
   */
  @NonNull
  public final TextView searchInput;

  @NonNull
  public final ImageView barcodeIcon;

  private LayoutSearchBarBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout searchRowLayout, @NonNull ImageView searchIcon,
      @NonNull TextView searchInput, @NonNull ImageView barcodeIcon) {
    this.rootView = rootView;
    this.searchRowLayout = searchRowLayout;
    this.searchIcon = searchIcon;
    this.searchInput = searchInput;
    this.barcodeIcon = barcodeIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSearchBarBinding bind(@NonNull View rootView) {
    LinearLayout searchRowLayout = find(rootView, R.id.search_row_layout);
    ImageView searchIcon = find(rootView, R.id.search_icon);
    TextView searchInput = find(rootView, R.id.search_input);
    ImageView barcodeIcon = find(rootView, R.id.barcode_icon);
    // A root of any type other than LinearLayout throws ClassCastException here.
    return new LayoutSearchBarBinding((LinearLayout) rootView, searchRowLayout, searchIcon,
      searchInput, barcodeIcon);
  }

  /** The view with this id inside root; a missing one is named in the exception. */
  private static <T extends View> T find(View root, int id) {
    // Null means the id is absent below root.
    T view = ViewBindings.findChildViewById(root, id);
    if (view == null) {
      throw new NullPointerException(
          "Missing required view with ID: " + root.getResources().getResourceName(id));
    }
    return view;
  }
}
