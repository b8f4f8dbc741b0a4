package com.elrebex.property.committee.util;

import okhttp3.HttpUrl;

/**
 * The committee.server setting (a JVM system property): when it is set, the app's own addresses
 * (OSS endpoint, images) go to that server's scheme, host and port instead.
 */
public class ServerSetting {
    public static final String SERVER_PROPERTY = "committee.server";

    /**
     * url with the scheme, host and port of committee.server, its path and query kept. Without the
     * setting, or for an address that does not parse, url as given.
     */
    public static String rewrite(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        HttpUrl target = server == null ? null : HttpUrl.parse(server.trim());
        HttpUrl source = url == null ? null : HttpUrl.parse(url);
        if (target == null || source == null) {
            return url;
        }
        return source.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port())
                .build().toString();
    }
}
