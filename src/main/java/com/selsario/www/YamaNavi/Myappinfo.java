/*
 * Shows a fixed information page in a WebView and plays background sound while the screen is in
 * front. onCreate reads the display metrics, builds the SoundPlay player and loads the page.
 * onResume and onPause set flags in the shared PubData singleton and start or stop the sound, so
 * the sound follows the screen's visibility. The location callback returns early while
 * locationManager is null, and each sensor update is kept in orientationValues.
 */
package com.selsario.www.YamaNavi;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.maps.GoogleMap;

public class Myappinfo extends Activity implements SensorEventListener, LocationListener {

	private LocationManager locationManager;
	private WebView YamaWebView;
	private ImageView YamaImageView;
	
	Context context = null;
	PubData objPubData = PubData.getInstance();
	private int yamano = 0;
	double const_M_PI = 3.14159265359;	
	private Activity myMapActivity;
	//地図
	private GoogleMap mapView;
	private SensorManager sensorMgr;
	
	private static final int SHOW_SUB_FORM = 0;
	private static final int SHOW_WRITING_FORM = 1;	
	private static final int SHOW_VOICE_FORM = 2;	
	private static final int SHOW_CAMERA_FORM = 3;		
	private static final int SHOW_SERCH_FORM = 4;			
	private static final int SHOW_DATALIST_FORM = 5;			
	private static final int SHOW_INI_FORM = 6;			
	private static final int SHOW_GRAPH_FORM = 11;	
	private static final int SHOW_INFO_FORM = 13;	
	int g_BellBtn;
	int g_BellkinBtn;
	Display display;
	DisplayMetrics displayMetrics;
	WindowManager windowManager;
	private FrameLayout FrameLayoutTop ;
	Bitmap imagecamera;
	private Bitmap imagebgget;
	public float[] orientationValues ;
	public float[] mValues = new float[1];
	

	/////////////////////////////////////////////
	//画面生成時イベント
	/////////////////////////////////////////////
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		windowManager = getWindowManager();
		display = windowManager.getDefaultDisplay();
		displayMetrics = new DisplayMetrics();
		display.getMetrics(displayMetrics);
		// The player is built on the Application object rather than on this activity.
		soundplay = new SoundPlay(this.getApplication());
		// With SoundSw at 1, onResume takes the play branch; any other value only stops the sound.
		SoundSw = 1;
		registerSensors();
		setContentView(R.layout.myappinfo);
		// WebViewの初期化
        YamaWebView = (WebView)findViewById(R.id.YamaWebView);
        // The page is loaded once per creation; onResume does not load it again.
        YamaWebView.loadUrl("https://www.navi-app.example/info/");
	}
	
	
	///////////////////////////////////////////////////////////////
	//画面復帰時イベント
	///////////////////////////////////////////////////////////////
	@Override
	protected void onResume() {
		super.onResume();
		// PubData holds 1 here while this screen is in front, and onPause puts it back to 0.
		objPubData.Ini_GpsMapview_Flg(1);
		if(SoundSw==1) {
			// Stop is always called before play, so each resume restarts the background sound
			// through the same two steps.
			soundplay.mp_back_Stop(100);
			soundplay.mp_back_Play(100, 0); 
		} 
		else {
			soundplay.mp_back_Stop(100);
		}
	}

	///////////////////////////////////////////////////////////////
	//画面非表示時イベント
	///////////////////////////////////////////////////////////////
	@Override
	protected void onPause() {
        super.onPause();
        // Both PubData flags are reset on every pause, also when another screen only covers this
        // one.
        objPubData.Ini_GpsMapview_Flg(0);
        objPubData.NextViewflg(0);
		// The sound is stopped whatever SoundSw holds, so playback started in onResume ends each
		// time the screen is paused.
		soundplay.mp_back_Stop(100);
	}


	/**
	 * 位置情報が更新された際に呼び出されます。
	 */
	public void onLocationChanged(Location locationX) {
		showCurrentLocation();
	}

	/**
	 * 現在の位置情報を表示します。
	 */
	private void showCurrentLocation() {
		// Logs and returns while locationManager is null, so a location update then changes
		// nothing.
		if (locationManager == null) {
			Log.d("GpsMap", "20110708upd locationManager != null return");
			return;
		}
	}

	/**
	 * {@link LocationListener}の実装です。
	 * 位置情報プロバイダの状態が変更された際に呼び出されます。
	 */
	public void onProviderDisabled(String provider) {}

	public void onProviderEnabled(String provider) {}
	public void onStatusChanged(String provider, int status, Bundle extras) {}

	
	/**
	 * センサーのセットアップを行います。
	 */
	private void registerSensors() {
	}
	
	/**
	 * {@link SensorEventListener}の実装です。
	 * センサーの値が更新された際に呼び出されます。
	 */
	public void onSensorChanged(SensorEvent event) {
		// Keeps a reference to the event's own values array, not a copy, as the latest reading.
		orientationValues = event.values; 
	}
	
	
	
	
	public void onAccuracyChanged(Sensor sensor,int v){}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {}


	private void finishActivity() {
		// sensorMgr must be set before this runs, because unregisterListener is called on it
		// directly.
		sensorMgr.unregisterListener(this);
		finish();
	}

	
	/**
	 * Created in onCreate and used by onResume and onPause, which the activity lifecycle always
	 * runs after onCreate.
	 */
	private SoundPlay soundplay=null;
	int SoundSw = 1;
	ProgressDialog objDialog = null;
	


	private int Dsp_Gps_Timer_flg = 0;
	private int Dsp_GpsYama_Timer_flg = 0;
	private int Dsp_Gps_Start_flg = 0;
	private Location self_newLocation,self_oldLocation;
	private int  location_cnt = 0;
	private int  location_cnt_ng_seido = 0;
	private int  location_cnt_ng_zenkai = 0;
	private double hyubeni_kyori = 0;
	private double spot_kyorisum = 0;
	private int kyosei_gpsget_flg = 0;
	private int  location_cnt_ng = 0;
	private int  location_cnt_ng_cose = 0;
	private StringBuffer getgpsdata = new StringBuffer("");
	private double speed = 0;
	private double addkyori = 0;
	private double selfileaddkyori = 0;
	private double selfileaddkoudo = 0;
	private double addkoudo = 0;
	private double addspeed = 0;
	private double selfileaddspeed = 0;
	private StringBuffer Gps_Totalkoudo = new StringBuffer("0");
	private StringBuffer loSdaytim = new StringBuffer("");
	private int restart_anncount = 0;
	private Handler handler = new Handler();
	private Handler Restart_handler = new Handler();
	private StringBuffer SelectAdr = new StringBuffer("");
	private int map_tachi = 0;

	private int jyunkoudemo = 0;	
	private int jyunkouyajirusi = 0;	

	private int demoymd = 0;
	private int demotimh = 0;
	private int demotimm = 0;
	private int demospd = 1;

}
