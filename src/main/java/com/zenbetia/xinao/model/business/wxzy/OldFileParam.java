/*
 * Wraps a list of OldFileItem entries; toString prints it under an "items" key using the list's
 * own toString, so a null list prints null.
 */
package com.zenbetia.xinao.model.business.wxzy;

import java.util.List;

public class OldFileParam {
    private List<OldFileItem> items;

    public OldFileParam() {
    }

    public List<OldFileItem> getItems() {
        return items;
    }

    public void setItems(List<OldFileItem> items) {
        this.items = items;
    }

    @Override
    public String toString() {
        return "{" +
                "\"items\":" + items +
                '}';
    }
}
