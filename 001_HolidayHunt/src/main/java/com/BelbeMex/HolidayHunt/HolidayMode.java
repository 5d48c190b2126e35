/*
 * Lists the holiday themes selectable through the holidayMode config key.
 */
package com.BelbeMex.HolidayHunt;

public enum HolidayMode {
    HALLOWEEN,
    CHRISTMAS,
    EASTER,
    CUSTOM
}
