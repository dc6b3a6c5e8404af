/*
 * Enum with three constants, TEXT, TABLE and NONE, whose ordinal() values are 0, 1 and 2 in that
 * order.
 */
package com.obvetix.gmgapi.retrofit.beans.newsPart;

public enum PartType {
    TEXT, TABLE, NONE
}
