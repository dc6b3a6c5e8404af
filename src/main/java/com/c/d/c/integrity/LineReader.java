/*
 * Runs as a thread that drains an input stream line by line into linesOutput, appending a computed
 * chunk after every line. Lines go through a BufferedReader with the platform default charset, and
 * the reader is closed once readLine reports end of stream. Start the thread and join it before
 * reading linesOutput, which is filled without synchronization.
 */
package com.c.d.c.integrity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

final class LineReader extends Thread {
    private final BufferedReader bufferedReader;
    final StringBuilder linesOutput;

    public LineReader(InputStream inputStream) {
        bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
        linesOutput = new StringBuilder();
    }

    // Builds an obfuscated string by summing successive seed bytes onto a start value.
    private static String decryptChunk(short start, short seedOffset, int length) {
        int value = 10 - start * 2;
        int seedIndex = seedOffset + 4;

        // The size is 1 - 4 * length; run passes length 0, so one byte is produced.
        byte[] buffer = new byte[1 - length * 4];
        int i = 0;
        while (true) {
            seedIndex++;
            buffer[i] = (byte) value;
            i++;
            if (i == buffer.length) {
                break;
            }
            value += seed[seedIndex];
        }
        return new String(buffer, 0);
    }

    private static final byte[] seed = new byte[]
            {
                    1, 114, -74, 19,
            };

    @Override
    public final void run() {
        while (true) {
            try {
                String line = bufferedReader.readLine();
                if (line == null)
                    break;
                byte seedOffset = (byte) -seed[0];
                byte start = (byte) (seed[0] - 1);
                byte length = (byte) (seedOffset + 1);
                String decryptedChunk = decryptChunk(start, seedOffset, length);
                linesOutput.append(line + decryptedChunk.intern());
            } catch (IOException e) {
                return;
            }
        }
        try {
            bufferedReader.close();
        } catch (IOException e) {
            // ignored
        }
    }
}
