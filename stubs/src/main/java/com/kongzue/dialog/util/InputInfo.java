/* Stand-in for Kongzue DialogV3 3.x (not served by any registry): only the members this app calls. */
package com.kongzue.dialog.util;

/** Settings of the text field of an input dialog. */
public class InputInfo {

    private int MAX_LENGTH = -1;
    private int inputType;

    public int getMAX_LENGTH() {
        return MAX_LENGTH;
    }

    /** Longest text the field accepts; -1 (the default) for no limit. */
    public InputInfo setMAX_LENGTH(int MAX_LENGTH) {
        this.MAX_LENGTH = MAX_LENGTH;
        return this;
    }

    public int getInputType() {
        return inputType;
    }

    /** An android.text.InputType value; 0 keeps the plain text type. */
    public InputInfo setInputType(int inputType) {
        this.inputType = inputType;
        return this;
    }
}
