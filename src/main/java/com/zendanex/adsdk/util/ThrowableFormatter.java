package com.zendanex.adsdk.util;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Turns a throwable into its stack trace text for the log.
 */
public class ThrowableFormatter {

    public static String format(Throwable t) {
        StringWriter sw = new StringWriter();
        t.printStackTrace(new PrintWriter(sw));
        return sw.toString();
    }
}
