/*
 * Binds the fragment_about layout, a ConstraintLayout with two Buttons and eight TextViews,
 * exposing each as a final field so screen code can set texts and click handlers without searching
 * the tree. inflate builds the views and passes the root to bind, which looks up the ten children
 * in a fixed order and throws on the first missing ID, naming it. The fields are set once in the
 * private constructor and keep pointing at the same views while the binding lives.
 */
package ru.fendafen.uppa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.fendafen.uppa.R;

public final class FragmentAboutBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as ConstraintLayout, the type bind casts the given view to.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button bInstr;

  @NonNull
  public final Button bSend;

  @NonNull
  public final TextView tAbout;

  @NonNull
  public final TextView tAboutfl;

  @NonNull
  public final TextView tDate;

  @NonNull
  public final TextView tDatevyp;

  @NonNull
  public final TextView tSvidreg;

  @NonNull
  public final TextView textIp;

  @NonNull
  public final TextView textUppa;

  @NonNull
  public final TextView textUppamain;

  /**
   * Private so that the only way to get an instance is bind, after all ten views were found
   * non-null.
   */
  private FragmentAboutBinding(@NonNull ConstraintLayout rootView, @NonNull Button bInstr,
      @NonNull Button bSend, @NonNull TextView tAbout, @NonNull TextView tAboutfl,
      @NonNull TextView tDate, @NonNull TextView tDatevyp, @NonNull TextView tSvidreg,
      @NonNull TextView textIp, @NonNull TextView textUppa, @NonNull TextView textUppamain) {
    this.rootView = rootView;
    this.bInstr = bInstr;
    this.bSend = bSend;
    this.tAbout = tAbout;
    this.tAboutfl = tAboutfl;
    this.tDate = tDate;
    this.tDatevyp = tDatevyp;
    this.tSvidreg = tSvidreg;
    this.textIp = textIp;
    this.textUppa = textUppa;
    this.textUppamain = textUppamain;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, leaving the caller to place the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching is done by hand below, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAboutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so a break leaves it naming the first missing child. If bInstr
    // and bSend are found but tAbout is absent, id is R.id.tAbout, the remaining seven lookups are
    // skipped, and the message names tAbout only.
    missingId: {
      id = R.id.bInstr;
      Button bInstr = ViewBindings.findChildViewById(rootView, id);
      if (bInstr == null) {
        break missingId;
      }

      id = R.id.bSend;
      Button bSend = ViewBindings.findChildViewById(rootView, id);
      if (bSend == null) {
        break missingId;
      }

      id = R.id.tAbout;
      TextView tAbout = ViewBindings.findChildViewById(rootView, id);
      if (tAbout == null) {
        break missingId;
      }

      id = R.id.tAboutfl;
      TextView tAboutfl = ViewBindings.findChildViewById(rootView, id);
      if (tAboutfl == null) {
        break missingId;
      }

      id = R.id.tDate;
      TextView tDate = ViewBindings.findChildViewById(rootView, id);
      if (tDate == null) {
        break missingId;
      }

      id = R.id.tDatevyp;
      TextView tDatevyp = ViewBindings.findChildViewById(rootView, id);
      if (tDatevyp == null) {
        break missingId;
      }

      id = R.id.tSvidreg;
      TextView tSvidreg = ViewBindings.findChildViewById(rootView, id);
      if (tSvidreg == null) {
        break missingId;
      }

      // The last three resource IDs are text_ip, text_uppa and text_uppamain, while their fields
      // are textIp, textUppa and textUppamain; the lookup uses the layout's underscore ID, not the
      // field name.
      id = R.id.text_ip;
      TextView textIp = ViewBindings.findChildViewById(rootView, id);
      if (textIp == null) {
        break missingId;
      }

      id = R.id.text_uppa;
      TextView textUppa = ViewBindings.findChildViewById(rootView, id);
      if (textUppa == null) {
        break missingId;
      }

      id = R.id.text_uppamain;
      TextView textUppamain = ViewBindings.findChildViewById(rootView, id);
      if (textUppamain == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new FragmentAboutBinding((ConstraintLayout) rootView, bInstr, bSend, tAbout, tAboutfl,
          tDate, tDatevyp, tSvidreg, textIp, textUppa, textUppamain);
    }
    // The numeric ID is turned into its resource name, so the NullPointerException message names
    // the missing view in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
