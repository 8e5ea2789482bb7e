/*
 * Binds the fragment_csp_pin layout, whose NestedScrollView root holds two text input layouts with
 * their edit fields and two message views. Both inflate overloads funnel into bind, which looks up
 * six children by id and fails fast with a NullPointerException naming the first one absent. The
 * root is stored both as the private root and as the public scrollView field, so the two always
 * refer to the same view.
 */
package ru.alrotia.JCSP.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.alrotia.JCSP.R;

public final class FragmentCspPinBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextInputEditText etConfirmPinField;

  @NonNull
  public final TextInputEditText etPinField;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextInputLayout tilConfirmPin;

  @NonNull
  public final TextInputLayout tilPin;

  @NonNull
  public final TextView tvAddMessage;

  @NonNull
  public final TextView tvPinMessage;

  /**
   * This constructor is private and reached only from bind after all six lookups succeed, so every
   * field is non-null once built.
   */
  private FragmentCspPinBinding(@NonNull NestedScrollView rootView,
      @NonNull TextInputEditText etConfirmPinField, @NonNull TextInputEditText etPinField,
      @NonNull NestedScrollView scrollView, @NonNull TextInputLayout tilConfirmPin,
      @NonNull TextInputLayout tilPin, @NonNull TextView tvAddMessage,
      @NonNull TextView tvPinMessage) {
    this.rootView = rootView;
    this.etConfirmPinField = etConfirmPinField;
    this.etPinField = etPinField;
    this.scrollView = scrollView;
    this.tilConfirmPin = tilConfirmPin;
    this.tilPin = tilPin;
    this.tvAddMessage = tvAddMessage;
    this.tvPinMessage = tvPinMessage;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCspPinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCspPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the view afterwards means parent must be non-null
    // whenever attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.fragment_csp_pin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCspPinBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each step records id before its lookup, so after a break the variable holds exactly the id
    // that was not found; if tilPin is absent, id equals R.id.tilPin when control leaves the
    // block.
    missingId: {
      id = R.id.etConfirmPinField;
      TextInputEditText etConfirmPinField = ViewBindings.findChildViewById(rootView, id);
      if (etConfirmPinField == null) {
        break missingId;
      }

      id = R.id.etPinField;
      TextInputEditText etPinField = ViewBindings.findChildViewById(rootView, id);
      if (etPinField == null) {
        break missingId;
      }

      // This is a cast rather than a lookup, because the root is the scroll view; a root of
      // another type throws ClassCastException here instead of the missing-view error.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      id = R.id.tilConfirmPin;
      TextInputLayout tilConfirmPin = ViewBindings.findChildViewById(rootView, id);
      if (tilConfirmPin == null) {
        break missingId;
      }

      id = R.id.tilPin;
      TextInputLayout tilPin = ViewBindings.findChildViewById(rootView, id);
      if (tilPin == null) {
        break missingId;
      }

      id = R.id.tvAddMessage;
      TextView tvAddMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvAddMessage == null) {
        break missingId;
      }

      id = R.id.tvPinMessage;
      TextView tvPinMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvPinMessage == null) {
        break missingId;
      }

      return new FragmentCspPinBinding((NestedScrollView) rootView, etConfirmPinField, etPinField,
          scrollView, tilConfirmPin, tilPin, tvAddMessage, tvPinMessage);
    }
    // Converts the numeric id to its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
