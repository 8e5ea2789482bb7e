/*
 * Holds direct references to the views of the fragment_ust layout, so callers can reach its
 * button, text fields, TextInputLayout wrappers, scroll view and image view without repeated id
 * lookups. A caller either inflates the layout through one of the inflate overloads or passes an
 * already inflated root to bind. Both paths end in bind, which resolves every id and is the only
 * caller of the private constructor. The class keeps no state beyond these final references, so
 * one instance stays tied to the view tree it was built from.
 */
package ru.fendafen.uppa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import ru.fendafen.uppa.R;

/**
 * Every public field is final and non-null once an instance exists, because bind refuses to build
 * one while any view is absent.
 */
public final class FragmentUstBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonTest;

  @NonNull
  public final TextInputLayout dateendpovError;

  @NonNull
  public final TextInputLayout datevypError;

  @NonNull
  public final TextInputLayout davlError;

  @NonNull
  public final TextInputLayout diapError;

  @NonNull
  public final EditText etdateendpov;

  @NonNull
  public final EditText etdatemade;

  @NonNull
  public final EditText etdavl;

  @NonNull
  public final EditText etdiap;

  @NonNull
  public final EditText etfif;

  @NonNull
  public final EditText etflowrate;

  @NonNull
  public final EditText etorgpov;

  @NonNull
  public final EditText etrazr;

  @NonNull
  public final EditText etsernum;

  @NonNull
  public final EditText etsrrash;

  @NonNull
  public final EditText ettempair;

  @NonNull
  public final EditText ettempwater;

  @NonNull
  public final EditText ettype;

  @NonNull
  public final EditText etvlagn;

  @NonNull
  public final EditText etvolume;

  @NonNull
  public final EditText etzar;

  @NonNull
  public final TextInputLayout fifError;

  @NonNull
  public final TextInputLayout flowrateError;

  @NonNull
  public final ImageView idIVQrcode;

  @NonNull
  public final TextInputLayout orgpovError;

  @NonNull
  public final TextInputLayout razrError;

  @NonNull
  public final TextInputLayout sernumError;

  @NonNull
  public final TextInputLayout srrashError;

  @NonNull
  public final ScrollView svScroll;

  @NonNull
  public final TextInputLayout tempairError;

  @NonNull
  public final TextInputLayout tempwaterError;

  @NonNull
  public final TextInputLayout typeError;

  @NonNull
  public final TextInputLayout vlagnError;

  @NonNull
  public final TextInputLayout volumeError;

  @NonNull
  public final TextInputLayout zarError;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null; the constructor only stores the references.
   */
  private FragmentUstBinding(@NonNull ConstraintLayout rootView, @NonNull Button buttonTest,
      @NonNull TextInputLayout dateendpovError, @NonNull TextInputLayout datevypError,
      @NonNull TextInputLayout davlError, @NonNull TextInputLayout diapError,
      @NonNull EditText etdateendpov, @NonNull EditText etdatemade, @NonNull EditText etdavl,
      @NonNull EditText etdiap, @NonNull EditText etfif, @NonNull EditText etflowrate,
      @NonNull EditText etorgpov, @NonNull EditText etrazr, @NonNull EditText etsernum,
      @NonNull EditText etsrrash, @NonNull EditText ettempair, @NonNull EditText ettempwater,
      @NonNull EditText ettype, @NonNull EditText etvlagn, @NonNull EditText etvolume,
      @NonNull EditText etzar, @NonNull TextInputLayout fifError,
      @NonNull TextInputLayout flowrateError, @NonNull ImageView idIVQrcode,
      @NonNull TextInputLayout orgpovError, @NonNull TextInputLayout razrError,
      @NonNull TextInputLayout sernumError, @NonNull TextInputLayout srrashError,
      @NonNull ScrollView svScroll, @NonNull TextInputLayout tempairError,
      @NonNull TextInputLayout tempwaterError, @NonNull TextInputLayout typeError,
      @NonNull TextInputLayout vlagnError, @NonNull TextInputLayout volumeError,
      @NonNull TextInputLayout zarError) {
    this.rootView = rootView;
    this.buttonTest = buttonTest;
    this.dateendpovError = dateendpovError;
    this.datevypError = datevypError;
    this.davlError = davlError;
    this.diapError = diapError;
    this.etdateendpov = etdateendpov;
    this.etdatemade = etdatemade;
    this.etdavl = etdavl;
    this.etdiap = etdiap;
    this.etfif = etfif;
    this.etflowrate = etflowrate;
    this.etorgpov = etorgpov;
    this.etrazr = etrazr;
    this.etsernum = etsernum;
    this.etsrrash = etsrrash;
    this.ettempair = ettempair;
    this.ettempwater = ettempwater;
    this.ettype = ettype;
    this.etvlagn = etvlagn;
    this.etvolume = etvolume;
    this.etzar = etzar;
    this.fifError = fifError;
    this.flowrateError = flowrateError;
    this.idIVQrcode = idIVQrcode;
    this.orgpovError = orgpovError;
    this.razrError = razrError;
    this.sernumError = sernumError;
    this.srrashError = srrashError;
    this.svScroll = svScroll;
    this.tempairError = tempairError;
    this.tempwaterError = tempwaterError;
    this.typeError = typeError;
    this.vlagnError = vlagnError;
    this.volumeError = volumeError;
    this.zarError = zarError;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view that was passed to bind, which on the inflate path is the freshly
    // inflated layout root.
    return rootView;
  }

  @NonNull
  public static FragmentUstBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout attributes are not resolved against any parent and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUstBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is fixed to false even when attachToParent is true, so the inflater returns the
    // layout's own root rather than the parent; a given parent still supplies layout parameters,
    // and attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_ust, parent, false);
    // With attachToParent true the parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate overloads finish here, so an inflated layout goes through the same missing-view
    // check as a root passed in directly.
    return bind(root);
  }

  @NonNull
  public static FragmentUstBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step stores its id before searching, so after a break id still names the view that was
    // not found.
    missingId: {
      id = R.id.buttonTest;
      // findChildViewById searches the descendants of rootView, so the root itself is never
      // matched by its own id.
      Button buttonTest = ViewBindings.findChildViewById(rootView, id);
      // Lookups run in this fixed order and stop at the first miss; if both etdavl and etzar were
      // absent, the exception would name etdavl, because the break skips every later lookup.
      if (buttonTest == null) {
        break missingId;
      }

      id = R.id.dateendpovError;
      TextInputLayout dateendpovError = ViewBindings.findChildViewById(rootView, id);
      if (dateendpovError == null) {
        break missingId;
      }

      id = R.id.datevypError;
      TextInputLayout datevypError = ViewBindings.findChildViewById(rootView, id);
      if (datevypError == null) {
        break missingId;
      }

      id = R.id.davlError;
      TextInputLayout davlError = ViewBindings.findChildViewById(rootView, id);
      if (davlError == null) {
        break missingId;
      }

      id = R.id.diapError;
      TextInputLayout diapError = ViewBindings.findChildViewById(rootView, id);
      if (diapError == null) {
        break missingId;
      }

      id = R.id.etdateendpov;
      EditText etdateendpov = ViewBindings.findChildViewById(rootView, id);
      if (etdateendpov == null) {
        break missingId;
      }

      id = R.id.etdatemade;
      EditText etdatemade = ViewBindings.findChildViewById(rootView, id);
      if (etdatemade == null) {
        break missingId;
      }

      id = R.id.etdavl;
      EditText etdavl = ViewBindings.findChildViewById(rootView, id);
      if (etdavl == null) {
        break missingId;
      }

      id = R.id.etdiap;
      EditText etdiap = ViewBindings.findChildViewById(rootView, id);
      if (etdiap == null) {
        break missingId;
      }

      id = R.id.etfif;
      EditText etfif = ViewBindings.findChildViewById(rootView, id);
      if (etfif == null) {
        break missingId;
      }

      id = R.id.etflowrate;
      EditText etflowrate = ViewBindings.findChildViewById(rootView, id);
      if (etflowrate == null) {
        break missingId;
      }

      id = R.id.etorgpov;
      EditText etorgpov = ViewBindings.findChildViewById(rootView, id);
      if (etorgpov == null) {
        break missingId;
      }

      id = R.id.etrazr;
      EditText etrazr = ViewBindings.findChildViewById(rootView, id);
      if (etrazr == null) {
        break missingId;
      }

      id = R.id.etsernum;
      EditText etsernum = ViewBindings.findChildViewById(rootView, id);
      if (etsernum == null) {
        break missingId;
      }

      id = R.id.etsrrash;
      EditText etsrrash = ViewBindings.findChildViewById(rootView, id);
      if (etsrrash == null) {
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

      id = R.id.ettype;
      EditText ettype = ViewBindings.findChildViewById(rootView, id);
      if (ettype == null) {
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

      id = R.id.etzar;
      EditText etzar = ViewBindings.findChildViewById(rootView, id);
      if (etzar == null) {
        break missingId;
      }

      id = R.id.fifError;
      TextInputLayout fifError = ViewBindings.findChildViewById(rootView, id);
      if (fifError == null) {
        break missingId;
      }

      id = R.id.flowrateError;
      TextInputLayout flowrateError = ViewBindings.findChildViewById(rootView, id);
      if (flowrateError == null) {
        break missingId;
      }

      // Looked up like the others; the binding only holds the ImageView and puts nothing into it.
      id = R.id.idIVQrcode;
      ImageView idIVQrcode = ViewBindings.findChildViewById(rootView, id);
      if (idIVQrcode == null) {
        break missingId;
      }

      id = R.id.orgpovError;
      TextInputLayout orgpovError = ViewBindings.findChildViewById(rootView, id);
      if (orgpovError == null) {
        break missingId;
      }

      id = R.id.razrError;
      TextInputLayout razrError = ViewBindings.findChildViewById(rootView, id);
      if (razrError == null) {
        break missingId;
      }

      id = R.id.sernumError;
      TextInputLayout sernumError = ViewBindings.findChildViewById(rootView, id);
      if (sernumError == null) {
        break missingId;
      }

      id = R.id.srrashError;
      TextInputLayout srrashError = ViewBindings.findChildViewById(rootView, id);
      if (srrashError == null) {
        break missingId;
      }

      id = R.id.svScroll;
      ScrollView svScroll = ViewBindings.findChildViewById(rootView, id);
      if (svScroll == null) {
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

      id = R.id.typeError;
      TextInputLayout typeError = ViewBindings.findChildViewById(rootView, id);
      if (typeError == null) {
        break missingId;
      }

      id = R.id.vlagnError;
      TextInputLayout vlagnError = ViewBindings.findChildViewById(rootView, id);
      if (vlagnError == null) {
        break missingId;
      }

      id = R.id.volumeError;
      TextInputLayout volumeError = ViewBindings.findChildViewById(rootView, id);
      if (volumeError == null) {
        break missingId;
      }

      id = R.id.zarError;
      TextInputLayout zarError = ViewBindings.findChildViewById(rootView, id);
      if (zarError == null) {
        break missingId;
      }

      // Reached only when all 35 lookups succeeded. Arguments must follow the constructor's
      // parameter order. Many share a type, such as the 16 EditText and 16 TextInputLayout views,
      // so swapping two of them still compiles but wires the wrong view into a field.
      return new FragmentUstBinding((ConstraintLayout) rootView, buttonTest, dateendpovError,
          datevypError, davlError, diapError, etdateendpov, etdatemade, etdavl, etdiap, etfif,
          etflowrate, etorgpov, etrazr, etsernum, etsrrash, ettempair, ettempwater, ettype,
          etvlagn, etvolume, etzar, fifError, flowrateError, idIVQrcode, orgpovError, razrError,
          sernumError, srrashError, svScroll, tempairError, tempwaterError, typeError, vlagnError,
          volumeError, zarError);
    }
    // Reached only through a break. The numeric id is turned into its full resource name, with
    // package, type and entry, so the message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, which keeps the @NonNull promise of bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
