/*
 * Binds the views of the fragment_har1test layout to typed fields, so callers can reach each
 * widget without their own findViewById calls. A caller gets an instance from one of the inflate
 * methods, which inflate the layout and hand its root to bind. A caller can also call bind
 * directly on a root it already has. bind looks up every required id under that root in a fixed
 * order, then either builds the object from the found views or throws, naming the first id it
 * could not find. Instances hold only final references, so a binding keeps pointing at the views
 * of the one root it was built from.
 */
package ru.fendafen.uppa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;

import ru.fendafen.uppa.R;

/**
 * Instances come only from bind, through the private constructor, so every field of a live binding
 * refers to a view that was found under its root.
 */
public final class FragmentHar1testBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same view object that bind received, cast
   * to CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Filled from the view with id app_ba5r, so the field name and the id are spelled differently.
   */
  @NonNull
  public final AppBarLayout appBa5r;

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

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final ImageButton ibnext;

  @NonNull
  public final ImageButton ibprev;

  @NonNull
  public final TextInputLayout kommError;

  @NonNull
  public final LinearLayout llfirst;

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

  @NonNull
  public final Spinner spsinglemanufactureyear;

  @NonNull
  public final SwitchCompat swhotcold;

  @NonNull
  public final SwitchCompat swpov;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Filled from the view with id toolbar_layout, not from an id spelled like the field.
   */
  @NonNull
  public final CollapsingToolbarLayout toolbarLayout;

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
   * Stores the views that bind found, one parameter per field; it performs no checks of its own,
   * so the non-null guarantee rests on bind having checked each view first.
   */
  private FragmentHar1testBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBa5r,
      @NonNull TextInputLayout diapError, @NonNull TextInputLayout duError,
      @NonNull EditText etdiap, @NonNull EditText etdu, @NonNull EditText etkomm,
      @NonNull EditText etseria, @NonNull EditText etsinglemanufacturenum,
      @NonNull EditText etvaliddate, @NonNull EditText etvlad, @NonNull EditText etvrfdate,
      @NonNull FloatingActionButton fab, @NonNull ImageButton ibnext, @NonNull ImageButton ibprev,
      @NonNull TextInputLayout kommError, @NonNull LinearLayout llfirst,
      @NonNull AppCompatRadioButton rbA, @NonNull AppCompatRadioButton rbB,
      @NonNull AppCompatRadioButton rbC, @NonNull RadioGroup rgRG,
      @NonNull TextInputLayout seriaError, @NonNull TextInputLayout singlemanufacturenumError,
      @NonNull Spinner spsinglemanufactureyear, @NonNull SwitchCompat swhotcold,
      @NonNull SwitchCompat swpov, @NonNull Toolbar toolbar,
      @NonNull CollapsingToolbarLayout toolbarLayout, @NonNull TextView tvsinglemanufactureyear,
      @NonNull TextView tvsinglemitypenumber, @NonNull TextView tvsinglemitypenumberopis,
      @NonNull TextInputLayout validdateError, @NonNull TextInputLayout vladError,
      @NonNull TextInputLayout vrfdateError) {
    this.rootView = rootView;
    this.appBa5r = appBa5r;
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
    this.ibnext = ibnext;
    this.ibprev = ibprev;
    this.kommError = kommError;
    this.llfirst = llfirst;
    this.rbA = rbA;
    this.rbB = rbB;
    this.rbC = rbC;
    this.rgRG = rgRG;
    this.seriaError = seriaError;
    this.singlemanufacturenumError = singlemanufacturenumError;
    this.spsinglemanufactureyear = spsinglemanufactureyear;
    this.swhotcold = swhotcold;
    this.swpov = swpov;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
    this.tvsinglemanufactureyear = tvsinglemanufactureyear;
    this.tvsinglemitypenumber = tvsinglemitypenumber;
    this.tvsinglemitypenumberopis = tvsinglemitypenumberopis;
    this.validdateError = validdateError;
    this.vladError = vladError;
    this.vrfdateError = vrfdateError;
  }

  /**
   * Returns the root as a CoordinatorLayout rather than a plain View, which is valid because bind
   * cast it before building the binding.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the layout root gets no layout params from a container and is
   * not attached anywhere; the caller must add getRoot to a hierarchy itself.
   */
  @NonNull
  public static FragmentHar1testBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHar1testBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only so the inflater can create layout params for the root, and always passes
    // false for attaching. With true, the inflater would return the parent instead of the layout
    // root, which is not the view bind expects.
    View root = inflater.inflate(R.layout.fragment_har1test, parent, false);
    // Attachment happens here instead, so root stays the layout's own top view; calling with
    // attachToParent true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // If a view is missing, bind throws after root has already been added to parent when
    // attachToParent is true.
    return bind(root);
  }

  /**
   * Resolves every required view under rootView, then casts rootView to CoordinatorLayout. A root
   * of another type causes a ClassCastException even when all views are present, and a view
   * inflated from a different layout fails at the first id it lacks.
   */
  @NonNull
  public static FragmentHar1testBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its id kept for the error message.
    int id;
    // The block's normal end is a return, so control reaches the statements after it only through
    // a break, at which point id holds the id that was not found.
    missingId: {
      // Ids are checked in the same order as the fields, so when several views are missing the
      // message names the earliest one. For example, with both etdu and fab absent, the search
      // stops at etdu and fab is never looked up.
      id = R.id.app_ba5r;
      // A null result here means no view with this id was found under rootView, and that null is
      // the only signal used to detect a missing view.
      AppBarLayout appBa5r = ViewBindings.findChildViewById(rootView, id);
      if (appBa5r == null) {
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

      id = R.id.ibnext;
      ImageButton ibnext = ViewBindings.findChildViewById(rootView, id);
      if (ibnext == null) {
        break missingId;
      }

      id = R.id.ibprev;
      ImageButton ibprev = ViewBindings.findChildViewById(rootView, id);
      if (ibprev == null) {
        break missingId;
      }

      id = R.id.kommError;
      TextInputLayout kommError = ViewBindings.findChildViewById(rootView, id);
      if (kommError == null) {
        break missingId;
      }

      id = R.id.llfirst;
      LinearLayout llfirst = ViewBindings.findChildViewById(rootView, id);
      if (llfirst == null) {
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

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      CollapsingToolbarLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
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

      // Reached only when all lookups succeeded, so each local is non-null here, as the @NonNull
      // fields promise.
      return new FragmentHar1testBinding((CoordinatorLayout) rootView, appBa5r, diapError, duError,
          etdiap, etdu, etkomm, etseria, etsinglemanufacturenum, etvaliddate, etvlad, etvrfdate,
          fab, ibnext, ibprev, kommError, llfirst, rbA, rbB, rbC, rgRG, seriaError,
          singlemanufacturenumError, spsinglemanufactureyear, swhotcold, swpov, toolbar,
          toolbarLayout, tvsinglemanufactureyear, tvsinglemitypenumber, tvsinglemitypenumberopis,
          validdateError, vladError, vrfdateError);
    }
    // Turns the numeric id left by the break into its resource name, so the message shows a name
    // ending in id/app_ba5r, for example, instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports a missing view by throwing rather than returning null, so callers never receive a
    // partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
