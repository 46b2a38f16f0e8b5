/*
 * Immutable event payload whose card type and size are set at construction and only read through
 * getters, so one posted instance can be shared by every subscriber.
 */
package com.example.cleanappcoldmerge.com.agg.next.utils.event;

/**
 * EventBus event that refreshes a home card: type 2..8 selects the card, garbageSize its figure
 * (-1 = needs attention).
 */
public class UpDataUiEvent {
    private final int type;
    private final long garbageSize;

    public UpDataUiEvent(int type, long garbageSize) {
        this.type = type;
        this.garbageSize = garbageSize;
    }

    public int getType() {
        return type;
    }

    public long getGarbageSize() {
        return garbageSize;
    }
}
