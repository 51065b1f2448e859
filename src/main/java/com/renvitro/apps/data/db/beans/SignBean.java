/*
 * Holds a date string and a selection flag string for one sign-in entry. MyDBTable registers this
 * class as a database table.
 */
package com.renvitro.apps.data.db.beans;

import java.io.Serializable;

public class SignBean implements Serializable {

    public String isselct;
    public String date;

    public SignBean() {

    }

    /**
     * Parameters come date first, then isselct, the reverse of the field declaration order.
     */
    public SignBean(String date, String isselct) {
        this.date = date;
        this.isselct = isselct;
    }
}
