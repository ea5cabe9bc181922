package com.calnelio.nine.util.string;

public class StringUtil {

    /**
     * True for null, empty or whitespace-only text.
     */
    public static boolean isEmpty(String text) {
        return text == null || text.trim().length() == 0;
    }
}
