/*
 * Binds the fragment_cfp layout, whose root is a RelativeLayout, to seven typed view fields.
 * Either inflate method creates the view tree and passes its root to bind. bind fetches each child
 * by id in a fixed order, and then either builds the object or throws an exception naming the
 * first id it could not find.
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

/**
 * Instances come only from bind, since the constructor is private, so every field is non-null once
 * an instance exists.
 */
public final class FragmentCfpBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button bAddcf;

  /**
   * This is a Material TextInputLayout, not a text field; the editable field is spEditPok, which
   * is held separately.
   */
  @NonNull
  public final TextInputLayout editpokError;

  @NonNull
  public final ImageButton ibflash;

  @NonNull
  public final ImageView ivCfdata;

  @NonNull
  public final EditText spEditPok;

  @NonNull
  public final Spinner spTip;

  @NonNull
  public final TextView textView3;

  /**
   * Only bind calls this, and the views reach it by position, so the argument list in bind must
   * keep this exact order.
   */
  private FragmentCfpBinding(@NonNull RelativeLayout rootView, @NonNull Button bAddcf,
      @NonNull TextInputLayout editpokError, @NonNull ImageButton ibflash,
      @NonNull ImageView ivCfdata, @NonNull EditText spEditPok, @NonNull Spinner spTip,
      @NonNull TextView textView3) {
    this.rootView = rootView;
    this.bAddcf = bAddcf;
    this.editpokError = editpokError;
    this.ibflash = ibflash;
    this.ivCfdata = ivCfdata;
    this.spEditPok = spEditPok;
    this.spTip = spTip;
    this.textView3 = textView3;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCfpBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so root layout params from the XML are not resolved and the view is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCfpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root instead of the parent, and it is
    // added by hand below; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_cfp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCfpBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block; its id is then reported in the exception.
    int id;
    // After any break, id still holds the id whose lookup returned null, and the lookups below run
    // in the same order as the fields.
    missingId: {
      id = R.id.bAddcf;
      Button bAddcf = ViewBindings.findChildViewById(rootView, id);
      if (bAddcf == null) {
        break missingId;
      }

      id = R.id.editpokError;
      TextInputLayout editpokError = ViewBindings.findChildViewById(rootView, id);
      if (editpokError == null) {
        break missingId;
      }

      id = R.id.ibflash;
      ImageButton ibflash = ViewBindings.findChildViewById(rootView, id);
      if (ibflash == null) {
        break missingId;
      }

      id = R.id.ivCfdata;
      ImageView ivCfdata = ViewBindings.findChildViewById(rootView, id);
      if (ivCfdata == null) {
        break missingId;
      }

      id = R.id.spEditPok;
      EditText spEditPok = ViewBindings.findChildViewById(rootView, id);
      if (spEditPok == null) {
        break missingId;
      }

      id = R.id.spTip;
      Spinner spTip = ViewBindings.findChildViewById(rootView, id);
      if (spTip == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      // Reaching this line means all seven lookups succeeded; the RelativeLayout cast throws
      // ClassCastException if bind was given a root of another type.
      return new FragmentCfpBinding((RelativeLayout) rootView, bAddcf, editpokError, ibflash,
          ivCfdata, spEditPok, spTip, textView3);
    }
    // The message carries the full resource name from getResourceName, in the form
    // package:id/entry, which names the layout entry to check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
