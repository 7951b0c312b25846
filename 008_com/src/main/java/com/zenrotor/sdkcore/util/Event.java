/*
 * Carries an event name, its context and a status as mutable strings, read and written through
 * plain getters and setters.
 */
package com.zenrotor.sdkcore.util;

public class Event {

    private String event;
    private String context;
    private String status;

    /**
     * Sets name and context only; status stays null until setStatus is called.
     */
    public Event(String event, String context) {
        this.event = event;
        this.context = context;
    }
    /**
     * Leaves all three fields null until the setters fill them.
     */
    public Event() {
    }

    public String getContext() {
        return context;
    }

    public String getEvent() {
        return event;
    }

    public String getStatus() {
        return status;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
