/*
 * Binds the activity_register form to typed fields. Its ScrollView root holds EditText inputs,
 * TextInputLayout views, the rbMet, rbPov and rbRuk radio buttons, the rgType RadioGroup, the
 * login TextView and the register Button. The inflate overloads create the view tree and pass its
 * root to bind, which can also wrap a tree that already holds this layout. bind looks up all forty
 * children by id in field-declaration order. It builds an immutable holder only if every child
 * exists; otherwise it throws, naming the first missing id. Callers then read input and update
 * views through the public fields.
 */
package ru.fendafen.uppa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import ru.fendafen.uppa.R;

/**
 * All forty child references are public final and set once by the constructor. Holding an instance
 * means every one of those views was present at bind time.
 */
public final class ActivityRegisterBinding implements ViewBinding {
  /**
   * The root is typed as ScrollView, so bind accepts only a layout whose top element is a
   * ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Most EditText fields have a TextInputLayout field with the same stem plus Error. The pairing
   * exists only in the names; nothing in this class links the two views.
   */
  @NonNull
  public final EditText adres;

  @NonNull
  public final TextInputLayout adresError;

  @NonNull
  public final EditText email;

  @NonNull
  public final TextInputLayout emailError;

  @NonNull
  public final EditText emailruk;

  @NonNull
  public final TextInputLayout emailrukError;

  @NonNull
  public final EditText emoff;

  @NonNull
  public final TextInputLayout emoffError;

  @NonNull
  public final EditText fam;

  @NonNull
  public final TextInputLayout famError;

  @NonNull
  public final EditText inn;

  @NonNull
  public final TextInputLayout innError;

  /**
   * login is the only TextView field. Unlike the inputs around it, it is not an EditText and has
   * no Error partner.
   */
  @NonNull
  public final TextView login;

  @NonNull
  public final EditText name;

  @NonNull
  public final TextInputLayout nameError;

  @NonNull
  public final EditText nameorg;

  @NonNull
  public final TextInputLayout nameorgError;

  @NonNull
  public final EditText otch;

  @NonNull
  public final TextInputLayout otchError;

  /**
   * The Error layouts for password, passwordconfirm and passwordruk sit here, ahead of those
   * EditTexts. This follows field-declaration order, not any view relationship.
   */
  @NonNull
  public final TextInputLayout passError;

  @NonNull
  public final TextInputLayout passconfirmError;

  @NonNull
  public final TextInputLayout passrukError;

  @NonNull
  public final EditText password;

  @NonNull
  public final EditText passwordconfirm;

  @NonNull
  public final EditText passwordruk;

  /**
   * The three radio buttons are exposed as their own fields, separate from rgType. Callers can
   * test each one's checked state directly.
   */
  @NonNull
  public final RadioButton rbMet;

  @NonNull
  public final RadioButton rbPov;

  @NonNull
  public final RadioButton rbRuk;

  @NonNull
  public final EditText reestr;

  @NonNull
  public final TextInputLayout reestrError;

  /**
   * register is the form's only Button field.
   */
  @NonNull
  public final Button register;

  @NonNull
  public final RadioGroup rgType;

  @NonNull
  public final EditText site;

  @NonNull
  public final TextInputLayout siteError;

  @NonNull
  public final EditText snils;

  @NonNull
  public final TextInputLayout snilsError;

  @NonNull
  public final EditText tel;

  @NonNull
  public final TextInputLayout telError;

  @NonNull
  public final EditText znak;

  @NonNull
  public final TextInputLayout znakError;

