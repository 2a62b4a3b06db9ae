/*
 * Compiles the pattern anew on every call; a bad regex throws PatternSyntaxException.
 */
package com.sybetor.support.regex;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class RegexUtil {

    private RegexUtil() {
    }

    public static Matcher matcher(String input, String regex) {
        return Pattern.compile(regex).matcher(input);
    }
}
