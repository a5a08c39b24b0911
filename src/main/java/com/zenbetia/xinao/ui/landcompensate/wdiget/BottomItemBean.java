package com.zenbetia.xinao.ui.landcompensate.wdiget;

import java.io.Serializable;

/** BottomListDialog 里的一个选项：显示的文字、编码和几个附加值（赔偿类型里分别是单位、数量、名称）。 */
public class BottomItemBean implements Serializable {

    private String text;
    private String code;
    private String extra;
    private String extra2;
    private String extra3;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getExtra2() {
        return extra2;
    }

    public void setExtra2(String extra2) {
        this.extra2 = extra2;
    }

    public String getExtra3() {
        return extra3;
    }

    public void setExtra3(String extra3) {
        this.extra3 = extra3;
    }
}
