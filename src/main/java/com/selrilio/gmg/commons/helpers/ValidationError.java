/*
 * Names the kinds of input validation failure forms can report.
 */
package com.selrilio.gmg.commons.helpers;

public enum ValidationError {

    MAIL,
    EMPTY,
    MINLENGTH,
    REQUIRED,
    CONFIRM,
    BETWEEN
}
