/*
 * Holds shared constants: four string values that equal their own constant names, and integer
 * codes 1 to 5 for the text, spinner, number, date and scan kinds.
 */
package com.zenbetia.xinao2.ui.util;

public class Constans {
    public final static String IS_WORK_ON = "IS_WORK_ON";
    public final static String IS_WORK_OFF = "IS_WORK_OFF";
    public final static String IS_FIRST_LUNCHED = "IS_FIRST_LUNCHED";
    public final static String IS_NOTIFYCATION_FIRST = "IS_NOTIFYCATION_FIRST";

    /**
     * Code comparing against these kinds matches on the numbers, so the five values must stay
     * distinct.
     */
    public final static int TYPE_TEXT = 1;
    public final static int TYPE_SPINNER = 2;
    public final static int TYPE_NUMBER = 3;
    public final static int TYPE_DATE = 4;
    public final static int TYPE_SCAN = 5;
}
