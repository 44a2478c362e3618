package com.dalsafen.kidsnumbergame.Utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.dalsafen.kidsnumbergame.R;
import com.dalsafen.kidsnumbergame.activities.Splash_Activity;

import java.util.Date;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());

            handleNow();
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());

            // Show the notification content in the tray.
            showNotification(remoteMessage.getNotification());
        }
    }

    /**
     * Called when the registration token is generated or refreshed.
     */
    @Override
    public void onNewToken(String token) {
        Log.d(TAG, "Refreshed token");

        sendRegistrationToServer(token);
    }

    private void showNotification(RemoteMessage.Notification notification) {
     // Create an explicit intent for an Activity in your app
        Intent intent = new Intent(this, Splash_Activity.class);
        // CLEAR_TASK takes effect only together with NEW_TASK, so a tap discards the app's
        // existing task and starts fresh at the splash screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        //assign the notification a timestamp-based id
        int notificationId = (int) new Date().getTime();

        // The same id is used as the request code, so each notification gets its own PendingIntent
        // instead of reusing an earlier one. Android 12 and later require it to be immutable.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId, intent,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);

   // Get the notification manager
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(this);
        // The channel id is the app name string, so changing that string creates a new channel.
        String CHANNEL_ONE_ID = getString(R.string.app_name);

        Notification notificationObject = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            NotificationChannel notificationChannel = new NotificationChannel(
                    CHANNEL_ONE_ID, "Reminder", NotificationManager.IMPORTANCE_LOW);

            Notification.Builder builder = new Notification.Builder(MyFirebaseMessagingService.this, CHANNEL_ONE_ID);

            builder.setAutoCancel(true);
            builder.setOngoing(false);
            builder.setContentIntent(pendingIntent);
            builder.setColor(ContextCompat.getColor(this,R.color.colorPrimary));

            builder.setContentTitle(notification.getTitle())
                    .setContentText(notification.getBody())
                    .setSmallIcon(R.drawable.app_icon)
                    .setWhen(System.currentTimeMillis())
                    .setStyle(new Notification.BigTextStyle());

            // The channel must exist before notify() on API 26+. Re-creating an existing id does
            // not change the importance the user already has.
            notificationManagerCompat.createNotificationChannel(notificationChannel);

            notificationObject = builder.build();

            notificationObject.flags |= Notification.FLAG_AUTO_CANCEL;
       } else {

            // Below API 26 the channel id is ignored.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(MyFirebaseMessagingService.this, CHANNEL_ONE_ID);

            builder.setAutoCancel(true);
            builder.setOngoing(false);

            builder.setWhen(System.currentTimeMillis());
            builder.setContentIntent(pendingIntent);

            builder.setContentTitle(notification.getTitle())
                    .setContentText(notification.getBody())
                    .setSmallIcon(R.drawable.app_icon);

            builder.setColor(ContextCompat.getColor(this,R.color.colorPrimary));

            notificationObject = builder.build();
   }

   notificationManagerCompat.notify(notificationId, notificationObject);

        }

    private void handleNow() {
        Log.d(TAG, "Short lived task is done.");
    }

  private void sendRegistrationToServer(String token) {
        Log.e("token","sendRegistrationToServer token");

    }

}
