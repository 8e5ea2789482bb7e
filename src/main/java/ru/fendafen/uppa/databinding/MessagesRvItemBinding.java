/*
 * Binds one messages_rv_item layout: a FrameLayout root with a matching pair of views for each
 * direction. There is an incoming and an outgoing LinearLayout, and each side has its own button,
 * date text, image and message text. The two sets are plain fields; which side is shown or filled
 * is decided by the code that uses them, since this class only holds references. Instances come
 * only through inflate or bind, and bind fails with the name of the first absent view.
 */
package ru.fendafen.uppa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.fendafen.uppa.R;

public final class MessagesRvItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button audioButtonIncoming;

  @NonNull
  public final Button audioButtonOutgoing;

  @NonNull
  public final TextView dateIncoming;

  @NonNull
  public final TextView dateOutgoing;

  @NonNull
  public final ImageView imageViewIncoming;

  @NonNull
  public final ImageView imageViewOutgoing;

  /**
   * Found by id like every other view; the binding does not record which incoming views sit inside
   * this layout.
   */
  @NonNull
  public final LinearLayout incomingLayout;

  @NonNull
  public final LinearLayout outgoingLayout;

  @NonNull
  public final TextView textMessageIncoming;

  @NonNull
  public final TextView textMessageOutgoing;

  private MessagesRvItemBinding(@NonNull FrameLayout rootView,
      @NonNull Button audioButtonIncoming, @NonNull Button audioButtonOutgoing,
      @NonNull TextView dateIncoming, @NonNull TextView dateOutgoing,
      @NonNull ImageView imageViewIncoming, @NonNull ImageView imageViewOutgoing,
      @NonNull LinearLayout incomingLayout, @NonNull LinearLayout outgoingLayout,
      @NonNull TextView textMessageIncoming, @NonNull TextView textMessageOutgoing) {
    this.rootView = rootView;
    this.audioButtonIncoming = audioButtonIncoming;
    this.audioButtonOutgoing = audioButtonOutgoing;
    this.dateIncoming = dateIncoming;
    this.dateOutgoing = dateOutgoing;
    this.imageViewIncoming = imageViewIncoming;
    this.imageViewOutgoing = imageViewOutgoing;
    this.incomingLayout = incomingLayout;
    this.outgoingLayout = outgoingLayout;
    this.textMessageIncoming = textMessageIncoming;
    this.textMessageOutgoing = textMessageOutgoing;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessagesRvItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so no parent's layout parameters are applied to the item root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessagesRvItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach fixed to false, the returned view is always this item's root, never the parent;
    // attaching is a separate addView step.
    View root = inflater.inflate(R.layout.messages_rv_item, parent, false);
    // attachToParent true requires a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessagesRvItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The lookup order is fixed, incoming before outgoing for each kind of view. If both
      // dateOutgoing and textMessageIncoming were missing, the message would name dateOutgoing,
      // because the search stops at the first miss.
      id = R.id.audioButtonIncoming;
      Button audioButtonIncoming = ViewBindings.findChildViewById(rootView, id);
      if (audioButtonIncoming == null) {
        break missingId;
      }

      id = R.id.audioButtonOutgoing;
      Button audioButtonOutgoing = ViewBindings.findChildViewById(rootView, id);
      if (audioButtonOutgoing == null) {
        break missingId;
      }

      id = R.id.dateIncoming;
      TextView dateIncoming = ViewBindings.findChildViewById(rootView, id);
      if (dateIncoming == null) {
        break missingId;
      }

      id = R.id.dateOutgoing;
      TextView dateOutgoing = ViewBindings.findChildViewById(rootView, id);
      if (dateOutgoing == null) {
        break missingId;
      }

      id = R.id.imageViewIncoming;
      ImageView imageViewIncoming = ViewBindings.findChildViewById(rootView, id);
      if (imageViewIncoming == null) {
        break missingId;
      }

      id = R.id.imageViewOutgoing;
      ImageView imageViewOutgoing = ViewBindings.findChildViewById(rootView, id);
      if (imageViewOutgoing == null) {
        break missingId;
      }

      id = R.id.incomingLayout;
      LinearLayout incomingLayout = ViewBindings.findChildViewById(rootView, id);
      if (incomingLayout == null) {
        break missingId;
      }

      id = R.id.outgoingLayout;
      LinearLayout outgoingLayout = ViewBindings.findChildViewById(rootView, id);
      if (outgoingLayout == null) {
        break missingId;
      }

      id = R.id.textMessageIncoming;
      TextView textMessageIncoming = ViewBindings.findChildViewById(rootView, id);
      if (textMessageIncoming == null) {
        break missingId;
      }

      id = R.id.textMessageOutgoing;
      TextView textMessageOutgoing = ViewBindings.findChildViewById(rootView, id);
      if (textMessageOutgoing == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed. Arguments follow the constructor order, and
      // several share a type, so swapping two such arguments still compiles but crosses the
      // incoming and outgoing fields.
      return new MessagesRvItemBinding((FrameLayout) rootView, audioButtonIncoming,
          audioButtonOutgoing, dateIncoming, dateOutgoing, imageViewIncoming, imageViewOutgoing,
          incomingLayout, outgoingLayout, textMessageIncoming, textMessageOutgoing);
    }
    // Reached only through a break, with id naming the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
