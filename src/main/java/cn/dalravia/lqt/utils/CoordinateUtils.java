package cn.dalravia.lqt.utils;

import java.util.Locale;

public class CoordinateUtils {

    /**
     * A latitude or longitude with six decimals.
     */
    public static String formatCoordinate(double value) {
        return String.format(Locale.US, "%.6f", value);
    }
}
