/*
 * A plain holder pairing a label with a list of string values.
 */
package com.c.d.c.integrity;

final class Descriptor {
    final String label;
    final String[] values;

    Descriptor(String label, String... values) {
        this.label = label;
        this.values = values;
    }
}
