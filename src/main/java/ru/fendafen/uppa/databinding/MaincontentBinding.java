/*
 * Binds the maincontent layout, a RelativeLayout root that holds a single BottomNavigationView, so
 * callers get the navigation view without their own lookup.
 */
package ru.fendafen.uppa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import ru.fendafen.uppa.R;

public final class MaincontentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BottomNavigationView bottonnav;

  private MaincontentBinding(@NonNull RelativeLayout rootView,
      @NonNull BottomNavigationView bottonnav) {
    this.rootView = rootView;
    this.bottonnav = bottonnav;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MaincontentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MaincontentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. Attaching, when asked, is done by addView
    // so that bind receives this layout's root.
    View root = inflater.inflate(R.layout.maincontent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MaincontentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.bottonnav;
      // The only required child; if it is absent, the block is left and the method throws with its
      // resource name.
      BottomNavigationView bottonnav = ViewBindings.findChildViewById(rootView, id);
      if (bottonnav == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout, or it throws a
      // ClassCastException.
      return new MaincontentBinding((RelativeLayout) rootView, bottonnav);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
