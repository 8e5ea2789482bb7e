/*
 * Binds the fragment_max layout's RecyclerView, Spinner and TextView to typed fields under a
 * RelativeLayout root. The inflate methods inflate the layout unattached, optionally add it to the
 * given parent, and hand the root to bind. bind throws, naming the first required id it cannot
 * find.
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

public final class FragmentMaxBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView idRVPoverkamax;

  @NonNull
  public final Spinner spmax;

  @NonNull
  public final TextView tvmaxr;

  private FragmentMaxBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView idRVPoverkamax, @NonNull Spinner spmax, @NonNull TextView tvmaxr) {
    this.rootView = rootView;
    this.idRVPoverkamax = idRVPoverkamax;
    this.spmax = spmax;
    this.tvmaxr = tvmaxr;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMaxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMaxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_max, parent, false);
    // A true attachToParent with a null parent fails here, since addView is called on parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMaxBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookup order is idRVPoverkamax, spmax, tvmaxr; if spmax and tvmaxr are both absent, the
      // error names spmax and tvmaxr is never searched for.
      id = R.id.idRVPoverkamax;
      RecyclerView idRVPoverkamax = ViewBindings.findChildViewById(rootView, id);
      if (idRVPoverkamax == null) {
        break missingId;
      }

      id = R.id.spmax;
      Spinner spmax = ViewBindings.findChildViewById(rootView, id);
      if (spmax == null) {
        break missingId;
      }

      id = R.id.tvmaxr;
      TextView tvmaxr = ViewBindings.findChildViewById(rootView, id);
      if (tvmaxr == null) {
        break missingId;
      }

      // Reached only with all three views found; the cast then requires rootView to be a
      // RelativeLayout.
      return new FragmentMaxBinding((RelativeLayout) rootView, idRVPoverkamax, spmax, tvmaxr);
    }
    // getResourceName turns the integer id left by the break into a readable resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
