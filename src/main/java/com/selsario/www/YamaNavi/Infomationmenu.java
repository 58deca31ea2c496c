/*
 * Menu screen that opens other screens from a grid of image buttons and keeps background music
 * running while it is in front. Each button calls a handler that passes a fixed number to one of
 * two dispatch methods, or leaves an address in objPubData.weburl, and starts the next activity
 * with startActivityForResult. Before every transition the shared PubData singleton is told a
 * screen change is in progress; onPause clears that flag and disables the GPS map view flag, and
 * onResume re-enables it and restarts the music. Sensor and location callbacks only store the
 * reading or call a method that just returns or logs, and results from child screens are ignored.
 */
package com.selsario.www.YamaNavi;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.google.android.gms.maps.GoogleMap;

/**
 * The activity registers itself as both the sensor listener and the location listener, so the
 * callbacks further down receive their events on this instance.
 */
public class Infomationmenu extends Activity
		implements SensorEventListener, LocationListener {

	//////// public
	Display display;
	DisplayMetrics displayMetrics;
	WindowManager windowManager;
	Context context = null;
	/**
	 * Shared singleton that carries state between screens: the transition flag, the GPS map view
	 * flag and the web address handed to the browser screen all live here rather than in Intents.
	 */
	PubData objPubData = PubData.getInstance();
	/**
	 * Holds the array last delivered by onSensorChanged; it stays null until the first sensor
	 * event arrives.
	 */
	public float[] orientationValues;
	double const_M_PI = 3.14159265359;
	public float[] mValues = new float[1];

	//////// private 汎用
	private LocationManager locationManager;
	/**
	 * Created in onCreate and used by onResume and onPause; the lifecycle runs onCreate first, so
	 * it is non-null by the time either of those runs.
	 */
	private SoundPlay soundplay = null; //音楽用クラス
    ProgressDialog objDialog = null;

	/** タイマーフラグ　0:停止中 1:起動中 */
	private int Dsp_Gps_Timer_flg = 0;

	/** 山登山用タイマーフラグ　0:停止中 1:起動中 */
	private int Dsp_GpsYama_Timer_flg = 0;

	/** 起動時のタイマーフラグ　0:停止中 1:１回目 2:２回目 3:３回目 4:４回目 5:５回目 */
	private int Dsp_Gps_Start_flg = 0;

	private int location_cnt = 0;
	private int location_cnt_ng_seido = 0; //GPSの精度による場合の回数
	private int location_cnt_ng_zenkai = 0; //GPSの前回の最後の座標から今回の最初のGPS地点までが、一定距離以上の場合の回数
	private double hyubeni_kyori = 0;
	private double spot_kyorisum = 0; //地点からの長さの累計
	private Location self_oldLocation;
	private Location self_newLocation;
	private int kyosei_gpsget_flg = 0; //強制的なGPS取得フラグ　0:取得なし 1:あり
	private int location_cnt_ng = 0; //GPS取得距離によるカウント
	private int location_cnt_ng_cose = 0; //強制的なGPSによるインクリメントはありの場合のカウント

	private StringBuffer getgpsdata = new StringBuffer("");

	private double speed = 0; //速度
	private double addkyori = 0; //移動距離
	private double selfileaddkyori = 0;
	private double selfileaddkoudo = 0;
	private double addkoudo = 0; //登り距離
	private double addspeed = 0; //累計速度
	private double selfileaddspeed = 0; //累計速度
	private StringBuffer Gps_Totalkoudo = new StringBuffer("0"); //累計高度(10Ｍ単位)

	private StringBuffer loSdaytim = new StringBuffer(""); //登山開始日時

	private int restart_anncount = 0;

	private Handler handler = new Handler();
	private Handler Restart_handler = new Handler();

	private SensorManager sensorMgr;

	private GoogleMap mapView;
	private Activity myMapActivity;

	private FrameLayout FrameLayoutTop;


	//////// private 地図用
	private StringBuffer SelectAdr = new StringBuffer("");
	int g_BellBtn;
	int g_BellkinBtn;

	/**
	 * 1 means a stop-off point and 0 means a chosen one, per its comment.
	 */
	private int map_tachi = 0; //立ち寄り：1 指定：0

	//////// static
	static final int RC_LOCATION_PERMISSIONS = 1;
	/**
	 * Fine and coarse location permissions, grouped under the request code
	 * RC_LOCATION_PERMISSIONS.
	 */
	static final String[] PERMISSIONS = new String[]{
			android.Manifest.permission.ACCESS_FINE_LOCATION,
			android.Manifest.permission.ACCESS_COARSE_LOCATION
	};
	static final int REQUEST_CODE = 1;

	//////// 画面遷移
	private static final int SHOW_SUB_FORM = 0;
	private static final int SHOW_WRITING_FORM = 1;
	private static final int SHOW_VOICE_FORM = 2;
	private static final int SHOW_CAMERA_FORM = 3;
	private static final int SHOW_SERCH_FORM = 4;
	private static final int SHOW_DATALIST_FORM = 5;
	private static final int SHOW_INI_FORM = 6;
	private static final int SHOW_GRAPH_FORM = 11;
	private static final int SHOW_INFO_FORM = 13;
	private static final int SHOW_INFOMAP_FORM = 14;
	private static final int SHOW_YAMADTL_FORM = 15;
	private static final int SHOW_YWEB_FORM = 16;
	private static final int SHOW_YDEMO_FORM = 17;

	/**
	 * Read in onResume to decide between restarting and stopping the background music; onCreate
	 * always sets it to 1, so music starts on the first resume.
	 */
	int SoundSw = 1;				// 音楽ＯＮ／ＯＦＦスイッチ  1:ON 0:OFF
	                                // ON＝メニューバー音楽OFFアイコン
	                                // OFF=メニューバー音楽ONアイコン

	private int jyunkoudemo = 0;
	private int jyunkouyajirusi = 0;
	private int demoymd = 0;
	private int demotimh = 0;
	private int demotimm = 0;
	private int demospd = 1;

	/**
	 * Called when the activity is first created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		////// 画面サイズ取得開始
		windowManager = this.getWindowManager();  // WindowManagerインスタンス取得
		display = windowManager.getDefaultDisplay();  // Displayインスタンス取得

		displayMetrics = new DisplayMetrics();
		display.getMetrics(displayMetrics);

		////// 音楽用 インスタンス
		soundplay = new SoundPlay(getApplication());
		SoundSw = 1;

		registerSensors();

		// Must run before the findViewById calls below, because those look up views in this layout
		// and would get null without it.
		setContentView(R.layout.infomationmenu);

		// The first twelve buttons each open the information map with a category code from 1 to
		// 12, in the order listed here.
		ImageButton ibtn01 = (ImageButton)findViewById(R.id.btn_famima);
		ibtn01.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				btn_fmamima_OnClick();
			}
		});

		ImageButton ibtn02 = (ImageButton)findViewById(R.id.btn_lowson);
		ibtn02.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				btn_lowson_OnClick();
			}
		});

		ImageButton ibtn03 = (ImageButton)findViewById(R.id.btn_seveneleven);
		ibtn03.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				btn_seveneleven_OnClick();
			}
		});

		ImageButton ibtn04 = (ImageButton)findViewById(R.id.btn_hotel);
		ibtn04.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				btn_hotel_OnClick();
			}
		});

		ImageButton ibtn05 = (ImageButton)findViewById(R.id.btn_ryokan);
		ibtn05.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				btn_ryokan_OnClick();
			}
		});

		ImageButton ibtn06 = (ImageButton)findViewById(R.id.btn_kanko);
		ibtn06.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				btn_kanko_OnClick();
			}
		});

		ImageButton ibtn07 = (ImageButton)findViewById(R.id.btn_miyage);
		ibtn07.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				btn_miyage_OnClick();
			}
		});

		ImageButton ibtn08 = (ImageButton)findViewById(R.id.btn_syokuji);
		ibtn08.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				btn_syokuji_OnClick();
			}
		});

		ImageButton ibtn09 = (ImageButton)findViewById(R.id.btn_wc);
		ibtn09.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				btn_wc_OnClick();
			}
		});

		ImageButton ibtn10 = (ImageButton)findViewById(R.id.btn_parking);
		ibtn10.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				btn_parking_OnClick();
			}
		});

		ImageButton ibtn11 = (ImageButton)findViewById(R.id.btn_rinjiannai);
		ibtn11.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				btn_rinjiannai_OnClick();
			}
		});

		ImageButton ibtn12 = (ImageButton)findViewById(R.id.btn_sisetu);
		ibtn12.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				btn_sisetu_OnClick();
			}
		});

		// Buttons y01 to y14 open the mountain detail screen with numbers 1 to 14; the z buttons
		// further down continue the same numbering.
		ImageButton ibtn13 = (ImageButton)findViewById(R.id.btn_y01);
		ibtn13.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				btn_y01_OnClick();
			}
		});

		ImageButton ibtn14 = (ImageButton)findViewById(R.id.btn_y02);
		ibtn14.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				btn_y02_OnClick();
			}
		});

		ImageButton ibtn15 = (ImageButton)findViewById(R.id.btn_y03);
		ibtn15.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				btn_y03_OnClick();
			}
		});

		ImageButton ibtn16 = (ImageButton)findViewById(R.id.btn_y04);
		ibtn16.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				btn_y04_OnClick();
			}
		});

		ImageButton ibtn17 = (ImageButton)findViewById(R.id.btn_y05);
		ibtn17.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				btn_y05_OnClick();
			}
		});

		ImageButton ibtn18 = (ImageButton)findViewById(R.id.btn_y06);
		ibtn18.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				btn_y06_OnClick();
			}
		});

		ImageButton ibtn19 = (ImageButton)findViewById(R.id.btn_y07);
		ibtn19.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				btn_y07_OnClick();
			}
		});

		ImageButton ibtn20 = (ImageButton)findViewById(R.id.btn_y08);
		ibtn20.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				btn_y08_OnClick();
			}
		});

		ImageButton ibtn21 = (ImageButton)findViewById(R.id.btn_y09);
		ibtn21.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				btn_y09_OnClick();
			}
		});

		ImageButton ibtn22 = (ImageButton)findViewById(R.id.btn_y10);
		ibtn22.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				btn_y10_OnClick();
			}
		});

		ImageButton ibtn23 = (ImageButton)findViewById(R.id.btn_y11);
		ibtn23.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				btn_y11_OnClick();
			}
		});

		ImageButton ibtn24 = (ImageButton)findViewById(R.id.btn_y12);
		ibtn24.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				btn_y12_OnClick();
			}
		});

		ImageButton ibtn25 = (ImageButton)findViewById(R.id.btn_y13);
		ibtn25.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				btn_y13_OnClick();
			}
		});

		ImageButton ibtn26 = (ImageButton)findViewById(R.id.btn_y14);
		ibtn26.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				btn_y14_OnClick();
			}
		});

		// This button and the demo button below both put the same address in objPubData.weburl but
		// open different screens.
		ImageButton ibtn27 = (ImageButton)findViewById(R.id.btn_yweb);
		ibtn27.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				btn_yweb_OnClick();
			}
		});

		ImageButton ibtn28 = (ImageButton)findViewById(R.id.btn_ydemo);
		ibtn28.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				btn_ydemo_OnClick();
			}
		});

		// z01 to z03 reuse Dsp_Yamadtl with numbers 15 to 17, just after y14's 14.
		ImageButton ibtn29 = (ImageButton)findViewById(R.id.btn_z01);
		ibtn29.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				btn_z01_OnClick();
			}
		});

		ImageButton ibtn30 = (ImageButton)findViewById(R.id.btn_z02);
		ibtn30.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				btn_z02_OnClick();
			}
		});

		ImageButton ibtn31 = (ImageButton)findViewById(R.id.btn_z03);
		ibtn31.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				btn_z03_OnClick();
			}
		});

		// These three buttons each open the web screen on a different playlist address.
		ImageButton ibtn32 = (ImageButton)findViewById(R.id.btn_1102mov);
		ibtn32.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				btn_1102mov_OnClick();
			}
		});

		ImageButton ibtn33 = (ImageButton)findViewById(R.id.btn_1103mov);
		ibtn33.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				btn_1103mov_OnClick();
			}
		});

		ImageButton ibtn34 = (ImageButton)findViewById(R.id.btn_1104mov);
		ibtn34.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				btn_1104mov_OnClick();
			}
		});

	}

	/**
	 * Each handler only forwards a constant; for example the parking button passes 10, which
	 * reaches the map screen as the extra "anono" = "10".
	 */
	private void btn_fmamima_OnClick() {
		this.Dsp_Infomationmap(1);  //１：ファミマ
	}
	private void btn_lowson_OnClick() {
		this.Dsp_Infomationmap(2);  //２：ローソン
	}
	private void btn_seveneleven_OnClick() {
		this.Dsp_Infomationmap(3);  //３：セブンイレブン
	}
	private void btn_hotel_OnClick() {
		this.Dsp_Infomationmap(4);  //４：ホテル
	}
	private void btn_ryokan_OnClick() {
		this.Dsp_Infomationmap(5);  //５：旅館
	}
	private void btn_kanko_OnClick() {
		this.Dsp_Infomationmap(6);  //６：観光
	}
	private void btn_miyage_OnClick() {
		this.Dsp_Infomationmap(7);  //７：土産物店
	}
	private void btn_syokuji_OnClick() {
		this.Dsp_Infomationmap(8);  //８：食事
	}
	private void btn_wc_OnClick() {
		this.Dsp_Infomationmap(9);  //９：ＷＣ
	}
	private void btn_parking_OnClick() {
		this.Dsp_Infomationmap(10);  //１０：駐車場情報
	}
	private void btn_rinjiannai_OnClick() {
		this.Dsp_Infomationmap(11);  //１１：臨時案内
	}
	private void btn_sisetu_OnClick() {
		this.Dsp_Infomationmap(12);  //１２：施設
	}
	/**
	 * The number is the mountain index the detail screen receives as the extra "yamano"; y05, for
	 * example, sends "5".
	 */
	private void btn_y01_OnClick() {
		this.Dsp_Yamadtl(1);
	}
	private void btn_y02_OnClick() {
		this.Dsp_Yamadtl(2);
	}
	private void btn_y03_OnClick() {
		this.Dsp_Yamadtl(3);
	}
	private void btn_y04_OnClick() {
		this.Dsp_Yamadtl(4);
	}
	private void btn_y05_OnClick() {
		this.Dsp_Yamadtl(5);
	}
	private void btn_y06_OnClick() {
		this.Dsp_Yamadtl(6);
	}
	private void btn_y07_OnClick() {
		this.Dsp_Yamadtl(7);
	}
	private void btn_y08_OnClick() {
		this.Dsp_Yamadtl(8);
	}
	private void btn_y09_OnClick() {
		this.Dsp_Yamadtl(9);
	}
	private void btn_y10_OnClick() {
		this.Dsp_Yamadtl(10);
	}
	private void btn_y11_OnClick() {
		this.Dsp_Yamadtl(11);
	}
	private void btn_y12_OnClick() {
		this.Dsp_Yamadtl(12);
	}
	private void btn_y13_OnClick() {
		this.Dsp_Yamadtl(13);
	}
	private void btn_y14_OnClick() {
		this.Dsp_Yamadtl(14);
	}
	private void btn_yweb_OnClick() {
		this.Dsp_Yweb();  //山のＨＰ表示
	}
	private void btn_ydemo_OnClick() {
		this.Dsp_Ydemo();  //登山ＧＰＳデモ
	}
	/**
	 * Numbering continues from y14, so z01 sends "15".
	 */
	private void btn_z01_OnClick() {
		this.Dsp_Yamadtl(15);
	}
	private void btn_z02_OnClick() {
		this.Dsp_Yamadtl(16);
	}
	private void btn_z03_OnClick() {
		this.Dsp_Yamadtl(17);
	}
	private void btn_1102mov_OnClick() {
		this.Dsp_YwebMov02();  // 11-02 動画
	}
	private void btn_1103mov_OnClick() {
		this.Dsp_YwebMov03();  // 11-03 動画
	}
	private void btn_1104mov_OnClick() {
		this.Dsp_YwebMov04();  // 11-04 動画
	}

	/**
	 *インフォメーションマップ画面へ
	 */
	private void Dsp_Infomationmap(int no) {

		// Set before the new screen starts; this screen's onPause runs next and resets the flag to
		// 0.
		objPubData.NextViewflg(1); //1:別画面遷移中

		Intent in = new Intent(this, Infomationmap.class);
		// ""+no turns the int into a String, so the receiving screen gets text such as "3", not an
		// int extra.
		in.putExtra("anono", ""+no);
		startActivityForResult(in, SHOW_INFOMAP_FORM);

	} // Dsp_Infomationmap

	/**
	 *山詳細画面へ
	 */
	private void Dsp_Yamadtl(int cno) {

		objPubData.NextViewflg(1); //1:別画面遷移中

		// The number is sent as a String, the same way Dsp_Infomationmap sends its code.
		Intent in = new Intent(this, Yamadtl.class);
		in.putExtra("yamano", ""+cno);
		startActivityForResult(in, SHOW_YAMADTL_FORM);

	} // Dsp_Yamadtl

	/**
	 *山のＨＰへ
	 */
	private void Dsp_Yweb() {

		objPubData.NextViewflg(1); //1:別画面遷移中

		// The Intent carries no extra; the address is left in the shared objPubData.weburl, so it
		// must be assigned before startActivityForResult.
		objPubData.weburl = new StringBuffer("http://mountain-hp.example/index4.html");
		Intent in = new Intent(this, Yweb.class);
		startActivityForResult(in, SHOW_YWEB_FORM);

	} // Dsp_Yweb

	/**
	 *11-02 動画
	 */
	private void Dsp_YwebMov02() {

		//動画再生へ遷移
		objPubData.NextViewflg(1); //1:別画面遷移中

		// Same pattern as Dsp_Yweb: only the address stored in objPubData.weburl differs between
		// the three video methods.
		objPubData.weburl = new StringBuffer("https://www.youtube.com/playlist?list=PLdBEXi88tQJEZ3kPIG60twO4S6NuqESv0");
		Intent in = new Intent(this, Yweb.class);
		startActivityForResult(in, SHOW_YWEB_FORM);

	} // Dsp_YwebMov02

	/**
	 *11-03 動画
	 */
	private void Dsp_YwebMov03() {

		//動画再生へ遷移
		objPubData.NextViewflg(1); //1:別画面遷移中

		objPubData.weburl = new StringBuffer("https://www.youtube.com/playlist?list=PLdBEXi88tQJFeiJ2pvu_a-U_w5dt60imM");
		Intent in = new Intent(this, Yweb.class);
		startActivityForResult(in, SHOW_YWEB_FORM);

	} // Dsp_YwebMov03

	/**
	 *11-04 動画
	 */
	private void Dsp_YwebMov04() {

		//動画再生へ遷移
		objPubData.NextViewflg(1); //1:別画面遷移中

		objPubData.weburl = new StringBuffer("https://www.youtube.com/playlist?list=PLdBEXi88tQJEKfm4gT33w4t5qbf7h1Dez");
		Intent in = new Intent(this, Yweb.class);
		startActivityForResult(in, SHOW_YWEB_FORM);

	} // Dsp_YwebMov04

	/**
	 * 登山予行演習へ
	 */
	private void Dsp_Ydemo() {
		objPubData.NextViewflg(1); //1:別画面遷移中

		// Stores the same address as Dsp_Yweb, but the screen started is Runningmap under its own
		// request code.
		objPubData.weburl = new StringBuffer("http://mountain-hp.example/index4.html");
		Intent in = new Intent(this, Runningmap.class);
		startActivityForResult(in, SHOW_YDEMO_FORM);

	} // Dsp_Ydemo

	@Override
	protected void onResume() {
		super.onResume();

		// Turned back on each time the screen comes to the front; onPause turns it off, so it
		// reads 1 only while this screen is showing.
		objPubData.Ini_GpsMapview_Flg(1); //1:有効

		//音楽ＯＮ／ＯＦＦスイッチ(再度進入時処理)
		if ( this.SoundSw == 1) { //音楽ＯＮ   1:ON
			//BGMが鳴っている場合もあるので一度ストップしてから再度スタート
			soundplay.mp_back_Stop(100);
			soundplay.mp_back_Play(100, 0);
		} else { //音楽ＯＦＦ
			// With SoundSw at 0 the music is only stopped; nothing in the shown code sets SoundSw
			// to 0.
			soundplay.mp_back_Stop(100);
		}
	}

	/**
	 * onPauseイベント
	 */
	@Override
	protected void onPause() {
		// Runs after every button transition as well as when the app goes to the background, so
		// the flag resets below apply in both cases.
		super.onPause();

		objPubData.Ini_GpsMapview_Flg(0); //0:無効

		// The flag set to 1 by a dispatch method is cleared here when this screen pauses, so it
		// reads 1 only between the button press and this pause.
		objPubData.NextViewflg(0); //0:画面遷移中ではない

		// Music stops whenever the screen leaves the front, including when a child screen opens;
		// onResume restarts it on return.
		soundplay.mp_back_Stop(100); //音楽ストップ

	}

	/**
	 * 画面遷移から戻って来た時のコールバック
	 * Activityで「startActivityForResult」にてformを呼び出した場合
	 */
	@Override
	protected void onActivityResult(int reqcode, int wResultCode, Intent intent) {
	}

	/**
	 * LocationListenerインターフェースを実装
	 */
	public void onLocationChanged(Location location) {
		// Each location update leads to showCurrentLocation, which returns at once or writes a log
		// line.
		showCurrentLocation();
	}

	public void onProviderEnabled(String provider) { //プロパイダが有効化された
	}

	public void onProviderDisabled(String provider) { // プロパイダが無効化された
	}

	public void onStatusChanged(String provider, int status, Bundle extras) { //プロパイダの状態が変更された
	}

	public void onSensorChanged(SensorEvent event) {
		// Stores the event's array itself rather than a copy of its values.
		orientationValues = event.values;
	}


	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}


	/**
	 * 地図用メソッド
	 */
	private void finishActivity() {
		// The listener is unregistered before finish() so that no further sensor events reach this
		// instance.
		sensorMgr.unregisterListener(this);
		finish();
	}

	/**
	 * 地図用メソッド
	 */
	private void registerSensors() {
	}

	/**
	 * 地図用メソッド
	 * locationManagerが未設定の場合のみログを出力
	 */
	private void showCurrentLocation() {
		// When locationManager has been set the method returns; only when it is still null does
		// the log line below run.
		if (locationManager != null){
			return;
		}
		Log.d("GpsMap", "20110708upd locationManager != null return");

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    boolean result = super.onCreateOptionsMenu(menu);
	    // Any exception while adding the item is swallowed, so the menu is still returned without
	    // it.
	    try{
	    	//アプリについて
	    	menu.addSubMenu(Menu.NONE, 10, Menu.NONE, getString(R.string.btn_myappinfo))
	        	.setIcon(android.R.drawable.ic_menu_more);  // バーアイコンセット
	    }
	    catch(Exception e){
	    }
		return result;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
	    return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		try{
		    //アプリについて
			if ( item.getItemId()==10 ){

				//アプリについて表示
				objPubData.NextViewflg(1); //1:別画面遷移中
				// Sets the transition flag first, the same order the button dispatch methods use.
				Intent in = new Intent(this, Myappinfo.class);
				startActivityForResult(in, SHOW_INFO_FORM);

			}

		}
		catch(Exception e){
		}

		// The superclass result is returned even when item 10 was handled above, and exceptions
		// from starting the screen are swallowed by the empty catch.
		return super.onOptionsItemSelected(item);
	}

}
