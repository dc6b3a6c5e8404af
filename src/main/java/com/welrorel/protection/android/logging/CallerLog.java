package com.welrorel.protection.android.logging;

import android.util.Log;

/**
 * A small helper that allows us to forward log statements without having to write/re-write the finding of the caller.
 */
public final class CallerLog {
    /**
     * Finds the caller of this method and logs out their information automatically.
     * @param message The message to output.
     */
    public static void log(final String message) {
        Log.println(
                Log.DEBUG,
                callerTag(),
                message);
    }

    /**
     * Finds the first stack frame that exists outside this class and uses its tag (effectively the caller of this class).
     * @return The tag of that caller.
     */
    private static String callerTag() {
        // Frame zero is callerTag itself, so the first frame outside CallerLog is the caller of
        // log. Example tag: "MainActivity:onCreate:42".
        for (final StackTraceElement element : new Exception().getStackTrace()) {
            if (!element.getClassName().equals(CallerLog.class.getName())) {
                return element.getClassName() + ":" + element.getMethodName() + ":" + element.getLineNumber();
            }
        }

        // An empty tag is used when no frame outside this class exists.
        return "";
    }
}
