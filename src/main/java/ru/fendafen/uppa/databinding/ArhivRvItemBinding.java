/*
 * Wraps the arhiv_rv_item layout, a CardView holding five TextViews, so callers reach each one
 * through a typed final field instead of searching the view tree each time. Either inflate
 * overload builds the views and passes the root to bind, which resolves every child by ID once and
 * stops at the first one it cannot find. bind also works on a view inflated elsewhere, and the
 * fields never change afterwards, so one instance stays tied to one view tree.
 */
package ru.fendafen.uppa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.fendafen.uppa.R;

public final class ArhivRvItemBinding implements ViewBinding {
  /**
   * Kept as a CardView rather than a plain View because bind casts the given root to that type;
   * getRoot hands it back without another cast.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView idaddress;

  @NonNull
  public final TextView iddatepov;

  @NonNull
  public final TextView idfio;

  @NonNull
  public final TextView idzavnum;

  @NonNull
  public final TextView txtOptionDigitarh;

  private ArhivRvItemBinding(@NonNull CardView rootView, @NonNull TextView idaddress,
      @NonNull TextView iddatepov, @NonNull TextView idfio, @NonNull TextView idzavnum,
      @NonNull TextView txtOptionDigitarh) {
    this.rootView = rootView;
    this.idaddress = idaddress;
    this.iddatepov = iddatepov;
    this.idfio = idfio;
    this.idzavnum = idzavnum;
    this.txtOptionDigitarh = txtOptionDigitarh;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ArhivRvItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArhivRvItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params; attaching is
    // done by hand below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.arhiv_rv_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArhivRvItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the ID before its lookup, so breaking out leaves id naming the first
    // missing child; if idaddress and iddatepov are found but idfio is not, id is R.id.idfio, the
    // last two lookups never run, and the message gives idfio's resource name.
    missingId: {
      id = R.id.idaddress;
      TextView idaddress = ViewBindings.findChildViewById(rootView, id);
      if (idaddress == null) {
        break missingId;
      }

      id = R.id.iddatepov;
      TextView iddatepov = ViewBindings.findChildViewById(rootView, id);
      if (iddatepov == null) {
        break missingId;
      }

      id = R.id.idfio;
      TextView idfio = ViewBindings.findChildViewById(rootView, id);
      if (idfio == null) {
        break missingId;
      }

      id = R.id.idzavnum;
      TextView idzavnum = ViewBindings.findChildViewById(rootView, id);
      if (idzavnum == null) {
        break missingId;
      }

      id = R.id.txtOptionDigitarh;
      TextView txtOptionDigitarh = ViewBindings.findChildViewById(rootView, id);
      if (txtOptionDigitarh == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null; a root that is not a CardView throws
      // ClassCastException here.
      return new ArhivRvItemBinding((CardView) rootView, idaddress, iddatepov, idfio, idzavnum,
          txtOptionDigitarh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
