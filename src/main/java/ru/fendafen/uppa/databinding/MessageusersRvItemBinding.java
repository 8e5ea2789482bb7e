/*
 * Binds the item layout whose root is a CardView to typed references for three TextViews and a
 * LinearLayout. Both inflate overloads hand the new view to bind, which finds each child by id and
 * only then calls the private constructor. As a result, an instance holds all four views or is
 * never created. The card itself is kept privately and reached through getRoot.
 */
package ru.fendafen.uppa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.fendafen.uppa.R;

public final class MessageusersRvItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView idfam;

  @NonNull
  public final LinearLayout idllUser;

  @NonNull
  public final TextView idname;

  @NonNull
  public final TextView idtyp;

  private MessageusersRvItemBinding(@NonNull CardView rootView, @NonNull TextView idfam,
      @NonNull LinearLayout idllUser, @NonNull TextView idname, @NonNull TextView idtyp) {
    this.rootView = rootView;
    this.idfam = idfam;
    this.idllUser = idllUser;
    this.idname = idname;
    this.idtyp = idtyp;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageusersRvItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the item gets no layout params from a container and stays detached
    // until a caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageusersRvItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the parent only supplies layout params here;
    // attachment happens in the next step, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.messageusers_rv_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageusersRvItemBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block; its id goes into the exception message.
    int id;
    missingId: {
      id = R.id.idfam;
      TextView idfam = ViewBindings.findChildViewById(rootView, id);
      if (idfam == null) {
        break missingId;
      }

      id = R.id.idllUser;
      LinearLayout idllUser = ViewBindings.findChildViewById(rootView, id);
      if (idllUser == null) {
        break missingId;
      }

      id = R.id.idname;
      TextView idname = ViewBindings.findChildViewById(rootView, id);
      if (idname == null) {
        break missingId;
      }

      id = R.id.idtyp;
      TextView idtyp = ViewBindings.findChildViewById(rootView, id);
      if (idtyp == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a CardView; any other root type fails here with
      // ClassCastException.
      return new MessageusersRvItemBinding((CardView) rootView, idfam, idllUser, idname, idtyp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
