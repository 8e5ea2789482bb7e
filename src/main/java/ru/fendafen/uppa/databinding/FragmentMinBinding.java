/*
 * Binds the fragment_min layout's RecyclerView, Spinner and TextView to typed fields under a
 * RelativeLayout root. Callers inflate through the static inflate methods or call bind on an
 * existing root. bind looks up each id in field order and throws, naming the first missing one.
 */
package ru.fendafen.uppa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.fendafen.uppa.R;

/**
 * The private constructor is reached only from bind after all three lookups, so no field of an
 * instance is null.
 */
public final class FragmentMinBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView idRVPoverkamin;

  @NonNull
  public final Spinner spmin;

  @NonNull
  public final TextView tvmin;

  private FragmentMinBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView idRVPoverkamin, @NonNull Spinner spmin, @NonNull TextView tvmin) {
    this.rootView = rootView;
    this.idRVPoverkamin = idRVPoverkamin;
    this.spmin = spmin;
    this.tvmin = tvmin;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_min, parent, false);
    // Requires a non-null parent when attachToParent is true; inflating with false first keeps
    // root, rather than parent, as the view bind searches and casts.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMinBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // With spmin missing, id ends as R.id.spmin and tvmin is not searched for.
      id = R.id.idRVPoverkamin;
      RecyclerView idRVPoverkamin = ViewBindings.findChildViewById(rootView, id);
      if (idRVPoverkamin == null) {
        break missingId;
      }

      id = R.id.spmin;
      Spinner spmin = ViewBindings.findChildViewById(rootView, id);
      if (spmin == null) {
        break missingId;
      }

      id = R.id.tvmin;
      TextView tvmin = ViewBindings.findChildViewById(rootView, id);
      if (tvmin == null) {
        break missingId;
      }

      return new FragmentMinBinding((RelativeLayout) rootView, idRVPoverkamin, spmin, tvmin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported by throwing, never by a null return, so callers get either a full
    // binding or an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
