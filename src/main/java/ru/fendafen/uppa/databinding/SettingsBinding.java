/*
 * Gives typed access to the settings screen, whose root is a ScrollView holding two buttons, radio
 * controls, three spinners, a LinearLayout and seven text views. The inflate overloads create the
 * view tree from R.layout.settings and delegate to bind, which resolves sixteen children by id in
 * declaration order before the private constructor stores them. If any one is absent, bind throws
 * instead of returning, so code using the fields needs no null checks. The binding only stores
 * references and sets no listeners or values on them.
 */
package ru.fendafen.uppa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.fendafen.uppa.R;

public final class SettingsBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, typed as ScrollView so callers can scroll it
   * without a cast.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageButton btEditLicense;

  @NonNull
  public final Button btExamplesExecute;

  @NonNull
  public final LinearLayout llSettingsMain;

  @NonNull
  public final RadioButton rbJacarta;

  @NonNull
  public final RadioButton rbRalvitor;

  /**
   * Looked up independently of the two RadioButton fields; which buttons the group actually
   * contains is set by the layout file, not here.
   */
  @NonNull
  public final RadioGroup rgCarriers;

  @NonNull
  public final Spinner spExamplesClientList;

  @NonNull
  public final Spinner spKeyStore;

  @NonNull
  public final Spinner spProviderType;

  @NonNull
  public final TextView tvExamplesClientName;

  /**
   * The Field and Value views for the license are separate fields, so code can update one text
   * without touching the other.
   */
  @NonNull
  public final TextView tvLicenseExpiredThroughDaysField;

  @NonNull
  public final TextView tvLicenseExpiredThroughDaysValue;

  @NonNull
  public final TextView tvLicenseSerialNumber;

  @NonNull
  public final TextView tvLicenseSerialNumberValue;

  @NonNull
  public final TextView tvSettingKeyStore;

  @NonNull
  public final TextView tvSettingProviderStore;

  /**
   * Takes the views in the same order bind finds them; adding a view to the layout means extending
   * the fields, this parameter list and bind together.
   */
  private SettingsBinding(@NonNull ScrollView rootView, @NonNull ImageButton btEditLicense,
      @NonNull Button btExamplesExecute, @NonNull LinearLayout llSettingsMain,
      @NonNull RadioButton rbJacarta, @NonNull RadioButton rbRalvitor, @NonNull RadioGroup rgCarriers,
      @NonNull Spinner spExamplesClientList, @NonNull Spinner spKeyStore,
      @NonNull Spinner spProviderType, @NonNull TextView tvExamplesClientName,
      @NonNull TextView tvLicenseExpiredThroughDaysField,
      @NonNull TextView tvLicenseExpiredThroughDaysValue, @NonNull TextView tvLicenseSerialNumber,
      @NonNull TextView tvLicenseSerialNumberValue, @NonNull TextView tvSettingKeyStore,
      @NonNull TextView tvSettingProviderStore) {
    this.rootView = rootView;
    this.btEditLicense = btEditLicense;
    this.btExamplesExecute = btExamplesExecute;
    this.llSettingsMain = llSettingsMain;
    this.rbJacarta = rbJacarta;
    this.rbRalvitor = rbRalvitor;
    this.rgCarriers = rgCarriers;
    this.spExamplesClientList = spExamplesClientList;
    this.spKeyStore = spKeyStore;
    this.spProviderType = spProviderType;
    this.tvExamplesClientName = tvExamplesClientName;
    this.tvLicenseExpiredThroughDaysField = tvLicenseExpiredThroughDaysField;
    this.tvLicenseExpiredThroughDaysValue = tvLicenseExpiredThroughDaysValue;
    this.tvLicenseSerialNumber = tvLicenseSerialNumber;
    this.tvLicenseSerialNumberValue = tvLicenseSerialNumberValue;
    this.tvSettingKeyStore = tvSettingKeyStore;
    this.tvSettingProviderStore = tvSettingProviderStore;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): without a parent the root ScrollView gets no
    // container layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; passing parent only supplies layout params, and the
    // explicit addView below performs any attachment.
    View root = inflater.inflate(R.layout.settings, parent, false);
    // Needs a non-null parent when attachToParent is true; otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block; its id goes into the exception message.
    int id;
    // Each step assigns id before its lookup, so when a break fires, id already holds the id of
    // the view that was not found; for example, with spKeyStore absent, the first seven lookups
    // succeed and id is R.id.spKeyStore at the break.
    missingId: {
      id = R.id.btEditLicense;
      // findChildViewById returns null rather than throwing when no view has the id, which is what
      // each null check relies on.
      ImageButton btEditLicense = ViewBindings.findChildViewById(rootView, id);
      if (btEditLicense == null) {
        break missingId;
      }

      id = R.id.btExamplesExecute;
      Button btExamplesExecute = ViewBindings.findChildViewById(rootView, id);
      if (btExamplesExecute == null) {
        break missingId;
      }

      id = R.id.llSettingsMain;
      LinearLayout llSettingsMain = ViewBindings.findChildViewById(rootView, id);
      if (llSettingsMain == null) {
        break missingId;
      }

      id = R.id.rbJacarta;
      RadioButton rbJacarta = ViewBindings.findChildViewById(rootView, id);
      if (rbJacarta == null) {
        break missingId;
      }

      id = R.id.rbRalvitor;
      RadioButton rbRalvitor = ViewBindings.findChildViewById(rootView, id);
      if (rbRalvitor == null) {
        break missingId;
      }

      id = R.id.rgCarriers;
      RadioGroup rgCarriers = ViewBindings.findChildViewById(rootView, id);
      if (rgCarriers == null) {
        break missingId;
      }

      id = R.id.spExamplesClientList;
      Spinner spExamplesClientList = ViewBindings.findChildViewById(rootView, id);
      if (spExamplesClientList == null) {
        break missingId;
      }

      id = R.id.spKeyStore;
      Spinner spKeyStore = ViewBindings.findChildViewById(rootView, id);
      if (spKeyStore == null) {
        break missingId;
      }

      id = R.id.spProviderType;
      Spinner spProviderType = ViewBindings.findChildViewById(rootView, id);
      if (spProviderType == null) {
        break missingId;
      }

      id = R.id.tvExamplesClientName;
      TextView tvExamplesClientName = ViewBindings.findChildViewById(rootView, id);
      if (tvExamplesClientName == null) {
        break missingId;
      }

      id = R.id.tvLicenseExpiredThroughDaysField;
      TextView tvLicenseExpiredThroughDaysField = ViewBindings.findChildViewById(rootView, id);
      if (tvLicenseExpiredThroughDaysField == null) {
        break missingId;
      }

      id = R.id.tvLicenseExpiredThroughDaysValue;
      TextView tvLicenseExpiredThroughDaysValue = ViewBindings.findChildViewById(rootView, id);
      if (tvLicenseExpiredThroughDaysValue == null) {
        break missingId;
      }

      id = R.id.tvLicenseSerialNumber;
      TextView tvLicenseSerialNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvLicenseSerialNumber == null) {
        break missingId;
      }

      id = R.id.tvLicenseSerialNumberValue;
      TextView tvLicenseSerialNumberValue = ViewBindings.findChildViewById(rootView, id);
      if (tvLicenseSerialNumberValue == null) {
        break missingId;
      }

      id = R.id.tvSettingKeyStore;
      TextView tvSettingKeyStore = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingKeyStore == null) {
        break missingId;
      }

      id = R.id.tvSettingProviderStore;
      TextView tvSettingProviderStore = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingProviderStore == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned non-null; the ScrollView cast throws
      // ClassCastException if the layout's root is of another type.
      return new SettingsBinding((ScrollView) rootView, btEditLicense, btExamplesExecute,
          llSettingsMain, rbJacarta, rbRalvitor, rgCarriers, spExamplesClientList, spKeyStore,
          spProviderType, tvExamplesClientName, tvLicenseExpiredThroughDaysField,
          tvLicenseExpiredThroughDaysValue, tvLicenseSerialNumber, tvLicenseSerialNumberValue,
          tvSettingKeyStore, tvSettingProviderStore);
    }
    // getResourceName gives the full name, such as ru.fendafen.uppa:id/rgCarriers, which is more
    // readable in the message than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means bind and both inflate overloads never return
    // null, as their @NonNull annotations state.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
