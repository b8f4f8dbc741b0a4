// Stand-in for cn.jiguang.analytics.android.api.CountEvent of the JAnalytics SDK.
package cn.jiguang.analytics.android.api;

public class CountEvent extends Event {
    private String eventId;

    public CountEvent setEventId(String eventId) {
        this.eventId = eventId;
        return this;
    }

    public String getEventId() {
        return eventId;
    }
}
