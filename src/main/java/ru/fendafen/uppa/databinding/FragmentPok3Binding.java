/*
 * Collects the views of the fragment_pok3 layout into final fields under a RelativeLayout root: a
 * Button, eight EditText fields, eight TextInputLayout views, an ImageButton, an ImageView, a
 * Spinner and a TextView. Callers either inflate the layout, optionally attaching it to a parent,
 * or pass an existing view tree to bind. Both paths end in bind, which looks up all twenty-one
 * children by id in a fixed order. The private constructor runs only after every lookup succeeds,
 * so a built instance never holds a null field.
 */
package ru.fendafen.uppa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import ru.fendafen.uppa.R;

public final class FragmentPok3Binding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is typed as RelativeLayout because bind
   * casts the root to that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button bstartstop;

  @NonNull
  public final TextInputLayout davlError;

  @NonNull
  public final EditText etdavl;

  @NonNull
  public final EditText etflowrate;

  @NonNull
  public final EditText ettempair;

  @NonNull
  public final EditText ettempwater;

  @NonNull
  public final EditText ettime;

  @NonNull
  public final EditText ettimeost;

  @NonNull
  public final EditText etvlagn;

  @NonNull
  public final EditText etvolume;

  @NonNull
  public final TextInputLayout flowrateError;

  @NonNull
  public final ImageButton ibflash;

  @NonNull
  public final ImageView preview;

  @NonNull
  public final Spinner spotsr;

  @NonNull
  public final TextInputLayout tempairError;

  @NonNull
  public final TextInputLayout tempwaterError;

  @NonNull
  public final TextInputLayout timeError;

  @NonNull
  public final TextInputLayout timeostError;

  @NonNull
  public final TextView tvsinglemanufactureyear;

  @NonNull
  public final TextInputLayout vlagnError;

  @NonNull
  public final TextInputLayout volumeError;

  /**
   * Private, so instances come only from bind after every view has been found; the references are
   * stored as given, with no further checks.
   */
  private FragmentPok3Binding(@NonNull RelativeLayout rootView, @NonNull Button bstartstop,
      @NonNull TextInputLayout davlError, @NonNull EditText etdavl, @NonNull EditText etflowrate,
      @NonNull EditText ettempair, @NonNull EditText ettempwater, @NonNull EditText ettime,
      @NonNull EditText ettimeost, @NonNull EditText etvlagn, @NonNull EditText etvolume,
      @NonNull TextInputLayout flowrateError, @NonNull ImageButton ibflash,
      @NonNull ImageView preview, @NonNull Spinner spotsr, @NonNull TextInputLayout tempairError,
      @NonNull TextInputLayout tempwaterError, @NonNull TextInputLayout timeError,
      @NonNull TextInputLayout timeostError, @NonNull TextView tvsinglemanufactureyear,
      @NonNull TextInputLayout vlagnError, @NonNull TextInputLayout volumeError) {
    this.rootView = rootView;
    this.bstartstop = bstartstop;
    this.davlError = davlError;
    this.etdavl = etdavl;
    this.etflowrate = etflowrate;
    this.ettempair = ettempair;
    this.ettempwater = ettempwater;
    this.ettime = ettime;
    this.ettimeost = ettimeost;
    this.etvlagn = etvlagn;
    this.etvolume = etvolume;
    this.flowrateError = flowrateError;
    this.ibflash = ibflash;
    this.preview = preview;
    this.spotsr = spotsr;
    this.tempairError = tempairError;
    this.tempwaterError = tempwaterError;
    this.timeError = timeError;
    this.timeostError = timeostError;
    this.tvsinglemanufactureyear = tvsinglemanufactureyear;
    this.vlagnError = vlagnError;
    this.volumeError = volumeError;
  }

  /**
   * Returns the exact view passed to bind, so for an inflated layout it is the new root that
   * contains every field's view.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the layout_ attributes on the XML root are not
   * turned into layout params here.
   */
  @NonNull
  public static FragmentPok3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPok3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; parent, when given, only supplies layout params for the
    // root. A true attachToParent then adds the root by hand, which needs a non-null parent or
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_pok3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a view is missing the exception is thrown while the root
    // may already sit inside parent.
    return bind(root);
  }

  /**
   * Resolves all twenty-one children of rootView by id, in the order of the fields, and returns a
   * new binding. On the first miss it throws a NullPointerException naming that id.
   */
  @NonNull
  public static FragmentPok3Binding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Leaving this labeled block by break skips the return and falls through to the throw below.
    // Because id is assigned before every lookup, it still holds the failing id at that point.
    missingId: {
      // Example: if bstartstop is found but davlError is not, id ends as R.id.davlError, the
      // message names that resource, and the remaining nineteen lookups never run.
      id = R.id.bstartstop;
      Button bstartstop = ViewBindings.findChildViewById(rootView, id);
      if (bstartstop == null) {
        break missingId;
      }

      id = R.id.davlError;
      TextInputLayout davlError = ViewBindings.findChildViewById(rootView, id);
      if (davlError == null) {
        break missingId;
      }

      id = R.id.etdavl;
      EditText etdavl = ViewBindings.findChildViewById(rootView, id);
      if (etdavl == null) {
        break missingId;
      }

      id = R.id.etflowrate;
      EditText etflowrate = ViewBindings.findChildViewById(rootView, id);
      if (etflowrate == null) {
        break missingId;
      }

      id = R.id.ettempair;
      EditText ettempair = ViewBindings.findChildViewById(rootView, id);
      if (ettempair == null) {
        break missingId;
      }

      id = R.id.ettempwater;
      EditText ettempwater = ViewBindings.findChildViewById(rootView, id);
      if (ettempwater == null) {
        break missingId;
      }

      id = R.id.ettime;
      EditText ettime = ViewBindings.findChildViewById(rootView, id);
      if (ettime == null) {
        break missingId;
      }

      id = R.id.ettimeost;
      EditText ettimeost = ViewBindings.findChildViewById(rootView, id);
      if (ettimeost == null) {
        break missingId;
      }

      id = R.id.etvlagn;
      EditText etvlagn = ViewBindings.findChildViewById(rootView, id);
      if (etvlagn == null) {
        break missingId;
      }

      id = R.id.etvolume;
      EditText etvolume = ViewBindings.findChildViewById(rootView, id);
      if (etvolume == null) {
        break missingId;
      }

      id = R.id.flowrateError;
      TextInputLayout flowrateError = ViewBindings.findChildViewById(rootView, id);
      if (flowrateError == null) {
        break missingId;
      }

      id = R.id.ibflash;
      ImageButton ibflash = ViewBindings.findChildViewById(rootView, id);
      if (ibflash == null) {
        break missingId;
      }

      // This lookup only needs some descendant with this id that can be assigned as an ImageView;
      // nothing here sets or reads its content.
      id = R.id.preview;
      ImageView preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      id = R.id.spotsr;
      Spinner spotsr = ViewBindings.findChildViewById(rootView, id);
      if (spotsr == null) {
        break missingId;
      }

      id = R.id.tempairError;
      TextInputLayout tempairError = ViewBindings.findChildViewById(rootView, id);
      if (tempairError == null) {
        break missingId;
      }

      id = R.id.tempwaterError;
      TextInputLayout tempwaterError = ViewBindings.findChildViewById(rootView, id);
      if (tempwaterError == null) {
        break missingId;
      }

      id = R.id.timeError;
      TextInputLayout timeError = ViewBindings.findChildViewById(rootView, id);
      if (timeError == null) {
        break missingId;
      }

      id = R.id.timeostError;
      TextInputLayout timeostError = ViewBindings.findChildViewById(rootView, id);
      if (timeostError == null) {
        break missingId;
      }

      id = R.id.tvsinglemanufactureyear;
      TextView tvsinglemanufactureyear = ViewBindings.findChildViewById(rootView, id);
      if (tvsinglemanufactureyear == null) {
        break missingId;
      }

      id = R.id.vlagnError;
      TextInputLayout vlagnError = ViewBindings.findChildViewById(rootView, id);
      if (vlagnError == null) {
        break missingId;
      }

      // volumeError is the last lookup; getting past it means every required view exists under
      // rootView.
      id = R.id.volumeError;
      TextInputLayout volumeError = ViewBindings.findChildViewById(rootView, id);
      if (volumeError == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the supplied root is not a RelativeLayout, even
      // when all children were found.
      return new FragmentPok3Binding((RelativeLayout) rootView, bstartstop, davlError, etdavl,
          etflowrate, ettempair, ettempwater, ettime, ettimeost, etvlagn, etvolume, flowrateError,
          ibflash, preview, spotsr, tempairError, tempwaterError, timeError, timeostError,
          tvsinglemanufactureyear, vlagnError, volumeError);
    }
    // getResourceName turns the numeric id into a name of the form package:id/entry, and throws
    // Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks any required view therefore surfaces to callers as a
    // NullPointerException rather than a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
