/*
 * Measures text in GBK bytes and supplies EditText input filters. applyInputFilters installs the
 * emoji filter followed by the space filter. The emoji and Chinese-only filters reject the whole
 * inserted chunk when any disallowed character appears, while the space filter strips spaces and
 * keeps the rest. The Chinese-only filter reports each rejection through a static listener.
 */
package com.sybetor.bdmessage.util;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

import java.io.UnsupportedEncodingException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InputFilters {

    /**
     * Counts bytes as GBK encodes them: ASCII is 1 byte and a Chinese character is 2, so "北斗a"
     * gives 5. If the encoding is unsupported, the result is 0.
     */
    public static int getGbkLength(String str) {
        int len = 0;
        try {
            byte[] gbkBytes = str.getBytes("GBK");//GB2312兼容的更广的GBK
            len = gbkBytes.length;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return len;
    }

    /**
     * 过滤空格和Emoji
     */
    public static void applyInputFilters(EditText editText) {
        if (editText != null) {
            // setFilters replaces the view's current filters, so any length limit already set on
            // the EditText is lost.
            editText.setFilters(new InputFilter[]{emojiFilter, spaceFilter});
        }
    }

    /**
     * emoji过滤器
     */
    private static InputFilter emojiFilter = new InputFilter() {
        Pattern pattern = Pattern.compile(
                "(?:[\uD83C\uDF00-\uD83D\uDDFF]|[\uD83E\uDD00-\uD83E\uDDFF]|[\uD83D\uDE00-\uD83D\uDE4F]|"
                        + "[\uD83D\uDE80-\uD83D\uDEFF]|[\u2600-\u26FF]\uFE0F?|[\u2700-\u27BF]\uFE0F?|\u24C2\uFE0F?|"
                        + "[\uD83C\uDDE6-\uD83C\uDDFF]{1,2}|[\uD83C\uDD70\uD83C\uDD71\uD83C\uDD7E\uD83C\uDD7F\uD83C\uDD8E\uD83C\uDD91-\uD83C\uDD9A]\uFE0F?|"
                        + "[#*0-9]\uFE0F?\u20E3|[\u2194-\u2199\u21A9-\u21AA]\uFE0F?|[\u2B05-\u2B07\u2B1B\u2B1C\u2B50\u2B55]\uFE0F?|"
                        + "[\u2934\u2935]\uFE0F?|[\u3030\u303D]\uFE0F?|[\u3297\u3299]\uFE0F?|"
                        + "[\uD83C\uDE01\uD83C\uDE02\uD83C\uDE1A\uD83C\uDE2F\uD83C\uDE32-\uD83C\uDE3A\uD83C\uDE50\uD83C\uDE51]\uFE0F?|"
                        + "[\u203C\u2049]\uFE0F?|[\u25AA\u25AB\u25B6\u25C0\u25FB-\u25FE]\uFE0F?|[\u00A9\u00AE]\uFE0F?|[\u2122\u2139]\uFE0F?|"
                        + "\uD83C\uDC04\uFE0F?|\uD83C\uDCCF\uFE0F?|[\u231A\u231B\u2328\u23CF\u23E9-\u23F3\u23F8-\u23FA]\uFE0F?)",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
                                   int dend) {
            final Matcher matcher = pattern.matcher(source);
            // Returning "" discards everything being inserted, so pasting "hi" plus one emoji
            // inserts nothing; returning null keeps the input as typed.
            if (matcher.find()) {
                return "";
            }
            return null;
        }
    };


    public static interface InputBlockListener {
        void onBlocked();
    }

    /**
     * Static, so one listener serves every view that uses the Chinese-only filter.
     */
    private static InputBlockListener callback;

    /**
     * 只支持中文输入过滤器
     *
     */
    private static InputFilter chineseOnlyFilter = new InputFilter() {
        // Matches any character outside U+4E00–U+9FA5, so digits, letters, punctuation and spaces
        // all cause a rejection.
        Pattern pattern =
                Pattern.compile(
                        "[^\u4E00-\u9FA5]",
                        Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
                                   int dend) {
            final Matcher matcher = pattern.matcher(source);
            if (matcher.find()) {
                if (callback != null) {
                    callback.onBlocked();
                }
                return "";
            }
            return null;
        }
    };

    /**
     * 输入空格处理
     */
     private static InputFilter spaceFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
                                   int dend) {
            // Always returns a plain String rather than null, so the source is replaced even when
            // it had no spaces, and any spans are dropped. Only ASCII spaces are removed: "a b c"
            // becomes "abc", while tabs and full-width spaces pass through.
            String text = source.toString();
            if (text.contains(" ")) {
                StringBuilder sb = new StringBuilder();
                String[] splits = text.split(" ");
                for (String split : splits) {
                    sb.append(split);
                }
                text = sb.toString();
            }
            return text;
        }
    };

}
