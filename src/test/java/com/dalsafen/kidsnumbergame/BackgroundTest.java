/*
 * Tests the app's two background services. A push message carrying only data posts nothing. One
 * marked as a notification message posts on the app's channel, with a tap intent that opens the
 * splash screen. The log service reads a fake logcat file and must copy only the lines of the
 * app's own process id into the day's log. It must also put the System.out line, and not the other
 * app line, into a separate self file.
 */
package com.dalsafen.kidsnumbergame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dalsafen.kidsnumbergame.Utils.LogService;
import com.dalsafen.kidsnumbergame.Utils.MyFirebaseMessagingService;
import com.dalsafen.kidsnumbergame.activities.Splash_Activity;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class BackgroundTest extends AppTestBase {

    /**
     * Arguments are read as key, value, key, value; an odd count throws
     * ArrayIndexOutOfBoundsException on the last key.
     */
    private static RemoteMessage message(String... pairs) {
        Bundle bundle = new Bundle();
        for (int i = 0; i < pairs.length; i += 2) bundle.putString(pairs[i], pairs[i + 1]);
        return new RemoteMessage(bundle);
    }

    @Test
    public void aNotificationMessageIsShownAndOpensTheSplash() {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // A message with only a data key must post nothing.
        service.onMessageReceived(message("level", "5"));
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());

        // A gcm.n.e value of 1 makes RemoteMessage treat the message as a notification message,
        // whose title and body come from the gcm.n keys.
        service.onMessageReceived(message("gcm.n.e", "1", "gcm.n.title", "New levels", "gcm.n.body", "Try division today"));
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals("New levels", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Try division today", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("Kids Number Game", notification.getChannelId());
        // getSavedIntent recovers the intent the pending intent was created from.
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(Splash_Activity.class.getName(), opens.getComponent().getClassName());
        // Android 12 and later refuse a pending intent that is not marked immutable or mutable
        assertTrue(shadowOf(notification.contentIntent).isImmutable());
    }

    @Test
    public void theAppsLogLinesLandInTheDaysFile() throws Exception {
        // LOGCAT_FILE must be set in the test environment; if it is unset, new File(null) throws
        // NullPointerException before the service is touched.
        File hostLog = new File(System.getenv("LOGCAT_FILE"));
        hostLog.getParentFile().mkdirs();
        // Three lines in logcat threadtime layout: the first and third from pid 4242, the second
        // from pid 777.
        Files.write(hostLog.toPath(), Arrays.asList(
                "12-17 10:00:00.001  4242  4242 E Game    : balloon popped",
                "12-17 10:00:00.002   777   777 I Other   : another app",
                "12-17 10:00:00.003  4242  4242 I System.out: printed by the app"), StandardCharsets.UTF_8);
        // Making the process report pid 4242 ties the first and third lines to the app.
        ShadowProcess.setPid(4242);
        LogService service = Robolectric.setupService(LogService.class);
        service.onStartCommand(new Intent(app, LogService.class), 0, 1);
        // The expected file names carry today's date in year-month-day form.
        String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // with no external storage mounted the service logs into the app's own files
        File folder = new File(app.getFilesDir(), "Logs");
        File log = new File(folder, "logcat-" + day + ".log");
        File self = new File(folder, "logcat-" + day + "_self.log");
        try {
            // The service writes on its own thread, so the test polls until the self file holds
            // the printed line. A missing line ends the wait after about 5 s, and the asserts
            // below then fail.
            waitFor(() -> read(self).contains("printed by the app"));
            String all = read(log);
            assertTrue(all, all.contains("balloon popped"));
            assertTrue(all.contains("printed by the app"));
            assertFalse(all.contains("another app"));
            assertFalse(read(self).contains("balloon popped"));
        } finally {
            // onDestroy runs in finally, so the service's work is stopped even when an assertion
            // fails.
            service.onDestroy();
        }
    }

    private static String read(File file) {
        // A missing or unreadable file reads as empty, so waitFor can poll before the service has
        // created the file.
        try {
            return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "";
        } catch (Exception e) {
            return "";
        }
    }
}
