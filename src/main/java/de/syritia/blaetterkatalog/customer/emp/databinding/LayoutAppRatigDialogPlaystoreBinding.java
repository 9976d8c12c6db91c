/*
 * Binds the layout_app_ratig_dialog_playstore views: two emoji images and a message text. inflate
 * creates the layout and passes its root to bind. bind looks up the three children and throws a
 * NullPointerException naming the first missing resource; otherwise all fields are non-null.
 */
package de.syritia.blaetterkatalog.customer.emp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.syritia.blaetterkatalog.customer.emp.R;

/**
 * Binding of layout_app_ratig_dialog_playstore, the good-rating page.
 */
public final class LayoutAppRatigDialogPlaystoreBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView emojiHappyPlaystore;

  @NonNull
  public final ImageView emojiLovePlaystore;

  @NonNull
  public final TextView goodRatingMessage;

  private LayoutAppRatigDialogPlaystoreBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView emojiHappyPlaystore, @NonNull ImageView emojiLovePlaystore,
      @NonNull TextView goodRatingMessage) {
    this.rootView = rootView;
    this.emojiHappyPlaystore = emojiHappyPlaystore;
    this.emojiLovePlaystore = emojiLovePlaystore;
    this.goodRatingMessage = goodRatingMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAppRatigDialogPlaystoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument inflate with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAppRatigDialogPlaystoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root that is handed to bind. A
    // null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.layout_app_ratig_dialog_playstore, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAppRatigDialogPlaystoreBinding bind(@NonNull View rootView) {
    // Lookups run in order and stop at the first missing id.
    ImageView emojiHappyPlaystore = find(rootView, R.id.emoji_happy_playstore);
    ImageView emojiLovePlaystore = find(rootView, R.id.emoji_love_playstore);
    TextView goodRatingMessage = find(rootView, R.id.good_rating_message);
    // The root must be a LinearLayout, or the cast throws.
    return new LayoutAppRatigDialogPlaystoreBinding((LinearLayout) rootView, emojiHappyPlaystore,
      emojiLovePlaystore, goodRatingMessage);
  }

  /** The view with this id inside root; a missing one is named in the exception. */
  private static <T extends View> T find(View root, int id) {
    // Looks among root's descendants only, never at root itself.
    T view = ViewBindings.findChildViewById(root, id);
    if (view == null) {
      throw new NullPointerException(
          "Missing required view with ID: " + root.getResources().getResourceName(id));
    }
    return view;
  }
}
