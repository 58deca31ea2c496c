package com.selsario.www.YamaNavi;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Address;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.RotateAnimation;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map.Entry;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as its own map-loaded, sensor and location listener. The sensor listener is registered in
 * registerSensors and released in onDestroy. The location listener is registered by the doLoation
 * methods and removed in onPause, by the stop button and before each GPS restart.
 */
public class GpsMap extends FragmentActivity implements
		GoogleMap.OnMapLoadedCallback,
        SensorEventListener,LocationListener
{
	// googleplays push serv
	public static final String EXTRA_MESSAGE = "message";
	/**
	 * Key under which storeRegistrationId keeps the push registration ID in the preferences from
	 * getGCMPreferences. getRegistrationId returns the ID only while the version saved beside it
	 * under PROPERTY_APP_VERSION matches the installed one.
	 */
	public static final String PROPERTY_REG_ID = "registration_id";

	/**
	 * Request code for the location permission requests of the doLoation methods; they ask for
	 * fine location only.
	 */
	static final int RC_LOCATION_PERMISSIONS = 1;
	static final String[] PERMISSIONS = new String[] {
		Manifest.permission.ACCESS_FINE_LOCATION,
		Manifest.permission.ACCESS_COARSE_LOCATION
		};


	/**
	 * Set to this activity at the start of onCreate. Timer callbacks, SubDate calls and background
	 * tasks use it, so it must be set before Dsp_Gps first runs.
	 */
	Context context = null;
	/**
	 * Process-wide PubData instance. The current fix strings, per-log and total sums, map
	 * settings, lifecycle flags and target state all live here and are read and written by this
	 * screen and by the sub-screens it opens.
	 */
	PubData objPubData = PubData.getInstance();

	/**
	 * Same object as context, kept as an Activity because the address-search dialogs and the
	 * geocoder call need an Activity.
	 */
	private Activity myMapActivity;

	private ImageView Houi40imgview;
	private ImageView Img_houi50;
	private TextView AltitudeView, GpstimeView, SpeedView;
	private TextView PosisionView;

	private TextView txtid;
	private TextView txtmsg;

	private SoundPlay soundplay = null;

	private TextView GpsMsgLableView; 

	private FrameLayout LinearLayout04yamagps,LinearLayout04yamagpsoff, FrameLayoutTop,FrameLayout01,FrameLayout02,FrameLayout03,FrameLayout04,FrameLayout05;
	private LinearLayout TachipKyoriLinearLayout02;
	private FrameLayout FrameLayout06_3d,FrameLayout06_2d,FrameLayout06_2d3d,FrameLayout06_bell,FrameLayout06_bellkin;

	private FrameLayout FrameLayout07_maptachi;
    private FrameLayout FrameLayoutOffmap;
    
	private TextView SokuteiKyoriView;
	private TextView SokuteiTimeView;
	private TextView YamaKyoriView;
	private TextView SpeedTaniView;
	private TextView TachipKyoriView;
	
	private TextView SerchKyoriView;
	private TextView SerchtimeView;
	
	/**
	 * Custom image view that shows imgoffmap. Add_OffMapAnnotaation and Add_OffTargetAnnotaation
	 * read its current drawable as the base for the next composite, so it must hold a bitmap
	 * drawable whenever an offline map is active.
	 */
	private MatrixImageView Img_Offmap;
	
	private GoogleMap mapView;
	private WebView MainWebViewBrowser;
	private WebView YamamsgWebViewBrowser;

	int g_BellBtn;
	int g_BellkinBtn;

	/**
	 * Touched map point used by the distance readouts. lastdownX and lastdownY hold latitude and
	 * longitude as integer millionths of a degree and are multiplied by 1e-6 before use, and
	 * lastdownFlag becomes 1 once Dsp_TachdKyori has stored a point.
	 */
	private int lastdownFlag;
	private int lastdownX;
	private int lastdownY;

    ProgressDialog objDialog = null;

	/**
	 * Is 1 while a 15-second log-mode refresh is pending. Dsp_Gps and the current-position button
	 * arm Dsp_Gps_Timer only when it is 0, and the timer's runnable resets it to 0 just before
	 * calling Dsp_Gps.
	 */
	private int Dsp_Gps_Timer_flg = 0;
	/**
	 * The same guard for the float-mode refresh chain driven by Dsp_GpsYama_Timer. Dsp_Gps arms
	 * that timer only after the last float of a pass and only while this flag is 0.
	 */
	private int Dsp_GpsYama_Timer_flg = 0;
	/**
	 * 0 means location updates must be restarted. onPause sets it to 0 after removing updates, and
	 * onResume restarts them and sets it to 1, so each return from a sub-screen restarts GPS once.
	 */
	private int Dsp_Gps_Start_flg = 0;
	/**
	 * Number of fixes recorded into the log since Sub_FileGPSGetNow2 last reset it.
	 */
	private int location_cnt = 0;
	/**
	 * Number of new fixes dropped because their accuracy was worse than GpsdesiredAccuracy. A fix
	 * seen again on a later refresh is not counted twice.
	 */
	private int location_cnt_ng_seido = 0; 
	private int location_cnt_ng_zenkai = 0; 
	/**
	 * Distance between the newest usable fix and the last recorded one, recomputed by
	 * Get_GpsLocation and compared with GpsdistanceFilter. It stays 0 while nothing has been
	 * recorded yet.
	 */
	private double hyubeni_kyori = 0.0;
	/**
	 * Sum of hyubeni_kyori over the fixes recorded since the last reset in Sub_FileGPSGetNow2.
	 */
	private double spot_kyorisum = 0.0;
	private int kyosei_gpsget_flg = 0;
	/**
	 * Number of new fixes dropped because they lay closer than GpsdistanceFilter to the last
	 * recorded fix.
	 */
	private int location_cnt_ng = 0; 
	private int location_cnt_ng_cose = 0;
	/**
	 * Last CSV line built for gpslog.txt. The memo, voice and camera result handlers and
	 * Get_GpsLocation each replace it before appending it.
	 */
	private StringBuffer getgpsdata = new StringBuffer("");

	/**
	 * Speed of the newest usable fix as returned by Location.getSpeed, in metres per second. It
	 * feeds the speed readout, the speed sums and the maxima.
	 */
	private double speed = 0.0;
	/**
	 * Scratch totals. Each recorded fix sets these to the stored sum plus the new step before they
	 * are written back to PubData and to files.
	 */
	private double addkyori = 0.0;		//累積距離
	private double selfileaddkyori = 0.0;	//累積距離
    private double selfileaddkoudo = 0.0;		//累積獲得高度 

	private double addkoudo = 0.0;	

	private double addspeed = 0.0;
	private double selfileaddspeed = 0.0;
    private StringBuffer Gps_Totalkoudo = new StringBuffer("0");
    private StringBuffer loSdaytim = new StringBuffer("");

    private int restart_anncount = 0;
    
    /**
     * Per-offline-map lists filled in onCreate from the file names in the offline directory. Entry
     * i of every list belongs to the same map, with OffLLat and OffLLon taken from the second and
     * third name parts and OffRLat and OffRLon from the fourth and fifth.
     */
    private StringBuffer []OffList = null;
    private StringBuffer []OffFileNoList = null;
    private StringBuffer []OffLLatList = null;
    private StringBuffer []OffLLonList = null;
    private StringBuffer []OffRLatList = null;
    private StringBuffer []OffRLonList = null;

    /**
     * Index of the offline map that contains the latest recorded fix, or -1 when none does.
     * Get_GpsLocation recomputes it for every recorded fix.
     */
    private int Offlineindex = -1;
    /**
     * Left equal to the number of listed offline maps by the loop in onCreate and used as the
     * bound when Get_GpsLocation searches the lists. Before that loop it is 0, so no map can be
     * chosen.
     */
    private int Offlineindexcount = 0;
    /**
     * Index of the offline map currently shown, or -1 when the offline panel is hidden. The map
     * image is reloaded only when Offlineindex differs from it.
     */
    private int OffLineMapListIndex = -1;
    
    /**
     * The bitmap currently in Img_Offmap. It holds either a freshly decoded offline map or a
     * composite built from one with marks painted on it.
     */
    private Bitmap imgoffmap = null;

    /**
     * Rotation in degrees read from map_roll.txt for the shown offline map. Only 90, 180 and 270
     * rotate the image, and any other value becomes 0.
     */
    private int map_roll = 0;

    /**
     * Created on the main thread with the activity, so runnables posted to it from Timer threads
     * run on the UI thread and may touch views, the map and the location manager.
     */
    private Handler handler = new Handler();
    private Handler Restart_handler = new Handler();

    /**
     * Countdown that suspends camera moves and keeps the map-hold button hidden. Dsp_Map
     * decrements it once per refresh and returns early until it reaches 0, and setPosition moves
     * the camera only at 0.
     */
    private int map_tachi = 0;

    /**
     * First address line of the place picked in the address search. Btn_SerchRetOK_OnClick writes
     * it to the target's two files.
     */
    private StringBuffer SelectAdr = new StringBuffer("");
    private SensorManager sensorMgr;
    /**
     * Latest orientation sensor values, or null until the first sensor event arrives. Dsp_Map
     * reads element 0 as the map rotation in rotation mode 2.
     */
    public float[] orientationValues;

    WindowManager windowManager;
    Display display;
    DisplayMetrics displayMetrics;
    
    /**
     * Sound switch: 1 plays the background sound and 0 silences it. Set_PushKey_SoundSW flips it,
     * and onResume restarts or stops the sound from it.
     */
    int SoundSw = 1;

    /**
     * Number of the float being drawn, 1 to 14. Dsp_Gps counts it down from 14, and the float
     * methods read it to choose the timetable offset, the fixed positions and the images.
     */
    private int YamaCount = 0;
    private Double YamaRoll = 0.0;
    private Double YamaRollStep = 1.0;
    private int nowpositiob_scroll = 0;
       
    /**
     * When 1, demoymd is used in place of the date value from SubDate in Dsp_Gps and Dsp_AnnYama,
     * and as the value read in Dsp_AnnYamaGpsmode.
     */
    private int jyunkoudemo = 0;
    /**
     * Chooses the default plain marker in Add_MapAnnotaation when GpsAnoView is 1: 0 gives
     * usermk2s and any other value usermk2.
     */
    private int jyunkouyajirusi = 0;
    private int demoymd = 0;
    private int demotimh = 0;
    private int demotimm = 0;
    private int demospd = 1;

    /**
     * Is 1 while the screen is in front. onPause sets it to 0 so the timer runnables stop
     * re-arming, and onCreate and onResume set it back to 1.
     */
    private int timerrunflg = 0; //Timer 実行中
    
    /**
     * Holds the background task started most recently by Get_Devtkn, Del_Devtkn or Get_Yamagps.
     * Each task clears it in onPostExecute, and onDestroy cancels only the one still held.
     */
    AsyncTask<Void, Void, Void> mRegisterTask;

    /**
     * Push registration ID. It is loaded from preferences in onCreate when Play services are
     * present, and Get_Devtkn registers only while it is empty.
     */
    String regid = "";
    String ads = "";
    String optional1 = "";
    String optional2 = "";

    private Handler mHandler = new Handler();

    /**
     * Selects the float source. 1 draws the server floats from Dsp_AnnYamaGpsmode on any day; 0
     * draws the timetable floats on the three date values and the log annotations on other days.
     */
    private int yamamapmode = 0;
	Handler mPostHandler = new Handler();

	private static final String TAG = "TechBoosterSample";
	private static final String PROPERTY_APP_VERSION = "appVersion";
	/**
	 * Request code passed to the Play services error dialog that checkPlayServices shows.
	 */
	private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
	GoogleCloudMessaging gcm;

	/**
	 * Request codes for startActivityForResult. onActivityResult tells the returning sub-screen
	 * apart by them, and only some of them have a branch there.
	 */
	private static final int SHOW_SUB_FORM = 0;
	private static final int SHOW_WRITING_FORM = 1;
	private static final int SHOW_VOICE_FORM = 2;
	private static final int SHOW_CAMERA_FORM = 3;
	private static final int SHOW_SERCH_FORM = 4;
	private static final int SHOW_DATALIST_FORM = 5;
	private static final int SHOW_INI_FORM = 6;
	private static final int SHOW_GRAPH_FORM = 11;
	static final int REQUEST_CODE = 1;
    private static final int SHOW_INFO_FORM = 13;
    private static final int SHOW_PUSH_FORM = 14;



	/**
	 * Builds the screen and starts the first refresh. It looks up the views and the map, requests
	 * GPS updates, stores the cached fix so it is not recorded, runs Dsp_Gps once to arm the timer
	 * chain, and lists the offline maps. It then wires the buttons, resets the selected log state
	 * unless a new log was flagged, and loads the guest data and the push ID.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		myMapActivity = this;

		windowManager = getWindowManager();
		display = windowManager.getDefaultDisplay();
		displayMetrics = new DisplayMetrics();
		display.getMetrics(displayMetrics);

		// SoundPlay is created before the sound flag is set; onResume and the bell toggle use
		// both.
		soundplay = new SoundPlay(getApplication());
		//'音あり
		SoundSw = 1;

        // The orientation listener starts here and stays registered until onDestroy;
        // orientationValues remains null until its first event.
        registerSensors();

        setContentView(R.layout.map);

		// NextViewflg is set to 1 by each handler that opens a sub-screen and set back to 0 here,
		// in onPause and by the stop button.
		objPubData.NextViewflg(0);

		FrameLayoutTop =  (FrameLayout) this.findViewById(R.id.FrameLayoutTop);

		FrameLayout07_maptachi =  (FrameLayout) this.findViewById(R.id.FrameLayout07_maptachi);
		FrameLayout06_2d =  (FrameLayout) this.findViewById(R.id.FrameLayout06_2d);
		FrameLayout06_3d =  (FrameLayout) this.findViewById(R.id.FrameLayout06_3d);
		FrameLayout06_2d3d =  (FrameLayout) this.findViewById(R.id.FrameLayout06_2d3d);
		FrameLayout05 =  (FrameLayout) this.findViewById(R.id.FrameLayout05);
		
		FrameLayoutOffmap =  (FrameLayout) this.findViewById(R.id.FrameLayoutOffmap);
		FrameLayout06_bell =  (FrameLayout) this.findViewById(R.id.FrameLayout06_bell);
		FrameLayout06_bellkin =  (FrameLayout) this.findViewById(R.id.FrameLayout06_bellkin);

		TachipKyoriLinearLayout02 = (LinearLayout) this.findViewById(R.id.TachipKyoriLinearLayout02);

		// Initial visibility. The lines below end with FrameLayout01 to 05, the three map-type
		// buttons, the offline map and the silent-bell button hidden and the map-hold button
		// shown; for a view set twice, the later call wins.
		TachipKyoriLinearLayout02.setVisibility(View.GONE);
		FrameLayout05.setVisibility(View.GONE);
		
		FrameLayout07_maptachi.setVisibility(View.VISIBLE);
		FrameLayout06_2d.setVisibility(View.VISIBLE);
		FrameLayout06_2d3d.setVisibility(View.GONE);
		FrameLayout06_3d.setVisibility(View.GONE);
		FrameLayoutOffmap.setVisibility(View.GONE);
		FrameLayout06_bellkin.setVisibility(View.GONE);

		FrameLayout01 =  (FrameLayout) this.findViewById(R.id.FrameLayout01);
		FrameLayout02 =  (FrameLayout) this.findViewById(R.id.FrameLayout02);
		FrameLayout03 =  (FrameLayout) this.findViewById(R.id.FrameLayout03);
		FrameLayout04 =  (FrameLayout) this.findViewById(R.id.FrameLayout04);

		FrameLayout01.setVisibility(View.GONE);
		FrameLayout02.setVisibility(View.GONE);
		FrameLayout03.setVisibility(View.GONE);
		FrameLayout04.setVisibility(View.GONE);
		FrameLayout05.setVisibility(View.GONE);
		FrameLayout06_2d.setVisibility(View.GONE);
		FrameLayout06_3d.setVisibility(View.GONE);
		FrameLayout06_2d3d.setVisibility(View.GONE);
		
		// The server-float panel starts hidden with its off counterpart shown, matching
		// yamamapmode 0.
		LinearLayout04yamagps =  (FrameLayout) this.findViewById(R.id.LinearLayout04yamagps);
		LinearLayout04yamagpsoff =  (FrameLayout) this.findViewById(R.id.LinearLayout04yamagpsoff);
		LinearLayout04yamagps.setVisibility(View.GONE);
		LinearLayout04yamagpsoff.setVisibility(View.VISIBLE);

		
		Log.d("YamaNaviGpsMap","((MapFragment) getFragmentManager() s");
		// MapFragment.getMap may return null when the map is unavailable, which is why Del_Ann
		// checks before clearing.
		mapView = ((MapFragment) getFragmentManager().findFragmentById(R.id.map)).getMap();
		Log.d("YamaNaviGpsMap","((MapFragment) getFragmentManager() e");

		PosisionView = (TextView)findViewById(R.id.PosisionView);
		SpeedView = (TextView)findViewById(R.id.SpeedView);
		AltitudeView = (TextView)findViewById(R.id.AltitudeView);
		GpstimeView = (TextView)findViewById(R.id.GpstimeView);
		GpsMsgLableView = (TextView)findViewById(R.id.GpsMsgLableView);
		SokuteiKyoriView = (TextView)findViewById(R.id.SokuteiKyoriView);
		SokuteiTimeView = (TextView)findViewById(R.id.SokuteiTimeView);
		YamaKyoriView = (TextView)findViewById(R.id.YamaKyoriView);
		TachipKyoriView = (TextView)findViewById(R.id.TachipKyoriView);
		SpeedTaniView = (TextView)findViewById(R.id.SpeedTaniView);
        Houi40imgview = (ImageView)findViewById(R.id.Img_houi40);
		Img_houi50 = (ImageView)findViewById(R.id.Img_houi50);
		SerchKyoriView = (TextView)findViewById(R.id.SerchKyoriView);
		SerchtimeView = (TextView)findViewById(R.id.SerchtimeView);
		
		Img_Offmap = (MatrixImageView)findViewById(R.id.Img_Offmap);

		//インスタンスを取得する
		locationManager = (LocationManager)getSystemService(Context.LOCATION_SERVICE);

        // doLoation starts updates with the configured interval and distance, or asks for the
        // permission and returns. doLoationLsat then stores the cached fix in self_newLocation, so
        // Get_GpsLocation treats that fix as already seen.
        doLoation();
        doLoationLsat();


		
		// Both flags must be 1 before Dsp_Gps; otherwise it draws once without arming the refresh
		// timer.
		objPubData.Ini_GpsMapview_Flg(1);	//mapview中

		timerrunflg = 1;

		// This flag is always 0 at this point. Dsp_Gps runs before the offline maps are listed
		// below, so this first pass cannot select an offline map.
		if(Dsp_Gps_Timer_flg == 0){
			Dsp_Gps();
		}
		
		// 有効なオフライン地図（ofl/<No>_<左上緯度>_<左上経度>_<右下緯度>_<右下経度>）を一覧にする
		String[] OffFiles = SubFile.listDir(this,objPubData.MainDirPath()+"/"+objPubData.MainAppOflDir().toString());
		Offlineindex = -1;
		Offlineindexcount = 0;
		OffFileNoList = new StringBuffer[OffFiles.length];
		OffLLatList = new StringBuffer[OffFiles.length];
		OffLLonList = new StringBuffer[OffFiles.length];
		OffRLatList = new StringBuffer[OffFiles.length];
		OffRLonList = new StringBuffer[OffFiles.length];
		// Example: a name such as 3_35.1_135.0_35.0_135.2 fills entry i with 3, 35.1, 135.0, 35.0
		// and 135.2. A name ending in empty corners still yields five parts, and the empty corners
		// later make Cov_GpsData return NaN, so that map is never chosen.
		for(Offlineindexcount = 0; Offlineindexcount < OffFiles.length; Offlineindexcount++){
			// 角が未設定の部分は空のまま（-1 で末尾の空も残す）
			String[] work = OffFiles[Offlineindexcount].split("_", -1);
			OffFileNoList[Offlineindexcount] = new StringBuffer(work[0]);
			OffLLatList[Offlineindexcount] = new StringBuffer(work[1]);
			OffLLonList[Offlineindexcount] = new StringBuffer(work[2]);
			OffRLatList[Offlineindexcount] = new StringBuffer(work[3]);
			OffRLonList[Offlineindexcount] = new StringBuffer(work[4]);
		}

		MainWebViewBrowser = (WebView)findViewById(R.id.MainWebViewBrowser);
		// JavaScript is enabled for MainWebViewBrowser, which is the view that sends the
		// device-token post.
		MainWebViewBrowser.getSettings().setJavaScriptEnabled(true);

		MainWebViewBrowser.getSettings().setUserAgentString("MOZ Android WebKit SevenBingo Browser");
		MainWebViewBrowser.setWebViewClient(new MyWebViewClient(this));

		// Loaded by YamamsgWebViewBrowser_Timer with the new-message page two seconds after each
		// onResume.
		YamamsgWebViewBrowser = (WebView)findViewById(R.id.YamamsgWebViewBrowser);
		

		// 軌跡グラフ表示
        ((Button)findViewById(R.id.btn_greenmat_graph)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Btn_Graph_OnClick();
            }
        });

		((Button)findViewById(R.id.btn_greenmat_gpsstop)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				btn_greenmat_gpsstop_OnClick();
			}
		});

		((Button)findViewById(R.id.btn_greenmat_ini)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				btn_greenmat_ini_OnClick();
			}
		});
		((Button)findViewById(R.id.btn_greenmat_now)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				btn_greenmat_now_OnClick();
			}
		});
		// 書込
		((Button)findViewById(R.id.btn_greenmat_wrt)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				btn_greenmat_wrt_OnClick();
			}
		});
		// 音声入力
		((Button)findViewById(R.id.btn_greenmat_voice)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				btn_greenmat_voice_OnClick();
			}
		});
		// カメラ
		((Button)findViewById(R.id.btn_greenmat_camera)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				btn_greenmat_camera_OnClick();
			}
		});
		// DATA一覧
		((Button)findViewById(R.id.btn_greenmat_datalist)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				btn_greenmat_datalist_OnClick();
			}
		});
		// 情報検索
		((Button)findViewById(R.id.btn_greenmat_serch)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				btn_greenmat_serch_OnClick();
			}
		});
		// ＭＡＰ立で表示変更
		((Button)findViewById(R.id.btn_greenmat_maptachi)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				btn_greenmat_maptachi_OnClick();
			}
		});
		// 地図情報ボタン
		((ImageButton)findViewById(R.id.btn_greenmat_info)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				btn_greenmat_info_OnClick();
			}
		});
		 // 2D表示
		((Button)findViewById(R.id.btn_greenmat_2d)).setOnClickListener(new View.OnClickListener() {
			 public void onClick(View v) {
				 btn_greenmat_2d_OnClick();
			 }
		 });
		 // 3D表示
		((Button)findViewById(R.id.btn_greenmat_3d)).setOnClickListener(new View.OnClickListener() {
			 public void onClick(View v) {
			btn_greenmat_3d_OnClick();
			 }
		 });
		 // 2D3D表示
		((Button)findViewById(R.id.btn_greenmat_2d3d)).setOnClickListener(new View.OnClickListener() {
			 public void onClick(View v) {
				 btn_greenmat_2d3d_OnClick();
			 }
		 });

		 ((ImageButton)findViewById(R.id.btn_greenmat_karatsu01)).setOnClickListener(new View.OnClickListener() {
			 public void onClick(View v) {
				 Btn_Karatsu01_OnClick();
			 }
		 });
		 ((ImageButton)findViewById(R.id.btn_greenmat_karatsu02)).setOnClickListener(new View.OnClickListener() {
			 public void onClick(View v) {
			 Btn_Karatsu02_OnClick();
			 }
		 });
		//あねっとps呼び出し
		((ImageButton)findViewById(R.id.btn_greenmat_anetmapp)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				SelsarioApp_Btn();
			}
		});

		((ImageButton)findViewById(R.id.btn_bellkin)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// Both bell buttons call the same toggle, and only the one matching SoundSw is
				// visible.
				Set_PushKey_SoundSW();
			}
		});
		((ImageButton)findViewById(R.id.btn_bell)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Set_PushKey_SoundSW();
			}
		});

		// The float-panel map button reuses the current-position handler.
		ImageButton btnmap = (ImageButton)findViewById(R.id.btn_greenmat_nowyama);
		btnmap.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				btn_greenmat_now_OnClick();
			}
		});

		((ImageButton)findViewById(R.id.btn_greenmat_yamagps64)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Of the four server-float buttons, yamagps64 and yamagps64off both switch to mode
				// 1 and yamasc64 and yamasc64off both switch back to mode 0; each handler redraws
				// at once.
				btn_greenmat_yamagps64_OnClick();
			}
		});
		((ImageButton)findViewById(R.id.btn_greenmat_yamasc64)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				btn_greenmat_yamasc64_OnClick();
			}
		});
		((ImageButton)findViewById(R.id.btn_greenmat_yamagps64off)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				btn_greenmat_yamagps64off_OnClick();
			}
		});
		((ImageButton)findViewById(R.id.btn_greenmat_yamasc64off)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				btn_greenmat_yamasc64off_OnClick();
			}
		});

		((ImageButton)findViewById(R.id.btn_btntenblack64)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				btn_blackten_OnClick();
			}
		});

        // When SelNewlogflg is 1, the flag is cleared and the reset is skipped. Otherwise
        // Sub_FileGPSGetNow2 runs after the first Dsp_Gps and empties the current-position fields
        // that pass filled, until the next usable fix arrives.
        if(objPubData.SelNewlogflg() == 1){
            objPubData.SelNewlogflg(0);
        }else{
            Sub_FileGPSGetNow2();
        }

        Load_Guestdata();

		// google play push
		if (checkPlayServices()) {
			// checkPlayServices may show an error dialog or finish the activity. gcm and regid are
			// set only when it returns true, which is why onDestroy and Get_Devtkn check gcm for
			// null.
			gcm = GoogleCloudMessaging.getInstance(context);
			regid = getRegistrationId(context);
		} else {
			Log.i(TAG, "Google Play Services APKが見つかりません");
		}


	}

	/**
	 * Marks that a sub-screen is opening and starts the graph screen. Its request code
	 * SHOW_GRAPH_FORM has no branch in onActivityResult.
	 */
	private void Btn_Graph_OnClick() {
		objPubData.NextViewflg(1);

		Intent intent = new Intent(this, GpsGraph.class);

		startActivityForResult(intent,SHOW_GRAPH_FORM);
	}

    /**
     * Last fix that was recorded. Distances and elapsed times are measured from it, and the
     * distance filter compares against it.
     */
    private Location self_oldLocation;
    /**
     * Last fix seen, whether recorded or not. Its timestamp tells Get_GpsLocation whether
     * getLastKnownLocation returned something new.
     */
    private Location self_newLocation;
    /**
     * Set to null by the stop, current-position and settings paths until a restart fetches it
     * again. The methods that remove updates check it for null first.
     */
    private LocationManager locationManager;

    /**
     * Map rotation in degrees, set by Dsp_Map from the course, the sensor or 0 and subtracted from
     * the target bearing for the arrow. btn_greenmat_maptachi_OnClick resets it to 0.
     */
    public float[] mValues = new float[1];
	/**
	 * Pi to eleven decimals, used by Get_Target_Gps_Houi to convert between degrees and radians.
	 */
	double const_M_PI = 3.14159265359;

    /**
     * Dispatches on the request code. The settings screen restarts GPS, the memo, voice and camera
     * screens log the stored fix as a mark, the search screen places a target, and the place list
     * (request 200) recentres the map. The three mark kinds act only when the sub-screen left
     * inputdata_wrtflg at 1.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (requestCode == SHOW_INI_FORM) {
            if (resultCode == RESULT_OK) {
                data.getStringExtra("subret");
            }
            // 初期設定から戻った場合はGPSを再起動する
            // onPauseで0にした地図表示中フラグを戻す（onResumeより先に呼ばれるため）
            objPubData.Ini_GpsMapview_Flg(1);
            if (objPubData.Ini_GpsMapview_Flg() == 1) {
                // Updates are removed and the manager is dropped now. Dsp_GpsRestart_Timer fetches
                // it again two seconds later with the current interval and distance settings, and
                // only if the screen is still shown.
                if (locationManager != null) {
                    locationManager.removeUpdates(this);
                }
                locationManager = null;
                Dsp_GpsRestart_Timer();
            }
        } else
            if (requestCode == SHOW_WRITING_FORM) {
                // メモ作成状態かチェック
                if (objPubData.inputdata_wrtflg() == 1) {
                    // GPSデータ記録
                    getgpsdata = new StringBuffer(
                            objPubData.DataGps_CoordinateLatString() + ","
                                    + objPubData.DataGps_CoordinateLonString() + ","
                                    + objPubData.DataGps_AltitudeString() + ","
                                    + objPubData.DataGps_CourseString() + ","
                                    + objPubData.DataGps_SpeedString() + ","
                                    + "memo" + ","
                                    + objPubData.DataGps_Datafile() + ","
                                    + objPubData.DataGps_DatafileDateTime() + ","
                                    + objPubData.DataGps_HorizontalAccuracyString() + ","
                                    + objPubData.DataGps_VerticalAccuracyString() + "\n"
                    );


                    // 地図にアノテーションを追加（メモ）
                    Add_MapAnnotaation(Double.valueOf("" + objPubData.DataGps_CoordinateLatString()),
                            Double.valueOf("" + objPubData.DataGps_CoordinateLonString()), "", "",
                            objPubData.GPSAPP_ANO_MEMO(), "usrmk_memo.png", 1, "", Double.valueOf("" + objPubData.DataGps_CourseString()));


                    // GPSログファイルにデータ保存
                    try {

                        // Appends the ten-field line built above to the log's gpslog.txt:
                        // latitude, longitude, altitude, course, speed, kind, data file, time,
                        // horizontal accuracy and vertical accuracy. Get_GpsLocation writes the
                        // same layout with kind gps, and a failed write is only printed.
                        SubFile.data2file_append(GpsMap.this, getgpsdata.toString(), objPubData.CurGpsDir().toString() + "/gpslog.txt");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    // オフライン地図下のコースパターンの上にアノテーションを追加（メモ）
                    if (OffLineMapListIndex >= 0) {
                        // Runs only while an offline map is shown; the mark is painted onto the
                        // current composite at the stored coordinates.
                        Add_OffMapAnnotaation(Double.valueOf("" + objPubData.DataGps_CoordinateLatString()),
                                Double.valueOf("" + objPubData.DataGps_CoordinateLonString()), "", "",
                                objPubData.GPSAPP_ANO_MEMO(), "usrmk_memo.png", 1, "", Double.valueOf("" + objPubData.DataGps_CourseString()));
                    }
                }
                // Reset whether or not a mark was written, so the next result is logged only if
                // its sub-screen sets the flag again.
                objPubData.inputdata_wrtflg(0);
            } else if (requestCode == SHOW_VOICE_FORM) {
                // メモ作成状態かチェック
                if (objPubData.inputdata_wrtflg() == 1) {

                    // GPSデータ記録
                    getgpsdata = new StringBuffer(
                            objPubData.DataGps_CoordinateLatString() + ","
                                    + objPubData.DataGps_CoordinateLonString() + ","
                                    + objPubData.DataGps_AltitudeString() + ","
                                    + objPubData.DataGps_CourseString() + ","
                                    + objPubData.DataGps_SpeedString() + ","
                                    + "voice" + ","
                                    + objPubData.DataGps_Datafile() + ","
                                    + objPubData.DataGps_DatafileDateTime() + ","
                                    + objPubData.DataGps_HorizontalAccuracyString() + ","
                                    + objPubData.DataGps_VerticalAccuracyString() + "\n"
                    );


                    // 地図にアノテーションを追加（ボイス）
                    Add_MapAnnotaation(Double.valueOf("" + objPubData.DataGps_CoordinateLatString()),
                            Double.valueOf("" + objPubData.DataGps_CoordinateLonString()), "", "",
                            objPubData.GPSAPP_ANO_VOICE(), "usrmk_voice.png", 1, "", Double.valueOf("" + objPubData.DataGps_CourseString()));

                    // GPSログファイルにデータ保存
                    try {
                        // Voice marks go to the same gpslog.txt with kind voice, and the map
                        // marker uses the voice kind's drawable.
                        SubFile.data2file_append(GpsMap.this, getgpsdata.toString(), objPubData.CurGpsDir().toString() + "/gpslog.txt");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    // オフライン地図下のコースパターンの上にアノテーションを追加（ボイス）
                    if (OffLineMapListIndex >= 0) {
                        Add_OffMapAnnotaation(Double.valueOf("" + objPubData.DataGps_CoordinateLatString()),
                                Double.valueOf("" + objPubData.DataGps_CoordinateLonString()), "", "",
                                objPubData.GPSAPP_ANO_VOICE(), "usrmk_voice.png", 1, "", Double.valueOf("" + objPubData.DataGps_CourseString()));
                    }
                }
                objPubData.inputdata_wrtflg(0);
            } else if (requestCode == SHOW_CAMERA_FORM) {
                // メモ作成状態かチェック
                if (objPubData.inputdata_wrtflg() == 1) {

                    // GPSデータ記録
                    getgpsdata = new StringBuffer(
                            objPubData.DataGps_CoordinateLatString() + ","
                                    + objPubData.DataGps_CoordinateLonString() + ","
                                    + objPubData.DataGps_AltitudeString() + ","
                                    + objPubData.DataGps_CourseString() + ","
                                    + objPubData.DataGps_SpeedString() + ","
                                    + "camera" + ","
                                    + objPubData.DataGps_Datafile() + ","
                                    + objPubData.DataGps_DatafileDateTime() + ","
                                    + objPubData.DataGps_HorizontalAccuracyString() + ","
                                    + objPubData.DataGps_VerticalAccuracyString() + "\n"
                    );


                    // 地図にアノテーションを追加（カメラ）
                    Add_MapAnnotaation(Double.valueOf("" + objPubData.DataGps_CoordinateLatString()),
                            Double.valueOf("" + objPubData.DataGps_CoordinateLonString()), "", "",
                            objPubData.GPSAPP_ANO_CAMERA(), "usrmk_camera.png", 1, "", Double.valueOf("" + objPubData.DataGps_CourseString()));

                    // GPSログファイルにデータ保存
                    try {
                        // Camera marks are logged the same way with kind camera.
                        SubFile.data2file_append(GpsMap.this, getgpsdata.toString(), objPubData.CurGpsDir().toString() + "/gpslog.txt");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    // オフライン地図下のコースパターンの上にアノテーションを追加（カメラ）
                    if (OffLineMapListIndex >= 0) {
                        Add_OffMapAnnotaation(Double.valueOf("" + objPubData.DataGps_CoordinateLatString()),
                                Double.valueOf("" + objPubData.DataGps_CoordinateLonString()), "", "",
                                objPubData.GPSAPP_ANO_CAMERA(), "usrmk_camera.png", 1, "", Double.valueOf("" + objPubData.DataGps_CourseString()));
                    }
                }
                objPubData.inputdata_wrtflg(0);
            } else if (requestCode == SHOW_SERCH_FORM) {
                // メモ作成状態かチェック
                if (objPubData.inputdata_wrtflg() == 1) {

                    // 地図にアノテーションを追加（ターゲット）
                    Add_TargetAnnotaation(Double.valueOf("" + objPubData.DataGps_CoordinateLatString()),
                            Double.valueOf("" + objPubData.DataGps_CoordinateLonString()), "", "",
                            objPubData.GPSAPP_ANO_TARGET(), "usrmk_camera.png", 0, "", Double.valueOf("" + objPubData.DataGps_CourseString()));
                    // Storing the data file name makes Dsp_Targetdtl redraw the target marker,
                    // distance, time and arrow on every refresh until Sub_FileGPSGetNow2 clears
                    // it.
                    objPubData.SerchcurSerfile(objPubData.DataGps_Datafile());

                    // オフライン地図下のコースパターンの上にアノテーションを追加（ターゲット）
                    if (OffLineMapListIndex >= 0) {
                        Add_OffTargetAnnotaation(Double.valueOf("" + objPubData.DataGps_CoordinateLatString()),
                                Double.valueOf("" + objPubData.DataGps_CoordinateLonString()), "", "",
                                objPubData.GPSAPP_ANO_TARGET(), "usrmk_camera.png", 0, "", Double.valueOf("" + objPubData.DataGps_CourseString()));
                    }
                }
                objPubData.inputdata_wrtflg(0);
            } else if (requestCode == 200 && resultCode == RESULT_OK) {
                data.getStringExtra("subret");
                final String latlon = data.getStringExtra("latlon");
                final String[] textarray = new String(latlon).split(",");
                Log.i("YamaNavi", "this.setPosition textarray[0] = " + textarray[0]);
                Log.i("YamaNavi", "this.setPosition textarray[1] = " + textarray[1]);
                setPosition2(Double.parseDouble(textarray[0]), Double.parseDouble(textarray[1]), 18);
                Log.i("YamaNavi", "this.setPosition");
            }
    }

    // 道草情報のリンク
    private void Btn_Karatsu01_OnClick() {
        // Opens a fixed web page in the browser through ACTION_VIEW; the next handler does the
        // same with another page.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.tourism-guide.example/sp/")));
    }

    // 道草情報のリンク
    private void Btn_Karatsu02_OnClick() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.tourism-guide.example/sp/access/#tabBox4")));
    }

    // お知らせメニュー
    private void btn_greenmat_info_OnClick() {

        // Opens the information menu for a result. SHOW_INFO_FORM has no branch in
        // onActivityResult, so returning only resumes this screen.
        objPubData.NextViewflg(1);

        Intent subintent = new Intent(this, Infomationmenu.class);
        startActivityForResult(subintent, SHOW_INFO_FORM);
    }

    // 「取得中止」
    private void btn_greenmat_gpsstop_OnClick() {
        // Stops recording and leaves the screen. Updates are removed, the map-view flag is
        // cleared, the caller is told stop, and the offline bitmap is released before finish.
        objPubData.NextViewflg(0);
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
        // With this flag at 0, Dsp_GpsRestart_Timer and both refresh timers return without
        // scheduling, so no refresh outlives the screen.
        objPubData.Ini_GpsMapview_Flg(0);
        Intent subret = new Intent();
        subret.putExtra("subret", "stop");
        // The caller receives "stop" as a successful result.
        setResult(RESULT_OK, subret);
        locationManager = null;
        // The bitmap is detached from the view before recycle, so the view is not left drawing a
        // recycled bitmap.
        Img_Offmap.setImageBitmap(null);
        if (imgoffmap != null) {
            imgoffmap.recycle();
        }
        finish();

    }

    // 「初期設定」
    private void btn_greenmat_ini_OnClick() {
        // The settings screen receives this activity through PubData. Its return restarts GPS in
        // onActivityResult with whatever interval and distance it saved.
        objPubData.context(this);

        Intent subintent = new Intent(this, GpsIniPerf.class);
        startActivityForResult(subintent, SHOW_INI_FORM);
    }

    // 「現在位置へ」
    private void btn_greenmat_now_OnClick() {
        // map_tachi 1 lets the next Dsp_Map count it down to 0, which shows the hold button again
        // and releases setPosition. nowpositiob_scroll 1 then makes that Dsp_Gps recentre once at
        // GpsmapZoomLevel, provided a numeric latitude is known.
        map_tachi = 1;
        // The manager is dropped here, and GPS restarts two seconds later through
        // Dsp_GpsRestart_Timer.
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
        locationManager = null;
        nowpositiob_scroll =1;
        Dsp_GpsRestart_Timer();

        // 現在位置へも表示を更新する
        objPubData.Ini_GpsMapview_Flg(1);
        // Arms a log-mode refresh only when none is pending. The float timer chain has its own
        // flag and is not touched here.
        if (Dsp_Gps_Timer_flg == 0) {
            Dsp_Gps_Timer_flg = 1;
            Dsp_Gps_Timer();
        }
    }

    // 「テキストメモ」
    private void btn_greenmat_wrt_OnClick() {

        // 緯度経度,方位情報がそろったかを確認 1.緯度経度 2.方位
        if(objPubData.chk_number(objPubData.Gps_CoordinateLatString().toString()) &&
                objPubData.chk_number(objPubData.Gps_CoordinateLonString().toString()) &&
                objPubData.chk_number(objPubData.Gps_CourseString().toString())){
            //{ 1.5 緯度経度,方位が有効ならデータ書き込み
            objPubData.NextViewflg(1);

            // The memo screen opens only when latitude, longitude and course are all numeric.
            // Get_GpsLocation sets them from each usable fix, and Sub_FileGPSGetNow2 empties
            // latitude and longitude, which brings back the warning below.
            Intent subintent = new Intent(this, WritingMemo.class);
            startActivityForResult(subintent, SHOW_WRITING_FORM);
        }  else {
            //{ 1.5　警告メッセージ
            Resources res = getResources();
            String Title = res.getString(R.string.gps_nodataac);
            String Msg = res.getString(R.string.gps_nodataacmsg);
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setTitle(Title);
            dialog.setMessage(Msg);
            dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            dialog.setCancelable(true);
            dialog.create().show();
            //} 1.5 警告メッセージ
        }
        //} 1 緯度経度,方位情報がそろったかを確認
    }

    // 「音声メモ」
    private void btn_greenmat_voice_OnClick() {

        // 緯度経度,方位情報がそろったかを確認 1.緯度経度 2.方位
        if(objPubData.chk_number(objPubData.Gps_CoordinateLatString().toString()) &&
                objPubData.chk_number(objPubData.Gps_CoordinateLonString().toString()) &&
                objPubData.chk_number(objPubData.Gps_CourseString().toString())){
            //{ 1.5 緯度経度,方位が有効ならデータ書き込み
            objPubData.NextViewflg(1);

            // Same position check as the text memo; the voice screen returns through
            // SHOW_VOICE_FORM.
            Intent subintent = new Intent(this, VoiceMemo.class);
            startActivityForResult(subintent, SHOW_VOICE_FORM);
        }  else {
            //{ 1.5　警告メッセージ
            Resources res = getResources();
            String Title = res.getString(R.string.gps_nodataac);
            String Msg = res.getString(R.string.gps_nodataacmsg);
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setTitle(Title);
            dialog.setMessage(Msg);
            dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            dialog.setCancelable(true);
            dialog.create().show();
            //} 1.5 警告メッセージ
        }
        //} 1 緯度経度,方位情報がそろったかを確認
    }

    // 「カメラメモ」
    private void btn_greenmat_camera_OnClick() {

        // 緯度経度,方位情報がそろったかを確認 1.緯度経度 2.方位
        if(objPubData.chk_number(objPubData.Gps_CoordinateLatString().toString()) &&
                objPubData.chk_number(objPubData.Gps_CoordinateLonString().toString()) &&
                objPubData.chk_number(objPubData.Gps_CourseString().toString())){
            //{ 1.5 緯度経度,方位が有効ならデータ書き込み
            objPubData.NextViewflg(1);

            // Same check again; the camera screen returns through SHOW_CAMERA_FORM.
            Intent subintent = new Intent(this, CameraMemo.class);
            startActivityForResult(subintent, SHOW_CAMERA_FORM);
        }  else {
            //{ 1.5　警告メッセージ
            Resources res = getResources();
            String Title = res.getString(R.string.gps_nodataac);
            String Msg = res.getString(R.string.gps_nodataacmsg);
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setTitle(Title);
            dialog.setMessage(Msg);
            dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            dialog.setCancelable(true);
            dialog.create().show();
            //} 1.5 警告メッセージ
        }
        //} 1 緯度経度,方位情報がそろったかを確認
    }

    // 「リスト」
    private void btn_greenmat_datalist_OnClick() {
        objPubData.NextViewflg(1);

        // Opens the data list. SHOW_DATALIST_FORM has no branch in onActivityResult, so returning
        // only resumes the screen.
        Intent subintent = new Intent(this, DataList.class);
        startActivityForResult(subintent, SHOW_DATALIST_FORM);

    }

    // 「住所検索」
    private void btn_greenmat_serch_OnClick() {
        // Starts the address search: a text dialog, then geocoding by name, then a choice list,
        // then Btn_SerchRetOK_OnClick for the picked address.
        mapSearch();
    }

    private void btn_greenmat_maptachi_OnClick() {
        // Holds the map for 30 refreshes. Dsp_Map returns early on 29 of them (30 → 29 … 2 → 1)
        // and shows the hold button again on the 30th (1 → 0); at one refresh every 15 s that is
        // about 7.5 minutes. mValues[0] 0 removes the rotation subtracted from the target arrow.
        map_tachi = 30;
        FrameLayout07_maptachi.setVisibility(View.GONE);
        mValues[0] = 0.0f;

    }

    private void btn_greenmat_2d_OnClick() {
        // Each map-type button hides itself and shows the other, so pressing them alternates
        // between the normal and the hybrid map.
        FrameLayout06_2d.setVisibility(View.GONE);
        FrameLayout06_3d.setVisibility(View.VISIBLE);
        FrameLayout06_2d3d.setVisibility(View.GONE);
        mapView.setMapType(GoogleMap.MAP_TYPE_NORMAL);
    }

    private void btn_greenmat_3d_OnClick() {
        FrameLayout06_2d.setVisibility(View.VISIBLE);
        FrameLayout06_3d.setVisibility(View.GONE);
        FrameLayout06_2d3d.setVisibility(View.GONE);
        mapView.setMapType(GoogleMap.MAP_TYPE_HYBRID);
    }

    private void btn_greenmat_2d3d_OnClick() {
        // Only swaps the button visibility; the map type stays as it is.
        FrameLayout06_2d.setVisibility(View.VISIBLE);
        FrameLayout06_3d.setVisibility(View.GONE);
        FrameLayout06_2d3d.setVisibility(View.GONE);

    }

    @Override
    protected void onDestroy() {
        // Cancels a pending push or server task with interruption allowed. Because mRegisterTask
        // holds only the last task started, earlier tasks are not cancelled here.
        if (mRegisterTask != null) {
            mRegisterTask.cancel(true);
        }
        // gcm is set only when Play services answered available (or after registration).
        if (gcm != null) gcm.close();
        // Releases the compass listener that registerSensors added in onCreate.
        sensorMgr.unregisterListener(this);
        Log.d(TAG, "Destroying helper.");
        super.onDestroy();
    }

    /**
     * Restarts what onPause stopped. The push checks fire two seconds later, both lifecycle flags
     * go back to 1, and when Dsp_Gps_Start_flg is 0 location updates restart and Dsp_Gps runs at
     * once. It also runs right after onCreate while that flag is still 0.
     */
    @Override
    protected void onResume() {
        super.onResume();

        //プッシュ通知受入
        checkPlayServices();
        //プッシュ通知登録チェック用タイマー
        Get_Devtkn_Timer();
        //チャットタイマー呼び出し
        YamamsgWebViewBrowser_Timer();

        objPubData.Ini_GpsMapview_Flg(1);
        timerrunflg = 1;

        if (Dsp_Gps_Start_flg == 0) {
            if (locationManager != null) {
                // An existing manager gets doLoation2, which asks for every fix with no interval
                // or distance limit. A missing one, as after the stop or current-position buttons
                // dropped it, is fetched and gets the configured limits from doLoation.
                doLoation2();
            } else {
                this.locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
                doLoation();
            }
            // Puts the last composite back into the offline view after a pause.
            if (imgoffmap != null) {
                Img_Offmap.setImageBitmap(imgoffmap);
            }
            // Set to 1 so later resumes skip this block until onPause clears the flag again.
            Dsp_Gps_Start_flg = 1;
            // 最新の座標で表示を更新し、止まった表示タイマーを再開する
            Dsp_Gps();
        }

        // With SoundSw 1 the background sound is stopped and started again; with 0 it is only
        // stopped.
        if(SoundSw==1){
            soundplay.mp_back_Stop(100);
            soundplay.mp_back_Play(100,0);
        }else{
            soundplay.mp_back_Stop(100);
        }


    }

    /**
     * Saves the guest data and stops the refresh machinery. Flags at 0 end both timer chains at
     * their next run, updates are removed, and Dsp_Gps_Start_flg 0 makes onResume restart them.
     * When the activity is finishing, the stop handler also sets the result and releases the
     * offline bitmap.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Save_Guestdata();
        objPubData.Ini_GpsMapview_Flg(0);
        timerrunflg = 0;
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
        // 画面に戻った時に onResume で位置取得を再開する
        Dsp_Gps_Start_flg = 0;
        if (isFinishing()){
            //終了ボタンが押された場合
            btn_greenmat_gpsstop_OnClick();
        }

        // 次の画面へ遷移するのか判定するため
        objPubData.NextViewflg(0);
        soundplay.mp_back_Stop(100);
    }

    /**
     * The Location argument is not used: showCurrentLocation returns at once while a manager
     * exists. The registration keeps the GPS provider delivering fixes, and each refresh reads the
     * newest one through getLastKnownLocation.
     */
    @Override
    public void onLocationChanged(Location location) {
        showCurrentLocation();
    }

    /**
     * values[0] of the orientation sensor is the azimuth in degrees, which Dsp_Map uses as the map
     * rotation in mode 2.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        orientationValues = event.values;
    }

    /**
     * センサーを解除してActivityを終了
     */
    private void finishActivity() {
        // Unregisters the orientation listener, then finishes the activity.
        sensorMgr.unregisterListener(this);

        finish();
    }

    private void showCurrentLocation() {

        if (locationManager != null) {
            return;
        }
        Log.d("GpsMap", "20110708upd locationManager != null return");
    }

    /**
     * One-shot GPS restart. A daemon Timer waits 2000 ms and posts Dsp_GpsRestart to the
     * main-thread handler, because requestLocationUpdates delivers to the calling thread's looper,
     * which a Timer thread does not have.
     */
    private void Dsp_GpsRestart_Timer() {
        // GPS再起動タイマ（2秒後に一回実行）
        if (objPubData.Ini_GpsMapview_Flg() == 0) {
            return;
        }

        Timer t = new Timer(true);
        t.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    public void run() {
                        Dsp_GpsRestart();
                    }
                    ;
                });
            }

            ;
        }, 2000);
    }

    private void Dsp_GpsRestart() {
        // Checked again because the screen may have been paused or stopped during the two-second
        // wait.
        if (objPubData.Ini_GpsMapview_Flg() == 0) {
            return;
        }
        // A fresh manager is fetched each time, because the stop, current-position and settings
        // paths set the field to null.
        this.locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager != null) {
            // 設定の間隔・距離で再開する
            doLoation();
        }
    }

    /**
     * Schedules one Dsp_Gps 15 s later, and that Dsp_Gps re-arms the timer, so refreshes repeat as
     * a chain of one-shot timers. A timer already scheduled still runs one Dsp_Gps after a pause;
     * only the re-arming stops.
     */
    private void Dsp_Gps_Timer() {
        Log.d("Dsp_Gps_Timer", "Run objPubData.Ini_GpsMapview_Flg="
                + objPubData.Ini_GpsMapview_Flg());
        if (objPubData.Ini_GpsMapview_Flg() == 0) {
            return;
        }

        // 画面の切り替え中はルーチンを実行しないようにする
        if(timerrunflg == 0){
            return;
        }
        Timer t = new Timer(true);
        // 15秒後に一回実行
        t.schedule(new TimerTask() {
            @Override
            public void run() {
                Restart_handler.post(new Runnable() {
                    public void run() {
                        // Cleared before Dsp_Gps so that call can arm the next timer.
                        Dsp_Gps_Timer_flg = 0;
                        Dsp_Gps();
                    }
                    ;
                });
            }

            ;
        }, 15000);

    }

    /**
     * Float-mode counterpart of Dsp_Gps_Timer, guarded by Dsp_GpsYama_Timer_flg. Both chains end
     * in the same Dsp_Gps, which chooses the mode again on every run.
     */
    private void Dsp_GpsYama_Timer() {
        Log.d("Dsp_GpsYama_Timer", "Run objPubData.Ini_GpsMapview_Flg="
                + objPubData.Ini_GpsMapview_Flg());
        if (objPubData.Ini_GpsMapview_Flg() == 0) {
            return;
        }
        // 画面の切り替え中はルーチンを実行しないようにする
        if(timerrunflg == 0){
            return;
        }

        Timer t = new Timer(true);
        // 15秒後に一回実行
        t.schedule(new TimerTask() {
            @Override
            public void run() {
                Restart_handler.post(new Runnable() {
                    public void run() {
                        Dsp_GpsYama_Timer_flg = 0;
                        Dsp_Gps();

                    }
                    ;
                });
            }

            ;
        }, 15000);

    }

    /**
     * Draws float YamaCount from the timetable in anolog.txt. It takes a comparison time HHMM from
     * the clock minus an offset that grows with the float number, then picks the first type-0 row
     * whose time for the current date value is at or after it, with fixed fallbacks. It places a
     * title marker and the float image there, sets the SelFile bounds to that point plus the
     * current position, and shows the distances to it and to the touched point.
     */
    private void Dsp_AnnYama() {
        Log.d("GpsMap","Dsp_AnnYama() ST");
        Log.d("GpsMap","Dsp_AnnYama() objPubData.SelFileListNo().toString()="+objPubData.SelFileListNo().toString());

        // No selected log means there is no anolog.txt to read.
        if (objPubData.SelFileListNo().toString().equals("")) {
            Log.d("GpsMap","Dsp_AnnYama() return");
            return;
        }

        int temp_i = 0;

        // SubDate supplies the time and the date value as numbers, and GetNowTimeSuuti2 supplies a
        // comma list whose second and third items are the hour and the minute.
        int iNowTimeSuu = SubDate.GetNowTimeSuuti(context);
        int iNowDateSuu = SubDate.GetNowDateSuuti(context);
        String sTempTime = SubDate.GetNowTimeSuuti2(context);
        String[] sTempArray = new String(sTempTime).split(",");
        int iNowHH = Integer.parseInt(sTempArray[1].toString());
        int iNowMM = Integer.parseInt(sTempArray[2].toString());

        int iShuzenTimeSuu;

        // The demo date replaces the current date value when jyunkoudemo is 1.
        int iCheckDate = iNowDateSuu;
        if (this.jyunkoudemo == 1) {
            iCheckDate = this.demoymd;
        }

        // For date value 1104 the step per float is 3 minutes up to 1600, with floats 13 and 14
        // using 13 and 12 steps, and 5 minutes after 1600. Date values other than 1103 and 1104
        // use 2 minutes.
        if (iCheckDate == 1104) {
            if (iNowTimeSuu <= 1600) {
                if (YamaCount == 13) {
                    iShuzenTimeSuu = iNowMM - ((YamaCount - 1 + 1) * 3);
                } else if (YamaCount == 14) {
                    iShuzenTimeSuu = iNowMM - ((YamaCount - 1 - 1) * 3);
                } else {
                    iShuzenTimeSuu = iNowMM - ((YamaCount - 1) * 3);
                }
            } else if (iNowTimeSuu > 1600) {
                iShuzenTimeSuu = iNowMM - ((YamaCount - 1) * 5);
            } else {
                iShuzenTimeSuu = iNowMM - ((YamaCount - 1) * 4);
            }
        } else if (iCheckDate == 1103) {
            // For date value 1103 the step is 8 minutes for float 14 and 5 for the others from
            // 1500, 5 from 1200, and 2 before that. For example, 12:30 with float 5 gives 30 − 4 ×
            // 5 = 10, so the comparison time below is 1210.
            if (iNowTimeSuu >= 1500 ) {
                if (YamaCount == 14) {
                    iShuzenTimeSuu = iNowMM - ((YamaCount - 1) * 8);
                } else {
                    iShuzenTimeSuu = iNowMM - ((YamaCount - 1) * 5);
                }
            } else if (iNowTimeSuu >= 1200) {
                if (YamaCount == 14) {
                    iShuzenTimeSuu = iNowMM - ((YamaCount - 1) * 5);
                } else {
                    iShuzenTimeSuu = iNowMM - ((YamaCount - 1) * 5);
                }
            } else {
                iShuzenTimeSuu = iNowMM - ( ( YamaCount - 1 ) * 2);
            }
        } else {
            iShuzenTimeSuu = iNowMM - ( ( YamaCount - 1 ) * 2);
        }

        // 分がマイナスになった場合は時を繰り下げる
        if (iShuzenTimeSuu < 0) {
            iShuzenTimeSuu = iShuzenTimeSuu + 60;
            iNowHH = iNowHH - 1;
            if (iNowHH < 0) {
                iNowHH = 24;
            }
        }

        if (iShuzenTimeSuu < 0) {
            iShuzenTimeSuu = iShuzenTimeSuu + 60;
            iNowHH = iNowHH - 1;
            if (iNowHH < 0) {
                iNowHH = 24;
            }
        }

        if (iShuzenTimeSuu < 0) {
            iShuzenTimeSuu = iShuzenTimeSuu + 60;
            iNowHH = iNowHH - 1;
            if (iNowHH < 0) {
                iNowHH = 24;
            }
        }

        // HHMM 形式の比較用時刻
        int iHikakuYouDate = Integer.parseInt(String.format("%02d",iNowHH) + String.format("%02d",iShuzenTimeSuu));

        // Reads the selected log's anolog.txt, which holds both the timetable rows and the lines
        // Add_MapAnnotaation appends.
        String sGpsDirPath = "";
        sGpsDirPath = objPubData.CurGpsDir() + "/" + "anolog.txt";

        StringBuffer sTempTitle = new StringBuffer("");
        StringBuffer sDspDate   = new StringBuffer("");
        StringBuffer sDspTime   = new StringBuffer("");

        StringBuffer sInLat       = new StringBuffer("");
        StringBuffer sInLon       = new StringBuffer("");
        StringBuffer sInLatLonStr = new StringBuffer("");
        StringBuffer sInTitle     = new StringBuffer("");
        StringBuffer sInLog       = new StringBuffer("");
        StringBuffer sInType      = new StringBuffer("");
        StringBuffer sInZoomItiStr= new StringBuffer("");
        StringBuffer sInMemoName  = new StringBuffer("");

        StringBuffer sInDate      = new StringBuffer("");
        StringBuffer sInKishuTime = new StringBuffer("");
        StringBuffer sInShuzenTime     = new StringBuffer("");
        StringBuffer sInHyogenTime     = new StringBuffer("");
        StringBuffer sInYamaYamatoTime = new StringBuffer("");

        StringBuffer sTempLat       = new StringBuffer("");
        StringBuffer sTempLon       = new StringBuffer("");
        StringBuffer sTempLatLonStr = new StringBuffer("");
        StringBuffer sTempTitle2    = new StringBuffer("");
        StringBuffer sTempLog       = new StringBuffer("");
        StringBuffer sTempType      = new StringBuffer("");
        StringBuffer sTempZoomItiStr= new StringBuffer("");
        StringBuffer sTempMemoName  = new StringBuffer("");

        StringBuffer sTempDate      = new StringBuffer("");
        StringBuffer sTempKishuTime = new StringBuffer("");
        StringBuffer sTempShuzenTime     = new StringBuffer("");
        StringBuffer sTempHyogenTime     = new StringBuffer("");
        StringBuffer sTempYamaYamatoTime = new StringBuffer("");

        String sReadText = "";

        boolean exists = false;
        exists = SubFile
                .isSDExists(getApplicationContext(), sGpsDirPath);

        if (!exists) {
        } else {
            try {
                sReadText = SubFile.file2str(this, sGpsDirPath);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Lines are split on newlines. A failed read leaves the text empty, which splits into
            // one empty element; iAryLen is then 0 and no row is processed.
            String[] sReadArray = new String(sReadText).split("\n");

            // iAryLen is the line count minus one, and the loop runs while temp_i is below it, so
            // the final line is not visited. The end-relative checks below count from this value.
            int iAryLen = sReadArray.length - 1;

            int iKeikaYouSyukai = 0;
            boolean saisyoufragYamaAno = false;

            // 行数が多い場合は200件程度に間引いて処理する
            if (iAryLen > 200) {
                // Stride example: 1000 lines give iAryLen 999 and a stride of 4, so about 250 rows
                // are visited. Exact-index checks such as temp_i == 7 match only indexes the
                // stride lands on.
                iKeikaYouSyukai = iAryLen / 200;
            } else {
                iKeikaYouSyukai = 1;
            }

            temp_i = 0;
            while ( temp_i < iAryLen ) {
                sTempLat       = new StringBuffer("");
                sTempLon       = new StringBuffer("");
                sTempLatLonStr = new StringBuffer("");
                sTempTitle2    = new StringBuffer("");
                sTempLog       = new StringBuffer("");
                sTempType      = new StringBuffer("");
                sTempZoomItiStr= new StringBuffer("");
                sTempMemoName  = new StringBuffer("");

                sTempDate      = new StringBuffer("");
                sTempKishuTime = new StringBuffer("");
                sTempShuzenTime     = new StringBuffer("");
                sTempHyogenTime     = new StringBuffer("");
                sTempYamaYamatoTime = new StringBuffer("");

                sInLat       = new StringBuffer("");
                sInLon       = new StringBuffer("");
                sInLatLonStr = new StringBuffer("");
                sInTitle     = new StringBuffer("");
                sInLog       = new StringBuffer("");
                sInType      = new StringBuffer("");
                sInZoomItiStr= new StringBuffer("");
                sInMemoName  = new StringBuffer("");

                sInDate      = new StringBuffer("");
                sInKishuTime = new StringBuffer("");
                sInShuzenTime     = new StringBuffer("");
                sInHyogenTime     = new StringBuffer("");
                sInYamaYamatoTime = new StringBuffer("");

                sTempTitle = new StringBuffer(""+sReadArray[temp_i]);

                if (!sTempTitle.toString().equals("")) {

                    // Fields 0 to 5 are latitude, longitude, title, a log field, the type and one
                    // more field, so every non-empty row needs at least six. Only type-0 rows take
                    // part in the float choice below.
                    String[] sTempArray2 = new String(sTempTitle).split(",");
                    sTempLat = new StringBuffer(""+sTempArray2[0].toString().trim());
                    sTempLon = new StringBuffer(""+sTempArray2[1].toString().trim());

                    sInLat = new StringBuffer(""+sTempLat);
                    sInLon = new StringBuffer(""+sTempLon);

                    sTempTitle2    = new StringBuffer(""+sTempArray2[2]);
                    sTempLog       = new StringBuffer(""+sTempArray2[3]);
                    sTempType      = new StringBuffer(""+sTempArray2[4]);
                    sTempZoomItiStr= new StringBuffer(""+sTempArray2[5]);

                    sTempDate      = new StringBuffer("");
                    sTempKishuTime = new StringBuffer("");
                    sTempShuzenTime     = new StringBuffer("");
                    sTempHyogenTime     = new StringBuffer("");
                    sTempYamaYamatoTime = new StringBuffer("");

                    // Timetable records (11 fields) carry the memo name, the heading and the three
                    // festival-day times. Shorter records, such as the 8-field lines the app
                    // appends, have no times: "0" keeps them off every festival day's route.
                    if (sTempArray2.length > 10) {
                        sTempMemoName  = new StringBuffer(""+sTempArray2[6]);
                        sTempDate      = new StringBuffer(""+sTempArray2[7]);
                        sTempKishuTime = new StringBuffer(""+sTempArray2[8]);
                        sTempShuzenTime     = new StringBuffer(""+sTempArray2[9]);
                        sTempHyogenTime     = new StringBuffer(""+sTempArray2[10]);
                    } else {
                        sTempMemoName  = new StringBuffer("");
                        sTempDate      = new StringBuffer("0");
                        sTempKishuTime = new StringBuffer("0");
                        sTempShuzenTime     = new StringBuffer("0");
                        sTempHyogenTime     = new StringBuffer("0");
                    }

                    sInLatLonStr = sTempLatLonStr;
                    sInTitle = new StringBuffer(""+sTempTitle2);
                    sInLog   = new StringBuffer(""+sTempLog);
                    sInType  = new StringBuffer(""+sTempType);
                    sInZoomItiStr = new StringBuffer(""+sTempZoomItiStr);
                    sInMemoName = new StringBuffer(""+sTempMemoName);

                    sInDate = new StringBuffer(""+sTempDate);
                    sInKishuTime = new StringBuffer(""+sTempKishuTime);
                    sInShuzenTime = new StringBuffer(""+sTempShuzenTime);
                    sInHyogenTime = new StringBuffer(""+sTempHyogenTime);
                    sInYamaYamatoTime = new StringBuffer(""+sTempYamaYamatoTime);

                    //距離を算出します

                    boolean booDsp = false;
                    double dDouKyori = 0;
                    double dTachipKyori = 0;
                    // Distances are computed only for type-0 rows and only when a current position
                    // is known; otherwise both stay 0 and the readouts show 0.0.
                    if (sTempType.toString().equals("0")) {
                        if ((!objPubData.Gps_CoordinateLatString().toString().equals(""))
                                || !objPubData.Gps_CoordinateLonString().toString().equals("")) {
                            dDouKyori =
                            GpsSubLib.Get_Hyubeni_Gps_Kyori(
                            Double.valueOf("" + objPubData.Gps_CoordinateLatString()),
                            Double.valueOf("" + objPubData.Gps_CoordinateLonString()),
                            Double.parseDouble(sTempArray2[0].toString()),
                            Double.parseDouble(sTempArray2[1].toString())
                            );
                            // Distance from the current position to the touched point, whose
                            // stored integers are millionths of a degree.
                            dTachipKyori =
                            GpsSubLib.Get_Hyubeni_Gps_Kyori(
                            Double.valueOf("" + objPubData.Gps_CoordinateLatString()),
                            Double.valueOf("" + objPubData.Gps_CoordinateLonString()),
                            Double.parseDouble("" + this.lastdownX * 1E-6),
                            Double.parseDouble("" + this.lastdownY * 1E-6)
                            );
                        }
                    }

                    // Date value 1102 takes the row's time from field 8, 1103 from field 9 and
                    // 1104 from field 10. A time of 0 or less, as in short rows, is never shown.
                    if (iCheckDate == 1102) {

                        if (Integer.parseInt(sTempKishuTime.toString()) > 0) {

                            sDspDate = new StringBuffer("");

                            // Time-to-text example: 930 becomes 0930 and then 09:30. With
                            // dDouKyori 1234, the marker title reads 09:30, the row title and
                            // 1.2km.
                            sDspTime = new StringBuffer(String.format("%04d", Integer.parseInt(sTempKishuTime.toString())));

                            sDspDate = new StringBuffer(sDspDate + sDspTime.substring(0, 2));
                            sDspTime = new StringBuffer(sDspTime.substring(2, 4));

                            sTempTitle = new StringBuffer(
                            sDspDate + ":" + sDspTime + " " + sTempTitle2 + " " +
                            String.format("%.1f", dDouKyori / 1000) + "km"
                            );

                            sInTitle = sTempTitle;

                            int ihikaku = Integer.parseInt(sTempKishuTime.toString());

                            if (sTempType.toString().equals("0")) {
                                // The first visited type-0 row whose time is at or after the
                                // comparison time is chosen, and saisyoufragYamaAno then blocks
                                // every later row in this call.
                                if ((ihikaku >= iHikakuYouDate && (saisyoufragYamaAno == false))) {
                                    saisyoufragYamaAno = true;
                                    booDsp = true;
                                } else {
                                    booDsp = false;
                                }
                                // Fallback when the comparison time is earlier than this row's
                                // time: index 7 is chosen if nothing has been chosen yet.
                                if ((iHikakuYouDate < ihikaku) && (saisyoufragYamaAno == false)) {
                                    if ((temp_i == 7)) {
                                        booDsp = true;
                                        saisyoufragYamaAno = true;
                                    }
                                }

                                // If no row was chosen by index iAryLen − 3, that row is taken, so
                                // a float is still drawn late in the day, provided the stride
                                // reaches that index.
                                if ((iAryLen -3) == temp_i) {
                                    if ((saisyoufragYamaAno == false)) {
                                        booDsp = true;
                                        saisyoufragYamaAno = true;
                                    }
                                }

                                // 山ごとの表示位置に補正
                                if (( this.YamaCount == 2) && (iAryLen-154) >= temp_i) {
                                    // For some floats, rows at or before a fixed distance from the
                                    // end (for float 2, index ≤ iAryLen − 154) take a fixed
                                    // position instead of their own. Only the chosen row's
                                    // position is used later.
                                    sInLat = new StringBuffer("33.447771");
                                    sInLon = new StringBuffer("129.969887");
                                }
                                if (( this.YamaCount == 3) && (iAryLen-150) >= temp_i) {
                                    sInLat = new StringBuffer("33.448286");
                                    sInLon = new StringBuffer("129.972987");
                                }
                                if (( this.YamaCount == 5) && (iAryLen-149) >= temp_i) {
                                    sInLat = new StringBuffer("33.446903");
                                    sInLon = new StringBuffer("129.973647");
                                }
                                if (( this.YamaCount == 6) && (iAryLen-144) >= temp_i) {
                                    sInLat = new StringBuffer("33.445824");
                                    sInLon = new StringBuffer("129.976131");
                                }
                                if (( this.YamaCount == 8) && (iAryLen-153) >= temp_i) {
                                    sInLat = new StringBuffer("33.448621");
                                    sInLon = new StringBuffer("129.970825");
                                }
                                if (( this.YamaCount == 9) && (iAryLen-152) >= temp_i) {
                                    sInLat = new StringBuffer("33.448563");
                                    sInLon = new StringBuffer("129.971711");
                                }
                                if (( this.YamaCount == 12) && (iAryLen-154) >= temp_i) {
                                    sInLat = new StringBuffer("33.448599");
                                    sInLon = new StringBuffer("129.970015");
                                }
                                if (( this.YamaCount == 13) && (iAryLen-136) >= temp_i) {
                                    sInLat = new StringBuffer("33.444508");
                                    sInLon = new StringBuffer("129.978416");
                                }

                            }
                        } else {
                            booDsp = false;
                        }



                    } else if (iCheckDate == 1103) {

                        if (Integer.parseInt(sTempShuzenTime.toString()) > 0) {

                            sDspDate = new StringBuffer("");

                            sDspTime = new StringBuffer(String.format("%04d", Integer.parseInt(sTempShuzenTime.toString())));

                            sDspDate = new StringBuffer(sDspDate + sDspTime.substring(0, 2));
                            sDspTime = new StringBuffer(sDspTime.substring(2, 4));

                            sTempTitle = new StringBuffer(
                                    sDspDate + ":" + sDspTime + " " + sTempTitle2 + " " +
                                            String.format("%.1f", dDouKyori / 1000) + "km"
                            );

                            sInTitle = sTempTitle;

                            int ihikaku = Integer.parseInt(sTempShuzenTime.toString());

                            if (sTempType.toString().equals("0")) {
                                if ((ihikaku >= iHikakuYouDate && (saisyoufragYamaAno == false))) {
                                    saisyoufragYamaAno = true;
                                    booDsp = true;
                                } else {
                                    booDsp = false;
                                }
                                if ((iHikakuYouDate < ihikaku) && (saisyoufragYamaAno == false)) {
                                    if ((temp_i == 1)) {
                                        booDsp = true;
                                        saisyoufragYamaAno = true;
                                    }
                                }
                                // Fallback for 1103 at index iAryLen − 7: if nothing has been
                                // chosen, that row is taken and moved to a fixed position that
                                // depends on the float number.
                                if (((iAryLen - 7) == temp_i) && (saisyoufragYamaAno == false)) {
                                    saisyoufragYamaAno = true;
                                    booDsp = true;
                                    if( this.YamaCount == 1)
                                    {
                                        sInLat = new StringBuffer("33.448885");
                                        sInLon = new StringBuffer("129.966840");
                                    }
                                    if( this.YamaCount == 2) {
                                        sInLat = new StringBuffer("33.447771");
                                        sInLon = new StringBuffer("129.969887");
                                    }
                                    if( this.YamaCount == 3) {
                                        sInLat = new StringBuffer("33.448286");
                                        sInLon = new StringBuffer("129.972987");
                                    }
                                    if( this.YamaCount == 4) {
                                        sInLat = new StringBuffer("33.448724");
                                        sInLon = new StringBuffer("129.969377");
                                    }
                                    if( this.YamaCount == 5) {
                                        sInLat = new StringBuffer("33.446903");
                                        sInLon = new StringBuffer("129.973647");
                                    }
                                    if( this.YamaCount == 6) {
                                        sInLat = new StringBuffer("33.445824");
                                        sInLon = new StringBuffer("129.976131");
                                    }
                                    if( this.YamaCount == 7) {
                                        sInLat = new StringBuffer("33.448165");
                                        sInLon = new StringBuffer("129.966641");
                                    }
                                    if( this.YamaCount == 8) {
                                        sInLat = new StringBuffer("33.448621");
                                        sInLon = new StringBuffer("129.970825");
                                    }
                                    if( this.YamaCount == 9) {
                                        sInLat = new StringBuffer("33.448563");
                                        sInLon = new StringBuffer("129.971711");
                                    }
                                    if( this.YamaCount == 10) {
                                        sInLat = new StringBuffer("33.447167");
                                        sInLon = new StringBuffer("129.967709");
                                    }
                                    if( this.YamaCount == 11) {
                                        sInLat = new StringBuffer("33.447905");
                                        sInLon = new StringBuffer("129.967993");
                                    }
                                    if( this.YamaCount == 12) {
                                        sInLat = new StringBuffer("33.446455");
                                        sInLon = new StringBuffer("129.969720");
                                    }
                                    if( this.YamaCount == 13) {
                                        sInLat = new StringBuffer("33.444508");
                                        sInLon = new StringBuffer("129.978416");
                                    }
                                    if( this.YamaCount == 14) {
                                        sInLat = new StringBuffer("33.453258");
                                        sInLon = new StringBuffer("129.964077");
                                    }
                                }
                                // Float 14 rows in the last stretch, from index iAryLen − 29 on,
                                // also take a fixed position, whether or not they are chosen.
                                if ((( this.YamaCount == 14) && ( ( (iAryLen-5) - 24) <= temp_i))) {
                                    sInLat = new StringBuffer("33.453258");
                                    sInLon = new StringBuffer("129.963862");
                                }

                            }
                        } else {
                            booDsp = false;
                        }



                    } else if (iCheckDate == 1104) {

                        if (Integer.parseInt(sTempHyogenTime.toString()) > 0) {

                            sDspDate = new StringBuffer("");

                            sDspTime = new StringBuffer(String.format("%04d", Integer.parseInt(sTempHyogenTime.toString())));

                            sDspDate = new StringBuffer(sDspDate + sDspTime.substring(0, 2));
                            sDspTime = new StringBuffer(sDspTime.substring(2, 4));

                            sTempTitle = new StringBuffer(
                            sDspDate + ":" + sDspTime + " " + sTempTitle2 + " " +
                            String.format("%.1f", dDouKyori / 1000) + "km"
                            );

                            sInTitle = sTempTitle;

                            int ihikaku = Integer.parseInt(sTempHyogenTime.toString());

                            if (sTempType.toString().equals("0")) {
                                if ((ihikaku >= iHikakuYouDate && (saisyoufragYamaAno == false))) {
                                    saisyoufragYamaAno = true;
                                    booDsp = true;
                                } else {
                                    booDsp = false;
                                }
                                if ((iHikakuYouDate < ihikaku) && (saisyoufragYamaAno == false)) {
                                    if ((temp_i == 1)) {
                                        booDsp = true;
                                        saisyoufragYamaAno = true;
                                    }
                                }
                                // The 1104 fallback at index iAryLen − 2 keeps the row's own
                                // position.
                                if (((iAryLen - 2) == temp_i) && (saisyoufragYamaAno == false)) {
                                    saisyoufragYamaAno = true;
                                    booDsp = true;
                                }
                            }
                        } else {
                            booDsp = false;
                        }
                    } else {

                        if (sTempType.toString().equals("0")) {
                            booDsp = true;
                        } else {
                            booDsp = false;
                        }
                    }


                    if (booDsp == true) {

                        if (sTempType.toString().equals("0")) {

                            // The bounds start at the chosen point and widen to include the
                            // current position. Because the Dsp_Gps loop runs from 14 down to 1,
                            // the bounds left afterwards belong to the last float drawn.
                            objPubData.SelFileMinLat(sInLat);
                            objPubData.SelFileMinLon(sInLon);
                            objPubData.SelFileMaxLat(sInLat);
                            objPubData.SelFileMaxLon(sInLon);
                            // 現在地を含む範囲に広げる
                            if (!objPubData.Gps_CoordinateLatString().toString().equals("")
                                    && !objPubData.Gps_CoordinateLonString().toString().equals("")) {
                                if (Float.parseFloat(objPubData.Gps_CoordinateLatString()
                                        .toString()) < Float.parseFloat(objPubData.SelFileMinLat()
                                        .toString())) {
                                    objPubData
                                            .SelFileMinLat(objPubData.Gps_CoordinateLatString());
                                }
                                if (Float.parseFloat(objPubData.Gps_CoordinateLonString()
                                        .toString()) < Float.parseFloat(objPubData.SelFileMinLon()
                                        .toString())) {
                                    objPubData
                                            .SelFileMinLon(objPubData.Gps_CoordinateLonString());
                                }
                                if (Float.parseFloat(objPubData.Gps_CoordinateLatString()
                                        .toString()) > Float.parseFloat(objPubData.SelFileMaxLat()
                                        .toString())) {
                                    objPubData
                                            .SelFileMaxLat(objPubData.Gps_CoordinateLatString());
                                }
                                if (Float.parseFloat(objPubData.Gps_CoordinateLonString()
                                        .toString()) > Float.parseFloat(objPubData.SelFileMaxLon()
                                        .toString())) {
                                    objPubData
                                            .SelFileMaxLon(objPubData.Gps_CoordinateLonString());
                                }
                            }

                            // Each drawn float overwrites both readouts, so they end up showing
                            // the values for the last float drawn in the pass.
                            YamaKyoriView.setText(String.format("%.1f", dDouKyori / 1000));
                            TachipKyoriView.setText(String.format("%.1f", dTachipKyori / 1000));
                            // The small marker carries the title text and sits slightly south-west
                            // of the float image, 0.0001 degrees lower in latitude and 0.00005
                            // lower in longitude. Field 7 is its rotation.
                            Add_MapAnnotaation(
                                    Double.valueOf("" + sInLat)  - 0.0001f,
                                    Double.valueOf("" + sInLon)  - 0.00005f,
                                    "" + sInTitle, "", 0, "usermk2.png", 0, "",
                                    Double.valueOf("" + sInDate));

                            Log.d("GpsMap", "YamaCount=y_" + String.format("%02d",YamaCount) + "_l.png");
                            // The filename string built here is only passed along.
                            // Add_YamaMapAnnotaation picks the image itself from YamaCount and the
                            // same rotate value, so both branches draw the same image.
                            if (sInDate.toString().equals("")) {
                                Add_YamaMapAnnotaation(
                                        Double.valueOf("" + sInLat), Double.valueOf("" + sInLon),
                                        "" + sInTitle, "", 0, "y_" + String.format("%02d",YamaCount) + "_l_bigmap.png", 0, "",
                                        Double.valueOf("" + sInDate));
                            } else {
                                if (Double.parseDouble(sInDate.toString()) > 180) {
                                    Add_YamaMapAnnotaation(
                                            Double.valueOf("" + sInLat), Double.valueOf("" + sInLon),
                                            "" + sInTitle, "", 0, "y_" + String.format("%02d",YamaCount) + "_l_bigmap.png", 0, "",
                                            Double.valueOf("" + sInDate));
                                } else {
                                    Add_YamaMapAnnotaation(
                                            Double.valueOf("" + sInLat), Double.valueOf("" + sInLon),
                                            "" + sInTitle, "", 0, "y_" + String.format("%02d",YamaCount) + "_r_bigmap.png", 0, "",
                                            Double.valueOf("" + sInDate));
                                }
                            }

                        }



                        if (sTempType.toString().equals("1")) {

                            StringBuffer memofile = new StringBuffer("");
                            try {
                                memofile = new StringBuffer(SubFile.file2str(
                                        getApplicationContext(), objPubData.CurGpsDir().toString() + "/"
                                                + sTempMemoName));
                            } catch (Exception e) {

                            }

                            Add_MapAnnotaation(
                                    Double.valueOf("" + sInLat),
                                    Double.valueOf("" + sInLon),
                                    "" + sInTitle, "", objPubData.GPSAPP_ANO_MEMO(),
                                    "usrmk_memo.png", 0, "", Double.valueOf(""
                                            + sInDate));
                        }



                        if (sTempType.toString().equals("2")) {

                            Add_MapAnnotaation(
                                    Double.valueOf("" + sInLat),
                                    Double.valueOf("" + sInLon),
                                    "" + sInTitle, "", objPubData.GPSAPP_ANO_VOICE(),
                                    "usrmk_voice.png", 0, "", Double.valueOf(""
                                            + sInDate));
                        }



                        if (sTempType.toString().equals("3")) {

                            Add_MapAnnotaation(
                                    Double.valueOf("" + sInLat),
                                    Double.valueOf("" + sInLon),
                                    "" + sInTitle, "", objPubData.GPSAPP_ANO_CAMERA(),
                                    "usrmk_camera.png", 0, "", Double.valueOf(""
                                            + sInDate));
                        }
                    }

                }
                // Advances by the stride. Blank lines are skipped, but they still count as visited
                // indexes.
                temp_i += iKeikaYouSyukai;
            }

        }
        Log.d("GpsMap","Dsp_AnnYama() ED");
    }

	/**
	 * Updates the log readouts and the view mode: the map-hold countdown, the map rotation in
	 * mValues[0] and, in zoom mode 2, a zoom level chosen from speed. Zoom mode 3 instead fits the
	 * camera to the SelFile bounds.
	 */
	private void Dsp_Map(){

		// Dispパラメータセット

		SokuteiKyoriView.setText(""+new BigDecimal(Double.valueOf(""+objPubData.SelFileSumkyori())/1000).setScale(1, BigDecimal.ROUND_HALF_UP));
		// SelFileSumdaytim is kept in seconds and shown as whole minutes, so 125 gives 2. The line
		// above shows metres as km, so 2345.6 gives 2.3.
		SokuteiTimeView.setText(""+new BigDecimal(Double.valueOf(""+objPubData.SelFileSumdaytim())/60).setScale(0, BigDecimal.ROUND_HALF_UP));

		//############################################
		// スクロール無効処理ーーー
		//############################################
		if(map_tachi > 0){
			// The readouts above still update while the map is held; everything below waits until
			// the countdown reaches 0.
			map_tachi--;
			if(map_tachi == 0){
				FrameLayout07_maptachi.setVisibility(View.VISIBLE);
			}else{
				return;
			}
		}

		//############################################
		// マップタイプの処理
		//############################################
		if(!(""+objPubData.GpsmapZoomMode()).equals("3")){
			double mapzoomlevel=Double.parseDouble(""+objPubData.GpsmapZoomLevel());
			int map_zoomlevel=Integer.parseInt(""+objPubData.GpsmapZoomLevel());
			int map_zoommodexy=Integer.parseInt(""+objPubData.GpsmapZoomMode());
			int map_rotation=0;
			map_rotation=Integer.parseInt(""+objPubData.GpsmapRotation());
			// Rotation mode 1 follows the GPS course, 2 the orientation sensor's azimuth and 0
			// none, and the target arrow uses the result. A missing or non-numeric source leaves
			// the previous value, because the exceptions are swallowed.
			if(map_rotation == 1){
				try{
					mValues[0] = Float.parseFloat(""+objPubData.Gps_CourseString());
				}catch(Exception e){};
			}
			if(map_rotation == 2){
				try{
				mValues[0] = orientationValues[0];
				}catch(Exception e){};
			}
			if(map_rotation == 0){
				try{
				mValues[0] = 0;
				}catch(Exception e){};
			}
			double gps_speed=0;
			try{
				gps_speed=Double.parseDouble(""+objPubData.Gps_SpeedString());
			}catch(Exception e){
			};
			int gps_intervalment=Integer.parseInt(""+objPubData.GpsIntervaltani());
			// Speed-based zoom zooms in closer at lower speed: a speed of 20 falls in the 28 band
			// and gives 17, and 0 or less gives 20. The level is saved to PubData and its ini
			// file, but this method does not move the camera; setPosition uses the saved level the
			// next time it runs.
			if(map_zoommodexy == 2){	//縮尺スライド

				if(gps_speed <= 0) {
					map_zoomlevel=20;
				} else if(gps_speed <= 14) {
					map_zoomlevel=18;
				} else if(gps_speed <= 28) {
					map_zoomlevel=17;
				} else if(gps_speed <= 54) {
					map_zoomlevel=16;
				} else if(gps_speed <= 84) {
					map_zoomlevel=15;
				} else {
					map_zoomlevel=14;
				}
				objPubData.GpsmapZoomLevel(new StringBuffer(""+map_zoomlevel));
				objPubData.setInidata_AppSubIni(GpsMap.this, "ini_GpsmapZoomLevel.ini",""+objPubData.GpsmapZoomLevel());
			}
		}else{
			// Fits the camera to the SelFile bounds left by the previous refresh's drawing, or by
			// Get_GpsLocation earlier in this pass if it recorded a fix.
			oneMapView();
		}
	}

	/**
	 * Returns the lines of the named file in the search directory. A missing or unreadable file
	 * yields one empty string, so callers see length 1.
	 */
	private String[] Get_SerAdr_file(String curfn){
		StringBuffer filetext = new StringBuffer("");
		// 対象ファイルが存在すること
		String res="";
		String path = objPubData.MainDirPath()+"/"+objPubData.MainAppSerDir();
		boolean ret = SubFile.isSDExists(context,path+"/"+curfn );
		if(ret){
			try {
				res=SubFile.file2str(context, path+"/"+curfn);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		filetext.append(res);
		return new String(filetext).split("\n");
	}

	//############################################
	//############################################
	private StringBuffer[] Get_TargetList_SetCelltext(String tgfn) {

		// Builds the target panel data from a target file name of the form
		// seradr_<lat>_<lon>_seradr. Slot 0 holds the address text, 2 the distance text, 3 the
		// distance, 4 the travel minutes or −1, 5 the bearing, and 6 and 7 the target latitude and
		// longitude; slot 1 stays null.
		StringBuffer[] ret=new StringBuffer[8];	// 戻り値 文字列配列

		StringBuffer rettext01_text = new StringBuffer("");	// 住所
		StringBuffer rettext02_lat = new StringBuffer("");	// 緯度
		StringBuffer rettext02_lon = new StringBuffer("");	// 経度

		//####################################################
		// ＳＥＲ・ファイルから住所関係取り出し
		//####################################################
		String[] param = new String(tgfn).split("_");

		// Parts 1 and 2 of the underscore split are the latitude and longitude, so
		// seradr_35.1_135.0_seradr gives 35.1 and 135.0.
		rettext02_lat = new StringBuffer(param[1]);
		rettext02_lon = new StringBuffer(param[2]);
		String[] aryser=Get_SerAdr_file(tgfn);
		StringBuffer sertext = new StringBuffer("");
		if(aryser.length >= 8){
			int hitcount =0;
			if(aryser[7].equals("")){
				sertext = new StringBuffer(aryser[7]+sertext);
				hitcount=2;
			}else{
				hitcount=3;
			}
			if(aryser[6].equals("")){
				if(hitcount > 0){
					sertext = new StringBuffer(aryser[6]+sertext);
					hitcount--;
				}
			}
			if(aryser[5].equals("")){
				if(hitcount > 0){
					sertext = new StringBuffer(aryser[5]+sertext);
					hitcount--;
				}
			}
			if(aryser[4].equals("")){
				if(hitcount > 0){
					sertext = new StringBuffer(aryser[4]+sertext);
					hitcount--;
				}
			}
			if(aryser[3].equals("")){
				if(hitcount > 0){
					sertext = new StringBuffer(aryser[3]+sertext);
					hitcount--;
				}
			}
			if(aryser[2].equals("")){
				if(hitcount > 0){
					sertext = new StringBuffer(aryser[2]+sertext);
					hitcount--;
				}
			}
			if(aryser.length > 0){
				if(aryser[0].equals("")){
					if(hitcount == 3){
						sertext = new StringBuffer(aryser[0]+sertext);
					}
				}
			}

		}else{
			// Fewer than eight lines, which includes the missing-file case, shows ? as the
			// address.
			sertext = new StringBuffer("?");

			StringBuffer cfile=new StringBuffer("");
			String conns="";
			conns="_"+objPubData.DataGps_CoordinateLatString()+"_"+objPubData.DataGps_CoordinateLonString();
			cfile=new StringBuffer("seradr"+conns+"_"+"seradr");
			Set_Ser(""+cfile,""+objPubData.SelFileListNo());
			Set_Gio(""+cfile,""+objPubData.SelFileListNo());

		}

		rettext01_text = new StringBuffer(sertext);

		//####################################################
		// 距離計算
		//####################################################

		StringBuffer ret_kyori = new StringBuffer("");
		// Distance and bearing stay 0 when no current position is known.
		double distance =0;
		double timedistance =0;
		double direct =0;
		if(
			((""+objPubData.Gps_CoordinateLatString()).equals("") == false) ||
			((""+objPubData.Gps_CoordinateLonString()).equals("") == false)
		){
			distance = GpsSubLib.Get_Hyubeni_Gps_Kyori(
						Double.parseDouble(""+objPubData.Gps_CoordinateLatString()),
						Double.parseDouble(""+objPubData.Gps_CoordinateLonString()),
						Double.parseDouble(""+rettext02_lat),
						Double.parseDouble(""+rettext02_lon)
					);
			direct = Get_Target_Gps_Houi(
						Double.parseDouble(""+objPubData.Gps_CoordinateLatString()),
						Double.parseDouble(""+objPubData.Gps_CoordinateLonString()),
						Double.parseDouble(""+rettext02_lat),
						Double.parseDouble(""+rettext02_lon)
					);
		}
		double sokuteiCount = 0;
		if(
			(""+objPubData.SelFileSumsokuteiall()).equals("")
		){
			sokuteiCount = 0;
		}else{
			sokuteiCount = Double.parseDouble(""+objPubData.SelFileSumsokuteiall());
		}
		double sokuteiSpeed = 0;
		if(
			(""+objPubData.SelFileSumspeed()).equals("")
		){
			sokuteiSpeed = 0;
		}else{
			sokuteiSpeed = Double.parseDouble(""+objPubData.SelFileSumspeed());
		}

		double soukudodb = 0;
		// The average speed is the summed logged speed over the number of logged fixes. It stays 0
		// unless both are positive.
		if((sokuteiSpeed > 0) && (sokuteiCount > 0 )){
			soukudodb=sokuteiSpeed/sokuteiCount;
		}
		// Travel time uses the average speed only when it is above 1.0: a target 1200 away at an
		// average of 2 gives 1200 / 2 / 60 = 10 minutes. Otherwise −1 marks the time as unknown,
		// which Dsp_Targetdtl shows as ***.
		if(soukudodb > 1.0){
			timedistance = distance/soukudodb/60;
			ret_kyori = new StringBuffer(getResources().getString(R.string.Distance)+" "+new BigDecimal(0.001*distance).setScale(2, BigDecimal.ROUND_HALF_UP)+"km"+new BigDecimal(timedistance).setScale(1, BigDecimal.ROUND_HALF_UP)+getResources().getString(R.string.target_msg));
		}else{
			timedistance = -1;
			ret_kyori = new StringBuffer(getResources().getString(R.string.Distance)+" "+new BigDecimal(0.001*distance).setScale(2, BigDecimal.ROUND_HALF_UP)+"km");
		}
		//####################################################
		// 戻り値をセット
		//####################################################
		ret[0] = rettext01_text;
		ret[2] = ret_kyori;
		ret[3] = new StringBuffer(""+distance);
		ret[4] = new StringBuffer(""+timedistance);
		ret[5] = new StringBuffer(""+direct);
		ret[6] = rettext02_lat;
		ret[7] = rettext02_lon;

		return ret;
	}

	/**
	 * Keeps the search target on screen while SerchcurSerfile names one. The marker is added again
	 * after each Del_Ann, the distance and time fields are filled and the arrow is turned; the
	 * panel is shown or hidden only when SerchcurSerfileFlg changes.
	 */
	private void Dsp_Targetdtl() {

		//####################################################
		// ＳＥＲ・ファイル　方位 ((緯度|経度))	ＧＭＡＰ表示
		//####################################################
		if(
			((""+objPubData.SerchcurSerfile().toString()).equals("")==false) &&
			(objPubData.SerchcurSerfile() != null)
		){
			// Uses the result slots 3 to 7. The length check passes because the array always
			// has 8 slots.
			StringBuffer[] aryjtext = Get_TargetList_SetCelltext(""+objPubData.SerchcurSerfile());
			if(aryjtext.length > 4){
				// 地図を書き直した後もターゲットの印を置く
				Add_TargetAnnotaation(Double.parseDouble(""+aryjtext[6]), Double.parseDouble(""+aryjtext[7]), "", "", objPubData.GPSAPP_ANO_TARGET(), "usrmk_target.png", 0, "", 0);
				SerchKyoriView.setText(new BigDecimal(0.001*Double.parseDouble(""+aryjtext[3])).setScale(2, BigDecimal.ROUND_HALF_UP)+"km");
				if(Double.parseDouble(""+aryjtext[4]) < 0){
					SerchtimeView.setText("***");
				}else{
					SerchtimeView.setText(new BigDecimal(Double.parseDouble(""+aryjtext[4])).setScale(1, BigDecimal.ROUND_HALF_UP)+getResources().getString(R.string.min));
				}

				// 矢印の方向はターゲットポイントの方向から
				float newdegf = Float.parseFloat(""+(Double.parseDouble(""+aryjtext[5])-mValues[0]));
				// Start and end angles are equal, so the arrow is drawn at that angle for the 3 s
				// of the animation, turning about its centre. The angle is the target bearing
				// minus the map rotation, for example 60 − 20 = 40 degrees.
				RotateAnimation newDegree = new RotateAnimation(newdegf*1,newdegf*1,Img_houi50.getWidth()/2,Img_houi50.getHeight()/2);
				newDegree.setDuration(3000);
				Img_houi50.startAnimation(newDegree );

			}
			// Visibility changes only when the flag flips, so repeated refreshes leave the panel
			// alone.
			if(objPubData.SerchcurSerfileFlg() == 0){
				objPubData.SerchcurSerfileFlg(1);
				FrameLayout05.setVisibility(View.VISIBLE);
			}

		}else{
			if(objPubData.SerchcurSerfileFlg() == 1){
				objPubData.SerchcurSerfileFlg(0);
				FrameLayout05.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Moves only while no hold is active (map_tachi 0). The camera jumps to the point at the given
	 * zoom, and then a 2-second zoom animation to the same level follows.
	 */
	private void setPosition(double lat,double lng,int zoom){
		Log.d("GpsMap", "setPosition = nowpositiob_scroll="+nowpositiob_scroll);
		if(map_tachi == 0 ){
			mapView.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat,lng), zoom));
			mapView.animateCamera( CameraUpdateFactory.zoomTo( zoom ),2000, null );
		}
	}

	/**
	 * Places one marker whose icon comes from kubun. When addflg is 1 it also counts and logs the
	 * mark: totals go to PubData and the ini files, per-log counts to files in CurGpsDir, and a
	 * line is appended to anolog.txt. Counting and logging need a non-empty FileListNo, while the
	 * marker is placed in every case.
	 */
	private void Add_MapAnnotaation(double lat,double lng,String plane,String snippet,int kubun,String fn1,int addflg,String filename,double direct){
		int maker_id=R.drawable.usermk2;

		// Kinds are compared in this order against the PubData constants, and the first match
		// decides the drawable.
		if(kubun == objPubData.GPSAPP_ANO_MEMO()) {maker_id=R.drawable.usrmk_memo;} else
		if(kubun == objPubData.GPSAPP_ANO_VOICE()) {maker_id=R.drawable.usrmk_voice;} else
		if(kubun == objPubData.GPSAPP_ANO_CAMERA()) {maker_id=R.drawable.usrmk_camera;} else
		if(kubun ==  objPubData.GPSAPP_ANO_KANKO()) {maker_id= R.drawable.kanko;} else
		if(kubun ==  objPubData.GPSAPP_ANO_ANNAI()) {maker_id= R.drawable.rinjiannai;} else
		if(kubun ==  objPubData.GPSAPP_ANO_SEVEN()) {maker_id= R.drawable.seveneleven;} else
		if(kubun ==  objPubData.GPSAPP_ANO_FAMIMA()) {maker_id= R.drawable.famima;} else
		if(kubun ==  objPubData.GPSAPP_ANO_LOWSON()) {maker_id= R.drawable.lowson;} else
		if(kubun ==  objPubData.GPSAPP_ANO_PARKIN()) {maker_id= R.drawable.parking;} else
		if(kubun ==  objPubData.GPSAPP_ANO_WC()) {maker_id= R.drawable.wc;} else
		if(kubun ==  objPubData.GPSAPP_ANO_RYOKAN()) {maker_id= R.drawable.ryokan;} else
		if(kubun ==  objPubData.GPSAPP_ANO_HOTEL()) {maker_id= R.drawable.hotel;} else
		if(kubun ==  objPubData.GPSAPP_ANO_SYOKUJI()) {maker_id= R.drawable.syokuji;} else
		if(kubun ==  objPubData.GPSAPP_ANO_SISETU()) {maker_id= R.drawable.sisetu;} else
		if(kubun ==  objPubData.GPSAPP_ANO_MIYAGE()) {maker_id= R.drawable.miyage;} else
		{
			// Kinds not matched above get a plain marker whose style depends on GpsAnoView and
			// jyunkouyajirusi.
			if(Integer.parseInt(""+objPubData.GpsAnoView()) == 1){
				if(jyunkouyajirusi == 0){
					maker_id=R.drawable.usermk2s;
				} else {
					maker_id=R.drawable.usermk2;
				}
			}else{
				maker_id=R.drawable.usermk2m;
			}
		}

		if(addflg == 1) {
			// Counting is per kind: memo, voice and camera have their own counters and every other
			// kind uses the track counter. Every counted mark also increases the all-marks counter
			// below.
			if(kubun == objPubData.GPSAPP_ANO_MEMO()) {
				if(!(""+objPubData.FileListNo()).equals("")){
					// メモアノテーション
					if((""+objPubData.Sumannmemo()).equals("0")){
						// Counters are kept as text: "0" becomes "1" and any other value is parsed
						// and increased, so 7 becomes 8. data2file_new then replaces the per-log
						// file with the new count.
						objPubData.Sumannmemo(new StringBuffer("1"));
					}else{
						objPubData.Sumannmemo(new StringBuffer(""+(Integer.parseInt(""+objPubData.Sumannmemo())+1)));
					}
					objPubData.setInidata_AppSubIni(GpsMap.this, "ini_Sumannmemo.ini",""+objPubData.Sumannmemo());	// 累計カウント
					if((""+objPubData.SelFileSumannmemo()).equals("0")){
						objPubData.SelFileSumannmemo(new StringBuffer("1"));
					}else{
						objPubData.SelFileSumannmemo(new StringBuffer(""+(Integer.parseInt(""+objPubData.SelFileSumannmemo())+1)));
					}
					try {
						SubFile.data2file_new(GpsMap.this, ""+objPubData.SelFileSumannmemo(),objPubData.CurGpsDir().toString()+"/Sumannmemo.txt");
					} catch (Exception e) {
						e.printStackTrace();
					}   //log data
				}
				StringBuffer nm = new StringBuffer("");

				try {
					nm = new StringBuffer(SubFile.file2str(getApplicationContext(), objPubData.CurGpsDir().toString()+"/"+filename));
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else
			if(kubun == objPubData.GPSAPP_ANO_VOICE()) {
				if(!(""+objPubData.FileListNo()).equals("")){
					// ボイスアノテーション
					if((""+objPubData.Sumannvoice()).equals("0")){
						objPubData.Sumannvoice(new StringBuffer("1"));
					}else{
						objPubData.Sumannvoice(new StringBuffer(""+(Integer.parseInt(""+objPubData.Sumannvoice())+1)));
					}
					objPubData.setInidata_AppSubIni(GpsMap.this, "ini_Sumannvoice.ini",""+objPubData.Sumannvoice());	// 累計カウント
					if((""+objPubData.SelFileSumannvoice()).equals("0")){
						objPubData.SelFileSumannvoice(new StringBuffer("1"));
					}else{
						objPubData.SelFileSumannvoice(new StringBuffer(""+(Integer.parseInt(""+objPubData.SelFileSumannvoice())+1)));
					}
					try {
						SubFile.data2file_new(GpsMap.this, ""+objPubData.SelFileSumannvoice(),objPubData.CurGpsDir().toString()+"/Sumannvoice.txt");
					} catch (Exception e) {
						e.printStackTrace();
					}   //log data

				}
			} else
			if(kubun == objPubData.GPSAPP_ANO_CAMERA()) {
				if(!(""+objPubData.FileListNo()).equals("")){
					// カメラアノテーション
					if((""+objPubData.Sumanncamera()).equals("0")){
						objPubData.Sumanncamera(new StringBuffer("1"));
					}else{
						objPubData.Sumanncamera(new StringBuffer(""+(Integer.parseInt(""+objPubData.Sumanncamera())+1)));
					}
					objPubData.setInidata_AppSubIni(GpsMap.this, "ini_Sumanncamera.ini",""+objPubData.Sumanncamera());	// 累計カウント
					if((""+objPubData.SelFileSumanncamera()).equals("0")){
						objPubData.SelFileSumanncamera(new StringBuffer("1"));
					}else{
						objPubData.SelFileSumanncamera(new StringBuffer(""+(Integer.parseInt(""+objPubData.SelFileSumanncamera())+1)));
					}
					try {
						SubFile.data2file_new(GpsMap.this, ""+objPubData.SelFileSumanncamera(),objPubData.CurGpsDir().toString()+"/Sumanncamera.txt");
					} catch (Exception e) {
						e.printStackTrace();
					}   //log data

				}
			}else{
				if(!(""+objPubData.FileListNo()).equals("")){
					// 軌跡アノテーション
					if((""+objPubData.Sumannkiseki()).equals("0")){
						objPubData.Sumannkiseki(new StringBuffer("1"));
					}else{
						objPubData.Sumannkiseki(new StringBuffer(""+(Integer.parseInt(""+objPubData.Sumannkiseki())+1)));
					}
					objPubData.setInidata_AppSubIni(GpsMap.this, "ini_Sumannkiseki.ini",""+objPubData.Sumannkiseki());	// 累計カウント

					if((""+objPubData.SelFileSumannkiseki()).equals("0")){
						objPubData.SelFileSumannkiseki(new StringBuffer("1"));
					}else{
						objPubData.SelFileSumannkiseki(new StringBuffer(""+(Integer.parseInt(""+objPubData.SelFileSumannkiseki())+1)));
					}
					try {
						SubFile.data2file_new(GpsMap.this, ""+objPubData.SelFileSumannkiseki(),objPubData.CurGpsDir().toString()+"/Sumannkiseki.txt");
					} catch (Exception e) {
						e.printStackTrace();
					}   //log data

				}
			}
			if(!(""+objPubData.FileListNo()).equals("")){
				// 全部のアノテーション
				if((""+objPubData.Sumannall()).equals("0")){
					objPubData.Sumannall(new StringBuffer("1"));
				}else{
					objPubData.Sumannall(new StringBuffer(""+(Integer.parseInt(""+objPubData.Sumannall())+1)));
				}
				objPubData.setInidata_AppSubIni(GpsMap.this, "ini_Sumannall.ini",""+objPubData.Sumannall());	// 累計カウント
				if((""+objPubData.SelFileSumannall()).equals("0")){
					objPubData.SelFileSumannall(new StringBuffer("1"));
				}else{
					objPubData.SelFileSumannall(new StringBuffer(""+(Integer.parseInt(""+objPubData.SelFileSumannall())+1)));
				}
				try {
					SubFile.data2file_new(GpsMap.this, ""+objPubData.SelFileSumannall(),objPubData.CurGpsDir().toString()+"/Sumannall.txt");
				} catch (Exception e) {
					e.printStackTrace();
				}   //log data
			}
		}
		// Drawn before logging, so a failed append still leaves the marker on the map.
		MapView_addAnnotation(lat,lng,plane,snippet,kubun,fn1,addflg,filename,direct,maker_id);
		if(!(""+objPubData.FileListNo()).equals("")){
			if(addflg==1){
				StringBuffer ret = new StringBuffer("");
				StringBuffer ret_lat = new StringBuffer(""+lat);
				StringBuffer ret_lon = new StringBuffer(""+lng);
				StringBuffer ret_plane = new StringBuffer(plane);
				StringBuffer ret_snippet = new StringBuffer("");
				StringBuffer ret_kubun = new StringBuffer(""+kubun);
				StringBuffer ret_fn1 = new StringBuffer(""+fn1);
				StringBuffer ret_filename = new StringBuffer(""+filename);
				StringBuffer ret_direct = new StringBuffer(""+direct);
				// Eight fields with an empty snippet in field 3. Dsp_Ann reads field 4 as the type
				// and field 7 as the rotation.
				ret=new StringBuffer(""+ret_lat+","+ret_lon+","+ret_plane+","+ret_snippet+","+ret_kubun+","+ret_fn1+","+ret_filename+","+ret_direct+"\n");
				try {
					SubFile.data2file_append(GpsMap.this, ""+ret, objPubData.CurGpsDir().toString()+"/anolog.txt");
				} catch (Exception e) {
					e.printStackTrace();
				}   //log data
			}
		}
	}

	// アノテーションのAdd
	private void Add_YamaMapAnnotaation(double map_lat, double map_lon, String title, String memo, int kind, String filename, int savemsg, String anolog, double rotate){
		// kind：メモ、カメラ、音声、GPS　回転OFF

		int gpsview = R.drawable.y_01_l_bigmap;
		// Picks the float image from YamaCount and rotate: above 180 gives that float's
		// left-facing image, anything else its right-facing one, and numbers outside 1 to 14 fall
		// back to float 1's image. The marker itself is drawn unrotated, and the filename argument
		// plays no part in the choice.
		if(rotate>180){
			//左向き
			if (YamaCount == 1) {
				gpsview = R.drawable.y_01_l_bigmap;
			}else{
				if (YamaCount == 2) {
					gpsview = R.drawable.y_02_l_bigmap;
				}else{
					if (YamaCount == 3) {
						gpsview = R.drawable.y_03_l_bigmap;
					}else{
						if (YamaCount == 4) {
							gpsview = R.drawable.y_04_l_bigmap;
						}else{
							if (YamaCount == 5) {
								gpsview = R.drawable.y_05_l_bigmap;
							}else{
								if (YamaCount == 6) {
									gpsview = R.drawable.y_06_l_bigmap;
								}else{
									if (YamaCount == 7) {
										gpsview = R.drawable.y_07_l_bigmap;
									}else{
										if (YamaCount == 8) {
											gpsview = R.drawable.y_08_l_bigmap;
										}else{
											if (YamaCount == 9) {
												gpsview = R.drawable.y_09_l_bigmap;
											}else{
												if (YamaCount == 10) {
													gpsview = R.drawable.y_10_l_bigmap;
												}else{
													if (YamaCount == 11) {
														gpsview = R.drawable.y_11_l_bigmap;
													}else{
														if (YamaCount == 12) {
															gpsview = R.drawable.y_12_l_bigmap;
														}else{
															if (YamaCount == 13) {
																gpsview = R.drawable.y_13_l_bigmap;
															}else{
																if (YamaCount == 14) {
																	gpsview = R.drawable.y_14_l_bigmap;
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}else {
			//右向き
			if (YamaCount == 1) {
				gpsview = R.drawable.y_01_r_bigmap;
			}else{
				if (YamaCount == 2) {
					gpsview = R.drawable.y_02_r_bigmap;
				}else{
					if (YamaCount == 3) {
						gpsview = R.drawable.y_03_r_bigmap;
					}else{
						if (YamaCount == 4) {
							gpsview = R.drawable.y_04_r_bigmap;
						}else{
							if (YamaCount == 5) {
								gpsview = R.drawable.y_05_r_bigmap;
							}else{
								if (YamaCount == 6) {
									gpsview = R.drawable.y_06_r_bigmap;
								}else{
									if (YamaCount == 7) {
										gpsview = R.drawable.y_07_r_bigmap;
									}else{
										if (YamaCount == 8) {
											gpsview = R.drawable.y_08_r_bigmap;
										}else{
											if (YamaCount == 9) {
												gpsview = R.drawable.y_09_r_bigmap;
											}else{
												if (YamaCount == 10) {
													gpsview = R.drawable.y_10_r_bigmap;
												}else{
													if (YamaCount == 11) {
														gpsview = R.drawable.y_11_r_bigmap;
													}else{
														if (YamaCount == 12) {
															gpsview = R.drawable.y_12_r_bigmap;
														}else{
															if (YamaCount == 13) {
																gpsview = R.drawable.y_13_r_bigmap;
															}else{
																if (YamaCount == 14) {
																	gpsview = R.drawable.y_14_r_bigmap;
																}else{
																	gpsview = R.drawable.y_01_r_bigmap;
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}

		//メモの場合
		StringBuffer mojiretu = new StringBuffer(memo);

		//保存時のみ
		if(savemsg == 1){
			// With savemsg 1, the same counters as in Add_MapAnnotaation are increased, and after
			// the marker a line is appended to anolog.txt, again only when FileListNo is not
			// empty.
			StringBuffer sbw = new StringBuffer("");
			if(kind == objPubData.GPSAPP_ANO_MEMO()){
				//メモの場合
				//FileListNoがない場合には出力しない
				if(!(""+objPubData.FileListNo()).equals("")){

					//データポイント数を増やす（合計）
					if((""+objPubData.Sumannmemo()).equals("0")){
						objPubData.Sumannmemo(new StringBuffer("1"));
					}else{
						objPubData.Sumannmemo(new StringBuffer(""+(Integer.parseInt(""+objPubData.Sumannmemo()) + 1)));
					}
					objPubData.setInidata_AppSubIni(this, "ini_Sumannmemo.ini", ""+objPubData.Sumannmemo());

					//データポイント数を増やす（選択ファイル）
					if((""+objPubData.SelFileSumannmemo()).equals("0")){
						objPubData.SelFileSumannmemo(new StringBuffer("1"));
					}else{
						objPubData.SelFileSumannmemo(new StringBuffer(""+(Integer.parseInt(""+objPubData.SelFileSumannmemo()) + 1)));
					}
					try {
						SubFile.data2file_new(this, ""+objPubData.SelFileSumannmemo(), objPubData.CurGpsDir().toString() +"/Sumannmemo.txt");
					} catch (Exception e) {
						e.printStackTrace();
					}

				}

				//メモファイルの読み込み
				StringBuffer memofile = new StringBuffer("");
				try {
					memofile = new StringBuffer(SubFile.file2str(getApplicationContext(), objPubData.CurGpsDir().toString() +"/"+anolog));
				} catch (Exception e) {
					e.printStackTrace();
				}
				sbw = new StringBuffer(memofile);

		    }else if(kind == objPubData.GPSAPP_ANO_VOICE()){
				//音声の場合のみ
				if(!(""+objPubData.FileListNo()).equals("")){

					//データポイント数を増やす（合計）
					if((""+objPubData.Sumannvoice()).equals("0")){
						objPubData.Sumannvoice(new StringBuffer("1"));
					}else{
						objPubData.Sumannvoice(new StringBuffer(""+(Integer.parseInt(""+objPubData.Sumannvoice()) + 1)));
					}
					objPubData.setInidata_AppSubIni(this, "ini_Sumannvoice.ini", ""+objPubData.Sumannvoice());

					//データポイント数を増やす（選択ファイル）
					if((""+objPubData.SelFileSumannvoice()).equals("0")){
						objPubData.SelFileSumannvoice(new StringBuffer("1"));
					}else{
						objPubData.SelFileSumannvoice(new StringBuffer(""+(Integer.parseInt(""+objPubData.SelFileSumannvoice()) + 1)));
					}
					try {
						SubFile.data2file_new(this, ""+objPubData.SelFileSumannvoice(), objPubData.CurGpsDir().toString() +"/Sumannvoice.txt");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}else if(kind == objPubData.GPSAPP_ANO_CAMERA()){
				//カメラの場合のみ
				if(!(""+objPubData.FileListNo()).equals("")){

					//データポイント数を増やす（合計）
					if((""+objPubData.Sumanncamera()).equals("0")){
						objPubData.Sumanncamera(new StringBuffer("1"));
					}else{
						objPubData.Sumanncamera(new StringBuffer(""+(Integer.parseInt(""+objPubData.Sumanncamera()) + 1)));
					}
					objPubData.setInidata_AppSubIni(this, "ini_Sumanncamera.ini", ""+objPubData.Sumanncamera());

					//データポイント数を増やす（選択ファイル）
					if((""+objPubData.SelFileSumanncamera()).equals("0")){
						objPubData.SelFileSumanncamera(new StringBuffer("1"));
					}else{
						objPubData.SelFileSumanncamera(new StringBuffer(""+(Integer.parseInt(""+objPubData.SelFileSumanncamera()) + 1)));
					}
					try {
						SubFile.data2file_new(this, ""+objPubData.SelFileSumanncamera(), objPubData.CurGpsDir().toString() +"/Sumanncamera.txt");
					} catch (Exception e) {
						e.printStackTrace();
					}
		        }
			}else{

				//座標の場合のみ
				if(!(""+objPubData.FileListNo()).equals("")){

					//データポイント数を増やす（合計）
					if((""+objPubData.Sumannkiseki()).equals("0")){
						objPubData.Sumannkiseki(new StringBuffer("1"));
					}else{
						objPubData.Sumannkiseki(new StringBuffer(""+(Integer.parseInt(""+objPubData.Sumannkiseki()) + 1)));
					}
					objPubData.setInidata_AppSubIni(this, "ini_Sumannkiseki.ini", ""+objPubData.Sumannkiseki());

					//データポイント数を増やす（選択ファイル）
					if((""+objPubData.SelFileSumannkiseki()).equals("0")){
						objPubData.SelFileSumannkiseki(new StringBuffer("1"));
					}else{
						objPubData.SelFileSumannkiseki(new StringBuffer(""+(Integer.parseInt(""+objPubData.SelFileSumannkiseki()) + 1)));
					}
					try {
						SubFile.data2file_new(this, ""+objPubData.SelFileSumannkiseki(), objPubData.CurGpsDir().toString() +"/Sumannkiseki.txt");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			//全ファイル数を増やす（合計）
			if(!(""+objPubData.FileListNo()).equals("")){

				//データポイント数を増やす（全ファイル数）
				if((""+objPubData.Sumannall()).equals("0")){
					objPubData.Sumannall(new StringBuffer("1"));
				}else{
					objPubData.Sumannall(new StringBuffer(""+(Integer.parseInt(""+objPubData.Sumannall()) + 1)));
				}
				objPubData.setInidata_AppSubIni(this, "ini_Sumannall.ini", ""+objPubData.Sumannall());

				//データポイント数を増やす（選択ファイル）
				if((""+objPubData.SelFileSumannall()).equals("0")){
					objPubData.SelFileSumannall(new StringBuffer("1"));
				}else{
					objPubData.SelFileSumannall(new StringBuffer(""+(Integer.parseInt(""+objPubData.SelFileSumannall()) + 1)));
				}
				try {
					SubFile.data2file_new(this, ""+objPubData.SelFileSumannall(), objPubData.CurGpsDir().toString() +"/Sumannall.txt");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}


		}

		//アノテーション追加（回転なし）
		MapView_addAnnotation(map_lat,  map_lon, title, mojiretu.toString(), kind, filename, savemsg, anolog, 0.0, gpsview);

		//保存ファイルがある場合を保存時のみ
		if(!(""+objPubData.FileListNo()).equals("")){
			//保存時のみ (savemsg == 1) 追加
			if(savemsg == 1){

				//緯度経度を分解
				StringBuffer latbuf = new StringBuffer(""+map_lat);
				StringBuffer lonbuf = new StringBuffer(""+map_lon);
				StringBuffer titlebuf = new StringBuffer(title);
				//アノテーションの回転角度
				StringBuffer rotatebuf = new StringBuffer(""+rotate);

				StringBuffer gpsnasikbn = new StringBuffer("");

				//ファイルに追記　緯度、経度、タイトル、区分、種別、ファイル名、ログ、角度
				StringBuffer sb = new StringBuffer(latbuf + "," + lonbuf + "," + titlebuf + "," + gpsnasikbn + "," + kind + "," + filename + "," + anolog + "," + rotatebuf + "\n");
				try {
					SubFile.data2file_append(this, sb.toString(), objPubData.CurGpsDir().toString() +"/anolog.txt");
				} catch (Exception e) {
			    	e.printStackTrace();
				}
			}

	    }

	}

	/**
	 * Adds one Google Maps marker. The drawable is decoded, rotated by the given degrees with
	 * filtering and used as the icon, with title and msg as the info window's title and snippet.
	 * Rotations that are not multiples of 90 give a larger bitmap that holds the turned icon.
	 */
	private void MapView_addAnnotation(double map_lat, double map_lon, String title,
			String msg, int kind,
			String filename, int savemsg,
			String anolog, double rotate, int gpsview){
		Resources res = getResources();

		  Matrix mat = new Matrix();
		  mat.postRotate((float) rotate);
		  Bitmap src1 = BitmapFactory.decodeResource(res, gpsview);
		  Bitmap rotated1 = Bitmap.createBitmap(src1, 0, 0,
				  src1.getWidth(), src1.getHeight(), mat, true);

        //アノテーションオブジェクトを新規作成
        MarkerOptions annotation = new MarkerOptions();

        //アノテーションの座標設定
        annotation.position(new LatLng(map_lat, map_lon));
        //アノテーションのタイトル設定
        annotation.title(title);
        //サブタイトル設定
        annotation.snippet(msg);
        //アノテーションの画像設定
        annotation.icon(BitmapDescriptorFactory.fromBitmap(rotated1));
        //ピンを地図に打ち込む
        mapView.addMarker(annotation);
	}

	//オフマップアノテーションのAdd (Offライン地図)
	private void Add_OffMapAnnotaation(double lat, double lon, String title, String memo, int kind, String filename, int savemsg, String anolog, double rotate){
		// kind：メモ、カメラ、音声、GPS 回転あり

    	//表示画像の取得
		int tempImgId = 0;

    	// Paints a mark onto the offline map. The shown bitmap is copied into a new RGB_565
    	// bitmap, the rotated icon is painted at the position interpolated from the map's corner
    	// coordinates, and the result replaces imgoffmap. Each call builds on the previous
    	// composite, so marks add up until Dsp_OffLineMap reloads the image; it needs
    	// OffLineMapListIndex ≥ 0 and a bitmap in Img_Offmap.
    	if(kind == objPubData.GPSAPP_ANO_MEMO()){
    		//メモの場合
    		tempImgId = R.drawable.usrmk_memo;
    	}else{
    		if(kind == objPubData.GPSAPP_ANO_VOICE()){
    			//音声の場合
        		tempImgId = R.drawable.usrmk_voice;
        	}else{
        		if(kind == objPubData.GPSAPP_ANO_CAMERA()){
        			//カメラの場合
            		tempImgId = R.drawable.usrmk_camera;
            	}else{
            		//画像を選択（マーカー）GPS
            		if(Integer.parseInt(""+objPubData.GpsAnoView()) == 1){
            			tempImgId = R.drawable.usermk2;
            		}else{
            			tempImgId = R.drawable.usermk2m;
            		}
            	}
        	}
    	}

		//メモの場合
		StringBuffer mojiretu = new StringBuffer(memo);

		float _f_llat =0;
		float _f_llon =0;
		float _f_rlat =0;
		float _f_rlon =0;

		// Corners are parsed from the file name. Only maps whose four corners are numeric can be
		// selected in Get_GpsLocation.
		_f_llat = Float.parseFloat(OffLLatList[OffLineMapListIndex].toString());
		_f_llon = Float.parseFloat(OffLLonList[OffLineMapListIndex].toString());
		_f_rlat = Float.parseFloat(OffRLatList[OffLineMapListIndex].toString());
		_f_rlon = Float.parseFloat(OffRLonList[OffLineMapListIndex].toString());


		//背景のBitmapをつくる
		Resources res = context.getResources();

		//bitmapオブジェクトを取得
		BitmapDrawable bmpDrawable = (BitmapDrawable)Img_Offmap.getDrawable();
		Bitmap baseImageBmp = bmpDrawable.getBitmap();

		//画像を表示（ここから）----------------------------------------------------------------------------------
		//オーバレイするレイヤーを取得
		Bitmap overlayBmp = BitmapFactory.decodeResource(res, tempImgId);

		Bitmap newBmp = Bitmap.createBitmap(baseImageBmp.getWidth(),baseImageBmp.getHeight(),Bitmap.Config.RGB_565);   //作成

		Matrix mat = new Matrix();
		mat.postRotate((float) rotate);
		//rotatedは回転後の画像
		Bitmap rotated = Bitmap.createBitmap(overlayBmp, 0, 0,
		overlayBmp.getWidth(), overlayBmp.getHeight(), mat, true);

		Canvas c = new Canvas(newBmp);

		//下地bitmapを貼る
		c.drawBitmap(baseImageBmp, null, new Rect(0,0,baseImageBmp.getWidth(),baseImageBmp.getHeight()), null);

		//overlayBmp（orverLay用のbitmap）の座標を設定
		double overlay_x = 0;
		double overlay_y = 0;

		// tao_width equals the bitmap height and yoko_width its width, so the centring terms (size
		// − size) × 0.5 are 0 and the position is a plain linear mapping.
		int tao_width = baseImageBmp.getHeight();//ベース画像の幅Y
		int yoko_width = baseImageBmp.getWidth();//ベース画像の幅X

		// Worked example with the first corner further north: llat 35.0, rlat 34.9, height 1000
		// and lat 34.95 give y = 1000 − 0.05 × (1000 / 0.1) = 500, the middle row.
		if(_f_llat >= _f_rlat){
			overlay_y = tao_width - ( (((lat - _f_rlat) * (baseImageBmp.getHeight() / (_f_llat - _f_rlat))) + ( ( tao_width - baseImageBmp.getHeight() ) * 0.5 )) );
		}

		if(_f_llat < _f_rlat){
			overlay_y = tao_width - ( (((lat - _f_rlat) * (baseImageBmp.getHeight() / (_f_rlat - _f_llat))) + ( ( tao_width - baseImageBmp.getHeight() ) * 0.5 )) );
		}

		if(_f_llon >= _f_rlon){
			overlay_x = ((lon - _f_llon) * (baseImageBmp.getWidth() / (_f_llon - _f_rlon))) + ( ( yoko_width - baseImageBmp.getWidth() ) * 0.5 );
		}

		// Worked example with the first corner further west: llon 135.0, rlon 135.2, width 800 and
		// lon 135.05 give x = 0.05 × (800 / 0.2) = 200.
		if(_f_llon < _f_rlon){
			overlay_x = ((lon - _f_llon) * (baseImageBmp.getWidth() / (_f_rlon - _f_llon))) + ( ( yoko_width - baseImageBmp.getWidth() ) * 0.5 );
		}


		Log.d("GpsMap", " llat=" + _f_llat + "/ llon=" + _f_llon + "/ rlat=" + _f_rlat + "/ rlon=" + _f_rlon );
		Log.d("GpsMap", "bitmap.getHeight()=" + baseImageBmp.getHeight() + " bitmap.getWidth()=" + baseImageBmp.getWidth());
		Log.d("GpsMap", "overlayBmp.getHeight()=" + overlayBmp.getHeight() + " overlayBmp.getWidth()=" + overlayBmp.getWidth());
		Log.d("GpsMap", "x=" + overlay_x + " y=" + overlay_y);

		//orverLayするbitmapを貼る
		//new Rect(int left , int top , int right, int bottom)
		c.drawBitmap(rotated, null, new Rect((int)overlay_x, (int)overlay_y, ( (int)overlay_x + overlayBmp.getWidth() ), ( (int)overlay_y + overlayBmp.getHeight() )), null);

		// The new composite becomes imgoffmap and the view's image, and the next overlay call
		// reads it as its base. The icon above has its top-left corner at (x, y) and is scaled
		// into a box the size of the unrotated icon.
		imgoffmap = newBmp;
		Img_Offmap.setImageBitmap(imgoffmap);

	}

	/**
	 * Shows the speed unit text from GpsSpeedTani; the argument is ignored.
	 */
	public void Cov_SpeedTani(String param){
		SpeedTaniView.setText(""+objPubData.GpsSpeedTani());
	}

	//選択ファイルの状態を初期化して地図を書き直す
	private void Sub_FileGPSGetNow2(){
		// Resets the per-log session state. The selected log number is saved, the fix time and
		// current coordinates are cleared so the memo buttons wait for a new usable fix, the
		// target is dropped, the camera is fitted to the SelFile bounds and the fix counters are
		// zeroed.
		restart_anncount = 0;
		objPubData.setInidata_AppSubIni(this, "ini_FileListNo.ini", ""+objPubData.FileListNo());
		//ファイル時刻項目リスタート
		objPubData.Gps_YmdTim(new StringBuffer(""));
		//日付、
		String sSelFileYmd = null;
		try {
			sSelFileYmd = SubFile.file2str(this, objPubData.MainDirPath() + "/" + objPubData.MainAppGpsDir() + "/" + objPubData.FileListNo() + "/filedtl.txt");
		} catch (Exception e) {
		}
		if((""+sSelFileYmd).equals("")){
			String sSelFileNo = objPubData.FileListNo()+"";
		}
		//現在地項目リスタート
		objPubData.Gps_CoordinateLatString(new StringBuffer(""));
		objPubData.Gps_CoordinateLonString(new StringBuffer(""));
		spot_kyorisum = 0.00;
		//旧ファイル位置
		objPubData.SerchcurSerfile(new StringBuffer(""));
		//ベースマップを書き直す
		oneMapView();

		location_cnt=0;
		location_cnt_ng=0;
		location_cnt_ng_zenkai=0;
		location_cnt_ng_seido=0;
		location_cnt_ng_cose=0;

	}

	/*****************************************************************************
	 * 地図アノテーション
	 *****************************************************************************/
	private void Dsp_Ann(){
		
		// Redraws the selected log's marks from anolog.txt after clearing the map and rebuilds the
		// SelFile bounds from every line drawn. The clearing also removes markers placed earlier
		// in the same Dsp_Gps pass; recorded fixes come back from their logged lines.
		Del_Ann();
		
		objPubData.SelFileMinLat(new StringBuffer(""));
		objPubData.SelFileMinLon(new StringBuffer(""));
		objPubData.SelFileMaxLat(new StringBuffer(""));
		objPubData.SelFileMaxLon(new StringBuffer(""));
		
		if(("" + objPubData.SelFileListNo() ).equals( "" ) ){
			return;
		}
		
		String filename = "";
		filename = objPubData.CurGpsDir() + "/anolog.txt";
		StringBuffer bufstr = new StringBuffer("");
		StringBuffer str_latitude = new StringBuffer("");
		StringBuffer str_longitude = new StringBuffer("");
		
		if (SubFile.isSDExists(getApplicationContext(), filename) ){
			String filetext = "";
			try{
		    	filetext = SubFile.file2str(this, filename);
		    } catch (Exception e) {
		    	e.printStackTrace();
		    }
		
			// If the file read failed, filetext stays empty and no line is drawn.
			String strings [] = new String(filetext).split("\n");
			
			// Unlike Dsp_AnnYama, this loop includes the last index. With 1000 lines, limit 999
			// and stride 4 visit 0, 4 and so on up to 996.
			int limit = strings.length -1;
			int kaisuu;
			if(limit > 200){
                kaisuu = limit / 200;
			}else{
				kaisuu = 1;
			}
			
			
			for(int i = 0; i <= limit; i = i + kaisuu){
                bufstr = new StringBuffer("" + strings[i]);
					
				if(!("" + bufstr).equals( "" ) ){
					String items[] = new String(bufstr).split(",");

					str_latitude = new StringBuffer("" + items[0]);
					str_longitude  = new StringBuffer("" + items[1]);

                    bufstr = new StringBuffer("" + items[2]);
                    // 項目3,5は未使用
                    new StringBuffer("" + items[3]);
                    StringBuffer anotype = new StringBuffer("" + items[4]);
                    new StringBuffer("" + items[5]);
                    StringBuffer memName = new StringBuffer("");
                    StringBuffer cource  = new StringBuffer("0");
                    // Lines with more than six fields give the memo file name in field 6 and the
                    // rotation in field 7; shorter lines use no memo and rotation 0.
                    if(items.length > 6) {
                        memName = new StringBuffer("" + items[6]);
                        cource  = new StringBuffer("" + items[7]);
                    }

                    if(("" + anotype).equals( "0" ) ){
                        Add_MapAnnotaation( Double.valueOf("" + str_latitude) , Double.valueOf("" + str_longitude) , "" + bufstr, "", 0, "usermk2.png", 0, "", Double.valueOf("" + cource ));
                    }

                    if(("" + anotype).equals( "1" ) ){
                        StringBuffer memo = new StringBuffer("");
                        String filename_memo = "";
                        filename_memo = memName.toString();
                        try{
                            memo = new StringBuffer(SubFile.file2str(getApplicationContext(), objPubData.CurGpsDir().toString() + "/" + filename_memo));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        StringBuffer memoText = new StringBuffer("" + memo);
                        // Type 1 shows the memo file's text as the marker snippet, and a failed
                        // read leaves the snippet empty.
                        Add_MapAnnotaation( Double.valueOf("" + str_latitude) , Double.valueOf("" + str_longitude) ,  "" + bufstr, "" + memoText,objPubData.GPSAPP_ANO_MEMO(), "srmk_memo.png", 0, "", Double.valueOf("" + cource ));
                    }

                    if(("" + anotype).equals( "2" ) ){
                        Add_MapAnnotaation( Double.valueOf("" + str_latitude) , Double.valueOf("" + str_longitude) ,  "" + bufstr, "",objPubData.GPSAPP_ANO_VOICE(), "usrmk_voice.png", 0, "", Double.valueOf("" + cource ));
                    }

                    if(("" + anotype).equals( "3" ) ){
                        Add_MapAnnotaation( Double.valueOf("" + str_latitude) , Double.valueOf("" + str_longitude) ,  "" + bufstr, "",objPubData.GPSAPP_ANO_CAMERA(), "usrmk_camera.png", 0, "", Double.valueOf("" + cource ));
                    }

                    // The bounds start from the first line drawn and widen line by line, so
                    // latitudes 35.1 and then 35.0 leave a minimum of 35.0 and a maximum of 35.1.
                    if((""+ objPubData.SelFileMinLat()).equals("")){
                        objPubData.SelFileMinLat(str_latitude);
                            } else {
                        if(Double.valueOf("" + objPubData.SelFileMinLat()) > Double.valueOf("" + str_latitude)){
                            objPubData.SelFileMinLat(str_latitude);
						    }
						}
                    if((""+ objPubData.SelFileMinLon()).equals("")){
                        objPubData.SelFileMinLon(str_longitude);
                            } else {
                        if(Double.valueOf("" + objPubData.SelFileMinLon()) > Double.valueOf("" + str_longitude)){
                            objPubData.SelFileMinLon(str_longitude);
						    }
						}

                    if((""+ objPubData.SelFileMaxLat()).equals("")){
                        objPubData.SelFileMaxLat(str_latitude);
                            } else {
                        if(Double.valueOf("" + objPubData.SelFileMaxLat()) < Double.valueOf("" + str_latitude)){
                            objPubData.SelFileMaxLat(str_latitude);
						    }
						}
                    if((""+ objPubData.SelFileMaxLon()).equals("")){
                        objPubData.SelFileMaxLon(str_longitude);
                            } else {
                        if(Double.valueOf("" + objPubData.SelFileMaxLon()) < Double.valueOf("" + str_longitude)){
                            objPubData.SelFileMaxLon(str_longitude);
						    }
						}
                    Integer.parseInt("" + anotype);
					}
					
				}
		}
		
	}

	/**
	 * Adds the search-target marker with the target drawable, whatever filename is given. kind,
	 * savemsg and anolog are passed along but do not change the marker.
	 */
	private void Add_TargetAnnotaation(double lat, double lon,String title, String message, int kind, String filename,int savemsg,String anolog,double rotate){
	    	
	      StringBuffer memo = new StringBuffer("");
	      memo=new StringBuffer(message);
	      
	      MapView_addAnnotation(lat  , lon , title , message, kind,filename, savemsg,anolog,rotate,R.drawable.usrmk_target);
	    }

    /**
     * Offline-map counterpart for the target, with the same copy-and-paint steps and the same
     * corner interpolation as Add_OffMapAnnotaation, using the target icon.
     */
    private void Add_OffTargetAnnotaation(double lat, double lon,String title, String message, int kind, String filename,int savemsg,String anolog,double rotate){

        StringBuffer memo = new StringBuffer("");
        memo=new StringBuffer(message);

        float offlimitLat = Float.parseFloat(OffLLatList[OffLineMapListIndex].toString());
        float offlimitLon = Float.parseFloat(OffLLonList[OffLineMapListIndex].toString());
        float offlimitRLat = Float.parseFloat(OffRLatList[OffLineMapListIndex].toString());
        float offlimitRLon = Float.parseFloat(OffRLonList[OffLineMapListIndex].toString());


        Resources resources1 = context.getResources();
        BitmapDrawable bitmapdraw = (BitmapDrawable)Img_Offmap.getDrawable();
        Bitmap bitmapbase = bitmapdraw.getBitmap();

        Bitmap bitmaptarget = BitmapFactory.decodeResource(resources1,R.drawable.usrmk_target);

        Bitmap bitmapcanvas = Bitmap.createBitmap(bitmapbase.getWidth(),
                bitmapbase.getHeight(),
                Bitmap.Config.RGB_565);

        Matrix matrix = new Matrix();
        matrix.postRotate((float)rotate);
        Bitmap bitmaptargetroll = Bitmap.createBitmap(bitmaptarget, 0, 0, bitmaptarget.getWidth(),
                bitmaptarget.getHeight(), matrix, true);

        Canvas canvasM = new Canvas(bitmapcanvas);
        canvasM.drawBitmap(bitmapbase,null,new Rect(0,0,bitmapbase.getWidth(),bitmapbase.getHeight()),null);

        int canvash = bitmapbase.getHeight();
        int canvasw = bitmapbase.getWidth();
        double doty=0.0f;
        double dotx=0.0f;
        if (offlimitLat >= offlimitRLat) {
            doty = canvash-((canvash-bitmapbase.getHeight())*0.5 + (lat - offlimitRLat) * ((bitmapbase.getHeight() / (offlimitLat - offlimitRLat))));
        }
        if (offlimitLat < offlimitRLat) {
            doty = canvash-((canvash-bitmapbase.getHeight())*0.5 + (lat - offlimitRLat) * ((bitmapbase.getHeight() / (offlimitRLat - offlimitLat))));
        }
        if (offlimitLon >= offlimitRLon) {
            dotx = ((canvasw-bitmapbase.getWidth())*0.5 + (lon - offlimitLon) * ((bitmapbase.getWidth() / (offlimitLon - offlimitRLon))));
        }
        if (offlimitLon < offlimitRLon) {
            dotx = ((canvasw-bitmapbase.getWidth())*0.5 + (lon - offlimitLon) * ((bitmapbase.getWidth() / (offlimitRLon - offlimitLon))));
        }

        int putx=(int)dotx;
        int puty=(int)doty;
        canvasM.drawBitmap(bitmaptargetroll,null,new Rect(putx,puty,bitmaptarget.getWidth()+putx,bitmaptarget.getHeight()+puty),null);

        imgoffmap = bitmapcanvas;
        Img_Offmap.setImageBitmap(imgoffmap);

    }

	/**
	 * Removes every marker from the map; mapView is null when the map could not be obtained.
	 */
	private void Del_Ann(){
		if(mapView != null){
			mapView.clear();
		}
	}

	/**
	 * Fits the camera to the SelFile bounds. The larger of the latitude and longitude spans picks
	 * the zoom from the table, and the camera moves to the middle of the box. Empty or non-numeric
	 * bounds raise NumberFormatException, which leaves the camera where it is.
	 */
	private void oneMapView(){             // GoogleMap
		try
		{
			double MinLat = Double.parseDouble("" + objPubData.SelFileMinLat());
			double MinLon = Double.parseDouble("" + objPubData.SelFileMinLon());
			double MaxLat = Double.parseDouble("" + objPubData.SelFileMaxLat());
			double MaxLon = Double.parseDouble("" + objPubData.SelFileMaxLon());
			double latSpan = MaxLat - MinLat;
			latSpan = Math.abs(latSpan);
			double lonSpan = MaxLon - MinLon;
			lonSpan = Math.abs(lonSpan);
			
			if(latSpan > lonSpan){
				lonSpan = latSpan;
			}
			
			float Zoom = 13;
			// Example: a latitude span of 0.004 and a longitude span of 0.002 use 0.004, which is
			// below 0.005 and gives zoom 16.
			if(lonSpan < 0.00015){
				Zoom= 20;
			}else if(lonSpan < 0.00035){
				Zoom= 19;
			}else if(lonSpan < 0.00075){
				Zoom= 18;
			}else if(lonSpan < 0.00150){
				Zoom= 17;
			}else if(lonSpan < 0.005){
				Zoom= 16;
			}else if(lonSpan < 0.01){
				Zoom= 15;
			}else if(lonSpan < 0.023){
				Zoom= 14;
			}else if(lonSpan < 0.045){
				Zoom= 13;
			}else if(lonSpan < 0.09){
				Zoom= 12;
			}else if(lonSpan < 0.21){
				Zoom= 11;
			}else if(lonSpan < 0.36){
				Zoom= 10;
			}else if(lonSpan < 0.72){
				Zoom= 9;
			}else if(lonSpan < 1.4){
				Zoom= 8;
			}else{
				Zoom= 7;
			}
			
			double centerLat = 0;
			double centerLon = 0;
			
			// Centre example: latitudes 35.0 and 35.1 give 0.1 × 0.5 + 35.0 = 35.05.
			if(MaxLat > MinLat){
				centerLat = Math.abs(MaxLat - MinLat);
				
				centerLat = centerLat * 0.5 + MinLat ;
			}else{
				centerLat = Math.abs(MinLat - MaxLat );
				
				centerLat = centerLat * 0.5 + MaxLat ;
			}

			if(MaxLon > MinLon){
				centerLon = Math.abs(MaxLon - MinLon);
				
				centerLon = centerLon * 0.5 + MinLon ;
			}else{
				centerLon = Math.abs(MinLon - MaxLon );
				
				centerLon = centerLon * 0.5 + MinLon ;
			}
			
			LatLng center = new LatLng(centerLat, centerLon);
			
			mapView.moveCamera(CameraUpdateFactory.newLatLngZoom(center, Zoom));
		}
		catch (NumberFormatException objErr)
		{
		}
	}

    /**
     * Returns a direction in degrees between the two points using the atan2 bearing formula, with
     * the first and third arguments as the differenced pair. The result is moved into 0 to 360 and
     * then turned by 90: a raw −30 becomes 330, then (330 + 90) % 360 = 60.
     * Get_TargetList_SetCelltext passes each point as latitude, then longitude.
     */
    private double Get_Target_Gps_Houi(double mylon , double mylat, double targetlon , double targetlat){
        double targetBearing = 0;
        targetBearing = Math.atan2(  Math.cos(const_M_PI * targetlat / 180) * Math.sin(const_M_PI * targetlon / 180 - const_M_PI * mylon / 180),  Math.cos(const_M_PI * mylat / 180 ) * Math.sin(const_M_PI * targetlat / 180) - Math.sin(mylat * const_M_PI / 180  ) * Math.cos(targetlat * const_M_PI / 180) * Math.cos(const_M_PI * targetlon / 180 - mylon * const_M_PI / 180) ) * 180  / const_M_PI ;
        if(targetBearing < 0){
            targetBearing = targetBearing + 360;
        }

        // roll回転
        targetBearing = (targetBearing + 90)%360;

        return  targetBearing;
    }

	/**
	 * Turns the picked address into the search target. The current fix fields are copied into the
	 * DataGps set, and the data file name is built from DataGps_CoordinateLatString and its
	 * longitude counterpart. The address text is saved under that name in the log directory and
	 * with .txt in the search directory, and the target is drawn, stored in SerchcurSerfile and
	 * centred at zoom 18.
	 */
	private void Btn_SerchRetOK_OnClick()
	{
		String str_DateTime = SubDate.getDateTimeStr(context);
		
		objPubData.DataGps_CoordinateString(objPubData.Gps_CoordinateString());
		objPubData.DataGps_AltitudeString(objPubData.Gps_AltitudeString());
		objPubData.DataGps_HorizontalAccuracyString(objPubData.Gps_HorizontalAccuracyString());
		objPubData.DataGps_VerticalAccuracyString(objPubData.Gps_VerticalAccuracyString());
		objPubData.DataGps_CourseString(objPubData.Gps_CourseString());
		objPubData.DataGps_SpeedString(objPubData.Gps_SpeedString());
		objPubData.DataGps_DatafileDateTime(new StringBuffer(str_DateTime));

		objPubData.DataGps_Datafile(new StringBuffer("seradr_" + objPubData.DataGps_CoordinateLatString() + "_" + objPubData.DataGps_CoordinateLonString() + "_seradr"));
		
		StringBuffer line = new StringBuffer("");
		line = SelectAdr;
		try {
			SubFile.data2file_new(this,line.toString(),objPubData.CurGpsDir().toString() + "/" + "seradr_" + objPubData.DataGps_CoordinateLatString() + "_" + objPubData.DataGps_CoordinateLonString() + "_seradr");
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			SubFile.data2file_new(this,line.toString(), objPubData.MainDirPath() + "/" + objPubData.MainAppSerDir() + "/" + "seradr_" + objPubData.DataGps_CoordinateLatString() + "_" + objPubData.DataGps_CoordinateLonString() + "_seradr" + ".txt");
		} catch (Exception e) {
			e.printStackTrace();
		}
		Add_TargetAnnotaation( Double.valueOf("" + objPubData.DataGps_CoordinateLatString()) , Double.valueOf("" + objPubData.DataGps_CoordinateLonString()) , "", "",objPubData.GPSAPP_ANO_TARGET(), "usrmk_target.png", 0, "",0);

		objPubData.SerchcurSerfile( objPubData.DataGps_Datafile());
		
		setPosition2( Double.valueOf("" + objPubData.DataGps_CoordinateLatString()) , Double.valueOf("" + objPubData.DataGps_CoordinateLonString()), 18 );

        if(OffLineMapListIndex >= 0){
            Add_OffTargetAnnotaation( Double.valueOf("" + objPubData.DataGps_CoordinateLatString()) , Double.valueOf("" + objPubData.DataGps_CoordinateLonString()) , "", "",objPubData.GPSAPP_ANO_TARGET(), "usrmk_target.png", 0, "",0);
        }

	}

/** GeoCodeから住所の呼び出し	 */
	private void selectAddress(Activity activity, String locationName){
		// Looks up places by name through ReverseGeocode. Results go to the choice dialog, an
		// empty result shows a notice, and an IOException is only printed.
		ReverseGeocode reverseGeocode = new ReverseGeocode();
		List<Address> addresses = new ArrayList<Address>();
		try{
			addresses = reverseGeocode.selectAddressByLocationName( locationName ,myMapActivity );
			if (!addresses.isEmpty()) {
				choiceAddreeDialog(activity, getResources().getString( R.string.string_mapSearchOk_msg ), addresses);
			} else {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                alertDialogBuilder.setTitle( R.string.string_MapserKekka );
                alertDialogBuilder.setMessage( R.string.string_MapserNondata );
                alertDialogBuilder.setPositiveButton("OK",new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
	            }
	            });
	            alertDialogBuilder.setCancelable(true);
	            AlertDialog alertDialog = alertDialogBuilder.create();
	            alertDialog.show();
			}
		}catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** 住所選択ダイアログ */
	private void choiceAddreeDialog( Activity activity , String title, final List<Address> addresses ){
		
        // Each list item joins the admin area, locality and feature name, skipping missing parts.
        // Picking item i passes addresses.get(i) and i to showSelectedLocation.
        CharSequence[] items = new CharSequence[addresses.size()];
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        alertDialogBuilder.setTitle(title);
        for (int i=0; i<addresses.size(); i++) {
        	
        	StringBuffer address = new StringBuffer();
        	
            Address address1 = addresses.get(i);
            
            if (address1.getAdminArea() != null) {
            	address.append(address1.getAdminArea());
            }
            if (address1.getLocality() != null) {
            	address.append(address1.getLocality());
            }
            if (address1.getFeatureName() != null) {
                address.append(address1.getFeatureName());
            }
            
            items[i] = address;
        }
        alertDialogBuilder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            	showSelectedLocation(addresses.get(which), which);
            }
        });
        alertDialogBuilder.create();
        alertDialogBuilder.show();
	}

	/** 選択住所の表示 */
	private void showSelectedLocation( Address address , int index ){
		// Stores the picked coordinates in both DataGps pairs before Btn_SerchRetOK_OnClick reads
		// them to name and place the target.
		objPubData.DataGps_LatString(new StringBuffer("" + address.getLatitude()));
		objPubData.DataGps_LonString(new StringBuffer("" + address.getLongitude()));
		objPubData.DataGps_CoordinateLatString(new StringBuffer("" + address.getLatitude()));
		objPubData.DataGps_CoordinateLonString(new StringBuffer("" + address.getLongitude()));
		// index は候補リストの番号なので、住所は先頭行を使う
		SelectAdr = new StringBuffer(address.getAddressLine(0));
		Btn_SerchRetOK_OnClick();
	}

	/**
	 * Same camera move as setPosition but without the map_tachi check, so search results and the
	 * place list recentre the map even while it is held.
	 */
	private void setPosition2(double lat, double lon, int nowzoom) { 
		// 地図の中心とズームを設定
        mapView.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lon) , nowzoom));
        mapView.animateCamera(CameraUpdateFactory.zoomTo(nowzoom), 2000, null);
	}

    private void showSelectTextDialog(final Activity activity, String title, String message) {
        // OK sets the activity result to the button code and searches for the typed text.
        final EditText editText = new EditText(activity);
        editText.setWidth(150);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        alertDialogBuilder.setView(editText);
        alertDialogBuilder.setMessage(message);
        alertDialogBuilder.setPositiveButton("OK",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
	            activity.setResult(which);
	            selectAddress(activity, editText.getText().toString());
            }
        });
        alertDialogBuilder.create();
        alertDialogBuilder.show();
    }

    public void mapSearch() {
		String message = getResources().getString( R.string.string_mapSearch_msg );
		showSelectTextDialog( myMapActivity , "" , message);
    }

	/*****************************************************************************
	 * OffLineMap値表示
	 *****************************************************************************/
	private void Dsp_OffLineMap(int listindex){

		// Loads offline map listindex into Img_Offmap. The old bitmap is detached and recycled,
		// the rotation is read from map_roll.txt, the JPEG is decoded downsampled to about screen
		// size and turned, and the current position is overlaid.
		Img_Offmap.setImageBitmap(null);
		if (imgoffmap != null) {
        	imgoffmap.recycle();
        }
		String OffLmapDir_Base = new String(objPubData.OffFileListNo());
		String [] work;
		work = OffLmapDir_Base.split("/");
		OffLmapDir_Base = work[work.length-1].toString();
        BitmapFactory.Options options = null;
        StringBuffer mapro = new StringBuffer("");

		try{
            mapro = new StringBuffer(SubFile.file2str(this, objPubData.MainDirPath() + "/" + objPubData.MainAppOffDir() + "/" + OffFileNoList[listindex] + "/map_roll.txt"));
			map_roll = Integer.parseInt(mapro.toString());
			// Only 90, 180 and 270 are kept; a missing or non-numeric file also gives 0.
			if((map_roll != 90) && (map_roll != 180) && (map_roll != 270)){
				map_roll = 0;
			}
		} catch (Exception e) {
			map_roll = 0;
			e.printStackTrace();
		}


        options = new BitmapFactory.Options();
        // The first decode reads only the size. The sample size is then the larger of width /
        // screen width + 1 and height / screen height + 1, so a 4000×3000 image on a 1080×1920
        // screen gives max(4, 2) = 4.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(objPubData.MainDirPath() + "/" + objPubData.MainAppOffDir() + "/" + OffFileNoList[listindex] + "/img_map.jpg", options);

        int scale = Math.max( options.outWidth / display.getWidth() + 1,   options.outHeight / display.getHeight() + 1 );
        options.inJustDecodeBounds = false;
        options.inSampleSize = scale;
        imgoffmap = BitmapFactory.decodeFile(objPubData.MainDirPath() + "/" + objPubData.MainAppOffDir() + "/" + OffFileNoList[listindex] + "/img_map.jpg", options);

		if(map_roll == 90){
			imgoffmap = SubBitmap.rotateBitmap90(imgoffmap);
		}
		if(map_roll == 180){
			imgoffmap = SubBitmap.rotateBitmap180(imgoffmap);
		}
		if(map_roll == 270){
			imgoffmap = SubBitmap.rotateBitmap270(imgoffmap);
		}

		// decodeFile returns null when the image cannot be read, and then nothing is shown or
		// overlaid.
		if (imgoffmap != null) {
			Img_Offmap.setImageBitmap( imgoffmap );
            // The overlay parses the Gps_* strings, so they must be numeric. The only caller,
            // Get_GpsLocation, runs this after setting them from a usable fix.
            if(OffLineMapListIndex >= 0){
                Add_OffMapAnnotaation( Double.valueOf("" + objPubData.Gps_CoordinateLatString()) , Double.valueOf("" + objPubData.Gps_CoordinateLonString()) , "", "",0, "usermk2.png", 1, "",Double.valueOf("" + objPubData.Gps_CourseString()));
            }
		}
	}

    /**
     * サウンドのオンオフ切替
     */
    void Set_PushKey_SoundSW() {
        // Flips SoundSw between 1 and 0 (any other value stays), hands it to SoundPlay, then swaps
        // the bell buttons so the visible one matches the state.
        if (SoundSw == 1) {
            SoundSw = 0;
        } else if (SoundSw == 0) {
            SoundSw = 1;
        }

        //サウンドオンオフの設定
        soundplay.Set_SoundSw(SoundSw);

        //ベルのボタン
        if (SoundSw == 0) {
            soundplay.Stop_Sound();
            FrameLayout06_bell.setVisibility(View.GONE);
            FrameLayout06_bellkin.setVisibility(View.VISIBLE);
        } else if (SoundSw == 1) {
            soundplay.mp_back_Play(100, 0);
            FrameLayout06_bellkin.setVisibility(View.GONE);
            FrameLayout06_bell.setVisibility(View.VISIBLE);
        }
    }

    /**
     * AnnIconsLoop
     */
    public void Dsp_AnnIconsLoop() {
        // Draws the twelve facility layers, one file in CurGpsDir per layer. The third argument
        // becomes every marker's title, and the fourth picks the icon in Add_MapAnnotaation.
        Dsp_AnnIcons("annai.txt", "rinjiannai.png", "臨時案内所", objPubData.GPSAPP_ANO_ANNAI());
        Dsp_AnnIcons("famima.txt", "famima.png", "コンビニ", objPubData.GPSAPP_ANO_FAMIMA());
        Dsp_AnnIcons("hotel.txt", "hotel.png", "宿泊施設", objPubData.GPSAPP_ANO_HOTEL());
        Dsp_AnnIcons("kanko.txt", "kanko.png", "観光場所", objPubData.GPSAPP_ANO_KANKO());
        Dsp_AnnIcons("lowson.txt", "lowson.png", "コンビニ", objPubData.GPSAPP_ANO_LOWSON());
        Dsp_AnnIcons("miyage.txt", "miyage.png", "お土産屋さん", objPubData.GPSAPP_ANO_MIYAGE());
        Dsp_AnnIcons("perking.txt", "parking.png", "駐車場", objPubData.GPSAPP_ANO_PARKIN());
        Dsp_AnnIcons("ryokan.txt", "ryokan.png", "宿泊施設", objPubData.GPSAPP_ANO_RYOKAN());
        Dsp_AnnIcons("seven.txt", "seveneleven.png", "コンビニ", objPubData.GPSAPP_ANO_SEVEN());
        Dsp_AnnIcons("sisetu.txt", "sisetu.png", "公共施設", objPubData.GPSAPP_ANO_SISETU());
        Dsp_AnnIcons("syokuji.txt", "syokuji.png", "食事どころ", objPubData.GPSAPP_ANO_SYOKUJI());
        Dsp_AnnIcons("wc.txt", "wc.png", "トイレ", objPubData.GPSAPP_ANO_WC());
    }

    /**
     * アイコン表示
     */
    public void Dsp_AnnIcons(String file, String FileNamepng, String titlein, int gpstype) {
        // Reads lines of title, latitude and longitude from the layer file and adds one marker per
        // visited line. The layer title is the marker title, the line's title the snippet and the
        // rotation 0; nothing is counted or logged because addflg is 0.
        String preffileend = "";
        String strFilePath = objPubData.CurGpsDir() + "/" + file;

        /* 設定情報 */
        StringBuffer strData = new StringBuffer("");
        StringBuffer upddt = new StringBuffer("");
        StringBuffer title = new StringBuffer("");
        StringBuffer des = new StringBuffer("");
        StringBuffer Infores = new StringBuffer("");
        StringBuffer lat = new StringBuffer("");
        StringBuffer lon = new StringBuffer("");
        StringBuffer id = new StringBuffer("");
        StringBuffer Bright = new StringBuffer("");

        if (SubFile.isSDExists(getApplicationContext(), strFilePath)) {
            String slist;
            try {
                slist = SubFile.file2str(GpsMap.this, strFilePath);
            } catch (Exception e) {
                e.printStackTrace();
                slist = "";
            }

            String slists[] = null;
            // If file2str failed, slist is empty here, so no icon of this file is drawn.
            slists = (new String(slist)).split("\n");

            int slistscnt = slists.length;
            slistscnt = slistscnt - 1;

            //数が多すぎたら間引く
            int slistscntchk = 1;
            // More than 200 lines are thinned by a stride, so 601 lines give 600 / 200 = 3. Unlike
            // Dsp_AnnYama, the last index is included.
            if (slistscnt > 200) {
                slistscntchk = slistscnt / 200;
            }

            for (int s = 0; s <= slistscnt; s = s + slistscntchk) {
                //updatedata更新
                strData = new StringBuffer("");
                upddt = new StringBuffer("");

                //初期化
                title = new StringBuffer("");
                des = new StringBuffer("");
                Infores = new StringBuffer("");
                lat = new StringBuffer("");
                lon = new StringBuffer("");
                id = new StringBuffer("");
                Bright = new StringBuffer("");

                strData = new StringBuffer("" + slists[s]);
                if (!("" + strData).equals("")) {
                    String items[] = new String(strData).split(",");

                    title = new StringBuffer("" + items[0]);        //ランドマーク
                    lat = new StringBuffer("" + items[1]);      //緯度
                    lon = new StringBuffer("" + items[2]);      //経度
                    des = new StringBuffer("");      //説明
                    id = new StringBuffer("0");      //ID
                    Infores = new StringBuffer(""); //インフォーレス
                    Bright = new StringBuffer("");   //輝度

                    //地図表示
                    Add_MapAnnotaation(Double.valueOf("" + lat), Double.valueOf("" + lon), "" + titlein, "" + title, gpstype, preffileend + FileNamepng, 0, "", Double.valueOf("" + id));

                    Log.i("YamaNavi","addMap titlein=" + titlein + "title=" + title + "lat=" + lat + "lon=" + lon);
                }

                Log.i("YamaNavi","titlein=" + titlein + "title=" + title + "lat=" + lat + "lon=" + lon);
            }
        }
    }

    /**
     * 現在点から上部のタチピンまでの距離表示
     */
    public void Dsp_AnnTached() {
        // Shows the distance from the current position to the touched point in km. Before any
        // touch it returns, and without a current position it shows 0.0. A touched point stored as
        // 35000000 and 135000000 means 35.0 and 135.0.
        double kyori = 0;

        //タッチしたら表示
        if (lastdownFlag == 0) {
            return;
        }

        //GPSが無いときの対応
        if (objPubData.Gps_CoordinateLatString().toString().equals("") && objPubData.Gps_CoordinateLonString().toString().equals("")) {
            kyori = 0;
        } else {
            kyori = GpsSubLib.Get_Hyubeni_Gps_Kyori(
                    Double.valueOf("" + objPubData.Gps_CoordinateLatString()).doubleValue()
                    , Double.valueOf("" + objPubData.Gps_CoordinateLonString()).doubleValue()
                    , Double.parseDouble("" + (lastdownX * 0.000001))
                    , Double.parseDouble("" + (lastdownY * 0.000001)));
        }

        TachipKyoriView.setText(String.format("%.1f", kyori / 1000));
    }

    /**
     * ランドマークリスト用ダウンセレクト
     *
     * @param X
     * @param Y
     */
    public void Dsp_TachdKyori(int X, int Y) {

        // Stores a touched point in millionths of a degree and refreshes the distance at once. The
        // logs print the previous point before it is replaced.
        Log.i("YamaNavi", "Dsp_TachdKyori lastdownX=" + lastdownX);
        Log.i("YamaNavi", "Dsp_TachdKyori lastdownY=" + lastdownY);

        //ダウン座標の設定
        lastdownX = X;         //緯度
        lastdownY = Y;        //経度
        lastdownFlag = 1;       //セットタイミングのフラグ

        Dsp_AnnTached();
    }

    // ================
    // Android options menu
    //

    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds three items as submenus with ids 10, 11 and 12, which onOptionsItemSelected maps to
        // Myappinfo, Infolist and Infoiconlist. Failures while building the menu are ignored.
        boolean ret = super.onCreateOptionsMenu(menu);
        try {
            SubMenu sub = menu.addSubMenu(Menu.NONE, 10, Menu.NONE, getString(R.string.btn_myappinfo));
            sub.setIcon(android.R.drawable.ic_menu_more);
            // 地点一覧・アイコン一覧
            menu.addSubMenu(Menu.NONE, 11, Menu.NONE, getString(R.string.btn_infolist));
            menu.addSubMenu(Menu.NONE, 12, Menu.NONE, getString(R.string.btn_infoicon));
        } catch (Exception e) {
        }

        return ret;
    }

    public boolean onPrepareOptionsMenu(Menu menu) {
        boolean ret = super.onPrepareOptionsMenu(menu);

        return ret;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            // Only the place list uses its own request code, 200, which onActivityResult handles
            // by recentring the map.
            switch (item.getItemId()) {
                case 10:
                    objPubData.NextViewflg(1);
                    startActivityForResult(new Intent(this, Myappinfo.class), SHOW_INFO_FORM);
                    break;
                // The picked place comes back under 200 with "latlon" and centres the map.
                case 11:
                    objPubData.NextViewflg(1);
                    startActivityForResult(new Intent(this, Infolist.class), 200);
                    break;
                case 12:
                    objPubData.NextViewflg(1);
                    startActivityForResult(new Intent(this, Infoiconlist.class), SHOW_INFO_FORM);
                    break;
            }
        } catch (Exception e) {
        }
        return super.onOptionsItemSelected(item);
    }

    private boolean checkPlayServices() {

        // Returns true only when Play services are available. A recoverable error shows the
        // resolution dialog and any other error finishes the activity; because onResume calls this
        // each time, the dialog can reappear on every resume.
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, this,
                        PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                Log.i(TAG, "Playサービスがサポートされていない端末です");
                finish();
            }
            return false;
        }

        return true;
    }

    /**
     * GCMへデバイス登録済みIDを取得するメソッド。
     * IDがまだ取得できていない場合、空文字を返す。
     * アプリケーションのバージョンが変更されている場合も空文字を返す。
     *
     * @param context
     * @return String
     */
    private String getRegistrationId(Context context) {

        // これまでに保持したregitration IDを読み込む
        final SharedPreferences prefs = getGCMPreferences(context);
        // Integer.MIN_VALUE as the default means a stored ID without a stored version never
        // matches a real versionCode and is treated as stale.
        String registrationId = prefs.getString(PROPERTY_REG_ID, "");
        if (registrationId.equals("")) {
            Log.i(TAG, "レジストレーションIDが見つかりません");
            return "";
        }

        // アプリケーションのバージョンが変更されているかチェックする。
        // 変更されている場合、保持するregistration IDを破棄する。
        int registeredVersion = prefs.getInt(PROPERTY_APP_VERSION, Integer.MIN_VALUE);
        int currentVersion = getAppVersion(context);
        if (registeredVersion != currentVersion) {
            Log.i(TAG, "アプリケーションバージョンが変更されています");
            return "";
        }

        return registrationId;
    }

    /**
     * アプリケーションのバージョンを取得する
     */
    private static int getAppVersion(Context context) {
        try {
            // The installed versionCode is what getRegistrationId compares with the one stored
            // next to the ID.
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // 自身のパッケージ名なので、こんなことは起こらないはず・・・
            throw new RuntimeException("パッケージ名が見つかりません : " + e);
        }
    }

    private SharedPreferences getGCMPreferences(Context context) {
        // Uses a private preferences file named after this class; the context argument is not
        // used.
        return getSharedPreferences(GpsMap.class.getSimpleName(), Context.MODE_PRIVATE);
    }

    /**
     * レジストレーションIDをSharedPreferencesに保存する
     * @param context
     * @param regId
     */
    private void storeRegistrationId(Context context, String regId) {
        final SharedPreferences prefs = getGCMPreferences(context);
        int appVersion = getAppVersion(context);
        Log.i(TAG, "レジストレーションIDを登録。登録時のアプリケーションバージョン: " + appVersion);
        // The ID and version are written together and committed synchronously, so
        // getRegistrationId later reads them as a pair.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PROPERTY_REG_ID, regId);
        editor.putInt(PROPERTY_APP_VERSION, appVersion);
        editor.commit();
    }

    /**
     * デバイストークンの取得
     */
    public void Get_Devtkn() {
        // Registers only when no ID is known. The background task registers with GCM, hands the ID
        // to the WebView post and stores it together with the app version.
        if (!regid.equals("")) {
            return;
        }

        mRegisterTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {

                if (gcm == null) {
                    gcm = GoogleCloudMessaging.getInstance(context);
                }

                try {
                    // GCMサーバへ、デバイスの登録を行う。登録IDが発行される。
                    regid = gcm.register("YOUR_GCM_SENDER_ID");
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // Pushサーバへ、発行されたGCMのデバイス登録IDを送信する
                Log.i(TAG, "送信対象のレジストレーションID: " + regid);

                // Called on the background thread; Server_Call_Devtkn_Post only queues the WebView
                // request onto the UI thread through View.post.
                Server_Call_Devtkn_Post(MainWebViewBrowser, regid, ads, optional1, optional2
                                        , "" + objPubData.MembID(), "" + objPubData.Nkymd(), "" + objPubData.Nktim());

                // デバイス登録IDを保持する。
                storeRegistrationId(context, regid);

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {

                mRegisterTask = null;

            }

        };

        mRegisterTask.execute(null, null, null);
    }

    /**
     * デバイストークンの削除
     */
    public void Del_Devtkn() {
        // Unregisters from GCM in the background; the saved preferences and regid are left as they
        // are.
        mRegisterTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {

                if (gcm == null) {
                    gcm = GoogleCloudMessaging.getInstance(context);
                }

                try {
                    gcm.unregister();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {

                mRegisterTask = null;

            }

        };

        mRegisterTask.execute(null, null, null);

    }

    /**
     * サーバへポストする
     *
     * @param url
     * @param params
     * @throws java.io.IOException
     */
    public static void post(String url, Map<String, String> params) throws IOException {

        // Sends params as a form POST with a fixed-length body. Entries are joined as key=value
        // with & in the map's iteration order, each appended as given. Any status other than 200
        // throws IOException, and the connection is closed in every case.
        URL urlobj;
        try {
            urlobj = new URL(url);
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException("invalid url: " + url);
        }
        StringBuilder bodyBuilder = new StringBuilder();
        Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry<String, String> param = iterator.next();
            bodyBuilder.append(param.getKey()).append('=').append(param.getValue());
            if (iterator.hasNext()) {
                bodyBuilder.append('&');
            }
        }

        String body = bodyBuilder.toString();
        // The byte count of the encoded body, not the character count, sets the fixed streaming
        // length.
        byte[] bytes = body.getBytes();
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) urlobj.openConnection();
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setFixedLengthStreamingMode(bytes.length);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");

            // post the request
            OutputStream out = conn.getOutputStream();
            out.write(bytes);
            out.close();

            // handle the response
            int status = conn.getResponseCode();
            if (status != 200) {
                throw new IOException("Post failed with error code " + status);
            }
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    public void YamamsgWebViewBrowser_Timer(){
        // After 2 s, on the UI thread, loads the new-message page into YamamsgWebViewBrowser with
        // the current member data. onResume starts it once per resume.
        Timer timer = new Timer(true);
        // 2秒後
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    public void run() {
                        //プッシュ通知確認
                        Server_Call_YamamsgWebViewBrowser_Post(YamamsgWebViewBrowser, ""+objPubData.MembID(), ""+objPubData.Nkymd(), ""+objPubData.Nktim());
                    }
                });
            }
        }, 2000);
    }

    public void Get_Devtkn_Timer(){
        // After 2 s, runs Get_Devtkn on the UI thread, where an AsyncTask has to be started;
        // Get_Devtkn returns at once when an ID is already known.
        Timer timer = new Timer(true);
        // 2秒後
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    public void run() {
                        //デバイストークン
                        Get_Devtkn();
                    }
                });
            }
        }, 2000);
    }

    /**
     * デバイストークン
     *
     * @param appWebView
     * @param dvtkn
     * @param ads
     * @param optional1
     * @param optional2
     * @param MEMBID
     * @param NKYMD
     * @param NKTIM
     */
    public boolean Server_Call_Devtkn_Post(final WebView appWebView, final String dvtkn, final String ads, final String optional1, final String optional2
                                        , final String MEMBID, final String NKYMD, final String NKTIM) {
        //post送信変数を作成する
        Map<String, String> postParams;
        // The request is built inside the Runnable from regid, ads, optional1, optional2 and
        // PubData as they are when it runs, and is posted through MainWebViewBrowser. The method
        // always returns true.
        postParams = new HashMap<String, String>();
        postParams.put("dvtkn", dvtkn);
        postParams.put("dvtkntype", "2");
        postParams.put("ads", ads);
        postParams.put("optional1", optional1);
        postParams.put("optional2", optional2);

        //ユーザID文字列
        postParams.put("GUEST", "1");
        postParams.put("MEMBID", MEMBID);     //webviewからうけとったのを返送
        postParams.put("NKYMD", NKYMD);
        postParams.put("NKTIM", NKTIM);

        appWebView.post(new Runnable() {
            @Override
            public void run() {
                //データー送信
                Map<String, String> postParams;
                postParams = new HashMap<String, String>();
                postParams.put("dvtkn", regid);
                postParams.put("dvtkntype", "2");
                postParams.put("ads", GpsMap.this.ads);
                postParams.put("optional1", GpsMap.this.optional1);
                postParams.put("optional2", GpsMap.this.optional2);

                //ユーザID文字列
                postParams.put("GUEST", "1");
                postParams.put("MEMBID", "" + objPubData.MembID());     //webviewからうけとったのを返送
                postParams.put("NKYMD", "" + objPubData.Nkymd());
                postParams.put("NKTIM", "" + objPubData.Nktim());

                MainWebViewBrowser.postUrl("https://server.example/app/devtknupd.php", cov_paramsstring(postParams).getBytes());
            }
        });

        return true;
    }

    /**
     * 新着プッシュメッセージをWebViewに読み込む
     * @param appWebView
     * @param MEMBID
     * @param NKYMD
     * @param NKTIM
     * @return
     */
    public boolean Server_Call_YamamsgWebViewBrowser_Post(final WebView appWebView, final String MEMBID, final String NKYMD, final String NKTIM) {
        //post送信変数を作成する
        Map<String, String> postParams;
        // As with the token post, the Runnable rebuilds the form from PubData when it runs and
        // loads the response into YamamsgWebViewBrowser; the method always returns true.
        postParams = new HashMap<String, String>();
        postParams.put("SC", "dsp_pushmsgnew");

        //ユーザID文字列
        postParams.put("GUEST", "1");
        postParams.put("MEMBID", MEMBID);     //webviewからうけとったのを返送
        postParams.put("NKYMD", NKYMD);
        postParams.put("NKTIM", NKTIM);

        appWebView.post(new Runnable() {
            @Override
            public void run() {
                //データー送信
                Map<String, String> postParams;
                postParams = new HashMap<String, String>();
                postParams.put("SC", "dsp_pushmsgnew");

                //ユーザID文字列
                postParams.put("GUEST", "1");
                postParams.put("MEMBID", "" + objPubData.MembID());     //webviewからうけとったのを返送
                postParams.put("NKYMD", "" + objPubData.Nkymd());
                postParams.put("NKTIM", "" + objPubData.Nktim());

                YamamsgWebViewBrowser.postUrl("https://server.example/app/m.php", cov_paramsstring(postParams).getBytes());
            }
        });

        return true;
    }

    /**
     * post用のパラメーター文字列を作成する
     * @param _Params
     * @return
     */
    public static String cov_paramsstring(Map<String, String> _Params) {
        //post送信変数を作成する
        StringBuilder postBodyBuilder = new StringBuilder();
        // Same key=value&… joining as post, returned as a string for WebView.postUrl. A HashMap
        // has no fixed order, so {a=1, b=2} may give a=1&b=2 or b=2&a=1.
        Iterator<Entry<String, String>> iterator = _Params.entrySet().iterator();

        while (iterator.hasNext()) {
            Entry<String, String> param = iterator.next();
            postBodyBuilder.append(param.getKey()).append('=').append(param.getValue());
            if (iterator.hasNext()) {
                postBodyBuilder.append('&');
            }
        }

        return postBodyBuilder.toString();
    }

    /**
     * ゲストのユーザ情報をセーブ
     */
    public void Save_Guestdata() {
        // Writes five guest fields to the default preferences with one commit each. onPause calls
        // it, and onCreate reads the values back through Load_Guestdata.
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);

        pref.edit().putString("GuestLoginEmail", "" + objPubData.GuestLoginEmail()).commit();
        pref.edit().putString("GuestLoginPass", "" + objPubData.GuestLoginPass()).commit();
        pref.edit().putString("MembID", "" + objPubData.MembID()).commit();
        pref.edit().putString("Nkymd", "" + objPubData.Nkymd()).commit();
        pref.edit().putString("Nktim", "" + objPubData.Nktim()).commit();
    }

    /**
     * ゲストのユーザ情報をロード
     */
    public void Load_Guestdata() {
        // Missing keys load as empty strings.
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);

        objPubData.GuestLoginEmail(new StringBuffer(pref.getString("GuestLoginEmail", "")));
        objPubData.GuestLoginPass(new StringBuffer(pref.getString("GuestLoginPass", "")));
        objPubData.MembID(new StringBuffer(pref.getString("MembID", "")));
        objPubData.Nkymd(new StringBuffer(pref.getString("Nkymd", "")));
        objPubData.Nktim(new StringBuffer(pref.getString("Nktim", "")));
    }

    /**
     * 雪山交通情報取得
     */
    void Get_Yamagps() {
        // Runs ServerAction.dsp_gpsnow for the member ID in the background and only logs. It
        // replaces mRegisterTask, so onDestroy can cancel it.
        mRegisterTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {

                //サーバー作成
                ServerAction ServerDB = new ServerAction(GpsMap.this.context);

                //リモート登録データの取得
                ServerDB.dsp_gpsnow("" + objPubData.MembID());

                Log.i("YamaNavi", "Get_Yamagps");

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                mRegisterTask = null;
            }

        };

        mRegisterTask.execute(null, null, null);

    }

    /**
     * 雪山交通情報のボタンを押した時の挙動設定
     */
    void btn_greenmat_yamagps64_OnClick() {
        // yamamapmode 1 makes Dsp_Gps draw the server floats on any date. Dsp_Gps below runs at
        // once without waiting for the background fetch.
        yamamapmode = 1;

        //雪山交通情報のサーバーのデータ取得
        Get_Yamagps();

        //雪山交通情報の表示切替
        LinearLayout04yamagps.setVisibility(View.VISIBLE);
        LinearLayout04yamagpsoff.setVisibility(View.GONE);
        Dsp_Gps();
    }

	@Override
	public void onMapLoaded(){
		// Shows a long toast with a fixed message.
		Toast.makeText(GpsMap.this, "\u5730\u56f3\u306e\u63cf\u753b\u5b8c", Toast.LENGTH_LONG).show();
		return;
	}

	void btn_greenmat_yamasc64_OnClick(){
		// Back to mode 0: floats only on the three date values, the log annotations otherwise.
		yamamapmode = 0;	//切替
		LinearLayout04yamagps.setVisibility(View.GONE);
		LinearLayout04yamagpsoff.setVisibility(View.VISIBLE);

		Dsp_Gps();

		return;
	}

	void btn_greenmat_yamagps64off_OnClick(){

		// Same effect as yamagps64: server mode 1, a fetch, the server panel shown and an
		// immediate redraw.
		yamamapmode = 1;	//切替

		Get_Yamagps();

		//表示
		LinearLayout04yamagps.setVisibility(View.VISIBLE);
		//非表示
		LinearLayout04yamagpsoff.setVisibility(View.GONE);

		Dsp_Gps();

		return;
	}

	void btn_greenmat_yamasc64off_OnClick(){

		yamamapmode = 0;	//切替

		LinearLayout04yamagps.setVisibility(View.GONE);
		LinearLayout04yamagpsoff.setVisibility(View.VISIBLE);

		Dsp_Gps();
		return;
	}

    /**
     * Opens MainWebView for a result; SHOW_PUSH_FORM has no branch in onActivityResult.
     */
    void btn_blackten_OnClick(){	

		// 次画面の処理
		objPubData.NextViewflg(1);
	
       	//veiwアクティビティの起動
		startActivityForResult(new Intent(GpsMap.this,MainWebView.class),SHOW_PUSH_FORM);	//veiwアクティビティ終了後の復帰先へ
    	return;
	
	}

    //─────────────────────────────────────
	//現在地周辺の山情報をアノテーション
	//─────────────────────────────────────
    private void Dsp_AnnYamaGpsmode(){

    	// Draws float YamaCount at the position PubData holds for it rather than from the
    	// timetable. Only floats 1, 8 and 14 have position fields here, and the others return
    	// early. The bounds, distance readouts, offset marker and float image follow the same
    	// steps as in Dsp_AnnYama.
    	Log.d("GpsMap","Dsp_AnnYama() ST");
    	
    	if(objPubData.SelFileListNo().toString().equals("")){
	   		Log.d("GpsMap","Dsp_AnnYama() return");
	   		return ;
    	}

		SubDate.GetNowTimeSuuti(context);
		SubDate.GetNowDateSuuti(context);
		String sTempTime = SubDate.GetNowTimeSuuti2(context);
		String[] ret = new String(sTempTime).split(",");
		
		Integer.parseInt(ret[1].toString());
	    int houw = Integer.parseInt(ret[2].toString());

	    if (jyunkoudemo == 1){
			//デモ日付
			houw = demoymd;
	    }
	    
		String FileName = objPubData.CurGpsDir() + "/anolog.txt";
		
		// ファイルがあるかチェック後処理
		if (SubFile.isSDExists(getApplicationContext(), FileName)) {
			
			String sData = "";
			try {
				sData = SubFile.file2str(this, FileName); 
			} catch (Exception e) {
				e.printStackTrace();
			}
			// sData stays empty if file2str threw; the floats' positions come from the server, not
			// from this file.
			String[] asData = new String(sData).split("\n");
			int maxLineNo = asData.length-1;

			int nadd=200;
			if (maxLineNo > 200){
				nadd = maxLineNo / 200;
			}
			
			//自由・メモ・カメラのアノテーション
        	StringBuffer 	annlat = new StringBuffer("") ;
        	StringBuffer 	annlon = new StringBuffer("") ;
        	StringBuffer 	annprompt = new StringBuffer("") ;
        	StringBuffer 	annkanji = new StringBuffer("") ;
        	StringBuffer 	annanno = new StringBuffer("") ;
        	StringBuffer 	annimage = new StringBuffer("") ;
        	StringBuffer 	annfamily = new StringBuffer("") ;
        	StringBuffer 	Buffer_rotate = new StringBuffer("0") ;
        	
        	if(YamaCount==1){
        		annlat = new StringBuffer(""+objPubData._yama_lat1().toString().trim());
        		annlon = new StringBuffer(""+objPubData._yama_lon1().toString().trim());
        		annprompt = new StringBuffer(""+objPubData._yama_name1());
        		annkanji = new StringBuffer(""+objPubData._yama_name1());
        		annanno = new StringBuffer("0");
        		annimage = new StringBuffer(""+objPubData._yama_img1());
        	}
        	if(YamaCount==8){
        		annlat = new StringBuffer(""+objPubData._yama_lat8().toString().trim());
        		annlon = new StringBuffer(""+objPubData._yama_lon8().toString().trim());
        		annprompt = new StringBuffer(""+objPubData._yama_name8());
        		annkanji = new StringBuffer(""+objPubData._yama_name8());
        		annanno = new StringBuffer("0");
        		annimage = new StringBuffer(""+objPubData._yama_img8());
        	}
        	if(YamaCount==14){
        		annlat = new StringBuffer(""+objPubData._yama_lat14().toString().trim());
        		annlon = new StringBuffer(""+objPubData._yama_lon14().toString().trim());
        		annprompt = new StringBuffer(""+objPubData._yama_name14());
        		annkanji = new StringBuffer(""+objPubData._yama_name14());
        		annanno = new StringBuffer("0");
        		annimage = new StringBuffer(""+objPubData._yama_img14());
        	}
		
			// Floats without a position field, and positions that are still empty, end here.
			if(("" + annlat).equals("")){
    			return ;
			}
			
			//山までの距離
			double hubenikyori0 = 0;
   			double tyokkyori0 = 0;   //直線距離
   			
    		if(("" + annanno).equals("0")){
    			
    			// The distances need a current position; otherwise both readouts show 0.0.
    			if(!objPubData.Gps_CoordinateLatString().toString().equals("") || !objPubData.Gps_CoordinateLonString().toString().equals("")){ 
    			hubenikyori0 = GpsSubLib.Get_Hyubeni_Gps_Kyori(Double.valueOf("" + objPubData.Gps_CoordinateLatString()),
								    				Double.valueOf("" + objPubData.Gps_CoordinateLonString()),  //現在地
								    				Double.parseDouble(annlat.toString()),
    												Double.parseDouble(annlon.toString()));			//ポイント地点

    			tyokkyori0 = GpsSubLib.Get_Hyubeni_Gps_Kyori(Double.valueOf("" + objPubData.Gps_CoordinateLatString()),
								    				       Double.valueOf("" + objPubData.Gps_CoordinateLonString()),  //現在地
								    				       Double.parseDouble("" + lastdownX*(0.000001)),              //地図上の地点lat
								    				       Double.parseDouble("" + lastdownY*(0.000001)));             //地図上の地点lon

    			}    			
    		}
    		
    		//山のアノテーション
     		if(annanno.toString().equals("0"))
     		{
				objPubData.SelFileMinLat(annlat);
				objPubData.SelFileMinLon(annlon);
				objPubData.SelFileMaxLat(annlat);
				objPubData.SelFileMaxLon(annlon);
				
    			if(!objPubData.Gps_CoordinateLatString().toString().equals("") && !objPubData.Gps_CoordinateLonString().toString().equals("")){ 
				//min
				if (Float.parseFloat(objPubData.Gps_CoordinateLatString().toString()) < Float.parseFloat(objPubData.SelFileMinLat().toString())){
					objPubData.SelFileMinLat(objPubData.Gps_CoordinateLatString());
				}
				if (Float.parseFloat(objPubData.Gps_CoordinateLonString().toString()) < Float.parseFloat(objPubData.SelFileMinLon().toString())){
					objPubData.SelFileMinLon(objPubData.Gps_CoordinateLonString());
				}
				//max
				if (Float.parseFloat(objPubData.Gps_CoordinateLatString().toString()) > Float.parseFloat(objPubData.SelFileMaxLat().toString())){
					objPubData.SelFileMaxLat(objPubData.Gps_CoordinateLatString());
				}
				if (Float.parseFloat(objPubData.Gps_CoordinateLonString().toString()) > Float.parseFloat(objPubData.SelFileMaxLon().toString())){
					objPubData.SelFileMaxLon(objPubData.Gps_CoordinateLonString());
				}
    			}
    	
    			//山までの距離表示
    			YamaKyoriView.setText(String.format("%.1f", hubenikyori0 / 1000));
    			TachipKyoriView.setText(String.format("%.1f", tyokkyori0 / 1000));

    			//マーカーは山の位置から少しずらして置く
    			Add_MapAnnotaation( Double.valueOf("" + annlat) - 0.0001f,
    								Double.valueOf("" + annlon) - 0.00005f,
    					         	"" + annprompt,
    					              "",
									0,
									"usermk2.png",
									0,
									"",
									Double.valueOf("" + Buffer_rotate));

				// Buffer_rotate stays "0", which is neither empty nor above 180, so the last
				// branch below draws the right-facing image.
				Log.d("GpsMap", "YamaCount=y_" + String.format("%02d", YamaCount) + "_l.png");

				//回転角度で左右どちら向きの山画像を使うか決める
		    	if (Buffer_rotate.toString().equals("")){
		    		Add_YamaMapAnnotaation( 
		    				         Double.valueOf("" + annlat),
								     Double.valueOf("" + annlon),
								     "" + annprompt,
								     "",
									 0,
									 "y_" + String.format("%02d", YamaCount) + "_l_bigmap.png",
									 0,
									 "",
									 Double.valueOf("" + Buffer_rotate));
		    		 		    		
				}else if(Double.parseDouble(Buffer_rotate.toString())  > 180 ){
		    		Add_YamaMapAnnotaation(
		    				         Double.valueOf("" + annlat),
									 Double.valueOf("" + annlon),
									 "" + annprompt,
									 "",
									 0,
									 "y_" + String.format("%02d", YamaCount) + "_l_bigmap.png",
					                 0,
					                 "",
					                 Double.valueOf("" + Buffer_rotate));
				}else{
					
					Add_YamaMapAnnotaation(
							         Double.valueOf("" + annlat),
									 Double.valueOf("" + annlon),
									 "" + annprompt,
						             "",
									 0,
									 "y_" + String.format("%02d", YamaCount) + "_r_bigmap.png",
									 0,
									 "",
									 Double.valueOf("" + Buffer_rotate));
				}
    		} 

    		//メモのアノテーション
    		if(annanno.toString().equals("1"))
    		{
    			// The memo file contents are read into memofile, but only the marker is
    			// placed; a read failure is ignored.
    			StringBuffer 	memofile = new StringBuffer("") ;
    			try {
    				memofile = new StringBuffer(SubFile.file2str(getApplicationContext(),
    						  objPubData.CurGpsDir().toString() + "/" + annfamily));
    				} catch (Exception e) {
    				}
    					Add_MapAnnotaation( Double.valueOf("" + annlat),
    							             Double.valueOf("" + annlon),
    							             "" + annprompt,
    							             "",
    								         objPubData.GPSAPP_ANO_MEMO(),
    								         "usrmk_memo.png",
    								         0,
    								         "",
    								         Double.valueOf("" + Buffer_rotate));
    		}

    		//ボイスのアノテーション
    		if(annanno.toString().equals("2"))
    		{
    					Add_MapAnnotaation( Double.valueOf("" + annlat),
    							             Double.valueOf("" + annlon),
    							             "" + annprompt,
    							             "",
    								          objPubData.GPSAPP_ANO_VOICE(),
    								          "usrmk_voice.png",
    								          0,
    								          "",
    								          Double.valueOf("" + Buffer_rotate));
    		}
    	
    		//カメラのアノテーション
    		if(annanno.toString().equals("3"))
    		{
    					Add_MapAnnotaation( Double.valueOf("" + annlat),
    							             Double.valueOf("" + annlon),
    							             "" + annprompt,
    							             "",
    								          objPubData.GPSAPP_ANO_CAMERA(),
    								          "usrmk_camera.png",
    								          0,
    								          "",
    								          Double.valueOf("" + Buffer_rotate));
    		}
		}
		
		Log.d("GpsMap","Dsp_AnnYama() ED");		
    }

/**
* 位置探索開始
*/
public void doLoation() {

	  // Starts GPS updates with the configured limits. GpsIntervalsec in seconds becomes
	  // milliseconds (5 gives 5000), and GpsdistanceFilter is the minimum distance between
	  // updates. From API 23 the fine-location permission is checked first.
	  if(android.os.Build.VERSION.SDK_INT >=23) {
	   int permissionCheck = checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);

	   // Without the grant, the method asks for it and returns; onRequestPermissionsResult starts
	   // the updates once the user grants it.
	   if (permissionCheck != PackageManager.PERMISSION_GRANTED) {

	       ActivityCompat.requestPermissions(this,
	               new String[] { Manifest.permission.ACCESS_FINE_LOCATION },
	             RC_LOCATION_PERMISSIONS);

	       return;

	   } else {

		  //--.GPS.
			long minTime;
			float miniDistance;
			minTime = Long.parseLong("" + objPubData.GpsIntervalsec())*1000L;// milliseconds
	    	miniDistance = Float.parseFloat("" + objPubData.GpsdistanceFilter());// meter
			locationManager.requestLocationUpdates(
				LocationManager.GPS_PROVIDER,
				minTime,
		   		miniDistance,
		   		this);

	   }

	  } else {
		  //--.GPS.
			long minTime;
			float miniDistance;
			minTime = Long.parseLong("" + objPubData.GpsIntervalsec())*1000L;// milliseconds
	    	miniDistance = Float.parseFloat("" + objPubData.GpsdistanceFilter());// meter
			locationManager.requestLocationUpdates(
				LocationManager.GPS_PROVIDER,
				minTime,
		   		miniDistance,
		   		this);
	  }
	  
	}

/**
 * 位置探索開始
 */	
public void doLoation2() {

  // Same permission path as doLoation, but asks for every fix with no time or distance limit.
  if(android.os.Build.VERSION.SDK_INT >=23) {
   int permissionCheck = checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
   if (permissionCheck != PackageManager.PERMISSION_GRANTED) {

       ActivityCompat.requestPermissions(this,
	               new String[] { Manifest.permission.ACCESS_FINE_LOCATION },
             RC_LOCATION_PERMISSIONS);

       return;

   } else {

	  //--.GPS.
		int minTime,miniDistance;
		minTime = 0;// milliseconds
    	miniDistance = 0;// meter
		locationManager.requestLocationUpdates(
		LocationManager.GPS_PROVIDER,
		minTime,
   		miniDistance,
   		this);

   }

  } else {
	  //--.GPS.
		int minTime,miniDistance;
		minTime = 0;// milliseconds
    	miniDistance = 0;// meter
		locationManager.requestLocationUpdates(
			LocationManager.GPS_PROVIDER,
			minTime,
	   		miniDistance,
	   		this);
  }
  
}

/**
 * 位置探索開始
 */
public void doLoationLsat() {

  // Same permission check, then only reads the cached fix; no updates are requested here.
  if(android.os.Build.VERSION.SDK_INT >=23) {
   int permissionCheck = checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);

   if (permissionCheck != PackageManager.PERMISSION_GRANTED) {

       ActivityCompat.requestPermissions(this,
               new String[] { Manifest.permission.ACCESS_FINE_LOCATION },
             RC_LOCATION_PERMISSIONS);

       return;

   } else {
	   		// The fix cached before the screen opened; Get_GpsLocation does not record it.
	   		self_newLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
   }

  } else {
	  		self_newLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
  }
  
}

@Override
public void onRequestPermissionsResult(int requestCode, String permissions[],
      int[] grantResults) {
  // A denial leaves GPS off until a later doLoation call asks again.
  switch (requestCode) {

  // RC_LOCATION_PERMISSIONS matches the requestPermissions calls in the doLoation methods. Once granted,
  // location updates start here.
  case RC_LOCATION_PERMISSIONS:
      if (grantResults.length > 0
              && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          doLoation();
      } else {

      }

      break;

  default:

      break;

  }
}

	private void SelsarioApp_Btn(){
	}

	private void SRY_GPS_STOP_TIMER(){
	}

	private void Set_Gio(String filename, String listno){
	}

	private void Set_Ser(String filename, String listno){
	}

	/**
	 * Uses the orientation sensor at UI delay; the listener stays registered until onDestroy or
	 * finishActivity.
	 */
	private void registerSensors(){
		// 方位センサー（地図の回転モード2）
		sensorMgr = (SensorManager)getSystemService(Context.SENSOR_SERVICE);
		sensorMgr.registerListener(this, sensorMgr.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_UI);
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy){
	}

	@Override
	public void onProviderDisabled(String provider){
	}

	@Override
	public void onProviderEnabled(String provider){
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras){
	}

	/**
	 * 最新のGPS座標を記録する
	 * showCurrentLocation does nothing, so each refresh takes the newest GPS fix here. A fix
	 * within GpsdesiredAccuracy metres is the current position (PubData, readouts, marker) on
	 * every refresh. It is recorded once, only when it came after the screen opened and, after
	 * the first, lies at least GpsdistanceFilter metres from the last fix recorded. Sums, maxima
	 * and times go to the selected log's files and to the totals' ini files, as
	 * Add_MapAnnotaation keeps its counters.
	 */
	private void Get_GpsLocation(){
		Location loc = null;
		try {
			// The newest fix of the GPS provider. Any failure, or no fix yet, ends this refresh's
			// GPS step with nothing changed.
			loc = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		} catch (Exception e) {
		}
		if(loc == null){
			return;
		}
		// 新しい座標のみ記録する（画面を開く前の座標は doLoationLsat で self_newLocation にある）
		boolean newfix = (self_newLocation == null) || (loc.getTime() != self_newLocation.getTime());
		// Stored before any filtering, so a rejected fix is not counted again on the next refresh:
		// a poor fix seen twice adds only 1 to location_cnt_ng_seido.
		self_newLocation = loc;
		// 精度が設定より悪い座標は使わない
		if(loc.getAccuracy() > Float.parseFloat(""+objPubData.GpsdesiredAccuracy())){
			if(newfix){
				location_cnt_ng_seido++;
			}
			// Example: an accuracy of 25 against a setting of 20 ends here, and the
			// current-position fields keep the last usable fix.
			GpsMsgLableView.setText(getString(R.string.The_reception_status_is_bad));
			return;
		}
		speed = loc.getSpeed();
		String daytim = SubDate.date2string(new Date(loc.getTime()));

		// 現在地（記録しない座標でも更新する。メモ・音声・写真はこの位置を使う）
		objPubData.Gps_CoordinateLatString(new StringBuffer(""+loc.getLatitude()));
		objPubData.Gps_CoordinateLonString(new StringBuffer(""+loc.getLongitude()));
		objPubData.Gps_AltitudeString(new StringBuffer(""+loc.getAltitude()));
		objPubData.Gps_CourseString(new StringBuffer(""+loc.getBearing()));
		objPubData.Gps_SpeedString(new StringBuffer(""+speed));
		objPubData.Gps_HorizontalAccuracyString(new StringBuffer(""+loc.getAccuracy()));
		objPubData.Gps_VerticalAccuracyString(new StringBuffer(""+loc.getVerticalAccuracyMeters()));
		objPubData.Gps_YmdTim(new StringBuffer(SubDate.date2string_str(new Date(loc.getTime()))));
		PosisionView.setText("lat:" + objPubData.Gps_CoordinateLatString() + " lon: " + objPubData.Gps_CoordinateLonString());
		// Speed is converted to the chosen unit by GpsSubLib.Cov_Speed and shown to one decimal.
		SpeedView.setText("" + new BigDecimal(GpsSubLib.Cov_Speed(speed, "" + objPubData.GpsSpeedTani())).setScale(1, BigDecimal.ROUND_HALF_UP));
		Cov_SpeedTani("");
		AltitudeView.setText("" + new BigDecimal(loc.getAltitude()).setScale(1, BigDecimal.ROUND_HALF_UP));
		GpstimeView.setText(daytim);
		GpsMsgLableView.setText(getString(R.string.Reception_accuracy) + new BigDecimal(loc.getAccuracy()).setScale(1, BigDecimal.ROUND_HALF_UP) + " m " + getString(R.string.Range));

		double keika = 0;
		hyubeni_kyori = 0;
		// While nothing has been recorded, both stay 0, so the first usable new fix is recorded
		// with zero distance and time.
		if(self_oldLocation != null){
			hyubeni_kyori = GpsSubLib.Get_Hyubeni_Gps_Kyori(self_oldLocation.getLatitude(), self_oldLocation.getLongitude(), loc.getLatitude(), loc.getLongitude());
			keika = (loc.getTime() - self_oldLocation.getTime()) / 1000.0;
		}
		// 記録済みの座標や、移動距離が設定より短い座標は記録せず、現在地の印だけを置く
		if(!newfix || ((self_oldLocation != null) && (hyubeni_kyori < Float.parseFloat(""+objPubData.GpsdistanceFilter())))){
			// Example: a filter of 10 and a move of 6 since the last recorded fix place only a
			// marker, without logging (addflg 0), and add one to the distance rejects.
			if(newfix){
				location_cnt_ng++;
			}
			Add_MapAnnotaation(loc.getLatitude(), loc.getLongitude(), "", "", 0, "usermk2.png", 0, "", loc.getBearing());
			return;
		}
		// From here the fix is recorded, and it becomes the base for the next distance and time
		// step.
		self_oldLocation = loc;
		location_cnt++;
		spot_kyorisum = spot_kyorisum + hyubeni_kyori;

		// 累計（選択ファイルと合計）
		selfileaddkyori = Cov_GpsData(""+objPubData.SelFileSumkyori(), 0) + hyubeni_kyori;
		// Each sum is the stored text parsed by Cov_GpsData, with empty counting as 0, plus this
		// step: a stored 1500 and a step of 12.5 give 1512.5. The selected log and the total are
		// kept apart.
		addkyori = Cov_GpsData(""+objPubData.Sumkyori(), 0) + hyubeni_kyori;
		selfileaddspeed = Cov_GpsData(""+objPubData.SelFileSumspeed(), 0) + speed;
		addspeed = Cov_GpsData(""+objPubData.Sumspeed(), 0) + speed;
		selfileaddkoudo = Cov_GpsData(""+objPubData.SelFileSumkoudo(), 0) + loc.getAltitude();
		addkoudo = Cov_GpsData(""+objPubData.Sumkoudo(), 0) + loc.getAltitude();
		// Start times are set only by the first recorded fix, while end times follow every
		// recorded fix.
		if((""+objPubData.SelFileSdaytim()).equals("")){
			objPubData.SelFileSdaytim(new StringBuffer(daytim));
		}
		if((""+objPubData.Sdaytim()).equals("")){
			objPubData.Sdaytim(new StringBuffer(daytim));
		}
		objPubData.SelFileEdaytim(new StringBuffer(daytim));
		objPubData.Edaytim(new StringBuffer(daytim));
		objPubData.SelFileSumkyori(new StringBuffer(""+selfileaddkyori));
		objPubData.Sumkyori(new StringBuffer(""+addkyori));
		// Elapsed time is the gap in seconds between this fix and the previous recorded one, taken
		// from the fixes' own timestamps.
		objPubData.SelFileSumdaytim(new StringBuffer(""+(Cov_GpsData(""+objPubData.SelFileSumdaytim(), 0) + keika)));
		objPubData.Sumdaytim(new StringBuffer(""+(Cov_GpsData(""+objPubData.Sumdaytim(), 0) + keika)));
		objPubData.SelFileSumspeed(new StringBuffer(""+selfileaddspeed));
		objPubData.Sumspeed(new StringBuffer(""+addspeed));
		objPubData.SelFileSumkoudo(new StringBuffer(""+selfileaddkoudo));
		objPubData.Sumkoudo(new StringBuffer(""+addkoudo));
		// Fix counts are whole numbers, so 41 becomes 42. Get_TargetList_SetCelltext divides the
		// speed sum by this count to get the average.
		objPubData.SelFileSumsokuteiall(new StringBuffer(""+((int)Cov_GpsData(""+objPubData.SelFileSumsokuteiall(), 0) + 1)));
		objPubData.Sumsokuteiall(new StringBuffer(""+((int)Cov_GpsData(""+objPubData.Sumsokuteiall(), 0) + 1)));
		objPubData.SelFileMaxspeed(new StringBuffer(""+Math.max(speed, Cov_GpsData(""+objPubData.SelFileMaxspeed(), 0))));
		objPubData.Maxspeed(new StringBuffer(""+Math.max(speed, Cov_GpsData(""+objPubData.Maxspeed(), 0))));
		objPubData.SelFileMaxkoudo(new StringBuffer(""+Math.max(loc.getAltitude(), Cov_GpsData(""+objPubData.SelFileMaxkoudo(), 0))));
		objPubData.Maxkoudo(new StringBuffer(""+Math.max(loc.getAltitude(), Cov_GpsData(""+objPubData.Maxkoudo(), 0))));
		// 選択ファイルの範囲はファイルから広げる（SelFileMinLat などは地図の描画でも書き換わるため）
		objPubData.SelFileMinLat(new StringBuffer(""+Math.min(loc.getLatitude(), Cov_GpsData(Get_GpsLogData("MinLat"), loc.getLatitude()))));
		objPubData.SelFileMinLon(new StringBuffer(""+Math.min(loc.getLongitude(), Cov_GpsData(Get_GpsLogData("MinLon"), loc.getLongitude()))));
		objPubData.SelFileMaxLat(new StringBuffer(""+Math.max(loc.getLatitude(), Cov_GpsData(Get_GpsLogData("MaxLat"), loc.getLatitude()))));
		objPubData.SelFileMaxLon(new StringBuffer(""+Math.max(loc.getLongitude(), Cov_GpsData(Get_GpsLogData("MaxLon"), loc.getLongitude()))));
		// The selected log's box widens from its own files and defaults to the fix itself, so an
		// empty log starts as a point. The totals widen the same way from their PubData values.
		objPubData.MinLat(new StringBuffer(""+Math.min(loc.getLatitude(), Cov_GpsData(""+objPubData.MinLat(), loc.getLatitude()))));
		objPubData.MinLon(new StringBuffer(""+Math.min(loc.getLongitude(), Cov_GpsData(""+objPubData.MinLon(), loc.getLongitude()))));
		objPubData.MaxLat(new StringBuffer(""+Math.max(loc.getLatitude(), Cov_GpsData(""+objPubData.MaxLat(), loc.getLatitude()))));
		objPubData.MaxLon(new StringBuffer(""+Math.max(loc.getLongitude(), Cov_GpsData(""+objPubData.MaxLon(), loc.getLongitude()))));

		// Every value is written twice: the selected log's value to <name>.txt in CurGpsDir and
		// the total to ini_<name>.ini.
		Wrt_GpsLogData("Sdaytim", objPubData.SelFileSdaytim(), objPubData.Sdaytim());
		Wrt_GpsLogData("Edaytim", objPubData.SelFileEdaytim(), objPubData.Edaytim());
		Wrt_GpsLogData("Sumkyori", objPubData.SelFileSumkyori(), objPubData.Sumkyori());
		Wrt_GpsLogData("Sumdaytim", objPubData.SelFileSumdaytim(), objPubData.Sumdaytim());
		Wrt_GpsLogData("Sumspeed", objPubData.SelFileSumspeed(), objPubData.Sumspeed());
		Wrt_GpsLogData("Sumkoudo", objPubData.SelFileSumkoudo(), objPubData.Sumkoudo());
		Wrt_GpsLogData("Sumsokuteiall", objPubData.SelFileSumsokuteiall(), objPubData.Sumsokuteiall());
		Wrt_GpsLogData("Maxspeed", objPubData.SelFileMaxspeed(), objPubData.Maxspeed());
		Wrt_GpsLogData("Maxkoudo", objPubData.SelFileMaxkoudo(), objPubData.Maxkoudo());
		Wrt_GpsLogData("MinLat", objPubData.SelFileMinLat(), objPubData.MinLat());
		Wrt_GpsLogData("MinLon", objPubData.SelFileMinLon(), objPubData.MinLon());
		Wrt_GpsLogData("MaxLat", objPubData.SelFileMaxLat(), objPubData.MaxLat());
		Wrt_GpsLogData("MaxLon", objPubData.SelFileMaxLon(), objPubData.MaxLon());

		// GPSデータ記録（メモの行と同じ10項目）
		getgpsdata = new StringBuffer(
				objPubData.Gps_CoordinateLatString() + ","
						+ objPubData.Gps_CoordinateLonString() + ","
						+ objPubData.Gps_AltitudeString() + ","
						+ objPubData.Gps_CourseString() + ","
						+ objPubData.Gps_SpeedString() + ","
						+ "gps" + ","
						+ "" + ","
						+ objPubData.Gps_YmdTim() + ","
						+ objPubData.Gps_HorizontalAccuracyString() + ","
						+ objPubData.Gps_VerticalAccuracyString() + "\n"
		);
		// 開始・終了地点（FileDtl が読む10項目：緯度,経度,高度,方位,速度,衛星数,時刻,方位,水平精度,垂直精度）
		StringBuffer pointdata = new StringBuffer(
				objPubData.Gps_CoordinateLatString() + ","
						+ objPubData.Gps_CoordinateLonString() + ","
						+ objPubData.Gps_AltitudeString() + ","
						+ objPubData.Gps_CourseString() + ","
						+ objPubData.Gps_SpeedString() + ","
						+ (loc.getExtras() == null ? 0 : loc.getExtras().getInt("satellites")) + ","
						+ objPubData.Gps_YmdTim() + ","
						+ objPubData.Gps_CourseString() + ","
						+ objPubData.Gps_HorizontalAccuracyString() + ","
						+ objPubData.Gps_VerticalAccuracyString() + "\n"
		);
		try {
			SubFile.data2file_append(GpsMap.this, getgpsdata.toString(), objPubData.CurGpsDir().toString() + "/gpslog.txt");
			// startgpslog.txt is written once per log and kept, while endgpslog.txt is overwritten
			// by each recorded fix and so holds the latest one.
			if (!SubFile.isSDExists(getApplicationContext(), objPubData.CurGpsDir().toString() + "/startgpslog.txt")) {
				SubFile.data2file_new(GpsMap.this, pointdata.toString(), objPubData.CurGpsDir().toString() + "/startgpslog.txt");
			}
			SubFile.data2file_new(GpsMap.this, pointdata.toString(), objPubData.CurGpsDir().toString() + "/endgpslog.txt");
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 地図にアノテーションを追加（軌跡）
		Add_MapAnnotaation(loc.getLatitude(), loc.getLongitude(), "", "", 0, "usermk2.png", 1, "", loc.getBearing());

		// オフライン地図：現在地を囲む地図を選ぶ（角が空や数値でない地図は選ばない）
		Offlineindex = -1;
		// Inside test: the product of the differences to both corners is ≤ 0 only between them, in
		// either order, so lat 35.05 with corners 35.1 and 35.0 gives −0.05 × 0.05 < 0. A NaN
		// corner makes the product NaN and the test false. When maps overlap, the last match wins.
		for(int i = 0; i < Offlineindexcount; i++){
			if(((loc.getLatitude() - Cov_GpsData(""+OffLLatList[i], Double.NaN)) * (loc.getLatitude() - Cov_GpsData(""+OffRLatList[i], Double.NaN)) <= 0)
					&& ((loc.getLongitude() - Cov_GpsData(""+OffLLonList[i], Double.NaN)) * (loc.getLongitude() - Cov_GpsData(""+OffRLonList[i], Double.NaN)) <= 0)){
				Offlineindex = i;
			}
		}
		// Only a change of map reloads the image or hides the panel; otherwise the fix is painted
		// onto the current composite.
		if(Offlineindex != OffLineMapListIndex){
			// 地図が替われば表示し直す（どの地図にも入らなければ隠す）
			OffLineMapListIndex = Offlineindex;
			FrameLayoutOffmap.setVisibility(OffLineMapListIndex >= 0 ? View.VISIBLE : View.GONE);
			if(OffLineMapListIndex >= 0){
				Dsp_OffLineMap(OffLineMapListIndex);
			}
		}else if(OffLineMapListIndex >= 0){
			// 同じ地図なら現在地を重ねる
			Add_OffMapAnnotaation(loc.getLatitude(), loc.getLongitude(), "", "", 0, "usermk2.png", 1, "", loc.getBearing());
		}
	}

	// 数値に変換する（空や数値でない場合は def）
	private double Cov_GpsData(String data, double def){
		// Parses after trimming, so " 12.5 " gives 12.5. Empty or non-numeric text, including the
		// text null, returns def.
		try {
			return Double.parseDouble(data.trim());
		} catch (Exception e) {
			return def;
		}
	}

	// 選択ファイルの値を読む（CurGpsDir/<nam>.txt、無い場合は ""）
	private String Get_GpsLogData(String nam){
		// Returns the whole file text, which Cov_GpsData trims before parsing.
		try {
			return SubFile.file2str(this, objPubData.CurGpsDir().toString() + "/" + nam + ".txt");
		} catch (Exception e) {
			return "";
		}
	}

	// 選択ファイルの値（CurGpsDir/<nam>.txt）と合計の値（ini_<nam>.ini）を保存する
	private void Wrt_GpsLogData(String nam, StringBuffer selfile, StringBuffer total){
		// A failed file write is printed, and the ini write still happens.
		try {
			SubFile.data2file_new(GpsMap.this, "" + selfile, objPubData.CurGpsDir().toString() + "/" + nam + ".txt");
		} catch (Exception e) {
			e.printStackTrace();
		}
		objPubData.setInidata_AppSubIni(GpsMap.this, "ini_" + nam + ".ini", "" + total);
	}

	/**
	 * Takes the newest GPS fix (Get_GpsLocation), then redraws the map: readouts, the floats (or
	 * the log's annotations), the facility icons and the target panel. Each timer is re-armed
	 * only when it will really be scheduled, because
	 * Dsp_Gps_Timer and Dsp_GpsYama_Timer return without scheduling while the screen is paused,
	 * and a flag left at 1 would then block every later refresh.
	 */
	private void Dsp_Gps()
	{
		Log.d("GpsMap", "Dsp_Gps objPubData.Ini_GpsMapview_Flg="+objPubData.Ini_GpsMapview_Flg());

		// Clears all markers first, so each refresh redraws every layer from its source.
		Del_Ann();
		// Reads the fix before Dsp_Map, so the readouts and the speed-based zoom use it.
		Get_GpsLocation();
		Dsp_Map();

		// 現在位置へ（「現在位置へ」の後に一回のみ）
		if((nowpositiob_scroll == 1) && objPubData.chk_number(""+objPubData.Gps_CoordinateLatString())){
			// Recentres once after the current-position button, and only once a numeric latitude
			// is known; until then the flag stays 1 and later refreshes try again.
			nowpositiob_scroll = 0;
			setPosition(Double.parseDouble(""+objPubData.Gps_CoordinateLatString()), Double.parseDouble(""+objPubData.Gps_CoordinateLonString()), Integer.parseInt(""+objPubData.GpsmapZoomLevel()));
		}

		// Same date as Dsp_AnnYama uses to pick the festival day.
		int iCheckDate = SubDate.GetNowDateSuuti(context);
		if (jyunkoudemo == 1) {
			iCheckDate = demoymd;
		}

		// The float loop runs in server mode or on the three date values; on any other day the
		// log's annotations are drawn instead.
		if((yamamapmode == 1)||(iCheckDate==1102)||(iCheckDate==1103)||(iCheckDate==1104))
		{
			//14番から1番まで順に表示する
			YamaCount = 15;
			while(true)
			{
				// Counting down from 15 draws floats 14 to 1 in that order. After float 1 the
				// float timer is armed and the loop ends.
				YamaCount--;
				if(YamaCount < 1)
				{
					//二回目以降処理無し（二重化防止）
					if((Dsp_GpsYama_Timer_flg==0)&&(timerrunflg==1)&&(objPubData.Ini_GpsMapview_Flg()==1))
					{
						Dsp_GpsYama_Timer_flg = 1;
						Dsp_GpsYama_Timer();
					}
					break;
				}
				if(yamamapmode == 1){
					Dsp_AnnYamaGpsmode();
				}else{
					Dsp_AnnYama();
				}
			}
		}else{
			// Dsp_Ann clears the map again before drawing the log, which is why the facility icons
			// and the target are added after this branch.
			Dsp_Ann();
			if((Dsp_Gps_Timer_flg==0)&&(timerrunflg==1)&&(objPubData.Ini_GpsMapview_Flg()==1))
			{
				Dsp_Gps_Timer_flg = 1;
				Dsp_Gps_Timer();
			}
		}

		// Added last, after any clearing in Dsp_Ann, so they stay on the map until the next
		// refresh clears it.
		Dsp_AnnIconsLoop();
		Dsp_Targetdtl();
	}

}
