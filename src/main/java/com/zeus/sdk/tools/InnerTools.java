/*
 * Linear search of a string array using item.equals(value); a null array yields false.
 */
package com.zeus.sdk.tools;

public class InnerTools {

    public static boolean contain(String[] values, String value) {
        if (values != null) {
            for (String item : values) {
                if (item.equals(value)) {
                    return true;
                }
            }
        }
        return false;
    }
}
