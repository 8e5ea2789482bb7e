/*
 * Checks that CheckMemory's 32-bit sum gives the same result whether computed in one checkMem32
 * call or through several update calls, over data that includes both int limits and a negative
 * value.
 */
package ru.ZalteVio.JCP.Digest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CheckMemoryTest {

  private static final int[] DATA = {0x01020304, 0x7FFFFFFF, 0x80000000, 42, -7};

  @Test
  public void incrementalUpdatesGiveTheOneCallSum() {
    int whole = CheckMemory.checkMem32(DATA, 0, DATA.length);
    CheckMemory sum = new CheckMemory();
    // The ranges 0..2, 3 and 4 cover all five entries once and in order, so get must equal the
    // one-call sum.
    sum.update(DATA, 0, 3);
    sum.update(DATA, 3, 1);
    sum.update(DATA, 4, 1);
    assertEquals(whole, sum.get());
    assertTrue(CheckMemory.verifyMem32(DATA, 0, DATA.length, whole));
    assertFalse(CheckMemory.verifyMem32(DATA, 0, DATA.length, whole + 1));
  }
}
