// Stand-in for cn.jiguang.analytics.android.api.Currency of the JAnalytics SDK.
package cn.jiguang.analytics.android.api;

public enum Currency {
    CNY, USD
}
