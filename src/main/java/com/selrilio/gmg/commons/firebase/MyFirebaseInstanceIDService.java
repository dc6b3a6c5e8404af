/*
 * When Firebase issues a new instance-ID registration token, this reads it from FirebaseInstanceId
 * and passes it to HeartbeatService.addNewHeartbeat, wrapped by HeartbeatManager as a Token-type
 * heartbeat.
 */
package com.selrilio.gmg.commons.firebase;

import android.util.Log;

import com.obvetix.gmgapi.heartbeat.HeartbeatManager;
import com.obvetix.gmgapi.heartbeat.HeartbeatService;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {
	private static final String TAG = "MyFirebaseInstanceIDService";

	@Override
	public void onTokenRefresh() {
		//Getting registration token
		String refreshedToken = FirebaseInstanceId.getInstance().getToken();

		// Only the fact of a refresh is logged, never the token value.
		Log.d(TAG, "Refreshed token received");
		HeartbeatService.addNewHeartbeat(HeartbeatManager.newHeartbeatToken(HeartbeatManager.TOKEN.Token, refreshedToken));
	}
}
