/*
 * Groups integrity checks by category; PRIMARY is the only category defined.
 */
package com.c.d.c.integrity;

/**
 * Categories of integrity checks.
 */
enum Category {
    PRIMARY
}
