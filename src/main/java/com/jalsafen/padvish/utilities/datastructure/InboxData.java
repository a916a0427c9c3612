/*
 * Stores an inbox message's type, title, text, time and read flag, ordered by occurrence date and
 * then by title.
 */
package com.jalsafen.padvish.utilities.datastructure;

import java.util.Date;
import java.util.Objects;

public class InboxData implements Comparable {
    public int messageType;
    public String title;
    public String description;
    public Date occurrenceDate;
    public boolean isRead;


    public InboxData() {
    }

    public InboxData(int messageType, String title, String description, Date occurrenceDate, boolean isRead) {
        this.messageType = messageType;
        this.title = title;
        this.description = description;
        this.occurrenceDate = occurrenceDate;
        this.isRead = isRead;
    }

    @Override
    public int compareTo(Object o) {
        Date a = occurrenceDate;
        Date b = ((InboxData)o).occurrenceDate;
        // Dates are compared by reference. Distinct Date objects go to a.compareTo(b) and never
        // reach the title tie-break, even when that returns 0. Titles decide only when both
        // messages share one Date object or both dates are null.
        if(a != b)
            return a.compareTo(b);
        else
            return title.compareTo(((InboxData) o).title);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof InboxData)) return false;
        InboxData inboxData = (InboxData) o;
        // Also a reference check: messages are equal only when they share one Date object, or both
        // have null dates, and have equal titles.
        if(this.occurrenceDate != inboxData.occurrenceDate){
            return false;
        }
        return title.equals(inboxData.title);
    }

    @Override
    public int hashCode() {
        return Objects.hash(title, occurrenceDate);
    }


}
