/*
 * Binds the activity_view_poverka layout. inflate creates the view tree and passes it to bind,
 * which checks that the RecyclerView with id idRVPoverka exists under the root. bind then wraps
 * the root and that list in one immutable object, and the root serves as both rootView and
 * activityMain.
 */
package ru.fendafen.uppa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.fendafen.uppa.R;

public final class ActivityViewPoverkaBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout activityMain;

  @NonNull
  public final RecyclerView idRVPoverka;

  private ActivityViewPoverkaBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityMain, @NonNull RecyclerView idRVPoverka) {
    this.rootView = rootView;
    this.activityMain = activityMain;
    this.idRVPoverka = idRVPoverka;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityViewPoverkaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityViewPoverkaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the parent supply layout params for the root without
    // attaching it; attaching is done separately, so bind always gets the inflated root and not
    // the parent.
    View root = inflater.inflate(R.layout.activity_view_poverka, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityViewPoverkaBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup, so a root that is not a RelativeLayout fails with
    // ClassCastException rather than with the missing-view error.
    RelativeLayout activityMain = (RelativeLayout) rootView;

    // A missing required view breaks out to the exception below with its id.
    int id;
    missingId: {
      id = R.id.idRVPoverka;
      RecyclerView idRVPoverka = ViewBindings.findChildViewById(rootView, id);
      if (idRVPoverka == null) {
        break missingId;
      }

      return new ActivityViewPoverkaBinding((RelativeLayout) rootView, activityMain, idRVPoverka);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
