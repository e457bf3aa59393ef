// Stand-in for the analytics service's event calls: no analytics service is reachable, so each
// event goes to the platform log.
package com.lordalia.ysdk.business;

import android.content.Context;

import com.lordalia.pay.virtual.utils.LOG;

/** Each event is recorded in the platform log under the tag "UMEvent". */
public class UMEvent {
    public static void onEvent(Context context, String eventId) {
        LOG.i("UMEvent", eventId);
    }

    public static void onEvent(Context context, String eventId, String label) {
        LOG.i("UMEvent", eventId + ": " + label);
    }
}
