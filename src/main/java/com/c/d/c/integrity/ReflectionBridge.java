/*
 * Turns a dotted static member name into its value as text. It loads and initialises the owning
 * class through the app's class loader, and records a finding before it rethrows any reflective
 * failure.
 */
package com.c.d.c.integrity;

import android.content.Context;

/**
 * Reads a static member, named "package.Class.member", through the context's class loader.
 */
final class ReflectionBridge {

    private ReflectionBridge() {
    }

    /**
     * Returns the member's value as text. A member that cannot be found is recorded in flags and
     * the failure is thrown on.
     */
    static String memberValue(Context context, String name, EnumFlags flags) throws ReflectiveOperationException {
        // For "a.b.C.x" the split gives class "a.b.C" and field "x". A name with no dot makes
        // substring throw an unchecked exception, which the catch does not cover, so no flag is
        // set.
        int dot = name.lastIndexOf('.');
        try {
            Class<?> owner = Class.forName(name.substring(0, dot), true, context.getClassLoader());
            // getField finds only public fields, and get(null) reads a static field. A null value
            // becomes the text "null".
            return String.valueOf(owner.getField(name.substring(dot + 1)).get(null));
        } catch (ReflectiveOperationException e) {
            flags.flags.add(FlagKind.MEMBER_MISSING);
            throw e;
        }
    }
}
