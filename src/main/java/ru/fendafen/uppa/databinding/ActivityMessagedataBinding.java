/*
 * Binds the activity_messagedata layout to typed fields, so callers can reach its seven child
 * views without looking each one up. Both inflate overloads build the view tree and pass its root
 * to bind. bind can also be called on a view that already holds this layout. bind finds every
 * child by id and returns an immutable holder with all fields set, or it throws. As a result, no
 * field of a returned instance is null. getRoot returns the RelativeLayout at the top of the tree.
 */
package ru.fendafen.uppa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import ru.fendafen.uppa.R;

public final class ActivityMessagedataBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton bSend;

  @NonNull
  public final ImageButton bSendFile;

  @NonNull
  public final ImageButton btnRecord;

  @NonNull
  public final EditText etMessage;

  @NonNull
  public final RecyclerView idRVMessages;

  @NonNull
  public final TextInputLayout messageError;

  @NonNull
  public final View recordingIndicator;

  private ActivityMessagedataBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton bSend,
      @NonNull ImageButton bSendFile, @NonNull ImageButton btnRecord, @NonNull EditText etMessage,
      @NonNull RecyclerView idRVMessages, @NonNull TextInputLayout messageError,
      @NonNull View recordingIndicator) {
    this.rootView = rootView;
    this.bSend = bSend;
    this.bSendFile = bSendFile;
    this.btnRecord = btnRecord;
    this.etMessage = etMessage;
    this.idRVMessages = idRVMessages;
    this.messageError = messageError;
    this.recordingIndicator = recordingIndicator;
  }

  /**
   * Returns the same root that bind received, narrowed to RelativeLayout.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMessagedataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessagedataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here. With true, inflate would return the parent instead of
    // the layout's own root, and bind would then search the wrong view. A non-null parent still
    // supplies layout params for the root.
    View root = inflater.inflate(R.layout.activity_messagedata, parent, false);
    // When attachToParent is true, parent must be non-null, or the addView call throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessagedataBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id before searching. After a break, id therefore holds the first view
    // that was not found. The block reaches the return only when all seven lookups succeed.
    missingId: {
      id = R.id.bSend;
      ImageButton bSend = ViewBindings.findChildViewById(rootView, id);
      if (bSend == null) {
        break missingId;
      }

      id = R.id.bSendFile;
      ImageButton bSendFile = ViewBindings.findChildViewById(rootView, id);
      if (bSendFile == null) {
        break missingId;
      }

      id = R.id.btnRecord;
      ImageButton btnRecord = ViewBindings.findChildViewById(rootView, id);
      if (btnRecord == null) {
        break missingId;
      }

      id = R.id.etMessage;
      EditText etMessage = ViewBindings.findChildViewById(rootView, id);
      if (etMessage == null) {
        break missingId;
      }

      id = R.id.idRVMessages;
      RecyclerView idRVMessages = ViewBindings.findChildViewById(rootView, id);
      if (idRVMessages == null) {
        break missingId;
      }

      id = R.id.messageError;
      TextInputLayout messageError = ViewBindings.findChildViewById(rootView, id);
      if (messageError == null) {
        break missingId;
      }

      id = R.id.recordingIndicator;
      View recordingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (recordingIndicator == null) {
        break missingId;
      }

      // The cast requires the bound view to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new ActivityMessagedataBinding((RelativeLayout) rootView, bSend, bSendFile, btnRecord,
          etMessage, idRVMessages, messageError, recordingIndicator);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message names
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
