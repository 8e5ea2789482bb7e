/*
 * Exposes the activity_select layout's instruction and tSvidreg TextViews and its logincloud,
 * loginfull and loginoflin Buttons as typed fields. Instances come only from bind, called directly
 * or through an inflate overload. bind finds each child by id and throws NullPointerException
 * naming the first absent one. A returned holder therefore has all five fields set. getRoot
 * returns the LinearLayout root.
 */
package ru.fendafen.uppa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.fendafen.uppa.R;

public final class ActivitySelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView instruction;

  @NonNull
  public final Button logincloud;

  @NonNull
  public final Button loginfull;

  @NonNull
  public final Button loginoflin;

  @NonNull
  public final TextView tSvidreg;

  /**
   * Only bind calls this constructor, so an instance exists only after all five lookups have
   * succeeded.
   */
  private ActivitySelectBinding(@NonNull LinearLayout rootView, @NonNull TextView instruction,
      @NonNull Button logincloud, @NonNull Button loginfull, @NonNull Button loginoflin,
      @NonNull TextView tSvidreg) {
    this.rootView = rootView;
    this.instruction = instruction;
    this.logincloud = logincloud;
    this.loginfull = loginfull;
    this.loginoflin = loginoflin;
    this.tSvidreg = tSvidreg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and attachToParent false. The root gets no layout
    // params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed whatever the caller asks for. With true, inflate would return the parent
    // instead of the LinearLayout root, and bind would inspect the wrong view.
    View root = inflater.inflate(R.layout.activity_select, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so a break leaves it naming the missing view. If loginfull is
    // absent, instruction and logincloud were found, and the exception cites loginfull.
    missingId: {
      id = R.id.instruction;
      TextView instruction = ViewBindings.findChildViewById(rootView, id);
      if (instruction == null) {
        break missingId;
      }

      id = R.id.logincloud;
      Button logincloud = ViewBindings.findChildViewById(rootView, id);
      if (logincloud == null) {
        break missingId;
      }

      id = R.id.loginfull;
      Button loginfull = ViewBindings.findChildViewById(rootView, id);
      if (loginfull == null) {
        break missingId;
      }

      id = R.id.loginoflin;
      Button loginoflin = ViewBindings.findChildViewById(rootView, id);
      if (loginoflin == null) {
        break missingId;
      }

      id = R.id.tSvidreg;
      TextView tSvidreg = ViewBindings.findChildViewById(rootView, id);
      if (tSvidreg == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new ActivitySelectBinding((LinearLayout) rootView, instruction, logincloud, loginfull,
          loginoflin, tSvidreg);
    }
    // getResourceName turns the int id into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
