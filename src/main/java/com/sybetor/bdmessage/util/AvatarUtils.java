package com.sybetor.bdmessage.util;

import android.content.Context;
import android.support.annotation.DrawableRes;

import com.sybetor.bdmessage.R;

import java.util.Random;
import java.util.UUID;

/**
 * The contacts' head pictures: a fixed set, chosen by index.
 */
public final class AvatarUtils {

    private static final int[] HEADS = {R.drawable.head_0, R.drawable.head_1, R.drawable.head_2,
            R.drawable.head_3, R.drawable.head_4, R.drawable.head_5};
    private static final Random RANDOM = new Random();

    private AvatarUtils() {
    }

    /**
     * The head picture of that index; the first one when the index is null or out of range.
     */
    @DrawableRes
    public static Integer getHeadIcon(Context context, Integer index) {
        return index == null || index < 0 || index >= HEADS.length ? HEADS[0] : HEADS[index];
    }

    public static int randomHeadIndex() {
        return RANDOM.nextInt(HEADS.length);
    }

    public static String generateUuid() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
