/*
 * Inflates each of the six generated view bindings with a live activity's LayoutInflater and
 * checks one id in each; a layout that lacks a view its binding requires fails during inflate.
 */
package ru.alrotia.JCSP.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ru.alrotia.JCSP.R;

/** Every layout of src/main/jcsp-res binds: all required views are there, with their types. */
@RunWith(RobolectricTestRunner.class)
public class JcspBindingsTest {
  @Test
  public void allSixLayoutsBind() {
    // A fully set-up AppCompatActivity supplies the inflater for the appcompat-based layouts.
    AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    LayoutInflater inflater = activity.getLayoutInflater();

    ActivityDialogBinding dialog = ActivityDialogBinding.inflate(inflater);
    assertEquals(R.id.emptyLayout, dialog.getRoot().getId());
    FragmentCspBioBinding bio = FragmentCspBioBinding.inflate(inflater);
    assertEquals(R.id.mainLayout, bio.mainLayout.getId());
    FragmentCspPinBinding pin = FragmentCspPinBinding.inflate(inflater);
    // In the pin layout the scroll view is the root itself, not a child of it.
    assertSame(pin.getRoot(), pin.scrollView);
    assertEquals(R.id.scrollView, pin.scrollView.getId());
    FragmentCspSelectReaderBinding reader = FragmentCspSelectReaderBinding.inflate(inflater);
    assertEquals(R.id.scrollView, reader.scrollView.getId());
    ReaderItemBinding item = ReaderItemBinding.inflate(inflater);
    assertEquals(android.R.id.text1, item.text1.getId());
    SelectReaderBinding select = SelectReaderBinding.inflate(inflater);
    assertEquals(R.id.btOk, select.btOk.getId());
  }
}
