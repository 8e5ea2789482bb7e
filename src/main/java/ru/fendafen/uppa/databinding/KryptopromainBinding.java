/*
 * Binds the kryptopromain layout, whose root is a LinearLayout, to typed fields for two text
 * fields, two nested linear layouts, a ViewPager and a scroll view. Both inflate overloads end in
 * bind, which looks up each child by id and throws on the first one that is missing.
 */
package ru.fendafen.uppa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import ru.fendafen.uppa.R;

public final class KryptopromainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etLog;

  @NonNull
  public final EditText etZ;

  @NonNull
  public final LinearLayout llSubBottom;

  @NonNull
  public final LinearLayout llSubTop;

  /**
   * Same object as rootView; see bind.
   */
  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final ScrollView svLog;

  private KryptopromainBinding(@NonNull LinearLayout rootView, @NonNull EditText etLog,
      @NonNull EditText etZ, @NonNull LinearLayout llSubBottom, @NonNull LinearLayout llSubTop,
      @NonNull LinearLayout llTop, @NonNull ViewPager pager, @NonNull ScrollView svLog) {
    this.rootView = rootView;
    this.etLog = etLog;
    this.etZ = etZ;
    this.llSubBottom = llSubBottom;
    this.llSubTop = llSubTop;
    this.llTop = llTop;
    this.pager = pager;
    this.svLog = svLog;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KryptopromainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KryptopromainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so bind receives the layout root itself. Attaching happens below and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.kryptopromain, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KryptopromainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.etLog;
      EditText etLog = ViewBindings.findChildViewById(rootView, id);
      if (etLog == null) {
        break missingId;
      }

      id = R.id.etZ;
      EditText etZ = ViewBindings.findChildViewById(rootView, id);
      if (etZ == null) {
        break missingId;
      }

      id = R.id.llSubBottom;
      LinearLayout llSubBottom = ViewBindings.findChildViewById(rootView, id);
      if (llSubBottom == null) {
        break missingId;
      }

      id = R.id.llSubTop;
      LinearLayout llSubTop = ViewBindings.findChildViewById(rootView, id);
      if (llSubTop == null) {
        break missingId;
      }

      // llTop is the root itself, and findChildViewById searches only descendants, so the root is
      // taken by cast instead of a lookup; no null check is needed because rootView is non-null.
      LinearLayout llTop = (LinearLayout) rootView;

      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.svLog;
      ScrollView svLog = ViewBindings.findChildViewById(rootView, id);
      if (svLog == null) {
        break missingId;
      }

      // rootView is cast twice, once as the private root and once as llTop, so getRoot() and llTop
      // return the same object; a root of another class fails with a ClassCastException.
      return new KryptopromainBinding((LinearLayout) rootView, etLog, etZ, llSubBottom, llSubTop,
          llTop, pager, svLog);
    }
    // id still holds the value set just before the break, which is the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
