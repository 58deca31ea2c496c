/*
 * Takes a push broadcast and hands the same intent, retargeted at GCMIntentService in this
 * package, to startWakefulService, which holds a wake lock while the service works. The broadcast
 * result code is set to RESULT_OK.
 */
package com.selsario.www.YamaNavi;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

/**
 * プッシュ受信：受け取ったインテントを GCMIntentService に渡す
 */
public class GCMBroadcastReceiver extends WakefulBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // 処理は GCMIntentService で行い、完了時に completeWakefulIntent を呼ぶ
        ComponentName comp = new ComponentName(context.getPackageName(),
                GCMIntentService.class.getName());
        startWakefulService(context, (intent.setComponent(comp)));
        setResultCode(Activity.RESULT_OK);
    }
}
