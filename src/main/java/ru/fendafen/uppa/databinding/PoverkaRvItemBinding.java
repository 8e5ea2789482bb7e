/*
 * Wraps the item layout rooted at a CardView, giving callers direct fields for eight TextViews and
 * two LinearLayouts. Both inflate overloads build the view tree and pass it to bind, which looks
 * up the ten children in a fixed order and only then calls the private constructor. A missing
 * child stops the lookup with an exception, so no instance ever has a null field. getRoot returns
 * the card itself.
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

public final class PoverkaRvItemBinding implements ViewBinding {
  /**
   * Private, so the card is reached only through getRoot, which returns it typed as CardView
   * rather than View.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView idendPok;

  @NonNull
  public final TextView idnumizm;

  @NonNull
  public final TextView idpogr;

  @NonNull
  public final TextView idstartPok;

  @NonNull
  public final TextView idtime;

  @NonNull
  public final TextView idvet;

  @NonNull
  public final TextView idvsc;

  @NonNull
  public final LinearLayout ll1;

  @NonNull
  public final LinearLayout ll2;

  @NonNull
  public final TextView txtOptionDigit;

  /**
   * Private: instances come only from bind, after every lookup has succeeded.
   */
  private PoverkaRvItemBinding(@NonNull CardView rootView, @NonNull TextView idendPok,
      @NonNull TextView idnumizm, @NonNull TextView idpogr, @NonNull TextView idstartPok,
      @NonNull TextView idtime, @NonNull TextView idvet, @NonNull TextView idvsc,
      @NonNull LinearLayout ll1, @NonNull LinearLayout ll2, @NonNull TextView txtOptionDigit) {
    this.rootView = rootView;
    this.idendPok = idendPok;
    this.idnumizm = idnumizm;
    this.idpogr = idpogr;
    this.idstartPok = idstartPok;
    this.idtime = idtime;
    this.idvet = idvet;
    this.idvsc = idvsc;
    this.ll1 = ll1;
    this.ll2 = ll2;
    this.txtOptionDigit = txtOptionDigit;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PoverkaRvItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PoverkaRvItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent lets the inflater build layout params of the parent's type; attachToRoot
    // stays false so callers that manage child views themselves can pass attachToParent false and
    // add the item later.
    View root = inflater.inflate(R.layout.poverka_rv_item, parent, false);
    // With attachToParent true the parent must not be null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PoverkaRvItemBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block; its id goes into the exception message.
    int id;
    // Lookup order decides which id is reported: if both idpogr and ll2 are absent, the break at
    // idpogr fires first and the message names idpogr.
    missingId: {
      id = R.id.idend_pok;
      TextView idendPok = ViewBindings.findChildViewById(rootView, id);
      if (idendPok == null) {
        break missingId;
      }

      id = R.id.idnumizm;
      TextView idnumizm = ViewBindings.findChildViewById(rootView, id);
      if (idnumizm == null) {
        break missingId;
      }

      id = R.id.idpogr;
      TextView idpogr = ViewBindings.findChildViewById(rootView, id);
      if (idpogr == null) {
        break missingId;
      }

      id = R.id.idstart_pok;
      TextView idstartPok = ViewBindings.findChildViewById(rootView, id);
      if (idstartPok == null) {
        break missingId;
      }

      id = R.id.idtime;
      TextView idtime = ViewBindings.findChildViewById(rootView, id);
      if (idtime == null) {
        break missingId;
      }

      id = R.id.idvet;
      TextView idvet = ViewBindings.findChildViewById(rootView, id);
      if (idvet == null) {
        break missingId;
      }

      id = R.id.idvsc;
      TextView idvsc = ViewBindings.findChildViewById(rootView, id);
      if (idvsc == null) {
        break missingId;
      }

      id = R.id.ll1;
      LinearLayout ll1 = ViewBindings.findChildViewById(rootView, id);
      if (ll1 == null) {
        break missingId;
      }

      id = R.id.ll2;
      LinearLayout ll2 = ViewBindings.findChildViewById(rootView, id);
      if (ll2 == null) {
        break missingId;
      }

      id = R.id.txtOptionDigit;
      TextView txtOptionDigit = ViewBindings.findChildViewById(rootView, id);
      if (txtOptionDigit == null) {
        break missingId;
      }

      // Every local here is non-null, having passed its check; the root cast throws
      // ClassCastException if the layout's root is not a CardView.
      return new PoverkaRvItemBinding((CardView) rootView, idendPok, idnumizm, idpogr, idstartPok,
          idtime, idvet, idvsc, ll1, ll2, txtOptionDigit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
