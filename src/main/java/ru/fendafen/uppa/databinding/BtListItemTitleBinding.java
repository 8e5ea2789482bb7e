/*
 * Binds the bt_list_item_title layout, whose ConstraintLayout root holds a single TextView,
 * tvBtName. With only one child to resolve, bind checks it directly and needs no labeled block: a
 * missing view is reported at once, by resource name, as a NullPointerException.
 */
package ru.fendafen.uppa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.fendafen.uppa.R;

public final class BtListItemTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvBtName;

  private BtListItemTitleBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvBtName) {
    this.rootView = rootView;
    this.tvBtName = tvBtName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BtListItemTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BtListItemTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; with attachToParent true the view is added below, so
    // the parent must then be non-null.
    View root = inflater.inflate(R.layout.bt_list_item_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BtListItemTitleBinding bind(@NonNull View rootView) {
    int id = R.id.tvBtName;
    TextView tvBtName = ViewBindings.findChildViewById(rootView, id);
    if (tvBtName == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast requires the inflated root to be a ConstraintLayout; any other root type throws
    // ClassCastException.
    return new BtListItemTitleBinding((ConstraintLayout) rootView, tvBtName);
  }
}
