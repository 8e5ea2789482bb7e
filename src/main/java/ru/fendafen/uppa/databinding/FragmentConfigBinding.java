/*
 * Binds the fragment_config layout, under a ConstraintLayout root, to 34 typed view fields: ten
 * CheckBoxes, ten EditTexts, ten TextInputLayouts, a Button, an ImageButton, a Spinner and a
 * ScrollView. Both inflate methods inflate the layout and send its root to bind, which can also be
 * called on an existing view tree. bind fetches the children by id one at a time in a fixed order.
 * It stops and throws with the resource name of the first one absent, and otherwise passes them
 * all to the private constructor, so the object keeps no state beyond these final references.
 */
package ru.fendafen.uppa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import ru.fendafen.uppa.R;

/**
 * The private constructor leaves bind as the only way to create an instance, so every field below
 * is non-null once the object exists.
 */
public final class FragmentConfigBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button bConfigBlue;

  /**
   * This is the first of ten CheckBox fields, running through cbupdate; the binding only holds
   * them and neither reads nor sets their checked state.
   */
  @NonNull
  public final CheckBox cbarshin;

  @NonNull
  public final CheckBox cbcfetalon;

  @NonNull
  public final CheckBox cbdemo;

  @NonNull
  public final CheckBox cbmestopol;

  @NonNull
  public final CheckBox cbsavelog;

  @NonNull
  public final CheckBox cbsendmet;

  @NonNull
  public final CheckBox cbsendpov;

  @NonNull
  public final CheckBox cbsendruk;

  @NonNull
  public final CheckBox cbsendzak;

  @NonNull
  public final CheckBox cbupdate;

  /**
   * Each TextInputLayout field ends in Error and shares its stem with an EditText field, such as
   * etalonError beside etetalon; the binding links none of these pairs itself and only exposes
   * both objects.
   */
  @NonNull
  public final TextInputLayout etalonError;

  /**
   * This is the first of ten EditText fields; the binding reads and sets no text on any of them.
   */
  @NonNull
  public final EditText etetalon;

  @NonNull
  public final EditText etlickripto;

  @NonNull
  public final EditText etmaskprot;

  @NonNull
  public final EditText etpathsound;

  @NonNull
  public final EditText etpov;

  @NonNull
  public final EditText etserverbase;

  @NonNull
  public final EditText etservercrm;

  @NonNull
  public final EditText etserverphoto;

  @NonNull
  public final EditText etszp;

  @NonNull
  public final EditText ettoken;

  @NonNull
  public final ImageButton ibPath;

  @NonNull
  public final TextInputLayout lickriptoError;

  @NonNull
  public final TextInputLayout maskprotError;

  @NonNull
  public final TextInputLayout pathsoundError;

  @NonNull
  public final TextInputLayout povError;

  @NonNull
  public final TextInputLayout serverbaseError;

  @NonNull
  public final TextInputLayout servercrmError;

  @NonNull
  public final TextInputLayout serverphotoError;

  @NonNull
  public final Spinner spinnerOptions;

  /**
   * The field is filled from id svScroll; nothing in this binding scrolls it.
   */
  @NonNull
  public final ScrollView svScroll;

  @NonNull
  public final TextInputLayout szpError;

  @NonNull
  public final TextInputLayout tokenError;

  /**
   * It takes 35 arguments by position, including ten EditTexts, ten TextInputLayouts and ten
   * CheckBoxes, so swapping two of one type compiles yet binds the wrong view; the call in bind
   * must follow this exact order.
   */
  private FragmentConfigBinding(@NonNull ConstraintLayout rootView, @NonNull Button bConfigBlue,
      @NonNull CheckBox cbarshin, @NonNull CheckBox cbcfetalon, @NonNull CheckBox cbdemo,
      @NonNull CheckBox cbmestopol, @NonNull CheckBox cbsavelog, @NonNull CheckBox cbsendmet,
      @NonNull CheckBox cbsendpov, @NonNull CheckBox cbsendruk, @NonNull CheckBox cbsendzak,
      @NonNull CheckBox cbupdate, @NonNull TextInputLayout etalonError, @NonNull EditText etetalon,
      @NonNull EditText etlickripto, @NonNull EditText etmaskprot, @NonNull EditText etpathsound,
      @NonNull EditText etpov, @NonNull EditText etserverbase, @NonNull EditText etservercrm,
      @NonNull EditText etserverphoto, @NonNull EditText etszp, @NonNull EditText ettoken,
      @NonNull ImageButton ibPath, @NonNull TextInputLayout lickriptoError,
      @NonNull TextInputLayout maskprotError, @NonNull TextInputLayout pathsoundError,
      @NonNull TextInputLayout povError, @NonNull TextInputLayout serverbaseError,
      @NonNull TextInputLayout servercrmError, @NonNull TextInputLayout serverphotoError,
      @NonNull Spinner spinnerOptions, @NonNull ScrollView svScroll,
      @NonNull TextInputLayout szpError, @NonNull TextInputLayout tokenError) {
    this.rootView = rootView;
    this.bConfigBlue = bConfigBlue;
    this.cbarshin = cbarshin;
    this.cbcfetalon = cbcfetalon;
    this.cbdemo = cbdemo;
    this.cbmestopol = cbmestopol;
    this.cbsavelog = cbsavelog;
    this.cbsendmet = cbsendmet;
    this.cbsendpov = cbsendpov;
    this.cbsendruk = cbsendruk;
    this.cbsendzak = cbsendzak;
    this.cbupdate = cbupdate;
    this.etalonError = etalonError;
    this.etetalon = etetalon;
    this.etlickripto = etlickripto;
    this.etmaskprot = etmaskprot;
    this.etpathsound = etpathsound;
    this.etpov = etpov;
    this.etserverbase = etserverbase;
    this.etservercrm = etservercrm;
    this.etserverphoto = etserverphoto;
    this.etszp = etszp;
    this.ettoken = ettoken;
    this.ibPath = ibPath;
    this.lickriptoError = lickriptoError;
    this.maskprotError = maskprotError;
    this.pathsoundError = pathsoundError;
    this.povError = povError;
    this.serverbaseError = serverbaseError;
    this.servercrmError = servercrmError;
    this.serverphotoError = serverphotoError;
    this.spinnerOptions = spinnerOptions;
    this.svScroll = svScroll;
    this.szpError = szpError;
    this.tokenError = tokenError;
  }

  /**
   * Returns the view that was passed to bind, typed as ConstraintLayout; on the inflate paths this
   * is the inflated layout root, whether or not it was attached.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConfigBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the layout_ attributes on the layout's root have no parent to be resolved
    // against, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here so the inflater returns the layout's own root rather than the
    // parent, and the view is then added by hand. Passing true for attachToParent requires a
    // non-null parent, or addView fails.
    View root = inflater.inflate(R.layout.fragment_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConfigBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block; its id is then reported in the exception.
    int id;
    // id is overwritten before each lookup, so after a break it still holds the id that returned
    // null. Lookups follow field order starting at bConfigBlue, so when several views are missing
    // only the first in this order is reported.
    missingId: {
      id = R.id.bConfigBlue;
      // findChildViewById returns a generic view that is cast to the declared type at this
      // assignment, so a view of another type under this id fails with ClassCastException here,
      // not with the missing-view message below.
      Button bConfigBlue = ViewBindings.findChildViewById(rootView, id);
      if (bConfigBlue == null) {
        break missingId;
      }

      id = R.id.cbarshin;
      CheckBox cbarshin = ViewBindings.findChildViewById(rootView, id);
      if (cbarshin == null) {
        break missingId;
      }

      id = R.id.cbcfetalon;
      CheckBox cbcfetalon = ViewBindings.findChildViewById(rootView, id);
      if (cbcfetalon == null) {
        break missingId;
      }

      id = R.id.cbdemo;
      CheckBox cbdemo = ViewBindings.findChildViewById(rootView, id);
      if (cbdemo == null) {
        break missingId;
      }

      id = R.id.cbmestopol;
      CheckBox cbmestopol = ViewBindings.findChildViewById(rootView, id);
      if (cbmestopol == null) {
        break missingId;
      }

      id = R.id.cbsavelog;
      CheckBox cbsavelog = ViewBindings.findChildViewById(rootView, id);
      if (cbsavelog == null) {
        break missingId;
      }

      id = R.id.cbsendmet;
      CheckBox cbsendmet = ViewBindings.findChildViewById(rootView, id);
      if (cbsendmet == null) {
        break missingId;
      }

      id = R.id.cbsendpov;
      CheckBox cbsendpov = ViewBindings.findChildViewById(rootView, id);
      if (cbsendpov == null) {
        break missingId;
      }

      id = R.id.cbsendruk;
      CheckBox cbsendruk = ViewBindings.findChildViewById(rootView, id);
      if (cbsendruk == null) {
        break missingId;
      }

      id = R.id.cbsendzak;
      CheckBox cbsendzak = ViewBindings.findChildViewById(rootView, id);
      if (cbsendzak == null) {
        break missingId;
      }

      id = R.id.cbupdate;
      CheckBox cbupdate = ViewBindings.findChildViewById(rootView, id);
      if (cbupdate == null) {
        break missingId;
      }

      // The TextInputLayouts are looked up separately from their EditTexts, so a layout that keeps
      // a field but drops its wrapper, or the reverse, still fails bind.
      id = R.id.etalonError;
      TextInputLayout etalonError = ViewBindings.findChildViewById(rootView, id);
      if (etalonError == null) {
        break missingId;
      }

      id = R.id.etetalon;
      EditText etetalon = ViewBindings.findChildViewById(rootView, id);
      if (etetalon == null) {
        break missingId;
      }

      id = R.id.etlickripto;
      EditText etlickripto = ViewBindings.findChildViewById(rootView, id);
      if (etlickripto == null) {
        break missingId;
      }

      id = R.id.etmaskprot;
      EditText etmaskprot = ViewBindings.findChildViewById(rootView, id);
      if (etmaskprot == null) {
        break missingId;
      }

      id = R.id.etpathsound;
      EditText etpathsound = ViewBindings.findChildViewById(rootView, id);
      if (etpathsound == null) {
        break missingId;
      }

      id = R.id.etpov;
      EditText etpov = ViewBindings.findChildViewById(rootView, id);
      if (etpov == null) {
        break missingId;
      }

      id = R.id.etserverbase;
      EditText etserverbase = ViewBindings.findChildViewById(rootView, id);
      if (etserverbase == null) {
        break missingId;
      }

      id = R.id.etservercrm;
      EditText etservercrm = ViewBindings.findChildViewById(rootView, id);
      if (etservercrm == null) {
        break missingId;
      }

      id = R.id.etserverphoto;
      EditText etserverphoto = ViewBindings.findChildViewById(rootView, id);
      if (etserverphoto == null) {
        break missingId;
      }

      id = R.id.etszp;
      EditText etszp = ViewBindings.findChildViewById(rootView, id);
      if (etszp == null) {
        break missingId;
      }

      id = R.id.ettoken;
      EditText ettoken = ViewBindings.findChildViewById(rootView, id);
      if (ettoken == null) {
        break missingId;
      }

      // Like every lookup in this block, ibPath is required; no view in this layout is treated as
      // optional.
      id = R.id.ibPath;
      ImageButton ibPath = ViewBindings.findChildViewById(rootView, id);
      if (ibPath == null) {
        break missingId;
      }

      id = R.id.lickriptoError;
      TextInputLayout lickriptoError = ViewBindings.findChildViewById(rootView, id);
      if (lickriptoError == null) {
        break missingId;
      }

      id = R.id.maskprotError;
      TextInputLayout maskprotError = ViewBindings.findChildViewById(rootView, id);
      if (maskprotError == null) {
        break missingId;
      }

      id = R.id.pathsoundError;
      TextInputLayout pathsoundError = ViewBindings.findChildViewById(rootView, id);
      if (pathsoundError == null) {
        break missingId;
      }

      id = R.id.povError;
      TextInputLayout povError = ViewBindings.findChildViewById(rootView, id);
      if (povError == null) {
        break missingId;
      }

      id = R.id.serverbaseError;
      TextInputLayout serverbaseError = ViewBindings.findChildViewById(rootView, id);
      if (serverbaseError == null) {
        break missingId;
      }

      id = R.id.servercrmError;
      TextInputLayout servercrmError = ViewBindings.findChildViewById(rootView, id);
      if (servercrmError == null) {
        break missingId;
      }

      id = R.id.serverphotoError;
      TextInputLayout serverphotoError = ViewBindings.findChildViewById(rootView, id);
      if (serverphotoError == null) {
        break missingId;
      }

      // This is the only lookup whose resource name differs from the field it fills: id
      // spinner_options is stored in spinnerOptions, so search the layout for the underscore form.
      id = R.id.spinner_options;
      Spinner spinnerOptions = ViewBindings.findChildViewById(rootView, id);
      if (spinnerOptions == null) {
        break missingId;
      }

      id = R.id.svScroll;
      ScrollView svScroll = ViewBindings.findChildViewById(rootView, id);
      if (svScroll == null) {
        break missingId;
      }

      id = R.id.szpError;
      TextInputLayout szpError = ViewBindings.findChildViewById(rootView, id);
      if (szpError == null) {
        break missingId;
      }

      // This is the last lookup; reaching the line after it means all 34 views were found.
      id = R.id.tokenError;
      TextInputLayout tokenError = ViewBindings.findChildViewById(rootView, id);
      if (tokenError == null) {
        break missingId;
      }

      // The ConstraintLayout cast throws ClassCastException if bind was handed a root of another
      // type; the other 34 arguments follow the constructor's parameter order.
      return new FragmentConfigBinding((ConstraintLayout) rootView, bConfigBlue, cbarshin,
          cbcfetalon, cbdemo, cbmestopol, cbsavelog, cbsendmet, cbsendpov, cbsendruk, cbsendzak,
          cbupdate, etalonError, etetalon, etlickripto, etmaskprot, etpathsound, etpov,
          etserverbase, etservercrm, etserverphoto, etszp, ettoken, ibPath, lickriptoError,
          maskprotError, pathsoundError, povError, serverbaseError, servercrmError,
          serverphotoError, spinnerOptions, svScroll, szpError, tokenError);
    }
    // For example, if etpov is absent, every earlier lookup succeeded, id holds the etpov id, and
    // getResourceName turns it into the form package:id/etpov for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as NullPointerException carrying that name, so a caller that wants
    // to recover from a mismatched layout must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
