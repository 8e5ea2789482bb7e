/*
 * Binds the views of the fragment_har1 layout into typed, final public fields so callers reach
 * each widget directly instead of searching by id. Both inflate overloads build the view tree from
 * the layout and then hand its root to bind. bind looks up every required child by id in a fixed
 * order and calls the private constructor only when all of them are found. If any lookup fails, it
 * throws a NullPointerException that names the first missing id. An instance is never changed
 * after construction, and bind requires the root view to be a RelativeLayout.
 */
package ru.fendafen.uppa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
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
 * The constructor is private and its only caller is bind, after every lookup has returned a view.
 * So once an instance exists, each public field refers to a real view inside the tree returned by
 * getRoot.
 */
public final class FragmentHar1Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field holds the view whose R.id constant has the same name as the field, found by
   * bind; for example, cbsignmi comes from R.id.cbsignmi.
   */
  @NonNull
  public final CheckBox cbsignmi;

  @NonNull
  public final CheckBox cbsignpass;

  /**
   * The TextInputLayout fields are looked up as separate children of the root, just like the
   * EditText fields, so a caller gets each one straight from its own field and not through another
   * view.
   */
  @NonNull
  public final TextInputLayout chekError;

  @NonNull
  public final TextInputLayout cityError;

  @NonNull
  public final TextInputLayout diapError;

  @NonNull
  public final TextInputLayout duError;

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
  public final ImageButton ibNav;

  @NonNull
  public final ImageButton ibQR;

  @NonNull
  public final TextInputLayout kommError;

  @NonNull
  public final TextInputLayout madd1Error;

  @NonNull
  public final TextInputLayout madd2Error;

  @NonNull
  public final TextInputLayout mailError;

  /**
   * The three radio buttons and rgRG each come from their own search of the root's descendants.
   * The binding does not record whether the buttons sit inside that group.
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

  /**
   * This ScrollView is a descendant of the root, not the root itself. Callers that need the outer
   * container should use getRoot.
   */
  @NonNull
  public final ScrollView svScroll;

  @NonNull
  public final SwitchCompat swapplicableinapplicable;

  @NonNull
  public final SwitchCompat swhotcold;

  @NonNull
  public final SwitchCompat swpov;

  @NonNull
  public final TextView tvdoctitle;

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
   * The parameters are positional and many share a type (there are eighteen EditText parameters
   * alone). If two arguments of the same type are swapped in the call inside bind, the code still
   * compiles but the fields point at the wrong widgets. The argument order in that call must
   * therefore match this list exactly.
   */
  private FragmentHar1Binding(@NonNull RelativeLayout rootView, @NonNull CheckBox cbsignmi,
      @NonNull CheckBox cbsignpass, @NonNull TextInputLayout chekError,
      @NonNull TextInputLayout cityError, @NonNull TextInputLayout diapError,
      @NonNull TextInputLayout duError, @NonNull EditText etchek, @NonNull EditText etcity,
      @NonNull EditText etdiap, @NonNull EditText etdu, @NonNull EditText etflat,
      @NonNull EditText ethome, @NonNull EditText etkomm, @NonNull EditText etmadd1,
      @NonNull EditText etmadd2, @NonNull EditText etmail, @NonNull EditText etreasons,
      @NonNull EditText etsinglemanufacturenum, @NonNull EditText etsinglemodification,
      @NonNull EditText etstickernum, @NonNull EditText etstreet, @NonNull EditText etvaliddate,
      @NonNull EditText etvlad, @NonNull EditText etvrfdate, @NonNull TextInputLayout flatError,
      @NonNull TextInputLayout homeError, @NonNull ImageButton ibNav, @NonNull ImageButton ibQR,
      @NonNull TextInputLayout kommError, @NonNull TextInputLayout madd1Error,
      @NonNull TextInputLayout madd2Error, @NonNull TextInputLayout mailError,
      @NonNull AppCompatRadioButton rbA, @NonNull AppCompatRadioButton rbB,
      @NonNull AppCompatRadioButton rbC, @NonNull TextInputLayout reasonsError,
      @NonNull RadioGroup rgRG, @NonNull TextInputLayout singlemanufacturenumError,
      @NonNull TextInputLayout singlemodificationError, @NonNull Spinner spdoctitle,
      @NonNull Spinner spsinglemanufactureyear, @NonNull TextInputLayout stickernumError,
      @NonNull TextInputLayout streetError, @NonNull ScrollView svScroll,
      @NonNull SwitchCompat swapplicableinapplicable, @NonNull SwitchCompat swhotcold,
      @NonNull SwitchCompat swpov, @NonNull TextView tvdoctitle,
      @NonNull TextView tvsinglemanufactureyear, @NonNull TextView tvsinglemitypenumber,
      @NonNull TextView tvsinglemitypenumberopis, @NonNull TextInputLayout validdateError,
      @NonNull TextInputLayout vladError, @NonNull TextInputLayout vrfdateError) {
    // Nothing is checked here: the parameters are stored as given. bind's null checks ensure that
    // no null reaches these assignments.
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
    this.ibNav = ibNav;
    this.ibQR = ibQR;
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

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHar1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHar1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when the caller asks for attachment. If it
    // attached, inflate would return the parent instead of the layout's root, and bind would then
    // search and cast the wrong view. The parent is still passed so that the root's LayoutParams
    // are created to suit that parent.
    View root = inflater.inflate(R.layout.fragment_har1, parent, false);
    if (attachToParent) {
      // Attaching by hand after inflation gives the same result as letting the inflater attach,
      // but keeps root pointing at the layout's own top view.
      parent.addView(root);
    }
    // Any failure in bind happens after the optional addView, so a caller that asked for
    // attachment may already have the view added to parent when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static FragmentHar1Binding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported below.
    int id;
    // Before each lookup, id is set to the value being searched for. After a break, it therefore
    // holds exactly the id that failed. The only other way out of the block is the return
    // statement, so the code after the block runs only on failure.
    missingId: {
      // Lookups run in the order listed and stop at the first miss. For example, if both etcity
      // and swpov are absent from the layout, the break happens at etcity and only that name
      // appears in the error.
      id = R.id.cbsignmi;
      CheckBox cbsignmi = ViewBindings.findChildViewById(rootView, id);
      if (cbsignmi == null) {
        break missingId;
      }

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

      // Both image buttons are required like every other field. A layout variant without ibNav
      // fails here, before ibQR is even searched for.
      id = R.id.ibNav;
      ImageButton ibNav = ViewBindings.findChildViewById(rootView, id);
      if (ibNav == null) {
        break missingId;
      }

      id = R.id.ibQR;
      ImageButton ibQR = ViewBindings.findChildViewById(rootView, id);
      if (ibQR == null) {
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

      // rgRG is found directly under the root, not through the radio buttons found just above.
      // Each lookup is independent of the ones before it.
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

      // The ScrollView is fetched by id like any other child. Views nested inside it are still
      // found by the earlier lookups, because the search covers all descendants of the root.
      id = R.id.svScroll;
      ScrollView svScroll = ViewBindings.findChildViewById(rootView, id);
      if (svScroll == null) {
        break missingId;
      }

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

      // This is the last required id. Reaching the next statement means every lookup in the block
      // returned a non-null view.
      id = R.id.vrfdateError;
      TextInputLayout vrfdateError = ViewBindings.findChildViewById(rootView, id);
      if (vrfdateError == null) {
        break missingId;
      }

      // The cast assumes the layout's top view is a RelativeLayout. Any other root type throws a
      // ClassCastException here, and nothing in this method catches it. The argument list follows
      // the constructor's parameter order one for one.
      return new FragmentHar1Binding((RelativeLayout) rootView, cbsignmi, cbsignpass, chekError,
          cityError, diapError, duError, etchek, etcity, etdiap, etdu, etflat, ethome, etkomm,
          etmadd1, etmadd2, etmail, etreasons, etsinglemanufacturenum, etsinglemodification,
          etstickernum, etstreet, etvaliddate, etvlad, etvrfdate, flatError, homeError, ibNav, ibQR,
          kommError, madd1Error, madd2Error, mailError, rbA, rbB, rbC, reasonsError, rgRG,
          singlemanufacturenumError, singlemodificationError, spdoctitle, spsinglemanufactureyear,
          stickernumError, streetError, svScroll, swapplicableinapplicable, swhotcold, swpov,
          tvdoctitle, tvsinglemanufactureyear, tvsinglemitypenumber, tvsinglemitypenumberopis,
          validdateError, vladError, vrfdateError);
    }
    // getResourceName turns the numeric id back into its full resource name (package, type and
    // entry). This makes the message readable without looking up the raw number in R.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is built with concat from the fixed prefix and the resolved name. The exception
    // type is NullPointerException, so callers that catch only ClassCastException or resource
    // exceptions will not intercept this failure.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
