package com.sybetor.support.utils;

public final class ValidationUtil {

    private ValidationUtil() {
    }

    /**
     * Whether the text is digits only (and not empty).
     */
    public static boolean isNumber(String text) {
        return text != null && text.matches("\\d+");
    }
}
