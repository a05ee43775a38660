package com.qiantai.base.utils;

import java.util.Calendar;
import java.util.Locale;

public class BaseUtils {

    /** Two decimals with a dot, whatever the locale: 1.5 gives "1.50". */
    public static String formatDouble2(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    /** Today's weekday as WordTimeBean.weekNo counts it: 1 = Monday .. 7 = Sunday. */
    public static int getWeek() {
        int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        return day == Calendar.SUNDAY ? 7 : day - 1;
    }
}
