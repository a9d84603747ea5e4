/*
 * Receiver for the broadcast LocationService sends with every fix, which carries the location
 * under RECEIVER_DATA; the action constant is shared by the sender and the filter.
 */
package com.peltevo.carpooltaxi.driver.keeplive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class LocationChangBroadcastReceiver extends BroadcastReceiver {
    public static final String RECEIVER_ACTION = "location_in_background";

    public static final String RECEIVER_DATA="location_data";

    private static final String TAG = "LocationChangBroadcast";
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if(action.equals(RECEIVER_ACTION)){

        }

    }
    private static LocationChangBroadcastReceiver locationChangBroadcastReceiver;

    /**
     * Creates the instance on the first call and returns that same object afterwards, so
     * LocationService registers and unregisters one shared receiver.
     */
    public static LocationChangBroadcastReceiver getlocationChangeBoardcase(){
        if(locationChangBroadcastReceiver ==null){
            locationChangBroadcastReceiver =new LocationChangBroadcastReceiver();
        }
        return locationChangBroadcastReceiver;
    }
}
