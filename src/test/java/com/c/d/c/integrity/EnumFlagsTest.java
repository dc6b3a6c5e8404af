/*
 * Checks EnumFlags in two ways. computeMask passes its input through while nothing is set, and
 * adds high bits once a flag and the second mode are set. The mode moves forward through setMode
 * and mergeFlags but stays at MODE_THREE once it gets there.
 */
package com.c.d.c.integrity;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class EnumFlagsTest {
  @Test
  public void maskMarksFlagsAndTheSecondMode() {
    EnumFlags flags = new EnumFlags();
    assertEquals(10, flags.computeMask(10));
    flags.flags.add(FlagKind.MEMBER_MISSING);
    flags.setMode(true);
    // Here 10 comes back with its top three bits set.
    assertEquals(Integer.MIN_VALUE | 0x40000000 | 0x20000000 | 10, flags.computeMask(10));
  }

  @Test
  public void modeMovesFromOneAndTwoButNotFromThree() {
    EnumFlags flags = new EnumFlags();
    flags.setMode(false);
    assertEquals(Mode.MODE_THREE, flags.mode);
    flags.setMode(true);
    assertEquals(Mode.MODE_THREE, flags.mode);
    EnumFlags other = new EnumFlags();
    other.mode = Mode.MODE_TWO;
    EnumFlags merged = new EnumFlags();
    // Merging a MODE_TWO source that has no flags leaves MODE_ONE; once the source has a flag, the
    // merge moves to MODE_TWO.
    merged.mergeFlags(other);
    assertEquals(Mode.MODE_ONE, merged.mode);
    other.flags.add(FlagKind.MEMBER_MISSING);
    merged.mergeFlags(other);
    assertEquals(Mode.MODE_TWO, merged.mode);
    merged.setMode(false);
    assertEquals(Mode.MODE_THREE, merged.mode);
  }
}
