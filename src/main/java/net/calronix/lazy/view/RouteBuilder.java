package net.calronix.lazy.view;

import android.os.Bundle;

/**
 * Named-setter form of AI: the activity path and the bundle handed to the target under BUNDLE_KEY.
 */
public class RouteBuilder extends AI {

    public RouteBuilder setActivityPath(String activityPath) {
        ap(activityPath);
        return this;
    }

    public RouteBuilder setBundle(Bundle bundle) {
        b(bundle);
        return this;
    }
}
