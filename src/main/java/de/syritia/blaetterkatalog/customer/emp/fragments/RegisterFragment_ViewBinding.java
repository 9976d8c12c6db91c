/*
 * Binds the five widgets of a RegisterFragment by layout id when it is constructed, and nulls the
 * same five fields in unbind. RegisterFragment calls unbind from onDestroyView and binds again
 * when its view is re-created.
 */
package de.syritia.blaetterkatalog.customer.emp.fragments;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.a.b_2;

import de.syritia.blaetterkatalog.customer.emp.R;

public class RegisterFragment_ViewBinding implements Unbinder {
  private RegisterFragment target;

  public RegisterFragment_ViewBinding(RegisterFragment target, View source) {
    this.target = target;

    // Each field of the target is assigned from the root view by its layout id, with the field
    // name given as a description.
    target.saveButton = b_2.b(source, R.id.register_now, "field 'saveButton'", AppCompatButton.class);
    target.checkData = b_2.b(source, R.id.check_data, "field 'checkData'", CheckBox.class);
    target.layoutFields = b_2.b(source, R.id.layout_fields, "field 'layoutFields'", RelativeLayout.class);
    target.dataButton = b_2.b(source, R.id.check_data_link, "field 'dataButton'", ImageButton.class);
    target.fragmentHeader = b_2.b(source, R.id.register_fragment_header, "field 'fragmentHeader'", TextView.class);
  }

  @Override
  public void unbind() {
    RegisterFragment target = this.target;
    // Unbinding twice throws, because the target reference is dropped on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.saveButton = null;
    target.checkData = null;
    target.layoutFields = null;
    target.dataButton = null;
    target.fragmentHeader = null;
  }
}
