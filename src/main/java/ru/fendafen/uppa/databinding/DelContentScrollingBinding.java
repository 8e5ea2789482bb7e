/*
 * Binds the del_content_scrolling layout, a CoordinatorLayout holding a form of eight EditText
 * inputs, eight TextInputLayout containers, three AppCompatRadioButton views and a RadioGroup, a
 * Spinner, two SwitchCompat toggles, three TextViews and a FloatingActionButton. inflate creates
 * the tree and passes its root to bind, which resolves all twenty-seven children by ID in one pass
 * and builds the instance only if every lookup succeeds. Code using the screen then reads and
 * writes the widgets through the public final fields, which point at the same views for the life
 * of the binding.
 */
package ru.fendafen.uppa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;

import ru.fendafen.uppa.R;

public final class DelContentScrollingBinding implements ViewBinding {
  /**
   * Private and reached through getRoot, which returns it typed as CoordinatorLayout so callers
   * get the concrete layout type without casting.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * The eight fields ending in Error are TextInputLayout views; bind looks each one up from the
   * root on its own, so it does not depend on how they nest with the et inputs.
   */
  @NonNull
  public final TextInputLayout diapError;

  @NonNull
  public final TextInputLayout duError;

  @NonNull
  public final EditText etdiap;

  @NonNull
  public final EditText etdu;

  @NonNull
  public final EditText etkomm;

  @NonNull
  public final EditText etseria;

  @NonNull
  public final EditText etsinglemanufacturenum;

  @NonNull
  public final EditText etvaliddate;

  @NonNull
  public final EditText etvlad;

  @NonNull
  public final EditText etvrfdate;

  /**
   * The only button-type field in this binding; no click handler is attached here, so the caller
   * must set one.
   */
  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final TextInputLayout kommError;

  /**
   * rbA, rbB and rbC are found from the root, not from inside rgRG, so bind finds them wherever
   * they sit in the tree.
   */
  @NonNull
  public final AppCompatRadioButton rbA;

  @NonNull
  public final AppCompatRadioButton rbB;

  @NonNull
  public final AppCompatRadioButton rbC;

  @NonNull
  public final RadioGroup rgRG;

  @NonNull
  public final TextInputLayout seriaError;

  @NonNull
  public final TextInputLayout singlemanufacturenumError;

  /**
   * Only the view reference is stored; no adapter, entries or listener are attached here.
   */
  @NonNull
  public final Spinner spsinglemanufactureyear;

  /**
   * Both SwitchCompat fields start in whatever state the layout gives them, since bind changes
   * nothing on any view.
   */
  @NonNull
  public final SwitchCompat swhotcold;

