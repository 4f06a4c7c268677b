// Stands in for AMap search SDK's NearbySearch (com.amap.api.services.nearby): nearby-user uploads, which the app
// never starts; only the release of the shared instance is called.
package com.amap.api.services.nearby;

public class NearbySearch {
    public static void destroy() {
    }
}
