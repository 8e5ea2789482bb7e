/*
 * Binds the fragment_message layout's RecyclerView and TextInputLayout to typed fields under a
 * ConstraintLayout root. inflate produces the root and passes it to bind, which looks up both ids
 * in turn. bind then either builds the binding or throws a NullPointerException naming the first
 * absent id.
 */
package ru.fendafen.uppa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import ru.fendafen.uppa.R;

/**
 * Unlike the other bindings in these files, its root type is ConstraintLayout, so bind accepts
 * only a root of that type.
 */
public final class FragmentMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView idRVMessageUsers;

  @NonNull
  public final TextInputLayout messageError;

  private FragmentMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView idRVMessageUsers, @NonNull TextInputLayout messageError) {
    this.rootView = rootView;
    this.idRVMessageUsers = idRVMessageUsers;
    this.messageError = messageError;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_message, parent, false);
    // Attaching after inflating keeps root as the layout's own view for bind; a null parent with
    // attachToParent true makes addView throw.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMessageBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // If idRVMessageUsers is absent, messageError is never looked up and the message names
      // idRVMessageUsers.
      id = R.id.idRVMessageUsers;
      RecyclerView idRVMessageUsers = ViewBindings.findChildViewById(rootView, id);
      if (idRVMessageUsers == null) {
        break missingId;
      }

      id = R.id.messageError;
      TextInputLayout messageError = ViewBindings.findChildViewById(rootView, id);
      if (messageError == null) {
        break missingId;
      }

      // Both lookups succeeded here; the cast still throws ClassCastException if rootView is not a
      // ConstraintLayout.
      return new FragmentMessageBinding((ConstraintLayout) rootView, idRVMessageUsers,
          messageError);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
