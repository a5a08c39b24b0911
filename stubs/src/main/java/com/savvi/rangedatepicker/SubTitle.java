/* Stand-in for the savvi range date picker (com.savvi.rangedatepicker; not served by any registry): only the members this app calls. */
package com.savvi.rangedatepicker;

import java.util.Date;

/** A short text shown under one day of the calendar. */
public class SubTitle {

    private final Date date;
    private final String title;

    public SubTitle(Date date, String title) {
        this.date = date;
        this.title = title;
    }

    public Date getDate() {
        return date;
    }

    public String getTitle() {
        return title;
    }
}
