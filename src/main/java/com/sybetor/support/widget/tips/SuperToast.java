/*
 * Shows a short toast; the caller must pass a context that can show a toast.
 */
package com.sybetor.support.widget.tips;

import android.content.Context;
import android.widget.Toast;

public final class SuperToast {

    private SuperToast() {
    }

    public static void showDefaultMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
