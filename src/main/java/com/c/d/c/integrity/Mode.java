/*
 * Defines three mode codes, 1 to 3; getModes returns a copy so callers cannot alter the table.
 */
package com.c.d.c.integrity;

final class Mode {
	public static final int MODE_ONE = 0x01;
	public static final int MODE_TWO = 0x02;
	public static final int MODE_THREE = 0x03;

	private static final int[] MODES = {MODE_ONE, MODE_TWO, MODE_THREE};

	public static int[] getModes() {
		return MODES.clone();
	}

	protected Mode() {
	}
}
