// Stand-in for cn.jiguang.analytics.android.api.BrowseEvent of the JAnalytics SDK.
package cn.jiguang.analytics.android.api;

public class BrowseEvent extends Event {
    private String browseId;
    private String browseName;
    private String browseType;
    private float browseDuration;

    public BrowseEvent setBrowseId(String browseId) {
        this.browseId = browseId;
        return this;
    }

    public BrowseEvent setBrowseName(String browseName) {
        this.browseName = browseName;
        return this;
    }

    public BrowseEvent setBrowseType(String browseType) {
        this.browseType = browseType;
        return this;
    }

    /** Seconds. */
    public BrowseEvent setBrowseDuration(float browseDuration) {
        this.browseDuration = browseDuration;
        return this;
    }

    @Override
    public String toString() {
        return "BrowseEvent{" + browseId + ", " + browseName + ", " + browseType + ", " + browseDuration + "s, " + getExtMap() + "}";
    }
}
