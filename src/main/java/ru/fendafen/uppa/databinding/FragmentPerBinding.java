/*
 * Binds the views of the fragment_per layout, a RelativeLayout root holding a RecyclerView, a
 * Spinner and a TextView, into final fields. Either inflate overload passes the new view tree to
 * bind. bind resolves each child by id and builds the holder only if all three exist, so a built
 * instance never has a null field; getRoot then returns the root for the caller to display.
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

public final class FragmentPerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView idRVPoverkaper;

  @NonNull
  public final Spinner spper;

  @NonNull
  public final TextView tvper;

  private FragmentPerBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView idRVPoverkaper, @NonNull Spinner spper, @NonNull TextView tvper) {
    this.rootView = rootView;
    this.idRVPoverkaper = idRVPoverkaper;
    this.spper = spper;
    this.tvper = tvper;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so parent only supplies layout params for the root.
    // Attaching is done by hand below, and attachToParent true with a null parent fails at addView
    // with a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_per, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPerBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // The id variable is set before each lookup, so when a break leaves this block it still holds
    // the id of the view that was not found.
    missingId: {
      id = R.id.idRVPoverkaper;
      RecyclerView idRVPoverkaper = ViewBindings.findChildViewById(rootView, id);
      if (idRVPoverkaper == null) {
        break missingId;
      }

      id = R.id.spper;
      Spinner spper = ViewBindings.findChildViewById(rootView, id);
      if (spper == null) {
        break missingId;
      }

      id = R.id.tvper;
      TextView tvper = ViewBindings.findChildViewById(rootView, id);
      if (tvper == null) {
        break missingId;
      }

      // The cast needs the layout root itself to be a RelativeLayout; otherwise a
      // ClassCastException is thrown even though all three children were found.
      return new FragmentPerBinding((RelativeLayout) rootView, idRVPoverkaper, spper, tvper);
    }
    // getResourceName turns the numeric id into a name of the form package:id/entry, for example
    // ending in id/spper when the Spinner is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
