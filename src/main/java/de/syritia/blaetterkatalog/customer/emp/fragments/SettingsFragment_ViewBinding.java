/*
 * Connects the settings screen's layout to SettingsFragment fields: two switches, a list view and
 * four text views. The constructor assigns the fields. It makes the push_message_killswitch switch
 * send checked changes to changeValue and the darkModeOn switch send them to onViewClicked. unbind
 * nulls the fields, removes both listeners and refuses a second call.
 */
package de.syritia.blaetterkatalog.customer.emp.fragments;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.b_2;

import de.syritia.blaetterkatalog.customer.emp.R;

public class SettingsFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind.
   */
  private SettingsFragment target;

  /**
   * The kill-switch view, held so unbind can still detach its listener after the target field is
   * nulled.
   */
  private View view2131362661;

  private View view2131362392;

  public SettingsFragment_ViewBinding(final SettingsFragment target, View source) {
    this.target = target;

    View view;
    view = b_2.a(source, R.id.push_message_killswitch, "field 'killSwitch' and method 'changeValue'");
    target.killSwitch = b_2.c(view, R.id.push_message_killswitch, "field 'killSwitch'", Switch.class);
    view2131362661 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.changeValue(button, isChecked);
      }
    });
    target.instanceList = b_2.b(source, R.id.shop_instances, "field 'instanceList'", ListView.class);
    target.settingsVersionLabel = b_2.b(source, R.id.settings_version_label, "field 'settingsVersionLabel'", TextView.class);
    target.settingsVersionText = b_2.b(source, R.id.settings_version_text, "field 'settingsVersionText'", TextView.class);
    target.settingsLicencesText = b_2.b(source, R.id.settings_licences_text, "field 'settingsLicencesText'", TextView.class);
    target.settingsFragmentHeader = b_2.b(source, R.id.settings_fragment_header, "field 'settingsFragmentHeader'", TextView.class);
    // Despite its name, onViewClicked receives checked changes: the switch and its new state.
    view = b_2.a(source, R.id.darkModeOn, "field 'darkModeOn' and method 'onViewClicked'");
    target.darkModeOn = b_2.c(view, R.id.darkModeOn, "field 'darkModeOn'", Switch.class);
    view2131362392 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onViewClicked(button, isChecked);
      }
    });
  }

  @Override
  public void unbind() {
    SettingsFragment target = this.target;
    // Throws on a repeated unbind, since the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the two switches carry listeners; the list and text views just need nulling.
    target.killSwitch = null;
    target.instanceList = null;
    target.settingsVersionLabel = null;
    target.settingsVersionText = null;
    target.settingsLicencesText = null;
    target.settingsFragmentHeader = null;
    target.darkModeOn = null;

    ((CompoundButton) view2131362661).setOnCheckedChangeListener(null);
    view2131362661 = null;
    ((CompoundButton) view2131362392).setOnCheckedChangeListener(null);
    view2131362392 = null;
  }
}
