/*
 * Handles incoming push intents on the IntentService worker thread and turns them into status-bar
 * notifications that open MainWebView. onHandleIntent sorts each intent by its GCM message type.
 * Every branch that notifies goes through sendNotification, which also stores the text in the
 * PubData singleton and in a private file before posting. CustumMsg builds a separate
 * custom-layout notification under an id the caller chooses. Both notification paths take their
 * sound from getAlarmUri.
 */
package com.selsario.www.YamaNavi;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.FileOutputStream;
import java.io.IOException;

public class GCMIntentService extends IntentService {
    /**
     * Fixed id shared by every sendNotification call, so each new push replaces the one already
     * shown instead of stacking.
     */
    public static final int NOTIFICATION_ID = 1;
    private NotificationManager mNotificationManager;
    NotificationCompat.Builder builder;
    private static final String TAG = "TechBoosterSample";
    
    public GCMIntentService() {
        super("GCMIntentService");
    }
    
    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        // 受け取ったメッセージのタイプを取得する。
        String messageType = gcm.getMessageType(intent);
        
        // Intents with empty extras, and message types not matched below, skip straight to the
        // completion call at the end, which every intent reaches.
        if (!extras.isEmpty()) {
            if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType)) {
                // 送信エラー時の処理
                sendNotification("Send error: " + extras.toString());
            } else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType)) {
                sendNotification("Deleted messages on server: " +
                        extras.toString());
            } else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
                // 通常のメッセージを受信した場合、待機処理の後にユーザ向けの通知をする。
                for (int i = 0; i < 5; i++) {
                    Log.i(TAG, "Working... " + (i + 1)
                            + "/5 @ " + SystemClock.elapsedRealtime());
                    try {
                        Thread.sleep(5000);
                    } catch (InterruptedException e) {
                    }
                }
                Log.i(TAG, "Completed work @ " + SystemClock.elapsedRealtime());
                // Prefixing "" turns a missing "message" extra into the text "null" rather than
                // passing null on.
                sendNotification("" + intent.getStringExtra("message"));
                Log.i(TAG, "Received: " + extras.toString());
            }
        }
        // ブロードキャストレシーバが受け取ったインテントを完了させる。
        GCMBroadcastReceiver.completeWakefulIntent(intent);
    }
    
    /*
     * メッセージを保存し、ユーザ向けの通知を表示する。
     */
    private void sendNotification(String msg) {
    	PubData objPubData = PubData.getInstance();
    	
     	// The latest text is kept in the PubData singleton so other screens can read it.
     	objPubData.setmsgstore(new String(msg));
		String mFileName = "myfile.txt";
		FileOutputStream fileOutputStream = null;
		try {
			// MODE_PRIVATE overwrites myfile.txt on each call, so the file holds only the latest
			// message; a write failure is ignored and the notification is still posted.
			fileOutputStream = openFileOutput(mFileName, MODE_PRIVATE);
			fileOutputStream.write(msg.getBytes());
		} catch (IOException e) {
		}

    	 
        mNotificationManager = (NotificationManager)
                this.getSystemService(Context.NOTIFICATION_SERVICE);
        
        // Tapping the notification starts MainWebView; request code 0 with the same target intent
        // means every notification from this method shares one pending intent.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
                new Intent(this, MainWebView.class), PendingIntent.FLAG_IMMUTABLE);
        
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this)
  
        .setSmallIcon(R.drawable.icon) // 通知のヘッダ部分に表示されるアイコン
        .setLargeIcon(BitmapFactory.decodeResource(
        		this.getApplicationContext().getResources(),
                R.drawable.icon))
        .setContentTitle("" +  msg)
        .setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
        .setSound(getAlarmUri()) // 通知音
        .setTicker("" +  msg) // ステータスバーに表示
        .setContentText(msg)
        .setDefaults(Notification.DEFAULT_ALL)
        .setWhen(System.currentTimeMillis()) 				// 通知OS表示時間
        .setAutoCancel(true); 								// 通知OS消去
         
        mBuilder.setContentIntent(contentIntent);
        mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
    }
    
    /**
     * Posts a legacy Notification under the caller's id, which is also the PendingIntent request
     * code, so different ids show side by side while a repeated id replaces its earlier one; the
     * custom layout shows the icon and the title in magenta.
     */
    public void CustumMsg(int id, String title, String msg){
 	   	mNotificationManager=(NotificationManager) getSystemService(NOTIFICATION_SERVICE);

 		long time1=System.currentTimeMillis();
 		Notification n= new Notification(R.drawable.icon,title,time1);
 		RemoteViews nview;
 		nview = new RemoteViews(getPackageName(),
 								R.layout.custom_notification_layout);
 		nview.setImageViewResource(R.id.image_not, R.drawable.icon);
 		nview.setTextViewText(R.id.text_not,title);
 		nview.setTextColor(R.id.text_not, Color.MAGENTA);

 		// Vibration pattern in milliseconds: no delay, then three 200 ms buzzes separated by 100
 		// ms pauses.
 		n.vibrate= new long[]{0,200,100,200,100,200};
		AudioManager noti = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
		n.sound = getAlarmUri();
		n.audioStreamType=AudioManager.STREAM_NOTIFICATION;
		// The LED flashes blue, 3000 ms on and 1000 ms off; FLAG_SHOW_LIGHTS below is what turns
		// these settings on.
		n.ledARGB=Color.BLUE;
		n.ledOnMS=3000;
		n.ledOffMS=1000;
		n.flags|=Notification.FLAG_SHOW_LIGHTS;
		n.contentView=nview;
		Context con=getApplicationContext();
 		PendingIntent intent= PendingIntent.getActivity(this, id,
 				new Intent(this,MainWebView.class), PendingIntent.FLAG_IMMUTABLE);
 		n.contentIntent=intent;
 		mNotificationManager.notify(id, n);
 	}
    
    /**
     * Falls back from the default notification sound to the alarm sound and then to the ringtone,
     * and returns null if none of the three is set.
     */
    @SuppressWarnings("deprecation")
	private Uri getAlarmUri() {
       Uri alert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
       if (alert == null) {
            alert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
			if (alert == null) {
				alert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
			}
       }
       return alert;
    }
}
