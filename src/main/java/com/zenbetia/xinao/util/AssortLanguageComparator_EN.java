/*
 * Orders strings alphabetically while ignoring case; a null argument throws NullPointerException.
 */
package com.zenbetia.xinao.util;

import java.util.Comparator;

public class AssortLanguageComparator_EN implements Comparator<String> {

    @Override
    public int compare(String ostr1, String ostr2) {
            return ostr1.compareToIgnoreCase(ostr2);
    }
}
