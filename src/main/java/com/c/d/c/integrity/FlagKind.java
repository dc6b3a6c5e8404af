/*
 * Kinds of integrity finding; MEMBER_MISSING has ordinal 0, so it sets bit 29, value 536870912.
 */
package com.c.d.c.integrity;

/**
 * Kinds of findings an integrity check can record; each sets bit {@code 29 - ordinal} of a mask.
 */
enum FlagKind {
    MEMBER_MISSING
}
