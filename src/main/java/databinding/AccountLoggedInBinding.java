/*
 * Holds direct references to the views of the logged-in account layout, so callers reach each
 * button and container through a field instead of a lookup. Every reference comes from the
 * constructor and stays in a final field. The class does no lookup or inflation of its own, so
 * whoever builds it must already have found each view.
 */
package databinding;

import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

/**
 * Binding of account_logged_in, the account screen of a logged-in user. The caller passes the
 * layout variant after the views; no field keeps it.
 */
public final class AccountLoggedInBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton bscNoBscButton;

  @NonNull
  public final MaterialTextView accountMainTitle;

  @NonNull
  public final MaterialButton accountSettingsButton;

  @NonNull
  public final ConstraintLayout accountLoggedInRoot;

  @NonNull
  public final ImageButton bscButton;

  @NonNull
  public final ImageButton bscCardButton;

  @NonNull
  public final ConstraintLayout bscRow;

  @NonNull
  public final MaterialButton orderButton;

  @NonNull
  public final MaterialButton returnButton;

  @NonNull
  public final MaterialButton startChatButton;

  /**
   * Takes each view in the order the fields are declared. Several arguments share a type (four
   * MaterialButtons, two ImageButtons, three ConstraintLayouts), so swapping two of them still
   * compiles but puts the wrong view in a field.
   */
  public AccountLoggedInBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton bscNoBscButton, @NonNull MaterialTextView accountMainTitle,
      @NonNull MaterialButton accountSettingsButton, @NonNull ConstraintLayout accountLoggedInRoot,
      @NonNull ImageButton bscButton, @NonNull ImageButton bscCardButton,
      @NonNull ConstraintLayout bscRow, @NonNull MaterialButton orderButton,
      @NonNull MaterialButton returnButton, @NonNull MaterialButton startChatButton, int variant) {
    this.rootView = rootView;
    this.bscNoBscButton = bscNoBscButton;
    this.accountMainTitle = accountMainTitle;
    this.accountSettingsButton = accountSettingsButton;
    this.accountLoggedInRoot = accountLoggedInRoot;
    this.bscButton = bscButton;
    this.bscCardButton = bscCardButton;
    this.bscRow = bscRow;
    this.orderButton = orderButton;
    this.returnButton = returnButton;
    this.startChatButton = startChatButton;
  }

  /**
   * Returns rootView, the first view passed in, as the ViewBinding root. The separate
   * accountLoggedInRoot field is not consulted here.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
