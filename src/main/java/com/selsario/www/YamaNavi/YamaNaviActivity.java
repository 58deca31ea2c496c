/*
 * Main screen of the app: it prepares the storage folders, loads saved totals and settings into
 * the shared PubData singleton, shows those totals, and lists recorded log folders. onCreate makes
 * the folder tree under external storage first, because every later path is built from
 * objPubData.MainDirPath(). It then copies the bundled sample course out of the assets, reads the
 * ini values, fills the list and the summary text views, and opens the sample course in FileDtl.
 * Log folders are chosen by setting CurGpsDir, FileListNo and SelFileListNo on objPubData before
 * FileDtl starts. When FileDtl returns, onActivityResult may delete the chosen folder and then
 * refreshes the list and totals.
 */
package com.selsario.www.YamaNavi;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.util.Arrays;

/**
 * Activity that owns the summary screen; most of its state lives in the PubData and PubGio
 * singletons rather than in its own fields.
 */
public class YamaNaviActivity extends Activity {
	private Intent Mainintent;
	private TextView txt_SdaytimView;
	private TextView txt_EdaytimView;
	private TextView txt_SumkyoriView;
	private TextView txt_SumdaytimView;
	private TextView txt_Speed_AveView;
	private TextView txt_Speed_MaxView;
	private TextView txt_altitude_AveView;
	private TextView txt_altitude_MaxView;
	private TextView txt_Measurement_pointView;
	private TextView txt_WritingView;
	private TextView txt_VoiceView;
	private TextView txt_CameraView;
	private TextView txt_ToTheMonnView;
	private TextView txt_SumkyoriTaniView;
	private TextView txt_SumdaytimTaniView;
	private TextView txt_Speed_AveTaniView;
	private TextView txt_Speed_MaxTaniView;
	private TextView txt_altitude_AveTaniView;
	private TextView txt_altitude_MaxTaniView;
	private TextView txt_Measurement_pointTaniView;

	ProgressDialog objDialog = null;
	Context context = null;

	/**
	 * Both objects come from getInstance(), so values set here are the same ones other activities
	 * read after startActivityForResult.
	 */
	PubData objPubData = PubData.getInstance();
	PubGio objPubGio = PubGio.getInstance();

	/**
	 * Parallel arrays filled by Dsp_List: dirlistnam holds the text shown for row i and dirlistdir
	 * holds the folder name for the same row, so a list position indexes both.
	 */
	private String[] dirlistnam;
	private String[] dirlistdir;
	private ListView list;
	private ArrayAdapter<String> adapter;

	/**
	 * Request codes passed to startActivityForResult; onActivityResult refreshes the screen only
	 * for SHOW_SUB_FORM.
	 */
	private static final int SHOW_SUB_FORM = 0; // ログ詳細のフォーム
	private static final int SHOW_PREV_FORM = 3;
	private static final int SHOW_SUB_INI = 10; // IniのActivity
	private static final int SHOW_SUB_OFFMAPINI = 20; // Offmap読込みのActivity

