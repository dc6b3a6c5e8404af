/*
 * Holds IS_STAGE, which compares two fixed strings and is false.
 */
package com.selrilio.gmg.commons.helpers;

public class Environment {

    public static final boolean IS_STAGE = "prod".equals("stage");

}
