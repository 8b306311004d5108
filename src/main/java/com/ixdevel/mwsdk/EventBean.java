/*
 * Mutable holder of ten string fields describing one game event, each null until its setter runs.
 * CHPlatform.event copies every field into a Bundle under a key equal to the field name. It hands
 * that Bundle with eventName to the user plugin's logEvent, then sends the same keys in an
 * event/report request.
 */
package com.ixdevel.mwsdk;

/**
 * A game event reported through CHPlatform.event.
 */
public class EventBean {
    private String eventId;
    /**
     * Used twice: as the event name argument of logEvent and as the eventName entry inside the
     * Bundle.
     */
    private String eventName;
    private String eventDesc;
    private String stageId;
    private String stageName;
    private String eventTypeId;
    private String eventTypeName;
    private String eventStatus;
    private String forwardEventId;
    /**
     * Passed through as one string; the report adds it under eventExt without parsing it.
     */
    private String eventExt;

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getEventDesc() {
        return eventDesc;
    }

    public void setEventDesc(String eventDesc) {
        this.eventDesc = eventDesc;
    }

    public String getStageId() {
        return stageId;
    }

    public void setStageId(String stageId) {
        this.stageId = stageId;
    }

    public String getStageName() {
        return stageName;
    }

    public void setStageName(String stageName) {
        this.stageName = stageName;
    }

    public String getEventTypeId() {
        return eventTypeId;
    }

    public void setEventTypeId(String eventTypeId) {
        this.eventTypeId = eventTypeId;
    }

    public String getEventTypeName() {
        return eventTypeName;
    }

    public void setEventTypeName(String eventTypeName) {
        this.eventTypeName = eventTypeName;
    }

    public String getEventStatus() {
        return eventStatus;
    }

    public void setEventStatus(String eventStatus) {
        this.eventStatus = eventStatus;
    }

    public String getForwardEventId() {
        return forwardEventId;
    }

    public void setForwardEventId(String forwardEventId) {
        this.forwardEventId = forwardEventId;
    }

    public String getEventExt() {
        return eventExt;
    }

    public void setEventExt(String eventExt) {
        this.eventExt = eventExt;
    }
}
