/*
 * Binds the layout_app_ratig_dialog_email views: three emoji images, a feedback text field and an
 * email text field. Each field is a TextInputLayout with its inner TextInputEditText. inflate
 * creates the layout and delegates to bind, which resolves all seven children and throws a
 * NullPointerException with the resource name of the first one missing. The binding holds nothing
 * but these final references, so one instance stays tied to the view tree it was built from.
 */
package de.syritia.blaetterkatalog.customer.emp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import de.syritia.blaetterkatalog.customer.emp.R;

/**
 * Binding of layout_app_ratig_dialog_email, the bad-rating feedback page.
 */
public final class LayoutAppRatigDialogEmailBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView emojiSadEmail;

  @NonNull
  public final ImageView emojiMehEmail;

  @NonNull
  public final ImageView emojiAngryEmail;

  /**
   * TextInputLayout around feedbackInput. The two are separate views with separate ids, and both
   * are required.
   */
  @NonNull
  public final TextInputLayout badRatingTextInputLayout;

  @NonNull
  public final TextInputEditText feedbackInput;

  /**
   * TextInputLayout around emailInput, paired the same way as the feedback field.
   */
  @NonNull
  public final TextInputLayout badRatingTextInputLayoutEmail;

  @NonNull
  public final TextInputEditText emailInput;

  private LayoutAppRatigDialogEmailBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView emojiSadEmail, @NonNull ImageView emojiMehEmail,
      @NonNull ImageView emojiAngryEmail, @NonNull TextInputLayout badRatingTextInputLayout,
      @NonNull TextInputEditText feedbackInput,
      @NonNull TextInputLayout badRatingTextInputLayoutEmail,
      @NonNull TextInputEditText emailInput) {
    this.rootView = rootView;
    this.emojiSadEmail = emojiSadEmail;
    this.emojiMehEmail = emojiMehEmail;
    this.emojiAngryEmail = emojiAngryEmail;
    this.badRatingTextInputLayout = badRatingTextInputLayout;
    this.feedbackInput = feedbackInput;
    this.badRatingTextInputLayoutEmail = badRatingTextInputLayoutEmail;
    this.emailInput = emailInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAppRatigDialogEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root with no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAppRatigDialogEmailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false keeps the return value the layout's root, which bind
    // needs. Attaching happens below and requires a parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_app_ratig_dialog_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAppRatigDialogEmailBinding bind(@NonNull View rootView) {
    ImageView emojiSadEmail = find(rootView, R.id.emoji_sad_email);
    ImageView emojiMehEmail = find(rootView, R.id.emoji_meh_email);
    ImageView emojiAngryEmail = find(rootView, R.id.emoji_angry_email);
    // Each wrapper and its edit text are looked up separately, so finding the wrapper does not
    // vouch for the edit text inside it.
    TextInputLayout badRatingTextInputLayout = find(rootView, R.id.bad_rating_text_input_layout);
    TextInputEditText feedbackInput = find(rootView, R.id.feedback_input);
    TextInputLayout badRatingTextInputLayoutEmail = find(rootView, R.id.bad_rating_text_input_layout_email);
    TextInputEditText emailInput = find(rootView, R.id.email_input);
    // Throws ClassCastException when the root is not a LinearLayout.
    return new LayoutAppRatigDialogEmailBinding((LinearLayout) rootView, emojiSadEmail,
      emojiMehEmail, emojiAngryEmail, badRatingTextInputLayout, feedbackInput,
      badRatingTextInputLayoutEmail, emailInput);
  }

  /** The view with this id inside root; a missing one is named in the exception. */
  private static <T extends View> T find(View root, int id) {
    // Returns null rather than throwing when no descendant has the id.
    T view = ViewBindings.findChildViewById(root, id);
    if (view == null) {
      throw new NullPointerException(
          "Missing required view with ID: " + root.getResources().getResourceName(id));
    }
    return view;
  }
}
