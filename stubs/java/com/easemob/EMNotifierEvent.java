/*
 * Stand-in for com.easemob.EMNotifierEvent of the EaseMob chat SDK (not served by any registry here):
 * an event kind and its data (an EMMessage for EventNewMessage).
 */
package com.easemob;

public class EMNotifierEvent {

    public enum Event {
        EventNewMessage, EventNewCMDMessage, EventOfflineMessage, EventDeliveryAck
    }

    private final Event event;
    private final Object data;

    public EMNotifierEvent(Event event, Object data) {
        this.event = event;
        this.data = data;
    }

    public Event getEvent() {
        return event;
    }

    public Object getData() {
        return data;
    }
}
