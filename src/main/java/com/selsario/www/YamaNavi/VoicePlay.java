/*
 * Plays the voice file named by PubData.PrevVoicefile and closes its screen at once. onCreate
 * clears the shared write flag, builds the header and a cancel button, then calls init_mp_01,
 * which swaps the placeholder MediaPlayer for a prepared one and starts it before finish() runs.
 * get_KeyMediaPlayer and get_RawMediaPlayer build players from a file path or a raw resource and
 * retry a failed build. play() is a separate path: it streams raw 16-bit PCM from VoiceFilePath
 * through an AudioTrack, and myThread_Play runs it on its own thread. Dsp_View and
 * Btn_PlayStop_OnClick switch between the start, running and finished panels and track the stop
 * press.
 */
package com.selsario.www.YamaNavi;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * 音声再生
 */
public class VoicePlay extends Activity {
	Context context = null;
	PubData objPubData = PubData.getInstance();
	
	StringBuffer VoiceFilePath = new StringBuffer("");
	StringBuffer VoiceFilePath00 = new StringBuffer("");
	

	/**
	 * Loaded in Dsp_View mode 2 by parsing the text form of PubData.GpsVoicememoRecsec.
	 */
	private int PlayStoptime; // 表示秒数
	/**
	 * Dsp_View mode 2 resets it to 0, and once it is 1 Btn_PlayStop_OnClick ignores further
	 * presses.
	 */
	private int PlayStopFlg;  // 1の時にストップボタン押下
	
	// 以下は画面項目
	private LinearLayout LinearLayout_PlayStart;
	private LinearLayout LinearLayout_PlayRunning;
	private LinearLayout LinearLayout_PlayOK;
	//
	private TextView Txt_PlayStart = null;
	private TextView Txt_VoiceSryView = null;
	private TextView Txt_PlayStop = null;
	private Button Btn_PlayStart = null;
	private Button Btn_PlayStop = null;
	private Button Btn_PlayCansel = null;
	private TextView Txt_PlayStoptime = null;
	private TextView Txt_PlayStoptimetani = null;
	
    
	// 再生タイマー用ハンドラ
	private Handler handler = new Handler();
	private Handler handler_rectimer = new Handler();
	// ダンミーの再生オブジェクト
	private MediaPlayer mp_01 = new MediaPlayer();
	//
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		// コンテキストの退避
		context = VoicePlay.this;
		
		// 音声書き込み可能
		objPubData.inputdata_wrtflg(0);
		// The layout must be inflated before any findViewById call below, or those lookups return
		// null.
		setContentView(R.layout.voiceplay);

