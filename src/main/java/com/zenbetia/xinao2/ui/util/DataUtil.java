/*
 * Rounds doubles half-up with BigDecimal.valueOf, which starts from the double's shortest decimal
 * string, so 2.675 rounded to two places gives 2.68 rather than 2.67.
 */
package com.zenbetia.xinao2.ui.util;

import java.math.BigDecimal;

public class DataUtil {
    /**
     * 四舍五入保留3位小数
     */
    public static Double getChangeDouble(double data) {
        BigDecimal b1 = BigDecimal.valueOf(data);
        // Example: 1.23456 becomes 1.235.
        double length = b1.setScale(3, BigDecimal.ROUND_HALF_UP)
                .doubleValue();
        return length;
    }
    /**
     * 四舍五入保留2位小数
     */
    public static Double getInt(double data) {
        BigDecimal b1 = BigDecimal.valueOf(data);
        double length = b1.setScale(2, BigDecimal.ROUND_HALF_UP)
                .doubleValue();
        return length;
    }
}
