/*
 * Shows the last photo on a black screen with a caption and the path from PubData.PrevCamerafile,
 * then closes itself after five seconds. A daemon java.util.Timer fires on its own thread and
 * posts CameraCancel through a Handler made on the main thread, so finish runs on the UI thread.
 * CameraCancel returns subret=stop with RESULT_OK. onPause calls it as well when the activity is
 * already finishing.
 */
package com.selsario.www.YamaNavi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 写真再生
 *
 */
public class CameraPlay extends Activity {

    // 入力
    private ImageView Image_Camera = null;
    private LinearLayout LinearLayout_CameraPlayStart = null;
    private TextView Txt_CameraPlayStart = null;
    private TextView Txt_CameraPlayStart1 = null;
    Context context = null;
    PubData objPubData = PubData.getInstance();

    // 再生タイマー用ハンドラ
    private Handler camera_handler = new Handler();

    /**
     * onCreate<br>
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // コンテキストの退避
        context = CameraPlay.this;
        setContentView(R.layout.cameraplay);

        // 画面部品生成
        LinearLayout_CameraPlayStart = (LinearLayout) findViewById(R.id.LinearLayout_CameraPlayStart);
        LinearLayout_CameraPlayStart.setBackgroundColor(Color.BLACK);
        Txt_CameraPlayStart = (TextView) findViewById(R.id.Txt_CameraPlayStart);
        Txt_CameraPlayStart.setText(R.string.string_Txt_CameraPlayStart);
        Txt_CameraPlayStart.setTextColor(Color.WHITE);
        Txt_CameraPlayStart1 = (TextView) findViewById(R.id.Txt_CameraPlayStart1);
        // The "" + prefix turns the StringBuffer into a String; a null buffer is shown as "null"
        // instead of throwing.
        Txt_CameraPlayStart1.setText("" + objPubData.PrevCamerafile());
        Txt_CameraPlayStart1.setTextColor(Color.WHITE);
        Image_Camera = (ImageView) findViewById(R.id.Image_Camera);
        // 写真を読み込み、読めなければ空のまま表示
        Bitmap bitmap = BitmapFactory.decodeFile("" + objPubData.PrevCamerafile());
        if (bitmap != null) {
            Image_Camera.setImageBitmap(bitmap);
        }

        Dsp_CAMERAPREV_Timer();
    }

    /**
     * 5秒後に表示を終了するタイマー<br>
     */
    private void Dsp_CAMERAPREV_Timer() {
        // true makes the timer thread a daemon, so it cannot keep the process alive.
        Timer timer = new Timer(true);
        timer.schedule(new TimerTask() {
            public void run() {
                // TimerTask.run is on the timer thread, while finish and view work belong on the
                // UI thread, hence the post.
                camera_handler.post(new Runnable() {
                    public void run() {
                        CameraCancel();
                    }
                });
            }
        }, 5000);
    }

    /**
     * 写真再生終了
     */
    public void CameraCancel() {
        Intent intent = new Intent();
        intent.putExtra("subret", "stop");
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * onPause<br>
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Only while finishing, for example on back, so the caller still gets subret=stop; a pause
        // that is not finishing leaves closing to the timer.
        if (isFinishing()) {
            CameraCancel();
        }
    }
}
