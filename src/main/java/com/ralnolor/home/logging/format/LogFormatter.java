package com.ralnolor.home.logging.format;

import android.text.format.DateFormat;

import java.util.Date;

public class LogFormatter {

    /**
     * Prefixes the text with the current local time as yyyy-MM-dd HH:mm:ss and one space.
     */
    public static String format(String text) {
        return DateFormat.format("yyyy-MM-dd HH:mm:ss", new Date()) + " " + text;
    }
}
