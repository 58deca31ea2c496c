/*
 * Runs a map screen that replays one of three days of the float procession minute by minute. It
 * draws one marker per float, numbered 14 down to 1, from the selected annotation file and frames
 * the camera around them. Button handlers set the day, the minute index and a play state, then
 * call Dsp_Gps. Dsp_Gps advances the minute, redraws every float through Dsp_AnnYama and
 * Add_YamaMapAnnotaation, and re-arms itself with a 3-second timer while playing or a 60-second
 * timer otherwise. Both timers post back to the UI thread, stop re-arming while the screen is
 * paused, and are restarted from onResume through their guard flags. Shared state lives in the
 * PubData singleton: the pause flag the timers check, the annotation directory, the current GPS
 * position and the selection bounds.
 */
package com.selsario.www.YamaNavi;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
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
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.Timer;
import java.util.TimerTask;

/**
 * The activity is itself the location listener registered in doLoation and removed in onPause, and
 * the sensor listener removed in finishActivity.
 */
public class Runningmap extends FragmentActivity implements SensorEventListener,  LocationListener, GoogleMap.OnMapLoadedCallback{

	Context context = null;
	Display display;
	DisplayMetrics displayMetrics;
	WindowManager windowManager;
	
    /**
     * The singleton is shared across the process, so flags written here, such as
     * Ini_GpsMapview_Flg and NextViewflg, are also seen by the timers below and by other screens.
     */
    PubData objPubData = PubData.getInstance();
    
    //マップ 
    private GoogleMap mapView;
    private Activity myMapActivity;

    private SensorManager sensorMgr;
    private LocationManager locationManager;
    /**
     * Holds the values array of the latest sensor event by reference, not a copy of its numbers.
     */
    public float[] orientationValues;
    private Location self_newLocation;
    private Location self_oldLocation;

    static final int REQUEST_CODE = 1;
    private static final int SHOW_SUB_FORM = 0;		//サブフォーム
	private static final int SHOW_WRITING_FORM = 1;		//ライティングフォーム
	private static final int SHOW_VOICE_FORM = 2;		//録音フォーム
	private static final int SHOW_CAMERA_FORM = 3;		//カメラフォーム
	private static final int SHOW_SERCH_FORM = 4;		//検索フォーム
	private static final int SHOW_DATALIST_FORM = 5;		//データリストフォーム
	private static final int SHOW_INI_FORM = 6;			//設定フォーム
	private static final int SHOW_GRAPH_FORM = 11;			//グラフフォーム

	private static final int SHOW_INFO_FORM = 13;			//Myアプリ情報フォーム

    double const_M_PI = 3.14159265359;
	
	public float[] mValues = new float[1];
	
	//サウンド
	private SoundPlay soundplay = null;
	
	//ダイアログ
	ProgressDialog objDialog = null;
	
	//タイマー系
		//GPS位置情報用
		private int Dsp_Gps_Timer_flg = 0;
		/**
		 * Guard for the 3-second demo timer: 0 means none pending, 1 means armed, and 2 means it
		 * refused to arm while paused and waits for onResume. Dsp_Gps_Timer_flg follows the same
		 * rule for the 60-second timer.
		 */
		private int Dsp_GpsYama_Timer_flg = 0;
		/**
		 * Set to 1 after the first onResume requests location updates, so later resumes of this
		 * instance skip that request.
		 */
		private int Dsp_Gps_Start_flg = 0;
	
		//航行用
		private int location_cnt = 0;
		private int location_cnt_ng_seido = 0;
		private int location_cnt_ng_zenkai = 0;
		private double hyubeni_kyori = 0;
		private double spot_kyorisum = 0;	//スポット間距離
		private int kyosei_gpsget_flg = 0;
		private int location_cnt_ng = 0;
		private int location_cnt_ng_cose = 0;
		private StringBuffer getgpsdata = new StringBuffer("");
		private double speed = 0;				//速度
		private double addkyori = 0;
		private double selfileaddkyori = 0;
		private double selfileaddkoudo = 0;
		private double addkoudo = 0;
		private double addspeed = 0;				//追加速度
		private double selfileaddspeed = 0;			//選択ファイル追加速度
		private StringBuffer Gps_Totalkoudo = new StringBuffer("0");

	//コントロールズ
		//測定距離
		private TextView SokuteiKyoriView;
		//測定時間
		private TextView SokuteiTimeView;
		//立岬距離
		private TextView TachipKyoriView;
		//山までの距離
		private TextView YamaKyoriView;
		
		//マップ画像
		private MatrixImageView Img_Offmap;
		
		//Frame00
		private FrameLayout FrameLayout06_bell;
		private FrameLayout FrameLayout06_bellkin;
		private FrameLayout FrameLayoutOffmap;

		private FrameLayout FrameLayoutTop;

		
		int g_BellBtn;
		int g_BellkinBtn;
		
		private ImageView Houi40imgview;

		private int lastdownFlag;
		private int lastdownX;
		private int lastdownY;
			
		//日付関連
		private StringBuffer loSdaytim = new StringBuffer("");

		private int restart_anncount = 0;
		private Handler handler = new Handler();
		/**
		 * Both handlers are created with the activity on the main thread, so Runnables posted to
		 * Restart_handler from Timer threads run there and may update views.
		 */
		private Handler Restart_handler = new Handler();

		private StringBuffer SelectAdr = new StringBuffer("");		//住所
		private int map_tachi = 0;

		//アノテーションサウンド
		int SoundSw = 1;
		
		//連続デモ
		private int jyunkoudemo = 0;
		/**
		 * Read by Add_MapAnnotaation when it picks the default marker: 0 selects usermk2s and any
		 * other value selects usermk2.
		 */
		private int jyunkouyajirusi = 0;
		private int demoymd = 0;
		private int demotimh = 0;
		private int demotimm = 0;
		private int demospd = 1;
		/**
		 * Index into the selected day's Yamatime array. Dsp_Gps adds one before drawing, and the
		 * seek bar listener writes the bar position back into it on every change.
		 */
		private int demotimeintindex = 0;
		private TextView YamademotimeView;
		private TextView YamademodtlView;
		private SeekBar SeekBar00;
		/**
		 * 1 is playing, 2 paused and 3 stopped. The initial 0 is neither paused nor stopped, so
		 * Dsp_Gps takes its drawing path.
		 */
		private int demotimeplayflg = 0;
		private TextView YamademoTitleView;
		
		//デモ時刻テーブル
		private int[] Yamatime1102;
		/**
		 * Each array holds one hhmm integer per demo minute, filled by Init_YamaTime. The seek
		 * bar's maximum is set to the chosen array's last index.
		 */
		private int[] Yamatime1103;
		private int[] Yamatime1104;

		//オフラインマップ
		private StringBuffer[] OffList = null;
		private StringBuffer[] OffFileNoList = null;
		private StringBuffer[] OffLLatList = null;
		private StringBuffer[] OffLLonList = null;
		private StringBuffer[] OffRLatList = null;
		private StringBuffer[] OffRLonList = null;
		
		private int Offlineindex = -1;
		private int Offlineindexcount = 0;
		/**
		 * Must be a valid index into the Off*List corner arrays before Add_OffMapAnnotaation runs;
		 * Dsp_OffLineMap skips that call while it is negative.
		 */
		private int OffLineMapListIndex = -1;
		/**
		 * Bitmap currently shown in Img_Offmap. Dsp_OffLineMap recycles it before decoding a new
		 * one, and Add_OffMapAnnotaation replaces it with a composited copy.
		 */
		private Bitmap imgoffmap = null;
		
		/**
		 * Rotation in degrees read from map_roll.txt. Only 90, 180 and 270 are kept; anything else
		 * becomes 0.
		 */
		private int map_roll = 0;
		
		/**
		 * Number of the float being drawn, 14 down to 1. Dsp_Gps sets it in its loop, and
		 * Dsp_AnnYama and Add_YamaMapAnnotaation read it instead of taking it as a parameter.
		 */
		private int YamaCount = 0;
		private Double YamaRoll = 0.0;
		private Double YamaRollStep = 1.0;

		/**
		 * Bounding box of the float markers drawn in the current tick, kept as decimal strings.
		 * Dsp_Gps empties it, Dsp_AnnYama widens it and oneMapView fits the camera to it.
		 */
		private StringBuffer MinLatStringRunningmap = new StringBuffer("");
		private StringBuffer MaxLatStringRunningmap = new StringBuffer("");
		private StringBuffer MinLonStringRunningmap = new StringBuffer("");
		private StringBuffer MaxLonStringRunningmap = new StringBuffer("");

		/**
		 * 1 between onResume and onPause. Both timers refuse to arm while it is 0, even when the
		 * shared PubData flag has been set to 1 by another screen.
		 */
		private int timerrunflg = 0;
		

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		
		// The display is read once here; Dsp_OffLineMap later divides the map image size by its
		// width and height to choose a decode sample size.
		windowManager = 
			    getWindowManager();
			display = windowManager.getDefaultDisplay();
			displayMetrics = new DisplayMetrics();
			display.getMetrics(displayMetrics);
		
		//サウンドインスタンス
		soundplay = new SoundPlay(getApplication());
		// Sound starts enabled; onResume checks this value to decide whether to restart background
		// playback.
		SoundSw = 1;
		
		//センサ処理
		this.registerSensors();

		
        /** レイアウトを指定します。 */
        setContentView(R.layout.runningmap);

        // The map comes from the MapFragment in the layout, so setContentView must run first.
        // Every marker helper draws on this one GoogleMap instance.
        mapView = (((MapFragment) getFragmentManager().findFragmentById(R.id.map)).getMap());
        mapView.getUiSettings().setZoomControlsEnabled(true);		//  拡大・縮小
        mapView.setMapType(com.google.android.gms.maps.GoogleMap.MAP_TYPE_NORMAL);		//  通常地図
        mapView.getUiSettings().setCompassEnabled(true);		//  コンパス
        // Turns on the map library's own my-location layer, separate from the LocationManager
        // updates this activity requests below.
        mapView.setMyLocationEnabled(true);
        
        
        /** LocationManagerを取得します。 */
        locationManager = (LocationManager)getSystemService(LOCATION_SERVICE);
    	// Registers for GPS updates using the interval and distance filter stored in PubData. On
    	// API 23 and later without the permission, it asks for the permission instead.
    	doLoation();
        
		//山デモ
		YamademoTitleView = (TextView)findViewById(R.id.YamademoTitleView);
		YamademotimeView = (TextView)findViewById(R.id.YamademotimeView);
		YamademodtlView = (TextView)findViewById(R.id.YamademodtlView);
		//初期設定 
		YamademoTitleView.setText(""+new String("表示するデモを選択するとデモが開始されます"));
		YamademotimeView.setText(""+new String(""));
		YamademodtlView.setText(""+new String(""));
		
		//デモの再生位置
		SeekBar00 = (SeekBar)findViewById(R.id.SeekBar00);
		// Every progress change copies the bar position into demotimeintindex, including the
		// setProgress calls made by the demo buttons and Dsp_Gps. Because Dsp_Gps adds one before
		// drawing, dragging the thumb to 40 makes the next tick show entry 41.
		SeekBar00.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
	            @Override
	            public void onProgressChanged(SeekBar seekBar, int progress,  boolean fromUser) {
	            		demotimeintindex = SeekBar00.getProgress();
	            }
	            
	            @Override
	            public void onStartTrackingTouch(SeekBar seekBar) {
	            }
	            
