/*
 * Wraps the activity_rassylka layout and exposes four children: the etMessage EditText, the
 * messageError TextInputLayout, the svScroll ScrollView and the tvDatetime TextView. Both inflate
 * overloads end in bind, which can also wrap an existing view. bind checks the children in
 * field-declaration order. It returns a holder with every reference set, or throws
 * NullPointerException naming the first id it could not find. getRoot gives back the
 * RelativeLayout the views hang from.
 */
package ru.fendafen.uppa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import ru.fendafen.uppa.R;

public final class ActivityRassylkaBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etMessage;

  @NonNull
  public final TextInputLayout messageError;

  @NonNull
  public final ScrollView svScroll;

  @NonNull
  public final TextView tvDatetime;

  /**
   * The constructor is private, so every instance comes from bind and has passed all four null
   * checks.
   */
  private ActivityRassylkaBinding(@NonNull RelativeLayout rootView, @NonNull EditText etMessage,
      @NonNull TextInputLayout messageError, @NonNull ScrollView svScroll,
      @NonNull TextView tvDatetime) {
    this.rootView = rootView;
    this.etMessage = etMessage;
    this.messageError = messageError;
    this.svScroll = svScroll;
    this.tvDatetime = tvDatetime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRassylkaBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach request, so the returned root has no layout params from a
    // container and is not yet in any hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRassylkaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the returned view as the layout root, which is the view bind
    // expects.
    View root = inflater.inflate(R.layout.activity_rassylka, parent, false);
    // Calling with true and a null parent makes addView throw NullPointerException. A true flag
    // must come with a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRassylkaBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each search, so after a break it names the view that was absent. For
    // example, if svScroll is missing, etMessage and messageError were already found and the
    // message cites svScroll's resource name.
    missingId: {
      id = R.id.etMessage;
      EditText etMessage = ViewBindings.findChildViewById(rootView, id);
      if (etMessage == null) {
        break missingId;
      }

      id = R.id.messageError;
      TextInputLayout messageError = ViewBindings.findChildViewById(rootView, id);
      if (messageError == null) {
        break missingId;
      }

      id = R.id.svScroll;
      ScrollView svScroll = ViewBindings.findChildViewById(rootView, id);
      if (svScroll == null) {
        break missingId;
      }

      id = R.id.tvDatetime;
      TextView tvDatetime = ViewBindings.findChildViewById(rootView, id);
      if (tvDatetime == null) {
        break missingId;
      }

      // rootView is cast to RelativeLayout, so the bound view must be one.
      return new ActivityRassylkaBinding((RelativeLayout) rootView, etMessage, messageError,
          svScroll, tvDatetime);
    }
    // Turns the int id into a readable resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