	/**
	 * Setup order matters: views and buttons first, then folders, then default values, bundled
	 * data, ini values, and finally the list, the totals and the launch of the sample course.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		// The application context is kept so helpers can use it after this activity's own context
		// is gone.
		context = getApplicationContext();

		// PubGio receives the context before any other setup step.
		objPubGio.context(context);

		// ******************************************************************
		// 集計部テキストの読み込み(Mainフォーム)
		// ******************************************************************
		// 開始時刻
		txt_SdaytimView = (TextView) findViewById(R.id.txt_SdaytimView);

		// 終了時刻
		txt_EdaytimView = (TextView) findViewById(R.id.txt_EdaytimView);

		// 合計距離
		txt_SumkyoriView = (TextView) findViewById(R.id.txt_SumkyoriView);

		// 移動時間
		txt_SumdaytimView = (TextView) findViewById(R.id.txt_SumdaytimView);

		// 平均速度
		txt_Speed_AveView = (TextView) findViewById(R.id.txt_Speed_AveView);

		// 最高速度
		txt_Speed_MaxView = (TextView) findViewById(R.id.txt_Speed_MaxView);

		// 平均高度
		txt_altitude_AveView = (TextView) findViewById(R.id.txt_altitude_AveView);

		// 最高高度
		txt_altitude_MaxView = (TextView) findViewById(R.id.txt_altitude_MaxView);

		// 測定地点
		txt_Measurement_pointView = (TextView) findViewById(R.id.txt_Measurement_pointView);

		// 書込数
		txt_WritingView = (TextView) findViewById(R.id.txt_WritingView);

		// 音声数
		txt_VoiceView = (TextView) findViewById(R.id.txt_VoiceView);

		// 写真数
		txt_CameraView = (TextView) findViewById(R.id.txt_CameraView);

		// 月まで
		txt_ToTheMonnView = (TextView) findViewById(R.id.txt_ToTheMonnView);

		// 単位 距離
		txt_SumkyoriTaniView = (TextView) findViewById(R.id.txt_SumkyoriTaniView);

		// 単位 移動時間
		txt_SumdaytimTaniView = (TextView) findViewById(R.id.txt_SumdaytimTaniView);

		// 単位 平均速度
		txt_Speed_AveTaniView = (TextView) findViewById(R.id.txt_Speed_AveTaniView);

		// 単位 最高速度
		txt_Speed_MaxTaniView = (TextView) findViewById(R.id.txt_Speed_MaxTaniView);

		// 平均高度
		txt_altitude_AveTaniView = (TextView) findViewById(R.id.txt_altitude_AveTaniView);

		// 最高高度
		txt_altitude_MaxTaniView = (TextView) findViewById(R.id.txt_altitude_MaxTaniView);

		// 測定地点
		txt_Measurement_pointTaniView = (TextView) findViewById(R.id.txt_Measurement_pointTaniView);

		// ******************************************************************
		// Buttunon 1
		// ******************************************************************
		Button btnIniOffmap = (Button) findViewById(R.id.Btn_IniOffmap);
		// Each button only forwards to a private handler, so the handlers can be changed without
		// touching the listener setup.
		btnIniOffmap.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				Btn_NewIniOffmap_OnClick();
			}
		});

		// ******************************************************************
		// Buttunon 2
		// ******************************************************************
		Button btnIni = (Button) findViewById(R.id.Btn_Ini);
		btnIni.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				Btn_NewIni_OnClick();
			}
		});

		// ******************************************************************
		// Buttunon 3
		// ******************************************************************
		Button btnNewStart = (Button) findViewById(R.id.Btn_NewStart);
		btnNewStart.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				Btn_NewStart_OnClick();

			}
		});

		objPubData.Hname(new StringBuffer("makorin"));

		// The base folder has to exist before its subfolder, so the two wrtDir calls keep this
		// order.
		SubFile.wrtDir(this, Environment.getExternalStorageDirectory() + "/"
				+ objPubData.MainAppDir());
		SubFile.wrtDir(this, Environment.getExternalStorageDirectory() + "/"
				+ objPubData.MainAppDir() + "/" + objPubData.MainAppDirSub());

		// MainDirPath is set only here; each subfolder below and every later path in this class is
		// built from it, so it must be set before them.
		objPubData.MainDirPath(Environment.getExternalStorageDirectory() + "/"
				+ objPubData.MainAppDir() + "/" + objPubData.MainAppDirSub());

		// Creates the ini, gps, gio, ser, off, ofl, tmp and one subfolders under MainDirPath, one
		// wrtDir call each.
		SubFile.wrtDir(this, objPubData.MainDirPath() + "/"
				+ objPubData.MainAppIniDir());

		SubFile.wrtDir(this, objPubData.MainDirPath() + "/"
				+ objPubData.MainAppGpsDir());

		SubFile.wrtDir(this, objPubData.MainDirPath() + "/"
				+ objPubData.MainAppGioDir());

		SubFile.wrtDir(this, objPubData.MainDirPath() + "/"
				+ objPubData.MainAppSerDir());

		SubFile.wrtDir(this, objPubData.MainDirPath() + "/"
				+ objPubData.MainAppOffDir());

		SubFile.wrtDir(this, objPubData.MainDirPath() + "/"
				+ objPubData.MainAppOflDir());

		SubFile.wrtDir(this, objPubData.MainDirPath() + "/"
				+ objPubData.MainAppTmpDir());

		SubFile.wrtDir(this, objPubData.MainDirPath() + "/"
				+ objPubData.MainAppOneDir());

		// Totals start as the text "0" so the number parsing in Dsp_TotalFileData works even for
		// values that getInidata_AppSubIniMain does not load, such as Savefilenam and
		// Sumannkiseki.
		objPubData.Sumdaytim(new StringBuffer("0"));
		objPubData.Sumkyori(new StringBuffer("0"));
		objPubData.Savefilenam(new StringBuffer("0"));
		objPubData.Sumspeed(new StringBuffer("0"));
		objPubData.Sumkoudo(new StringBuffer("0"));
		objPubData.Maxspeed(new StringBuffer("0"));
		objPubData.Maxkoudo(new StringBuffer("0"));
		objPubData.Sumannall(new StringBuffer("0"));
		objPubData.Sumannkiseki(new StringBuffer("0"));
		objPubData.Sumannmemo(new StringBuffer("0"));
		objPubData.Sumannvoice(new StringBuffer("0"));
		objPubData.Sumanncamera(new StringBuffer("0"));
		objPubData.Sumsokuteiall(new StringBuffer("0"));

		// Bounding-box values start empty rather than "0"; getInidata_AppSubIniMain also uses an
		// empty default for them.
		objPubData.MinLat(new StringBuffer(""));
		objPubData.MinLon(new StringBuffer(""));

		objPubData.MaxLat(new StringBuffer(""));
		objPubData.MaxLon(new StringBuffer(""));

		Log.d("YamaNaviActivity", "onCreate Wrt_DefGpsMake() s");
		// Copies the bundled sample course into the gps folder before Dsp_List runs, so that
		// folder shows up in the list.
		Wrt_DefGpsMake();
		Log.d("YamaNaviActivity", "onCreate Wrt_DefGpsMake() e");

		// Must run before Dsp_TotalFileData, which reads the loaded totals and the speed unit
		// GpsSpeedTani.
		getInidata_AppSubIniMain();

		// intNo 1 looks up the ListView and attaches the click handler; the list is built from the
		// subfolders of the gps folder.
		Dsp_List(objPubData.MainDirPath() + "/"
				+ objPubData.MainAppGpsDir().toString(), 1);
		Dsp_TotalFileData();

		// 記録開始
		try {
			// Writes the localized ItStart text into a fixed file in the one folder; an exception
			// is only printed and startup goes on.
			SubFile.data2file_new(this,
					getString(R.string.ItStart),
					objPubData.MainDirPath() + "/"
							+ objPubData.MainAppOneDir().toString() + "/"
							+ "one00000000000000.txt");
		} catch (Exception e) {
			e.printStackTrace();
		}

		Log.d("YamaNavi", "onCreate " + getString(R.string.ItStart)
				+ "ファイル作成=" + objPubData.MainDirPath() + "/"
				+ objPubData.MainAppOneDir().toString() + "/"
				+ "one00000000000000.txt");

		// 到着
		try {
			SubFile.data2file_new(this,
					getString(R.string.ItArrival),
					objPubData.MainDirPath() + "/"
							+ objPubData.MainAppOneDir().toString() + "/"
							+ "one00000000000005.txt");
		} catch (Exception e) {
			e.printStackTrace();
		}

		Log.d("YamaNavi", "onCreate " + getString(R.string.ItArrival)
				+ "ファイル作成=" + objPubData.MainDirPath() + "/"
				+ objPubData.MainAppOneDir().toString() + "/"
				+ "one00000000000005.txt");

		Log.d("YamaNaviActivity", "Map_ViewSelect() s");
		// Last step of onCreate: opens FileDtl on the bundled course right away, so startup lands
		// on that course rather than on this screen.
		Map_ViewSelect();
		Log.d("YamaNaviActivity", "Map_ViewSelect() e");
	}

	// *************************************************************************
	// * 初期設定(その他入力データ)
	// *************************************************************************
	private void Btn_NewIniOffmap_OnClick() {
		// Opens OffmapIni; its result code is SHOW_SUB_OFFMAPINI, which onActivityResult does not
		// refresh for.
		Intent intent = new Intent(this, OffmapIni.class);
		startActivityForResult(intent, SHOW_SUB_OFFMAPINI);

	}

	// *************************************************************************
	// * 初期設定
	// *************************************************************************
	private void Btn_NewIni_OnClick() {
		// PubData gets the application context before the settings screen opens.
		objPubData.context(context);
		Intent intent = new Intent(this, GpsIniPerf.class);
		startActivityForResult(intent, SHOW_SUB_INI);

	}

	// *************************************************************************
	// * 測定開始
	// *************************************************************************
	private void Btn_NewStart_OnClick() {
		// The timestamp string from SubDate makes the new folder name unique for each start, in
		// the form gps plus timestamp.
		String strDt = SubDate.getDateTimeString(context);
		// CurGpsDir is the absolute folder of the log being worked on; here it points to a folder
		// that wrtDir creates next.
		objPubData.CurGpsDir(new StringBuffer(objPubData.MainDirPath() + "/"
				+ objPubData.MainAppGpsDir() + "/" + "gps" + strDt));

		SubFile.wrtDir(this, objPubData.CurGpsDir().toString());

		Log.d("YamaNavi", "Btn_NewStart_OnClick " + "ディレクトリ作成="
				+ objPubData.CurGpsDir().toString());

		// FileListNo and SelFileListNo get the bare folder name, the same form the list click
		// handler stores.
		objPubData.FileListNo(new StringBuffer("gps" + strDt));

		objPubData.SelFileListNo(new StringBuffer("gps" + strDt));

		// Clears the stats of the selected log so values from a log opened earlier do not carry
		// over into the new one; text fields become empty and numeric fields become "0".
		objPubData.SelFileSdaytim(new StringBuffer(""));
		objPubData.SelFileEdaytim(new StringBuffer(""));
		objPubData.SelFileSumkyori(new StringBuffer("0"));
		objPubData.SelFileSumkoudo(new StringBuffer("0"));
		objPubData.SelFileSumspeed(new StringBuffer("0"));
		objPubData.SelFileMaxkoudo(new StringBuffer("0"));
		objPubData.SelFileMaxspeed(new StringBuffer("0"));

		objPubData.SelFileMinLat(new StringBuffer(""));
		objPubData.SelFileMinLon(new StringBuffer(""));

		objPubData.SelFileMaxLat(new StringBuffer(""));
		objPubData.SelFileMaxLon(new StringBuffer(""));

		objPubData.SelFileSdaytim(new StringBuffer(""));
		objPubData.SelFileEdaytim(new StringBuffer(""));

		objPubData.SelFileSumdaytim(new StringBuffer("0"));
		objPubData.SelFileSumsokuteiall(new StringBuffer("0"));
		objPubData.SelFileSumannall(new StringBuffer("0"));

		objPubData.Gps_CoordinateLatString(new StringBuffer(""));
		objPubData.Gps_CoordinateLonString(new StringBuffer(""));

		objPubData.StartGps_CoordinateLatString(new StringBuffer(""));
		objPubData.StartGps_CoordinateLonString(new StringBuffer(""));

		// Flag 1 marks a new recording; the list click handler and Map_ViewSelect set 0 for an
		// existing log.
		objPubData.SelNewlogflg(1);
		// The first line of filedtl.txt is the current date and time plus the Log label; Dsp_List
		// later reads this file as the row text for the folder.
		StringBuffer strBuff = new StringBuffer(SubDate.GetNowDayTimeFull(context) + " "
				+ getString(R.string.Log));

		try {
			// A failed write is only printed; Dsp_List then falls back to showing the folder name.
			SubFile.data2file_new(this, strBuff.toString(),
					objPubData.CurGpsDir().toString() + "/" + "filedtl.txt");
		} catch (Exception e) {
			e.printStackTrace();
		}

		strBuff = new StringBuffer("");

		Log.d("YamaNavi", "Btn_NewStart_OnClick " + "ディレクトリ名前ファイル作成="
				+ objPubData.CurGpsDir().toString() + "/" + "filedtl.txt");

		// FileDtl returns with SHOW_SUB_FORM, so onActivityResult checks its subret value and
		// relists.
		Intent intent = new Intent(this, FileDtl.class);

		intent.putExtra("dirname", strDt);
		startActivityForResult(intent, SHOW_SUB_FORM);

	}

	// **********************************************************
	// * ファイル リストの表示
	// **********************************************************
	@SuppressWarnings("unused")
	private void Dsp_List(String strDir, int intNo) {
		// Lists the entries of strDir and sorts them ascending with Arrays.sort, then passes the
		// result through SubArraySort.Sort_ArrayRevers before building the rows.
		String[] str = SubFile.listDir(this, strDir);
		Arrays.sort(str);

		str = SubArraySort.Sort_ArrayRevers(str);

		int i;

		// With no entries nothing is rebuilt, so the adapter and arrays from an earlier call stay
		// as they were.
		if (str.length != 0) {
			int size = str.length - 1;

			dirlistnam = new String[str.length];
			dirlistdir = new String[str.length];

			// For each folder the row text is the content of its filedtl.txt; dirlistnam[i] is set
			// to "" first so a failed read still leaves a non-null value for the check below.
			for (i = 0; i <= size; i++) {
				dirlistnam[i] = "";
				dirlistdir[i] = str[i];

				try {
					// The path is rebuilt from MainDirPath and MainAppGpsDir rather than from
					// strDir, so it matches only when strDir is the gps folder, as in every call
					// here.
					dirlistnam[i] = SubFile.file2str(this,
							objPubData.MainDirPath() + "/"
									+ objPubData.MainAppGpsDir() + "/" + str[i]
									+ "/filedtl.txt");
				} catch (Exception e) {
					e.printStackTrace();
				}

				// Fallback when the read failed or the file was empty: the folder name itself is
				// shown, for example gps plus its timestamp.
				if (dirlistnam[i].equals("")) {
					dirlistnam[i] = str[i];
				}
			}

			// Only intNo 1 looks up the ListView and attaches the click handler; any other value
			// just swaps in a new adapter on the list found before.
			if (intNo == 1) {
				list = (ListView) findViewById(R.id.loglist);

				adapter = new ArrayAdapter<String>(this,
						R.layout.fileselecttext, dirlistnam);

				list.setAdapter(adapter);

				// A click selects an existing log: the position picks the folder from dirlistdir,
				// its absolute path goes into CurGpsDir, and FileDtl opens with the folder name as
				// dirname.
				list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						String item = (String) list.getItemAtPosition(position);
						String enarr = dirlistnam[position];
						String snarr = dirlistdir[position];

						// 0 marks an existing log, unlike the 1 that Btn_NewStart_OnClick sets.
						objPubData.SelNewlogflg(0);

						Intent intent = new Intent(YamaNaviActivity.this,
								FileDtl.class);

						intent.putExtra("dirname", snarr.toString());

						// CurGpsDir must be set before startActivityForResult, since
						// onActivityResult deletes the folder named there when FileDtl returns
						// del.
						objPubData.CurGpsDir(new StringBuffer(objPubData
								.MainDirPath()
								+ "/"
								+ objPubData.MainAppGpsDir()
								+ "/"
								+ snarr.toString()));

						objPubData.FileListNo(new StringBuffer(snarr
								.toString()));
						objPubData.SelFileListNo(new StringBuffer(snarr
								.toString()));
						startActivityForResult(intent, SHOW_SUB_FORM);
					}
				});
			} else {
				adapter = new ArrayAdapter<String>(this,
						R.layout.fileselecttext, dirlistnam);

				list.setAdapter(adapter);
			}
		}
	}

	/**
	 * Handles results from sub-activities; only SHOW_SUB_FORM leads to any processing before
	 * finish() runs.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent iData) {
		if (requestCode == SHOW_SUB_FORM) {
			try {
				if (resultCode == RESULT_OK) {
					String Str = iData.getStringExtra("subret");

					// "stop" and "can" (cancel) are accepted with no action; only "del" changes
					// anything on disk.
					if (Str.equals("stop")) {
					} else if (Str.equals("can")) { // 中断
					} else if (Str.equals("del")) {
						// Deletes the folder held in CurGpsDir, which the list click,
						// Btn_NewStart_OnClick or Map_ViewSelect set before FileDtl was opened.
						SubFile.deleteFile(new File(objPubData.CurGpsDir()
								.toString()));
					}
				}
			} finally {
			}

			// The list and totals are redrawn for every SHOW_SUB_FORM return, whatever the result
			// code, so a deleted or newly recorded log shows up.
			Dsp_List(objPubData.MainDirPath() + "/"
					+ objPubData.MainAppGpsDir().toString(), 1);

			Dsp_TotalFileData();
		}

		finish();
	}

	// ******************************************
	// * 集計データの表示
	// ******************************************
	private void Dsp_TotalFileData() {
		// Turns the text totals in objPubData into display values; fields that fail to parse are
		// reset to "0" in objPubData and shown as zero.
		Double Sumsokuteiaka = (double) 0;
		if (("" + objPubData.Sumannall()).equals("")) {
		} else {
			Sumsokuteiaka = Double
					.valueOf(("" + objPubData.Sumannall()).toString());
		}

		double Sumsokuteikaji = 0;
		if (("" + objPubData.Sumsokuteiall()).equals("")) {
		} else {
			Sumsokuteikaji = Double.valueOf("" + objPubData.Sumsokuteiall());
		}

		// ----------------------------------
		// ｓｐｅｅｄ系
		// ----------------------------------
		// 合計スピード
		double Sumspeedaka = 0;
		if (("" + objPubData.Sumspeed()).equals("")) {
		} else {
			Sumspeedaka = Double.valueOf("" + objPubData.Sumspeed());
			Sumspeedaka = GpsSubLib.Cov_Speed(Sumspeedaka, ""
					+ objPubData.GpsSpeedTani());
		}

		// 合計高度
		double Sumkoudoaka = 0;
		if (("" + objPubData.Sumkoudo()).equals("")) {
		} else {
			Sumkoudoaka = Double.valueOf("" + objPubData.Sumkoudo());
		}

		// 平均スピード
		double dblAveSumspeed = 0;

		// Average speed is the converted speed sum divided by the point count Sumsokuteiall; if
		// either is zero or negative the average stays 0, which also avoids dividing by zero.
		if (Sumspeedaka > 0 && Sumsokuteikaji > 0) {
			dblAveSumspeed = Sumspeedaka / Sumsokuteikaji;
		}

		// 平均高度
		double dblAveSumkoudo = 0;

		// Same rule for altitude, for example a sum of 1500 over 3 points gives 500.0, shown as
		// 500.0.
		if (Sumkoudoaka > 0 && Sumsokuteikaji > 0) {
			dblAveSumkoudo = Sumkoudoaka / Sumsokuteikaji;
		}

		// ----------------------------------
		// 日時系
		// ----------------------------------
		// Sdaytim
		// Edaytim
		// ----------------------------------

		// 日時設定
		if (("" + objPubData.Sdaytim()).equals("")) {
			// An empty start time is shown as the fixed text Data none; the end time below works
			// the same way.
			txt_SdaytimView.setText(new StringBuffer("Data none"));
		} else {
			txt_SdaytimView.setText(new StringBuffer("" + objPubData.Sdaytim()));
		}

		if (("" + objPubData.Edaytim()).equals("")) {
			txt_EdaytimView.setText(new StringBuffer("Data none"));
		} else {
			txt_EdaytimView.setText(new StringBuffer("" + objPubData.Edaytim()));
		}

		// 距離
		String str = "";

		// Sumkyori is stored in metres and shown in km with one decimal, rounded half up, for
		// example 12380 gives 12.38 and then 12.4.
		try {
			str = ""
					+ new BigDecimal(Double.valueOf("" + objPubData.Sumkyori()) / 1000)
							.setScale(1, BigDecimal.ROUND_HALF_UP);
			txt_SumkyoriView.setText(str);
		} catch (Exception e) {
			e.printStackTrace();
			// Resetting Sumkyori to "0" matters beyond this view, because the remaining-distance
			// step at the end parses Sumkyori again without a try.
			objPubData.Sumkyori(new StringBuffer("0"));
			str = ""
					+ new BigDecimal(Double.valueOf("" + objPubData.Sumkyori()) / 1000)
							.setScale(1, BigDecimal.ROUND_HALF_UP);
			txt_SumkyoriView.setText(str);
		}

		// 移動時間
		try {
			// Sumdaytim is divided by 60 and rounded to a whole number, for example 5430 gives
			// 90.5 and then 91.
			str = "" + objPubData.Sumdaytim();
			str = ""
					+ new BigDecimal(Double.valueOf(str) / 60).setScale(0,
							BigDecimal.ROUND_HALF_UP);
			txt_SumdaytimView.setText(str);
		} catch (Exception e) {
			e.printStackTrace();
			// A bad value is replaced with "0" in objPubData itself, so the next refresh parses
			// cleanly.
			objPubData.Sumdaytim(new StringBuffer("0"));
			str = "" + objPubData.Sumdaytim();
			str = ""
					+ new BigDecimal(Double.valueOf(str) / 60).setScale(0,
							BigDecimal.ROUND_HALF_UP);
			txt_SumdaytimView.setText(str);
		}

		// 平均スピード
		str = "" + dblAveSumspeed;

		// The averages were computed as doubles above and are only rounded to one decimal here,
		// half up.
		txt_Speed_AveView.setText(""
				+ new BigDecimal(Double.valueOf(str)).setScale(1,
						BigDecimal.ROUND_HALF_UP));

		// 平均高度
		str = "" + dblAveSumkoudo;
		txt_altitude_AveView.setText(""
				+ new BigDecimal(Double.valueOf(str)).setScale(1,
						BigDecimal.ROUND_HALF_UP));

		// 最高スピード
		try {
			// Max speed goes through the same GpsSubLib.Cov_Speed conversion with unit
			// GpsSpeedTani as the speed sum, so both speed fields are shown in the same unit.
			Double dblMaxspeedaka = Double.valueOf("" + objPubData.Maxspeed());
			dblMaxspeedaka = GpsSubLib.Cov_Speed(dblMaxspeedaka, ""
					+ objPubData.GpsSpeedTani());

			txt_Speed_MaxView.setText(""
					+ new BigDecimal(dblMaxspeedaka).setScale(1,
							BigDecimal.ROUND_HALF_UP));
		} catch (Exception e) {
			e.printStackTrace();
			// After a parse failure, Maxspeed is stored as "0" and the zero is converted and shown
			// in the same way.
			objPubData.Maxspeed(new StringBuffer("0"));
			Double dblMaxspeedaka = Double.valueOf("" + objPubData.Maxspeed());
			dblMaxspeedaka = GpsSubLib.Cov_Speed(dblMaxspeedaka, ""
					+ objPubData.GpsSpeedTani());

			txt_Speed_MaxView.setText(""
					+ new BigDecimal(dblMaxspeedaka).setScale(1,
							BigDecimal.ROUND_HALF_UP));
		}

		// 最高高度
		try {
			Double dblMaxkoudoaka = Double.valueOf("" + objPubData.Maxkoudo());

			txt_altitude_MaxView.setText(""
					+ new BigDecimal(dblMaxkoudoaka).setScale(1,
							BigDecimal.ROUND_HALF_UP));
		} catch (Exception e) {
			e.printStackTrace();
			objPubData.Maxkoudo(new StringBuffer("0"));
			Double dblMaxkoudoaka = Double.valueOf("" + objPubData.Maxkoudo());

			txt_altitude_MaxView.setText(""
					+ new BigDecimal(dblMaxkoudoaka).setScale(1,
							BigDecimal.ROUND_HALF_UP));
		}

		// 測定ポイント
		str = "" + objPubData.Sumannall();
		// The point, memo, voice and photo counts are shown as stored, without parsing.
		txt_Measurement_pointView.setText(str);

		// 書き込み
		str = "" + objPubData.Sumannmemo();
		txt_WritingView.setText(str);

		// 音声
		str = "" + objPubData.Sumannvoice();
		txt_VoiceView.setText(str);

		// 写真
		str = "" + objPubData.Sumanncamera();
		txt_CameraView.setText(str);

		// 単位 スピード
		txt_Speed_MaxTaniView.setText("" + objPubData.GpsSpeedTani());
		txt_Speed_AveTaniView.setText("" + objPubData.GpsSpeedTani());
		txt_Speed_MaxTaniView.setText("" + objPubData.GpsSpeedTani());

		double dblRest = 0;

		// Remaining distance is GPSAPP_GOAL_01() minus the total in km (metres times 0.001); a
		// positive rest is shown to one decimal, anything else shows the To_the_moon_fin text.
		dblRest = objPubData.GPSAPP_GOAL_01()
				- Double.valueOf("" + objPubData.Sumkyori()) * 0.001;

		if (dblRest > 0) {
			str = "" + dblRest;

			txt_ToTheMonnView.setText(""
					+ new BigDecimal(Double.valueOf(str)).setScale(1,
							BigDecimal.ROUND_HALF_UP));
		} else {
			txt_ToTheMonnView.setText(R.string.To_the_moon_fin);
		}
	}

	// ******************************************
	// * テキストの読み込み(MainApp)
	// ******************************************
	private void getInidata_AppSubIniMain() {

		// 合計高度・合計スピード
		objPubData.Sumkoudo(new StringBuffer(""
				+ objPubData.getInidata_AppSubIni(this, "ini_Sumkoudo.ini", "0")));
		// Each value is read with getInidata_AppSubIni from its own ini file, with a default given
		// for a missing value; totals default to "0" and date and coordinate fields default to "".
		objPubData.Sumspeed(new StringBuffer(""
				+ objPubData.getInidata_AppSubIni(this, "ini_Sumspeed.ini", "0")));

		// 測定ポイント
		objPubData.Sumannall(new StringBuffer(""
				+ objPubData.getInidata_AppSubIni(this, "ini_Sumannall.ini", "0")));

		// 開始終了日時
		objPubData.Sdaytim(new StringBuffer(""
				+ objPubData.getInidata_AppSubIni(this, "ini_Sdaytim.ini", "")));
		objPubData.Edaytim(new StringBuffer(""
				+ objPubData.getInidata_AppSubIni(this, "ini_Edaytim.ini", "")));

		// 合計
		objPubData.Sumkyori(new StringBuffer(""
				+ objPubData.getInidata_AppSubIni(this, "ini_Sumkyori.ini", "0")));
		objPubData.Sumdaytim(new StringBuffer(""
				+ objPubData.getInidata_AppSubIni(this, "ini_Sumdaytim.ini", "0")));
		objPubData.Maxspeed(new StringBuffer(""
				+ objPubData.getInidata_AppSubIni(this, "ini_Maxspeed.ini", "0")));
		objPubData.Maxkoudo(new StringBuffer(""
				+ objPubData.getInidata_AppSubIni(this, "ini_Maxkoudo.ini", "0")));
		// Sumannall is read a second time here from the same file, giving the same result as the
		// earlier read.
		objPubData.Sumannall(new StringBuffer(""
				+ objPubData.getInidata_AppSubIni(this, "ini_Sumannall.ini", "0")));
		objPubData.Sumannmemo(new StringBuffer(""
				+ objPubData.getInidata_AppSubIni(this, "ini_Sumannmemo.ini", "0")));
		objPubData.Sumannvoice(new StringBuffer(""
				+ objPubData.getInidata_AppSubIni(this, "ini_Sumannvoice.ini",
						"0")));
		objPubData.Sumanncamera(new StringBuffer(""
				+ objPubData.getInidata_AppSubIni(this, "ini_Sumanncamera.ini",
						"0")));
		objPubData.Sumsokuteiall(new StringBuffer(""
				+ objPubData.getInidata_AppSubIni(this, "ini_Sumsokuteiall.ini",
						"0")));

		objPubData.MinLat(new StringBuffer(""
				+ objPubData.getInidata_AppSubIni(this, "ini_MinLat.ini", "")));
		objPubData.MinLon(new StringBuffer(""
				+ objPubData.getInidata_AppSubIni(this, "ini_MinLon.ini", "")));

		objPubData.MaxLat(new StringBuffer(""
				+ objPubData.getInidata_AppSubIni(this, "ini_MaxLat.ini", "")));
		objPubData.MaxLon(new StringBuffer(""
				+ objPubData.getInidata_AppSubIni(this, "ini_MaxLon.ini", "")));

		// Settings are read in pairs, the Index value and the value itself, each pair in its own
		// try so one failure does not stop the rest.
		try {
			objPubData.GpsdesiredAccuracyIndex(new StringBuffer(""
					+ objPubData.getInidata_AppSubIni(this,
							"ini_GpsdesiredAccuracyIndex.ini", "300m")));
			objPubData.GpsdesiredAccuracy(new StringBuffer(""
					+ objPubData.getInidata_AppSubIni(this,
							"ini_GpsdesiredAccuracy.ini", "300.000000")));
		} catch (Exception e) {
			// When reading throws, the catch writes a value from objPubData back to an ini file
			// through setInidata_AppSubIni.
			objPubData.setInidata_AppSubIni(context,
					"ini_GpsdesiredAccuracyIndex.ini",
					"" + objPubData.GpsdesiredAccuracy());
		}

		try {
			objPubData.GpsdistanceFilterIndex(new StringBuffer(""
					+ objPubData.getInidata_AppSubIni(this,
							"ini_GpsdistanceFilterIndex.ini", "10.0m")));
			objPubData.GpsdistanceFilter(new StringBuffer(""
					+ objPubData.getInidata_AppSubIni(this,
							"ini_GpsdistanceFilter.ini", "10.0")));
		} catch (Exception e) {
			objPubData.setInidata_AppSubIni(context,
					"ini_GpsdistanceFilterIndex.ini",
					"" + objPubData.GpsdistanceFilterIndex());
		}

		try {
			objPubData.GpsIntervalsecIndex(new StringBuffer(""
					+ objPubData.getInidata_AppSubIni(this,
							"ini_GpsIntervalsecIndex.ini", "10sec")));
			objPubData.GpsIntervalsec(new StringBuffer(""
					+ objPubData.getInidata_AppSubIni(this,
							"ini_GpsIntervalsec.ini", "10")));
		} catch (Exception e) {
			objPubData.setInidata_AppSubIni(context,
					"ini_GpsIntervalsecIndex.ini",
					"" + objPubData.GpsIntervalsecIndex());
		}

		try {
			objPubData.GpsmapRotationIndex(new StringBuffer(""
					+ objPubData.getInidata_AppSubIni(this,
							"ini_GpsmapRotationIndex.ini", "Course")));
			objPubData.GpsmapRotation(new StringBuffer(""
					+ objPubData.getInidata_AppSubIni(this,
							"ini_GpsmapRotation.ini", "1")));
		} catch (Exception e) {
			objPubData.setInidata_AppSubIni(context,
					"ini_GpsmapRotationIndex.ini",
					"" + objPubData.GpsmapRotationIndex());
		}

		try {
			objPubData.GpsEmail(new StringBuffer(""
					+ objPubData.getInidata_AppSubIni(this, "ini_GpsEmail.ini",
							"")));
		} catch (Exception e) {
			objPubData.setInidata_AppSubIni(context, "ini_GpsEmail.ini",
					"" + objPubData.GpsEmail());
		}

		try {
			objPubData.GpsVoicememoRecsecIndex(new StringBuffer(""
					+ objPubData.getInidata_AppSubIni(this,
							"ini_GpsVoicememoRecsecIndex.ini", "5sec")));
			objPubData.GpsVoicememoRecsec(new StringBuffer(""
					+ objPubData.getInidata_AppSubIni(this,
							"ini_GpsVoicememoRecsec.ini", "5")));
		} catch (Exception e) {
			objPubData.setInidata_AppSubIni(context,
					"ini_GpsVoicememoRecsecIndex.ini",
					"" + objPubData.GpsVoicememoRecsecIndex());
		}

		try {
			objPubData.GpsmapZoomModeIndex(new StringBuffer(""
					+ objPubData.getInidata_AppSubIni(this,
							"ini_GpsmapZoomModeIndex.ini",
							"It matches it at the speed")));
			objPubData.GpsmapZoomMode(new StringBuffer(""
					+ objPubData.getInidata_AppSubIni(this,
							"ini_GpsmapZoomMode.ini", "2")));
		} catch (Exception e) {
			objPubData.setInidata_AppSubIni(context,
					"ini_GpsmapZoomModeIndex.ini",
					"" + objPubData.GpsmapZoomModeIndex());
		}

		// The speed unit read here is the one that Dsp_TotalFileData passes to Cov_Speed and shows
		// as the unit label.
		try {
			objPubData.GpsSpeedTaniIndex(new StringBuffer(""
					+ objPubData.getInidata_AppSubIni(this,
							"ini_GpsSpeedTaniIndex.ini", "km/h")));
			objPubData.GpsSpeedTani(new StringBuffer(""
					+ objPubData.getInidata_AppSubIni(this,
							"ini_GpsSpeedTani.ini", "km/h")));
		} catch (Exception e) {
			objPubData.setInidata_AppSubIni(context,
					"ini_GpsSpeedTaniIndex.ini",
					"" + objPubData.GpsSpeedTaniIndex());
		}

		try {
			objPubData.GpsCompassIndex(new StringBuffer(""
					+ objPubData.getInidata_AppSubIni(this,
							"ini_GpsCompassIndex.ini", "1")));
			objPubData.GpsCompass(new StringBuffer(""
					+ objPubData.getInidata_AppSubIni(this,
							"ini_GpsCompass.ini", "1")));
		} catch (Exception e) {
			objPubData.setInidata_AppSubIni(context,
					"ini_GpsCompassIndex.ini", "" + objPubData.GpsCompassIndex());
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	// ******************************************************************
	// * 初期描画時の処理
	// ******************************************************************
	private void Map_ViewSelect() {
		// Opens the bundled course the same way a list click does: flag 0, then CurGpsDir,
		// FileListNo and SelFileListNo all point at the 11_02_cose folder.
		objPubData.SelNewlogflg(0);

		Intent intent = new Intent(YamaNaviActivity.this, FileDtl.class);

		intent.putExtra("dirname", "11_02_cose");

		objPubData.CurGpsDir(new StringBuffer(objPubData.MainDirPath() + "/"
				+ objPubData.MainAppGpsDir() + "/" + "11_02_cose"));

		objPubData.FileListNo(new StringBuffer("11_02_cose"));
		objPubData.SelFileListNo(new StringBuffer("11_02_cose"));
		// Returns with SHOW_SUB_FORM, so choosing del in FileDtl deletes this bundled folder;
		// onCreate writes it again on the next start.
		startActivityForResult(intent, SHOW_SUB_FORM);
	}

	/**
	 * Copies each bundled asset file into the 11_02_cose folder under the gps folder, keeping the
	 * asset name as the file name; it runs on every onCreate.
	 */
	private void Wrt_DefGpsMake() {
		// ******************************************************************
		// GPS設定
		// ******************************************************************
		// Default ログファイル作成
		String strDt = getBandleData("gpslog.txt");
		// The log, point-count and anolog files are copied first, then memo files, then facility
		// lists.
		Wrt_DefWrt(strDt, "gpslog.txt", "11_02_cose");

		// Default Sumannall File作成
		strDt = getBandleData("Sumannall.txt");
		Wrt_DefWrt(strDt, "Sumannall.txt", "11_02_cose");

		// Default anolog File作成
		strDt = getBandleData("anolog.txt");
		Wrt_DefWrt(strDt, "anolog.txt", "11_02_cose");

		// Default memo File作成
		strDt = getBandleData("memo_xxxxxxxxxxxxxx_33.444526_129.978384_0.000000.txt");
		// Memo file names are kept exactly as in the assets; the name of the asset read must equal
		// the name of the file written.
		Wrt_DefWrt(strDt,
				"memo_xxxxxxxxxxxxxx_33.444526_129.978384_0.000000.txt",
				"11_02_cose");

		strDt = getBandleData("memo_xxxxxxxxxxxxxx_33.446074_129.976919_0.000000.txt");
		Wrt_DefWrt(strDt,
				"memo_xxxxxxxxxxxxxx_33.446074_129.976919_0.000000.txt",
				"11_02_cose");

		strDt = getBandleData("memo_xxxxxxxxxxxxxx_33.446952_129.972773_0.000000.txt");
		Wrt_DefWrt(strDt,
				"memo_xxxxxxxxxxxxxx_33.446952_129.972773_0.000000.txt",
				"11_02_cose");

		strDt = getBandleData("memo_xxxxxxxxxxxxxx_33.448715_129.969189_0.000000.txt");
		Wrt_DefWrt(strDt,
				"memo_xxxxxxxxxxxxxx_33.448715_129.969189_0.000000.txt",
				"11_02_cose");

		strDt = getBandleData("memo_xxxxxxxxxxxxxx_33.448800_129.969216_0.000000.txt");
		Wrt_DefWrt(strDt,
				"memo_xxxxxxxxxxxxxx_33.448800_129.969216_0.000000.txt",
				"11_02_cose");

		strDt = getBandleData("memo_xxxxxxxxxxxxxx_33.451092_129.969313_0.000000.txt");
		Wrt_DefWrt(strDt,
				"memo_xxxxxxxxxxxxxx_33.451092_129.969313_0.000000.txt",
				"11_02_cose");

		strDt = getBandleData("memo_xxxxxxxxxxxxxx_33.451423_129.969393_0.000000.txt");
		Wrt_DefWrt(strDt,
				"memo_xxxxxxxxxxxxxx_33.451423_129.969393_0.000000.txt",
				"11_02_cose");

		strDt = getBandleData("memo_xxxxxxxxxxxxxx_33.451428_129.964093_0.000000.txt");
		Wrt_DefWrt(strDt,
				"memo_xxxxxxxxxxxxxx_33.451428_129.964093_0.000000.txt",
				"11_02_cose");

		strDt = getBandleData("memo_xxxxxxxxxxxxxx_33.452681_129.964077_0.000000.txt");
		Wrt_DefWrt(strDt,
				"memo_xxxxxxxxxxxxxx_33.452681_129.964077_0.000000.txt",
				"11_02_cose");

		strDt = getBandleData("memo_xxxxxxxxxxxxxx_33.453952_129.961384_0.000000.txt");
		Wrt_DefWrt(strDt,
				"memo_xxxxxxxxxxxxxx_33.453952_129.961384_0.000000.txt",
				"11_02_cose");

		strDt = getBandleData("memo_xxxxxxxxxxxxxx_33.454664_129.966577_0.000000.txt");
		Wrt_DefWrt(strDt,
				"memo_xxxxxxxxxxxxxx_33.454664_129.966577_0.000000.txt",
				"11_02_cose");

		strDt = getBandleData("memo_xxxxxxxxxxxxxx_33.448308_129.968031_0.000000.txt");
		Wrt_DefWrt(strDt,
				"memo_xxxxxxxxxxxxxx_33.448308_129.968031_0.000000.txt",
				"11_02_cose");

		strDt = getBandleData("memo_xxxxxxxxxxxxxx_33.448381_129.969980_0.000000.txt");
		Wrt_DefWrt(strDt,
				"memo_xxxxxxxxxxxxxx_33.448381_129.969980_0.000000.txt",
				"11_02_cose");

		// Default 施設データファイル作成
		strDt = getBandleData("annai.txt");
		// Facility list files are copied in the same way, one asset each.
		Wrt_DefWrt(strDt, "annai.txt", "11_02_cose");

		strDt = getBandleData("famima.txt");
		Wrt_DefWrt(strDt, "famima.txt", "11_02_cose");

		strDt = getBandleData("hotel.txt");
		Wrt_DefWrt(strDt, "hotel.txt", "11_02_cose");

		strDt = getBandleData("kanko.txt");
		Wrt_DefWrt(strDt, "kanko.txt", "11_02_cose");

		strDt = getBandleData("lowson.txt");
		Wrt_DefWrt(strDt, "lowson.txt", "11_02_cose");

		strDt = getBandleData("miyage.txt");
		Wrt_DefWrt(strDt, "miyage.txt", "11_02_cose");

		strDt = getBandleData("perking.txt");
		Wrt_DefWrt(strDt, "perking.txt", "11_02_cose");

		strDt = getBandleData("ryokan.txt");
		Wrt_DefWrt(strDt, "ryokan.txt", "11_02_cose");

		strDt = getBandleData("seven.txt");
		Wrt_DefWrt(strDt, "seven.txt", "11_02_cose");

		strDt = getBandleData("sisetu.txt");
		Wrt_DefWrt(strDt, "sisetu.txt", "11_02_cose");

		strDt = getBandleData("syokuji.txt");
		Wrt_DefWrt(strDt, "syokuji.txt", "11_02_cose");

		strDt = getBandleData("wc.txt");
		Wrt_DefWrt(strDt, "wc.txt", "11_02_cose");
	}

