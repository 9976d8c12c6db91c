/*
 * Creates the binding for the app-update toast layout, whose only looked-up view is the text line.
 * inflate builds the view tree and passes it to bind, which finds the text by id and fails with a
 * named exception when it is absent.
 */
package de.syritia.blaetterkatalog.customer.emp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.syritia.blaetterkatalog.customer.emp.R;

/**
 * Binding of custom_toast_app_updates, the toast after an app update.
 */
public final class CustomToastAppUpdatesBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView customAppUpdateText;

  private CustomToastAppUpdatesBinding(@NonNull LinearLayout rootView,
      @NonNull TextView customAppUpdateText) {
    this.rootView = rootView;
    this.customAppUpdateText = customAppUpdateText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomToastAppUpdatesBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so no container's layout parameters are applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomToastAppUpdatesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is handled by hand after inflating, so a true flag with a null parent makes
    // addView throw.
    View root = inflater.inflate(R.layout.custom_toast_app_updates, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomToastAppUpdatesBinding bind(@NonNull View rootView) {
    TextView customAppUpdateText = find(rootView, R.id.custom_app_update_text);
    // Casts the root to LinearLayout; binding a view tree with another root type throws
    // ClassCastException.
    return new CustomToastAppUpdatesBinding((LinearLayout) rootView, customAppUpdateText);
  }

  /** The view with this id inside root; a missing one is named in the exception. */
  private static <T extends View> T find(View root, int id) {
    T view = ViewBindings.findChildViewById(root, id);
    if (view == null) {
      throw new NullPointerException(
          "Missing required view with ID: " + root.getResources().getResourceName(id));
    }
    return view;
  }
}
