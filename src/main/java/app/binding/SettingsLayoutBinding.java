/*
 * Holds direct references to the views of a settings screen that sits in a scroll container:
 * switches for analytics, marketing and necessary consent, the cards and labels around the first
 * two, a save button and a footer text. The constructor copies each passed view into a final
 * public field, so callers read the views from here instead of looking them up again.
 */
package app.binding;

import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class SettingsLayoutBinding {
  public final SwitchMaterial analyticsSwitch;

  public final TextView analyticsDescription;

  public final MaterialCardView analyticsCard;

  public final TextView analyticsTitle;

  public final SwitchMaterial marketingSwitch;

  public final TextView marketingTitle;

  public final MaterialCardView marketingCard;

  public final SwitchMaterial necessarySwitch;

  public final AppCompatButton saveButton;

  public final TextView footerText;

  /**
   * Each view argument is assigned exactly as passed, with no null check, so a view that is
   * missing at construction stays null in its field.
   */
  public SettingsLayoutBinding(NestedScrollView rootView, SwitchMaterial analyticsSwitch,
      TextView analyticsDescription, MaterialCardView analyticsCard, TextView analyticsTitle,
      SwitchMaterial marketingSwitch, TextView marketingTitle, MaterialCardView marketingCard,
      SwitchMaterial necessarySwitch, AppCompatButton saveButton, TextView footerText) {

    this.analyticsSwitch = analyticsSwitch;
    this.analyticsDescription = analyticsDescription;
    this.analyticsCard = analyticsCard;
    this.analyticsTitle = analyticsTitle;
    this.marketingSwitch = marketingSwitch;
    this.marketingTitle = marketingTitle;
    this.marketingCard = marketingCard;
    this.necessarySwitch = necessarySwitch;
    this.saveButton = saveButton;
    this.footerText = footerText;
  }

}
