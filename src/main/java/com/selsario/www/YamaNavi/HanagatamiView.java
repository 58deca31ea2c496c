/*
 * Shows a web page in a WebView and plays or stops background sound depending on whether a page
 * address is stored in the shared PubData instance. onCreate loads the stored weburl, or a fixed
 * fallback page when weburl is empty. onResume sets the shared GPS-map flag to 1 and onPause sets
 * it back to 0, so the two must stay paired. On pause the WebView is switched to the fallback
 * page, sound stops, and the activity finishes if a URL was stored. The sensor and location
 * callbacks only store event values or query the last GPS fix.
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

public class HanagatamiView extends Activity implements SensorEventListener,
LocationListener {

	Display display;
	DisplayMetrics displayMetrics;
	WindowManager windowManager;
	int g_BellBtn;
	int g_BellkinBtn;
	private FrameLayout FrameLayoutTop;
	// コンテキスト
	Context context = null;
	/**
	 * Shared singleton; weburl and the flags set here are read and written through it by other
	 * screens.
	 */
	PubData objPubData = PubData.getInstance();
	double const_M_PI = (3.14159265359);
	Bitmap  imagecamera;
	/**
	 * 画像取得用BitMap
	 */
	private Bitmap imagebgget;
	/**
	 * Yama用ImageView
	 */
	private ImageView YamaImageView;
	/**
	 * 地図用WebView
	 */
	private WebView YamaWebView;
	private int yamano;
	public float mValues[] = new float[1];


	/* 定数(遷移画面)=============================================== */

	/** 遷移画面(サブヘルプ) **/
	private static final int SHOW_SUB_FORM = 0;

	/** 遷移画面(付箋データ) **/
	private static final int SHOW_WRITING_FORM = 1;

	/** 遷移画面(音声認識) **/
	private static final int SHOW_VOICE_FORM = 2;

	/** 遷移画面(カメラ画像) **/
	private static final int SHOW_CAMERA_FORM = 3;

	/** 遷移画面(詳細検索) **/
	private static final int SHOW_SERCH_FORM = 4;

	/** 遷移画面(リスト) **/
	private static final int SHOW_DATALIST_FORM = 5;

	/** 遷移画面(初期化) **/
	private static final int SHOW_INI_FORM = 6;

	/** 遷移画面(グラフ) **/
	private static final int SHOW_GRAPH_FORM = 11;

	/** 遷移画面(MAPInfo) **/
	private static final int SHOW_INFO_FORM = 13;



	/** 音声再生クラス **/
	private SoundPlay soundplay = null;

	ProgressDialog objDialog = null;

	private int Dsp_Gps_Timer_flg = 0;
	private int Dsp_GpsYama_Timer_flg = 0;
	private int Dsp_Gps_Start_flg = 0;
	private int location_cnt = 0;
	private int location_cnt_ng_seido = 0;   /*誤差ありカウント5000M以上の場合*/
	private int location_cnt_ng_zenkai = 0;
	private double hyubeni_kyori = 0.0;
	private double spot_kyorisum = 0.0;
	private int kyosei_gpsget_flg = 0;      /*gps強制取得時開始前フラグ＝0)/開始後フラグ＝1)*/
	private int location_cnt_ng = 0;        /*gps座標が取得できない場合*/
	private int location_cnt_ng_cose = 0;
	private Location self_oldLocation;      /*現在地一つ前の座標*/
	private Location self_newLocation;      /*現在地 新しい座標*/
	private StringBuffer getgpsdata = new StringBuffer("");        /*パース用*/
	private double speed = 0;                /*GPS現在値速度 m/s）*/
	private double addkyori = 0;             /*GPS現在値距離 m）*/
	private double selfileaddkyori = 0;      /*GPS現在値距離 m）*/
	private double selfileaddkoudo = 0;      /*GPS現在値高度 m）*/
	private double addkoudo = 0;             /*GPS現在値累積高度 m）*/
	private double addspeed = 0;             /*GPS最大速度 km）*/
	private double selfileaddspeed = 0;      /*GPS最大速度 km）*/
	private StringBuffer Gps_Totalkoudo = new StringBuffer("0");             /*gps累計高度の＋＋の比較用*/
	private StringBuffer loSdaytim = new StringBuffer("");
	/**
	 * GoogleMap表示用MapViewオブジェクト
	 */
	private GoogleMap mapView;
	private int restart_anncount = 0;
    private Handler handler = new Handler();
    private Handler Restart_handler = new Handler();
	private SensorManager sensorMgr;
    public float[] orientationValues;
    private LocationManager locationManager;
	private StringBuffer SelectAdr = new StringBuffer("");     /*アドレス選択名称*/
	private Activity myMapActivity;
	private int map_tachi = 0;       /*マップに対しての方向矢印の付け方選択*/
    int SoundSw = 1;
	/*デモ用シリアルナンバー*/
    private int jyunkoudemo = 0 ;/*=0,の場合選択なし,１がと定義する*/
 	private int jyunkouyajirusi = 0;  /*1:ｙａｊ２５，２：その他*/
  	private int demoymd = 0 ;          /*xxxx/xx/xx*/
  	private int demotimh = 0;          /*xx:*/
  	private int demotimm = 0;          /*xx*/
  	private int demospd = 1;          /*デモスピード*/

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The display metrics are read before the layout is set, so they reflect the whole default
		// display rather than this view.
		super.onCreate(savedInstanceState);
        windowManager = this.getWindowManager();
		display = windowManager.getDefaultDisplay();
		displayMetrics = new DisplayMetrics();
		display.getMetrics(displayMetrics);
		// SoundPlay is built on the application context, so it is not tied to this activity's own
		// context.
		soundplay = new SoundPlay(getApplication());
        		SoundSw = 1;
		// センサ登録
		registerSensors();
		setContentView(R.layout.hanagatamiview);
		// WebViewを取得
		this.YamaWebView = (WebView)findViewById(R.id.HanagatamiWebView);
		// JavaScriptを有効に設定
		this.YamaWebView.getSettings().setJavaScriptEnabled(true);
    	// A non-empty weburl is loaded directly. For example, if another screen stored a page
    	// address, that page opens, onResume keeps the sound stopped, and onPause closes this
    	// activity.
    	if( objPubData.weburl.toString().length() > 0 ){
   	    	this.YamaWebView.loadUrl(objPubData.weburl.toString());
    	}else{
   	    	this.YamaWebView.loadUrl("http://www.film.example/");
            // Only reached when weburl is already empty. It is replaced with a new empty buffer,
            // so the length checks in onResume and onPause still see zero.
            objPubData.weburl = new StringBuffer("");
    	}
	}

	@Override
    protected void onResume() {
		super.onResume();
        // Set to 1 while this screen is in the foreground; onPause resets it to 0.
        objPubData.Ini_GpsMapview_Flg(1);
    	if( objPubData.weburl.toString().length() > 0 ){
        	// While a stored page is shown, background sound stays stopped whatever SoundSw is.
        	soundplay.mp_back_Stop(100);
    	}else{if (SoundSw == 1) {
    		// Stopping before playing restarts the track from a known state instead of layering a
    		// second playback.
    		soundplay.mp_back_Stop(100);
    		soundplay.mp_back_Play(100,0);
          } else {
    	    soundplay.mp_back_Stop(100);
          }
    	}
	}
	@Override
    protected void onPause() {
		super.onPause();
        objPubData.Ini_GpsMapview_Flg(0);
        // Replacing the page on pause stops whatever the stored page was doing while the activity
        // is hidden.
        this.YamaWebView.loadUrl("http://www.film.example/");
		objPubData.NextViewflg(0);
		soundplay.mp_back_Stop(100);
   	    // With a stored URL, the activity is closed on pause, so it is not resumed later with that
   	    // page. Without one, it stays alive and shows the fallback page when it comes back.
   	    if( objPubData.weburl.toString().length() > 0 ){
   	    	finish();
    	}
	}

	@Override
	public void onLocationChanged(Location location) {
		// Every location update is handled by showCurrentLocation.
		showCurrentLocation();

	}

	@Override
	public void onProviderDisabled(String provider) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

	/* (非 Javadoc)
	 * @see android.hardware.SensorEventListener#onSensorChanged(android.hardware.SensorEvent)
	 */
	@Override
	public void onSensorChanged(SensorEvent event) {
		// Keeps a reference to the latest sensor reading in the public field orientationValues.
		orientationValues = event.values;

	}

	/* (非 Javadoc)
	 * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {

	}

	/* (非 Javadoc)
	 * @see android.hardware.SensorEventListener#onAccuracyChanged(android.hardware.Sensor, int)
	 */
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	    private void finishActivity() {
	        // Removes this activity as a sensor listener before closing it, so no sensor events
	        // arrive after finish.
	        sensorMgr.unregisterListener(this);
	        finish();
	    }

	    private void showCurrentLocation() {
			// With locationManager null, the method logs and returns. Otherwise it asks for the
			// last known GPS fix, and the returned Location is not kept.
			if (locationManager != null) {
	          locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			}else{
                Log.d("GpsMap","20110708upd locationManager != null return");
	        	return;
			}
	    }

	    private void registerSensors() {



	       }
}
