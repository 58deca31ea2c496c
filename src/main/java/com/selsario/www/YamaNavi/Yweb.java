/*
 * Shows a web page full screen: onCreate loads the URL held in the shared PubData weburl buffer,
 * or a fixed start page when that buffer is empty. The buffer's length decides the rest. With a
 * URL set, onResume keeps the background sound stopped and onPause finishes the activity. With no
 * URL set, the sound follows SoundSw and the screen stays alive. onPause also swaps the WebView
 * back to the start page and lowers PubData's view flags.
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

/**
 * Same listener setup as Yamadtl: sensor values are stored and location updates go to
 * showCurrentLocation, and neither affects the page.
 */
public class Yweb extends Activity 
     implements SensorEventListener, LocationListener {

    WindowManager windowManager;
    Display display;  
    DisplayMetrics displayMetrics;
    
	Context context = null;
	
	private GoogleMap mapView;
  
	private LocationManager locationManager;

    private ImageView YamaImageView;
    private WebView YamaWebView;
	private FrameLayout FrameLayoutTop;

	private Location self_oldLocation,self_newLocation;  	
	  	
    public float[] orientationValues;
  
	PubData objPubData = PubData.getInstance();
	
	double const_M_PI = 3.14159265359;

	public float[] mValues = new float[1];
	
	private SoundPlay soundplay = null;
	
	ProgressDialog objDialog = null;
	
	private Activity myMapActivity;
	
    private SensorManager sensorMgr;
    
	private static final int SHOW_SUB_FORM     = 0;
	private static final int SHOW_WRITING_FORM = 1;
	private static final int SHOW_VOICE_FORM   = 2;
	private static final int SHOW_CAMERA_FORM  = 3;
	private static final int SHOW_SERCH_FORM   = 4;
	private static final int SHOW_DATALIST_FORM   = 5;
	private static final int SHOW_INI_FORM   = 6;
	private static final int SHOW_GRAPH_FORM   = 11;
	private static final int SHOW_INFO_FORM   = 13;

    private int    Dsp_Gps_Timer_flg    = 0;      // 地図表示 フラグ
    private int    Dsp_GpsYama_Timer_flg    = 0;      // 地図表示 フラグ
    private int    Dsp_Gps_Start_flg    = 0;      // GPS表示 スタートフラグ
    
    private int location_cnt       = 0;        // 取得回数
    private int location_cnt_ng_seido = 0;       // 精度 エラー
    private int location_cnt_ng_zenkai = 0;
    private double  hyubeni_kyori     = 0;
    private double  spot_kyorisum     = 0;     // 合計距離

    private int kyosei_gpsget_flg = 0;    // 強制GPSﾃﾞｰﾀ取得フラグ

    private int location_cnt_ng    = 0;
    private int location_cnt_ng_cose = 0;

    private StringBuffer getgpsdata = new StringBuffer("");

    private double speed         = 0;
    private double addkyori      = 0;
    private double selfileaddkyori = 0;

    private double selfileaddkoudo = 0;
    private double addkoudo      = 0;
    private double addspeed      = 0;
    private double selfileaddspeed = 0;

    private StringBuffer Gps_Totalkoudo = new StringBuffer("0");

    private StringBuffer loSdaytim = new StringBuffer("");    

    private int restart_anncount = 0;

    private Handler handler= new Handler();
    private Handler Restart_handler= new Handler();
    
    private StringBuffer      SelectAdr = new StringBuffer("");

    private int map_tachi = 0;
    private Bitmap imagebgget;
    Bitmap imagecamera;

    int SoundSw = 1 ; // 1:ｻｳﾝﾄﾞON 2:ｻｳﾝﾄﾞOFF;
    int g_BellBtn   = 0 ;
    int g_BellkinBtn   = 0 ;
    
    // *****************************
    // *  ﾃﾞﾓ                      ****
    // *****************************
    private int jyunkoudemo = 0;           // ﾃﾞﾓ順序
    private int jyunkouyajirusi = 0;           // ﾃﾞﾓ順序矢印用

    private int demoymd = 0;          
    private int demotimh = 0;
    private int demotimm = 0;
    private int demospd  = 1;
    private int yamano;

    /**
     * Only the WebView is looked up; the page is chosen from PubData.weburl, so whatever that
     * buffer holds when this activity starts decides what is shown.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        
        windowManager = getWindowManager();
   		display = windowManager.getDefaultDisplay();
   		displayMetrics = new DisplayMetrics();
   		display.getMetrics(displayMetrics);

   		//ｻｳﾝﾄﾞ再生準備ｸﾗｽ
   		soundplay = new SoundPlay( getApplication() );
   		
   		SoundSw = 1 ; // 1:ｻｳﾝﾄﾞON 2:ｻｳﾝﾄﾞOFF;

        registerSensors();

        // The layout is set before findViewById so that the WebView lookup succeeds.
        setContentView(R.layout.yweb); 
  
        YamaWebView  = (WebView)findViewById(R.id.YamaWebView);

        // An empty buffer means no page was requested: the fixed start page loads and weburl is
        // replaced by a fresh empty StringBuffer. A non-empty buffer is loaded as given and left
        // in place for onResume and onPause to test.
        if (objPubData.weburl.toString().length() >0){
    			YamaWebView.loadUrl(objPubData.weburl.toString());
        }else{
    			YamaWebView.loadUrl("http://homepage.example/~hikerpage/index4.html");
        		objPubData.weburl = new StringBuffer("");
        }
    }

    @Override
    protected void onResume() {
        super.onResume(); 

        objPubData.Ini_GpsMapview_Flg(1);
 
        // ﾓｰﾄﾞﾚｽから復帰した場合  サウンドON再生 
        if (objPubData.weburl.toString().length() > 0){
        	// A requested page keeps the background sound stopped; only with an empty weburl does
        	// SoundSw decide, and the stop-then-play restarts the track when it is 1.
        	soundplay.mp_back_Stop(100);
        }else{
            if(SoundSw == 1){
       			soundplay.mp_back_Stop(100);
      			soundplay.mp_back_Play(100,0);
        	}else{
      			soundplay.mp_back_Stop(100);
        	}
        }

    }

    @Override
    protected void onPause(){
        super.onPause();
        
        objPubData.Ini_GpsMapview_Flg(0);
    
        // Pausing swaps the WebView back to the start page, so a requested page is not left loaded
        // behind another screen.
        YamaWebView.loadUrl("http://homepage.example/~hikerpage/index4.html");

        objPubData.NextViewflg(0);
    
        soundplay.mp_back_Stop(100);
        // With a requested page set, the activity finishes on pause, so it does not stay in the
        // back stack once the user leaves it.
        if (objPubData.weburl.toString().length() > 0){
       		finish();
        }
    }
    
    public void onLocationChanged(Location location) {
    	
    	// **** when a location determination is changed ****
    	// **** 位置が決定されると変更時 ****
    	
        showCurrentLocation();
    }
    
    public void onProviderDisabled(String provider) {
    }
    public void onProviderEnabled(String provider) {
    }
    
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }
    
	@Override
	public void onSensorChanged(SensorEvent event) {
		// センサーの値を保持します
		this.orientationValues = event.values;
	}
	
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}	
	
	private void registerSensors() {
		
	}

    private void finishActivity() {
    	sensorMgr.unregisterListener(this);
    	finish();
    }
    
    private void showCurrentLocation() {
    	if (locationManager!=null){
    		return;
    	}

    	Log.d("GpsMap","20110708upd locationManager != null return");
   		return;
    }

    /**
     * Declared with no body, so no result from a started activity is handled.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
    }

}
