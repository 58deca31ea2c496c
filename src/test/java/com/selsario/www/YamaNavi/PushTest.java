/*
 * Sends a GCM RECEIVE broadcast for each of two message types. It checks that the receiver starts
 * GCMIntentService, then runs the service's onHandleIntent directly and inspects the notification
 * it posts. The notification's big text, icon, sound and content intent are checked for each type.
 */
package com.selsario.www.YamaNavi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Test
    public void pushBroadcastPostsNotificationOpeningMemberPage() {
        Context app = RuntimeEnvironment.getApplication();
        ShadowNotificationManager notes = shadowOf(
                (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        for (String type : new String[] {"send_error", "deleted_messages"}) {
            // The package category lets the app's receiver match the broadcast.
            app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE")
                    .addCategory(app.getPackageName()).putExtra("message_type", type));
            // Idling delivers the broadcast so the receiver can start the service.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertEquals(GCMIntentService.class.getName(), service.getComponent().getClassName());
            // The service is created, and then onHandleIntent is called on the same intent the
            // receiver started it with.
            Robolectric.buildIntentService(GCMIntentService.class, service).create().get()
                    .onHandleIntent(service);
            assertFalse(GCMBroadcastReceiver.completeWakefulIntent(service));   // 完了済み

            Notification n = notes.getNotification(GCMIntentService.NOTIFICATION_ID);
            String text = n.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString();
            // The prefix is checked up to the first colon plus the following space. For example,
            // "Send error: ..." yields "Send error: ".
            assertEquals(type.equals("send_error") ? "Send error: " : "Deleted messages on server: ",
                    text.substring(0, text.indexOf(':') + 2));
            assertEquals(R.drawable.icon, n.getSmallIcon().getResId());
            assertNotNull(n.sound);
            // Tapping the notification opens MainWebView.
            assertEquals(MainWebView.class.getName(),
                    shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
        }
    }
}
