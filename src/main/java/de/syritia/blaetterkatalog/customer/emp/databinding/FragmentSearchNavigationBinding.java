/*
 * Gives typed access to the tab bar, list and two buttons of the fragment_search_navigation
 * layout. inflate builds the layout and passes its root to bind. bind looks up the four children
 * in order and throws a NullPointerException naming the first one missing, so a returned binding
 * has every field set.
 */
package de.syritia.blaetterkatalog.customer.emp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

import de.syritia.blaetterkatalog.customer.emp.R;

/**
 * Binding of fragment_search_navigation, the category navigation.
 */
public final class FragmentSearchNavigationBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final MaterialButton favListBtn;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MaterialButton button;

  private FragmentSearchNavigationBinding(@NonNull ConstraintLayout rootView,
      @NonNull TabLayout tabLayout, @NonNull MaterialButton favListBtn,
      @NonNull RecyclerView recyclerView, @NonNull MaterialButton button) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.favListBtn = favListBtn;
    this.recyclerView = recyclerView;
    this.button = button;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root gets no layout params from a parent and is
    // not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchNavigationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false here so the inflater returns the layout's own root rather than the
    // parent. The optional addView below does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_search_navigation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchNavigationBinding bind(@NonNull View rootView) {
    // Lookups run in field order; the first missing id throws, and the ids after it are not
    // checked.
    TabLayout tabLayout = find(rootView, R.id.tab_layout);
    MaterialButton favListBtn = find(rootView, R.id.fav_list_btn);
    RecyclerView recyclerView = find(rootView, R.id.recycler_view);
    MaterialButton button = find(rootView, R.id.button);
    // Throws ClassCastException if the root is not a ConstraintLayout.
    return new FragmentSearchNavigationBinding((ConstraintLayout) rootView, tabLayout, favListBtn,
      recyclerView, button);
  }

  /** The view with this id inside root; a missing one is named in the exception. */
  private static <T extends View> T find(View root, int id) {
    // Searches only the descendants of root; null here means the layout lacks the id.
    T view = ViewBindings.findChildViewById(root, id);
    if (view == null) {
      throw new NullPointerException(
          "Missing required view with ID: " + root.getResources().getResourceName(id));
    }
    return view;
  }
}
