/*
 * Declares a single instance method, smooth, which takes no arguments and returns nothing.
 */
package com.ralrovel.sop.position.util;

public class GaoDeSmoothToolUtil {

    public void smooth(){

    }

}
