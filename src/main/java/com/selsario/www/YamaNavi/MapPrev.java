/*
 * Replays a recorded GPS log on a Google map, one line of gpslog.txt per timer tick. onCreate
 * loads every log line with Sub_PrevMap, then draws the stored markers from anolog.txt and fits
 * the camera around them. The play button starts a self-rescheduling chain in which each tick, run
 * on the main thread through a Handler, parses one log line into the PubData singleton, updates
 * the views, adds a marker via Dsp_GPSPREV and schedules the next tick. Fields prev_line,
 * all_kyorisum and two timer flags carry state between ticks; stopping sets a flag and finishes
 * with a "stop" result.
 */
package com.selsario.www.YamaNavi;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.math.BigDecimal;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Holds the parsed log, the replay cursor and the view references for one preview session; its
 * OnMapLoadedCallback method only shows a toast.
 */
public class MapPrev extends FragmentActivity implements
		GoogleMap.OnMapLoadedCallback {
	private static final int SHOW_SUB_FORM = 0;
	private static final int SHOW_WRITING_FORM = 1;
	private static final int SHOW_VOICE_FORM = 2;
	private static final int SHOW_CAMERA_FORM = 3;
	private static final int SHOW_SERCH_FORM = 4;
	private static final int SHOW_DATALIST_FORM = 5;

	private static final int SHOW_INI_FORM = 6;

	/**
	 * Request code passed when the graph screen is started from Btn_Graph_OnClick.
	 */
	private static final int SHOW_GRAPH_FORM = 11;

	/**
	 * Set to this activity in onCreate; used as the Context for the end-of-playback AlertDialog
	 * and for SubDate.Get_LocalTime.
	 */
	Context context = null;

	/**
	 * Process-wide PubData instance through which the log directory, the last parsed point,
	 * display settings and the per-line mode are shared with other screens and between ticks.
	 */
	PubData objPubData = PubData.getInstance();

	double const_M_PI = 3.14159265359;
	private GoogleMap mapView;

	/**
	 * Single slot that Dsp_GPSPREV fills with the parsed course value when the map-rotation
	 * setting is 1; otherwise it keeps its last value.
	 */
	public float[] mValues = new float[1];

	/**
	 * Spinner shown in onCreate and dismissed at the end of Sub_PrevMap, so it covers the time the
	 * log file is read.
	 */
	ProgressDialog objDialog = null;

	private int Dsp_Gps_Timer_flg = 0;
	private int Dsp_Gps_Start_flg = 0;
	private int location_cnt = 0;
	private int location_cnt_ng_seido = 0;
	private int location_cnt_ng_zenkai = 0;

	private double hyubeni_kyori = 0.0;
	private double spot_kyorisum = 0.0;
	private int kyosei_gpsget_flg = 0;
	private Location self_newLocation;
	private Location self_oldLocation;
	private int location_cnt_ng = 0;
	private int location_cnt_ng_cose = 0;
	private StringBuffer getgpsdata = new StringBuffer("");
	private double speed = 0.00;
	private double addkyori = 0.00;
	private double selfileaddkyori = 0.00;
	private double selfileaddkoudo = 0.00;
	private double addkoudo = 0.00;
	private double addspeed = 0.00;
	private double selfileaddspeed = 0.00;
	private StringBuffer Gps_Totalkoudo = new StringBuffer("0");
	private StringBuffer loSdaytim = new StringBuffer("");
	private int restart_anncount = 0;
	/**
	 * The four Handlers are created while the activity is constructed on the main thread, so
	 * Runnables posted to them from Timer threads run on the main thread, where views and the map
	 * may be touched.
	 */
	private Handler handler = new Handler();
	private Handler memo_handler = new Handler();
	private Handler voice_handler = new Handler();
	private Handler camera_handler = new Handler();
	/**
	 * Set to 1 when playback should end; Dsp_MAPPREV_Timer then schedules nothing, and
	 * Dsp_MAPPREVTimer consumes it by clearing both flags.
	 */
	private int mapprevtimerstop_flg = 0;
	/**
	 * Set to 1 by the play button just before the first Dsp_MAPPREV_Timer call, which clears it
	 * again; it is also cleared when the log end or a stop request is reached.
	 */
	private int mapprevtimer_flg = 0;

	/**
	 * Whole text of gpslog.txt and its lines split on newlines; both stay null and the count stays
	 * 0 when the file does not exist.
	 */
	private StringBuffer prev_textfull = null;
	private String[] prev_textarray = null;
	/**
	 * Index of the next log line to replay; it advances once per tick, including ticks for blank
	 * lines and the final tick past the end.
	 */
	private int prev_line = 0;
	private int prev_textarraycount = 0;
	/**
	 * Running sum of the per-step values from GpsSubLib.Get_Hyubeni_Gps_Kyori, shown divided by
	 * 1000; reset by play, Sub_PrevMap and Sub_FileDtl2Mappreview.
	 */
	private double all_kyorisum = 0.00;
	/**
	 * Formatted times of the first replayed line and of the current line, passed to
	 * SubDate.Get_KeikaTime for the elapsed display.
	 */
	private StringBuffer prev_gpstim_st = new StringBuffer("");
	private StringBuffer prev_gpstim_now = new StringBuffer("");
	/**
	 * Holds the parsed GpsPrevMaprotation setting; Dsp_GPSPREV compares it against 1.
	 */
	private float gpsmaprotation = 0.0F;

	private TextView PosisionView;
	private TextView SpeedView;
	private TextView AltitudeView;
	private TextView GpstimeView;
	private TextView GpsMsgLableView;
	private TextView SokuteiKyoriView;
	private TextView SokuteiTimeView;
	private TextView SpeedTaniView;

	private ImageView Houi40imgview;

	private FrameLayout FrameLayoutTop;
	/**
	 * Bar holding the play controls; hidden while playback runs and shown again when the log end
	 * is passed or stop is pressed.
	 */
	private LinearLayout LinearLayoutMapPlay;
	/**
	 * These three frames hold the view-mode buttons; the button handlers swap which one is
	 * visible, so the button for the other mode is offered next.
	 */
	private FrameLayout FrameLayout06_2d;
	private FrameLayout FrameLayout06_3d;
	private FrameLayout FrameLayout06_2d3d;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		context = this;
		// XMLファイルでレイアウト
		setContentView(R.layout.mapprev);

		// Created and shown before any file is read; Sub_PrevMap dismisses it on both the
		// missing-file and the loaded path.
		objDialog = new ProgressDialog(this);

		objDialog.setMessage(getString(R.string.Waiting_msg));
		objDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		objDialog.show();

		// Resets the shared NextViewflg value on PubData to 0 when this screen opens.
		objPubData.NextViewflg(0);

		FrameLayoutTop = (FrameLayout)findViewById(R.id.FrameLayoutTop);
		LinearLayoutMapPlay = (LinearLayout) findViewById(R.id.ll_mapplay);

		FrameLayout06_2d = (FrameLayout) findViewById(R.id.FrameLayout06_2d);
		FrameLayout06_3d = (FrameLayout) findViewById(R.id.FrameLayout06_3d);
		FrameLayout06_2d3d = (FrameLayout) findViewById(R.id.FrameLayout06_2d3d);
		// Only the 2D frame is visible at start, matching the MAP_TYPE_NORMAL set below.
		FrameLayout06_2d.setVisibility(View.VISIBLE);
		FrameLayout06_2d3d.setVisibility(View.GONE);
		FrameLayout06_3d.setVisibility(View.GONE);

		//GoogleMapを取得する
		mapView = ((MapFragment) getFragmentManager().findFragmentById(R.id.map)).getMap();

		PosisionView = (TextView) findViewById(R.id.PosisionView);
		SpeedView = (TextView) findViewById(R.id.SpeedView);
		AltitudeView = (TextView) findViewById(R.id.AltitudeView);
		GpstimeView = (TextView) findViewById(R.id.GpstimeView);
		GpsMsgLableView = (TextView) findViewById(R.id.GpsMsgLableView);
		SokuteiKyoriView = (TextView) findViewById(R.id.SokuteiKyoriView);
		SokuteiTimeView = (TextView) findViewById(R.id.SokuteiTimeView);
		SpeedTaniView = (TextView) findViewById(R.id.SpeedTaniView);

		Houi40imgview = (ImageView) findViewById(R.id.Img_houi40);

		// mapView comes synchronously from the layout's MapFragment via getMap; every later camera
		// and marker call in this class goes through it.
		mapView.getUiSettings().setZoomControlsEnabled( true );
		mapView.setMapType(GoogleMap.MAP_TYPE_NORMAL);

		// 地図初期化フラグ
    	objPubData.Ini_GpsMapview_Flg(1);

		// プレビュー地図表示
		Sub_PrevMap();

		//------------------------------------------------------------------------------
		// 選択ファイルのアノテーションを表示する
		//------------------------------------------------------------------------------
		Sub_FileGPSGetNow2();

		//--------------------------------------------------------------------------------------------
		// 停止ボタン
		//--------------------------------------------------------------------------------------------
		Button btn_greenmat_gpsstop = (Button) findViewById(R.id.btn_greenmat_gpsstop);
		// Stop returns a "stop" result to the caller and finishes this activity.
		btn_greenmat_gpsstop.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				 Btn_PrevCansel_OnClick();
			}
		});

		Button btn_greenmat_mapplay = (Button) findViewById(R.id.btn_greenmat_mapplay);
		btn_greenmat_mapplay.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Btn_PrevMapPlay_OnClick();
			}
		});

		// The 2D and 3D buttons switch between the normal and hybrid map types; the 2D/3D button
		// only resets the frames.
		Button btn_greenmat_2d = (Button) findViewById(R.id.btn_greenmat_2d);
		btn_greenmat_2d.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				btn_greenmat_2d_OnClick();
			}
		});

		Button btn_greenmat_3d = (Button) findViewById(R.id.btn_greenmat_3d);
		btn_greenmat_3d.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				btn_greenmat_3d_OnClick();
			}
		});

		Button btn_greenmat_2d3d = (Button) findViewById(R.id.btn_greenmat_2d3d);
		btn_greenmat_2d3d.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				btn_greenmat_2d3d_OnClick();
			}
		});

		Button btn_greenmat_graph = (Button) findViewById(R.id.btn_greenmat_graph);
		btn_greenmat_graph.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Btn_Graph_OnClick();
			}
		});
		//--------------------------------------------------------------------------------------------


	}

	// **********************************************************************************
	// onPause Activityがpauseまたはfinishされるときにcallされる
	// **********************************************************************************
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Only when the activity is really finishing does it run the stop path, which raises the
		// stop flag so a pending tick schedules no further one.
		boolean isFinishing = this.isFinishing(); // 終了処理の為の分岐判断
		if (isFinishing == true) {
			Btn_PrevCansel_OnClick();
		}

	}

	//----------------------------------------------------------------
	// 平面
	//----------------------------------------------------------------
	private void btn_greenmat_2d_OnClick(){
		// Pressing 2D hides its own frame and shows the 3D frame, so the 3D button is offered next
		// while the map shows the normal type.
		FrameLayout06_2d.setVisibility(View.GONE);
		FrameLayout06_3d.setVisibility(View.VISIBLE);
		FrameLayout06_2d3d.setVisibility(View.GONE);
		mapView.setMapType(GoogleMap.MAP_TYPE_NORMAL);
	}

	//----------------------------------------------------------------
	// 俯瞰
	//----------------------------------------------------------------
	private void btn_greenmat_3d_OnClick(){
		// Mirror of the 2D handler: the hybrid map type is set and the 2D button is offered again.
		FrameLayout06_2d.setVisibility(View.VISIBLE);
		FrameLayout06_3d.setVisibility(View.GONE);
		FrameLayout06_2d3d.setVisibility(View.GONE);
		mapView.setMapType(GoogleMap.MAP_TYPE_HYBRID);
	}

	//----------------------------------------------------------------
	// 2d->3dの切り替え
	//----------------------------------------------------------------
	private void btn_greenmat_2d3d_OnClick(){
		// Restores the frames to the start layout without changing the map type.
		FrameLayout06_2d.setVisibility(View.VISIBLE);
		FrameLayout06_3d.setVisibility(View.GONE);
		FrameLayout06_2d3d.setVisibility(View.GONE);
	}

	//----------------------------------------------------------------
	// グラフ画面開始
	//----------------------------------------------------------------
	private void Btn_Graph_OnClick() {
		// Opens the graph screen with SHOW_GRAPH_FORM as the request code.
		Intent intent = new Intent(this, GpsGraph.class);
        startActivityForResult(intent, SHOW_GRAPH_FORM);

	}

	//----------------------------------------------------------------
	// 地図を再生ボタンが押された時
	//----------------------------------------------------------------
	private void Btn_PrevMapPlay_OnClick() {

		// Clearing the shared last coordinate makes the first replayed line add nothing to the
		// running sum, and prev_line 0 restarts from the top of the loaded log.
		objPubData.Gps_CoordinateLatString(new StringBuffer(""));
		objPubData.Gps_CoordinateLonString(new StringBuffer(""));
        all_kyorisum = 0.00;
        prev_line = 0;

        // Del_Ann has an empty body, so markers already on the map stay during replay.
        Del_Ann();

        //--------------------------------------------------------
        // タイマーが動いていない時だけ開始する
        //--------------------------------------------------------
        mapprevtimerstop_flg = 0;
        // The stop flag was cleared just above so a stop requested earlier does not end this new
        // run at its first tick.
        if(mapprevtimer_flg == 0){
        	mapprevtimer_flg = 1;
        	// タイマースタート
        	Dsp_MAPPREV_Timer();
        }

        // Hidden while playing; Dsp_MAPPREVTimer shows it again once the last line has been
        // passed.
        LinearLayoutMapPlay.setVisibility(View.GONE);

	}

	//----------------------------------------------------------------
	// プレビュー地図を中止ボタンが押された時
	//----------------------------------------------------------------
	private void Btn_PrevCansel_OnClick() {

		// Any tick already scheduled reads this flag and ends the chain instead of scheduling
		// another one.
		mapprevtimerstop_flg = 1;

		LinearLayoutMapPlay.setVisibility(View.VISIBLE);

		// The caller receives RESULT_OK with the extra "subret" set to "stop", then this activity
		// finishes.
		Intent intent = new Intent();
		intent.putExtra("subret","stop");
		setResult(RESULT_OK, intent);
		finish();
	}

	//----------------------------------------------------------------
	// マッププレビュー時、１秒に一度更新
	//----------------------------------------------------------------
	private void Dsp_MAPPREV_Timer() {

		// タイマー実行フラグを0に。
		mapprevtimer_flg = 0;

		// A stop request ends the chain here: no new Timer is created and the flag stays 1 until
		// the next play press clears it.
		if(mapprevtimerstop_flg == 1){
			return;
		}

		// Each tick uses a new daemon Timer with a one-shot 1000 ms delay; the work is posted to
		// handler so Dsp_MAPPREVTimer runs on the main thread, and the chain continues only
		// because each tick calls back into this method.
		new Timer(true).schedule(new TimerTask() {
			@Override
			public void run() {

				handler.post(new Runnable() {
					public void run() {
						 Dsp_MAPPREVTimer();
					}
				});
			}
		}, 1000);// 表示は１秒に一度
	}

	//----------------------------------------------------------------
	// マッププレビュー時、メモポイントで3秒止めてから再生を続ける
	//----------------------------------------------------------------
	private void Dsp_MEMOPREV_Timer() {
		// After this 3000 ms pause Dsp_MAPPREVMEMOTimer calls Dsp_MAPPREV_Timer, which adds its
		// usual 1000 ms, so about 4 s pass between a memo line and the next line.
		new Timer(true).schedule(new TimerTask() {
			@Override
			public void run() {

				memo_handler.post(new Runnable() {
					public void run() {
						 Dsp_MAPPREVMEMOTimer();
					}
				});
			}
		}, 3000);// メモポイントで止まる時間
	}

	//----------------------------------------------------------------
	// マッププレビュー時、ボイスポイントで2秒止めてから再生を続ける
	//----------------------------------------------------------------
	private void Dsp_VOICEPREV_Timer() {
		// 2000 ms here plus the 1000 ms from Dsp_MAPPREV_Timer gives about 3 s between a voice
		// line and the next line.
		new Timer(true).schedule(new TimerTask() {
			@Override
			public void run() {

				voice_handler.post(new Runnable() {
					public void run() {
						 Dsp_MAPPREVVOICETimer();
					}
				});
			}
		}, 2000);// ボイスポイントで止まる時間
	}

	//----------------------------------------------------------------
	// マッププレビュー時、写真ポイントで3秒止めてから再生を続ける
	//----------------------------------------------------------------
	private void Dsp_CAMERAPREV_Timer() {
		// As with memo lines, 3000 ms plus 1000 ms gives about 4 s before the line after a camera
		// line.
		new Timer(true).schedule(new TimerTask() {
			@Override
			public void run() {
				//ハンドラを使用してメインスレッドの処理に任せる
				camera_handler.post(new Runnable() {
					public void run() {
						 Dsp_MAPPREVCAMERATimer();
					}
				});
			}
		}, 3000);// 写真ポイントで止まる時間
	}

	//----------------------------------------------------------------
	// GPSログの有無を確認する
	//----------------------------------------------------------------
	private void Sub_FileDtl2Mappreview() {
		// Clears the shared last coordinate and the running sum, checks for gpslog.txt in the
		// current GPS directory and dismisses the wait spinner.
		String dtl_fnam = "";

		objPubData.Gps_CoordinateLatString(new StringBuffer(""));
		objPubData.Gps_CoordinateLonString(new StringBuffer(""));
        all_kyorisum = 0.00;

		dtl_fnam = objPubData.CurGpsDir().toString()+"/gpslog.txt";
		SubFile.isSDExists(getApplicationContext(), dtl_fnam);

		objDialog.dismiss();

	}

	//----------------------------------------------------------------
	// プレビュー用にGPSログを読み込む
	//----------------------------------------------------------------
	private void Sub_PrevMap() {
		String dtl_fnam = "";

		objPubData.Gps_CoordinateLatString(new StringBuffer(""));
		objPubData.Gps_CoordinateLonString(new StringBuffer(""));
        all_kyorisum = 0.00;

		// Reset first so that a missing file leaves the count at 0; Dsp_MAPPREVTimer then reads no
		// line, and the first tick after play moves prev_line from 0 to 1, which is past the
		// count, so it shows the end dialog.
		prev_textfull = null;
		prev_textarray = null;
		prev_textarraycount = 0;

		//------------------------------------------------------------------------------
		// ファイルから全行を取得する
		//------------------------------------------------------------------------------
		dtl_fnam = objPubData.CurGpsDir().toString()+"/gpslog.txt";
		if(SubFile.isSDExists(getApplicationContext(), dtl_fnam)==false){
			// ファイルが無かった時
		}else{
			try {
				// file2str reads the whole log as one string; any exception is printed and
				// prev_textfull keeps null.
				prev_textfull = new StringBuffer(SubFile.file2str(this, dtl_fnam));


			} catch (Exception e) {
				e.printStackTrace();
			}

			// String.split drops trailing empty strings, so a final newline adds no element, while
			// blank lines inside the log remain and each takes one silent one-second tick.
			prev_textarray = new String(prev_textfull).split("\n");

			prev_line = 0;
			// Count of lines to replay; Dsp_MAPPREVTimer treats prev_line greater than this count
			// as the end.
			prev_textarraycount = prev_textarray.length;

		}

		// Dismissed on both branches, so the spinner does not stay up after loading.
		objDialog.dismiss();

	}

	//----------------------------------------------------------------------------------
	// マッププレビュー
	// 1秒タイマー
	//----------------------------------------------------------------------------------
	private void Dsp_MAPPREVTimer(){

		// The stop request is consumed here: both flags return to 0 and no further tick is
		// scheduled.
		if(mapprevtimerstop_flg == 1){
			mapprevtimerstop_flg = 0;
			mapprevtimer_flg = 0;
			return;
		}

		StringBuffer txtbuf = new StringBuffer("");

		// Clearing the mode first means a blank line, or a tick past the last line, leaves the
		// mode empty. A blank line then goes on to the next line after one second.
		objPubData.prev_getmode(new StringBuffer(""));
		objPubData.prev_lgfilenam(new StringBuffer(""));
		objPubData.prev_gpstim(new StringBuffer(""));

		//-----------------------------------------------------------------------------------------------
		// 1行取り出し
		//-----------------------------------------------------------------------------------------------
		if(prev_textarraycount > 0){
			// Ticks past the last line, or with nothing loaded, skip parsing and only advance
			// prev_line below.
			if(prev_line < prev_textarraycount){
				txtbuf = new StringBuffer(prev_textarray[prev_line]);
				if(!(""+txtbuf).equals("")){
			        // Fields 0 to 9 are stored through the PubData setters named for latitude,
			        // longitude, altitude, course, speed, mode, file name, time and the two
			        // accuracies, so each non-blank line is read up to index 9.
			        String[] gps_temp1 = new String(txtbuf).split(",");
			        double wrk_double_old_lat;
			        double wrk_double_old_lon;
			        double wrk_double_now_lat;
			        double wrk_double_now_lon;
			        //--------------------------------------------------------------------------------------------------
			        // 距離計測
			        //--------------------------------------------------------------------------------------------------
			        if(objPubData.Gps_CoordinateLatString().toString().equals("") && objPubData.Gps_CoordinateLonString().toString().equals("")){
			        	// Both shared coordinates are empty only on the first parsed line after a
			        	// reset, which adds nothing; every later line adds the step from the
			        	// previous line's point to this one.
			        	wrk_double_old_lat = 0.00;
			        	wrk_double_old_lon = 0.00;
	        			wrk_double_now_lat = 0.00;
	        			wrk_double_now_lon = 0.00;
			        }else{
			        	wrk_double_old_lat = Double.valueOf(""+objPubData.Gps_CoordinateLatString()).doubleValue();
			        	wrk_double_old_lon = Double.valueOf(""+objPubData.Gps_CoordinateLonString()).doubleValue();
	        			wrk_double_now_lat = Double.parseDouble(gps_temp1[0].toString());
	        			wrk_double_now_lon = Double.parseDouble(gps_temp1[1].toString());
	        			all_kyorisum += GpsSubLib.Get_Hyubeni_Gps_Kyori(wrk_double_old_lat, wrk_double_old_lon, wrk_double_now_lat, wrk_double_now_lon);
			        }
					// Shown as the sum divided by 1000, rounded half up to one decimal: a sum of
					// 1250.0 gives 1.25, shown as 1.3.
					SokuteiKyoriView.setText(""+new BigDecimal(all_kyorisum/1000.0).setScale(1, BigDecimal.ROUND_HALF_UP));

					// Overwriting the shared point with this line's values makes the next tick
					// measure its step from here.
					objPubData.Gps_CoordinateLatString(new StringBuffer(gps_temp1[0]));
					objPubData.Gps_CoordinateLonString(new StringBuffer(gps_temp1[1]));
					objPubData.Gps_AltitudeString(new StringBuffer(gps_temp1[2]));
					objPubData.Gps_CourseString(new StringBuffer(gps_temp1[3]));	//進行方向
					objPubData.Gps_SpeedString(new StringBuffer(gps_temp1[4]));
					objPubData.prev_getmode(new StringBuffer(gps_temp1[5]));		// 追加項目
					objPubData.prev_lgfilenam(new StringBuffer(gps_temp1[6]));		// 追加項目
					objPubData.prev_gpstim(new StringBuffer(gps_temp1[7]));			// 追加項目

					objPubData.Gps_HorizontalAccuracyString(new StringBuffer(gps_temp1[8]));
					objPubData.Gps_VerticalAccuracyString(new StringBuffer(gps_temp1[9]));

					StringBuffer yyymmdd = new StringBuffer("");
					StringBuffer hhmmss = new StringBuffer("");
					StringBuffer yyy = new StringBuffer("");
					StringBuffer mm = new StringBuffer("");
					StringBuffer dd = new StringBuffer("");
					StringBuffer hh = new StringBuffer("");
					StringBuffer mi = new StringBuffer("");
					StringBuffer ss = new StringBuffer("");
					// Starts as the raw time text; it is reformatted only for the two lengths
					// handled below, so times of any other length are stored unchanged and the
					// date parts used for the start and current times stay empty.
					StringBuffer wrk_gpstim = objPubData.prev_gpstim();
					// A 14-character compact time is cut at offsets 0-4, 4-6, 6-8, 8-10, 10-12 and
					// 12-14 and rejoined as yyyy.MM.dd HH:mm:ss.
					if(objPubData.prev_gpstim().length() == 14){
						yyymmdd = objPubData.prev_gpstim();
						hhmmss = objPubData.prev_gpstim();
						yyy = new StringBuffer(""+yyymmdd.substring(0, 4));
						mm = new StringBuffer(""+yyymmdd.substring(4, 6));
						dd = new StringBuffer(""+yyymmdd.substring(6, 8));
						hh = new StringBuffer(""+hhmmss.substring(8, 10));
						mi = new StringBuffer(""+hhmmss.substring(10, 12));
						ss = new StringBuffer(""+hhmmss.substring(12, 14));
						wrk_gpstim = new StringBuffer(""+yyy+"."+mm+"."+dd+" "+hh+":"+mi+":"+ss);
					}
					// Times longer than 19 characters go through SubDate.Get_LocalTime, and the
					// result is cut at offsets 0-4, 5-7, 8-10, 11-13, 14-16 and 17-19, so the
					// converted text must have one separator character between each part.
					if(objPubData.prev_gpstim().length() > 19){
						// ローカル時刻に変換する
						objPubData.prev_gpstim(new StringBuffer(SubDate.Get_LocalTime(context, ""+gps_temp1[7])));

						yyymmdd = objPubData.prev_gpstim();
						hhmmss = objPubData.prev_gpstim();
						yyy = new StringBuffer(""+yyymmdd.substring(0, 4));
						mm = new StringBuffer(""+yyymmdd.substring(5, 7));
						dd = new StringBuffer(""+yyymmdd.substring(8, 10));
						hh = new StringBuffer(""+hhmmss.substring(11, 13));
						mi = new StringBuffer(""+hhmmss.substring(14, 16));
						ss = new StringBuffer(""+hhmmss.substring(17, 19));
						wrk_gpstim = new StringBuffer(""+yyy+"."+mm+"."+dd+" "+hh+":"+mi+":"+ss);
					}
					// The formatted time replaces the raw one on PubData, where Dsp_GPSPREV reads
					// it for marker titles.
					objPubData.prev_gpstim(wrk_gpstim);

					//------------------------------------------------------------------------------------
					// GPSメッセージに電波状態を表示
					//------------------------------------------------------------------------------------
					GpsMsgLableView.setText(getString(R.string.Reception_accuracy)+ new BigDecimal(Double.valueOf(""+ objPubData.Gps_HorizontalAccuracyString()).doubleValue()).setScale(1, BigDecimal.ROUND_HALF_UP)+ " m "+ getString(R.string.Range));

					SokuteiKyoriView.setText(""+new BigDecimal(all_kyorisum/1000.0).setScale(1, BigDecimal.ROUND_HALF_UP));

					//--------------------------------------------------------
					// 開始から測定している時間を表示させる
					//--------------------------------------------------------
					if(prev_line == 0){
						// The first log line fixes the start time and later lines move only the
						// current time, so the elapsed value grows from 0 across the replay.
						prev_gpstim_st =  new StringBuffer(""
                                + yyy + "." + mm + "." + dd + " "
                                + hh + ":" + mi + ":" + ss);
						prev_gpstim_now =  new StringBuffer(""
                                + yyy + "." + mm + "." + dd + " "
                                + hh + ":" + mi + ":" + ss);
					}else{
						prev_gpstim_now =  new StringBuffer(""
                                + yyy + "." + mm + "." + dd + " "
                                + hh + ":" + mi + ":" + ss);
					}

					GpstimeView.setText(""+prev_gpstim_now);

					// Elapsed value from SubDate.Get_KeikaTime with mode 1, shown rounded half up
					// to a whole number.
					double sokutei_keikatime = SubDate.Get_KeikaTime(""+prev_gpstim_st, ""+prev_gpstim_now, 1);
					SokuteiTimeView.setText(""+new BigDecimal(sokutei_keikatime).setScale(0, BigDecimal.ROUND_HALF_UP));

					// Called only after PubData holds this line's values, since Dsp_GPSPREV reads
					// everything from there.
					Dsp_GPSPREV();

				}


			}
		}

		//-----------------------------------------------------------------------------------------------
		// 最終行まで行ったら抜ける
		//-----------------------------------------------------------------------------------------------
		prev_line++;
		// With N lines, ticks read indexes 0 to N-1, one more tick finds prev_line equal to N and
		// only increments it, and that tick ends playback: for 3 lines the end dialog appears on
		// the fourth tick.
		if(prev_line > prev_textarraycount){
	        mapprevtimer_flg = 0;
	        mapprevtimerstop_flg = 0;

			// The dialog's OK handler does nothing; the play bar is shown again so the log can be
			// replayed from the top.
			Resources res = getResources();
			String title = res.getString(R.string.Preview);
			String message = res.getString(R.string.Preview_End);
			AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		    dialog.setTitle(title);
		    dialog.setMessage(message);
	        dialog.setPositiveButton("OK",new DialogInterface.OnClickListener() {
	            //OKをクリックした時に呼び出されます
	            public void onClick(DialogInterface dialog, int id) {
	            }
	        });

		    dialog.setCancelable(true);
		    dialog.create().show();

			LinearLayoutMapPlay.setVisibility(View.VISIBLE);

			return;

		}else{
			//--------------------------------------------------------------------------
			// 行のモードに応じて次のタイマーを決める
			//--------------------------------------------------------------------------
			if(objPubData.prev_getmode().toString().equalsIgnoreCase("gps") || objPubData.prev_getmode().length() == 0){
				// A gps or empty mode (blank lines included) waits 1 s, and memo, voice and camera
				// get their longer pauses; a mode matching none of the four schedules no tick, so
				// playback halts at that line without the end dialog.
				Dsp_MAPPREV_Timer();
			}
			if(objPubData.prev_getmode().toString().equalsIgnoreCase("memo")){
				Dsp_MEMOPREV_Timer();
			}
			if(objPubData.prev_getmode().toString().equalsIgnoreCase("voice")){
				Dsp_VOICEPREV_Timer();
			}
			if(objPubData.prev_getmode().toString().equalsIgnoreCase("camera")){
				Dsp_CAMERAPREV_Timer();
			}
		}

	}

	// メモの待ち時間後、通常の再生に戻す
	private void Dsp_MAPPREVMEMOTimer(){
		Dsp_MAPPREV_Timer();
	}
	// ボイスの待ち時間後、通常の再生に戻す
	private void Dsp_MAPPREVVOICETimer(){
		Dsp_MAPPREV_Timer();
	}
	// カメラの待ち時間後、通常の再生に戻す
	private void Dsp_MAPPREVCAMERATimer(){
		Dsp_MAPPREV_Timer();
	}

	//----------------------------------------------------------------------------------
	// マッププレビュー
	//----------------------------------------------------------------------------------
	private void Dsp_GPSPREV(){

		// GPS情報を表示
		PosisionView.setText("lat:" + objPubData.Gps_CoordinateLatString()
				+ " lon: " + objPubData.Gps_CoordinateLonString());
		// Dsp_GPSPREV reads the current point from PubData, moves the camera there and adds one
		// marker whose kind follows the line's mode. Speed is parsed as a double, converted by
		// GpsSubLib.Cov_Speed to the unit named by GpsSpeedTani and rounded half up to one
		// decimal.
		SpeedView.setText(""
				+ new BigDecimal(GpsSubLib.Cov_Speed(Double.valueOf(""
						+ objPubData.Gps_SpeedString()).doubleValue(), ""
						+ objPubData.GpsSpeedTani())).setScale(1,
						BigDecimal.ROUND_HALF_UP));

		// Altitude is parsed as a double and shown rounded half up to one decimal.
		AltitudeView.setText(""
						+ new BigDecimal(Double.valueOf(""
							+ objPubData.Gps_AltitudeString())
							.doubleValue()).setScale(1,
							BigDecimal.ROUND_HALF_UP));

		// GPSマップ表示の大きさ
        Double view_rng = Double.parseDouble("" + objPubData.GpsmapZoomLevel());

		//----------------------------------------------------------------------
		// マップの向き固定（0:しない 1:する）
		//----------------------------------------------------------------------
        gpsmaprotation = Integer.parseInt(""+objPubData.GpsPrevMaprotation());

		// mValues is updated from the course only when rotation is on.
		if (gpsmaprotation == 1) {
			mValues[0] = Float.parseFloat(""+ objPubData.Gps_CourseString());
		}

		int mapzoom = Integer.parseInt("" + objPubData.GpsmapZoomLevel());
		mapzoom = Integer.parseInt("" + objPubData.GpsmapZoomMode());

		double zoomscalevalu = 0.00;
		zoomscalevalu = Double.parseDouble(""+ objPubData.Gps_SpeedString());

		int interval_tani = 0;
		interval_tani = Integer.parseInt(""+ objPubData.GpsIntervaltani());

		// The zoom level is forced to 17 and saved to ini_GpsmapZoomLevel.ini on every tick, so
		// each replayed point is shown at zoom 17 whatever level was stored before.
		objPubData.GpsmapZoomLevel(new  StringBuffer(""+ 17));
		objPubData.setInidata_AppSubIni(MapPrev.this, "ini_GpsmapZoomLevel.ini", ""+  objPubData.GpsmapZoomLevel());

		if (!("" + objPubData.Gps_CoordinateLatString()).equals("")
					&& !("" + objPubData.Gps_CoordinateLatString()).equals("")) {

			// Centres the map on this line's point at the stored zoom, which is now 17.
			setPosition(
				Double.valueOf("" + objPubData.Gps_CoordinateLatString())
						.doubleValue(),
				Double.valueOf("" + objPubData.Gps_CoordinateLonString())
						.doubleValue(),
				Integer.valueOf(""+ objPubData.GpsmapZoomLevel())
						.intValue());
		}

		//-----------------------------------------------------------------------------
		//　モードに応じてアノテーションを付加
		//-----------------------------------------------------------------------------
        StringBuffer address_lat_st  = new StringBuffer("");
        StringBuffer address_lon_st  = new StringBuffer("");
        StringBuffer address_name_st  = new StringBuffer("");

   		// The parsed course rotates the marker icon; icon level 0 lets Add_MapAnnotaation pick
   		// usermk2 or usermk2m by the GpsAnoView setting, and the title shows the formatted time
   		// only when GpsPrevanotime is 1.
   		if(objPubData.prev_getmode().toString().equalsIgnoreCase("gps")){
        	StringBuffer wk_title1 = new StringBuffer("");
        	if(Integer.parseInt(""+objPubData.GpsPrevanotime()) == 1){
        		wk_title1 = objPubData.prev_gpstim();
        	}else{
        		wk_title1 = new StringBuffer("");
        	}

			StringBuffer wk_fnam10 = new StringBuffer("");

	    	Add_MapAnnotaation(Double.valueOf(""+ objPubData.Gps_CoordinateLatString()).doubleValue(),
				Double.valueOf(""+ objPubData.Gps_CoordinateLonString()).doubleValue(),
				""+ wk_title1,
				""+ wk_fnam10,
				0,
				"usermk2.png",0,"",
				Double.valueOf(""+ objPubData.Gps_CourseString()).doubleValue());
		}

   		// For memo lines, the memo file named in field 6 is read from the current GPS directory
   		// and used as the marker snippet; a read failure leaves the snippet empty.
   		if(objPubData.prev_getmode().toString().equalsIgnoreCase("memo")){
        	StringBuffer wk_fnam10 = new StringBuffer("");
        	StringBuffer wk_title1 = new StringBuffer("");

    		//------------------------------------------------------
    		// メモファイル内容を取り込む
    		//------------------------------------------------------
    		wk_fnam10 = new StringBuffer("");

    		try {
    			wk_fnam10 = new StringBuffer(SubFile.file2str(getApplicationContext(), objPubData.CurGpsDir()+ "/" + objPubData.prev_lgfilenam()));

			} catch (Exception e) {
				e.printStackTrace();
			}

    		//------------------------------------------------------
    		// 現在表示中のファイル名
    		//------------------------------------------------------
        	objPubData.PrevMemofile(new StringBuffer(objPubData.CurGpsDir()+ "/" + objPubData.prev_lgfilenam()));

    		//------------------------------------------------------
    		// MEMOタイトル追加
    		//------------------------------------------------------
    		wk_title1 = new StringBuffer("MEMO " + objPubData.prev_gpstim());

    		//-----------------------------------------------------------------------------
    		// アノテーション追加
    		//-----------------------------------------------------------------------------
        	StringBuffer wk_plstr = new StringBuffer("");

			Add_MapAnnotaation(Double.valueOf("" + objPubData.Gps_CoordinateLatString()),
					Double.valueOf("" + objPubData.Gps_CoordinateLonString()),
					""+wk_title1,
					""+wk_fnam10,
					objPubData.GPSAPP_ANO_MEMO(),
					"usrmk_memo.png",
					0,
					"",
					Double.valueOf("" + objPubData.Gps_CourseString())
			);
    		//-----------------------------------------------------------------------------
    		// メモの内容を表示させる
    		//-----------------------------------------------------------------------------
        	objPubData.PrevMemofile(new StringBuffer(objPubData.CurGpsDir()+ "/" + objPubData.prev_lgfilenam()));

    		// WritingPlay is started before Dsp_MAPPREVTimer schedules the memo pause; the Timer
    		// and Handler keep running while that screen is in front, so the replay goes on behind
    		// it.
    		Intent mapprevmemointent = new Intent(this, WritingPlay.class);
    		startActivity(mapprevmemointent);

		}

   		// Voice lines get an empty snippet, and the log file name is stored on PubData as
   		// PrevVoicefile before VoicePlay is started.
   		if(objPubData.prev_getmode().toString().equalsIgnoreCase("voice")){
        	StringBuffer wk_title1 = new StringBuffer("");
        	wk_title1 = new StringBuffer("VOICE " + objPubData.prev_gpstim());

			StringBuffer wk_fnam10  = new StringBuffer("");
			wk_fnam10 = new StringBuffer("");

			Add_MapAnnotaation(Double.valueOf(""+ objPubData.Gps_CoordinateLatString()).doubleValue(),
				Double.valueOf(""+ objPubData.Gps_CoordinateLonString()).doubleValue(),
				""+ wk_title1,
				""+ wk_fnam10,
				objPubData.GPSAPP_ANO_VOICE(),
				"usrmk_voice.png",
				0,
				"",
				Double.valueOf(""+ objPubData.Gps_CourseString()).doubleValue()
			);

        	objPubData.PrevVoicefile(new StringBuffer(objPubData.CurGpsDir()+ "/" + objPubData.prev_lgfilenam()));
    		//-----------------------------------------------------------------------------
    		// ボイスを再生する
    		//-----------------------------------------------------------------------------
    		Intent mapprevmemointent = new Intent(this, VoicePlay.class);
    		startActivity(mapprevmemointent);

		}

   		// Same flow as voice lines, with the camera icon level, PrevCamerafile and CameraPlay.
   		if(objPubData.prev_getmode().toString().equalsIgnoreCase("camera")){
        	StringBuffer wk_title1 = new StringBuffer("");
        	wk_title1 = new StringBuffer("CAMERA " + objPubData.prev_gpstim());

			StringBuffer wk_fnam10  = new StringBuffer("");
			wk_fnam10 = new StringBuffer("");

			Add_MapAnnotaation(Double.valueOf(""+ objPubData.Gps_CoordinateLatString()).doubleValue(),
				Double.valueOf(""+ objPubData.Gps_CoordinateLonString()).doubleValue(),
				""+ wk_title1,
				""+ wk_fnam10,
				objPubData.GPSAPP_ANO_CAMERA(),
				"usrmk_camera.png",
				0,
				"",
				Double.valueOf(""+ objPubData.Gps_CourseString()).doubleValue()
			);

        	objPubData.PrevCamerafile(new StringBuffer(objPubData.CurGpsDir()+ "/" + objPubData.prev_lgfilenam()));
    		//-----------------------------------------------------------------------------
    		// 写真を表示する
    		//-----------------------------------------------------------------------------
    		Intent mapprevmemointent = new Intent(this, CameraPlay.class);
    		startActivity(mapprevmemointent);

		}

	}

	//------------------------------------------------------
	//　指定の位置(lat緯度,lng経度),zoomlevel=ズーム率-----現在地の中央座標を表示
	//------------------------------------------------------
	private void setPosition(double lat, double lon, int zoomlevel) {

		// moveCamera jumps straight to the point at the given zoom; animateCamera then animates to
		// the same zoom over 2000 ms with no completion callback.
		mapView.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat,lon),zoomlevel));

		//カメラのアニメーション処理（第3引数は終了時のcallback call）
		mapView.animateCamera(CameraUpdateFactory.zoomTo(zoomlevel),2000, null);
	}

	//------------------------------------------------------
	// アノテーションの表示
	//------------------------------------------------------
	private void Add_MapAnnotaation(final double latpoint, final double lonpoint,
			final String addressStr, final String addressStr1,
			final int icon_level, final String mkname, final int updapp,
			final String updfile, final double angle) {

		//-----------------------------------------------------------------------------
		// アノテーションアイコン選択
		//-----------------------------------------------------------------------------
		int restype;
		// The icon comes from icon_level, not from mkname: the memo, voice and camera levels map
		// to their drawables, and any other level uses usermk2 when GpsAnoView is 1 and usermk2m
		// otherwise.
		if(icon_level == objPubData.GPSAPP_ANO_MEMO()){
			restype = R.drawable.usrmk_memo;
		}else if(icon_level == objPubData.GPSAPP_ANO_VOICE()){
			restype = R.drawable.usrmk_voice;
		}else if(icon_level == objPubData.GPSAPP_ANO_CAMERA()){
			restype = R.drawable.usrmk_camera;
		}else if(Integer.parseInt(""+objPubData.GpsAnoView()) == 1){
			restype = R.drawable.usermk2;
		}else{
			restype = R.drawable.usermk2m;
		}

		StringBuffer wk_anotitle = new StringBuffer("");
		wk_anotitle = new StringBuffer(addressStr1);

		//------------------------------------------------------
		// ファイルに書き込む場合は件数を加算
		//------------------------------------------------------
		if(updapp == 1){
			if (icon_level == objPubData.GPSAPP_ANO_MEMO()) {
				//------------------------------------------------------
				// SUmannMemo（コメント数）加算
				//------------------------------------------------------
				StringBuffer wk_sumianno = new StringBuffer("");

				// Counters change only when FileListNo is set; "0" becomes "1" and any other value
				// is parsed and incremented, so "4" becomes "5".
				if(!(""+objPubData.FileListNo()).equals("")){
					if((""+objPubData.Sumannmemo()).equals("0")){
						objPubData.Sumannmemo(new StringBuffer("1"));
					}else{
						objPubData.Sumannmemo(new StringBuffer(""+(Integer.parseInt(""+objPubData.Sumannmemo())+1)));
					}
					// The global count goes to ini_Sumannmemo.ini through PubData, while the
					// selected file's count is written to Sumannmemo.txt with data2file_new.
					objPubData.setInidata_AppSubIni(MapPrev.this, "ini_Sumannmemo.ini", "" + objPubData.Sumannmemo());

					if((""+objPubData.SelFileSumannmemo()).equals("0")){
						objPubData.SelFileSumannmemo(new StringBuffer("1"));
					}else{
						objPubData.SelFileSumannmemo(new StringBuffer(""+(Integer.parseInt(""+objPubData.SelFileSumannmemo())+1)));
					}
					// Sumannmemo.txt 書き込み
					try {
						SubFile.data2file_new(MapPrev.this, ""+objPubData.SelFileSumannmemo(), objPubData.CurGpsDir()+ "/" + "Sumannmemo.txt");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				//------------------------------------------------------
				// メモの内容を取込
				//------------------------------------------------------
				wk_sumianno = new StringBuffer("");
				try {
					wk_sumianno = new StringBuffer(SubFile.file2str(getApplicationContext(), objPubData.CurGpsDir()+"/"+updfile));

				} catch (Exception e) {
					e.printStackTrace();
				}

				wk_sumianno = new StringBuffer(""+wk_sumianno);

			}else if(icon_level == objPubData.GPSAPP_ANO_VOICE()){
				//------------------------------------------------------
				// SUmannVoice（コメント数）加算
				//------------------------------------------------------
				if(!(""+objPubData.FileListNo()).equals("")){
					if((""+objPubData.Sumannvoice()).equals("0")){
						objPubData.Sumannvoice(new StringBuffer("1"));
					}else{
						objPubData.Sumannvoice(new StringBuffer(""+(Integer.parseInt(""+objPubData.Sumannvoice())+1)));
					}
					objPubData.setInidata_AppSubIni(MapPrev.this, "ini_Sumannvoice.ini", "" + objPubData.Sumannvoice());

					if((""+objPubData.SelFileSumannvoice()).equals("0")){
						objPubData.SelFileSumannvoice(new StringBuffer("1"));
					}else{
						objPubData.SelFileSumannvoice(new StringBuffer(""+(Integer.parseInt(""+objPubData.SelFileSumannvoice())+1)));
					}
					// Sumannvoice.txt 書き込み
					try {
						SubFile.data2file_new(MapPrev.this, ""+objPubData.SelFileSumannvoice(),objPubData.CurGpsDir()+ "/" + "Sumannvoice.txt");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			}else if(icon_level == objPubData.GPSAPP_ANO_CAMERA()){
				//------------------------------------------------------
				// SUmannCamera（コメント数）加算
				//------------------------------------------------------
				if(!(""+objPubData.FileListNo()).equals("")){
					if((""+objPubData.Sumanncamera()).equals("0")){
						objPubData.Sumanncamera(new StringBuffer("1"));
					}else{
						objPubData.Sumanncamera(new StringBuffer(""+(Integer.parseInt(""+objPubData.Sumanncamera())+1)));
					}
					objPubData.setInidata_AppSubIni(MapPrev.this, "ini_Sumanncamera.ini", "" + objPubData.Sumanncamera());

					if((""+objPubData.SelFileSumanncamera()).equals("0")){
						objPubData.SelFileSumanncamera(new StringBuffer("1"));
					}else{
						objPubData.SelFileSumanncamera(new StringBuffer(""+(Integer.parseInt(""+objPubData.SelFileSumanncamera())+1)));
					}
					// Sumanncamera.txt 書き込み
					try {
						SubFile.data2file_new(MapPrev.this, ""+objPubData.SelFileSumanncamera(), objPubData.CurGpsDir()+ "/" + "Sumanncamera.txt");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			}else{
				//------------------------------------------------------
				// Sumannkiseki（コメント数）加算
				//------------------------------------------------------
				if(!(""+objPubData.FileListNo()).equals("")){

					if((""+objPubData.Sumannkiseki()).equals("0")){
						objPubData.Sumannkiseki(new StringBuffer("1"));
					}else{
						objPubData.Sumannkiseki(new StringBuffer(""+(Integer.parseInt(""+objPubData.Sumannkiseki())+1)));
					}
					objPubData.setInidata_AppSubIni(MapPrev.this, "ini_Sumannkiseki.ini", "" + objPubData.Sumannkiseki());

					if((""+objPubData.SelFileSumannkiseki()).equals("0")){
						objPubData.SelFileSumannkiseki(new StringBuffer("1"));
					}else{
						objPubData.SelFileSumannkiseki(new StringBuffer(""+(Integer.parseInt(""+objPubData.SelFileSumannkiseki())+1)));
					}
					// Sumannkiseki.txt 書き込み
					try {
						SubFile.data2file_new(MapPrev.this, ""+objPubData.SelFileSumannkiseki(),objPubData.CurGpsDir()+ "/" + "Sumannkiseki.txt");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			//------------------------------------------------------
			// Sumannall（コメント数）加算
			//------------------------------------------------------
			if(!(""+objPubData.FileListNo()).equals("")){

				// The overall count is raised for every kind in addition to that kind's own
				// counter, so a memo added when both stand at 2 leaves the memo and overall counts
				// at 3.
				if((""+objPubData.Sumannall()).equals("0")){
					objPubData.Sumannall(new StringBuffer("1"));
				}else{
					objPubData.Sumannall(new StringBuffer(""+(Integer.parseInt(""+objPubData.Sumannall())+1)));
				}
				objPubData.setInidata_AppSubIni(MapPrev.this, "ini_Sumannall.ini", "" + objPubData.Sumannall());

				if((""+objPubData.SelFileSumannall()).equals("0")){
					objPubData.SelFileSumannall(new StringBuffer("1"));
				}else{
					objPubData.SelFileSumannall(new StringBuffer(""+(Integer.parseInt(""+objPubData.SelFileSumannall())+1)));
				}
				// Sumannall.txt 書き込み
				try {
					SubFile.data2file_new(MapPrev.this, ""+objPubData.SelFileSumannall(),objPubData.CurGpsDir()+ "/" + "Sumannall.txt");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		//------------------------------------------------------
		// アノテーションの表示
		//------------------------------------------------------
		MapView_addAnnotation(latpoint,lonpoint,addressStr,addressStr1,icon_level,mkname,updapp,updfile,angle,restype);

		//----------------------------------
        //ファイルに書き込む場合
		//----------------------------------
		if(!(""+objPubData.FileListNo()).equals("")){
			// The marker was drawn just above whatever updapp is; only updapp 1 with a FileListNo
			// set appends a record.
			if(updapp == 1){
	        	StringBuffer new_lat_st  = new StringBuffer("");
	        	StringBuffer new_lon_st  = new StringBuffer("");

	        	new_lat_st  = new StringBuffer(""+latpoint);
	        	new_lon_st  = new StringBuffer(""+lonpoint);

				// The appended record is lat, lon, title, an empty field, icon level, mark name,
				// file name and angle, the field order Dsp_Ann reads back, with the icon level at
				// index 4 where Dsp_Ann reads the kind.
				new_lat_st  = new StringBuffer(new_lat_st+","+new_lon_st+","+addressStr+","+""+","+icon_level+","+mkname+","+updfile+","+angle+"\n");
				try {
					SubFile.data2file_append(MapPrev.this, ""+new_lat_st, objPubData.CurGpsDir()+ "/" + "anolog.txt");
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}
	}

	private void MapView_addAnnotation(final double latpoint,
			final double lonpoint, final String addressStr,
			final String addressStr1, final int mShape, final String mkname,
			final int updapp, final String updfile, final double angle,
			final int mdr_id) {

		MarkerOptions markerOptions0;

		//------------------------------------------------------
		// アノテーションマーク表示↓
		//------------------------------------------------------
		Bitmap bmp = BitmapFactory.decodeResource(getResources(), mdr_id);
		// The drawable is rotated by angle degrees with a Matrix; createBitmap with filtering
		// returns a new bitmap sized to hold the rotated image, so a square icon turned 45 degrees
		// becomes a larger square.
		Matrix mtx = new Matrix();
		mtx.postRotate((float) angle);
		bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(),
				bmp.getHeight(), mtx, true);

		// The first text argument becomes the marker title and the second its snippet, both shown
		// in the marker's info window.
		markerOptions0 = new MarkerOptions()
		.position(new LatLng(latpoint,lonpoint))
		.title(addressStr)
		.snippet(addressStr1)
		.icon(BitmapDescriptorFactory.fromBitmap(bmp));

		mapView.addMarker(markerOptions0);
	}

	//------------------------------------------------------
	// 速度単位変更
	//------------------------------------------------------
	public void Cov_SpeedTani(String ret) {

		// Sets the unit label from PubData.GpsSpeedTani; the argument does not affect the text.
		SpeedTaniView.setText(""+objPubData.GpsSpeedTani());
	}



	//------------------------------------------------------
	// 選択ファイルのアノテーションを表示し、表示範囲を合わせる
	//------------------------------------------------------
	private void Sub_FileGPSGetNow2() {

		restart_anncount = 0;
		// Saves the current FileListNo to ini_FileListNo.ini before the markers for that file are
		// drawn.
		objPubData.setInidata_AppSubIni(MapPrev.this, "ini_FileListNo.ini", ""+objPubData.FileListNo());
		objPubData.Gps_YmdTim(new StringBuffer(""));

		String wrk_loSdaytim = "";
        try {
        	wrk_loSdaytim = SubFile.file2str(MapPrev.this,objPubData.MainDirPath()+"/"+objPubData.MainAppGpsDir()+"/"+objPubData.FileListNo()+"/filedtl.txt");
		} catch (Exception e) {
			e.printStackTrace();
		}
    	// When filedtl.txt for the selected list number is empty or unreadable, the list number
    	// itself is used.
    	if(("" + wrk_loSdaytim).equals("")){
    		wrk_loSdaytim = ""+objPubData.FileListNo();
    	}


		// The shared point and spot_kyorisum are cleared before the stored markers are drawn.
		objPubData.Gps_CoordinateLatString(new StringBuffer(""));
		objPubData.Gps_CoordinateLonString(new StringBuffer(""));
        spot_kyorisum = 0.00;

        // Dsp_Ann must run before oneMapView, which reads the min and max bounds that Dsp_Ann
        // computes.
        Dsp_Ann();

        objPubData.SerchcurSerfile(new StringBuffer("")); // 初期化

        oneMapView();//　他のポイント全てが表示させる大きさ

        // The location counters start at 0 for this session.
        location_cnt = 0;
        location_cnt_ng = 0;
        location_cnt_ng_zenkai = 0;
        location_cnt_ng_seido = 0;
        location_cnt_ng_cose = 0;

	}

	//------------------------------------------------------
	// アノテーションログを読み込んで表示し、
	// 表示範囲の最小・最大座標を求める
	//------------------------------------------------------
	private void Dsp_Ann() {

		// Bounds are cleared first, so when no marker line is read, oneMapView fails to parse
		// them, catches NumberFormatException and leaves the camera where it is.
		Del_Ann();

		objPubData.SelFileMinLat(new StringBuffer(""));
		objPubData.SelFileMinLon(new StringBuffer(""));
		objPubData.SelFileMaxLat(new StringBuffer(""));
		objPubData.SelFileMaxLon(new StringBuffer(""));

		// With no selected file nothing is drawn and the bounds stay empty.
		if (("" + objPubData.SelFileListNo()).equals(""))
			return;

		//-----------------------------------------------------------------------------
		// 緯度,経度,タイトル,,種別,マーク名,ファイル名,角度
		//-----------------------------------------------------------------------------
		String dtl_fnam = "";
	    dtl_fnam = objPubData.CurGpsDir()+"/anolog.txt";
		if(SubFile.isSDExists(getApplicationContext(), dtl_fnam)==false){
		    // ファイルが無かった時
		}else{
			String textfull;
			try {
				textfull = SubFile.file2str(this, dtl_fnam);
			}catch (Exception e) {
				e.printStackTrace();
				textfull = null;
			}
			String[] textarray = new String(textfull).split("\n");
            // Lines are thinned to about 200: above 200 the step is lastline / 200 in integer
            // division, so 1000 lines give lastline 999, step 4, and 250 lines drawn at indexes 0,
            // 4, up to 996.
            int lastline = textarray.length - 1;

            int writecnt = 1;
            if(lastline > 200){
	            // 200点程の表示に絞る
            	writecnt = lastline / 200;
            }

            for(int line = 0; line <= lastline; line = line + writecnt){

	            // Each non-blank line needs at least six comma-separated fields; with more than
	            // six, indexes 6 and 7 are read as file name and angle, otherwise an empty file
	            // name and angle 0 are used.
	            StringBuffer wdtl_line = new StringBuffer(""+textarray[line]);

            	if (!("" + wdtl_line).equals("")) {

			        String[] linetemp1 = new String(wdtl_line).split(",");

			        StringBuffer dtl_c_lat = new StringBuffer(""+linetemp1[0].toString().trim());
			        StringBuffer dtl_c_lon = new StringBuffer(""+linetemp1[1].toString().trim());
			        StringBuffer dtl_comment = new StringBuffer(""+linetemp1[2]);
			        StringBuffer dtl_sonota = new StringBuffer(""+linetemp1[3]);
			        StringBuffer dtl_kind = new StringBuffer(""+linetemp1[4]);
			        StringBuffer dtl_mkname = new StringBuffer(""+linetemp1[5]);
			        StringBuffer dtl_memofilename;
			        StringBuffer dtl_angle;
			       	if(linetemp1.length > 6){
			       		dtl_memofilename = new StringBuffer(""+linetemp1[6]);
			       		dtl_angle = new StringBuffer(""+linetemp1[7]);
			    	}else{
			    		dtl_memofilename = new StringBuffer("");
			    		dtl_angle = new StringBuffer("0");
			    	}

			       	// 0:軌跡
			       	if(("" + dtl_kind).equals("0")){
			       		// Kinds 0 to 3 pick the icon level; a line of any other kind draws nothing
			       		// but still widens the bounds below.
			       		Add_MapAnnotaation(Double.valueOf(""+dtl_c_lat), Double.valueOf(""+dtl_c_lon),
			       				""+dtl_comment, "",
			       				0, "usermk2.png", 0, "",
			       				Double.valueOf(""+dtl_angle));
			       	}
			       	// 1:メモ
			       	if(("" + dtl_kind).equals("1")){
			       		StringBuffer dtl_memo = new StringBuffer("");
			       		try {
			       			// For memo lines the snippet is the content of the named memo file; a
			       			// read failure leaves it empty.
			       			dtl_memo = new StringBuffer(SubFile.file2str(getApplicationContext(), objPubData.CurGpsDir().toString()+"/"+dtl_memofilename));
			       		} catch (Exception e) {
			       			e.printStackTrace();
			       		}
			       		Add_MapAnnotaation(Double.valueOf(""+dtl_c_lat), Double.valueOf(""+dtl_c_lon),
			       				""+dtl_comment, ""+dtl_memo,
			       				objPubData.GPSAPP_ANO_MEMO(), "srmk_memo.png", 0, "",
			       				Double.valueOf(""+dtl_angle));
			       	}
			       	// 2:ボイス
			       	if(("" + dtl_kind).equals("2")){
			       		Add_MapAnnotaation(Double.valueOf(""+dtl_c_lat), Double.valueOf(""+dtl_c_lon),
			       				""+dtl_comment, "",
			       				objPubData.GPSAPP_ANO_VOICE(), "usrmk_voice.png", 0, "",
			       				Double.valueOf(""+dtl_angle));
			       	}
			       	// 3:カメラ
			       	if(("" + dtl_kind).equals("3")){
			       		Add_MapAnnotaation(Double.valueOf(""+dtl_c_lat), Double.valueOf(""+dtl_c_lon),
			       				""+dtl_comment, "",
			       				objPubData.GPSAPP_ANO_CAMERA(), "usrmk_camera.png", 0, "",
			       				Double.valueOf(""+dtl_angle));
			       	}

			       	//------------------------------------------------------
			       	// 表示範囲の最小・最大座標
			       	//------------------------------------------------------
			       	if(("" + objPubData.SelFileMinLat()).equals("")){
			       		// Each bound is taken from the first line, then replaced whenever a later
			       		// coordinate, compared as a double, lies outside it; the trimmed text is
			       		// stored, not the parsed value.
			       		objPubData.SelFileMinLat(dtl_c_lat);
			       	}else if(Double.valueOf(""+objPubData.SelFileMinLat()) > Double.valueOf(""+dtl_c_lat)){
			       		objPubData.SelFileMinLat(dtl_c_lat);
			       	}
			       	if(("" + objPubData.SelFileMinLon()).equals("")){
			       		objPubData.SelFileMinLon(dtl_c_lon);
			       	}else if(Double.valueOf(""+objPubData.SelFileMinLon()) > Double.valueOf(""+dtl_c_lon)){
			       		objPubData.SelFileMinLon(dtl_c_lon);
			       	}
			       	if(("" + objPubData.SelFileMaxLat()).equals("")){
			       		objPubData.SelFileMaxLat(dtl_c_lat);
			       	}else if(Double.valueOf(""+objPubData.SelFileMaxLat()) < Double.valueOf(""+dtl_c_lat)){
			       		objPubData.SelFileMaxLat(dtl_c_lat);
			       	}
			       	if(("" + objPubData.SelFileMaxLon()).equals("")){
			       		objPubData.SelFileMaxLon(dtl_c_lon);
			       	}else if(Double.valueOf(""+objPubData.SelFileMaxLon()) < Double.valueOf(""+dtl_c_lon)){
			       		objPubData.SelFileMaxLon(dtl_c_lon);
			       	}

			       	Integer.parseInt(""+dtl_kind);
				}

			}
		}

	}


	//-----------------------------------------------------------------------------------
	// アノテーションの削除（処理なし）
	//-----------------------------------------------------------------------------------
	private void Del_Ann() {
	}
	//-----------------------------------------------------------------------------------
	// onMapLoaded
	//-----------------------------------------------------------------------------------
	@Override
	public void onMapLoaded()
	{
		// Shows a toast when the map reports that drawing has finished.
		Toast.makeText(MapPrev.this, "地図の描画完" , Toast.LENGTH_LONG).show();
	}

	//***********************************************************************************
	//  指定ポイントのエリアを計算で導き出す
	//***********************************************************************************
	private void oneMapView(){
		// Parses the four bounds computed by Dsp_Ann; empty or non-numeric bounds throw
		// NumberFormatException, which the empty catch absorbs so the camera is not moved.
		try {
			double minx = Double.parseDouble(""+objPubData.SelFileMinLat());
			double miny = Double.parseDouble(""+objPubData.SelFileMinLon());
			double maxx = Double.parseDouble(""+objPubData.SelFileMaxLat());
			double maxy = Double.parseDouble(""+objPubData.SelFileMaxLon());

	        // The camera is finally centred on the midpoint of the bounds, e.g. latitudes 35.0 and
	        // 35.2 give 35.1, at the chosen zoom cast to int.
	        float rng = 0;

	        // 緯度・経度の幅の大きい方を使う
	        double wd = 0.00;
	        // The wider of the latitude and longitude spans picks the zoom: spans of 0.004 and
	        // 0.006 use 0.006, which is below 0.0075 but not below 0.00375, giving zoom 15.
	        double wd1 = Math.abs(maxx - minx);
			double wd2 = Math.abs(maxy - miny);
	        if(wd1 > wd2){
	        	wd = wd1;
	        }else{
	        	wd = wd2;
	        }

			// 幅に応じてズームレベルを決める
			if (wd < 0.0001125) {
				rng = 20;
			} else if (wd < 0.0002625) {
				rng = 19;
			} else if (wd < 0.0005625000000000001) {
				rng = 18;
			} else if (wd < 0.0011250000000000001) {
				rng = 17;
			} else if (wd < 0.00375) {
				rng = 16;
			} else if (wd < 0.0075) {
				rng = 15;
			} else if (wd < 0.01725) {
				rng = 14;
			} else if (wd < 0.03375) {
				rng = 13;
			} else if (wd < 0.0675) {
				rng = 12;
			} else if (wd < 0.1575) {
				rng = 11;
			} else if (wd < 0.27) {
				rng = 10;
			} else if (wd < 0.54) {
				rng = 9;
			} else if (wd < 1.0499999999999998) {
				rng = 8;
			} else {
				rng = 7;
			}
			//****************************************************************
	        // ズームレベルへ2秒間アニメーションする
	        //****************************************************************
	        // 第二引数 ：アニメーションの進行時間＞ミリ秒単位
	        // 第3引数  ：Cancelable.Callback アニメーションが完了した際のタスク
	        //****************************************************************
	        // ログ範囲の中央へ移動してからズームする
	        setPosition((minx + maxx) / 2, (miny + maxy) / 2, (int) rng);

		}catch(NumberFormatException e){

		}

	}

}