  @NonNull
  public final SwitchCompat swpov;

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
   * Private, so instances come only from bind, which passes a non-null view for every parameter;
   * the parameters follow the same order as the lookups in bind.
   */
  private DelContentScrollingBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextInputLayout diapError, @NonNull TextInputLayout duError,
      @NonNull EditText etdiap, @NonNull EditText etdu, @NonNull EditText etkomm,
      @NonNull EditText etseria, @NonNull EditText etsinglemanufacturenum,
      @NonNull EditText etvaliddate, @NonNull EditText etvlad, @NonNull EditText etvrfdate,
      @NonNull FloatingActionButton fab, @NonNull TextInputLayout kommError,
      @NonNull AppCompatRadioButton rbA, @NonNull AppCompatRadioButton rbB,
      @NonNull AppCompatRadioButton rbC, @NonNull RadioGroup rgRG,
      @NonNull TextInputLayout seriaError, @NonNull TextInputLayout singlemanufacturenumError,
      @NonNull Spinner spsinglemanufactureyear, @NonNull SwitchCompat swhotcold,
      @NonNull SwitchCompat swpov, @NonNull TextView tvsinglemanufactureyear,
      @NonNull TextView tvsinglemitypenumber, @NonNull TextView tvsinglemitypenumberopis,
      @NonNull TextInputLayout validdateError, @NonNull TextInputLayout vladError,
      @NonNull TextInputLayout vrfdateError) {
    this.rootView = rootView;
    this.diapError = diapError;
    this.duError = duError;
    this.etdiap = etdiap;
    this.etdu = etdu;
    this.etkomm = etkomm;
    this.etseria = etseria;
    this.etsinglemanufacturenum = etsinglemanufacturenum;
    this.etvaliddate = etvaliddate;
    this.etvlad = etvlad;
    this.etvrfdate = etvrfdate;
    this.fab = fab;
    this.kommError = kommError;
    this.rbA = rbA;
    this.rbB = rbB;
    this.rbC = rbC;
    this.rgRG = rgRG;
    this.seriaError = seriaError;
    this.singlemanufacturenumError = singlemanufacturenumError;
    this.spsinglemanufactureyear = spsinglemanufactureyear;
    this.swhotcold = swhotcold;
    this.swpov = swpov;
    this.tvsinglemanufactureyear = tvsinglemanufactureyear;
    this.tvsinglemitypenumber = tvsinglemitypenumber;
    this.tvsinglemitypenumberopis = tvsinglemitypenumberopis;
    this.validdateError = validdateError;
    this.vladError = vladError;
    this.vrfdateError = vrfdateError;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DelContentScrollingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no container layout params and stays detached until the caller
    // adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DelContentScrollingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params; attaching happens by hand below, so
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.del_content_scrolling, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DelContentScrollingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step assigns id before looking up the view, so a break leaves id holding the first
    // missing child. Example: if every view up to etseria is found but etsinglemanufacturenum is
    // absent, id is R.id.etsinglemanufacturenum, the remaining twenty-one lookups are skipped, and
    // only that name reaches the message.
    missingId: {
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

      id = R.id.etkomm;
      EditText etkomm = ViewBindings.findChildViewById(rootView, id);
      if (etkomm == null) {
        break missingId;
      }

      id = R.id.etseria;
      EditText etseria = ViewBindings.findChildViewById(rootView, id);
      if (etseria == null) {
        break missingId;
      }

      id = R.id.etsinglemanufacturenum;
      EditText etsinglemanufacturenum = ViewBindings.findChildViewById(rootView, id);
      if (etsinglemanufacturenum == null) {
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

      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.kommError;
      TextInputLayout kommError = ViewBindings.findChildViewById(rootView, id);
      if (kommError == null) {
        break missingId;
      }

      // The three radio buttons are checked one by one like every other view; a missing rbB is
      // reported even when rbA was found.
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

      // rgRG is resolved after the radio buttons, so when both a button and the group are missing
      // the button is the one named.
      id = R.id.rgRG;
      RadioGroup rgRG = ViewBindings.findChildViewById(rootView, id);
      if (rgRG == null) {
        break missingId;
      }

      id = R.id.seriaError;
      TextInputLayout seriaError = ViewBindings.findChildViewById(rootView, id);
      if (seriaError == null) {
        break missingId;
      }

      id = R.id.singlemanufacturenumError;
      TextInputLayout singlemanufacturenumError = ViewBindings.findChildViewById(rootView, id);
      if (singlemanufacturenumError == null) {
        break missingId;
      }

      id = R.id.spsinglemanufactureyear;
      Spinner spsinglemanufactureyear = ViewBindings.findChildViewById(rootView, id);
      if (spsinglemanufactureyear == null) {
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

      id = R.id.vrfdateError;
      TextInputLayout vrfdateError = ViewBindings.findChildViewById(rootView, id);
      if (vrfdateError == null) {
        break missingId;
      }

      // Reached only when all twenty-seven lookups returned non-null; the cast requires the root
      // to be a CoordinatorLayout and throws ClassCastException otherwise.
      return new DelContentScrollingBinding((CoordinatorLayout) rootView, diapError, duError,
          etdiap, etdu, etkomm, etseria, etsinglemanufacturenum, etvaliddate, etvlad, etvrfdate,
          fab, kommError, rbA, rbB, rbC, rgRG, seriaError, singlemanufacturenumError,
          spsinglemanufactureyear, swhotcold, swpov, tvsinglemanufactureyear, tvsinglemitypenumber,
          tvsinglemitypenumberopis, validdateError, vladError, vrfdateError);
    }
    // getResourceName turns the numeric ID into its full package:type/name form, so the message
    // points at the layout entry rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
