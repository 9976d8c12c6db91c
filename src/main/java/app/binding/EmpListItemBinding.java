package app.binding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of listitem_my_emp, one row of the account lists: the row is a single TextView, passed
 * as both root and text.
 */
public final class EmpListItemBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  @NonNull
  public final TextView listItemTextView;

  public EmpListItemBinding(@NonNull TextView rootView, @NonNull TextView listItemTextView) {
    this.rootView = rootView;
    this.listItemTextView = listItemTextView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }
}
