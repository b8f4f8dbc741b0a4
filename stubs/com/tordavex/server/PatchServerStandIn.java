// Stand-in for the TordaVex patch server, the hot-fix back end that com.tordavex.sdk.TordaVex asks
// under {server}/tordavex/: it has no patch to give (every check answers "no update"), an empty
// dynamic config, and it takes the reports ServerReportUtils sends. The back-end stand-in mounts
// handle().
package com.tordavex.server;

public class PatchServerStandIn {
    public static final String PREFIX = "/tordavex/";

    /**
     * Answers one request to path (which starts with /tordavex/), whatever its parameters: the JSON
     * answer, or null for a path that is not the patch server's.
     */
    public String handle(String path) {
        switch (path) {
            case "/tordavex/patch":
                return "{\"update\":false}";
            case "/tordavex/config":
                return "{}";
            case "/tordavex/report":
                return "{\"code\":0}";
            default:
                return null;
        }
    }
}
