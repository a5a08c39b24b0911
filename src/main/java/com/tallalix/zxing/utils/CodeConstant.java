/*
 * Holds two public, mutable static padding values, both starting at zero.
 */
package com.tallalix.zxing.utils;

public class CodeConstant {
    public static int leftPadding = 0;
    public static int topPadding = 0;
}
