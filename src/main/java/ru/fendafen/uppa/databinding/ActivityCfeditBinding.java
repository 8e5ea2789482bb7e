/*
 * Binds the activity_cfedit layout, whose root is a NestedScrollView, to two error layouts, one
 * button, two image views, a LinearLayout and two text fields. inflate inflates the layout and
 * passes the root to bind. bind looks up the eight children by id and either builds the binding or
 * throws, naming the first id it could not find.
 */
package ru.fendafen.uppa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import ru.fendafen.uppa.R;

@SuppressWarnings("all")
public final class ActivityCfeditBinding implements ViewBinding {
  /**
   * Returned by getRoot as a NestedScrollView, which bind obtains by casting its argument.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextInputLayout EditPok1Error;

  @NonNull
  public final TextInputLayout EditPok2Error;

  @NonNull
  public final Button bEditcf;

  @NonNull
  public final ImageView ivCfdata1;

  @NonNull
  public final ImageView ivCfdata2;

  @NonNull
  public final LinearLayout ll1;

  @NonNull
  public final EditText spEditPok1;

  @NonNull
  public final EditText spEditPok2;

  /**
   * Private and called only from bind once all eight lookups have returned a view, so every field
   * is non-null.
   */
  private ActivityCfeditBinding(@NonNull NestedScrollView rootView,
      @NonNull TextInputLayout EditPok1Error, @NonNull TextInputLayout EditPok2Error,
      @NonNull Button bEditcf, @NonNull ImageView ivCfdata1, @NonNull ImageView ivCfdata2,
      @NonNull LinearLayout ll1, @NonNull EditText spEditPok1, @NonNull EditText spEditPok2) {
    this.rootView = rootView;
    this.EditPok1Error = EditPok1Error;
    this.EditPok2Error = EditPok2Error;
    this.bEditcf = bEditcf;
    this.ivCfdata1 = ivCfdata1;
    this.ivCfdata2 = ivCfdata2;
    this.ll1 = ll1;
    this.spEditPok1 = spEditPok1;
    this.spEditPok2 = spEditPok2;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCfeditBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCfeditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is kept from the inflater and honoured by the addView below, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_cfedit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCfeditBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Order matters only on failure. With both bEditcf and spEditPok2 absent, id is R.id.bEditcf
    // when the block is left, so that is the name reported.
    missingId: {
      id = R.id.EditPok1Error;
      TextInputLayout EditPok1Error = ViewBindings.findChildViewById(rootView, id);
      if (EditPok1Error == null) {
        break missingId;
      }

      id = R.id.EditPok2Error;
      TextInputLayout EditPok2Error = ViewBindings.findChildViewById(rootView, id);
      if (EditPok2Error == null) {
        break missingId;
      }

      id = R.id.bEditcf;
      Button bEditcf = ViewBindings.findChildViewById(rootView, id);
      if (bEditcf == null) {
        break missingId;
      }

      id = R.id.ivCfdata1;
      ImageView ivCfdata1 = ViewBindings.findChildViewById(rootView, id);
      if (ivCfdata1 == null) {
        break missingId;
      }

      id = R.id.ivCfdata2;
      ImageView ivCfdata2 = ViewBindings.findChildViewById(rootView, id);
      if (ivCfdata2 == null) {
        break missingId;
      }

      id = R.id.ll1;
      LinearLayout ll1 = ViewBindings.findChildViewById(rootView, id);
      if (ll1 == null) {
        break missingId;
      }

      id = R.id.spEditPok1;
      EditText spEditPok1 = ViewBindings.findChildViewById(rootView, id);
      if (spEditPok1 == null) {
        break missingId;
      }

      id = R.id.spEditPok2;
      EditText spEditPok2 = ViewBindings.findChildViewById(rootView, id);
      if (spEditPok2 == null) {
        break missingId;
      }

      // Reached only if every lookup succeeded. A root that is not a NestedScrollView throws
      // ClassCastException here.
      return new ActivityCfeditBinding((NestedScrollView) rootView, EditPok1Error, EditPok2Error,
          bEditcf, ivCfdata1, ivCfdata2, ll1, spEditPok1, spEditPok2);
    }
    // Maps the numeric id to its resource name so the exception names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
