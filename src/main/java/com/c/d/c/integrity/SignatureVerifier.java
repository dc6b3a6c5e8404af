/*
 * Compares a value derived through a Context with an expected 16-byte value held as four ints.
 * matchSignature rebuilds every class, method and field name at run time with decodeText. It makes
 * two calls on the Context, then a lookup on the first result using the second, then reads an
 * array of entries from the lookup's result. Each entry's bytes go through a helper object
 * obtained by name, and the returned bytes are compared with the expected ints.
 */
package com.c.d.c.integrity;

import android.content.Context;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.IntBuffer;

public final class SignatureVerifier {
    private static final byte[] encoded = {11, -55, -126, 106, 16, -7, 17, 0, -3, -2, -51, 56, 15, 2, 9, -12, 12, 9, -67,
            24, 47, 2, 9, -12, 22, -1, 16, -7, 17, 0, -3, -2, -51, 56, 15, 2, 9, -12, 12, 9, -67, 69, 0, -60, 37, 20,
            5, 11, -7, 9, 1, -21, 23, 16, -10, 9, 1, 16, -6, 24, -18, -48, 72, -11, 1, 21, 0, -6, 14, 8, -72, 34, 27,
            17, 3, -15, 9, 1, -30, 40, 1, 1, 17, 4, 16, -7, 17, 0, -3, -2, -51, 56, 15, 2, 9, -12, 12, 9, -67, 69, 0,
            -60, 37, 20, 5, 11, -7, 9, 1, -25, 40, -5, 12, -7, 1, 10, -10, 22, 4, 0, -10, 17, 8, 1, 1, 17, 4, 1, 18,
            -33, 20, 5, 11, -7, 9, 1, -25, 40, -5, 12, -2, -42, 58, -2, -12, -33, 52, 3, -14, 27, 1, 18, -33, 20, 5,
            11, -7, 9, 1, -21, 23, 16, -10, 9, 1, 16, 1, 18, -33, 20, 5, 11, -7, 9, 1, -20, 22, 15, -5, 1, 18, -40, 40,
            8, 4, -16, 16, -8, 5, -6, -12, 16, -7, 17, 0, -3, -2, -51, 56, 15, 2, 9, -12, 12, 9, -67, 69, 0, -60, 40,
            25, 1, 10, -10, 22, 4, 0, -10};

    public static int checkSignature(Context context) {
        // The four puts leave the buffer's position at 4, so matchSignature rewinds it before
        // comparing.
        IntBuffer intBuffer = IntBuffer.allocate(4).put(-84407605).put(650709213).put(1071948918).put(456605377);

        return matchSignature(context, intBuffer);
    }

    // Returns 0 when an entry's digest equals the expected value, 1 when none does, 2 on any failure.
    private static int matchSignature(Context context, IntBuffer signature) {
        Object contextResult;
        try {
            // Every name comes from decodeText, so a wrong table index or offset shows up only as
            // a thrown exception, which returns 2.
            String className = decodeText((byte) (encoded[45] - 1), encoded[115], encoded[25]);
            Class<?> targetClass = Class.forName(className);
            String methodName = decodeText((byte) (encoded[68] - 1), encoded[4], (short) (encoded[4] ^ 129 | (encoded[4] & 129)));
            Method method = targetClass.getMethod(methodName);
            contextResult = method.invoke(context);
        } catch (Throwable throwable) {
            return 2;
        }

        Object contextText;
        try {
            String className = decodeText((byte) (encoded[45] - 1), encoded[115], encoded[25]);
            Class<?> targetClass = Class.forName(className);
            String methodName = decodeText((byte) (encoded[68] - 1), (byte) (encoded[45] - 1), 161);
            Method method = targetClass.getMethod(methodName);
            contextText = method.invoke(context);
        } catch (Throwable throwable) {
            return 2;
        }

        Object info;
        try {
            String className = decodeText((byte) (encoded[45] - 1), encoded[7], encoded[65]);
            Class<?> targetClass = Class.forName(className);
            // offset is never written and fields initialize at class load, so it is 64 here and
            // offset | 0x3a gives table offset 122.
            String methodName = decodeText((byte) (encoded[68] - 1), (byte) (encoded[45] - 1), (short) (offset | 0x3a));
            Method method = targetClass.getMethod(methodName, String.class, int.class);
            // The lookup is invoked on the first Context result, with the second result and the
            // int flag 64 as arguments.
            info = method.invoke(contextResult, contextText, 64);
        } catch (Throwable throwable) {
            return 2;
        }

        Object[] entries;
        int length;
        try {
            Class<?> infoClass = Class.forName(decodeText((byte) (encoded[45] - 1), encoded[74], (short) (encoded[74] ^ 76 | (encoded[74] & 76))));
            Field entriesField = infoClass.getField(decodeText(encoded[50], encoded[52], (short) (offset & 0x2c | offset ^ 0x2c)));
            entries = (Object[]) entriesField.get(info);
            length = entries.length;
        } catch (Throwable throwable) {
            return 2;
        }

        // Entries are tried in order. The first match returns 0 at once, and a failure on any
        // entry returns 2 even if a later entry would have matched.
        for (int i = 0; i < length; i++) {
            try {
                Object entry = entries[i];
                String argument = decodeText((byte) (encoded[79] - 1), (byte) -encoded[78], 184);

                Class<?> helperClass = Class.forName(decodeText(encoded[115], (byte) -encoded[58], (short) (encoded[146] + 1)));
                Object helper = helperClass.getMethod(decodeText((byte) (encoded[68] - 1), encoded[24], 174), String.class)
                        .invoke(null, argument);

                Object entryBytes = Class.forName(decodeText((byte) (encoded[45] - 1), encoded[46], 186))
                        .getMethod(decodeText(encoded[7], encoded[24], 135)).invoke(entry);

                byte[] result = (byte[]) Class.forName(decodeText(encoded[115], (byte) -encoded[58], (short) (encoded[146] + 1)))
                        .getMethod(decodeText(encoded[4], encoded[72], (short) (offset | 0x35)), byte[].class)
                        .invoke(helper, entryBytes);

                // wrap views the result in big-endian order, and IntBuffer.equals compares the
                // remaining elements. Only a 16-byte result whose four ints equal the rewound
                // expected ints matches.
                if (ByteBuffer.wrap(result).asIntBuffer().equals(((Buffer) signature).rewind())) {
                    return 0;
                }
            } catch (Throwable throwable) {
                return 2;
            }
        }
        // Reached when no entry matched, including when the array is empty.
        return 1;
    }

    private static int offset = 64;

    // Builds an obfuscated string by adding successive table bytes (minus 3) onto a start value.
    private static String decodeText(byte key, short length, int tableOffset) {
        // The first output byte is 116 - key; each later byte adds encoded[tableIndex] - 3 to the
        // previous value and is truncated to a byte when stored.
        int keyValueInt = 116 - key;

        // Output length is 33 - length, so length must be under 33. Reads run up to
        // encoded[tableOffset + 3 + (33 - length)], and an out-of-range index throws to the
        // caller.
        byte[] decodedString = new byte[33 - length];
        int tableIndex = tableOffset + 4;
        int currentBytePointer = 0;
        while (true) {
            decodedString[currentBytePointer] = (byte) keyValueInt;
            tableIndex++;
            if (currentBytePointer == decodedString.length - 1) {
                break;
            }
            keyValueInt = keyValueInt + encoded[tableIndex] - 3;
            currentBytePointer++;
        }
        // String(byte[], int) with high byte 0 maps each byte to the char of its unsigned value.
        return new String(decodedString, 0).intern();
    }
}
