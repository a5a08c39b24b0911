/*
 * Holds one public static boolean flag, false until code sets it.
 */
package com.zenbetia.xinao.ui.procedureManagement;

public class ProcedureManager {

    public static boolean isCanDoCY_HUITUO = false;
}
