/*
 * Sends the boot broadcast and checks the alarm it schedules: first firing a day after boot, then
 * repeating every three days. Firing it must post the alert notification, whose tap opens
 * FirstActivity.
 */
package com.lordevo.free.app1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

	@Test
	public void bootSchedulesTheReminderWhoseNotificationOpensTheApp() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The time is read before the broadcast, and the one-minute tolerance below covers the
		// gap.
		long booted = System.currentTimeMillis();
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();

		ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
		assertTrue(Math.abs(alarm.triggerAtTime - booted - 24 * 3600 * 1000L) < 60 * 1000);
		assertEquals(3 * 24 * 3600 * 1000L, alarm.interval);

		// Sending the alarm's PendingIntent stands in for the alarm going off.
		alarm.operation.send();
		shadowOf(Looper.getMainLooper()).idle();
		Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getNotification(ReceiverNotification.NOTIF_ALERTA_ID);
		assertEquals(FirstActivity.class.getName(),
				shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
	}
}
