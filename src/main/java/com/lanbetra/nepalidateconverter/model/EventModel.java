/*
 * Plain record pairing an event title with its date as text and as Date.
 */
package com.lanbetra.nepalidateconverter.model;

import java.util.Date;

public class EventModel {
    public String title;
    public String date;
    public Date engDate;

}
