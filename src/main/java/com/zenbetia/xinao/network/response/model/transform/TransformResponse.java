/*
 * Carries one coor string, exposed read-only through its getter.
 */
package com.zenbetia.xinao.network.response.model.transform;

public class TransformResponse {

    private String coor;

    public String getCoor() {
        return coor;
    }

}
