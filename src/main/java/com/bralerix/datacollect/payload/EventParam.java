package com.bralerix.datacollect.payload;

/**
 * One extra name/value attribute attached to an event.
 */
public class EventParam {
    public final String name;
    public final String value;

    public EventParam(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
