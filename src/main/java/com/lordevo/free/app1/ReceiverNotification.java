/*
 * Posts a reminder notification each time its broadcast arrives. It scales the app's launcher icon
 * to use as the large icon, makes a tap open FirstActivity with "notPush" set to true, and posts
 * under a single fixed id.
 */
package com.lordevo.free.app1;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

public class ReceiverNotification extends BroadcastReceiver {

    /**
     * Posting again with this id replaces a notification that is still showing rather than adding
     * another.
     */
    public static final int NOTIF_ALERTA_ID = 1;
    

	@Override
	public void onReceive(Context context, Intent intent) {
        // Creamos un bitmap reescalado a partir del icono de la aplicación
        int iconDimen =
                Math.round(64 * context.getResources().getDisplayMetrics().scaledDensity);
        Bitmap largeIcon =
                BitmapFactory.decodeResource(context.getResources(), context.getApplicationInfo().icon);

        // iconDimen is 64 multiplied by scaledDensity, for example 64 × 2.0 = 128 pixels, so the
        // icon keeps the same apparent size across screen densities.
        largeIcon = Bitmap.createScaledBitmap(largeIcon, iconDimen, iconDimen, true); // escala suave


        // Este Intent se lanza cuando el usuario toca la notificación.
        // En este caso, abrimos una Activity.
        Intent resultIntent = new Intent(context, FirstActivity.class);
        resultIntent.putExtra("notPush", true);
        PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0, resultIntent, 0);

        // Ahora construimos la Notificación.
        NotificationCompat.Builder notifBuilder = new NotificationCompat.Builder(context)
                
                .setSmallIcon(context.getApplicationInfo().icon)
                .setLargeIcon(largeIcon)
                .setTicker("Fat Face is waiting for your pics !")
                .setContentTitle("Fat Face !!!!!")
                .setContentText("Fat Face is waiting for your pics !")
                .setWhen(System.currentTimeMillis())
                .setVibrate(new long[]{1000})
                .setAutoCancel(true);

        // Together with setAutoCancel(true) above, a tap both starts FirstActivity and dismisses
        // the notification.
        notifBuilder.setContentIntent(resultPendingIntent);
        // Obtiene una instancia del NotificationManager
        NotificationManager mNotificationManager = 
            (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Se usa el mismo identificador para todas las notificaciones
        mNotificationManager.notify(NOTIF_ALERTA_ID, notifBuilder.build());
	}

}
