/*
 * Serializable, cloneable holder of three photo path Strings, with key-value toString and shallow
 * clone.
 */
package com.zenbetia.xinao.network.response;

import android.text.TextUtils;

import java.io.Serializable;

public class SZJLPhoto implements Serializable , Cloneable {
    private String baseUrl; // 图片路径
    private String unqualified; // 不合格照片路径
    private String qualified; // 合格照片路径

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getUnqualified() {
        return unqualified;
    }

    public void setUnqualified(String unqualified) {
        this.unqualified = unqualified;
    }

    public String getQualified() {
        return qualified;
    }

    public void setQualified(String qualified) {
        this.qualified = qualified;
    }

    @Override
    public String toString() {
        // Keys are double-quoted, values single-quoted; null or empty unqualified and qualified
        // print as nothing, but baseUrl prints raw. Example: baseUrl a, unqualified null,
        // qualified b gives {"baseUrl":'a', "unqualified":'', "qualified":'b'}.
        return "{" +
                "\"baseUrl\":'" + baseUrl + '\'' +
                ", \"unqualified\":'" + (TextUtils.isEmpty(unqualified) ? "" : unqualified) + '\'' +
                ", \"qualified\":'" + (TextUtils.isEmpty(qualified) ? "" : qualified) + '\'' +
                '}';
    }

    @Override
    public Object clone() {
        // Object.clone copies fields shallowly, sharing the immutable Strings; if it throws, the
        // trace is printed and null returned.
        SZJLPhoto obj = null;
        try {
            obj = (SZJLPhoto) super.clone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }
}
