/*
 * Keeps final references to the settings screen's views under a NestedScrollView root. These
 * include the switches for app-update information, dark mode, pushes and shopping vibration, the
 * link cards with their texts, the version and licence texts, and the list of shop instances. Like
 * the other plain bindings here it only stores what the constructor receives, and code that
 * toggles a setting reaches the switch through its field.
 */
package databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.switchmaterial.SwitchMaterial;

/**
 * Binding of fragment_settings.
 */
public final class SettingsBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  /**
   * appUpdateInformationContainerCard and appUpdateInformationContainerLink are two distinct
   * MaterialCardView fields with near-identical names, and each must be given its own view.
   */
  @NonNull
  public final MaterialCardView appUpdateInformationContainerCard;

  @NonNull
  public final MaterialCardView appUpdateInformationContainerLink;

  @NonNull
  public final TextView appUpdateInformationContainerLinkText;

  /**
   * The four SwitchMaterial fields (switchAppUpdateInformation, switchDarkMode, switchPushes and
   * switchShoppingVibration) share a type. Mixing them up in the constructor would wire one
   * setting's toggle to another's field without any compile error.
   */
  @NonNull
  public final SwitchMaterial switchAppUpdateInformation;

  @NonNull
  public final SwitchMaterial switchDarkMode;

  @NonNull
  public final MaterialCardView darkModeContainer;

  @NonNull
  public final MaterialCardView empFontContainerLink;

  @NonNull
  public final TextView empFontContainerLinkText;

  @NonNull
  public final SwitchMaterial switchPushes;

  @NonNull
  public final TextView settingsFragmentHeader;

  @NonNull
  public final TextView settingsLicences;

  @NonNull
  public final TextView settingsVersionText;

  /**
   * The shop instances are a RecyclerView, so this binding holds only the list, not its rows.
   */
  @NonNull
  public final RecyclerView shopInstances;

  @NonNull
  public final SwitchMaterial switchShoppingVibration;

  @NonNull
  public final AppCompatTextView textInstance;

  @NonNull
  public final MaterialCardView trackingContainer;

  @NonNull
  public final TextView trackingContainerLinkText;

  /**
   * Eighteen views arrive in declaration order, and the argument list mirrors the fields one to
   * one.
   */
  public SettingsBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialCardView appUpdateInformationContainerCard,
      @NonNull MaterialCardView appUpdateInformationContainerLink,
      @NonNull TextView appUpdateInformationContainerLinkText,
      @NonNull SwitchMaterial switchAppUpdateInformation, @NonNull SwitchMaterial switchDarkMode,
      @NonNull MaterialCardView darkModeContainer, @NonNull MaterialCardView empFontContainerLink,
      @NonNull TextView empFontContainerLinkText, @NonNull SwitchMaterial switchPushes,
      @NonNull TextView settingsFragmentHeader, @NonNull TextView settingsLicences,
      @NonNull TextView settingsVersionText, @NonNull RecyclerView shopInstances,
      @NonNull SwitchMaterial switchShoppingVibration, @NonNull AppCompatTextView textInstance,
      @NonNull MaterialCardView trackingContainer, @NonNull TextView trackingContainerLinkText) {
    this.rootView = rootView;
    this.appUpdateInformationContainerCard = appUpdateInformationContainerCard;
    this.appUpdateInformationContainerLink = appUpdateInformationContainerLink;
    this.appUpdateInformationContainerLinkText = appUpdateInformationContainerLinkText;
    this.switchAppUpdateInformation = switchAppUpdateInformation;
    this.switchDarkMode = switchDarkMode;
    this.darkModeContainer = darkModeContainer;
    this.empFontContainerLink = empFontContainerLink;
    this.empFontContainerLinkText = empFontContainerLinkText;
    this.switchPushes = switchPushes;
    this.settingsFragmentHeader = settingsFragmentHeader;
    this.settingsLicences = settingsLicences;
    this.settingsVersionText = settingsVersionText;
    this.shopInstances = shopInstances;
    this.switchShoppingVibration = switchShoppingVibration;
    this.textInstance = textInstance;
    this.trackingContainer = trackingContainer;
    this.trackingContainerLinkText = trackingContainerLinkText;
  }

  /**
   * Returns the NestedScrollView root, the view that scrolls the whole settings screen.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }
}
