// Stand-in for cn.jiguang.analytics.android.api.Event of the JAnalytics SDK: an event's extra key-values.
package cn.jiguang.analytics.android.api;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class Event {
    private final Map<String, String> extra = new LinkedHashMap<>();

    public Event addKeyValue(String key, String value) {
        extra.put(key, value);
        return this;
    }

    /** Adds every entry; null adds nothing. */
    public Event addExtMap(Map<String, String> map) {
        if (map != null) {
            extra.putAll(map);
        }
        return this;
    }

    /** Stand-in only: the key-values added so far (a copy). */
    public Map<String, String> getExtMap() {
        return new LinkedHashMap<>(extra);
    }
}
