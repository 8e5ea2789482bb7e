/*
 * Binds the fragment_csp_select_reader layout, a NestedScrollView root holding a text input layout
 * with an auto-complete field and two text views. Inflation always passes through bind, which
 * casts the root and finds four children by id. It builds the binding only when all four are
 * present; otherwise it throws a NullPointerException carrying the resource name of the first
 * absent id.
 */
package ru.alrotia.JCSP.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import ru.alrotia.JCSP.R;

public final class FragmentCspSelectReaderBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextInputLayout tilReader;

  @NonNull
  public final AutoCompleteTextView tvReader;

  @NonNull
  public final TextView tvServiceMessage;

  @NonNull
  public final TextView tvText;

  /**
   * Only bind calls this, after every lookup has succeeded, so no field is ever null.
   */
  private FragmentCspSelectReaderBinding(@NonNull NestedScrollView rootView,
      @NonNull NestedScrollView scrollView, @NonNull TextInputLayout tilReader,
      @NonNull AutoCompleteTextView tvReader, @NonNull TextView tvServiceMessage,
      @NonNull TextView tvText) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.tilReader = tilReader;
    this.tvReader = tvReader;
    this.tvServiceMessage = tvServiceMessage;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCspSelectReaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCspSelectReaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is supplied for layout parameters only; the view is attached by hand below, so a
    // null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.fragment_csp_select_reader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCspSelectReaderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The root cast comes first here, before any id is assigned, so a wrong root type fails with
      // ClassCastException before any child lookup.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      id = R.id.tilReader;
      TextInputLayout tilReader = ViewBindings.findChildViewById(rootView, id);
      if (tilReader == null) {
        break missingId;
      }

      id = R.id.tvReader;
      AutoCompleteTextView tvReader = ViewBindings.findChildViewById(rootView, id);
      if (tvReader == null) {
        break missingId;
      }

      id = R.id.tvServiceMessage;
      TextView tvServiceMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceMessage == null) {
        break missingId;
      }

      id = R.id.tvText;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      return new FragmentCspSelectReaderBinding((NestedScrollView) rootView, scrollView, tilReader,
          tvReader, tvServiceMessage, tvText);
    }
    // If tvReader is missing, for example, id still holds R.id.tvReader here, and its resource
    // name ends up in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
