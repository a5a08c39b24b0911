package com.zenbetia.xinao.ui.landcompensate.modle;

import java.io.Serializable;

/** 详情页的一行：左边的名称和右边的值。 */
public class DetailItem implements Serializable {

    private String text;
    private String value;

    public DetailItem(String text, String value) {
        this.text = text;
        this.value = value;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
