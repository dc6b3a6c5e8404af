/*
 * Compares the running app's signing certificates against a reference value built at run time, and
 * reports an integrity status through a separate path. Every class and member name passed to
 * reflection comes from decodeString reading the shared DATA table, so each call site depends on
 * its table offset and length arguments. verifySignature and getIntegrityStatus are the public
 * entry points that delegate to verifyCertificate and checkIntegrity. The certificate path
 * swallows every failure and returns 0. The status path returns early for debuggable apps and
 * otherwise defers to EnumFlags.
 */
package com.c.d.c.integrity;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public final class SignatureVerifier2 {

    // Encoded string table: each string is stored as a start value followed by running byte deltas.
    private static final byte[] DATA = {69, 16, -82, -73, -2, 9, -9, 13, -17, 19, -15, -34, 34, 13, 2, -11, -3, 3, -6, -2,
            19, -15, -9, 21, -21, -51, 69, -14, -2, 18, -3, -9, 11, 5, -75, 53, 2, 13, 2, -70, 42, -35, -5, 9, 10, 34,
            13, 2, -11, -3, 3, -6, -2, 19, -15, 13, -10, 14, -3, -6, -5, -54, 53, 12, -1, 6, -15, 9, 6, -70, 21, 44, -1,
            6, -15, 19, -4, -2, 15, -33, 34, -19, 8, -5, -2, 17, -28, -35, -5, 0, 32, 34, -9, 5, -11, 6, 7, -15, 11, 65,
            2, -3, -12, -52, 68, -14, 7, -6, -55, 68, 1, -19, 19, 1, -2, -9, 21, -21, 23, -74, 69, -14, -2, 18, -3, -9,
            11, 5, -75, 51, 20, -1, -12, -58, 74, -67, -5, 0, -2, 42, -35, -5, 0, 32, 34, -9, 5, -11, 6, 7, -15, 11, -9,
            21, -21, -51, 69, -14, -2, 18, -3, -9, 11, 5, -75, 53, 2, 13, 2, -70, 21, 34, 13, 2, -11, -3, 3, -6, -2, 19,
            -15, -31, 27, 2, 17, -5, 3, 7, -42, 7, -5, 9, 13, -10, 14, -3, -6, -5, -54, 53, 12, -1, 6, -15, 9, 6, -70,
            66, -3, -63, 34, 17, 2, 8, -10, 6, -2, -24, 20, 13, -13, 6, -2, 13, 13, -10, 14, -3, -6, -5, -54, 53, 12,
            -1, 6, -15, 9, 6, -70, 66, -3, -63, 34, 17, 2, 8, -10, 6, -2, -28, 37, -8, 9, -10, -2, 7, -13, 19, 1, -3,
            -13, 14, 13, -10, 14, -3, -6, -5, -54, 65, 4, -69, 22, 33, -3, 19, -14, 10, -47, 33, -3, 19, -14, 0, -2, 13,
            -47, 44, -1, 0, -9, -2, 17, -15, -1, -2, 15, -36, 17, 2, 8, -10, 6, -2, -28, 37, -8, 9, -2, -17, 2, 2, 13,
            -2, -7, -5, -2, 15, -51, 47, 0, -4, -3, -6, -2, 19, -11, 6, -1, -37, 37, -8, 9, -3, -65, 54, 1, -3, 19, -14,
            0, -6, 1, 10, -7, 11, -17, 4, 45, -10, 14, -3, -6, -5, -68, 36, 33, -3, 19, -14, -59, 35, -18, 4, 45, -10,
            14, -3, -6, -5, -56, 23, -6, 24, -2, -5, -45, 55, -5, -15, -36, 49, 0, -17, 24, -2, 15, -36, 17, 2, 8, -10,
            6, -2, -24, 20, 13, -13, 6, -2, 13, -2, 15, -36, 17, 2, 8, -10, 6, -2, -23, 19, 12, -8, -2, 15, -43, 37, 5,
            1, -19, 13, -11, 2, 13, -10, 14, -3, -6, -5, -54, 53, 12, -1, 6, -15, 9, 6, -70, 66, -3, -63, 37, 22, -2, 7,
            -13, 19, 1, -3, -13};
    /**
     * Only read in the shown code, but it feeds several table offsets, so changing it changes
     * which strings decode. For example, offset | 0x114 gives 380 and offset & 0x1de gives 72.
     */
    private static int offset = 104;

    /**
     * Returns 1 for a matching certificate and 0 otherwise, including on any failure.
     */
    public static int verifySignature(Context context) {
        return verifyCertificate(context);
    }

    /**
     * Returns 1 for debuggable apps, 0 when reporting is off and no flags were collected, or else
     * the EnumFlags mask.
     */
    public static int getIntegrityStatus(Context context) {
        return checkIntegrity(context);
    }

    // Returns 1 when one of the installed package's signing certificates matches the embedded reference, else 0.
    private static int verifyCertificate(Context context) {
        try {
            Object expected;
            // The decoded string becomes the single constructor argument of the reference object
            // that every certificate-derived value is compared against.
            String str = decodeString(DATA[130], DATA[96], (short) 340);

            try {
                Object[] constructorArgs = new Object[]{str};
                byte nameStart = (byte) -DATA[360];
                byte nameLength = DATA[89];
                // The expression a & b | a ^ b always equals a | b, so this is nameLength | 110.
                short nameOffset = (short) (nameLength & 110 | nameLength ^ 110);
                Class<?> clazz = Class.forName(decodeString(nameStart, nameLength, nameOffset));
                expected = clazz.getDeclaredConstructor(String.class).newInstance(constructorArgs);
            } catch (Throwable e) {
                // For an InvocationTargetException this surfaces the real failure. When there is
                // no cause, throwing null raises NullPointerException, which the outer catch also
                // turns into 0.
                throw e.getCause();
            }

            Object packageManager;
            try {
                // The same decoded class is used to call two no-argument methods on context. The
                // first result is the receiver of the two-argument lookup below, and the second
                // supplies its String argument.
                packageManager = Class.forName(decodeString((byte) (DATA[129] - 1), DATA[78], (short) (DATA[129] - 1)))
                        .getMethod(decodeString((byte) -DATA[370], DATA[23], (short) (offset | 0x114)), (Class<?>[]) null)
                        .invoke(context, (Object[]) null);
            } catch (Throwable e) {
                throw e.getCause();
            }

            Object packageName;
            try {
                packageName = Class.forName(decodeString((byte) (DATA[129] - 1), DATA[78], (short) (DATA[129] - 1)))
                        .getMethod(decodeString((byte) -DATA[370], DATA[373], (short) 396), (Class<?>[]) null)
                        .invoke(context, (Object[]) null);
            } catch (Throwable e) {
                throw e.getCause();
            }

            Object packageInfo;
            try {
                Object[] infoArgs = new Object[2];
                // The int argument is fixed at 64, and the String argument is the value obtained
                // just above.
                infoArgs[1] = 64;
                infoArgs[0] = packageName;
                packageInfo = Class.forName(decodeString((byte) (DATA[129] - 1), DATA[33], (short) 187))
                        .getMethod(decodeString((byte) -DATA[370], DATA[373], (short) 290), String.class, int.class)
                        .invoke(packageManager, infoArgs);
            } catch (Throwable e) {
                throw e.getCause();
            }

            byte infoClassLength = DATA[82];
            Class<?> infoClass = Class.forName(decodeString((byte) (DATA[129] - 1), infoClassLength, (short) (infoClassLength ^ 0xd3 | infoClassLength & 0xd3)));
            // Reads an array-typed field from the lookup result. The field offset works out to
            // offset | 0x90, which is 248.
            Object[] signatures = (Object[]) infoClass.getField(decodeString(DATA[104], (byte) -DATA[86], (short) (offset & 0x90 | offset ^ 0x90))).get(packageInfo);
            int length = signatures.length;

            // Returns on the first matching element. An empty array falls through to 0.
            for (int index = 0; index < length; index++) {
                Object signature = signatures[index];
                byte typeLength = DATA[273];
                // These are the type argument and factory for the static String-taking call. They
                // are rebuilt on every iteration rather than hoisted out of the loop.
                String certificateType = decodeString((byte) (DATA[40] - 1), typeLength, (short) (typeLength | 0x96));

                Object factory;
                try {
                    Object[] factoryArgs = {certificateType};
                    byte factoryNameLength = DATA[110];
                    factory = Class.forName(decodeString((byte) -DATA[360], factoryNameLength, (short) (factoryNameLength | 0x92)))
                            .getMethod(decodeString((byte) -DATA[370], DATA[182], (short) 409), String.class)
                            .invoke(null, factoryArgs);
                } catch (Throwable e) {
                    throw e.getCause();
                }

                byte[] encoded;
                try {
                    // Fetches a byte array from the current element and wraps it in a stream, so
                    // that the factory's InputStream-taking method can parse it.
                    encoded = (byte[]) Class.forName(decodeString((byte) (DATA[129] - 1), DATA[44], (short) 419))
                            .getMethod(decodeString(DATA[0], DATA[182], (short) 370), (Class<?>[]) null)
                            .invoke(signature, (Object[]) null);
                } catch (Throwable e) {
                    throw e.getCause();
                }

                ByteArrayInputStream stream = new ByteArrayInputStream(encoded);
                Object certificate;
                try {
                    Object[] streamArgs = {stream};
                    byte factoryNameLength = DATA[110];
                    certificate = Class.forName(decodeString((byte) -DATA[360], factoryNameLength, (short) (factoryNameLength ^ 0x92 | factoryNameLength & 0x92)))
                            .getMethod(decodeString((byte) -DATA[370], DATA[9], DATA[64]), InputStream.class)
                            .invoke(factory, streamArgs);
                } catch (Throwable e) {
                    throw e.getCause();
                }

                Object actual;
                try {
                    // Derives a value from the parsed object with a no-argument call. That value
                    // is then compared with the reference value.
                    actual = Class.forName(decodeString((byte) -DATA[360], DATA[270], DATA[85]))
                            .getMethod(decodeString((byte) -DATA[370], DATA[78], (short) (offset & 0x1de)), (Class<?>[]) null)
                            .invoke(certificate, (Object[]) null);
                } catch (Throwable e) {
                    throw e.getCause();
                }

                // The comparison uses the reference object's equals, so a match depends on that
                // class's equality semantics.
                if (expected.equals(actual)) {
                    return 1;
                }
            }
            return 0;
        } catch (Throwable e) {
            // Missing classes or methods, parse errors and null causes all land here as 0.
            return 0;
        }
    }

    /**
     * Returns true only when the looked-up member converts through Integer.valueOf to exactly 1.
     * Any Exception during lookup or conversion yields false.
     */
    private static boolean isReportEnabled(Context context, EnumFlags enumFlags) {
        int mode;
        try {
            // enumFlags is passed to the lookup. Any state that call leaves in it is what
            // checkIntegrity inspects afterward.
            mode = Integer.valueOf(ReflectionBridge.memberValue(context, decodeString((byte) -DATA[135], (byte) (DATA[373] + 1), (short) 328), enumFlags));
        } catch (Exception e) {
            return false;
        }

        return mode == 1;
    }

    private static int checkIntegrity(Context context) {
        ApplicationInfo info;
        try {
            Class<?> contextClass = Class.forName(decodeString((byte) (DATA[129] - 1), DATA[78], (short) (DATA[129] - 1)));
            byte nameStart = (byte) -DATA[370];
            byte nameLength = DATA[130];
            // Obtains ApplicationInfo through a reflective no-argument call on context. A null
            // cause makes rethrow throw NullPointerException out of this method.
            info = (ApplicationInfo) contextClass.getMethod(decodeString(nameStart, nameLength, (short) (nameLength | 0x123)), (Class<?>[]) null)
                    .invoke(context, (Object[]) null);
        } catch (Throwable e) {
            throw rethrow(e.getCause());
        }

        // Debuggable builds are reported as passing.
        if ((info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            return 1;
        }

        EnumFlags enumFlags = new EnumFlags();
        // Because of short-circuiting, the flags are only examined when reporting is disabled. The
        // method returns 0 only when reporting is disabled and no flags were recorded.
        if (!isReportEnabled(context, enumFlags) && enumFlags.flags.isEmpty()) {
            return 0;
        }
        return enumFlags.computeMask(10);
    }

    /**
     * Produces a string of 38 - length characters, so length must be below 38. The first character
     * is start + 47, and each later character adds the next delta from DATA, beginning at
     * DATA[tableOffset + 5]. For example, with tableOffset 340 the second character is start + 47
     * + DATA[345]. Each value is truncated to a byte.
     */
    private static String decodeString(short start, int length, short tableOffset) {
        int index = tableOffset + 4;
        int value = start + 47;
        int size = 38 - length;
        byte[] out = new byte[size];
        int last = size - 1;
        int position = 0;
        while (true) {
            // The index is advanced before the delta is read, so the deltas start one slot past
            // tableOffset + 4.
            index++;
            out[position] = (byte) value;
            if (position == last) {
                // The hibyte of 0 maps each byte to the char (b & 0xff). The result is interned,
                // so repeated decodes of the same string share one instance.
                return new String(out, 0).intern();
            }
            position++;
            value += DATA[index];
        }
    }

    // Throws a checked throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast is erased, so any Throwable, checked or not, propagates unchanged.
        // The RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
