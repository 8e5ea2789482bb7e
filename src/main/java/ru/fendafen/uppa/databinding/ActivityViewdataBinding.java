/*
 * Binds the activity_viewdata layout to typed view references. inflate builds the view tree from
 * the layout resource, optionally adds it to a parent, and passes the root to bind. bind looks up
 * each required child by its id in a fixed order and, only when all are found, hands them with the
 * root to the private constructor. The first id not found stops the lookup and is reported by
 * resource name in a NullPointerException, so no partly filled binding is ever created. The
 * resulting object never changes and exposes the root through getRoot.
 */
package ru.fendafen.uppa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import ru.fendafen.uppa.R;

/**
 * Holds one final reference per required view, so callers read the public fields directly instead
 * of looking views up each time.
 */
public final class ActivityViewdataBinding implements ViewBinding {
  /**
   * Same object that bind received, kept private and exposed through getRoot as a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Like every view field here, both CheckBox fields are checked non-null in bind before
   * construction, so callers need no null checks.
   */
  @NonNull
  public final CheckBox cbsignmi;

  @NonNull
  public final CheckBox cbsignpass;

  /**
   * Each of the 18 EditText fields has a TextInputLayout field with the same stem plus Error, such
   * as etchek and chekError; the binding stores them separately and does not link them, so any
   * wrapping between them comes from the layout.
   */
  @NonNull
  public final TextInputLayout chekError;

  @NonNull
  public final TextInputLayout cityError;

  @NonNull
  public final TextInputLayout diapError;

  @NonNull
  public final TextInputLayout duError;

  /**
   * EditText fields are held as plain EditText, so text is read through getText at the call site;
   * the binding stores no text values.
   */
  @NonNull
  public final EditText etchek;

  @NonNull
  public final EditText etcity;

  @NonNull
  public final EditText etdiap;

  @NonNull
  public final EditText etdu;

  @NonNull
  public final EditText etflat;

  @NonNull
  public final EditText ethome;

  @NonNull
  public final EditText etkomm;

  @NonNull
  public final EditText etmadd1;

  @NonNull
  public final EditText etmadd2;

  @NonNull
  public final EditText etmail;

  @NonNull
  public final EditText etreasons;

  @NonNull
  public final EditText etsinglemanufacturenum;

  @NonNull
  public final EditText etsinglemodification;

  @NonNull
  public final EditText etstickernum;

  @NonNull
  public final EditText etstreet;

  @NonNull
  public final EditText etvaliddate;

  @NonNull
  public final EditText etvlad;

  @NonNull
  public final EditText etvrfdate;

  @NonNull
  public final TextInputLayout flatError;

  @NonNull
  public final TextInputLayout homeError;

  @NonNull
  public final TextInputLayout kommError;

  @NonNull
  public final TextInputLayout madd1Error;

  @NonNull
  public final TextInputLayout madd2Error;

  @NonNull
  public final TextInputLayout mailError;

  /**
   * The three radio buttons are found by their own ids under the root, not through rgRG, so bind
   * does not check that they sit inside that group.
   */
  @NonNull
  public final AppCompatRadioButton rbA;

  @NonNull
  public final AppCompatRadioButton rbB;

  @NonNull
  public final AppCompatRadioButton rbC;

  @NonNull
  public final TextInputLayout reasonsError;

  @NonNull
  public final RadioGroup rgRG;

  @NonNull
  public final TextInputLayout singlemanufacturenumError;

  @NonNull
  public final TextInputLayout singlemodificationError;

  @NonNull
  public final Spinner spdoctitle;

  @NonNull
  public final Spinner spsinglemanufactureyear;

  @NonNull
  public final TextInputLayout stickernumError;

  @NonNull
  public final TextInputLayout streetError;

  @NonNull
  public final ScrollView svScroll;

  /**
   * Switch state is read from these references on demand; the binding keeps no copy of whether
   * each switch is checked.
   */
  @NonNull
  public final SwitchCompat swapplicableinapplicable;

  @NonNull
  public final SwitchCompat swhotcold;

  @NonNull
  public final SwitchCompat swpov;

  @NonNull
  public final TextView tvdoctitle;

  /**
   * The four TextView fields are only references here; nothing in this class sets their text.
   */
  @NonNull
  public final TextView tvsinglemanufactureyear;

