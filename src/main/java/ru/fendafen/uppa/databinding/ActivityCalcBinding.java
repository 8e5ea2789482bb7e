/*
 * Binds the activity_calc layout, whose root is a RelativeLayout, to typed fields for its buttons,
 * text fields, error layouts, spinner, scroll view, switch and title text. inflate inflates the
 * layout and hands the root to bind. bind looks up every child by id in a fixed order and either
 * builds the binding through the private constructor or throws, naming the first id it could not
 * find. The fields are final and set once, so a binding reflects the view tree as it was at bind
 * time.
 */
package ru.fendafen.uppa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import ru.fendafen.uppa.R;

@SuppressWarnings("all")
public final class ActivityCalcBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same view that was given to bind, cast to RelativeLayout, so a
   * root of another type fails with ClassCastException inside bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The public fields below are filled only from successful lookups in bind, so each one is
   * non-null for the life of the binding.
   */
  @NonNull
  public final Button bRasch;

  @NonNull
  public final Button bSend;

  @NonNull
  public final EditText etinfl;

  @NonNull
  public final EditText etmail;

  @NonNull
  public final EditText etmax;

  @NonNull
  public final EditText etmaxsum;

  @NonNull
  public final EditText etmin;

  @NonNull
  public final EditText etminsum;

  @NonNull
  public final EditText etper;

  @NonNull
  public final EditText etpersum;

  @NonNull
  public final EditText etrashod;

  @NonNull
  public final EditText etsred;

  @NonNull
  public final EditText etstoim;

  /**
   * Each of the eleven TextInputLayout fields is looked up by its own id. bind does not check how
   * it relates to any of the EditText fields.
   */
  @NonNull
  public final TextInputLayout inflError;

  @NonNull
  public final TextInputLayout mailError;

  @NonNull
  public final TextInputLayout maxError;

  @NonNull
  public final TextInputLayout maxsumError;

  @NonNull
  public final TextInputLayout minError;

  @NonNull
  public final TextInputLayout minsumError;

  @NonNull
  public final TextInputLayout perError;

  @NonNull
  public final TextInputLayout persumError;

  @NonNull
  public final TextInputLayout rashodError;

  @NonNull
  public final Spinner sppereplata;

  @NonNull
  public final TextInputLayout sredError;

  @NonNull
  public final TextInputLayout stoimError;

  @NonNull
  public final ScrollView svScroll;

  @NonNull
  public final SwitchCompat swhotcold;

  @NonNull
  public final TextView tvdoctitle;

  /**
   * Private and called only from bind with all 28 looked-up views. The argument order must match
   * the field list exactly, because many parameters share a type and a swap would still compile.
   */
  private ActivityCalcBinding(@NonNull RelativeLayout rootView, @NonNull Button bRasch,
      @NonNull Button bSend, @NonNull EditText etinfl, @NonNull EditText etmail,
      @NonNull EditText etmax, @NonNull EditText etmaxsum, @NonNull EditText etmin,
      @NonNull EditText etminsum, @NonNull EditText etper, @NonNull EditText etpersum,
      @NonNull EditText etrashod, @NonNull EditText etsred, @NonNull EditText etstoim,
      @NonNull TextInputLayout inflError, @NonNull TextInputLayout mailError,
      @NonNull TextInputLayout maxError, @NonNull TextInputLayout maxsumError,
      @NonNull TextInputLayout minError, @NonNull TextInputLayout minsumError,
      @NonNull TextInputLayout perError, @NonNull TextInputLayout persumError,
      @NonNull TextInputLayout rashodError, @NonNull Spinner sppereplata,
      @NonNull TextInputLayout sredError, @NonNull TextInputLayout stoimError,
      @NonNull ScrollView svScroll, @NonNull SwitchCompat swhotcold, @NonNull TextView tvdoctitle) {
    this.rootView = rootView;
    this.bRasch = bRasch;
    this.bSend = bSend;
    this.etinfl = etinfl;
    this.etmail = etmail;
    this.etmax = etmax;
    this.etmaxsum = etmaxsum;
    this.etmin = etmin;
    this.etminsum = etminsum;
    this.etper = etper;
    this.etpersum = etpersum;
    this.etrashod = etrashod;
    this.etsred = etsred;
    this.etstoim = etstoim;
    this.inflError = inflError;
    this.mailError = mailError;
    this.maxError = maxError;
    this.maxsumError = maxsumError;
    this.minError = minError;
    this.minsumError = minsumError;
    this.perError = perError;
    this.persumError = persumError;
    this.rashodError = rashodError;
    this.sppereplata = sppereplata;
    this.sredError = sredError;
    this.stoimError = stoimError;
    this.svScroll = svScroll;
    this.swhotcold = swhotcold;
    this.tvdoctitle = tvdoctitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCalcBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCalcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent together with false lets the inflater give the root layout parameters for
    // that parent without adding it. The add is done by hand below, and only when asked.
    View root = inflater.inflate(R.layout.activity_calc, parent, false);
    // With attachToParent true the parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind does all the lookups here, so a layout missing any required id fails at inflate time
    // rather than when a field is first used.
    return bind(root);
  }

  @NonNull
  public static ActivityCalcBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The 28 lookups run in a fixed order, and the first null stops the rest. If both etmail and
    // etmax are missing, id still holds R.id.etmail when the block is left, so only that name is
    // reported.
    missingId: {
      id = R.id.bRasch;
      // findChildViewById is generic and returns the view through an unchecked cast. A view that
      // has this id but a different class therefore fails here with ClassCastException instead of
      // coming back as null.
      Button bRasch = ViewBindings.findChildViewById(rootView, id);
      if (bRasch == null) {
        break missingId;
      }

      id = R.id.bSend;
      Button bSend = ViewBindings.findChildViewById(rootView, id);
      if (bSend == null) {
        break missingId;
      }

      id = R.id.etinfl;
      EditText etinfl = ViewBindings.findChildViewById(rootView, id);
      if (etinfl == null) {
        break missingId;
      }

      id = R.id.etmail;
      EditText etmail = ViewBindings.findChildViewById(rootView, id);
      if (etmail == null) {
        break missingId;
      }

      id = R.id.etmax;
      EditText etmax = ViewBindings.findChildViewById(rootView, id);
      if (etmax == null) {
        break missingId;
      }

      id = R.id.etmaxsum;
      EditText etmaxsum = ViewBindings.findChildViewById(rootView, id);
      if (etmaxsum == null) {
        break missingId;
      }

      id = R.id.etmin;
      EditText etmin = ViewBindings.findChildViewById(rootView, id);
      if (etmin == null) {
        break missingId;
      }

      id = R.id.etminsum;
      EditText etminsum = ViewBindings.findChildViewById(rootView, id);
      if (etminsum == null) {
        break missingId;
      }

      id = R.id.etper;
      EditText etper = ViewBindings.findChildViewById(rootView, id);
      if (etper == null) {
        break missingId;
      }

      id = R.id.etpersum;
      EditText etpersum = ViewBindings.findChildViewById(rootView, id);
      if (etpersum == null) {
        break missingId;
      }

      id = R.id.etrashod;
      EditText etrashod = ViewBindings.findChildViewById(rootView, id);
      if (etrashod == null) {
        break missingId;
      }

      id = R.id.etsred;
      EditText etsred = ViewBindings.findChildViewById(rootView, id);
      if (etsred == null) {
        break missingId;
      }

      id = R.id.etstoim;
      EditText etstoim = ViewBindings.findChildViewById(rootView, id);
      if (etstoim == null) {
        break missingId;
      }

      id = R.id.inflError;
      TextInputLayout inflError = ViewBindings.findChildViewById(rootView, id);
      if (inflError == null) {
        break missingId;
      }

      id = R.id.mailError;
      TextInputLayout mailError = ViewBindings.findChildViewById(rootView, id);
      if (mailError == null) {
        break missingId;
      }

      id = R.id.maxError;
      TextInputLayout maxError = ViewBindings.findChildViewById(rootView, id);
      if (maxError == null) {
        break missingId;
      }

      id = R.id.maxsumError;
      TextInputLayout maxsumError = ViewBindings.findChildViewById(rootView, id);
      if (maxsumError == null) {
        break missingId;
      }

      id = R.id.minError;
      TextInputLayout minError = ViewBindings.findChildViewById(rootView, id);
      if (minError == null) {
        break missingId;
      }

      id = R.id.minsumError;
      TextInputLayout minsumError = ViewBindings.findChildViewById(rootView, id);
      if (minsumError == null) {
        break missingId;
      }

      id = R.id.perError;
      TextInputLayout perError = ViewBindings.findChildViewById(rootView, id);
      if (perError == null) {
        break missingId;
      }

      id = R.id.persumError;
      TextInputLayout persumError = ViewBindings.findChildViewById(rootView, id);
      if (persumError == null) {
        break missingId;
      }

      id = R.id.rashodError;
      TextInputLayout rashodError = ViewBindings.findChildViewById(rootView, id);
      if (rashodError == null) {
        break missingId;
      }

      id = R.id.sppereplata;
      Spinner sppereplata = ViewBindings.findChildViewById(rootView, id);
      if (sppereplata == null) {
        break missingId;
      }

      id = R.id.sredError;
      TextInputLayout sredError = ViewBindings.findChildViewById(rootView, id);
      if (sredError == null) {
        break missingId;
      }

      id = R.id.stoimError;
      TextInputLayout stoimError = ViewBindings.findChildViewById(rootView, id);
      if (stoimError == null) {
        break missingId;
      }

      id = R.id.svScroll;
      ScrollView svScroll = ViewBindings.findChildViewById(rootView, id);
      if (svScroll == null) {
        break missingId;
      }

      id = R.id.swhotcold;
      SwitchCompat swhotcold = ViewBindings.findChildViewById(rootView, id);
      if (swhotcold == null) {
        break missingId;
      }

      id = R.id.tvdoctitle;
      // This is the last lookup, so getting past it means all 28 views exist.
      TextView tvdoctitle = ViewBindings.findChildViewById(rootView, id);
      if (tvdoctitle == null) {
        break missingId;
      }

      // Reached only when every lookup has succeeded. The cast assumes the layout root is a
      // RelativeLayout and throws ClassCastException otherwise.
      return new ActivityCalcBinding((RelativeLayout) rootView, bRasch, bSend, etinfl, etmail,
          etmax, etmaxsum, etmin, etminsum, etper, etpersum, etrashod, etsred, etstoim, inflError,
          mailError, maxError, maxsumError, minError, minsumError, perError, persumError,
          rashodError, sppereplata, sredError, stoimError, svScroll, swhotcold, tvdoctitle);
    }
    // getResourceName turns the numeric id into its full resource name (package, type and entry),
    // so the message names the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is raised instead of returning null, so callers never receive a
    // partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
