/*
 * Connects the views of the developer-instance dialog's layout to the fields of a
 * SelectDevInstanceDialog.DialogElements object, and sends checked changes of the three radio
 * buttons prod_url, devstg_url and sandbox_url to its instanceSelection method. The constructor
 * fills the fields and installs the three listeners. unbind reverses both: it clears every field
 * and detaches each listener. Each view that carries a listener is held in its own field between
 * the two calls, since unbind still needs it after the target's fields are nulled.
 */
package de.syritia.blaetterkatalog.customer.emp.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.b_2;

import de.syritia.blaetterkatalog.customer.emp.R;

public class SelectDevInstanceDialog$DialogElements_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null afterwards marks the binding as already
   * released.
   */
  private SelectDevInstanceDialog.DialogElements target;

  /**
   * The prod_url radio button, kept so unbind can remove its checked-change listener.
   */
  private View view2131362777;

  private View view2131362449;

  private View view2131362775;

  /**
   * Each radio button's listener passes on both the button and its new state, so instanceSelection
   * sees unchecks as well as checks.
   */
  public SelectDevInstanceDialog$DialogElements_ViewBinding(final SelectDevInstanceDialog.DialogElements target,
      View source) {
    this.target = target;

    View view;
    target.selctorHeadline = b_2.b(source, R.id.selctor_headline, "field 'selctorHeadline'", TextView.class);
    view = b_2.a(source, R.id.prod_url, "field 'prodUrl' and method 'instanceSelection'");
    target.prodUrl = b_2.c(view, R.id.prod_url, "field 'prodUrl'", RadioButton.class);
    view2131362777 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.instanceSelection(button, isChecked);
      }
    });
    target.countryProdPicker = b_2.b(source, R.id.country_prod_picker, "field 'countryProdPicker'", NumberPicker.class);
    view = b_2.a(source, R.id.devstg_url, "field 'devstgUrl' and method 'instanceSelection'");
    target.devstgUrl = b_2.c(view, R.id.devstg_url, "field 'devstgUrl'", RadioButton.class);
    view2131362449 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.instanceSelection(button, isChecked);
      }
    });
    target.countryDevPicker = b_2.b(source, R.id.country_dev_picker, "field 'countryDevPicker'", NumberPicker.class);
    target.jalriLio = b_2.b(source, R.id.instance_selector, "field 'jalriLio'", NumberPicker.class);
    target.devStgUrlContainer = b_2.b(source, R.id.dev_stg_url_container, "field 'devStgUrlContainer'", LinearLayout.class);
    view = b_2.a(source, R.id.sandbox_url, "field 'sandboxUrl' and method 'instanceSelection'");
    target.sandboxUrl = b_2.c(view, R.id.sandbox_url, "field 'sandboxUrl'", RadioButton.class);
    view2131362775 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.instanceSelection(button, isChecked);
      }
    });
    target.sandboxPicker = b_2.b(source, R.id.sandbox_picker, "field 'sandboxPicker'", NumberPicker.class);
    target.dialogButtonOk = b_2.b(source, R.id.dialog_button_ok, "field 'dialogButtonOk'", Button.class);
    target.dialogButtonCancel = b_2.b(source, R.id.dialog_button_cancel, "field 'dialogButtonCancel'", Button.class);
  }

  @Override
  public void unbind() {
    SelectDevInstanceDialog.DialogElements target = this.target;
    // A second unbind throws instead of doing nothing, because the first call already cleared the
    // target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled first; the three radio buttons stay reachable through the view fields
    // below, which is why those are kept separately.
    target.selctorHeadline = null;
    target.prodUrl = null;
    target.countryProdPicker = null;
    target.devstgUrl = null;
    target.countryDevPicker = null;
    target.jalriLio = null;
    target.devStgUrlContainer = null;
    target.sandboxUrl = null;
    target.sandboxPicker = null;
    target.dialogButtonOk = null;
    target.dialogButtonCancel = null;

    ((CompoundButton) view2131362777).setOnCheckedChangeListener(null);
    view2131362777 = null;
    ((CompoundButton) view2131362449).setOnCheckedChangeListener(null);
    view2131362449 = null;
    ((CompoundButton) view2131362775).setOnCheckedChangeListener(null);
    view2131362775 = null;
  }
}
