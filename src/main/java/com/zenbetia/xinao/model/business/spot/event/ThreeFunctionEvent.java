/*
 * Spot event carrying an open flag, plus constants for three event kinds and four state codes; the
 * static lookup turns a state code into the Android string resource id used to display it.
 */
package com.zenbetia.xinao.model.business.spot.event;

import com.zenbetia.xinao.R;

public class ThreeFunctionEvent extends ASpotEvent {

    private static final long serialVersionUID = -780591762852720068L;

    public static final int TYPE_CHART_CHECKUP = 1;
    public static final int TYPE_REVIEW_COMMIT = 2;
    public static final int TYPE_COMPLETION_ACCEPT = 3;

    public static final String STATE_ONGOING = "0";
    public static final String STATE_PASS = "1";
    public static final String STATE_NOT_PASS = "2";
    public static final String STATE_CANCELLED = "3";

    public boolean open;

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    /**
     * Matches the code case-insensitively against the four state constants, e.g. "1" gives the
     * success text; null, blank or any other value keeps the unknown-status id.
     */
    public static int getStateTextId(String state) {
        int id = R.string.chart_checkup_unknown_status;
        if (STATE_ONGOING.equalsIgnoreCase(state)) {
            id = R.string.three_function_ongoing;
        } else if (STATE_PASS.equalsIgnoreCase(state)) {
            id = R.string.three_function_success;
        } else if (STATE_NOT_PASS.equalsIgnoreCase(state)) {
            id = R.string.three_function_fail;
        } else if (STATE_CANCELLED.equalsIgnoreCase(state)) {
            id = R.string.three_function_cancelled;
        }
        return id;
    }
}