	            @Override
	            public void onStopTrackingTouch(SeekBar seekBar) {
	            }
	        }
		);
		

	        //デモ時刻
	        Init_YamaTime();
		
	        ((ImageButton)findViewById(R.id.btn_yamademo1102))
    			.setOnClickListener(new View.OnClickListener() {
    				@Override
    				public void onClick(View v) {
    					Btn_Yamademo1102_OnClick();
    				}
    		});      
	        
	        ((ImageButton)findViewById(R.id.btn_yamademo1103))
    			.setOnClickListener(new View.OnClickListener() {
    				@Override
    				public void onClick(View v) {
    					Btn_Yamademo1103_OnClick();
    				}
    		});      
	        
	        ((ImageButton)findViewById(R.id.btn_yamademo1104))
    			.setOnClickListener(new View.OnClickListener() {
    				@Override
    				public void onClick(View v) {
    					Btn_Yamademo1104_OnClick();
    				}
    		});      
	        ((ImageButton)findViewById(R.id.btn_play))
    			.setOnClickListener(new View.OnClickListener() {
    				@Override
    				public void onClick(View v) {
    					Btn_Play_OnClick();
    				}
    		});      
	        
	        ((ImageButton)findViewById(R.id.btn_pouse))
    			.setOnClickListener(new View.OnClickListener() {
    				@Override
    				public void onClick(View v) {
    					Btn_Pouse_OnClick();
    				}
    		});      
	        
	        ((ImageButton)findViewById(R.id.btn_stop))
    			.setOnClickListener(new View.OnClickListener() {
    				@Override
    				public void onClick(View v) {
    					Btn_Stop_OnClick();
    				}
    		});      

	        //音のオンオフ（ベル）
	        FrameLayout06_bell = (FrameLayout)findViewById(R.id.FrameLayout06_bell);
	        FrameLayout06_bellkin = (FrameLayout)findViewById(R.id.FrameLayout06_bellkin);
	        ((ImageButton)findViewById(R.id.btn_bell))
    			.setOnClickListener(new View.OnClickListener() {
    				@Override
    				public void onClick(View v) {
    					// Both bell buttons share one toggle; the frame that is visible shows the
    					// current sound state.
    					Set_PushKey_SoundSW();
    				}
    		});
	        ((ImageButton)findViewById(R.id.btn_bellkin))
    			.setOnClickListener(new View.OnClickListener() {
    				@Override
    				public void onClick(View v) {
    					Set_PushKey_SoundSW();
    				}
    		});


	        // Fixed starting view at zoom 15, kept until the first demo tick lets oneMapView move
	        // the camera.
	        LatLng now=new LatLng(33.448800,129.969216);
	        if (mapView != null) {
	      	mapView.moveCamera(CameraUpdateFactory.newLatLngZoom(now, 15));
	        }

        
    }
    

    /**
     * Starts the 1102 demo from its first minute. It sets the day, index 0 and the playing state,
     * and the seek bar spans 0 to 269 for the 270 entries.
     */
    private void Btn_Yamademo1102_OnClick() {
    	    jyunkoudemo = 1;		//連続デモ
    	    demoymd = 1102;
    	    demotimh = 19;
    	    demotimm = 25;
    	    demotimeintindex = 0;
    	    demotimeplayflg = 1;		//再生状態
            SeekBar00.setProgress(0);
            SeekBar00.setMax(Yamatime1102.length-1);
    	    
    	    // Dsp_Gps increments before drawing, so the first tick shows index 1, which is 19:26.
    	    Dsp_Gps();
	}
    
    /**
     * The 1103 demo has 540 entries, so the bar spans 0 to 539 and the first tick shows 9:26.
     */
    private void Btn_Yamademo1103_OnClick() {
		    jyunkoudemo = 1;		//連続デモ
		    demoymd = 1103;
		    demotimh = 9;
		    demotimm = 25;
            demotimeintindex = 0;
		    demotimeplayflg = 1;		//再生状態

            SeekBar00.setProgress(0);
            SeekBar00.setMax(Yamatime1103.length-1);

		    Dsp_Gps();
	}

	/**
	 * The 1104 demo has 480 entries, so the bar spans 0 to 479 and the first tick shows 9:56.
	 */
	private void Btn_Yamademo1104_OnClick() {
			jyunkoudemo = 1;		//連続デモ
			demoymd = 1104;
			demotimh = 9;
			demotimm = 55;
            demotimeintindex = 0;
            demotimeplayflg = 1;		//再生状態

            SeekBar00.setProgress(0);
            SeekBar00.setMax(Yamatime1104.length-1);

            Dsp_Gps();
	}

	/**
	 * Resumes at the current index; Dsp_Gps re-arms the 3-second chain when none is pending.
	 */
	private void Btn_Play_OnClick() {
			demotimeplayflg = 1;		//再生状態
			Dsp_Gps();
	}

	/**
	 * Pausing leaves markers and labels as they are. Dsp_Gps only arms the 60-second timer, and a
	 * 3-second tick still pending finds the paused state when it fires and does not re-arm.
	 */
	private void Btn_Pouse_OnClick() {
				demotimeplayflg = 2;		//一時停止状態
			Dsp_Gps();
	}

	/**
	 * Stop keeps demoymd, so pressing Play afterwards restarts the same day from index 1. Dsp_Gps
	 * clears the labels and markers on this call.
	 */
	private void Btn_Stop_OnClick() {
			jyunkoudemo = 0;		//連続デモ
			demotimeintindex = 0;
			demotimeplayflg = 3;		//停止
			Dsp_Gps();
	}

    //Activityがresumeされた時に呼ばれるメソッドです。
	@Override
    protected void onResume() {
            super.onResume();

            // The flag must be 1 before the timer restarts below, because both timer methods check
            // it before arming.
            objPubData.Ini_GpsMapview_Flg(1);

            timerrunflg = 1;

            //停止中に断ったタイマーを再開する
            if(Dsp_GpsYama_Timer_flg==2)
            {
            	// A guard of 2 marks a timer that refused to arm during the pause. The guard is
            	// set to 1 because the call below arms it.
            	Dsp_GpsYama_Timer_flg = 1;
            	Dsp_GpsYama_Timer();
            }
            if(Dsp_Gps_Timer_flg==2)
            {
            	Dsp_Gps_Timer_flg = 1;
            	Dsp_Gps_Timer();
            }
            
            //Gpsは常駐する
            if(Dsp_Gps_Start_flg==0)
            {
            	// On the first resume, the manager from onCreate is reused and doLoation2 asks for
            	// updates with zero interval and zero distance. Dsp_Gps_Start_flg keeps later
            	// resumes from repeating this.
            	if(locationManager != null)
            	{
            		doLoation2();
            	}else{
            		/** LocationManagerを取得します。 */
            		locationManager = (LocationManager)getSystemService(LOCATION_SERVICE);
            		doLoation();
            	}
            	Dsp_Gps_Start_flg=1;
            }
            
			// Background playback is stopped and, while the sound switch is on, started again;
			// with the switch off it is only stopped.
			if(SoundSw==1)
			{
				soundplay.mp_back_Stop(100);
				soundplay.mp_back_Play(100, 0);
			}else{
				soundplay.mp_back_Stop(100);
			}

    }


    //Activityがpauseされた時に呼ばれるメソッドです。
    @Override
    protected void onPause() {
            super.onPause();
            // Clearing this flag stops both timer chains from rearming until onResume. A timer
            // already pending still fires once and runs Dsp_Gps.
            objPubData.Ini_GpsMapview_Flg(0);

            // timerrunflg 0 also blocks both timers while another screen has set the shared flag.
            timerrunflg = 0;

            if(locationManager != null)
            {
            	// Unregisters this activity from GPS updates while the screen is hidden.
            	locationManager.removeUpdates(this);
            }
            
            isFinishing();
    		// NextViewflg is reset to 0 here; the menu handler sets it to 1 before it opens the
    		// info screen.
    		objPubData.NextViewflg(0);

    		soundplay.mp_back_Stop(100);

    }


	/**
	 * The new fix is not read here; distances in Dsp_AnnYama use the position stored as strings in
	 * PubData.
	 */
	@Override
	public void onLocationChanged(Location newLocation) 
	{
		showCurrentLocation();
	}
    



