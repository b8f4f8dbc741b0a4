// Stand-in for cn.jiguang.analytics.android.api.CalculateEvent of the JAnalytics SDK.
package cn.jiguang.analytics.android.api;

public class CalculateEvent extends Event {
    private String eventId;
    private double eventValue;

    public CalculateEvent setEventId(String eventId) {
        this.eventId = eventId;
        return this;
    }

    public CalculateEvent setEventValue(double eventValue) {
        this.eventValue = eventValue;
        return this;
    }

    public String getEventId() {
        return eventId;
    }
}
