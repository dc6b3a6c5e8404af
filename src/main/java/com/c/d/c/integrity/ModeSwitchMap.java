/*
 * Fills lookup tables at class load: PRIMARY's slot in categoryIndexes gets 1, and each mode code
 * c sets modeIndexes[c - 1] to c, filling slots 0 to 2.
 */
package com.c.d.c.integrity;

final class ModeSwitchMap {
	static final int[] categoryIndexes = new int[Category.values().length];
	static final int[] modeIndexes;
	
	static {
		try {
			categoryIndexes[Category.PRIMARY.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {}
		
		modeIndexes = new int[Mode.getModes().length];
		
		try {
			modeIndexes[Mode.MODE_ONE - 1] = 1;
		} catch (NoSuchFieldError ignored) {}
		
		try {
			modeIndexes[Mode.MODE_TWO - 1] = 2;
		} catch (NoSuchFieldError ignored) {}
		
		try {
			modeIndexes[Mode.MODE_THREE - 1] = 3;
		} catch (NoSuchFieldError ignored) {}
	}
}
