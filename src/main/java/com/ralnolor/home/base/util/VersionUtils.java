/*
 * Turns a packed integer version code into a dotted four-part label.
 */
package com.ralnolor.home.base.util;

public class VersionUtils {

    // 201000002 is "2.1.0.2".
    public static String formatVersion(int versionCode) {
        // The code splits into 1, 2, 3 and 3 digits, e.g. 201000002 gives 2, 201 % 100 = 1, 201000
        // % 1000 = 0 and 2; each part prints as an int, so leading zeros are dropped.
        return versionCode / 100000000 + "." + versionCode / 1000000 % 100 + "."
                + versionCode / 1000 % 1000 + "." + versionCode % 1000;
    }
}
