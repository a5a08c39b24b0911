/*
 * Serializable wrapper that holds a list of Jcoptions, so the whole list can be passed as one
 * value, for example inside a Bundle.
 */
package com.zenbetia.xinao.menu.empower;

import com.zenbetia.xinao.network.response.empower.Jcoptions;

import java.io.Serializable;
import java.util.List;

public class BundleJcoptions implements Serializable {
    private List<Jcoptions> jcoptions;

    public List<Jcoptions> getJcoptions() {
        return jcoptions;
    }

    public void setJcoptions(List<Jcoptions> jcoptions) {
        this.jcoptions = jcoptions;
    }
}
