/*
 * Places text on the system clipboard as a new plain-text clip labelled "text", replacing the
 * current primary clip.
 */
package com.sybetor.bdmessage.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public final class ClipboardUtils {

    /**
     * 文本拷贝到剪切板
     */
    public static void copyText(Context context, CharSequence charSequence) {
        ClipboardManager clipboard =
                (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("text", charSequence);
        clipboard.setPrimaryClip(clip);
    }
}
