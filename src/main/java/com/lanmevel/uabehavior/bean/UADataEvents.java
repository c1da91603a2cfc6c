/*
 * Plain holder for one tracked event: two long timestamps plus ten string fields for ids, names,
 * position, level, type and session. Setters store values as given and getters return them, with
 * no check that the fields agree with each other.
 */
package com.lanmevel.uabehavior.bean;

/**
 * Event section of a UADataModel; the field names are the JSON keys, times in epoch milliseconds.
 */
public class UADataEvents {

    /**
     * Primitive long, so an unset time reads as 0 rather than null; nothing enforces end_time >=
     * start_time, so start 1000 and end 4000 give a span of 3000, while a swapped pair would give
     * -3000.
     */
    private long start_time;
    private long end_time;
    /**
     * The string fields from here on all start as null and keep whatever the caller passes, empty
     * strings included.
     */
    private String event_id;
    private String ui_position;
    private String event_level;
    private String event_type;
    /**
     * Filled only by a caller; this class keeps no link between this value and the event_id of any
     * earlier event object.
     */
    private String previous_event_id;
    private String page_id;
    private String page_name;
    private String previous_page_id;
    private String previous_page_name;
    private String session_id;

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public String getEvent_id() {
        return event_id;
    }

    public void setEvent_id(String event_id) {
        this.event_id = event_id;
    }

    public String getUi_position() {
        return ui_position;
    }

    public void setUi_position(String ui_position) {
        this.ui_position = ui_position;
    }

    public String getEvent_level() {
        return event_level;
    }

    public void setEvent_level(String event_level) {
        this.event_level = event_level;
    }

    public String getEvent_type() {
        return event_type;
    }

    public void setEvent_type(String event_type) {
        this.event_type = event_type;
    }

    public String getPrevious_event_id() {
        return previous_event_id;
    }

    public void setPrevious_event_id(String previous_event_id) {
        this.previous_event_id = previous_event_id;
    }

    public String getPage_id() {
        return page_id;
    }

    public void setPage_id(String page_id) {
        this.page_id = page_id;
    }

    public String getPage_name() {
        return page_name;
    }

    public void setPage_name(String page_name) {
        this.page_name = page_name;
    }

    public String getPrevious_page_id() {
        return previous_page_id;
    }

    public void setPrevious_page_id(String previous_page_id) {
        this.previous_page_id = previous_page_id;
    }

    public String getPrevious_page_name() {
        return previous_page_name;
    }

    public void setPrevious_page_name(String previous_page_name) {
        this.previous_page_name = previous_page_name;
    }

    public String getSession_id() {
        return session_id;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }
}
