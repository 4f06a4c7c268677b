// Stands in for ActivityRouter's RouterCallback (com.github.mzule.activityrouter); the app only passes null.
package com.github.mzule.activityrouter.router;

public interface RouterCallback {
}