	/**
	 * Reads a text asset line by line and returns it joined with "\n"; readLine drops the line
	 * ends, so CRLF input comes back with LF only.
	 */
	private String getBandleData(String strFileName) {
		AssetManager as = getResources().getAssets();

		StringBuilder builder = new StringBuilder();
		BufferedReader reader = null;

		builder.setLength(0); // バッファ初期化

		try {
			// as.open throws IOException when the asset is missing; the catch then shows a toast
			// and the method returns what was read so far, possibly "".
			InputStream is = as.open(strFileName);
			reader = new BufferedReader(new InputStreamReader(is));

			// 結合
			while (true) {
				String s = reader.readLine();
				if (s == null)
					break;
				// A newline is added after every line, including the last one, so non-empty output
				// always ends with "\n".
				builder.append(s + "\n");
			}
		} catch (IOException e) {
			// A read failure only shows a toast; the caller still writes whatever text came back.
			Toast.makeText(this, "読み込み失敗", Toast.LENGTH_SHORT).show();
		} finally {
			try {
				if (reader != null)
					reader.close();
			} catch (IOException e) {
				Toast.makeText(this, "読み込み失敗", Toast.LENGTH_SHORT).show();
			}
		}

		// Never returns null: on failure the result is the empty or partial text in the builder.
		return builder.toString();
	}

	/**
	 * Writes one text into strFileNam inside strDirNam under the gps folder.
	 */
	private void Wrt_DefWrt(String strDt, String strFileNam, String strDirNam) {

		// The folder is made before each file write, so a call for any single file still works on
		// its own.
		SubFile.wrtDir(this, objPubData.MainDirPath() + "/"
				+ objPubData.MainAppGpsDir() + "/" + strDirNam);

		// A failed write is only printed, so the other bundled files are still copied.
		try {
			SubFile.data2file_new(this, strDt, objPubData.MainDirPath() + "/"
					+ objPubData.MainAppGpsDir() + "/" + strDirNam + "/"
					+ strFileNam);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
