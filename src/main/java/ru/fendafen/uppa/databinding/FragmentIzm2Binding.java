/*
 * Binds the fragment_izm2 layout's required views, including a TabLayout and a ViewPager2, to
 * typed fields on a binding whose root is a RelativeLayout. The inflate methods inflate the layout
 * and pass its root to bind, which checks each id in field order and throws on the first one it
 * cannot find.
 */
package ru.fendafen.uppa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;

import ru.fendafen.uppa.R;

/**
 * Created only through bind, so each public field of an instance refers to a view found under the
 * bound root.
 */
public final class FragmentIzm2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button bSave;

  @NonNull
  public final EditText etnumprot;

  @NonNull
  public final TextInputLayout numprotError;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentIzm2Binding(@NonNull RelativeLayout rootView, @NonNull Button bSave,
      @NonNull EditText etnumprot, @NonNull TextInputLayout numprotError,
      @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.bSave = bSave;
    this.etnumprot = etnumprot;
    this.numprotError = numprotError;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIzm2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIzm2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_izm2, parent, false);
    // Requires a non-null parent when attachToParent is true; the root is inflated unattached
    // first so that root, not the parent, reaches bind.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIzm2Binding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.bSave;
      Button bSave = ViewBindings.findChildViewById(rootView, id);
      if (bSave == null) {
        break missingId;
      }

      id = R.id.etnumprot;
      EditText etnumprot = ViewBindings.findChildViewById(rootView, id);
      if (etnumprot == null) {
        break missingId;
      }

      id = R.id.numprotError;
      TextInputLayout numprotError = ViewBindings.findChildViewById(rootView, id);
      if (numprotError == null) {
        break missingId;
      }

      // The id is tab_layout, with an underscore the field name tabLayout lacks; likewise,
      // view_pager below fills viewPager.
      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires the bound root to be a RelativeLayout; any other root type throws
      // ClassCastException even after all five views were found.
      return new FragmentIzm2Binding((RelativeLayout) rootView, bSave, etnumprot, numprotError,
          tabLayout, viewPager);
    }
    // Only a break from the block arrives here; with bSave present but etnumprot absent, id still
    // holds R.id.etnumprot and its name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
