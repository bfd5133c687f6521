/*
 * Small stream helpers used by the HTTP fetch: one decodes a whole stream to text, the other
 * closes a stream without throwing.
 */
package com.elrotix.app.http;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

/** Perform common IO operations. */
public final class IoUtils {
    /** Read the input stream and return as a string. */
    public static String readStream(InputStream in) throws IOException {
        String encoding = "UTF-8";
        char[] buffer = new char[8192];
        Reader reader = new InputStreamReader(in, encoding);
        StringBuffer sb = new StringBuffer();
        int receivedCount = 0;
        // Reads 8192 chars at a time until read returns -1; the stream is left open for the caller
        // to close.
        while ((receivedCount = reader.read(buffer, 0, buffer.length)) > 0) {
            sb.append(buffer, 0, receivedCount);
        }

        return sb.toString();
    }

    public static void closeQuietly(Closeable closable) {
        // Close failures are swallowed, so cleanup in a finally block cannot replace an earlier
        // exception.
        try {
            if (closable != null) {
                closable.close();
            }
        } catch (Exception exception) {
        }
    }
}