  /**
   * The constructor is private and takes the root plus forty views in field-declaration order.
   * Only bind creates instances, so argument order must match this list exactly when a view is
   * added or removed.
   */
  private ActivityRegisterBinding(@NonNull ScrollView rootView, @NonNull EditText adres,
      @NonNull TextInputLayout adresError, @NonNull EditText email,
      @NonNull TextInputLayout emailError, @NonNull EditText emailruk,
      @NonNull TextInputLayout emailrukError, @NonNull EditText emoff,
      @NonNull TextInputLayout emoffError, @NonNull EditText fam, @NonNull TextInputLayout famError,
      @NonNull EditText inn, @NonNull TextInputLayout innError, @NonNull TextView login,
      @NonNull EditText name, @NonNull TextInputLayout nameError, @NonNull EditText nameorg,
      @NonNull TextInputLayout nameorgError, @NonNull EditText otch,
      @NonNull TextInputLayout otchError, @NonNull TextInputLayout passError,
      @NonNull TextInputLayout passconfirmError, @NonNull TextInputLayout passrukError,
      @NonNull EditText password, @NonNull EditText passwordconfirm,
      @NonNull EditText passwordruk, @NonNull RadioButton rbMet, @NonNull RadioButton rbPov,
      @NonNull RadioButton rbRuk, @NonNull EditText reestr,
      @NonNull TextInputLayout reestrError, @NonNull Button register, @NonNull RadioGroup rgType,
      @NonNull EditText site, @NonNull TextInputLayout siteError, @NonNull EditText snils,
      @NonNull TextInputLayout snilsError, @NonNull EditText tel,
      @NonNull TextInputLayout telError, @NonNull EditText znak,
      @NonNull TextInputLayout znakError) {
    // Each assignment copies a reference, not a view. The fields point at views inside rootView's
    // tree.
    this.rootView = rootView;
    this.adres = adres;
    this.adresError = adresError;
    this.email = email;
    this.emailError = emailError;
    this.emailruk = emailruk;
    this.emailrukError = emailrukError;
    this.emoff = emoff;
    this.emoffError = emoffError;
    this.fam = fam;
    this.famError = famError;
    this.inn = inn;
    this.innError = innError;
    this.login = login;
    this.name = name;
    this.nameError = nameError;
    this.nameorg = nameorg;
    this.nameorgError = nameorgError;
    this.otch = otch;
    this.otchError = otchError;
    this.passError = passError;
    this.passconfirmError = passconfirmError;
    this.passrukError = passrukError;
    this.password = password;
    this.passwordconfirm = passwordconfirm;
    this.passwordruk = passwordruk;
    this.rbMet = rbMet;
    this.rbPov = rbPov;
    this.rbRuk = rbRuk;
    this.reestr = reestr;
    this.reestrError = reestrError;
    this.register = register;
    this.rgType = rgType;
    this.site = site;
    this.siteError = siteError;
    this.snils = snils;
    this.snilsError = snilsError;
    this.tel = tel;
    this.telError = telError;
    this.znak = znak;
    this.znakError = znakError;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached, so the caller decides where the
    // ScrollView goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here. With true, inflate would return the parent rather than
    // the ScrollView root, and bind's cast would then fail.
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    // With true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path. The id of the view
    // being searched is written to id before each search.
    missingId: {
      // Lookups follow field-declaration order, so the first absent view in that order is the one
      // reported, even if several are missing.
      id = R.id.adres;
      EditText adres = ViewBindings.findChildViewById(rootView, id);
      if (adres == null) {
        break missingId;
      }

      id = R.id.adresError;
      TextInputLayout adresError = ViewBindings.findChildViewById(rootView, id);
      if (adresError == null) {
        break missingId;
      }

      id = R.id.email;
      EditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.emailError;
      TextInputLayout emailError = ViewBindings.findChildViewById(rootView, id);
      if (emailError == null) {
        break missingId;
      }

      id = R.id.emailruk;
      EditText emailruk = ViewBindings.findChildViewById(rootView, id);
      if (emailruk == null) {
        break missingId;
      }

      id = R.id.emailrukError;
      TextInputLayout emailrukError = ViewBindings.findChildViewById(rootView, id);
      if (emailrukError == null) {
        break missingId;
      }

      id = R.id.emoff;
      EditText emoff = ViewBindings.findChildViewById(rootView, id);
      if (emoff == null) {
        break missingId;
      }

      id = R.id.emoffError;
      TextInputLayout emoffError = ViewBindings.findChildViewById(rootView, id);
      if (emoffError == null) {
        break missingId;
      }

      id = R.id.fam;
      EditText fam = ViewBindings.findChildViewById(rootView, id);
      if (fam == null) {
        break missingId;
      }

      id = R.id.famError;
      TextInputLayout famError = ViewBindings.findChildViewById(rootView, id);
      if (famError == null) {
        break missingId;
      }

      id = R.id.inn;
      EditText inn = ViewBindings.findChildViewById(rootView, id);
      if (inn == null) {
        break missingId;
      }

      id = R.id.innError;
      TextInputLayout innError = ViewBindings.findChildViewById(rootView, id);
      if (innError == null) {
        break missingId;
      }

      id = R.id.login;
      TextView login = ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }

      id = R.id.name;
      EditText name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.nameError;
      TextInputLayout nameError = ViewBindings.findChildViewById(rootView, id);
      if (nameError == null) {
        break missingId;
      }

      id = R.id.nameorg;
      EditText nameorg = ViewBindings.findChildViewById(rootView, id);
      if (nameorg == null) {
        break missingId;
      }

      id = R.id.nameorgError;
      TextInputLayout nameorgError = ViewBindings.findChildViewById(rootView, id);
      if (nameorgError == null) {
        break missingId;
      }

      id = R.id.otch;
      EditText otch = ViewBindings.findChildViewById(rootView, id);
      if (otch == null) {
        break missingId;
      }

      id = R.id.otchError;
      TextInputLayout otchError = ViewBindings.findChildViewById(rootView, id);
      if (otchError == null) {
        break missingId;
      }

      // The three pass*Error layouts are checked before the password EditTexts, matching the field
      // order above.
      id = R.id.passError;
      TextInputLayout passError = ViewBindings.findChildViewById(rootView, id);
      if (passError == null) {
        break missingId;
      }

      id = R.id.passconfirmError;
      TextInputLayout passconfirmError = ViewBindings.findChildViewById(rootView, id);
      if (passconfirmError == null) {
        break missingId;
      }

      id = R.id.passrukError;
      TextInputLayout passrukError = ViewBindings.findChildViewById(rootView, id);
      if (passrukError == null) {
        break missingId;
      }

      id = R.id.password;
      EditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.passwordconfirm;
      EditText passwordconfirm = ViewBindings.findChildViewById(rootView, id);
      if (passwordconfirm == null) {
        break missingId;
      }

      id = R.id.passwordruk;
      EditText passwordruk = ViewBindings.findChildViewById(rootView, id);
      if (passwordruk == null) {
        break missingId;
      }

      // The radio buttons are found directly under rootView, not through rgType, so each must
      // exist somewhere in the tree.
      id = R.id.rbMet;
      RadioButton rbMet = ViewBindings.findChildViewById(rootView, id);
      if (rbMet == null) {
        break missingId;
      }

      id = R.id.rbPov;
      RadioButton rbPov = ViewBindings.findChildViewById(rootView, id);
      if (rbPov == null) {
        break missingId;
      }

      id = R.id.rbRuk;
      RadioButton rbRuk = ViewBindings.findChildViewById(rootView, id);
      if (rbRuk == null) {
        break missingId;
      }

      id = R.id.reestr;
      EditText reestr = ViewBindings.findChildViewById(rootView, id);
      if (reestr == null) {
        break missingId;
      }

      id = R.id.reestrError;
      TextInputLayout reestrError = ViewBindings.findChildViewById(rootView, id);
      if (reestrError == null) {
        break missingId;
      }

      // The register Button is required too. A layout without it fails here, just as a missing
      // input field would.
      id = R.id.register;
      Button register = ViewBindings.findChildViewById(rootView, id);
      if (register == null) {
        break missingId;
      }

      id = R.id.rgType;
      RadioGroup rgType = ViewBindings.findChildViewById(rootView, id);
      if (rgType == null) {
        break missingId;
      }

      id = R.id.site;
      EditText site = ViewBindings.findChildViewById(rootView, id);
      if (site == null) {
        break missingId;
      }

      id = R.id.siteError;
      TextInputLayout siteError = ViewBindings.findChildViewById(rootView, id);
      if (siteError == null) {
        break missingId;
      }

      id = R.id.snils;
      EditText snils = ViewBindings.findChildViewById(rootView, id);
      if (snils == null) {
        break missingId;
      }

      id = R.id.snilsError;
      TextInputLayout snilsError = ViewBindings.findChildViewById(rootView, id);
      if (snilsError == null) {
        break missingId;
      }

      id = R.id.tel;
      EditText tel = ViewBindings.findChildViewById(rootView, id);
      if (tel == null) {
        break missingId;
      }

      id = R.id.telError;
      TextInputLayout telError = ViewBindings.findChildViewById(rootView, id);
      if (telError == null) {
        break missingId;
      }

      id = R.id.znak;
      EditText znak = ViewBindings.findChildViewById(rootView, id);
      if (znak == null) {
        break missingId;
      }

      id = R.id.znakError;
      TextInputLayout znakError = ViewBindings.findChildViewById(rootView, id);
      if (znakError == null) {
        break missingId;
      }

      // The ScrollView cast requires the bound root to be a ScrollView. Any other type throws
      // ClassCastException after all forty lookups have succeeded.
      return new ActivityRegisterBinding((ScrollView) rootView, adres, adresError, email,
          emailError, emailruk, emailrukError, emoff, emoffError, fam, famError, inn, innError,
          login, name, nameError, nameorg, nameorgError, otch, otchError, passError,
          passconfirmError, passrukError, password, passwordconfirm, passwordruk, rbMet, rbPov,
          rbRuk, reestr, reestrError, register, rgType, site, siteError, snils, snilsError, tel,
          telError, znak, znakError);
    }
    // For example, if rbPov is absent, every view checked before it was found, and the message
    // carries rbPov's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
