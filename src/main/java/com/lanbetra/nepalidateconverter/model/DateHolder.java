/*
 * Parts of a converted date; BsToAdFragment prints month, date, year, day and age.
 */
package com.lanbetra.nepalidateconverter.model;

public class DateHolder {
    public int date;
    public String day;
    public int numDay;
    public String month;
    public int monthNumber;
    public int year;
    public String age;
}
