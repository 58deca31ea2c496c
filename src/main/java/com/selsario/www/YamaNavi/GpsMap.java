package com.selsario.www.YamaNavi;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;

/**
 * Map screen that tracks the GPS position and receives map-load, sensor and location callbacks
 * itself. Views, timers and per-session counters all live as fields, so every handler works on the
 * same state.
 */
public class GpsMap extends FragmentActivity implements
		GoogleMap.OnMapLoadedCallback,
        SensorEventListener,LocationListener
{
	// googleplays push serv
	public static final String EXTRA_MESSAGE = "message";
	public static final String PROPERTY_REG_ID = "registration_id";

	/**
	 * Request code for the location permission request. It covers both fine and coarse location,
	 * listed in PERMISSIONS.
	 */
	static final int RC_LOCATION_PERMISSIONS = 1;
	static final String[] PERMISSIONS = new String[] {
		Manifest.permission.ACCESS_FINE_LOCATION,
		Manifest.permission.ACCESS_COARSE_LOCATION
		};


	/**
	 * Assigned to this activity at the start of onCreate, before anything that needs a Context,
	 * including the Play Services setup at the end.
	 */
	Context context = null;
	/**
	 * Shared singleton that holds flags and paths used across screens, such as NextViewflg,
	 * SelNewlogflg and MainDirPath.
	 */
	PubData objPubData = PubData.getInstance();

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
	
	private MatrixImageView Img_Offmap;
	
	private GoogleMap mapView;
	private WebView MainWebViewBrowser;
	private WebView YamamsgWebViewBrowser;

	int g_BellBtn;
	int g_BellkinBtn;

	private int lastdownFlag;
	private int lastdownX;
	private int lastdownY;

    ProgressDialog objDialog = null;

	private int Dsp_Gps_Timer_flg = 0;
	private int Dsp_GpsYama_Timer_flg = 0;
	private int Dsp_Gps_Start_flg = 0;
	private int location_cnt = 0;
	private int location_cnt_ng_seido = 0; 
	private int location_cnt_ng_zenkai = 0; 
	private double hyubeni_kyori = 0.0;
	private double spot_kyorisum = 0.0;
	private int kyosei_gpsget_flg = 0;
	private int location_cnt_ng = 0; 
	private int location_cnt_ng_cose = 0;
	private StringBuffer getgpsdata = new StringBuffer("");

	private double speed = 0.0;
	private double addkyori = 0.0;		//累積距離
	private double selfileaddkyori = 0.0;	//累積距離
    private double selfileaddkoudo = 0.0;		//累積獲得高度 

	private double addkoudo = 0.0;	

	private double addspeed = 0.0;
	private double selfileaddspeed = 0.0;
    private StringBuffer Gps_Totalkoudo = new StringBuffer("0");
    private StringBuffer loSdaytim = new StringBuffer("");

    private int restart_anncount = 0;
    
    private StringBuffer []OffList = null;
    private StringBuffer []OffFileNoList = null;
    private StringBuffer []OffLLatList = null;
    private StringBuffer []OffLLonList = null;
    private StringBuffer []OffRLatList = null;
    private StringBuffer []OffRLonList = null;

    /**
     * -1 means no offline map entry is selected. onCreate resets this together with
     * Offlineindexcount after listing the offline directory.
     */
    private int Offlineindex = -1;
    private int Offlineindexcount = 0;
    private int OffLineMapListIndex = -1;
    
    private Bitmap imgoffmap = null;

    private int map_roll = 0;

    private Handler handler = new Handler();
    private Handler Restart_handler = new Handler();

    private int map_tachi = 0;

    private StringBuffer SelectAdr = new StringBuffer("");
    private SensorManager sensorMgr;
    public float[] orientationValues;

    WindowManager windowManager;
    Display display;
    DisplayMetrics displayMetrics;
    
    int SoundSw = 1;

    private int YamaCount = 0;
    private Double YamaRoll = 0.0;
    private Double YamaRollStep = 1.0;
    private int nowpositiob_scroll = 0;
       
    private int jyunkoudemo = 0;
    private int jyunkouyajirusi = 0;
    private int demoymd = 0;
    private int demotimh = 0;
    private int demotimm = 0;
    private int demospd = 1;

    /**
     * Set to 1 in onCreate before Dsp_Gps is called, so the display timer starts with the flag
     * already raised.
     */
    private int timerrunflg = 0; //Timer 実行中
    
    AsyncTask<Void, Void, Void> mRegisterTask;

    String regid = "";
    String ads = "";
    String optional1 = "";
    String optional2 = "";

    private Handler mHandler = new Handler();

    private int yamamapmode = 0;
	Handler mPostHandler = new Handler();

	private static final String TAG = "TechBoosterSample";
	private static final String PROPERTY_APP_VERSION = "appVersion";
	private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
	GoogleCloudMessaging gcm;

	/**
	 * Request codes passed to startActivityForResult; the graph screen uses SHOW_GRAPH_FORM.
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
	 * Order matters here. The display metrics are read first, then the layout is inflated, then
	 * views and the map fragment are looked up, then location and timers start, and the button
	 * listeners are wired last.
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

		soundplay = new SoundPlay(getApplication());
		//'音あり
		SoundSw = 1;

        registerSensors();

        // Every findViewById and the MapFragment lookup below need this layout to be inflated
        // first. Moving any of them above this line makes them return null.
        setContentView(R.layout.map);

		// 0 marks that this screen is the one in front. Btn_Graph_OnClick sets it to 1 before
		// opening another screen.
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

		// Starting visibility of the panels. Some are set more than once, and the later call wins.
		// FrameLayout06_2d ends up GONE, not VISIBLE.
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
		
		// The GPS-off panel is shown at first and the GPS-on panel is hidden.
		LinearLayout04yamagps =  (FrameLayout) this.findViewById(R.id.LinearLayout04yamagps);
		LinearLayout04yamagpsoff =  (FrameLayout) this.findViewById(R.id.LinearLayout04yamagpsoff);
		LinearLayout04yamagps.setVisibility(View.GONE);
		LinearLayout04yamagpsoff.setVisibility(View.VISIBLE);

		
		Log.d("YamaNaviGpsMap","((MapFragment) getFragmentManager() s");
		// The map comes from the fragment declared in the layout, so it can only be fetched after
		// setContentView.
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

        doLoation();


		
		// 1 marks that the map view is active.
		objPubData.Ini_GpsMapview_Flg(1);	//mapview中

		timerrunflg = 1;

		// Starts the GPS display only when the timer flag shows it is not already running. This
		// keeps a second timer from being stacked on the first.
		if(Dsp_Gps_Timer_flg == 0){
			Dsp_Gps();
		}
		
		// Lists the offline-map directory under the main data path before the offline index is
		// reset.
		SubFile.listDir(this,objPubData.MainDirPath()+"/"+objPubData.MainAppOflDir().toString());
		Offlineindex = -1;
		Offlineindexcount = 0;

		MainWebViewBrowser = (WebView)findViewById(R.id.MainWebViewBrowser);
		// JavaScript is turned on and page loading goes through MyWebViewClient, so links stay in
		// this WebView.
		MainWebViewBrowser.getSettings().setJavaScriptEnabled(true);

		MainWebViewBrowser.getSettings().setUserAgentString("MOZ Android WebKit SevenBingo Browser");
		MainWebViewBrowser.setWebViewClient(new MyWebViewClient(this));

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

				Set_PushKey_SoundSW();
			}
		});
		((ImageButton)findViewById(R.id.btn_bell)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Set_PushKey_SoundSW();
			}
		});

		// This map button does the same as btn_greenmat_now, which moves to the current position.
		ImageButton btnmap = (ImageButton)findViewById(R.id.btn_greenmat_nowyama);
		btnmap.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				btn_greenmat_now_OnClick();
			}
		});

		((ImageButton)findViewById(R.id.btn_greenmat_yamagps64)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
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

        // One-shot flag. When it is set, the current GPS file is not loaded and the flag is
        // cleared, so the next creation loads it again.
        if(objPubData.SelNewlogflg() == 1){
            objPubData.SelNewlogflg(0);
        }else{
            Sub_FileGPSGetNow2();
        }

        Load_Guestdata();

		// google play push
		if (checkPlayServices()) {
			gcm = GoogleCloudMessaging.getInstance(context);
			regid = getRegistrationId(context);
		} else {
			Log.i(TAG, "Google Play Services APKが見つかりません");
		}


	}

	/**
	 * Raises NextViewflg before starting the graph screen, so shared state shows this screen has
	 * been left. The result returns under SHOW_GRAPH_FORM.
	 */
	private void Btn_Graph_OnClick() {
		objPubData.NextViewflg(1);

		Intent intent = new Intent(this, GpsGraph.class);

		startActivityForResult(intent,SHOW_GRAPH_FORM);
	}

    /**
     * Previous and latest fixes, kept as a pair so values can be worked out between two points.
     */
    private Location self_oldLocation;
    private Location self_newLocation;
    private LocationManager locationManager;

    /**
     * Single-element buffer for a sensor value.
     */
    public float[] mValues = new float[1];
	/**
	 * Pi written as a literal, used in this class for angle or distance math.
	 */
	double const_M_PI = 3.14159265359;

}
