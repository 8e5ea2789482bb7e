/*
 * Holds typed references to the views of the fragment_arhiv layout so callers need not look them
 * up again. Either inflate method inflates the layout and passes its root to bind, and bind can
 * also be called alone on a view tree that already exists. bind looks up each required child by id
 * in a fixed order, stops at the first absent one, and otherwise builds the object through the
 * private constructor. The root must be a ConstraintLayout because bind casts it, and the object
 * keeps no state beyond its final view references.
 */
package ru.fendafen.uppa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.fendafen.uppa.R;

/**
 * The constructor is private, so bind is the only way to get an instance, and each public field
 * then refers to a view that bind found under the root returned by getRoot.
 */
public final class FragmentArhivBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText editFromDate;

  @NonNull
  public final EditText editToDate;

  @NonNull
  public final ImageButton ibkrypto;

  @NonNull
  public final ImageButton ibprotokol;

  @NonNull
  public final ImageButton ibsave;

  @NonNull
  public final ImageButton ibxml;

  /**
   * Only the RecyclerView itself is found here; any adapter or layout manager has to be set by the
   * caller.
   */
  @NonNull
  public final RecyclerView idRVArhiv;

  @NonNull
  public final LinearLayout layoutDateRange;

  @NonNull
  public final RadioButton radioAll;

  @NonNull
  public final RadioGroup radioGroupFilter;

  @NonNull
  public final RadioButton radioRange;

  @NonNull
  public final RadioButton radioToday;

  /**
   * Arguments arrive by position, and several share a type (four ImageButtons, three RadioButtons,
   * two EditTexts), so swapping two of the same type still compiles but binds the wrong view; keep
   * the call in bind in step with this order.
   */
  private FragmentArhivBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText editFromDate, @NonNull EditText editToDate, @NonNull ImageButton ibkrypto,
      @NonNull ImageButton ibprotokol, @NonNull ImageButton ibsave, @NonNull ImageButton ibxml,
      @NonNull RecyclerView idRVArhiv, @NonNull LinearLayout layoutDateRange,
      @NonNull RadioButton radioAll, @NonNull RadioGroup radioGroupFilter,
      @NonNull RadioButton radioRange, @NonNull RadioButton radioToday) {
    this.rootView = rootView;
    this.editFromDate = editFromDate;
    this.editToDate = editToDate;
    this.ibkrypto = ibkrypto;
    this.ibprotokol = ibprotokol;
    this.ibsave = ibsave;
    this.ibxml = ibxml;
    this.idRVArhiv = idRVArhiv;
    this.layoutDateRange = layoutDateRange;
    this.radioAll = radioAll;
    this.radioGroupFilter = radioGroupFilter;
    this.radioRange = radioRange;
    this.radioToday = radioToday;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentArhivBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the layout_ attributes on the layout's root have no parent to be resolved
    // against, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentArhivBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false even when attaching is asked for, because LayoutInflater would otherwise
    // return the parent rather than the layout's own root; the parent still supplies layout
    // params. Passing true for attachToParent needs a non-null parent, or addView fails.
    View root = inflater.inflate(R.layout.fragment_arhiv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentArhivBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block; its id is then reported in the exception.
    int id;
    // id is overwritten before every lookup, so after a break it still holds the id that came back
    // null; lookups run in field order, so if several views are missing only the first one in that
    // order is reported.
    missingId: {
      id = R.id.editFromDate;
      EditText editFromDate = ViewBindings.findChildViewById(rootView, id);
      if (editFromDate == null) {
        break missingId;
      }

      id = R.id.editToDate;
      EditText editToDate = ViewBindings.findChildViewById(rootView, id);
      if (editToDate == null) {
        break missingId;
      }

      id = R.id.ibkrypto;
      ImageButton ibkrypto = ViewBindings.findChildViewById(rootView, id);
      if (ibkrypto == null) {
        break missingId;
      }

      id = R.id.ibprotokol;
      ImageButton ibprotokol = ViewBindings.findChildViewById(rootView, id);
      if (ibprotokol == null) {
        break missingId;
      }

      id = R.id.ibsave;
      ImageButton ibsave = ViewBindings.findChildViewById(rootView, id);
      if (ibsave == null) {
        break missingId;
      }

      id = R.id.ibxml;
      ImageButton ibxml = ViewBindings.findChildViewById(rootView, id);
      if (ibxml == null) {
        break missingId;
      }

      id = R.id.idRVArhiv;
      RecyclerView idRVArhiv = ViewBindings.findChildViewById(rootView, id);
      if (idRVArhiv == null) {
        break missingId;
      }

      id = R.id.layoutDateRange;
      LinearLayout layoutDateRange = ViewBindings.findChildViewById(rootView, id);
      if (layoutDateRange == null) {
        break missingId;
      }

      id = R.id.radioAll;
      RadioButton radioAll = ViewBindings.findChildViewById(rootView, id);
      if (radioAll == null) {
        break missingId;
      }

      id = R.id.radioGroupFilter;
      RadioGroup radioGroupFilter = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupFilter == null) {
        break missingId;
      }

      id = R.id.radioRange;
      RadioButton radioRange = ViewBindings.findChildViewById(rootView, id);
      if (radioRange == null) {
        break missingId;
      }

      id = R.id.radioToday;
      RadioButton radioToday = ViewBindings.findChildViewById(rootView, id);
      if (radioToday == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root view handed to bind is not a
      // ConstraintLayout.
      return new FragmentArhivBinding((ConstraintLayout) rootView, editFromDate, editToDate,
          ibkrypto, ibprotokol, ibsave, ibxml, idRVArhiv, layoutDateRange, radioAll,
          radioGroupFilter, radioRange, radioToday);
    }
    // getResourceName gives the full name in the form package:id/entry, so a missing radioToday is
    // reported as ...:id/radioToday rather than as a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
