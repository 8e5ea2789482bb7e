/*
 * Binds the activity_cfadd layout: a RelativeLayout root holding an error layout, two buttons, an
 * image button, a RotateZoomImageView, a LinearLayout, an ImageView and a text field. inflate
 * inflates the layout and calls bind. bind looks up eight children by id and treats the root
 * itself as the playground view. It then either returns a full binding or throws, naming the first
 * id it could not find.
 */
package ru.fendafen.uppa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.easystudio.rotateimageview.RotateZoomImageView;
import com.google.android.material.textfield.TextInputLayout;

import ru.fendafen.uppa.R;

@SuppressWarnings("all")
public final class ActivityCfaddBinding implements ViewBinding {
  /**
   * rootView and playground refer to the same RelativeLayout, because bind casts the one root view
   * for both.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextInputLayout EditPokError;

  @NonNull
  public final Button bAddcf;

  @NonNull
  public final Button bBadphoto;

  @NonNull
  public final ImageButton ibflash;

  @NonNull
  public final RotateZoomImageView ivCfdata;

  @NonNull
  public final LinearLayout llprev;

  @NonNull
  public final RelativeLayout playground;

  @NonNull
  public final ImageView preview;

  @NonNull
  public final EditText spEditPok;

  /**
   * Private; bind is its only caller and passes the root plus all nine views, none of them null.
   */
  private ActivityCfaddBinding(@NonNull RelativeLayout rootView,
      @NonNull TextInputLayout EditPokError, @NonNull Button bAddcf, @NonNull Button bBadphoto,
      @NonNull ImageButton ibflash, @NonNull RotateZoomImageView ivCfdata,
      @NonNull LinearLayout llprev, @NonNull RelativeLayout playground, @NonNull ImageView preview,
      @NonNull EditText spEditPok) {
    this.rootView = rootView;
    this.EditPokError = EditPokError;
    this.bAddcf = bAddcf;
    this.bBadphoto = bBadphoto;
    this.ibflash = ibflash;
    this.ivCfdata = ivCfdata;
    this.llprev = llprev;
    this.playground = playground;
    this.preview = preview;
    this.spEditPok = spEditPok;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCfaddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCfaddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters. The root is attached by hand below when
    // attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_cfadd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCfaddBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in field order and the first null ends the block. If ivCfdata and preview were
    // both missing, only ivCfdata would be named.
    missingId: {
      id = R.id.EditPokError;
      TextInputLayout EditPokError = ViewBindings.findChildViewById(rootView, id);
      if (EditPokError == null) {
        break missingId;
      }

      id = R.id.bAddcf;
      Button bAddcf = ViewBindings.findChildViewById(rootView, id);
      if (bAddcf == null) {
        break missingId;
      }

      id = R.id.bBadphoto;
      Button bBadphoto = ViewBindings.findChildViewById(rootView, id);
      if (bBadphoto == null) {
        break missingId;
      }

      id = R.id.ibflash;
      ImageButton ibflash = ViewBindings.findChildViewById(rootView, id);
      if (ibflash == null) {
        break missingId;
      }

      id = R.id.ivCfdata;
      RotateZoomImageView ivCfdata = ViewBindings.findChildViewById(rootView, id);
      if (ivCfdata == null) {
        break missingId;
      }

      id = R.id.llprev;
      LinearLayout llprev = ViewBindings.findChildViewById(rootView, id);
      if (llprev == null) {
        break missingId;
      }

      // playground is the root itself, so it needs no lookup and no null check. The cast throws
      // ClassCastException if the root is not a RelativeLayout.
      RelativeLayout playground = (RelativeLayout) rootView;

      id = R.id.preview;
      ImageView preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      id = R.id.spEditPok;
      EditText spEditPok = ViewBindings.findChildViewById(rootView, id);
      if (spEditPok == null) {
        break missingId;
      }

      // The same object that went in as playground is passed again as the root.
      return new ActivityCfaddBinding((RelativeLayout) rootView, EditPokError, bAddcf, bBadphoto,
          ibflash, ivCfdata, llprev, playground, preview, spEditPok);
    }
    // Reached only after a break. The resource name of the last id tried makes the exception
    // message point at the view that is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
