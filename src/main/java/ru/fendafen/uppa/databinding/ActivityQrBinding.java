/*
 * Gives typed access to the activity_qr layout's camera PreviewView and ibflash button. inflate
 * creates the view tree and hands its root to bind. bind looks up both children by id, camera
 * first. It either returns a holder with both set or throws, naming the first one that is absent.
 * getRoot returns the ConstraintLayout root.
 */
package ru.fendafen.uppa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.fendafen.uppa.R;

public final class ActivityQrBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PreviewView camera;

  @NonNull
  public final ImageButton ibflash;

  private ActivityQrBinding(@NonNull ConstraintLayout rootView, @NonNull PreviewView camera,
      @NonNull ImageButton ibflash) {
    this.rootView = rootView;
    this.camera = camera;
    this.ibflash = ibflash;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQrBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attach step, so the root gets no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that bind receives the layout's own root. When parent
    // is given, it only provides layout params. The attach step below needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_qr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQrBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the id being searched. If ibflash is missing, camera was found, and the
    // exception names ibflash.
    missingId: {
      id = R.id.camera;
      PreviewView camera = ViewBindings.findChildViewById(rootView, id);
      if (camera == null) {
        break missingId;
      }

      id = R.id.ibflash;
      ImageButton ibflash = ViewBindings.findChildViewById(rootView, id);
      if (ibflash == null) {
        break missingId;
      }

      // This succeeds only when the bound root is a ConstraintLayout; any other type throws
      // ClassCastException.
      return new ActivityQrBinding((ConstraintLayout) rootView, camera, ibflash);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
