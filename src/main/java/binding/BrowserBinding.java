/*
 * Gives typed access to a check box and the info button beside it, inside a LinearLayout root.
 * bind needs an already inflated view and looks up both children by id through find. A missing
 * child throws NullPointerException that names its id. bindings.RegistrationBinding holds two of
 * these for its check-box rows.
 */
package binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.syritia.blaetterkatalog.customer.emp.R;

/**
 * Binding of layout_checkbox_info: a check box with an info button beside it.
 */
public final class BrowserBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CheckBox cbCheckbox;

  @NonNull
  public final ImageButton btnInfo;

  private BrowserBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbCheckbox,
      @NonNull ImageButton btnInfo) {
    this.rootView = rootView;
    this.cbCheckbox = cbCheckbox;
    this.btnInfo = btnInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BrowserBinding bind(@NonNull View rootView) {
    // Both lookups run before the root cast on the return line, so a missing child is reported
    // before a wrong root type would be.
    CheckBox cbCheckbox = find(rootView, R.id.cb_checkbox);
    ImageButton btnInfo = find(rootView, R.id.btn_info);
    return new BrowserBinding((LinearLayout) rootView, cbCheckbox, btnInfo);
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
