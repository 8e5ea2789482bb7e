/*
 * Binds the fragment_request layout, a ConstraintLayout root with an ImageButton and a
 * RecyclerView, into final fields. Both inflate overloads pass the new view to bind. bind looks up
 * the two children by id and builds the holder only when both exist; otherwise it throws an
 * exception naming the missing id.
 */
package ru.fendafen.uppa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.fendafen.uppa.R;

public final class FragmentRequestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton ibnewreq;

  @NonNull
  public final RecyclerView recyclerViewRequests;

  private FragmentRequestBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton ibnewreq, @NonNull RecyclerView recyclerViewRequests) {
    this.rootView = rootView;
    this.ibnewreq = ibnewreq;
    this.recyclerViewRequests = recyclerViewRequests;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; parent only lends layout params for the root. A true
    // attachToParent adds the root afterwards and requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRequestBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Example: when ibnewreq exists but recyclerViewRequests does not, id is left as
    // R.id.recyclerViewRequests and the throw below names it.
    missingId: {
      id = R.id.ibnewreq;
      ImageButton ibnewreq = ViewBindings.findChildViewById(rootView, id);
      if (ibnewreq == null) {
        break missingId;
      }

      id = R.id.recyclerViewRequests;
      RecyclerView recyclerViewRequests = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewRequests == null) {
        break missingId;
      }

      // The cast needs the root view itself to be a ConstraintLayout, or a ClassCastException is
      // thrown after both lookups succeed.
      return new FragmentRequestBinding((ConstraintLayout) rootView, ibnewreq, recyclerViewRequests);
    }
    // getResourceName yields a name of the form package:id/entry for the message, and throws
    // Resources.NotFoundException for an unknown id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
