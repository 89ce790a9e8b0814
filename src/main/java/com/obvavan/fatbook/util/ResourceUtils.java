package com.obvavan.fatbook.util;

import android.content.Context;

import com.obvavan.fatbook.R;

public class ResourceUtils {

    /**
     * The image shown for a user who has none of their own.
     */
    public static Integer getResId(Context context) {
        return R.mipmap.user5_128;
    }
}
