package com.c.d.c.integrity;

import java.util.EnumSet;
import java.util.Iterator;

final class EnumFlags {

    int mode = Mode.MODE_ONE;

    EnumSet<FlagKind> flags = EnumSet.noneOf(FlagKind.class);

    public EnumFlags() {}

    /**
     * Converts the specified integer value into a bitmask using this instance's current mode and
     * set of flags.
     *
     * <p>The top bit is set when any flag is present, the next bit is set in {@link Mode#MODE_TWO},
     * and each present flag sets bit {@code 29 - ordinal}.
     *
     * @param value to be converted.
     * @return the bitmask equivalent.
     */
    public int computeMask(int value) {
        if (!flags.isEmpty()) {
            value |= Integer.MIN_VALUE;
        }

        if (mode == Mode.MODE_TWO) {
            // Marks the second mode.
            value |= 0x40000000;
        }

        // Ordinal 0 sets bit 29 (0x20000000) and ordinal 1 sets bit 28, so flag bits sit below the
        // two marker bits set above.
        for (Iterator<FlagKind> iterator = flags.iterator(); iterator.hasNext(); )
            value |= 1 << (29 - iterator.next().ordinal());

        return value;
    }

    /** Sets the mode flag. */
    public void setMode(boolean secondMode) {
        // The lookup table is indexed by mode minus one; only results 1 and 2 move the mode, and
        // every other mode stays as it is.
        switch (ModeSwitchMap.modeIndexes[mode - 1]) {
            case 1:
            case 2:
                mode = secondMode ? Mode.MODE_TWO : Mode.MODE_THREE;
                break;
            default:
                break;
        }
    }

    /** Merge the specified set of flags with this set, then set the mode from the other's mode. */
    public void mergeFlags(EnumFlags other) {
        // An empty other set changes nothing, not even the mode.
        if (!other.flags.isEmpty()) {
            flags.addAll(other.flags);
            setMode(other.mode == Mode.MODE_TWO);
        }
    }
}
