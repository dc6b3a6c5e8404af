/*
 * Receives Firebase Cloud Messaging pushes and turns each data payload into a system notification
 * that opens SplashActivity when tapped. onMessageReceived hands the data map to handleData, which
 * picks a path by whether the pinpoint.jsonBody key is present. A JSON body is parsed into a
 * SecretOfferNotification, and a secretVoucher message adds its voucher to the stored secret codes
 * before the secret-offer notification is shown. Any other payload becomes a NormalNotification
 * built from the title, body and deeplink keys. Both show methods follow the same steps: a pending
 * intent carrying a url extra, an Android O channel, then a notification built and posted.
 */
package com.selrilio.gmg.commons.firebase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.obvetix.gmgapi.commons.PrefManagerAPI;
import com.obvetix.gmgapi.retrofit.beans.enums.NormalNotification;
import com.obvetix.gmgapi.retrofit.beans.enums.SecretOfferNotification;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.greenmangaming.android.R;
import com.selrilio.gmg.commons.PreferenceStore;
import com.selrilio.gmg.commons.helpers.DeepLink;
import com.selrilio.gmg.commons.helpers.HtmlUtils;
import com.selrilio.gmg.view.activity.SplashActivity;

import java.util.ArrayList;
import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

	private static final String TAG = "MyFirebaseMessagingService";

	@Override
	public void onMessageReceived(RemoteMessage message) {
		super.onMessageReceived(message);
		handleData(message.getData());
	}

	/**
	 * Shows a notification depending on the content of the json.
	 * Saves secret codes.
	 */
	private void handleData(Map<String, String> data) {
		// Any exception thrown while parsing or storing is caught and printed, so a malformed
		// payload shows no notification and does not stop the service.
		try {
			if (data.containsKey("pinpoint.jsonBody")) {
				String body = data.get("pinpoint.jsonBody");
				SecretOfferNotification notification = new Gson().fromJson(body, SecretOfferNotification.class);

				// Only secretVoucher messages are acted on; a JSON body of any other type produces
				// nothing.
				if (notification.getMessageType().equals("secretVoucher")) {
					ArrayList<String> codes = PreferenceStore.getSecretCodes().getList();
					// The stored list can be null when no codes have been saved yet, so a fresh
					// list is started.
					if (codes == null) {
						codes = new ArrayList<>();
					}
					codes.add(notification.getSecretVoucher());
					final String game_name = HtmlUtils.base64Decode(notification.getSecretVoucher()).split(",")[0];
					// The whole list, including the new code, is written back under the id from
					// PrefManagerAPI.getInfoCloudNineId().
					PreferenceStore.saveSecretCodes(PrefManagerAPI.getInfoCloudNineId(), codes);
					showSecretOfferNotification(notification);
				}
			} else {
				// A missing key gives null from the map, so title, body or deeplink is passed on
				// as null.
				showNormalNotification(new NormalNotification(data.get("pinpoint.notification.title"), data.get("pinpoint.notification.body"),
				                                              data.get("pinpoint.deeplink")));

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Show the notification with secret offer data.
	 */
	private void showSecretOfferNotification(SecretOfferNotification notification) {

		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		Intent intent = new Intent(this, SplashActivity.class);
		// The url extra is the fixed SECRET_OFFER deep-link prefix, not a link taken from the
		// message.
		intent.putExtra("url", DeepLink.SECRET_OFFER.getPrefix());

		// NEW_TASK is needed because the activity is started from a service context, which has no
		// task of its own.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// FLAG_ONE_SHOT lets the tap send this intent only once; FLAG_UPDATE_CURRENT puts this
		// message's extras on a pending intent still waiting from an earlier push.
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
		                                                        PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

		// Channels exist only from Android O; creating a channel whose ID already exists updates
		// its name and description. This ID must match the one given to the builder below.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

			String channelID = "secretOfferNotification";
			NotificationChannel notificationChannel = new NotificationChannel(channelID, notification.getTitle(), NotificationManager.IMPORTANCE_HIGH);
			notificationChannel.setDescription(notification.getMessage());
			notificationChannel.enableLights(true);
			notificationChannel.setLightColor(getResources().getColor(R.color.GMG_Green));
			if (notificationManager != null) {
				notificationManager.createNotificationChannel(notificationChannel);
			}
		}

		NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "secretOfferNotification")
				.setSmallIcon(com.obvetix.gmgapi.R.drawable.ic_feed_gmg)
				.setContentTitle(notification.getTitle())
				.setAutoCancel(true)
				.setContentIntent(pendingIntent)
				.setContentText(notification.getMessage())
				.setStyle(new NotificationCompat.BigTextStyle().bigText(notification.getMessage()));

		if (notificationManager != null) {
			// ID 0 is also used by showNormalNotification, so each post replaces whichever
			// notification from this service is still showing.
			notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
		}

	}

	/**
	 * Show the normal notification.
	 */
	private void showNormalNotification(NormalNotification notification) {

		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		Intent intent = new Intent(this, SplashActivity.class);
		// Unlike the secret offer, the url comes from the message's deeplink key.
		intent.putExtra("url", notification.getDeepLink());

		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Same target class, flags and request code 0 as the secret-offer path, so both resolve to
		// one pending intent, and FLAG_UPDATE_CURRENT puts this url on it.
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
		                                                        PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

			String channelID = "normalNotification";
			NotificationChannel notificationChannel = new NotificationChannel(channelID, notification.getTitle(), NotificationManager.IMPORTANCE_HIGH);
			notificationChannel.setDescription(notification.getBody());
			notificationChannel.enableLights(true);
			notificationChannel.setLightColor(getResources().getColor(R.color.GMG_Green));
			if (notificationManager != null) {
				notificationManager.createNotificationChannel(notificationChannel);
			}
		}

		NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "normalNotification")
				.setSmallIcon(com.obvetix.gmgapi.R.drawable.ic_feed_gmg)
				.setAutoCancel(true)
				.setContentTitle(notification.getTitle())
				.setContentIntent(pendingIntent)
				.setContentText(notification.getBody())
				.setStyle(new NotificationCompat.BigTextStyle().bigText(notification.getBody()));

		if (notificationManager != null) {
			notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
		}
	}
}