		// 画面部品生成
		// Screen Part 1
		LinearLayout_PlayStart = (LinearLayout) findViewById(R.id.LinearLayout_PlayStart); 
		Txt_PlayStart = (TextView) findViewById(R.id.Txt_PlayStart);
		Txt_PlayStart.setText(R.string.string_Txt_PlayStart);
		Txt_PlayStart.setTextColor(Color.WHITE);
		Txt_PlayStart.setTextSize(18);
		Txt_PlayStart.setBackgroundColor(Color.BLACK);
		Btn_PlayCansel = (Button) findViewById(R.id.Btn_PlayCansel);
		Btn_PlayCansel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
			}
		});
		// 再生
		init_mp_01();
		// 再生を開始したら画面は閉じる
		finish();
	}
	
	//音声再生画面の表示切替
	private void Dsp_View(int dsp_flg){
		// Mode 1 shows the start and running panels, 2 shows only start and reloads the countdown,
		// 3 shows only running, 4 shows only the finished panel, and any other value leaves
		// visibility unchanged.
		if(dsp_flg == 1){
				LinearLayout_PlayStart.setVisibility(View.VISIBLE);
				LinearLayout_PlayRunning.setVisibility(View.VISIBLE);
				LinearLayout_PlayOK.setVisibility(View.GONE);
		}else if(dsp_flg == 2){
			LinearLayout_PlayStart.setVisibility(View.VISIBLE);
			LinearLayout_PlayRunning.setVisibility(View.GONE);
			LinearLayout_PlayOK.setVisibility(View.GONE);
			// Concatenating with "" turns the returned value into text first, and parseInt throws
			// NumberFormatException if that text is not a whole number.
			PlayStoptime = Integer.parseInt(""+objPubData.GpsVoicememoRecsec());
			Txt_PlayStoptime.setText(""+objPubData.GpsVoicememoRecsec());
			PlayStopFlg = 0;
		}else if(dsp_flg == 3){
			LinearLayout_PlayStart.setVisibility(View.GONE);
			LinearLayout_PlayRunning.setVisibility(View.VISIBLE);
			LinearLayout_PlayOK.setVisibility(View.GONE);
		}else if(dsp_flg == 4){
			LinearLayout_PlayStart.setVisibility(View.GONE);
			LinearLayout_PlayRunning.setVisibility(View.GONE);
			LinearLayout_PlayOK.setVisibility(View.VISIBLE);
		}
	}
	
	//　停止ボタン を押した場合
	private void Btn_PlayStop_OnClick(){
		// After the first accepted press the flag is 1, so repeated presses do nothing until
		// Dsp_View(2) clears it.
		if(PlayStopFlg == 1) return;
		Dsp_View(4);
		// Only a flag of 0 is raised to 1, and other values pass through unchanged.
		if(PlayStopFlg == 0) PlayStopFlg = 1;
	}
	// ファイルから再生オブジェクトを生成（失敗時は再試行）
	private MediaPlayer get_KeyMediaPlayer(String sFileName) {
		 // The same instance is used for every attempt. Each pass counts one failure, and the loop
		 // stops once i exceeds 3, so there are at most four attempts: i goes 1, 2, 3, then 4 ends
		 // the loop.
		 MediaPlayer work = new MediaPlayer();
		 boolean error_chk = false;
		 int i = 0;

		 do{
		  error_chk = false;
		  try {
		   work.setDataSource(sFileName);
		   error_chk = false;
		  } catch (IllegalArgumentException e) {
		   e.printStackTrace();
		   error_chk = true;
		  } catch (IllegalStateException e) {
		   e.printStackTrace();
		   error_chk = true;
		  } catch (IOException e) {
		   e.printStackTrace();
		   error_chk = true;
		  }
		  // prepare is tried even when setDataSource failed in this pass, and its failure also
		  // sets the flag.
		  try {
		   work.prepare();
		  } catch (IllegalStateException e) {
		   e.printStackTrace();
		   error_chk = true;
		  } catch (IOException e) {
		   e.printStackTrace();
		   error_chk = true;
		  }
		  if(error_chk == true){
			    i++;
			    
			    } else { break; }
		 } while (error_chk == true && i <= 3);
		 // The player is returned whether or not any attempt succeeded.
		 return work;
		}
	// リソースから再生オブジェクトを生成（失敗時は再試行）
	private MediaPlayer get_RawMediaPlayer(int resID) {
		// リトライのため、ローカルでワークを定義する。
		MediaPlayer mp = new MediaPlayer();
		// エラーフラグ
	 	boolean error_chk = false;
	 	// The retry count works as in get_KeyMediaPlayer, with up to four calls to
	 	// MediaPlayer.create. Only an IllegalStateException counts as a failure.
	 	int i = 0;
	 	do{
	 		
	 		try {
				mp = MediaPlayer.create(this, resID);
				// エラーフラグＯＦＦ
				error_chk = false;
			} catch (IllegalStateException e) {
				e.printStackTrace();
				error_chk = true;
			}
			if(error_chk == true){
		  		i++;
		  		
		  		} else { break; }
	 		} while (error_chk == true && i <= 3);
	 		// The resource id is logged only after every attempt threw.
	 		if(error_chk == true){
	 			System.out.println("Sound Read Error = " + resID);
	 		}
	 	return mp;
	 }

	/**
	 * The current mp_01, at first the placeholder made at field init, is released before the field
	 * is replaced. The new player is rewound to zero and started, so playback goes on after
	 * onCreate calls finish().
	 */
	private void init_mp_01() {
		// 再生資源の解放    
		mp_01.release();
		// 再生準備
		mp_01 = get_KeyMediaPlayer(objPubData.PrevVoicefile().toString());
		mp_01.seekTo(0);
		mp_01.start();
	}

	public void play() {
        File file = new File(VoiceFilePath.toString());
        // A short is 16 bits over 8 bits per byte, so this is 2.
        int shortSizeInBytes = Short.SIZE/Byte.SIZE;
        // This is a sample count, not a byte count. An 88200-byte file gives 44100 shorts, one
        // second at 44100 Hz mono. The same number is passed to AudioTrack as its buffer size and
        // as the count of shorts to write.
        int bufferSizeInBytes = (int)(file.length()/shortSizeInBytes);
        short[] audioData = new short[bufferSizeInBytes];
        try {
            DataInputStream dis = new DataInputStream(new BufferedInputStream(new FileInputStream(file)));
            int i = 0;
			// DataInputStream.readShort reads big-endian pairs. An odd trailing byte makes it
			// throw, and that, like any other error here, falls to the empty catch, so the method
			// ends with no sound.
			while (dis.available() > 0) {
                audioData[i] = dis.readShort();
                i++;
            }
            dis.close();
 
			int streamType = AudioManager.STREAM_MUSIC;
			int sampleRate = 44100;
			int channelConfig = AudioFormat.CHANNEL_CONFIGURATION_MONO;
			int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
			int mode = AudioTrack.MODE_STREAM;
            // The track is created in stream mode and started before the samples are written, so
            // playback starts as the data is queued.
            AudioTrack audioTrack = new AudioTrack(streamType, sampleRate, channelConfig, audioFormat,
                    bufferSizeInBytes, mode);
            audioTrack.play();            
            audioTrack.write(audioData, 0, bufferSizeInBytes);
        } catch (Throwable t) {
        }
    }	

	// 再生スレッド
	class myThread_Play extends Thread {
		/**
		 * Running play() in this thread keeps the file read and the AudioTrack write off the
		 * caller's thread.
		 */
		public myThread_Play(String Name) {
			super(Name);
		}
		public void run() {
			play();
		}
	};
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
    protected void onPause() {
        super.onPause();
        // バックグラウンド処理
        if (isFinishing()) { 
        }
    }

}
