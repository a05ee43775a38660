// Stands in for utilcode's ScreenUtils (no registry serves it): the members the app calls.
package com.blankj.utilcode.utils;

import android.content.Context;

public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
