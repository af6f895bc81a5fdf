/*
 * Appends one line to report.log in the app's private files directory, opening and closing the
 * file on every call.
 */
package com.ralnolor.home.thirdparty.report.core;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class Logger {

    public static void log(Context context, String line) {
        try (FileWriter writer = new FileWriter(new File(context.getFilesDir(), "report.log"), true)) {
            writer.write(line + "\n");
        } catch (IOException e) {
            Log.w("Logger", e);
        }
    }
}