  @NonNull
  public final TextView tvsinglemitypenumber;

  @NonNull
  public final TextView tvsinglemitypenumberopis;

  @NonNull
  public final TextInputLayout validdateError;

  @NonNull
  public final TextInputLayout vladError;

  @NonNull
  public final TextInputLayout vrfdateError;

  /**
   * Private, so an instance can only be obtained through bind, either directly or by way of
   * inflate; it only stores the arguments and relies on bind having checked them.
   */
  private ActivityViewdataBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox cbsignmi,
      @NonNull CheckBox cbsignpass, @NonNull TextInputLayout chekError,
      @NonNull TextInputLayout cityError, @NonNull TextInputLayout diapError,
      @NonNull TextInputLayout duError, @NonNull EditText etchek, @NonNull EditText etcity,
      @NonNull EditText etdiap, @NonNull EditText etdu, @NonNull EditText etflat,
      @NonNull EditText ethome, @NonNull EditText etkomm, @NonNull EditText etmadd1,
      @NonNull EditText etmadd2, @NonNull EditText etmail, @NonNull EditText etreasons,
      @NonNull EditText etsinglemanufacturenum, @NonNull EditText etsinglemodification,
      @NonNull EditText etstickernum, @NonNull EditText etstreet, @NonNull EditText etvaliddate,
      @NonNull EditText etvlad, @NonNull EditText etvrfdate, @NonNull TextInputLayout flatError,
      @NonNull TextInputLayout homeError, @NonNull TextInputLayout kommError,
      @NonNull TextInputLayout madd1Error, @NonNull TextInputLayout madd2Error,
      @NonNull TextInputLayout mailError, @NonNull AppCompatRadioButton rbA,
      @NonNull AppCompatRadioButton rbB, @NonNull AppCompatRadioButton rbC,
      @NonNull TextInputLayout reasonsError, @NonNull RadioGroup rgRG,
      @NonNull TextInputLayout singlemanufacturenumError,
      @NonNull TextInputLayout singlemodificationError, @NonNull Spinner spdoctitle,
      @NonNull Spinner spsinglemanufactureyear, @NonNull TextInputLayout stickernumError,
      @NonNull TextInputLayout streetError, @NonNull ScrollView svScroll,
      @NonNull SwitchCompat swapplicableinapplicable, @NonNull SwitchCompat swhotcold,
      @NonNull SwitchCompat swpov, @NonNull TextView tvdoctitle,
      @NonNull TextView tvsinglemanufactureyear, @NonNull TextView tvsinglemitypenumber,
      @NonNull TextView tvsinglemitypenumberopis, @NonNull TextInputLayout validdateError,
      @NonNull TextInputLayout vladError, @NonNull TextInputLayout vrfdateError) {
    // The order of these assignments has no effect; every field is final and is set exactly once
    // here.
    this.rootView = rootView;
    this.cbsignmi = cbsignmi;
    this.cbsignpass = cbsignpass;
    this.chekError = chekError;
    this.cityError = cityError;
    this.diapError = diapError;
    this.duError = duError;
    this.etchek = etchek;
    this.etcity = etcity;
    this.etdiap = etdiap;
    this.etdu = etdu;
    this.etflat = etflat;
    this.ethome = ethome;
    this.etkomm = etkomm;
    this.etmadd1 = etmadd1;
    this.etmadd2 = etmadd2;
    this.etmail = etmail;
    this.etreasons = etreasons;
    this.etsinglemanufacturenum = etsinglemanufacturenum;
    this.etsinglemodification = etsinglemodification;
    this.etstickernum = etstickernum;
    this.etstreet = etstreet;
    this.etvaliddate = etvaliddate;
    this.etvlad = etvlad;
    this.etvrfdate = etvrfdate;
    this.flatError = flatError;
    this.homeError = homeError;
    this.kommError = kommError;
    this.madd1Error = madd1Error;
    this.madd2Error = madd2Error;
    this.mailError = mailError;
    this.rbA = rbA;
    this.rbB = rbB;
    this.rbC = rbC;
    this.reasonsError = reasonsError;
    this.rgRG = rgRG;
    this.singlemanufacturenumError = singlemanufacturenumError;
    this.singlemodificationError = singlemodificationError;
    this.spdoctitle = spdoctitle;
    this.spsinglemanufactureyear = spsinglemanufactureyear;
    this.stickernumError = stickernumError;
    this.streetError = streetError;
    this.svScroll = svScroll;
    this.swapplicableinapplicable = swapplicableinapplicable;
    this.swhotcold = swhotcold;
    this.swpov = swpov;
    this.tvdoctitle = tvdoctitle;
    this.tvsinglemanufactureyear = tvsinglemanufactureyear;
    this.tvsinglemitypenumber = tvsinglemitypenumber;
    this.tvsinglemitypenumberopis = tvsinglemitypenumberopis;
    this.validdateError = validdateError;
    this.vladError = vladError;
    this.vrfdateError = vrfdateError;
  }

  /**
   * Returns the root given to bind, narrowed to RelativeLayout; like every field, the reference
   * never changes after construction.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, LayoutInflater creates no LayoutParams from the root's layout_ attributes,
   * and the root is not attached anywhere.
   */
  @NonNull
  public static ActivityViewdataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityViewdataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; the parent only supplies LayoutParams for the root, which
    // keeps the returned view the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.activity_viewdata, parent, false);
    // Adding happens before bind, so if bind throws for a missing view the root is already in
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the inflated root whether or not it was attached, so both paths return the
    // same kind of binding.
    return bind(root);
  }

  /**
   * Accepts any view, but the root is cast to RelativeLayout, and all 52 ids must be found beneath
   * it, or the call throws.
   */
  @NonNull
  public static ActivityViewdataBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the exception below with its id.
    int id;
    // Every lookup sets id first, so a break leaves id holding the id that failed; the block ends
    // either in the return or by falling through to the throw.
    missingId: {
      // id is declared without a value, and Java's definite-assignment check passes because every
      // break follows an assignment.
      id = R.id.cbsignmi;
      // findChildViewById is generic, so the assignment inserts a cast: a view with this id but
      // another type throws ClassCastException here instead of the missing-view error.
      CheckBox cbsignmi = ViewBindings.findChildViewById(rootView, id);
      if (cbsignmi == null) {
        break missingId;
      }

      // Order matters only for reporting, because lookups run top to bottom and stop at the first
      // miss. If both cbsignpass and svScroll were absent, id would be cbsignpass at the break,
      // and svScroll would never be searched.
      id = R.id.cbsignpass;
      CheckBox cbsignpass = ViewBindings.findChildViewById(rootView, id);
      if (cbsignpass == null) {
        break missingId;
      }

      id = R.id.chekError;
      TextInputLayout chekError = ViewBindings.findChildViewById(rootView, id);
      if (chekError == null) {
        break missingId;
      }

      id = R.id.cityError;
      TextInputLayout cityError = ViewBindings.findChildViewById(rootView, id);
      if (cityError == null) {
        break missingId;
      }

      id = R.id.diapError;
      TextInputLayout diapError = ViewBindings.findChildViewById(rootView, id);
      if (diapError == null) {
        break missingId;
      }

      id = R.id.duError;
      TextInputLayout duError = ViewBindings.findChildViewById(rootView, id);
      if (duError == null) {
        break missingId;
      }

      id = R.id.etchek;
      EditText etchek = ViewBindings.findChildViewById(rootView, id);
      if (etchek == null) {
        break missingId;
      }

      id = R.id.etcity;
      EditText etcity = ViewBindings.findChildViewById(rootView, id);
      if (etcity == null) {
        break missingId;
      }

      id = R.id.etdiap;
      EditText etdiap = ViewBindings.findChildViewById(rootView, id);
      if (etdiap == null) {
        break missingId;
      }

      id = R.id.etdu;
      EditText etdu = ViewBindings.findChildViewById(rootView, id);
      if (etdu == null) {
        break missingId;
      }

      id = R.id.etflat;
      EditText etflat = ViewBindings.findChildViewById(rootView, id);
      if (etflat == null) {
        break missingId;
      }

      id = R.id.ethome;
      EditText ethome = ViewBindings.findChildViewById(rootView, id);
      if (ethome == null) {
        break missingId;
      }

      id = R.id.etkomm;
      EditText etkomm = ViewBindings.findChildViewById(rootView, id);
      if (etkomm == null) {
        break missingId;
      }

      id = R.id.etmadd1;
      EditText etmadd1 = ViewBindings.findChildViewById(rootView, id);
      if (etmadd1 == null) {
        break missingId;
      }

      id = R.id.etmadd2;
      EditText etmadd2 = ViewBindings.findChildViewById(rootView, id);
      if (etmadd2 == null) {
        break missingId;
      }

      id = R.id.etmail;
      EditText etmail = ViewBindings.findChildViewById(rootView, id);
      if (etmail == null) {
        break missingId;
      }

      id = R.id.etreasons;
      EditText etreasons = ViewBindings.findChildViewById(rootView, id);
      if (etreasons == null) {
        break missingId;
      }

      id = R.id.etsinglemanufacturenum;
      EditText etsinglemanufacturenum = ViewBindings.findChildViewById(rootView, id);
      if (etsinglemanufacturenum == null) {
        break missingId;
      }

      id = R.id.etsinglemodification;
      EditText etsinglemodification = ViewBindings.findChildViewById(rootView, id);
      if (etsinglemodification == null) {
        break missingId;
      }

      id = R.id.etstickernum;
      EditText etstickernum = ViewBindings.findChildViewById(rootView, id);
      if (etstickernum == null) {
        break missingId;
      }

      id = R.id.etstreet;
      EditText etstreet = ViewBindings.findChildViewById(rootView, id);
      if (etstreet == null) {
        break missingId;
      }

      id = R.id.etvaliddate;
      EditText etvaliddate = ViewBindings.findChildViewById(rootView, id);
      if (etvaliddate == null) {
        break missingId;
      }

      id = R.id.etvlad;
      EditText etvlad = ViewBindings.findChildViewById(rootView, id);
      if (etvlad == null) {
        break missingId;
      }

      id = R.id.etvrfdate;
      EditText etvrfdate = ViewBindings.findChildViewById(rootView, id);
      if (etvrfdate == null) {
        break missingId;
      }

      id = R.id.flatError;
      TextInputLayout flatError = ViewBindings.findChildViewById(rootView, id);
      if (flatError == null) {
        break missingId;
      }

      id = R.id.homeError;
      TextInputLayout homeError = ViewBindings.findChildViewById(rootView, id);
      if (homeError == null) {
        break missingId;
      }

      id = R.id.kommError;
      TextInputLayout kommError = ViewBindings.findChildViewById(rootView, id);
      if (kommError == null) {
        break missingId;
      }

      id = R.id.madd1Error;
      TextInputLayout madd1Error = ViewBindings.findChildViewById(rootView, id);
      if (madd1Error == null) {
        break missingId;
      }

      id = R.id.madd2Error;
      TextInputLayout madd2Error = ViewBindings.findChildViewById(rootView, id);
      if (madd2Error == null) {
        break missingId;
      }

      id = R.id.mailError;
      TextInputLayout mailError = ViewBindings.findChildViewById(rootView, id);
      if (mailError == null) {
        break missingId;
      }

      id = R.id.rbA;
      AppCompatRadioButton rbA = ViewBindings.findChildViewById(rootView, id);
      if (rbA == null) {
        break missingId;
      }

      id = R.id.rbB;
      AppCompatRadioButton rbB = ViewBindings.findChildViewById(rootView, id);
      if (rbB == null) {
        break missingId;
      }

      id = R.id.rbC;
      AppCompatRadioButton rbC = ViewBindings.findChildViewById(rootView, id);
      if (rbC == null) {
        break missingId;
      }

      id = R.id.reasonsError;
      TextInputLayout reasonsError = ViewBindings.findChildViewById(rootView, id);
      if (reasonsError == null) {
        break missingId;
      }

      // The group is looked up after the radio buttons, so a missing rgRG is reported only if rbA,
      // rbB and rbC were all found.
      id = R.id.rgRG;
      RadioGroup rgRG = ViewBindings.findChildViewById(rootView, id);
      if (rgRG == null) {
        break missingId;
      }

      id = R.id.singlemanufacturenumError;
      TextInputLayout singlemanufacturenumError = ViewBindings.findChildViewById(rootView, id);
      if (singlemanufacturenumError == null) {
        break missingId;
      }

      id = R.id.singlemodificationError;
      TextInputLayout singlemodificationError = ViewBindings.findChildViewById(rootView, id);
      if (singlemodificationError == null) {
        break missingId;
      }

      // Spinners come back from this lookup with no adapter set by this class; items and selection
      // are set by the caller after bind.
      id = R.id.spdoctitle;
      Spinner spdoctitle = ViewBindings.findChildViewById(rootView, id);
      if (spdoctitle == null) {
        break missingId;
      }

      id = R.id.spsinglemanufactureyear;
      Spinner spsinglemanufactureyear = ViewBindings.findChildViewById(rootView, id);
      if (spsinglemanufactureyear == null) {
        break missingId;
      }

      id = R.id.stickernumError;
      TextInputLayout stickernumError = ViewBindings.findChildViewById(rootView, id);
      if (stickernumError == null) {
        break missingId;
      }

      id = R.id.streetError;
      TextInputLayout streetError = ViewBindings.findChildViewById(rootView, id);
      if (streetError == null) {
        break missingId;
      }

      // svScroll is found under the root like the rest, and it is a separate reference from the
      // root.
      id = R.id.svScroll;
      ScrollView svScroll = ViewBindings.findChildViewById(rootView, id);
      if (svScroll == null) {
        break missingId;
      }

      // SwitchCompat does not extend the platform Switch, so a plain Switch under this id fails
      // the cast here.
      id = R.id.swapplicableinapplicable;
      SwitchCompat swapplicableinapplicable = ViewBindings.findChildViewById(rootView, id);
      if (swapplicableinapplicable == null) {
        break missingId;
      }

      id = R.id.swhotcold;
      SwitchCompat swhotcold = ViewBindings.findChildViewById(rootView, id);
      if (swhotcold == null) {
        break missingId;
      }

      id = R.id.swpov;
      SwitchCompat swpov = ViewBindings.findChildViewById(rootView, id);
      if (swpov == null) {
        break missingId;
      }

      id = R.id.tvdoctitle;
      TextView tvdoctitle = ViewBindings.findChildViewById(rootView, id);
      if (tvdoctitle == null) {
        break missingId;
      }

      id = R.id.tvsinglemanufactureyear;
      TextView tvsinglemanufactureyear = ViewBindings.findChildViewById(rootView, id);
      if (tvsinglemanufactureyear == null) {
        break missingId;
      }

      id = R.id.tvsinglemitypenumber;
      TextView tvsinglemitypenumber = ViewBindings.findChildViewById(rootView, id);
      if (tvsinglemitypenumber == null) {
        break missingId;
      }

      id = R.id.tvsinglemitypenumberopis;
      TextView tvsinglemitypenumberopis = ViewBindings.findChildViewById(rootView, id);
      if (tvsinglemitypenumberopis == null) {
        break missingId;
      }

      id = R.id.validdateError;
      TextInputLayout validdateError = ViewBindings.findChildViewById(rootView, id);
      if (validdateError == null) {
        break missingId;
      }

      id = R.id.vladError;
      TextInputLayout vladError = ViewBindings.findChildViewById(rootView, id);
      if (vladError == null) {
        break missingId;
      }

      // Last lookup; passing its check means every one of the 52 lookups succeeded.
      id = R.id.vrfdateError;
      TextInputLayout vrfdateError = ViewBindings.findChildViewById(rootView, id);
      if (vrfdateError == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, after every lookup. A root of another type
      // is therefore reported as a missing view if any child is absent, and as ClassCastException
      // only when all children are present.
      return new ActivityViewdataBinding((RelativeLayout) rootView, cbsignmi, cbsignpass,
          chekError, cityError, diapError, duError, etchek, etcity, etdiap, etdu, etflat, ethome,
          etkomm, etmadd1, etmadd2, etmail, etreasons, etsinglemanufacturenum, etsinglemodification,
          etstickernum, etstreet, etvaliddate, etvlad, etvrfdate, flatError, homeError, kommError,
          madd1Error, madd2Error, mailError, rbA, rbB, rbC, reasonsError, rgRG,
          singlemanufacturenumError, singlemodificationError, spdoctitle, spsinglemanufactureyear,
          stickernumError, streetError, svScroll, swapplicableinapplicable, swhotcold, swpov,
          tvdoctitle, tvsinglemanufactureyear, tvsinglemitypenumber, tvsinglemitypenumberopis,
          validdateError, vladError, vrfdateError);
    }
    // Turns the failing numeric id into its package:type/entry resource name through the root's
    // Resources, so the message shows which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so every caller of bind or inflate gets either a complete
    // binding or this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
