/*
 * On any broadcast it receives, schedules a repeating wake-up alarm that fires
 * ReceiverNotification one day from now and then every 259200000 ms (3 × 86400000, three days).
 */
package com.lordevo.free.app1;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ReceiverBootCompleted extends BroadcastReceiver {

	final static long INTERVALFIRST = AlarmManager.INTERVAL_DAY;
	final static long INTERVAL = 259200000;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		Intent mIntent = new Intent(context, ReceiverNotification.class);
		
		// The fixed request code with FLAG_UPDATE_CURRENT yields an equal PendingIntent each time,
		// so a later call replaces the earlier alarm instead of adding a second one.
		PendingIntent pIntent = PendingIntent.getBroadcast(context, 1234567, mIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		
		am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis()+INTERVALFIRST, INTERVAL, pIntent);
	}

}
