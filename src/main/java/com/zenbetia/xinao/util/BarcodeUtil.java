/*
 * Sorts scanned barcode strings by prefix. Worker-info codes start with "workmen:", review-commit
 * sign codes start with their own constant, and blank input is always rejected. isValidBarcode
 * accepts exactly the strings that either single-type check accepts.
 */
package com.zenbetia.xinao.util;

import com.z3app.android.util.StringUtil;

public class BarcodeUtil {

    public static final String BARCODE_PREFIX_WORKER_INFO = "workmen:";
    public static final String BARCODE_PREFIX_SIGN_REVIEW_COMMIT = "BARCODE_PREFIX_SIGN_REVIEW_COMMIT";

    public static boolean isWorkerInfoBarcode(String barcode) {
        return !StringUtil.isBlank(barcode)
                && barcode.startsWith(BARCODE_PREFIX_WORKER_INFO);
    }

    public static boolean isReviewCommitSignBarcode(String barcode) {
        return !StringUtil.isBlank(barcode)
                && barcode.startsWith(BARCODE_PREFIX_SIGN_REVIEW_COMMIT);
    }

    public static boolean isValidBarcode(String barcode) {
        if (StringUtil.isBlank(barcode)) {
            return false;
        } else {
            // startsWith is case-sensitive, so "Workmen:12" fails both prefixes and is invalid.
            if (barcode.startsWith(BARCODE_PREFIX_SIGN_REVIEW_COMMIT)
                    || barcode.startsWith(BARCODE_PREFIX_WORKER_INFO)) {
                return true;
            } else {
                return false;
            }
        }
    }
}