@Override
public void onSensorChanged(SensorEvent event) {
        orientationValues = event.values;
}

	private void finishActivity() 
	{
        sensorMgr.unregisterListener(this);
		finish();
	}

    private void showCurrentLocation() {
        if ( locationManager != null ) {
        	return;
        }
		Log.d("GpsMap","20110708upd locationManager != null return");
    }

	/**
	 * Arms a single 3-second delay that clears its guard flag and runs Dsp_Gps again on the UI
	 * thread through Restart_handler. It refuses to arm while the view is paused (flag 0) or
	 * timerrunflg is 0, and then marks its guard flag 2, so that onResume arms it again.
	 */
	private void Dsp_GpsYama_Timer() {

		Log.d("Dsp_GpsYama_Timer", "Run objPubData.Ini_GpsMapview_Flg="+objPubData.Ini_GpsMapview_Flg());
		// Both refusals record 2 before returning, so onResume can tell a refused timer (2) from
		// one still pending (1).
		if((objPubData.Ini_GpsMapview_Flg()==0)||(timerrunflg==0)) Dsp_GpsYama_Timer_flg = 2;		//2:再開待ち
    	if(objPubData.Ini_GpsMapview_Flg()==0) return;
    	if(timerrunflg==0) return;
    	
		Timer timer = null;
		// Each arm makes a new daemon Timer, whose thread does not keep the process alive. The
		// work is posted to Restart_handler because views may only be changed on the UI thread.
		timer = new Timer(true);
		
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				// run（画面描画）を呼び出す。
				Restart_handler.post(new Runnable(){
					
					@Override
					public void run(){
						// The guard is cleared before Dsp_Gps runs so that this Dsp_Gps call can
						// arm the next 3-second tick.
						Dsp_GpsYama_Timer_flg=0;
						Dsp_Gps();
					}
		    	});
			}
			//3秒後
		}, (3*1000));
	}

	//デモの表示を更新する
	private void Dsp_Gps()
	{
		Log.d("GpsMap", "Dsp_Gps objPubData.Ini_GpsMapview_Flg="+objPubData.Ini_GpsMapview_Flg());

		// States 2 and 3 arm the 60-second idle timer if none is pending and leave. State 1, and 0
		// before any button, fall through to the drawing path.
		if(demotimeplayflg!=1)
		{
			//一時停止
			if(demotimeplayflg==2)
			{
				if(Dsp_Gps_Timer_flg==0)
				{
					Dsp_Gps_Timer_flg = 1;
					Dsp_Gps_Timer();
				}
				return;
			}
			//停止
			if(demotimeplayflg==3)
			{
				// Stop resets the labels and removes every marker. The idle timer keeps calling
				// Dsp_Gps every 60 seconds, which keeps returning here until Play or a demo button
				// is pressed.
				YamademoTitleView.setText(""+new String("表示するデモを選択するとデモが開始されます"));
				YamademotimeView.setText(""+new String(""));
				YamademodtlView.setText(""+new String(""));
				Del_Ann();
				if(Dsp_Gps_Timer_flg==0)
				{
					Dsp_Gps_Timer_flg = 1;
					Dsp_Gps_Timer();
				}
				return;
			}
		}

		// The bounds start empty on each tick, so oneMapView frames only markers drawn in this
		// tick. If none are drawn, the empty strings fail to parse and the camera stays put.
		MinLatStringRunningmap = new StringBuffer("");
		MaxLatStringRunningmap = new StringBuffer("");
		MinLonStringRunningmap = new StringBuffer("");
		MaxLonStringRunningmap = new StringBuffer("");

		// Labels are reset first and then overwritten by the day blocks below, so with demoymd 0
		// the default prompt stays.
		YamademoTitleView.setText(""+new String("表示するデモを選択するとデモが開始されます"));
		YamademotimeView.setText(""+new String(""));
		YamademodtlView.setText(""+new String(""));

		if(demoymd==1102)
		{
			// Advances one demo minute and wraps past the last entry: from index 269 of 270 the
			// next tick goes to 0, which is 19:25.
			demotimeintindex++;
			if(demotimeintindex > Yamatime1102.length-1) demotimeintindex = 0;
			SeekBar00.setProgress(demotimeintindex);
			YamademoTitleView.setText(""+new String("11月2日宵山の巡行デモを表示しています"));
			YamademotimeView.setText(""+Get_timestrformat(Yamatime1102[demotimeintindex]));
			YamademodtlView.setText(""+new String(""));
		}
		if(demoymd==1103)
		{
			demotimeintindex++;
			if(demotimeintindex > Yamatime1103.length-1) demotimeintindex = 0;
			SeekBar00.setProgress(demotimeintindex);
			YamademoTitleView.setText(""+new String("11月3日御旅所神幸の巡行デモを表示しています"));
			YamademotimeView.setText(""+Get_timestrformat(Yamatime1103[demotimeintindex]));
			YamademodtlView.setText(""+new String(""));
		}
		if(demoymd==1104)
		{
			demotimeintindex++;
			if(demotimeintindex > Yamatime1104.length-1) demotimeintindex = 0;
			SeekBar00.setProgress(demotimeintindex);
			YamademoTitleView.setText(""+new String("11月4日町廻の巡行デモを表示しています"));
			YamademotimeView.setText(""+Get_timestrformat(Yamatime1104[demotimeintindex]));
			YamademodtlView.setText(""+new String(""));
		}

		// Markers are cleared once here; the 14 Dsp_AnnYama calls below only add, so together they
		// build one tick's map.
		Del_Ann();
		Dsp_Map();

		if((demoymd==1102)||(demoymd==1103)||(demoymd==1104))
		{
			Log.d("Dsp_Gps", "Dsp_AnnMemo");

			//14番から1番まで順に表示する
			YamaCount = 15;
			while(true)
			{
				YamaCount--;
				// The next tick is armed only after float 1 is drawn. While a tick from an earlier
				// call is pending the guard stays 1, so a demo button pressed during playback
				// redraws at once without starting a second chain.
				if(YamaCount < 1)
				{
					//二回目以降処理無し（二重化防止）
					if(Dsp_GpsYama_Timer_flg==0)
					{
						Dsp_GpsYama_Timer_flg = 1;
						Dsp_GpsYama_Timer();
					}
					break;
				}
				Dsp_AnnYama();
			}
		}else{
			Log.d("YamaNavi", "Dsp_Gps Dsp_Ann");
			// Without a demo day, the ordinary annotation view is drawn and refreshed every 60
			// seconds.
			Dsp_Ann();
			if(Dsp_Gps_Timer_flg==0)
			{
				Dsp_Gps_Timer_flg = 1;
				Dsp_Gps_Timer();
			}
		}

		// Runs after every marker so the camera fits the bounds gathered by Dsp_AnnYama. On the
		// non-demo path those bounds stay empty and the camera is not moved.
		oneMapView();
	}

	//オフラインマップを表示する
	private void Dsp_OffLineMap(int index)
	{
		// The view drops its bitmap before the old one is recycled, so it never draws a recycled
		// bitmap.
		Img_Offmap.setImageBitmap(null);
		if(imgoffmap != null)
		{
			imgoffmap.recycle();
		}

		String[] offfile_split = new String(objPubData.OffFileListNo()).split("/");
		offfile_split[offfile_split.length-1].toString();

		//地図の回転角を読み込む
		try {
			// map_roll.txt in the chosen map folder holds the rotation. A missing file or
			// non-numeric text lands in the catch and leaves 0.
			map_roll = Integer.parseInt(new StringBuffer(SubFile.file2str(this, objPubData.MainDirPath()+"/"+objPubData.MainAppOffDir()+"/"+OffFileNoList[index]+"/map_roll.txt")).toString());
			// Values such as 45 or 360 are treated as no rotation.
			if((map_roll!=90)&&(map_roll!=180)&&(map_roll!=270)) map_roll = 0;
		} catch (Exception e) {
			map_roll = 0;
			e.printStackTrace();
		}

		//画面サイズに合わせて縮小して読み込む
		BitmapFactory.Options options = new BitmapFactory.Options();
		// With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight, without
		// allocating pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(objPubData.MainDirPath()+"/"+objPubData.MainAppOffDir()+"/"+OffFileNoList[index]+"/img_map.jpg", options);
		// Shrinks by an integer factor so that each side fits the display. Example: a 4000x3000
		// image on a 1080x1920 display gives max(4000/1080+1, 3000/1920+1) = max(4, 2) = 4, so the
		// image decodes at about 1000x750.
		int sampleSize = Math.max(options.outWidth/display.getWidth()+1, options.outHeight/display.getHeight()+1);
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		imgoffmap = BitmapFactory.decodeFile(objPubData.MainDirPath()+"/"+objPubData.MainAppOffDir()+"/"+OffFileNoList[index]+"/img_map.jpg", options);

		// Rotation is applied after the scaled decode, so the rotate helpers work on the smaller
		// bitmap.
		if(map_roll==90) imgoffmap = SubBitmap.rotateBitmap90(imgoffmap);
		if(map_roll==180) imgoffmap = SubBitmap.rotateBitmap180(imgoffmap);
		if(map_roll==270) imgoffmap = SubBitmap.rotateBitmap270(imgoffmap);

		if(imgoffmap != null)
		{
			Img_Offmap.setImageBitmap(imgoffmap);
			// The position marker is drawn only once a list entry is selected, because
			// Add_OffMapAnnotaation reads the corner lists at OffLineMapListIndex.
			if(OffLineMapListIndex >= 0)
			{
				Add_OffMapAnnotaation(Double.valueOf(""+objPubData.Gps_CoordinateLatString()),Double.valueOf(""+objPubData.Gps_CoordinateLonString()),"","",0,"usermk2.png",1,"",Double.valueOf(""+objPubData.Gps_CourseString()));
			}
		}
	}
	
	//音のオンオフを切り替える
	void Set_PushKey_SoundSW()
	{
		// Flips between 1 and 0; any other value is left unchanged before it is passed to
		// SoundPlay.
		if(SoundSw == 1)
		{
			SoundSw = 0;
		}else if(SoundSw == 0){
			SoundSw = 1;
		}

		soundplay.Set_SoundSw(SoundSw);

		if(SoundSw == 0)
		{
			soundplay.Stop_Sound();

			// The bell frame shows while sound is on and the bellkin frame while it is off.
			FrameLayout06_bell.setVisibility(View.GONE);
			FrameLayout06_bellkin.setVisibility(View.VISIBLE);
		}else if(SoundSw == 1){
			soundplay.mp_back_Play(100,0);

			FrameLayout06_bellkin.setVisibility(View.GONE);
			FrameLayout06_bell.setVisibility(View.VISIBLE);
		}

	}

	
	/**
	 * Draws float YamaCount for the current demo minute. It moves the minute back by a spacing
	 * that depends on the float, then scans the sampled rows of anolog.txt. It shows the first
	 * route row of that day whose scheduled time is at or after the moved-back time and widens the
	 * tick's bounds. Each of the 14 calls per tick reads the whole file again.
	 */
	private void Dsp_AnnYama()
	{
		Log.d("Runningmap", "Dsp_AnnYama() ST");
		Log.d("Runningmap", "Dsp_AnnYama() objPubData.SelFileListNo().toString()="+objPubData.SelFileListNo().toString());

		// Nothing is drawn until a file has been selected in PubData.
		if(objPubData.SelFileListNo().toString().equals("")) {
			Log.d("Runningmap", "Dsp_AnnYama() return");
			return;
		}
		int yamatime;
		
		// Any other day returns without drawing; Dsp_Gps calls this method only for the three demo
		// days.
		if(demoymd==1102) yamatime=Yamatime1102[demotimeintindex];
		else if(demoymd==1103) yamatime=Yamatime1103[demotimeintindex];
		else if(demoymd==1104) yamatime=Yamatime1104[demotimeintindex];
		else return;
		
		//YamaCountに応じて時刻をさかのぼる
		String resttimestr = Get_timestr(yamatime);
		String[] resttimestr_split = new String(resttimestr).split(",");
		int restimej = Integer.parseInt(resttimestr_split[1].toString());
		int restimem = Integer.parseInt(resttimestr_split[2].toString());
		// Float n trails float 1 by (n-1) spacing steps. For 1102 every step is 2 minutes, so at
		// 19:25 float 14 looks back 13*2 = 26 minutes.
		int yamarest = 0;
		// The 1104 spacing depends on the hhmm time of the demo minute: 3 minutes per float position
		// up to 1600, then 5 minutes. Up to 1600, YamaCount 13 and 14 are shifted by one step: 13
		// uses 13*3=39 and 14 uses 12*3=36. Their order on the route is therefore swapped relative
		// to their numbers.
		if(demoymd==1104)
		{
			if(yamatime<=1600)
			{
				if(YamaCount==13)
				{
					yamarest = (YamaCount-1+1)*3;
				}else if(YamaCount==14)
				{
					yamarest = (YamaCount-1-1)*3;
				}else{
					yamarest = (YamaCount-1)*3;
				}
			}else if(yamatime>1600){
				yamarest = (YamaCount-1)*5;
			}else{
				yamarest = (YamaCount-1)*4;
			}
		}else if(demoymd==1103)
		{
			// On the 1103 day, steps are 2 minutes before 12:00 and 5 minutes from 12:00. From
			// 15:00, float 14 alone uses 8, so it looks back 13*8 = 104 minutes.
			if(yamatime >=1500)
			{
				if(YamaCount==14)
				{
					yamarest = (YamaCount-1)*8;
				}else{
					yamarest = (YamaCount-1)*5;
				}
			}else if(yamatime >=1200)
			{
				if(YamaCount==14)
				{
					yamarest = (YamaCount-1)*5;
				}else{
					yamarest = (YamaCount-1)*5;
				}
			}else{
				yamarest = (YamaCount-1)*2;
			}
		}else{
			yamarest = (YamaCount-1)*2;
		}
		// The three borrow passes below cover look-backs of up to 180 minutes; the largest spacing
		// above is 104. Example: 19:25 minus 26 gives minute -1, and one pass turns it into 18:59.
		restimem = restimem - yamarest;
		
		//分が負なら時を繰り下げる
		if(restimem < 0)
		{
			restimem = restimem + 60;
			restimej = restimej - 1;
			if(restimej < 0) restimej = 24;
		}
		if(restimem < 0)
		{
			restimem = restimem + 60;
			restimej = restimej - 1;
			if(restimej < 0) restimej = 24;
		}
		if(restimem < 0)
		{
			restimem = restimem + 60;
			restimej = restimej - 1;
			if(restimej < 0) restimej = 24;
		}

		// From 11:58 on the 1103 day, a moved-back hour of 10, or hour 11 with minutes up to 30,
		// becomes 11:30. Example: at 12:00 float 14 looks back 65 minutes to 10:55, which becomes
		// 11:30.
		if(demoymd==1103)
		{
			if(yamatime >=1158)
			{
				if(restimej==10)
				{
					restimej = 11;
					restimem = 30;
				}
				if(restimej==11)
				{
					if(restimem <=30)
					{
						restimem = 30;
					}
				}
			}
		}
		
		//比較用の時刻（hhmm）
		int cj = Integer.parseInt(String.format("%02d", restimej)+String.format("%02d", restimem));
		
		// cj, built just above from the moved-back hour and minute, is an hhmm integer comparable
		// with the row times: 18:59 becomes 1859.
		String sGpsDirPath = objPubData.CurGpsDir() + "/anolog.txt";
		
        if(SubFile.isSDExists(getApplicationContext(), sGpsDirPath))
        {
        	//ファイルを読み込む
            String setString = "";
            try {
                setString =     SubFile.file2str(this, sGpsDirPath);
            } catch (Exception e) {
                    e.printStackTrace();
            }

            String[] sReadArray = new String(setString).split("\n");
            // iAryLen is the last index; split drops the empty part after a final newline, so the
            // loop below reads indices 0..iAryLen, as Dsp_Ann does.
            int iAryLen = sReadArray.length-1;
            
            //200件程度に間引いて読む
			int checkgpsanocount = 0;
           // Thins the file to about 200 sampled rows. With 1000 lines the stride is 1000/200 = 5,
           // so every 5th row is examined. The fallbacks below compare ii against exact indices
           // such as 7, 1, iAryLen-3, iAryLen-7 and iAryLen-2. Those fallbacks fire only when ii can
           // actually land on those indices for the current stride.
           if(iAryLen >200)
           {
        	   checkgpsanocount = iAryLen/200;
            }else{
             	checkgpsanocount = 1;
            }

			//最初に条件を満たした１件だけ表示する
			int checkspotitemindex = 0;
           
            for(int ii=0;ii<=iAryLen;ii+=checkgpsanocount)
            {
            	// Blank lines in the file give empty elements, which are skipped.
            	StringBuffer sReadLine = new StringBuffer(""+sReadArray[ii]);
            	if(!(""+sReadLine).equals(""))
            	{
            		String[] items = new String(sReadLine).split(",");
            		
        			// Column layout: 0 latitude and 1 longitude, the only columns trimmed; 2 the
        			// name used in the label and memo; 3 a class value; 4 the kind, where "0" is a
        			// route point and "1", "2" and "3" are memo, voice and camera; 5 the comment.
        			StringBuffer str_Spotlat = new StringBuffer(""+items[0].toString().trim());		//緯度
        			StringBuffer str_Spotlon = new StringBuffer(""+items[1].toString().trim());		//経度
        			StringBuffer dspstring = new StringBuffer(""+items[2]);
        			StringBuffer str_Spotkbn = new StringBuffer(""+items[3]);
        			StringBuffer str_Spotkind = new StringBuffer(""+items[4]);		//種別
        			StringBuffer str_Spotcomment = new StringBuffer(""+items[5]);		//コメント
        			StringBuffer str_Spotmemo = new StringBuffer(""+items[2]);		//memo
        			StringBuffer str_SpotImageFileName;
        			StringBuffer str_Spotcamera;
        			StringBuffer str_Spottime1102;
        			StringBuffer str_Spottime1103;
        			StringBuffer str_Spottime1104;
            		// Rows with more than 6 columns carry the image name and a heading in column 7;
            		// only rows of the float route also carry the three per-day hhmm times in
            		// columns 8 to 10. Rows without them (the app's own rows have 8 fields) get
            		// time 0, so they are on no day's route.
            		if(items.length > 6)
            		{
	            		str_SpotImageFileName = new StringBuffer(""+items[6]);		//画像ファイル名
	            		str_Spotcamera = new StringBuffer(""+items[7]);		//camera
						str_Spottime1102 = new StringBuffer(""+(items.length > 10 ? items[8] : "0"));		//山用追加情報
						str_Spottime1103 = new StringBuffer(""+(items.length > 10 ? items[9] : "0"));		//山用追加情報
						str_Spottime1104 = new StringBuffer(""+(items.length > 10 ? items[10] : "0"));		//山用追加情報
        			}
            		else
	        		{
            			str_SpotImageFileName = new StringBuffer("");
	            		str_Spotcamera = new StringBuffer("0");
						str_Spottime1102 = new StringBuffer("0");		//山用追加情報
						str_Spottime1103 = new StringBuffer("0");		//山用追加情報
						str_Spottime1104 = new StringBuffer("0");		//山用追加情報
	        		}
        			
        			//現在地からの距離
        	        double kyori = 0.0;
        			// Distance is computed only for kind-0 rows and stays 0 when PubData holds no
        			// GPS position.
        			if(str_Spotkind.toString().equals("0"))
        			{
	        			if((objPubData.Gps_CoordinateLatString().toString().equals(""))&&(objPubData.Gps_CoordinateLonString().toString().equals(""))){
	        				kyori = 0.0;
	        			}else{
	        				kyori = GpsSubLib.Get_Hyubeni_Gps_Kyori(Double.valueOf(""+objPubData.Gps_CoordinateLatString()),Double.valueOf(""+objPubData.Gps_CoordinateLonString()),Double.parseDouble(items[0].toString()),Double.parseDouble(items[1].toString()));
	        				GpsSubLib.Get_Hyubeni_Gps_Kyori(Double.valueOf(""+objPubData.Gps_CoordinateLatString()),Double.valueOf(""+objPubData.Gps_CoordinateLonString()),Double.parseDouble(""+(lastdownX*1E-6)),Double.parseDouble(""+(lastdownY*1E-6)));
	        			}
        			}
        			
        			boolean inscflg;		//表示する
        			if(demoymd==1102)
        			{
        				// A day time of 0 means the row is not on that day's route, so it is never
        				// shown. Example: 930 is padded to "0930" and labelled "09:30", then the
        				// name, then a distance of 1234 shown as "1.2km".
        				if(Integer.parseInt(str_Spottime1102.toString())>0)
        				{
        	        		StringBuffer str_Spottimhhmm = new StringBuffer(String.format("%04d",Integer.parseInt(str_Spottime1102.toString())));
        	        		StringBuffer str_Spottimh = new StringBuffer(str_Spottimhhmm.substring(0, 2));
        	        		StringBuffer str_Spottimm = new StringBuffer(str_Spottimhhmm.substring(2, 4));
        	        		dspstring = new StringBuffer(str_Spottimh+":"+str_Spottimm+" "+items[2]+" "+String.format("%.1f",(kyori/1000))+"km");

		       	    		int cjj = Integer.parseInt(str_Spottime1102.toString());
	   	    				if(str_Spotkind.toString().equals("0"))
            				{
	   	    					// Selects the first sampled route row whose time is at or after
	   	    					// cj. Example: with cj 1859, the first row whose 1102 time is 1859
	   	    					// or later is shown; checkspotitemindex then blocks every later
	   	    					// row.
	   	    					if((cjj >= cj)&&(checkspotitemindex==0))
	   	    					{
	   	    						checkspotitemindex++;
	   	    						inscflg=true;
	   	    					}else{
	   	    						inscflg=false;
	   	    					}
	   	    					if((cj<cjj)&&(checkspotitemindex==0)&&(ii==7))
	   	    					{
	   	    						checkspotitemindex++;
	   	    						inscflg=true;
	   	    					}
	   	    					// If no row has matched by sampled index iAryLen-3, that route row
	   	    					// is shown instead.
	   	    					if(((iAryLen-3)==ii)&&(checkspotitemindex==0))
	   	    					{
	   	    						checkspotitemindex++;
	   	    						inscflg=true;
	   	    					}
            				}else{
            					inscflg=false;
            				}

	   	    				//表示位置の補正
	   	    				if((YamaCount==2)&&((iAryLen-154)>=ii))
	   	    				{
	   	    					// For floats 2, 3, 5, 6, 8, 9, 12 and 13, a row at or before index
	   	    					// iAryLen-N, with N between 136 and 154 depending on the float, is
	   	    					// drawn at fixed coordinates instead of its own.
	   	    					str_Spotlat = new StringBuffer("33.447771");
	   	    					str_Spotlon = new StringBuffer("129.969887");
	   	    				}
	   	    				if((YamaCount==3)&&((iAryLen-150)>=ii))
	   	    				{
	   	    					str_Spotlat = new StringBuffer("33.448286");
	   	    					str_Spotlon = new StringBuffer("129.972987");
	   	    				}
	   	    				if((YamaCount==5)&&((iAryLen-149)>=ii))
	   	    				{
	   	    					str_Spotlat = new StringBuffer("33.446903");
	   	    					str_Spotlon = new StringBuffer("129.973647");
	   	    				}
	   	    				if((YamaCount==6)&&((iAryLen-144)>=ii))
	   	    				{
	   	    					str_Spotlat = new StringBuffer("33.445824");
	   	    					str_Spotlon = new StringBuffer("129.976131");
	   	    				}
	   	    				if((YamaCount==8)&&((iAryLen-153)>=ii))
	   	    				{
	   	    					str_Spotlat = new StringBuffer("33.448621");
	   	    					str_Spotlon = new StringBuffer("129.970825");
	   	    				}
	   	    				if((YamaCount==9)&&((iAryLen-152)>=ii))
	   	    				{
	   	    					str_Spotlat = new StringBuffer("33.448563");
	   	    					str_Spotlon = new StringBuffer("129.971711");
	   	    				}
	   	    				if((YamaCount==12)&&((iAryLen-154)>=ii))
	   	    				{
	   	    					str_Spotlat = new StringBuffer("33.448599");
	   	    					str_Spotlon = new StringBuffer("129.970015");
	   	    				}
	   	    				if((YamaCount==13)&&((iAryLen-136)>=ii))
	   	    				{
	   	    					str_Spotlat = new StringBuffer("33.444508");
	   	    					str_Spotlon = new StringBuffer("129.978416");
	   	    				}
        				}else{
        					inscflg=false;
        				}
        			}
        			else if(demoymd==1103)
        			{
        				if(Integer.parseInt(str_Spottime1103.toString())>0)
        				{
        	        		StringBuffer str_Spottimhhmm = new StringBuffer(String.format("%04d",Integer.parseInt(str_Spottime1103.toString())));
        	        		StringBuffer str_Spottimh = new StringBuffer(str_Spottimhhmm.substring(0, 2));
        	        		StringBuffer str_Spottimm = new StringBuffer(str_Spottimhhmm.substring(2, 4));
        	        		dspstring = new StringBuffer(str_Spottimh+":"+str_Spottimm+" "+items[2]+" "+String.format("%.1f",(kyori/1000))+"km");

		       	    		int cjj = Integer.parseInt(str_Spottime1103.toString());
	   	    				if(str_Spotkind.toString().equals("0"))
            				{
	   	    					if((cjj >= cj)&&(checkspotitemindex==0))
	   	    					{
	   	    						checkspotitemindex++;
	   	    						inscflg=true;
	   	    					}else{
	   	    						inscflg=false;
	   	    					}
	   	    					if((cj<cjj)&&(checkspotitemindex==0)&&(ii==1))
	   	    					{
	   	    						checkspotitemindex++;
	   	    						inscflg=true;
	   	    					}
	   	    					//最後まで該当が無い場合は固定位置に表示
	   	    					if(((iAryLen-7)==ii)&&(checkspotitemindex==0))
	   	    					{
	   	    						// The fallback row is drawn at coordinates chosen by
	   	    						// YamaCount, one fixed pair for each float from 1 to 14,
	   	    						// rather than at the row's own.
	   	    						checkspotitemindex++;
	   	    						if(YamaCount==1)
	   	    						{
	   	    							str_Spotlat = new StringBuffer("33.448885");
	   	    							str_Spotlon = new StringBuffer("129.966840");
	   	    						}
	   	    						if(YamaCount==2)
	   	    						{
	   	    							str_Spotlat = new StringBuffer("33.447771");
	   	    							str_Spotlon = new StringBuffer("129.969887");
	   	    						}
	   	    						if(YamaCount==3)
	   	    						{
	   	    							str_Spotlat = new StringBuffer("33.448286");
	   	    							str_Spotlon = new StringBuffer("129.972987");
	   	    						}
	   	    						if(YamaCount==4)
	   	    						{
	   	    							str_Spotlat = new StringBuffer("33.448724");
	   	    							str_Spotlon = new StringBuffer("129.969377");
	   	    						}
	   	    						if(YamaCount==5)
	   	    						{
	   	    							str_Spotlat = new StringBuffer("33.446903");
	   	    							str_Spotlon = new StringBuffer("129.973647");
	   	    						}
	   	    						if(YamaCount==6)
	   	    						{
	   	    							str_Spotlat = new StringBuffer("33.445824");
	   	    							str_Spotlon = new StringBuffer("129.976131");
	   	    						}
	   	    						if(YamaCount==7)
	   	    						{
	   	    							str_Spotlat = new StringBuffer("33.448165");
	   	    							str_Spotlon = new StringBuffer("129.966641");
	   	    						}
	   	    						if(YamaCount==8)
	   	    						{
	   	    							str_Spotlat = new StringBuffer("33.448621");
	   	    							str_Spotlon = new StringBuffer("129.970825");
	   	    						}
	   	    						if(YamaCount==9)
	   	    						{
	   	    							str_Spotlat = new StringBuffer("33.448563");
	   	    							str_Spotlon = new StringBuffer("129.971711");
	   	    						}
	   	    						if(YamaCount==10)
	   	    						{
	   	    							str_Spotlat = new StringBuffer("33.447167");
	   	    							str_Spotlon = new StringBuffer("129.967709");
	   	    						}
	   	    						if(YamaCount==11)
	   	    						{
	   	    							str_Spotlat = new StringBuffer("33.447905");
	   	    							str_Spotlon = new StringBuffer("129.967993");
	   	    						}
	   	    						if(YamaCount==12)
	   	    						{
	   	    							str_Spotlat = new StringBuffer("33.446455");
	   	    							str_Spotlon = new StringBuffer("129.969720");
	   	    						}
	   	    						if(YamaCount==13)
	   	    						{
	   	    							str_Spotlat = new StringBuffer("33.444508");
	   	    							str_Spotlon = new StringBuffer("129.978416");
	   	    						}
	   	    						if(YamaCount==14)
	   	    						{
	   	    							str_Spotlat = new StringBuffer("33.453258");
	   	    							str_Spotlon = new StringBuffer("129.964077");
	   	    						}
	   	    						inscflg=true;
	   	    					}
	   	    					// For float 14, any row at index iAryLen-29 or later is moved to a
	   	    					// fixed point, whether it was chosen by time or by the fallback
	   	    					// above.
	   	    					if((YamaCount==14)&&((iAryLen-29)<=ii))
	   	    					{
	   	    						str_Spotlat = new StringBuffer("33.453258");
	   	    						str_Spotlon = new StringBuffer("129.963862");
	   	    					}
            				}else{
            					inscflg=false;
            				}
        				}else{
        					inscflg=false;
        				}
        			}
        			else if(demoymd==1104)
        			{
        				if(Integer.parseInt(str_Spottime1104.toString())>0)
        				{
        	        		StringBuffer str_Spottimhhmm = new StringBuffer(String.format("%04d",Integer.parseInt(str_Spottime1104.toString())));
        	        		StringBuffer str_Spottimh = new StringBuffer(str_Spottimhhmm.substring(0, 2));
        	        		StringBuffer str_Spottimm = new StringBuffer(str_Spottimhhmm.substring(2, 4));
        	        		dspstring = new StringBuffer(str_Spottimh+":"+str_Spottimm+" "+items[2]+" "+String.format("%.1f",(kyori/1000))+"km");

		       	    		int cjj = Integer.parseInt(str_Spottime1104.toString());
	   	    				if(str_Spotkind.toString().equals("0"))
            				{
	   	    					if((cjj >= cj)&&(checkspotitemindex==0))
	   	    					{
	   	    						checkspotitemindex++;
	   	    						inscflg=true;
	   	    					}else{
	   	    						inscflg=false;
	   	    					}
	   	    					if((cj<cjj)&&(checkspotitemindex==0)&&(ii==1))
	   	    					{
	   	    						checkspotitemindex++;
	   	    						inscflg=true;
	   	    					}
	   	    					// For 1104, the end-of-route fallback is the sampled row at
	   	    					// iAryLen-2.
	   	    					if(((iAryLen-2)==ii)&&(checkspotitemindex==0))
	   	    					{
	   	    						checkspotitemindex++;
	   	    						inscflg=true;
	   	    					}
            				}else{
            					inscflg=false;
            				}
        				}else{
        					inscflg=false;
        				}
        			}
        			else if(str_Spotkind.toString().equals("0"))
        			{
        				inscflg=true;
        			}else{
        				inscflg=false;
        			}

        			if(inscflg)
        			{
        				if(str_Spotkind.toString().equals("0"))
        				{
        					// A selected row overwrites the PubData selection bounds with its own
        					// point, widened to include the current GPS position when PubData
        					// holds one.
        					objPubData.SelFileMinLat(str_Spotlat);
        					objPubData.SelFileMinLon(str_Spotlon);
        					objPubData.SelFileMaxLat(str_Spotlat);
        					objPubData.SelFileMaxLon(str_Spotlon);

        					//現在地も範囲に含める
        					if((!objPubData.Gps_CoordinateLatString().toString().equals(""))&&(!objPubData.Gps_CoordinateLonString().toString().equals("")))
        					{
        						if(Float.parseFloat(objPubData.Gps_CoordinateLatString().toString())<Float.parseFloat(objPubData.SelFileMinLat().toString())) objPubData.SelFileMinLat(objPubData.Gps_CoordinateLatString());
        						if(Float.parseFloat(objPubData.Gps_CoordinateLonString().toString())<Float.parseFloat(objPubData.SelFileMinLon().toString())) objPubData.SelFileMinLon(objPubData.Gps_CoordinateLonString());
        						if(Float.parseFloat(objPubData.Gps_CoordinateLatString().toString())>Float.parseFloat(objPubData.SelFileMaxLat().toString())) objPubData.SelFileMaxLat(objPubData.Gps_CoordinateLatString());
        						if(Float.parseFloat(objPubData.Gps_CoordinateLonString().toString())>Float.parseFloat(objPubData.SelFileMaxLon().toString())) objPubData.SelFileMaxLon(objPubData.Gps_CoordinateLonString());
        					}

        					//マーカーは少しずらして表示
        					double shiftlat = 0.0001f;
        					double shiftlon = shiftlat*0.5;
                            Add_MapAnnotaation(Double.valueOf(""+str_Spotlat)-shiftlat,Double.valueOf(""+str_Spotlon)-shiftlon,""+dspstring,"",0,"usermk2.png",0,"",Double.valueOf(""+str_Spotcamera));

   	    					Log.d("GpsMap", "YamaCount=y_"+String.format("%02d", YamaCount)+"_l.png");

   	    					// Only float 1 writes its row's memo into the detail label.
   	    					if(YamaCount==1)
   	    					{
   	    						YamademodtlView.setText(""+"１番曳山 赤獅子　"+str_Spotmemo);
   	    					}

	    					//最小最大値
    	    				if((""+MinLatStringRunningmap).equals("")) MinLatStringRunningmap = str_Spotlat;
    	    				if((""+MinLonStringRunningmap).equals("")) MinLonStringRunningmap = str_Spotlon;
    	    				if((""+MaxLatStringRunningmap).equals("")) MaxLatStringRunningmap = str_Spotlat;
    	    				if((""+MaxLonStringRunningmap).equals("")) MaxLonStringRunningmap = str_Spotlon;
           	    			// An empty bound first took this row's buffer; these comparisons
           	    			// replace a bound with a copy. Across the 14 calls of one tick, they
           	    			// give the box around every float drawn.
           	    			if(Double.valueOf(""+str_Spotlat)<Double.valueOf(""+MinLatStringRunningmap)) MinLatStringRunningmap = new StringBuffer(str_Spotlat);
           	    			if(Double.valueOf(""+str_Spotlon)<Double.valueOf(""+MinLonStringRunningmap)) MinLonStringRunningmap = new StringBuffer(str_Spotlon);
           	    			if(Double.valueOf(""+str_Spotlat)>Double.valueOf(""+MaxLatStringRunningmap)) MaxLatStringRunningmap = new StringBuffer(str_Spotlat);
           	    			if(Double.valueOf(""+str_Spotlon)>Double.valueOf(""+MaxLonStringRunningmap)) MaxLonStringRunningmap = new StringBuffer(str_Spotlon);

           	    			//向きによって左向き・右向きの画像を使う
   	    					if(str_Spotcamera.toString().equals(""))
	    					{
	                            // An empty heading, like one above 180, selects the left-facing
	                            // image name, and a heading of 180 or below selects the
	                            // right-facing one. Add_YamaMapAnnotaation picks the icon from
	                            // houi the same way, so this name reaches only a row appended with
	                            // chkflg 1.
	                            Add_YamaMapAnnotaation(Double.valueOf(""+str_Spotlat),Double.valueOf(""+str_Spotlon),""+dspstring,"",0,"y_"+String.format("%02d", YamaCount)+"_l_bigmap.png",0,"",Double.valueOf(""+str_Spotcamera));
	    					}else{
	    						if(Double.parseDouble(str_Spotcamera.toString())>180.0) 
	    		    			{
	                                Add_YamaMapAnnotaation(Double.valueOf(""+str_Spotlat),Double.valueOf(""+str_Spotlon),""+dspstring,"",0,"y_"+String.format("%02d", YamaCount)+"_l_bigmap.png",0,"",Double.valueOf(""+str_Spotcamera));
	    		    			}else{
	                                Add_YamaMapAnnotaation(Double.valueOf(""+str_Spotlat),Double.valueOf(""+str_Spotlon),""+dspstring,"",0,"y_"+String.format("%02d", YamaCount)+"_r_bigmap.png",0,"",Double.valueOf(""+str_Spotcamera));
	    		    			}
	    					}
        				}

        				if(str_Spotkind.toString().equals("1"))
        				{
        					try {
        						new StringBuffer(SubFile.file2str(getApplicationContext(),objPubData.CurGpsDir().toString()+"/"+str_SpotImageFileName));
        					} catch (Exception e) {
        					}
        					Add_MapAnnotaation(Double.valueOf(""+str_Spotlat),Double.valueOf(""+str_Spotlon),""+dspstring,"",objPubData.GPSAPP_ANO_MEMO(),"usrmk_memo.png",0,"",Double.valueOf(""+str_Spotcamera));
        				}

        				if(str_Spotkind.toString().equals("2"))
        				{
        					Add_MapAnnotaation(Double.valueOf(""+str_Spotlat),Double.valueOf(""+str_Spotlon),""+dspstring,"",objPubData.GPSAPP_ANO_VOICE(),"usrmk_voice.png",0,"",Double.valueOf(""+str_Spotcamera));
        				}

        				if(str_Spotkind.toString().equals("3"))
        				{
        					Add_MapAnnotaation(Double.valueOf(""+str_Spotlat),Double.valueOf(""+str_Spotlon),""+dspstring,"",objPubData.GPSAPP_ANO_CAMERA(),"usrmk_camera.png",0,"",Double.valueOf(""+str_Spotcamera));
        				}
        			}
            	}
            }
        }

		Log.d("GpsMap", "Dsp_AnnYama() ED");
	}

	
	
	/**
	 * Redraws the sampled rows of the selected file as plain markers and recomputes the PubData
	 * selection bounds from them. Every non-blank row widens the bounds, whatever its kind. The
	 * bounds are emptied before the early return, so with no file selected they stay empty.
	 */
	private void Dsp_Ann()
	{
		//全消し
		Del_Ann();

		objPubData.SelFileMinLat(new StringBuffer(""));
		objPubData.SelFileMinLon(new StringBuffer(""));
		objPubData.SelFileMaxLat(new StringBuffer(""));
		objPubData.SelFileMaxLon(new StringBuffer(""));
		
   	    if((""+objPubData.SelFileListNo()).equals(""))
   	    {
   	    	return;
   	    }
   	    
		String sGpsDirPath = objPubData.CurGpsDir() + "/anolog.txt";

        if(SubFile.isSDExists(getApplicationContext(), sGpsDirPath))
        {
        	//ファイルを読み込む
            String setString = "";
            try {
                setString =     SubFile.file2str(this, sGpsDirPath);
            } catch (Exception e) {
                    e.printStackTrace();
            }

            String[] sReadArray = new String(setString).split("\n");
            int iAryLen = sReadArray.length-1;
            
            //200件程度に間引いて読む
			int checkgpsanocount = 0;
           // With 1001 lines, iAryLen is 1000 and the stride is 1000/200 = 5; with 150 lines the
           // stride is 1 and every line is read.
           if(iAryLen >200)
           {
        	   checkgpsanocount = iAryLen/200;
            }else{
             	checkgpsanocount = 1;
            }
           
            // Here ii runs to iAryLen inclusive, so the trailing element after the last newline is
            // also visited. When the file ends with a newline it is empty and is skipped by the
            // check below.
            for(int ii=0;ii<=iAryLen;ii+=checkgpsanocount)
            {
            	StringBuffer sReadLine = new StringBuffer(""+sReadArray[ii]);
            	if(!(""+sReadLine).equals(""))
            	{
            		String[] items = new String(sReadLine).split(",");
            		
        			StringBuffer str_Spotlat = new StringBuffer(""+items[0]);		//緯度
        			StringBuffer str_Spotlon = new StringBuffer(""+items[1]);		//経度
        			StringBuffer str_Spottitle = new StringBuffer(""+items[2]);		//タイトル
        			StringBuffer str_Spotkbn = new StringBuffer(""+items[3]);
        			StringBuffer str_Spotkind = new StringBuffer(""+items[4]);		//種別
        			StringBuffer str_Spotcomment = new StringBuffer(""+items[5]);		//コメント
        			StringBuffer str_SpotImageFileName;
        			StringBuffer str_Spotcamera;
            		// Rows with six columns or fewer get no image name and heading 0, so their
            		// marker is drawn unrotated.
            		if(items.length > 6)
            		{
	            		str_SpotImageFileName = new StringBuffer(""+items[6]);		//画像ファイル名
	            		str_Spotcamera = new StringBuffer(""+items[7]);		//camera
        			}
            		else
	        		{
            			str_SpotImageFileName = new StringBuffer("");
	            		str_Spotcamera = new StringBuffer("0");
	        		}

            		if((""+str_Spotkind).equals("0"))
        			{
            			Add_MapAnnotaation(Double.valueOf(""+str_Spotlat),Double.valueOf(""+str_Spotlon),""+str_Spottitle,"",0,"usermk2.png",0,"",Double.valueOf(""+str_Spotcamera));
          			}

	            	// Kind 1 reads the memo text from the file named in column 6 and passes it as
	            	// the marker snippet. A failed read leaves the snippet empty.
	            	if((""+str_Spotkind).equals("1"))
        			{
            			StringBuffer memostr = new StringBuffer("");
       	            	try {
       	            		//メモ内容を読み込む
       	            		memostr = new StringBuffer(SubFile.file2str(getApplicationContext(),objPubData.CurGpsDir().toString()+"/"+str_SpotImageFileName));
       	            	} catch (Exception e) {
       	            		e.printStackTrace();
       	            	}
            			// The image name passed here does not set the icon; Add_MapAnnotaation
            			// chooses it from the anncdno argument.
            			Add_MapAnnotaation(Double.valueOf(""+str_Spotlat),Double.valueOf(""+str_Spotlon),""+str_Spottitle,""+memostr,objPubData.GPSAPP_ANO_MEMO(),"srmk_memo.png",0,"",Double.valueOf(""+str_Spotcamera));		//メモイメージ
          			}

	            	if((""+str_Spotkind).equals("2"))
        			{
            			Add_MapAnnotaation(Double.valueOf(""+str_Spotlat),Double.valueOf(""+str_Spotlon),""+str_Spottitle,"",objPubData.GPSAPP_ANO_VOICE(),"usrmk_voice.png",0,"",Double.valueOf(""+str_Spotcamera));		//録音イメージ
          			}

	            	if((""+str_Spotkind).equals("3"))
        			{
            			Add_MapAnnotaation(Double.valueOf(""+str_Spotlat),Double.valueOf(""+str_Spotlon),""+str_Spottitle,"",objPubData.GPSAPP_ANO_CAMERA(),"usrmk_camera.png",0,"",Double.valueOf(""+str_Spotcamera));		//カメライメージ
          			}

	            	//表示範囲
	            	if((""+objPubData.SelFileMinLat()).equals(""))
	            	{
	            		// The first row sets each bound and later rows only widen it. Example:
	            		// latitudes 33.45 and then 33.44 leave min 33.44 and max 33.45.
	            		objPubData.SelFileMinLat(str_Spotlat);
	            	}else if(Double.valueOf(""+objPubData.SelFileMinLat()) > Double.valueOf(""+str_Spotlat))
	            	{
	            		objPubData.SelFileMinLat(str_Spotlat);
	            	}
	            	if((""+objPubData.SelFileMinLon()).equals(""))
	            	{
	            		objPubData.SelFileMinLon(str_Spotlon);
	            	}else if(Double.valueOf(""+objPubData.SelFileMinLon()) > Double.valueOf(""+str_Spotlon))
	            	{
	            		objPubData.SelFileMinLon(str_Spotlon);
	            	}
	            	if((""+objPubData.SelFileMaxLat()).equals(""))
	            	{
	            		objPubData.SelFileMaxLat(str_Spotlat);
	            	}else if(Double.valueOf(""+objPubData.SelFileMaxLat()) < Double.valueOf(""+str_Spotlat))
	            	{
	            		objPubData.SelFileMaxLat(str_Spotlat);
	            	}
	            	if((""+objPubData.SelFileMaxLon()).equals(""))
	            	{
	            		objPubData.SelFileMaxLon(str_Spotlon);
	            	}else if(Double.valueOf(""+objPubData.SelFileMaxLon()) < Double.valueOf(""+str_Spotlon))
	            	{
	            		objPubData.SelFileMaxLon(str_Spotlon);
	            	}

	            	Integer.parseInt(""+str_Spotkind);
            	}
            }
        }
        
	}
	
	/**
	 * 60-second counterpart of Dsp_GpsYama_Timer, used for the idle, paused and stopped states. It
	 * refuses to arm the same way, so it ends when the screen is closed.
	 */
	private void Dsp_Gps_Timer() {

		Log.d("Dsp_Gps_Timer", "Run objPubData.Ini_GpsMapview_Flg="+objPubData.Ini_GpsMapview_Flg());
		if((objPubData.Ini_GpsMapview_Flg()==0)||(timerrunflg==0)) Dsp_Gps_Timer_flg = 2;		//2:再開待ち
    	if(objPubData.Ini_GpsMapview_Flg()==0) return;
    	if(timerrunflg==0) return;
    	
		Timer timer = null;
		timer = new Timer(true);
		
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				// run（画面描画）を呼び出す。
				Restart_handler.post(new Runnable(){
					
					@Override
					public void run(){
						// Cleared before Dsp_Gps runs, so a paused or stopped Dsp_Gps can arm the
						// next 60-second tick.
						Dsp_Gps_Timer_flg=0;
						Dsp_Gps();
					}
		    	});
			}
			//60秒後
		}, (60*1000));
	
	}
	
	//表示範囲に合わせて地図の中心とズームを設定する
	private void oneMapView()
	{
		double ndiff=0;
        float mapzoom=0;
	try {
		// Parsing throws NumberFormatException when no float marker was drawn this tick, and the
		// catch leaves the camera where it is.
		double lat1 = Double.parseDouble(""+MinLatStringRunningmap);
		double lon1 = Double.parseDouble(""+MinLonStringRunningmap);
		double lat2 = Double.parseDouble(""+MaxLatStringRunningmap);
		double lon2 = Double.parseDouble(""+MaxLonStringRunningmap);
		
		double latdiff = Math.abs(lat2 - lat1);
		double londiff = Math.abs(lon2 - lon1);

		// Zoom 7 stays for spans the ladder below does not cover: from 0.36 up to 0.72, and 1.4 or
		// more.
		mapzoom=7;
		ndiff = londiff;
		if(latdiff>londiff) ndiff = latdiff;

		// The larger of the two spans, in degrees, picks the zoom; each rung roughly doubles the
		// span and lowers the zoom by one. Example: a span of 0.005 is not under 0.003 but is
		// under 0.006, so the zoom is 16.
		if (ndiff < 0.003)		//250*250
		{
			mapzoom=17;
		}
		else if (ndiff < 0.006)		//500*500
		{
			mapzoom=16;
		}
		else if (ndiff < 0.012)		//1k*1k
		{
			mapzoom=15;
		}
		else if (ndiff < 0.024)		//2k*2k
		{
			mapzoom=14;
		}
		else if (ndiff < 0.048)		//4k*4k
		{
			mapzoom=13;
		}
		else if (ndiff < 0.096)		//8k*8k
		{
			mapzoom=12;
		}
		else if (ndiff < 0.21)		//16k*16k
		{
			mapzoom=11;
		}
		else if (ndiff < 0.36)		//32k*32k
		{
			mapzoom=10;
		}
		else if ((ndiff >= 0.72) && (ndiff < 1.4))
		{
			mapzoom=6;
		}
		Log.d("oneMapView", "zoom="+mapzoom);

		double latitude1 = 0;
		// The camera centre is the midpoint of the box: latitudes 33.44 and 33.45 give 33.445.
		if (lat2 > lat1) 
		latitude1 = lat1 + Math.abs(lat2 - lat1) * 0.5;
		else
		latitude1 = lat2 + Math.abs(lat1 - lat2) * 0.5;

		double longitude1 = 0;
		if (lon2 > lon1)
		longitude1 = lon1 + Math.abs(lon2 - lon1) * 0.5;
		else
		longitude1 = lon1 + Math.abs(lon1 - lon2) * 0.5;


    	LatLng now=new LatLng(latitude1,longitude1);
      	mapView.moveCamera(CameraUpdateFactory.newLatLngZoom(now, mapzoom));

	} catch (NumberFormatException e1) {
	}

	}
	

	/**
	 * Composites a marker onto a copy of the offline map bitmap and shows the copy. The pixel
	 * comes from linear interpolation between the selected map's corner coordinates. The icon is
	 * chosen from anncdno as in Add_MapAnnotaation, without the extra kinds.
	 */
	private void Add_OffMapAnnotaation(double lat, double lng , String title,String subtitle,int anncdno,String anndspmodeimg,int chkflg,String imgfile,double houi) {


		int resid = R.drawable.usermk2 ;
        
        if(anncdno==objPubData.GPSAPP_ANO_MEMO()){
        	resid = R.drawable.usrmk_memo;
        }else if(anncdno==objPubData.GPSAPP_ANO_VOICE()){
        	resid = R.drawable.usrmk_voice;
        }else if(anncdno==objPubData.GPSAPP_ANO_CAMERA()){
        	resid = R.drawable.usrmk_camera;
        }else{
        	if(Integer.parseInt(""+objPubData.GpsAnoView())==1){
        		resid = R.drawable.usermk2;
            }else{
            	resid = R.drawable.usermk2m;
            }
        }

		// The corner values for the selected map are parsed from strings, so OffLineMapListIndex
		// must point at a filled entry.
		float l_lat= Float.parseFloat(OffLLatList[OffLineMapListIndex].toString()) ;
		float l_lon= Float.parseFloat(OffLLonList[OffLineMapListIndex].toString()) ;
		float r_lat= Float.parseFloat(OffRLatList[OffLineMapListIndex].toString()) ;
		float r_lon= Float.parseFloat(OffRLonList[OffLineMapListIndex].toString()) ;
		
		Resources res = context.getResources();
		Bitmap bitmap = ((BitmapDrawable)Img_Offmap.getDrawable()).getBitmap();
        
        Bitmap picon = BitmapFactory.decodeResource(res, resid);
        
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // The copy uses RGB_565, which has no alpha channel, so the composited map is opaque.
        Bitmap newBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        
        Matrix matrix = new Matrix();
        float rotation = (float)houi;
        matrix.postRotate(rotation);
        
        Bitmap rotateResultBitmap = Bitmap.createBitmap(picon,0,0,picon.getWidth(),picon.getHeight(), matrix, true);
        
        Canvas canvas = new Canvas(newBitmap);
        canvas.drawBitmap(bitmap, null, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), null);
        
  		// Both sizes are read from the same bitmap, so the half-difference terms below are 0.
  		int bbb_height = bitmap.getHeight();
  		int bbb_width = bitmap.getWidth();
        
        // Pixel y grows downward, so latitude is measured from r_lat and subtracted from the
        // height. Example: with l_lat 33.46, r_lat 33.44, height 1000 and lat 33.45, y = 1000 -
        // 0.01 * (1000 / 0.02) = 500.
        double cdm_tateA = 0;
        double cdm_yokoA = 0;
        
        //緯度経度を画像上の座標に変換する
        if(l_lat >= r_lat) cdm_tateA = bbb_height - ((lat-r_lat)*(bitmap.getHeight()/(l_lat-r_lat)) + (bbb_height - bitmap.getHeight()) * 0.5);
        if(l_lat < r_lat)	cdm_tateA = bbb_height - ((lat-r_lat)*(bitmap.getHeight()/(r_lat-l_lat)) + (bbb_height - bitmap.getHeight()) * 0.5);
        // Pixel x is measured from l_lon. Example: with l_lon 129.96, r_lon 129.98, width 800 and
        // lng 129.97, x = 0.01 * (800 / 0.02) = 400.
        if(l_lon >= r_lon) cdm_yokoA = (lng-l_lon)*(bitmap.getWidth()/(l_lon-r_lon))+(bbb_width - bitmap.getWidth()) * 0.5;
        if(l_lon < r_lon) cdm_yokoA = (lng-l_lon)*(bitmap.getWidth()/(r_lon-l_lon))+(bbb_width - bitmap.getWidth()) * 0.5;

        Log.d("GpsMap", " llat="+ l_lat + "/ llon=" + l_lon  + "/ rlat=" + r_lat +"/ rlon=" + r_lon);
        Log.d("GpsMap", "bitmap.getHeight()="+bitmap.getHeight()+" bitmap.getWidth()="+bitmap.getWidth());
        Log.d("GpsMap", "overlayBmp.getHeight()="+picon.getHeight()+" overlayBmp.getWidth()="+picon.getWidth());
        Log.d("GpsMap", "x="+cdm_yokoA+" y="+cdm_tateA);

        //キャンバスの書き込み領域設定
        canvas.drawBitmap(rotateResultBitmap, null, new Rect((int)cdm_yokoA,(int)cdm_tateA,picon.getWidth()+(int)cdm_yokoA,picon.getHeight()+(int)cdm_tateA), null);

        // The rotated icon was drawn with its top-left corner at the computed pixel, scaled into a
        // rectangle the size of the unrotated icon. imgoffmap now refers to this composited copy.
        imgoffmap = newBitmap;
		Img_Offmap.setImageBitmap(imgoffmap);
    }
    
    //アノテーションを追加する
    private void Add_MapAnnotaation(double lat, double lng , String title,String subtitle,int anncdno,String anndspmodeimg,int chkflg,String imgfile,double houi) {

		// The icon depends only on anncdno; numbers that match no constant get the default marker
		// chosen by GpsAnoView and jyunkouyajirusi.
		int resid = R.drawable.usermk2 ;
        
        if(anncdno==objPubData.GPSAPP_ANO_MEMO()){
        	resid = R.drawable.usrmk_memo;
        }else if(anncdno==objPubData.GPSAPP_ANO_VOICE()){
        	resid = R.drawable.usrmk_voice;
        }else if(anncdno==objPubData.GPSAPP_ANO_CAMERA()){
        	resid = R.drawable.usrmk_camera;
        }
		else if(anncdno==objPubData.GPSAPP_ANO_ANNAI()){
        	resid = R.drawable.rinjiannai;
        }
		else if(anncdno==objPubData.GPSAPP_ANO_FAMIMA()){
        	resid = R.drawable.famima;
        }
		else if(anncdno==objPubData.GPSAPP_ANO_HOTEL()){
        	resid = R.drawable.hotel;
        }
		else if(anncdno==objPubData.GPSAPP_ANO_KANKO()){
        	resid = R.drawable.kanko;
        }
		else if(anncdno==objPubData.GPSAPP_ANO_LOWSON()){
        	resid = R.drawable.lowson;
        }
		else if(anncdno==objPubData.GPSAPP_ANO_MIYAGE()){
        	resid = R.drawable.miyage;
        }
		else if(anncdno==objPubData.GPSAPP_ANO_PARKIN()){
        	resid = R.drawable.parking;
        }
		else if(anncdno==objPubData.GPSAPP_ANO_RYOKAN()){
        	resid = R.drawable.ryokan;
        }
		else if(anncdno==objPubData.GPSAPP_ANO_SEVEN()){
        	resid = R.drawable.seveneleven;
        }
		else if(anncdno==objPubData.GPSAPP_ANO_SISETU()){
        	resid = R.drawable.sisetu;
        }
		else if(anncdno==objPubData.GPSAPP_ANO_SYOKUJI()){
        	resid = R.drawable.syokuji;
        }
		else if(anncdno==objPubData.GPSAPP_ANO_WC()){
        	resid = R.drawable.wc;
        }
        else{
        	if(Integer.parseInt(""+objPubData.GpsAnoView())==1){
        		if(jyunkouyajirusi==0)
            	resid = R.drawable.usermk2s;
        		else
        		resid = R.drawable.usermk2;
            }else{
            	resid = R.drawable.usermk2m;
            }
        }

		// With chkflg 1 and FileListNo set, the counter for the kind and the overall counter each
		// go up by one. Each is stored app-wide through setInidata_AppSubIni and per file in
		// CurGpsDir. Example: "0" becomes "1" and "7" becomes "8". Every call in this class passes
		// 0.
		if(chkflg==1)
    	{
    		if(anncdno==objPubData.GPSAPP_ANO_MEMO()){
    			if(!(""+objPubData.FileListNo()).equals(""))
    			{
    				if((""+objPubData.Sumannmemo()).equals("0")) objPubData.Sumannmemo(new StringBuffer("1")); else objPubData.Sumannmemo(new StringBuffer(""+(Integer.parseInt(""+objPubData.Sumannmemo())+1)));
    				objPubData.setInidata_AppSubIni(this,"ini_Sumannmemo.ini",""+objPubData.Sumannmemo());
    	    		
    				if((""+objPubData.SelFileSumannmemo()).equals("0")) objPubData.SelFileSumannmemo(new StringBuffer("1")); else objPubData.SelFileSumannmemo(new StringBuffer(""+(Integer.parseInt(""+objPubData.SelFileSumannmemo())+1)));

    				try {
    					SubFile.data2file_new(this, ""+objPubData.SelFileSumannmemo(), objPubData.CurGpsDir().toString()+"/Sumannmemo.txt");
                    	} catch (Exception e) {
                    		e.printStackTrace();
                    	}
    			}
    			
       			//メモ内容を読み込む
	            StringBuffer bare = new StringBuffer("");
	            try {
	                    bare =     new StringBuffer(SubFile.file2str(getApplicationContext(),objPubData.CurGpsDir().toString()+"/"+imgfile));
	            } catch (Exception e) {
	                    e.printStackTrace();
	            }
    		}else if(anncdno==objPubData.GPSAPP_ANO_VOICE()){
    			if(!(""+objPubData.FileListNo()).equals(""))
    			{
	    			if((""+objPubData.Sumannvoice()).equals("0")) objPubData.Sumannvoice(new StringBuffer("1")); else objPubData.Sumannvoice(new StringBuffer(""+(Integer.parseInt(""+objPubData.Sumannvoice())+1)));
	    			objPubData.setInidata_AppSubIni(this,"ini_Sumannvoice.ini",""+objPubData.Sumannvoice());
	    			
    				if((""+objPubData.SelFileSumannvoice()).equals("0")) objPubData.SelFileSumannvoice(new StringBuffer("1")); else objPubData.SelFileSumannvoice(new StringBuffer(""+(Integer.parseInt(""+objPubData.SelFileSumannvoice())+1)));

	    			try {
	    				SubFile.data2file_new(this, ""+objPubData.SelFileSumannvoice(), objPubData.CurGpsDir().toString()+"/Sumannvoice.txt");
	                	} catch (Exception e) {
	                		e.printStackTrace();
	                	}
    			}
    		}else if(anncdno==objPubData.GPSAPP_ANO_CAMERA()){
    			if(!(""+objPubData.FileListNo()).equals(""))
    			{
	    			if((""+objPubData.Sumanncamera()).equals("0")) objPubData.Sumanncamera(new StringBuffer("1")); else objPubData.Sumanncamera(new StringBuffer(""+(Integer.parseInt(""+objPubData.Sumanncamera())+1)));
	    			objPubData.setInidata_AppSubIni(this,"ini_Sumanncamera.ini",""+objPubData.Sumanncamera());
	    			
    				if((""+objPubData.SelFileSumanncamera()).equals("0")) objPubData.SelFileSumanncamera(new StringBuffer("1")); else objPubData.SelFileSumanncamera(new StringBuffer(""+(Integer.parseInt(""+objPubData.SelFileSumanncamera())+1)));

	    			try {
	    				SubFile.data2file_new(this, ""+objPubData.SelFileSumanncamera(), objPubData.CurGpsDir().toString()+"/Sumanncamera.txt");
	                	} catch (Exception e) {
	                		e.printStackTrace();
	                	}
    			}
    		}else{
    			if(!(""+objPubData.FileListNo()).equals(""))
    			{
	    			if((""+objPubData.Sumannkiseki()).equals("0")) objPubData.Sumannkiseki(new StringBuffer("1")); else objPubData.Sumannkiseki(new StringBuffer(""+(Integer.parseInt(""+objPubData.Sumannkiseki())+1)));
	    			objPubData.setInidata_AppSubIni(this,"ini_Sumannkiseki.ini",""+objPubData.Sumannkiseki());

    				if((""+objPubData.SelFileSumannkiseki()).equals("0")) objPubData.SelFileSumannkiseki(new StringBuffer("1")); else objPubData.SelFileSumannkiseki(new StringBuffer(""+(Integer.parseInt(""+objPubData.SelFileSumannkiseki())+1)));

    				try {
	    				SubFile.data2file_new(this, ""+objPubData.SelFileSumannkiseki(), objPubData.CurGpsDir().toString()+"/Sumannkiseki.txt");
	                	} catch (Exception e) {
	                		e.printStackTrace();
	                	}
    			}
    		}

    		//すべてプラス
    		if(!(""+objPubData.FileListNo()).equals(""))
			{
	    		if((""+objPubData.Sumannall()).equals("0")) objPubData.Sumannall(new StringBuffer("1")); else objPubData.Sumannall(new StringBuffer(""+(Integer.parseInt(""+objPubData.Sumannall())+1)));
	    		objPubData.setInidata_AppSubIni(this,"ini_Sumannall.ini",""+objPubData.Sumannall());
	
				if((""+objPubData.SelFileSumannall()).equals("0")) objPubData.SelFileSumannall(new StringBuffer("1")); else objPubData.SelFileSumannall(new StringBuffer(""+(Integer.parseInt(""+objPubData.SelFileSumannall())+1)));
	
	    		try {
	    			SubFile.data2file_new(this, ""+objPubData.SelFileSumannall(), objPubData.CurGpsDir().toString()+"/Sumannall.txt");
	            	} catch (Exception e) {
	            		e.printStackTrace();
	            	}
			}
        }
        
		// The marker is added before the file append, and append errors are caught, so a failed
		// write still leaves the marker on the map.
		MapView_addAnnotation(lat,lng,title,subtitle,anncdno,anndspmodeimg,chkflg,imgfile,houi,resid);
        
        //ファイルに追加保存する
		if((!(""+objPubData.FileListNo()).equals("")) &&(chkflg==1))
		{
			// The appended row has 8 columns: lat, lng, title, an empty comment, anncdno, image
			// name, image file, heading. When read back, column 4 is the kind, so anncdno becomes
			// the row's kind, and columns 6 and 7 become the image file and heading.
			StringBuffer datastr = new StringBuffer(
			new StringBuffer(""+lat)+","+
			new StringBuffer(""+lng)+","+
			new StringBuffer(title)+","+
			new StringBuffer("")+","+			//コメント
			new StringBuffer(""+anncdno)+","+
			new StringBuffer(""+anndspmodeimg)+","+
			new StringBuffer(""+imgfile)+","+
			new StringBuffer(""+houi)+"\n");

			try {
				//追記モード
				SubFile.data2file_append(this,datastr.toString(),objPubData.CurGpsDir().toString()+"/anolog.txt");
            	} catch (Exception e) {
				e.printStackTrace();
            	}
            }
    }

	private void Add_YamaMapAnnotaation(double lat, double lng , String title,String subtitle,int anncdno,String anndspmodeimg,int chkflg,String imgfile,double houi) {

		 // Headings above 180 pick the left-facing image of floats 1 to 14, and other headings the
		 // right-facing one. A YamaCount outside 1 to 14 falls back to float 1's image in the same
		 // direction.
		 int resid = R.drawable.y_01_l_bigmap ;
		 
		 //目印アイコン（向きで左右を切り替える）
			if(houi > 180)
			{
				if(YamaCount==1) resid = R.drawable.y_01_l_bigmap;
				else if(YamaCount==2) resid = R.drawable.y_02_l_bigmap;
				else if(YamaCount==3) resid = R.drawable.y_03_l_bigmap;
				else if(YamaCount==4) resid = R.drawable.y_04_l_bigmap;
				else if(YamaCount==5) resid = R.drawable.y_05_l_bigmap;
				else if(YamaCount==6) resid = R.drawable.y_06_l_bigmap;
				else if(YamaCount==7) resid = R.drawable.y_07_l_bigmap;
				else if(YamaCount==8) resid = R.drawable.y_08_l_bigmap;
				else if(YamaCount==9) resid = R.drawable.y_09_l_bigmap;
				else if(YamaCount==10) resid = R.drawable.y_10_l_bigmap;
				else if(YamaCount==11) resid = R.drawable.y_11_l_bigmap;
				else if(YamaCount==12) resid = R.drawable.y_12_l_bigmap;
				else if(YamaCount==13) resid = R.drawable.y_13_l_bigmap;
				else if(YamaCount==14) resid = R.drawable.y_14_l_bigmap;
			}else{
				if(YamaCount==1) resid = R.drawable.y_01_r_bigmap;
				else if(YamaCount==2) resid = R.drawable.y_02_r_bigmap;
				else if(YamaCount==3) resid = R.drawable.y_03_r_bigmap;
				else if(YamaCount==4) resid = R.drawable.y_04_r_bigmap;
				else if(YamaCount==5) resid = R.drawable.y_05_r_bigmap;
				else if(YamaCount==6) resid = R.drawable.y_06_r_bigmap;
				else if(YamaCount==7) resid = R.drawable.y_07_r_bigmap;
				else if(YamaCount==8) resid = R.drawable.y_08_r_bigmap;
				else if(YamaCount==9) resid = R.drawable.y_09_r_bigmap;
				else if(YamaCount==10) resid = R.drawable.y_10_r_bigmap;
				else if(YamaCount==11) resid = R.drawable.y_11_r_bigmap;
				else if(YamaCount==12) resid = R.drawable.y_12_r_bigmap;
				else if(YamaCount==13) resid = R.drawable.y_13_r_bigmap;
				else if(YamaCount==14) resid = R.drawable.y_14_r_bigmap;
				else resid = R.drawable.y_01_r_bigmap;
			}
	
			if(chkflg==1)
	    	{
	    		if(anncdno==objPubData.GPSAPP_ANO_MEMO()){
	    			if(!(""+objPubData.FileListNo()).equals(""))
	    			{
	    				if((""+objPubData.Sumannmemo()).equals("0")) objPubData.Sumannmemo(new StringBuffer("1")); else objPubData.Sumannmemo(new StringBuffer(""+(Integer.parseInt(""+objPubData.Sumannmemo())+1)));
	    				objPubData.setInidata_AppSubIni(this,"ini_Sumannmemo.ini",""+objPubData.Sumannmemo());
	    	    		
	    				if((""+objPubData.SelFileSumannmemo()).equals("0")) objPubData.SelFileSumannmemo(new StringBuffer("1")); else objPubData.SelFileSumannmemo(new StringBuffer(""+(Integer.parseInt(""+objPubData.SelFileSumannmemo())+1)));
	
	    				try {
	    					SubFile.data2file_new(this, ""+objPubData.SelFileSumannmemo(), objPubData.CurGpsDir().toString()+"/Sumannmemo.txt");
	                    	} catch (Exception e) {
	                    		e.printStackTrace();
	                    	}
	    			}
	    			
	       			//メモ内容を読み込む
		            StringBuffer bare = new StringBuffer("");
		            try {
		                    bare =     new StringBuffer(SubFile.file2str(getApplicationContext(),objPubData.CurGpsDir().toString()+"/"+imgfile));
		            } catch (Exception e) {
		                    e.printStackTrace();
		            }
	    		}else if(anncdno==objPubData.GPSAPP_ANO_VOICE()){
	    			if(!(""+objPubData.FileListNo()).equals(""))
	    			{
		    			if((""+objPubData.Sumannvoice()).equals("0")) objPubData.Sumannvoice(new StringBuffer("1")); else objPubData.Sumannvoice(new StringBuffer(""+(Integer.parseInt(""+objPubData.Sumannvoice())+1)));
		    			objPubData.setInidata_AppSubIni(this,"ini_Sumannvoice.ini",""+objPubData.Sumannvoice());
		    			
	    				if((""+objPubData.SelFileSumannvoice()).equals("0")) objPubData.SelFileSumannvoice(new StringBuffer("1")); else objPubData.SelFileSumannvoice(new StringBuffer(""+(Integer.parseInt(""+objPubData.SelFileSumannvoice())+1)));
	
		    			try {
		    				SubFile.data2file_new(this, ""+objPubData.SelFileSumannvoice(), objPubData.CurGpsDir().toString()+"/Sumannvoice.txt");
		                	} catch (Exception e) {
		                		e.printStackTrace();
		                	}
	    			}
	    		}else if(anncdno==objPubData.GPSAPP_ANO_CAMERA()){
	    			if(!(""+objPubData.FileListNo()).equals(""))
	    			{
		    			if((""+objPubData.Sumanncamera()).equals("0")) objPubData.Sumanncamera(new StringBuffer("1")); else objPubData.Sumanncamera(new StringBuffer(""+(Integer.parseInt(""+objPubData.Sumanncamera())+1)));
		    			objPubData.setInidata_AppSubIni(this,"ini_Sumanncamera.ini",""+objPubData.Sumanncamera());
		    			
	    				if((""+objPubData.SelFileSumanncamera()).equals("0")) objPubData.SelFileSumanncamera(new StringBuffer("1")); else objPubData.SelFileSumanncamera(new StringBuffer(""+(Integer.parseInt(""+objPubData.SelFileSumanncamera())+1)));
	
		    			try {
		    				SubFile.data2file_new(this, ""+objPubData.SelFileSumanncamera(), objPubData.CurGpsDir().toString()+"/Sumanncamera.txt");
		                	} catch (Exception e) {
		                		e.printStackTrace();
		                	}
	    			}
	    		}else{
	    			if(!(""+objPubData.FileListNo()).equals(""))
	    			{
		    			if((""+objPubData.Sumannkiseki()).equals("0")) objPubData.Sumannkiseki(new StringBuffer("1")); else objPubData.Sumannkiseki(new StringBuffer(""+(Integer.parseInt(""+objPubData.Sumannkiseki())+1)));
		    			objPubData.setInidata_AppSubIni(this,"ini_Sumannkiseki.ini",""+objPubData.Sumannkiseki());
	
	    				if((""+objPubData.SelFileSumannkiseki()).equals("0")) objPubData.SelFileSumannkiseki(new StringBuffer("1")); else objPubData.SelFileSumannkiseki(new StringBuffer(""+(Integer.parseInt(""+objPubData.SelFileSumannkiseki())+1)));
	
	    				try {
		    				SubFile.data2file_new(this, ""+objPubData.SelFileSumannkiseki(), objPubData.CurGpsDir().toString()+"/Sumannkiseki.txt");
		                	} catch (Exception e) {
		                		e.printStackTrace();
		                	}
	    			}
	    		}
	
	    		//すべてプラス
	    		if(!(""+objPubData.FileListNo()).equals(""))
				{
		    		if((""+objPubData.Sumannall()).equals("0")) objPubData.Sumannall(new StringBuffer("1")); else objPubData.Sumannall(new StringBuffer(""+(Integer.parseInt(""+objPubData.Sumannall())+1)));
		    		objPubData.setInidata_AppSubIni(this,"ini_Sumannall.ini",""+objPubData.Sumannall());
		
					if((""+objPubData.SelFileSumannall()).equals("0")) objPubData.SelFileSumannall(new StringBuffer("1")); else objPubData.SelFileSumannall(new StringBuffer(""+(Integer.parseInt(""+objPubData.SelFileSumannall())+1)));
		
		    		try {
		    			SubFile.data2file_new(this, ""+objPubData.SelFileSumannall(), objPubData.CurGpsDir().toString()+"/Sumannall.txt");
		            	} catch (Exception e) {
		            		e.printStackTrace();
		            	}
				}
	        }
	
			// The heading is replaced by 0 so the float image is drawn unrotated; the real heading
			// still goes into any appended row.
			MapView_addAnnotation(lat,lng,title,subtitle,anncdno,anndspmodeimg,chkflg,imgfile,0,resid);
			
	        //ファイルに追加保存する
			if((!(""+objPubData.FileListNo()).equals("")) &&(chkflg==1))
			{
				StringBuffer datastr = new StringBuffer(
				new StringBuffer(""+lat)+","+
				new StringBuffer(""+lng)+","+
				new StringBuffer(title)+","+
				new StringBuffer("")+","+			//コメント
				new StringBuffer(""+anncdno)+","+
				new StringBuffer(""+anndspmodeimg)+","+
				new StringBuffer(""+imgfile)+","+
				new StringBuffer(""+houi)+"\n");

				try {
					//追記モード
					SubFile.data2file_append(this,datastr.toString(),objPubData.CurGpsDir().toString()+"/anolog.txt");
	            	} catch (Exception e) {
	            		e.printStackTrace();
	            	}
	            }
	    }

	/**
	 * Decodes the resource, rotates it by houi degrees with filtering, and adds it as a marker
	 * with the title and snippet. A rotation that is not a multiple of 90 enlarges the bitmap so
	 * it holds the rotated corners.
	 */
	private void MapView_addAnnotation(double lat, double lng , String title,String subtitle,int anncdno,String anndspmodeimg,int chkflg,String imgfile,double houi,int resid)
	{

        Resources res = getResources();
        Matrix matrix = new Matrix();
        float rotation = (float)houi;
        matrix.postRotate(rotation);
        
        Bitmap bitmap = BitmapFactory.decodeResource(res, resid);
        
        int width1 = bitmap.getWidth();
        int height1 = bitmap.getHeight();

        Log.d("YamaNavi", "width1=" + width1 + " height1=" + height1+" title="+title+" subtitle="+subtitle+" anndspmodeimg="+anndspmodeimg+" imagesize1="+bitmap.getByteCount());
        Bitmap rotateResultBitmap = Bitmap.createBitmap(bitmap,0,0,width1,height1, matrix, true);
        
        MarkerOptions marker = new MarkerOptions(); // MarkerOptionsのインスタンス生成
        marker.position(new LatLng(lat, lng));		// マーカーを立てる位置を指定
        marker.title(title);		// タイトル
        marker.snippet(subtitle);		// サブタイトル
        marker.icon(BitmapDescriptorFactory.fromBitmap(rotateResultBitmap));			// カスタムアイコンの指定

        mapView.addMarker(marker);		// マーカーを地図に追加
	}

    //アノテーション全削除
	private void Del_Ann()
    {
        // GoogleMap.clear removes every marker at once, so callers must redraw everything they
        // still want shown.
        if (mapView != null) {
        	mapView.clear();
        }
    }    

    private void Init_YamaTime()
    {

    	// The sizes are the minutes of each demo: 270 entries from 19:25 end at 23:54, 540 from
    	// 9:25 end at 18:24, and 480 from 9:55 end at 17:54.
    	Yamatime1102 = new int[270];
    	Yamatime1103 = new int[540];
    	Yamatime1104 = new int[480];

    	Init_YamaTime1102();
    	Init_YamaTime1103();
    	Init_YamaTime1104();
    }
    
    private void Init_YamaTime1102(){

    	// Each slot holds the time one minute after the one before it, produced by Get_TimeintAdd,
    	// so index i holds 19:25 plus i minutes.
    	int startime = 1925;
    	int yamatimecount = -1;
    	int endlen = Yamatime1102.length-1;
    	
    	while(yamatimecount+1 <= endlen)
    	{
    		yamatimecount++;
    		
    		Yamatime1102[yamatimecount] = startime;
    		
    		startime = Get_TimeintAdd(startime);
    	}
    }

    private void Init_YamaTime1103(){

    	// Same fill starting at 9:25, so index 35 is 10:00.
    	int startime = 925;
    	int yamatimecount = -1;
    	int endlen = Yamatime1103.length-1;
    	
    	while(yamatimecount+1 <= endlen)
    	{
    		yamatimecount++;
    		
    		Yamatime1103[yamatimecount] = startime;
    		
    		startime = Get_TimeintAdd(startime);
    	}
    }

    private void Init_YamaTime1104(){

    	// Same fill starting at 9:55, so index 5 is 10:00.
    	int startime = 955;
    	int yamatimecount = -1;
    	int endlen = Yamatime1104.length-1;
    	
    	while(yamatimecount+1 <= endlen)
    	{
    		yamatimecount++;
    		
    		Yamatime1104[yamatimecount] = startime;
    		
    		startime = Get_TimeintAdd(startime);
    	}
    }

    //hhmm形式の時刻を「h:mm,h,m」に変換する
    private String Get_timestr(int timeint)
    {
    	String timestr = "";
    	
    	int testtime = timeint;
    	
    	int timej=0;	//時
    	int timem=0;	//分

	    	// Each subtraction of 100 counts one hour until at most 59 remains for the minutes.
	    	// Example: 905 gives hour 9 and minute 5, written "9:05,9,5"; 0 gives "0:00,0,0".
	    	while(testtime > 59)
	    	{
	    		testtime = testtime -100;
	    		timej++;
	    	}
	    	timem = testtime;
    	
	    	StringBuffer sb = new StringBuffer();
	
	    	if(timem > 9)
	    	{
		    	sb.append(timej);
		    	sb.append(":");
		    	sb.append(timem);
		    	sb.append(",");
		    	sb.append(timej);
		    	sb.append(",");
		    	sb.append(timem);
	    	}else{
		    	sb.append(timej);
		    	sb.append(":");
		    	sb.append("0");
		    	sb.append(timem);
		    	sb.append(",");
		    	sb.append(timej);
		    	sb.append(",");
		    	sb.append(timem);
	    	}

		    timestr = sb.toString();
		    
    	return timestr;
    }

    //hhmm形式の時刻を「h:mm」に変換する
    private String Get_timestrformat(int timeint)
    {
    	String timestr = "";
    	
    	int testtime = timeint;
    	
    	int timej=0;	//時
    	int timem=0;	//分

	    	// Splits the time the same way as Get_timestr but returns only the clock text: 1925
	    	// gives "19:25" and 1005 gives "10:05".
	    	while(testtime > 59)
	    	{
	    		testtime = testtime -100;
	    		timej++;
	    	}
	    	timem = testtime;
    	
	    	StringBuffer sb = new StringBuffer();
	
	    	if(timem > 9)
	    	{
		    	sb.append(timej);
		    	sb.append(":");
		    	sb.append(timem);
	    	}else{
		    	sb.append(timej);
		    	sb.append(":");
		    	sb.append("0");
		    	sb.append(timem);
	    	}

		    timestr = sb.toString();
		    
    	return timestr;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	// メニューに項目を追加
    	boolean result = super.onCreateOptionsMenu(menu);
		try {
			// Id 10 is the item that onOptionsItemSelected handles; a failure while adding it is
			// swallowed and the menu still shows.
			menu.addSubMenu(Menu.NONE, 10, Menu.NONE, getString(R.string.btn_myappinfo)).setIcon(android.R.drawable.ic_menu_more);		// ボタン追加
		} catch (Exception e) {
		}

    	return result;
    }
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) 
	{
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) 
	{
		// 押されたメニューの項目ごとに処理を分岐させます
		try {
			
			// Errors while opening the info screen are swallowed, and the default handling still
			// runs afterwards.
			if (menuItem.getItemId()==10) {
				objPubData.NextViewflg(1);
				startActivityForResult(new Intent(this, Myappinfo.class), SHOW_INFO_FORM);//アプリ情報画面を開く

			}
		} catch (Exception e) {
		}

		return super.onOptionsItemSelected(menuItem);
	}

	static final int RC_LOCATION_PERMISSIONS = 1;

	static final String[] PERMISSIONS = {
			Manifest.permission.ACCESS_FINE_LOCATION,
			Manifest.permission.ACCESS_COARSE_LOCATION
	};


	public void doLoation()
	{
		// From API 23, the fine location permission is checked at run time. Without it, a request
		// is sent and this call registers no updates.
		if (Build.VERSION.SDK_INT >= 23) {
			// 許可されているか確認
			if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
					== PackageManager.PERMISSION_GRANTED) {
				// The interval is GpsIntervalsec seconds times 1000, in milliseconds, and the
				// distance filter is GpsdistanceFilter. Both are parsed from PubData strings, so
				// non-numeric text throws.
				locationManager.requestLocationUpdates(
						LocationManager.GPS_PROVIDER,
						Long.parseLong("" + objPubData.GpsIntervalsec()) * 1000, Float.parseFloat("" + objPubData.GpsdistanceFilter()), this);
			} else {
				ActivityCompat.requestPermissions(this,
						new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
						RC_LOCATION_PERMISSIONS);
			}
		}
		else {
			locationManager.requestLocationUpdates(
					LocationManager.GPS_PROVIDER,
					Long.parseLong("" + objPubData.GpsIntervalsec()) * 1000, Float.parseFloat("" + objPubData.GpsdistanceFilter()), this);
		}
	}

	public void doLoation2()
	{
		// Zero interval and zero distance ask the GPS provider for every update it produces.
		long intervalTime = 0;
		float distance = 0;

		if (Build.VERSION.SDK_INT >= 23) {
			// 許可されているか確認
			if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
					== PackageManager.PERMISSION_GRANTED) {
				locationManager.requestLocationUpdates(
						LocationManager.GPS_PROVIDER,
						intervalTime, distance, this);
			} else {
				ActivityCompat.requestPermissions(this,
						new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
						RC_LOCATION_PERMISSIONS);
			}
		}
		else {
			locationManager.requestLocationUpdates(
					LocationManager.GPS_PROVIDER,
					intervalTime, distance, this);
		}
	}

	public void doLoationLsat()
	{

		// Follows the same permission pattern as doLoation, applied to reading the last known GPS
		// fix.
		if (Build.VERSION.SDK_INT >= 23) {
			// 許可されているか確認
			if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
					== PackageManager.PERMISSION_GRANTED) {
				// 最後の位置情報を取得
				locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			} else {
				ActivityCompat.requestPermissions(this,
						new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
						RC_LOCATION_PERMISSIONS);
			}
		}
		else {
			// 最後の位置情報を取得
			locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		}
	}

	/**
	 * 地図のレンダリング完了時に呼ばれるコールバック
	 */
	@Override
	public void onMapLoaded() {

		Toast.makeText(this,
				"地図の描画完",  //表示するメッセージ
				Toast.LENGTH_LONG  //メッセージを表示する長さ
		).show();
	}
	/**
	 * permission確認結果を受け取る
	 * */
	@Override
	public void onRequestPermissionsResult(
			final int requestCode,
			final String[] permissions,
			final int[] grantResults) {
		// Only the first result is read, matching the single permission requested by the doLoation
		// methods.
		if (requestCode == RC_LOCATION_PERMISSIONS && grantResults.length > 0) {
			int grantResult = grantResults[0];
		}
	}

	//表示中の画面座標を求めてデコードリスト上に位置座標が一致するものを表示する
	private void Dsp_Map()
	{
		
    }

	//hhmm形式の時刻を１分進める
	private int Get_TimeintAdd(int timeint)
	{
		// Adds one minute to an hhmm integer and rolls a minute of 60 into the next hour. Example:
		// 1959 + 1 = 1960, which becomes 2000. The minutes of the input must be 0 to 59, otherwise
		// no carry below matches.
		int addtime = timeint + 1;

		//60分になったら次の時に繰り上げる
		if(addtime==60) addtime = 100;
		if(addtime==160) addtime = 200;
		if(addtime==260) addtime = 300;
		if(addtime==360) addtime = 400;
		if(addtime==460) addtime = 500;
		if(addtime==560) addtime = 600;
		if(addtime==660) addtime = 700;
		if(addtime==760) addtime = 800;
		if(addtime==860) addtime = 900;
		if(addtime==960) addtime = 1000;
		if(addtime==1060) addtime = 1100;
		if(addtime==1160) addtime = 1200;
		if(addtime==1260) addtime = 1300;
		if(addtime==1360) addtime = 1400;
		if(addtime==1460) addtime = 1500;
		if(addtime==1560) addtime = 1600;
		if(addtime==1660) addtime = 1700;
		if(addtime==1760) addtime = 1800;
		if(addtime==1860) addtime = 1900;
		if(addtime==1960) addtime = 2000;
		if(addtime==2060) addtime = 2100;
		if(addtime==2160) addtime = 2200;
		if(addtime==2260) addtime = 2300;
		// 2360 wraps to 0, so a sequence that crosses midnight continues with 0, 1, 2 and so on.
		if(addtime==2360) addtime = 0;

		return addtime;
	}

	//センサ処理
	private void registerSensors() 
	{
	}

@Override
public void onAccuracyChanged(Sensor sensor, int accuracy) {
}

@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data) {

}

	@Override
	public void onProviderDisabled(String provider) {
	}
	
	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		// 位置情報プロバイダの状態が変更された時の処理
		
	}
}
