/*
 * Binds the fragment_csp_bio layout: it inflates the layout or takes an existing root, then finds
 * four child views by id and exposes them, plus the root, as final fields. Inflation always ends
 * in bind, so a layout lacking an expected child fails with the same exception whether it was
 * inflated here or bound from outside. The root must be a LinearLayout because bind casts it.
 */
package ru.alrotia.JCSP.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.alrotia.JCSP.R;

public final class FragmentCspBioBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bioFrameLayout;

  @NonNull
  public final Button btCancel;

  /**
   * This is the root view itself, not a child, so it can never trigger the missing-view error.
   */
  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final ProgressBar pbBioBar;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, after every lookup has succeeded, so no field is ever null.
   */
  private FragmentCspBioBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bioFrameLayout, @NonNull Button btCancel,
      @NonNull LinearLayout mainLayout, @NonNull ProgressBar pbBioBar,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bioFrameLayout = bioFrameLayout;
    this.btCancel = btCancel;
    this.mainLayout = mainLayout;
    this.pbBioBar = pbBioBar;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCspBioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCspBioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the layout parameters match it; attaching is done by hand below,
    // which is why attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_csp_bio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCspBioBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run in field-name order, so when several views are missing the message names the
    // earliest one; with btCancel and tvTitle both absent, it reports btCancel.
    missingId: {
      id = R.id.bioFrameLayout;
      LinearLayout bioFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (bioFrameLayout == null) {
        break missingId;
      }

      id = R.id.btCancel;
      Button btCancel = ViewBindings.findChildViewById(rootView, id);
      if (btCancel == null) {
        break missingId;
      }

      LinearLayout mainLayout = (LinearLayout) rootView;

      id = R.id.pbBioBar;
      ProgressBar pbBioBar = ViewBindings.findChildViewById(rootView, id);
      if (pbBioBar == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new FragmentCspBioBinding((LinearLayout) rootView, bioFrameLayout, btCancel,
          mainLayout, pbBioBar, tvTitle);
    }
    // Control reaches here only through a break; getResourceName turns the numeric id into its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
