/*
 * Records a voice memo from the microphone and saves it as a WAV file named after the current time
 * and GPS position. Pressing record copies the GPS values into PubData, starts myThread_Rec
 * writing raw 16-bit mono 44.1 kHz samples to a .raw file, and starts a once-a-second countdown.
 * When the countdown hits zero or stop is pressed, the thread is told to stop; two seconds later
 * Sry_Voice builds the .wav from the .raw, and the activity returns "subret"="stop". PubData's
 * inputdata_wrtflg is 0 until recording starts, 1 afterwards, and reset to 0 if recording fails.
 */
package com.selsario.www.YamaNavi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class VoiceMemo extends Activity {

	Context context = null;
	PubData objPubData = PubData.getInstance();
	
	private Button  Btn_RecordeStart;
	private Button  Btn_RecordeCansel;
	private Button  Btn_RecordeStop;
	private TextView  Txt_RecordeStart;
	private TextView  Txt_RecordeStop;
	
    private Handler handler = new Handler();
    private Handler handler_rectimer = new Handler();
    
    private myThread_Rec   thread_Rec;
    
    /**
     * Paths of the raw recording and of the WAV made from it. Both are set when recording starts
     * and share one base name, differing only in extension.
     */
    StringBuffer VoiceFilePath = new StringBuffer("");
    StringBuffer VoiceFilePath00 = new StringBuffer("");
    
    /**
     * Seconds left before the automatic stop, reset from GpsVoicememoRecsec by Dsp_View(2).
     */
    private int RecordeStoptime;
    /**
     * 0 while a stop may still be issued, 1 once one has been; it keeps stop from running twice
     * and ends the countdown chain.
     */
    private int RecordeStopFlg;
    
	private TextView  Txt_RecordeStoptime;
	private TextView  Txt_RecordeStoptimetani;
	private TextView  Txt_VoiceSryView;
    
    private LinearLayout   LinearLayout_RecStart;
    private LinearLayout   LinearLayout_RecRunning;
    private LinearLayout   LinearLayout_RecOK;
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
    	context = this;

    	// Clears the write flag so no data file is marked writable unless recording actually
    	// starts.
    	objPubData.inputdata_wrtflg(0);

    	setContentView(R.layout.voicerec);

    	LinearLayout_RecStart   = (LinearLayout)findViewById(R.id.LinearLayout_RecStart);
    	LinearLayout_RecRunning = (LinearLayout)findViewById(R.id.LinearLayout_RecRunning);
    	LinearLayout_RecOK      = (LinearLayout)findViewById(R.id.LinearLayout_RecOK);
		
		Txt_RecordeStart = (TextView) findViewById(R.id.Txt_RecordeStart);
		Txt_RecordeStart.setText(R.string.string_Txt_RecordeStart);
		Txt_RecordeStart.setTextColor(Color.WHITE);
		Txt_RecordeStart.setTextSize(18);
		Txt_RecordeStart.setBackgroundColor(Color.BLACK);
		
		Btn_RecordeStart = (Button)findViewById(R.id.Btn_RecordeStart);
		Btn_RecordeStart.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		    	Btn_RecordeStart_OnClick();
		    }
		}); 

		Btn_RecordeCansel = (Button)findViewById(R.id.Btn_RecordeCansel);
		Btn_RecordeCansel.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		    	Btn_RecordeCansel_OnClick();
		    }
		}); 
		
		Txt_RecordeStop= (TextView) findViewById(R.id.Txt_RecordeStop);
		Txt_RecordeStop.setText(R.string.string_Txt_RecordeStop);
		Txt_RecordeStop.setTextColor(Color.WHITE);
		Txt_RecordeStop.setTextSize(48);	
		Txt_RecordeStop.setBackgroundColor(Color.BLACK);
		
		Txt_RecordeStoptime= (TextView) findViewById(R.id.Txt_RecordeStoptime);
		Txt_RecordeStoptime.setText(objPubData.GpsVoicememoRecsec()+"");
		Txt_RecordeStoptime.setTextColor(Color.RED);
		Txt_RecordeStoptime.setTextSize(72);
		
		Txt_RecordeStoptimetani= (TextView) findViewById(R.id.Txt_RecordeStoptimetani);
		Txt_RecordeStoptimetani.setText(R.string.string_Txt_RecordeStoptimetani);
		Txt_RecordeStoptimetani.setTextColor(Color.RED);
		Txt_RecordeStoptimetani.setTextSize(24);

		Txt_VoiceSryView = (TextView) findViewById(R.id.Txt_RecordeStop1);

		Btn_RecordeStop = (Button)findViewById(R.id.Btn_RecordeStop);
		Btn_RecordeStop.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		    	Btn_RecordeStop_OnClick();
		    }
		});

		Dsp_View(2);
		
	}

	//音声の録音
	//１．録音ボタン押下で録音開始、録音中の画面に切り替えて設定秒をカウントダウン
	//２．設定秒が経過するか録音停止ボタン押下で録音停止
	//３．2秒待って、***.rawファイルを***.wavファイルに変換して画面を閉じる
	
	private void Dsp_View( int inptype ){
		
		// Mode 1 shows the start and running panels, 2 is the idle start state, 3 shows only the
		// running panel and 4 only the finished panel; any other value changes nothing.
		if(inptype == 1){
	    	LinearLayout_RecStart.setVisibility(View.VISIBLE); 
	    	LinearLayout_RecRunning.setVisibility(View.VISIBLE); 
	    	LinearLayout_RecOK.setVisibility(View.GONE);
			
		}else if(inptype == 2){
	    	LinearLayout_RecStart.setVisibility(View.VISIBLE); 
	    	LinearLayout_RecRunning.setVisibility(View.GONE); 
	    	LinearLayout_RecOK.setVisibility(View.GONE);
	    	// GpsVoicememoRecsec must read as a plain integer or parseInt throws here; "15", for
	    	// example, gives a 15-second limit.
	    	RecordeStoptime = Integer.parseInt(objPubData.GpsVoicememoRecsec() + "");
	    	Txt_RecordeStoptime.setText(objPubData.GpsVoicememoRecsec() + "");
	    	RecordeStopFlg = 0;
		}else if(inptype == 3){
	    	LinearLayout_RecStart.setVisibility(View.GONE); 
	    	LinearLayout_RecRunning.setVisibility(View.VISIBLE); 
	    	LinearLayout_RecOK.setVisibility(View.GONE);
		}else if(inptype == 4){
	    	LinearLayout_RecStart.setVisibility(View.GONE); 
	    	LinearLayout_RecRunning.setVisibility(View.GONE); 
	    	LinearLayout_RecOK.setVisibility(View.VISIBLE);
		}
	}

	private void Btn_Recorde_OnClick(){
		
		Dsp_View(2);

	}
	
	//録音開始ボタン
	private void Btn_RecordeStart_OnClick(){

		//現在日時の取得
		String curTim = SubDate.getDateTimeStr( this );
	
		//緯度・経度・高度
		objPubData.DataGps_LatString( objPubData.Gps_LatString() );
		objPubData.DataGps_LonString( objPubData.Gps_LonString() );
		objPubData.DataGps_CoordinateString( objPubData.Gps_CoordinateString());
		objPubData.DataGps_AltitudeString( objPubData.Gps_AltitudeString() ); //標高
		//精度                                                       
		objPubData.DataGps_HorizontalAccuracyString( objPubData.Gps_HorizontalAccuracyString()); //水平精度
		objPubData.DataGps_VerticalAccuracyString( objPubData.Gps_VerticalAccuracyString()); //垂直精度
		//その他                                                     
		objPubData.DataGps_CourseString( objPubData.Gps_CourseString()); //コース
		objPubData.DataGps_SpeedString( objPubData.Gps_SpeedString()); //スピード
		//ベース                                                     
		objPubData.DataGps_CoordinateLatString( objPubData.Gps_CoordinateLatString());
		objPubData.DataGps_CoordinateLonString( objPubData.Gps_CoordinateLonString());
		//データファイル
		objPubData.DataGps_DatafileDateTime( new StringBuffer(curTim) ); 
		// The data file name stored in PubData uses the same time and coordinate parts as the .wav
		// path built below, so the logged entry points at the converted file.
		objPubData.DataGps_Datafile( new StringBuffer("voice_" + curTim + "_" + objPubData.Gps_CoordinateLatString() + "_" + objPubData.Gps_CoordinateLonString() 
										+ "_" + objPubData.Gps_AltitudeString() + ".wav"));
		
		//データファイルの書き込み許可
		objPubData.inputdata_wrtflg(1);

	    // The raw file receives the samples while recording; the .wav with the same base name is
	    // written only after conversion.
	    VoiceFilePath  = new StringBuffer( objPubData.CurGpsDir().toString() + "/voice_" + curTim + "_" + objPubData.Gps_CoordinateLatString() + "_" + objPubData.Gps_CoordinateLonString() 
				+ "_" + objPubData.Gps_AltitudeString() + ".raw");


	    VoiceFilePath00  = new StringBuffer( objPubData.CurGpsDir().toString() + "/voice_" + curTim + "_" + objPubData.Gps_CoordinateLatString() + "_" + objPubData.Gps_CoordinateLonString() 
				+ "_" + objPubData.Gps_AltitudeString() + ".wav");

	    // The thread starts before the countdown, so the first tick comes about one second after
	    // recording begins.
	    thread_Rec =      new myThread_Rec("thread1");
    	thread_Rec.start(); // start the thread	
		
		Dsp_View(3);

		Dsp_RecordStop_Timer();	
	    
	}

    //キャンセルボタン：結果を返して画面を閉じる
    private void Btn_RecordeCansel_OnClick(){
    	// The cancel button, the end of conversion and onPause on finishing all come here, so the
    	// caller gets the same "stop" result under RESULT_OK in each case.
    	Intent intent = new Intent();
    	intent.putExtra("subret", "stop");
    	setResult(RESULT_OK, intent);
		finish();
    }
	
    //録音停止ボタン
    private void Btn_RecordeStop_OnClick(){
    	
    	// A second stop is ignored, whether it comes from the button after the countdown fired or
    	// from the countdown after the button.
    	if(RecordeStopFlg == 1){
    		return;
    	}

    	// The recording thread checks this flag only between reads, so it may write one more
    	// buffer before it closes the file.
    	thread_Rec.setisRecoding(false);
    	Dsp_View(4);
    	Dsp_VoiceCov_Timer();
    	
		// Set after the conversion timer is armed; the countdown's next tick sees 1 and stops
		// rescheduling itself.
		if(RecordeStopFlg == 0){
			RecordeStopFlg = 1;
		}
    	
    }

	//rawファイルをwavファイルへ変換
    private void Sry_Voice(){
    	try {
			//rawファイルの読み込み
	    	byte[] data  = SubFile.file2data( this , VoiceFilePath.toString());
	    	// The header is built for the raw length in bytes, and data2 is sized for the 44
	    	// header bytes followed by the samples.
	    	byte[] data1 = createHeader(44100 , data.length);	
	    	byte[] data2 = new byte[data1.length + data.length];
	    	
	    	int dloop1 = -1;
	    	int dloop2 = -1;
	    	// Copies the header into data2[0..43], leaving dloop2 at 43 so the samples start at
	    	// index 44.
	    	while( (dloop1 = dloop1 + 1) <= (data2.length) && dloop1 <= (data1.length - 1))   {
	    		data2[ (dloop2 = dloop2 + 1) ] = data1[dloop1];
	    	}
	    	
	    	
	    	//2バイトごとにバイト順を入れ替える
	    	byte[] buf = new byte[2];
	    	// The recorder's writeShort stores samples big-endian, while WAV PCM is little-endian,
	    	// so bytes are written in swapped pairs: a sample 0x1234 saved as 12 34 goes out as 34
	    	// 12.
	    	int dloop0 = 0;
	    	while( ( dloop0 = dloop0 + 2) <= (data.length - 1)) {
	    		buf[1] = data[dloop0-2];
	    		buf[0] = data[dloop0-1];
	    		
	    		data2[ (dloop2 = dloop2 + 1) ] = buf[0];
	    		data2[ (dloop2 = dloop2 + 1) ] = buf[1];
	    		
	    	}

	    	//wavファイルの書き込み
			SubFile.data2file( this , data2 , VoiceFilePath00 +"");
    		
    	} catch (Exception ex) { // 例外処理
    		ex.printStackTrace();
      		// On failure the status text is cleared; the caller still closes the activity
      		// afterwards.
      		Txt_VoiceSryView.setText("");
    	}
    	
    }
    
	/**
	 * Splits an int into little-endian bytes, e.g. 88200 (0x00015888) becomes 88 58 01 00.
	 */
	public static byte[] intToBytes ( int value )
	{ 
	    byte[] result = { (byte)value, (byte)(value >> 8), (byte)(value >> 16), (byte)(value >> 24) };
	    return result;
	} 

	/**
	 * Builds a 44-byte PCM header: RIFF size datalength+36, fmt chunk size 16, format 1 with one
	 * channel, sample rate, byte rate rate*2, block align 2, 16 bits, then the data length. For
	 * 44100 Hz and one second of audio (88200 bytes) that gives a byte rate of 88200 and a RIFF
	 * size of 88236.
	 */
	public static byte[] createHeader(int samplingrate , int datalength)
	{
	    byte[] hdr  = intToBytes( datalength + 44 - 8 );
	    
	    byte[] fmt  = intToBytes( 16 );
	    byte[] samp = intToBytes( samplingrate );
	    // Bytes per second, two bytes for each mono 16-bit sample.
	    byte[] ord  = intToBytes( samplingrate * 2 );
	    byte[] len  = intToBytes( datalength );
	    
	    ByteArrayOutputStream bao = new ByteArrayOutputStream();

        // ByteArrayOutputStream does not fail on write; the catch is only needed because
        // OutputStream.write(byte[]) declares IOException.
        try {
        	byte[] h1 = new byte[]{ 'R', 'I', 'F', 'F' };

        	bao.write(h1);
            bao.write(    hdr);
            
            byte[] h2 = new byte[]{ 'W', 'A', 'V', 'E', 'f', 'm', 't', ' ' };
            bao.write(h2);
            bao.write(    fmt);
            
            
            byte[] h3 = new byte[]{ 1, 0, 1, 0 }; // PCM, Mono

            bao.write(h3);   
            bao.write(    samp); // Samplingrate
            bao.write(    ord);  // Byte Order
            
            byte[] h4 = new byte[]{ 2, 0, 16, 0, 'd', 'a', 't', 'a' }; // Block Align, 16bit

            bao.write(h4); 
            
            bao.write( len );        // Data Length

        } catch (IOException ioe) { // 例外処理
        }  
		
		return bao.toByteArray();
	}

	/**
	 * Records on its own thread until isRecoding is set false, writing the samples it reads to
	 * VoiceFilePath.
	 */
	class myThread_Rec extends Thread{
		 boolean isRecoding;
		 public myThread_Rec(String name)
		 {
			 super(name);
		 }
		 public void run()
		 {
			isRecoding = true;
		    // Any earlier file at the path is deleted so the recording starts from an empty file.
		    File file = new File(VoiceFilePath.toString() );
		    if (file.exists()) {
		        // 存在する場合には削除する
		        file.delete();
		    }
		    try {
		        file.createNewFile();
		    } catch (IOException e) {
		        throw new IllegalStateException("Failed to create "
		                + file.toString());
		    }
		    DataOutputStream dos = null;
		    try {
		        FileOutputStream fos = new FileOutputStream(file);
		        BufferedOutputStream bos = new BufferedOutputStream(fos);
		        dos = new DataOutputStream(bos);
		        // getMinBufferSize returns a byte count, and the same number is used as the
		        // short-array length, so each read asks for up to that many samples.
		        int bufferSize = AudioRecord.getMinBufferSize(44100,
		                AudioFormat.CHANNEL_CONFIGURATION_MONO,
		                AudioFormat.ENCODING_PCM_16BIT);
		        AudioRecord audioRecord = new AudioRecord(
		                MediaRecorder.AudioSource.MIC, 44100,
		                AudioFormat.CHANNEL_CONFIGURATION_MONO,
		                AudioFormat.ENCODING_PCM_16BIT, bufferSize);
		        short[] buffer = new short[bufferSize];
		        audioRecord.startRecording();
			    while (isRecoding) {
				       // read blocks until samples arrive; a negative error code makes the inner
				       // loop write nothing for that pass.
				       int readSize = audioRecord.read(buffer, 0,
			                    buffer.length);
			            for (int i = 0; i < readSize; i++) {
			                // writeShort writes big-endian, which Sry_Voice reverses when it
			                // builds the WAV.
			                dos.writeShort(buffer[i]);
			            }
			    }
		        // Stop and close run only once the loop ends, that is after setisRecoding(false).
		        audioRecord.stop();
		        dos.close();
		    } catch (Throwable t) {
		        // A failed recording is closed and removed, and no memo is logged for it.
		        try { if (dos != null) dos.close(); } catch (IOException e) {}
		        file.delete();
		        objPubData.inputdata_wrtflg(0);
		    }
		 }
		 public boolean getisRecoding()
		 {
		 	return( isRecoding );
		 }
		 public void setisRecoding( boolean i )
		 {
		 	isRecoding = i;
		 }
	}
	//録音停止までの残り秒数を毎秒更新し、0になったら録音を停止する
	private void Dsp_RecordStop_Timer(){
		
		// Each call schedules one tick a second later on a daemon timer; the tick runs on the UI
		// thread through handler_rectimer and calls this method again while RecordeStopFlg is 0.
		// With a 10-second setting the label counts 9, 8 and on down to 0, and at 0 recording
		// stops.
		final Timer timer = new Timer(true);
		TimerTask task00 = new TimerTask() {
				@Override
				public void run() {
					handler_rectimer.post(new Runnable(){
						public void run() {
							
							RecordeStoptime= RecordeStoptime - 1;

							Txt_RecordeStoptime.setText( RecordeStoptime + "" );

							if( RecordeStoptime <= 0 && RecordeStopFlg == 0){
								Btn_RecordeStop_OnClick();
								RecordeStopFlg = 1;
							}

							if( RecordeStopFlg == 0){ //録音中なら1秒後に再度呼び出す
								Dsp_RecordStop_Timer();
							}
							
						}
					});
				}
			};
			timer.schedule( task00, 1000);						
	}
	
	/**
	 * Waits two seconds so the recording thread can leave its loop and close the raw file, then
	 * converts it and closes the screen on the UI thread.
	 */
	private void Dsp_VoiceCov_Timer(){
		
		final Timer timer = new Timer(true);
		TimerTask task00 = new TimerTask() {
				@Override
				public void run() {
					handler.post(new Runnable(){
						public void run() {
							
							Sry_Voice();
							Btn_RecordeCansel_OnClick();
						}
					});
				}
			};
			timer.schedule( task00, 2000);						
	}
	
	@Override // Android Lifecycle
    protected void onResume() {
	    super.onResume();
	}
  
	@Override // Android lifecycle
	protected void onPause() {
	    super.onPause();
	    // Only when the activity is really finishing, as after back, does this set the "stop"
	    // result; a pause for another screen leaves the recording thread running.
	    if( this.isFinishing() ){
	    	Btn_RecordeCansel_OnClick();
	    }
  	    
	}	
	
}
