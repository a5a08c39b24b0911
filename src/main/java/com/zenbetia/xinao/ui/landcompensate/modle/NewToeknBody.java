/*
 * Holds three fixed string values and renders them through toString as a JSON object whose keys
 * are username, projectName and password, in that order.
 */
package com.zenbetia.xinao.ui.landcompensate.modle;

public class NewToeknBody {
    private String username = "DIGITAL_COMMON";
    private String projectName = "DIGITAL";
    private String password = "YOUR_PASSWORD";

    public NewToeknBody() {
    }

    @Override
    public String toString() {
        return "{" +
                "\"username\":" + "\"" + username + "\"" +
                ", \"projectName\":" + "\"" + projectName + "\"" +
                ", \"password\":" + "\"" + password + "\"" +
                "}";
    }
}
