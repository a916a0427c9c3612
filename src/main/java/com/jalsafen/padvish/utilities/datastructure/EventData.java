/*
 * Holds an event's status, type, title, description and two action labels. Equality and hash code
 * depend only on eventType, so a HashSet or map holds at most one event per type, and a second
 * event of the same type counts as a duplicate.
 */
package com.jalsafen.padvish.utilities.datastructure;

import com.jalsafen.padvish.utilities.enums.EventStatus;
import com.jalsafen.padvish.utilities.enums.EventType;

public class EventData {
    public EventStatus eventStatus;
    public EventType eventType;
    public String title;
    public String description;
    public String action1Text;
    public String action2Text;


    public EventData(EventStatus eventStatus, EventType eventType, String title, String description, String action1Text, String action2Text) {
        this.eventStatus = eventStatus;
        this.eventType = eventType;
        this.title = title;
        this.description = description;
        this.action1Text = action1Text;
        this.action2Text = action2Text;
    }

    @Override
    public boolean equals(Object o) {
        return this.eventType.equals(((EventData) o).eventType);
    }

    @Override
    public int hashCode() {
        return eventType.hashCode();
    }

}
