/*
 * Binds the bt_list_item layout, a ConstraintLayout holding a CheckBox and a TextView, and exposes
 * both as final fields so the caller can fill them without searching the tree again. inflate
 * builds the views and passes the root to bind, which looks up checkBox and then tvBtName and
 * throws on the first one that is absent.
 */
package ru.fendafen.uppa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.fendafen.uppa.R;

public final class BtListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final TextView tvBtName;

  private BtListItemBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox checkBox,
      @NonNull TextView tvBtName) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.tvBtName = tvBtName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BtListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BtListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout params; attaching is done below by hand, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.bt_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BtListItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If checkBox is missing the exception names it even when tvBtName is also missing, because
    // the block is left before the second lookup runs and id still holds R.id.checkBox.
    missingId: {
      id = R.id.checkBox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.tvBtName;
      TextView tvBtName = ViewBindings.findChildViewById(rootView, id);
      if (tvBtName == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after both
      // lookups succeeded.
      return new BtListItemBinding((ConstraintLayout) rootView, checkBox, tvBtName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
