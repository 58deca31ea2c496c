/*
 * Shows the text of the memo file named by PubData.PrevMemofile in large white type on black, then
 * closes itself after five seconds. A daemon Timer fires after the delay and posts MemoCancel
 * through a Handler to the thread that created it. MemoCancel returns RESULT_OK with subret set to
 * stop, and onPause calls it too when the activity is finishing.
 */
package com.selsario.www.YamaNavi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * メモ再生
 * 
 */
public class WritingPlay extends Activity {

    // 入力
    private TextView Text_Writing = null;
    Context context = null;
    PubData objPubData = PubData.getInstance();

    // 再生タイマー用ハンドラ
    private Handler handler = new Handler();
    /**
     * Created along with the activity, so posts through it run MemoCancel on the main thread
     * rather than on the Timer thread.
     */
    private Handler memo_handler = new Handler();

    /**
     * onCreate<br>
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // コンテキストの退避
        context = WritingPlay.this;
        setContentView(R.layout.writingplay);

        // 画面部品生成
        Text_Writing = (TextView) findViewById(R.id.Text_Writing);
        Text_Writing.setTextColor(Color.WHITE);
        Text_Writing.setTextSize(48);
        Text_Writing.setBackgroundColor(Color.BLACK);
        StringBuffer filedata = new StringBuffer("");
        // ファイルから文字列を読み込み
        try {
            // If reading the file fails, filedata stays empty and the screen shows no text until
            // it closes.
            filedata = new StringBuffer(SubFile.file2str(getApplicationContext(), objPubData.PrevMemofile() + ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 画面に書き出し
        Text_Writing.setText(filedata);

        Dsp_MEMOPREV_Timer();
    }

    /**
     * 5秒後に表示を終了するタイマー<br>
     */
    private void Dsp_MEMOPREV_Timer() {
        // タイマー生成
        Timer timer = new Timer(true);
        // タイマー開始（スケジュール設定）
        timer.schedule(new TimerTask() {
            // TimerTask runs on the Timer's own daemon thread, so finishing is handed to
            // memo_handler instead of being called here.
            public void run() {
                memo_handler.post(new Runnable() {
                    public void run() {
                        MemoCancel();
                    }
                });
            }
        }, 5000);
    }

    /**
     * メモ再生終了
     */
    public void MemoCancel() {
        // The same result is returned whether the timer or onPause ends the screen.
        Intent intent = new Intent();
        intent.putExtra("subret", "stop");
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * onResume<br>
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * onPause<br>
     */
    @Override
    protected void onPause() {
        super.onPause();
        // バックグラウンド処理
        if (isFinishing()) {
            // When the activity is finishing, the result is set before it closes, even if the
            // five-second timer has not fired yet.
            MemoCancel();
        }
    }
}
