/*
 * Shows the stored summary of one recorded GPS log and writes it back out as a text report.
 * onCreate binds the views and buttons. When SelNewlogflg() is 0, DSP_FileTableSelect reads
 * per-log text files from that log's folder into the shared PubData singleton, derives averages
 * and rounded figures, and shows them. It also resolves the start and end addresses through PubGio
 * and writes gpsreports.txt. In both branches onCreate then opens GpsMap for a result, and
 * onActivityResult finishes this activity whatever comes back, so returning from any sub-screen
 * closes it. The OK button saves the memo box to filedtl.txt, and the delete button hands a "del"
 * request back to the caller.
 */
package com.selsario.www.YamaNavi;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.math.BigDecimal;

/**
 * Activity bound to R.layout.filedtl that keeps the loaded figures in PubData rather than in its
 * own fields, so each onCreate with the flag at 0 reloads everything from the log folder.
 */
public class FileDtl extends Activity {

	Context context=null;

	/**
	 * Singleton from getInstance(); this activity reads folder paths and the speed unit from it
	 * and writes the selected log's figures and start point into it.
	 */
	PubData objPubData = PubData.getInstance();
	ProgressDialog objDialog =null;
	/**
	 * Singleton used to turn a start or end coordinate key into the address text shown below the
	 * figures.
	 */
	PubGio objPubGio = PubGio.getInstance();

	/**
	 * Request codes passed to startActivityForResult; onActivityResult never looks at them, so
	 * changing them alters nothing in this class.
	 */
	private static final int SHOW_SUB_FORM = 0;
	private static final int SHOW_GPSMAP_FORM = 1;
	private static final int SHOW_EXPORT_FORM = 2;
	private static final int SHOW_PREV_FORM = 3;
	private static final int SHOW_DATALIST_FORM = 4;

	/**
	 * Value views hold the figures, Tani views hold unit labels and TView views hold row captions;
	 * the report at the end of DSP_FileTableSelect uses caption, value and unit from these in that
	 * order.
	 */
	private TextView txt_SelFileSdaytimView;
	private TextView txt_SelFileEdaytimView;
	private TextView txt_SelFileSumkyoriView;
	private TextView txt_SelFileSumdaytimView;
	private TextView txt_SelSpeed_AveView;
	private TextView txt_SelSpeed_MaxView;
	private TextView txt_Selaltitude_AveView;
	private TextView txt_Selaltitude_MaxView;
	private TextView txt_SelMeasurement_pointView;
	private TextView txt_SelWritingView;
	private TextView txt_SelVoiceView;
	private TextView txt_SelCameraView;
	private EditText txt_SelFileDtlView;
	private TextView txt_SelFileSumkyoriTaniView;
	private TextView txt_SelFileSumdaytimTaniView;
	private TextView txt_SelSpeed_AveTaniView;
	private TextView txt_SelSpeed_MaxTaniView;
	private TextView txt_Selaltitude_AveTaniView;
	private TextView txt_Selaltitude_MaxTaniView;
	private TextView txt_SelMeasurement_pointTaniView;
	private TextView txt_SelFileSdaytimTView;
	private TextView txt_SelFileEdaytimTView;
	private TextView txt_SelFileSumkyoriTView;
	private TextView txt_SelFileSumdaytimTView;
	private TextView txt_SelSpeed_AveTView;
	private TextView txt_SelSpeed_MaxTView;
	private TextView txt_Selaltitude_AveTView;
	private TextView txt_Selaltitude_MaxTView;
	private TextView txt_SelMeasurement_pointTView;
	private TextView txt_SelWritingTView;
	private TextView txt_SelVoiceTView;
	private TextView txt_SelCameraTView;
	private TextView txt_stradr;
	private TextView txt_endadr;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		context = this;

		setContentView(R.layout.filedtl);

		txt_SelFileSdaytimView = (TextView) findViewById(R.id.txt_SelFileSdaytimView);

		txt_SelFileEdaytimView = (TextView) findViewById(R.id.txt_SelFileEdaytimView);

		txt_SelFileSumkyoriView = (TextView) findViewById(R.id.txt_SelFileSumkyoriView);

		txt_SelFileSumdaytimView = (TextView) findViewById(R.id.txt_SelFileSumdaytimView);

		txt_SelSpeed_AveView = (TextView) findViewById(R.id.txt_SelSpeed_AveView);

		txt_SelSpeed_MaxView = (TextView) findViewById(R.id.txt_SelSpeed_MaxView);

		txt_Selaltitude_AveView = (TextView) findViewById(R.id.txt_Selaltitude_AveView);

		txt_Selaltitude_MaxView = (TextView) findViewById(R.id.txt_Selaltitude_MaxView);

		txt_SelMeasurement_pointView = (TextView) findViewById(R.id.txt_SelMeasurement_pointView);

		txt_SelWritingView = (TextView) findViewById(R.id.txt_SelWritingView);

		txt_SelVoiceView = (TextView) findViewById(R.id.txt_SelVoiceView);

		txt_SelCameraView = (TextView) findViewById(R.id.txt_SelCameraView);

		txt_SelFileDtlView = (EditText) findViewById(R.id.txt_SelFileDtlView);

		txt_SelFileSumkyoriTaniView = (TextView) findViewById(R.id.txt_SelFileSumkyoriTaniView);

		txt_SelFileSumdaytimTaniView = (TextView) findViewById(R.id.txt_SelFileSumdaytimTaniView);

		txt_SelSpeed_AveTaniView = (TextView) findViewById(R.id.txt_SelSpeed_AveTaniView);

		txt_SelSpeed_MaxTaniView = (TextView) findViewById(R.id.txt_SelSpeed_MaxTaniView);

		txt_Selaltitude_AveTaniView = (TextView) findViewById(R.id.txt_Selaltitude_AveTaniView);

		txt_Selaltitude_MaxTaniView = (TextView) findViewById(R.id.txt_Selaltitude_MaxTaniView);

		txt_SelMeasurement_pointTaniView = (TextView) findViewById(R.id.txt_SelMeasurement_pointTaniView);

		txt_SelFileSdaytimTView = (TextView) findViewById(R.id.txt_SelFileSdaytimTView);

		txt_SelFileEdaytimTView = (TextView) findViewById(R.id.txt_SelFileEdaytimTView);

		txt_SelFileSumkyoriTView = (TextView) findViewById(R.id.txt_SelFileSumkyoriTView);

		txt_SelFileSumdaytimTView = (TextView) findViewById(R.id.txt_SelFileSumdaytimTView);

		txt_SelSpeed_AveTView = (TextView) findViewById(R.id.txt_SelSpeed_AveTView);

		txt_SelSpeed_MaxTView = (TextView) findViewById(R.id.txt_SelSpeed_MaxTView);

		txt_Selaltitude_AveTView = (TextView) findViewById(R.id.txt_Selaltitude_AveTView);

		txt_Selaltitude_MaxTView = (TextView) findViewById(R.id.txt_Selaltitude_MaxTView);

		txt_SelMeasurement_pointTView = (TextView) findViewById(R.id.txt_SelMeasurement_pointTView);

		txt_SelWritingTView = (TextView) findViewById(R.id.txt_SelWritingTView);

		txt_SelVoiceTView = (TextView) findViewById(R.id.txt_SelVoiceTView);

		txt_SelCameraTView = (TextView) findViewById(R.id.txt_SelCameraTView);

		txt_stradr = (TextView) findViewById(R.id.txt_stradr);

		txt_endadr = (TextView) findViewById(R.id.txt_endadr);


		// Cleared first so that a log without filedtl.txt or start/end logs, or a new log that
		// skips loading, shows empty memo and address fields.
		txt_SelFileDtlView.setText("");

		txt_stradr.setText("");

		txt_endadr.setText("");

		// One local Button is reused for each lookup; every listener only forwards to a private
		// handler below.
		Button btn = (Button)findViewById(R.id.Btn_SelFileDtlOK);
		btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Btn_SelFileDtlOK_OnClick();
			}
		});

		btn = (Button)findViewById(R.id.Btn_Export);
		btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Btn_Export_OnClick();
			}
		});

		btn = (Button)findViewById(R.id.Btn_GpsRestart);
		btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Btn_GpsRestart_OnClick();
			}
		});

		btn = (Button)findViewById(R.id.Btn_Preview);
		btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Btn_Preview_OnClick();
			}
		});

		btn = (Button)findViewById(R.id.Btn_Datalist);
		btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Btn_Datalist_OnClick();
			}
		});

		btn = (Button)findViewById(R.id.Btn_Delete);
		btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Btn_Delete_OnClick();
			}
		});

		// 0 means an existing log, loaded from the folder numbered SelFileListNo(); any other
		// value opens the map screen straight away with nothing loaded here.
		if ( objPubData.SelNewlogflg() == 0) {

			DSP_FileTableSelect(""+objPubData.SelFileListNo());

		}
		else {
			Intent i = new Intent(this, GpsMap.class);
			startActivityForResult(i, SHOW_GPSMAP_FORM);
		}
		// Set after DSP_FileTableSelect, which blanks these two fields, so the map screen started
		// in this onCreate sees these fixed literals; the new activity only starts after onCreate
		// returns.
		objPubData.Gps_CoordinateLatString(new StringBuffer("33.449346"));
		objPubData.Gps_CoordinateLonString(new StringBuffer("129.975728"));
		Log.d("YamaNaviFileDtl", "GpsRestart s");
		// A new log has already requested the map screen in the branch above, so only an existing
		// log requests it here, once onCreate has finished filling in the details.
		if ( objPubData.SelNewlogflg() == 0) {
			Btn_GpsRestart_OnClick();
		}
		Log.d("YamaNaviFileDtl", "GpsRestart e");
	}


	//btn
	// セレクト・セイブ　ボタン押下時処理
	private void Btn_SelFileDtlOK_OnClick() {
		// The whole memo text, even when empty, is handed to data2file_new for filedtl.txt inside
		// CurGpsDir, the folder chosen by the last DSP_FileTableSelect; a failed write is only
		// printed and the screen shows no error.
		StringBuffer filetextaddbuf = new StringBuffer("" + txt_SelFileDtlView.getText().toString() );
		try {
			SubFile.data2file_new(this,filetextaddbuf.toString(), objPubData.CurGpsDir().toString() + "/filedtl.txt");

		} catch (Exception e) {
			e.printStackTrace();
		}

		StringBuffer showstrview = new StringBuffer("");

	}

	//btn
	// エクスポートボタン押下時処理
	private void Btn_Export_OnClick() {

//  エクスポート画面へ
		Intent i = new Intent(this, GpsExport.class);
		// Opened for a result like every sub-screen here, so when the export screen returns,
		// onActivityResult closes this screen too.
		startActivityForResult(i, SHOW_EXPORT_FORM);

	}
	//btn
	// Gps画面表示ボタン押下時処理
	private void Btn_GpsRestart_OnClick() {

//  GPS画面へ
		Intent i = new Intent(this, GpsMap.class);
		// Also run automatically at the end of onCreate for an existing log, which puts the map on
		// top of the freshly loaded details.
		startActivityForResult(i, SHOW_GPSMAP_FORM);

	}
	//btn
	// 表示ボタン押下時処理
	private void Btn_Preview_OnClick() {

//  プレビューへ
		Intent i = new Intent(this, MapPrev.class);
		// Preview screen for the current log; its return also closes this screen.
		startActivityForResult(i, SHOW_PREV_FORM);

	}
	//btn
	// データリストボタン押下時処理
	private void Btn_Datalist_OnClick() {

//  データリストへ
		Intent i = new Intent(this, DataList.class);
		// Data list screen; its return also closes this screen.
		startActivityForResult(i, SHOW_DATALIST_FORM);

	}

	//btn
	// デリートボタン押下時処理
	private void Btn_Delete_OnClick() {
		// 削除要求を呼び出し元へ返す

		Intent i = new Intent();

		// This screen deletes nothing itself; the caller receives RESULT_OK with subret set to
		// "del" and must act on it.
		i.putExtra("subret", "del");
		setResult(RESULT_OK, i);
		finish();
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Closes on return from any sub-screen, ignoring requestCode, resultCode and data, so
		// control goes back to whatever started this activity.
		finish();

	}


	@Override
	protected void onPause() {
		super.onPause();
	}






	//func
	// 初期表示処理
	private void DSP_FileTableSelect(String fileno) {

		// fileno is the log's folder number as text, for example "7".
		Log.d("Yamanavi", "Start DSP_FileTableSelect=" + fileno);

		// The log folder is MainDirPath/MainAppGpsDir/<fileno>, so fileno "7" gives .../7; every
		// file read and written below is resolved inside it.
		objPubData.CurGpsDir(new StringBuffer( objPubData.MainDirPath() + "/" + objPubData.MainAppGpsDir() + "/" + fileno) );

		objPubData.FileListNo(new StringBuffer(fileno));
		objPubData.SelFileListNo(new StringBuffer(fileno));
		// Saved before any file is read, so the selection is stored even when the folder turns out
		// to be empty or missing.
		objPubData.setInidata_AppSubIni(this, "ini_SelFileListNo.ini" , "" + objPubData.SelFileListNo());

		// Defaults set before reading: each read below sits in its own try, so a missing or
		// unreadable file leaves "" for the times and bounds and "0" for the counts and sums, and
		// skips only that one field.
		objPubData.SelFileSdaytim(new StringBuffer(""));
		objPubData.SelFileEdaytim(new StringBuffer(""));
		objPubData.SelFileSumkyori(new StringBuffer("0"));
		objPubData.SelFileSumdaytim(new StringBuffer("0"));
		objPubData.SelFileMaxspeed(new StringBuffer("0"));
		objPubData.SelFileMaxkoudo(new StringBuffer("0"));

		objPubData.SelFileSumannall(new StringBuffer("0"));
		objPubData.SelFileSumannmemo(new StringBuffer("0"));
		objPubData.SelFileSumannvoice(new StringBuffer("0"));
		objPubData.SelFileSumanncamera(new StringBuffer("0"));

		objPubData.SelFileSumspeed(new StringBuffer("0"));
		objPubData.SelFileSumkoudo(new StringBuffer("0"));
		objPubData.SelFileSumsokuteiall(new StringBuffer("0"));

		objPubData.SelFileMinLat(new StringBuffer(""));
		objPubData.SelFileMinLon(new StringBuffer(""));
		objPubData.SelFileMaxLat(new StringBuffer(""));
		objPubData.SelFileMaxLon(new StringBuffer(""));

		try {
			objPubData.SelFileSdaytim(new StringBuffer(SubFile.file2str(this, objPubData.CurGpsDir() + "/Sdaytim.txt")));
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			objPubData.SelFileEdaytim(new StringBuffer(SubFile.file2str(this, objPubData.CurGpsDir() + "/Edaytim.txt")));
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			objPubData.SelFileSumkyori(new StringBuffer(SubFile.file2str(this, objPubData.CurGpsDir() + "/Sumkyori.txt")));
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			objPubData.SelFileSumdaytim(new StringBuffer(SubFile.file2str(this, objPubData.CurGpsDir() + "/Sumdaytim.txt")));
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			objPubData.SelFileMaxspeed(new StringBuffer(SubFile.file2str(this, objPubData.CurGpsDir() + "/Maxspeed.txt")));
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			objPubData.SelFileMaxkoudo(new StringBuffer(SubFile.file2str(this, objPubData.CurGpsDir() + "/Maxkoudo.txt")));
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			// The four annotation counts are trimmed, unlike the other files, because they are
			// shown exactly as read further down.
			objPubData.SelFileSumannall(new StringBuffer(SubFile.file2str(this, objPubData.CurGpsDir() + "/Sumannall.txt").trim()));
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			objPubData.SelFileSumannmemo(new StringBuffer(SubFile.file2str(this, objPubData.CurGpsDir() + "/Sumannmemo.txt").trim()));
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			objPubData.SelFileSumannvoice(new StringBuffer(SubFile.file2str(this, objPubData.CurGpsDir() + "/Sumannvoice.txt").trim()));
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			objPubData.SelFileSumanncamera(new StringBuffer(SubFile.file2str(this, objPubData.CurGpsDir() + "/Sumanncamera.txt").trim()));
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			objPubData.SelFileSumspeed(new StringBuffer(SubFile.file2str(this, objPubData.CurGpsDir() + "/Sumspeed.txt")));
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			objPubData.SelFileSumkoudo(new StringBuffer(SubFile.file2str(this, objPubData.CurGpsDir() + "/Sumkoudo.txt")));
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			objPubData.SelFileSumsokuteiall(new StringBuffer(SubFile.file2str(this, objPubData.CurGpsDir() + "/Sumsokuteiall.txt")));
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			objPubData.SelFileMinLat(new StringBuffer(SubFile.file2str(this, objPubData.CurGpsDir() + "/MinLat.txt")));
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			objPubData.SelFileMinLon(new StringBuffer(SubFile.file2str(this, objPubData.CurGpsDir() + "/MinLon.txt")));
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			objPubData.SelFileMaxLat(new StringBuffer(SubFile.file2str(this, objPubData.CurGpsDir() + "/MaxLat.txt")));
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			objPubData.SelFileMaxLon(new StringBuffer(SubFile.file2str(this, objPubData.CurGpsDir() + "/MaxLon.txt")));
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			// Memo text from filedtl.txt; without the file the box keeps the empty text set in
			// onCreate.
			txt_SelFileDtlView.setText(SubFile.file2str(this, objPubData.CurGpsDir()+"/filedtl.txt"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		Double fileaddframe=0d;
		Double filesumsokuteiall=0d;
		double filesumspeed=0d;
		double filesumkoudo=0d;
		double avespeed=0d;
		double avekoudo=0d;

		// Only the empty string is skipped; any other content must parse as a number, or
		// Double.valueOf throws out of this method, because these parses sit outside a try.
		if(! ("" + objPubData.SelFileSumannall()).equals("")) {
			fileaddframe = Double.valueOf("" + objPubData.SelFileSumannall()).doubleValue();
		}

		if(! ("" + objPubData.SelFileSumsokuteiall()).equals("")) {
			filesumsokuteiall = Double.valueOf("" + objPubData.SelFileSumsokuteiall()).doubleValue();
		}

		if(! ("" + objPubData.SelFileSumspeed()).equals("")) {
			// The summed speed is converted to the unit named by GpsSpeedTani() before averaging,
			// so the average comes out in the displayed unit.
			filesumspeed = GpsSubLib.Cov_Speed(Double.valueOf("" + objPubData.SelFileSumspeed()), "" + objPubData.GpsSpeedTani());
		}

		if(! ("" + objPubData.SelFileSumkoudo()).equals("")) {
			filesumkoudo = Double.valueOf("" + objPubData.SelFileSumkoudo()).doubleValue();
		}

		// Average is the sum divided by the number of measurements, computed only when both are
		// positive; otherwise it stays 0. For example a converted sum of 120 over 40 measurements
		// gives 3.0.
		if(filesumspeed > 0 && filesumsokuteiall > 0) {
			avespeed = filesumspeed / filesumsokuteiall;
		}

		// Same rule for altitude, for example a sum of 5000 over 50 measurements gives 100.0.
		if(filesumkoudo > 0 && filesumsokuteiall > 0) {
			avekoudo = filesumkoudo / filesumsokuteiall;
		}

		// An empty start time, as left by the defaults when Sdaytim.txt is missing, shows "Data
		// none" instead of a blank field.
		if(("" + objPubData.SelFileSdaytim()).equals("")) {
			txt_SelFileSdaytimView.setText("Data none");
		}
		else {
			txt_SelFileSdaytimView.setText("" + objPubData.SelFileSdaytim());
		}

		if(("" + objPubData.SelFileEdaytim()).equals("")) {
			txt_SelFileEdaytimView.setText("Data none");
		}
		else {
			txt_SelFileEdaytimView.setText("" + objPubData.SelFileEdaytim());
		}

		try {
			// The distance value is divided by 1000 and rounded half-up to one decimal, for
			// example 12345 gives 12.345 and is shown as 12.3.
			txt_SelFileSumkyoriView.setText("" + new BigDecimal((Double.valueOf("" + objPubData.SelFileSumkyori()).doubleValue()/1000)).setScale(1,BigDecimal.ROUND_HALF_UP));
		} catch (Exception e) {
			// On a parse failure the shared field is reset to "0" and 0.0 is shown; the reset
			// matters because the report below parses this field again outside any try.
			e.printStackTrace();
			objPubData.SelFileSumkyori(new StringBuffer("0"));
			txt_SelFileSumkyoriView.setText("" + new BigDecimal( (Double.valueOf("" + objPubData.SelFileSumkyori()).doubleValue()/1000)).setScale(1,BigDecimal.ROUND_HALF_UP));
		}

		try {
			// Divided by 60 and rounded half-up to a whole number, for example 5430 gives 90.5 and
			// is shown as 91.
			txt_SelFileSumdaytimView.setText("" + new BigDecimal((Double.valueOf("" + objPubData.SelFileSumdaytim()).doubleValue()/60)).setScale(0,BigDecimal.ROUND_HALF_UP));
		} catch (Exception e) {
			e.printStackTrace();
			objPubData.SelFileSumdaytim(new StringBuffer("0"));
			txt_SelFileSumdaytimView.setText("" + new BigDecimal((Double.valueOf("" + objPubData.SelFileSumdaytim()).doubleValue()/60)).setScale(0,BigDecimal.ROUND_HALF_UP));
		}

		// new BigDecimal(double) keeps the exact binary value before rounding, so a value printed
		// as a tie may round down; 0.15 is stored just below 0.15 and shows as 0.1.
		txt_SelSpeed_AveView.setText("" + new BigDecimal(avespeed).setScale(1,BigDecimal.ROUND_HALF_UP));

		txt_Selaltitude_AveView.setText("" + new BigDecimal(avekoudo).setScale(1,BigDecimal.ROUND_HALF_UP));

		try {
			// The maximum speed goes through the same Cov_Speed conversion as the sum and is then
			// rounded to one decimal, so both speed rows use one unit.
			txt_SelSpeed_MaxView.setText("" + new BigDecimal(GpsSubLib.Cov_Speed(Double.valueOf("" + objPubData.SelFileMaxspeed()).doubleValue(), "" + objPubData.GpsSpeedTani()) ).setScale(1,BigDecimal.ROUND_HALF_UP));
		} catch (Exception e) {
			e.printStackTrace();
			objPubData.SelFileMaxspeed(new StringBuffer("0"));
			txt_SelSpeed_MaxView.setText("" + new BigDecimal(GpsSubLib.Cov_Speed(Double.valueOf("" + objPubData.SelFileMaxspeed()).doubleValue(), "" + objPubData.GpsSpeedTani()) ).setScale(1,BigDecimal.ROUND_HALF_UP));
		}

		try {
			// The maximum altitude is only rounded to one decimal, with no unit conversion.
			txt_Selaltitude_MaxView.setText("" + new BigDecimal(Double.valueOf("" + objPubData.SelFileMaxkoudo()).doubleValue()).setScale(1,BigDecimal.ROUND_HALF_UP));
		} catch (Exception e) {
			e.printStackTrace();
			objPubData.SelFileMaxkoudo(new StringBuffer("0"));
			txt_Selaltitude_MaxView.setText("" + new BigDecimal(Double.valueOf("" + objPubData.SelFileMaxkoudo()).doubleValue()).setScale(1,BigDecimal.ROUND_HALF_UP));
		}

		// Counts shown as read and trimmed: a missing file shows "0", while a readable but empty
		// file shows an empty field.
		txt_SelMeasurement_pointView.setText("" + objPubData.SelFileSumannall());

		txt_SelWritingView.setText("" + objPubData.SelFileSumannmemo());

		txt_SelVoiceView.setText("" + objPubData.SelFileSumannvoice());

		txt_SelCameraView.setText("" + objPubData.SelFileSumanncamera());

		// Blanks the current and start coordinates; the start pair is filled again only when
		// startgpslog.txt has a non-empty first line, and onCreate overwrites the current pair
		// afterwards.
		objPubData.Gps_CoordinateLatString(new StringBuffer(""));
		objPubData.Gps_CoordinateLonString(new StringBuffer(""));
		objPubData.StartGps_CoordinateLatString(new StringBuffer(""));
		objPubData.StartGps_CoordinateLonString(new StringBuffer(""));

		// Both speed rows take their unit label from GpsSpeedTani(), the same unit used by
		// Cov_Speed above.
		txt_SelSpeed_MaxTaniView.setText("" + objPubData.GpsSpeedTani());

		txt_SelSpeed_AveTaniView.setText("" + objPubData.GpsSpeedTani());

		txt_SelSpeed_MaxTaniView.setText("" + objPubData.GpsSpeedTani());

		// 開始・終了地点の緯度経度を切り出し、住所を表示

		String startlogfile = objPubData.CurGpsDir() + "/startgpslog.txt";
		StringBuffer stringlat = new StringBuffer("");
		StringBuffer stringlon = new StringBuffer("");
		StringBuffer stringhorizontalAccuracy = new StringBuffer("");
		StringBuffer stringverticalAccuracy = new StringBuffer("");
		StringBuffer stringcourse = new StringBuffer("");
		StringBuffer stringspeed = new StringBuffer("");
		StringBuffer stringaltitude = new StringBuffer("");
		StringBuffer stringsatellites = new StringBuffer("");
		StringBuffer stringgpstime = new StringBuffer("");
		StringBuffer stringbearingx = new StringBuffer("");

		// Without startgpslog.txt the start address stays empty, the start coordinates stay blank
		// from above and the other StartGps fields in PubData are left untouched.
		if (SubFile.isSDExists(getApplicationContext(), startlogfile.toString())) {

			String startlog = null;
			try {
				// If this read throws, startlog stays null and the String constructor on the next
				// line throws out of the method.
				startlog = SubFile.file2str(this , objPubData.CurGpsDir() + "/startgpslog.txt");
			} catch (Exception e) {
				e.printStackTrace();
			}

			String tempstr[] = new String(startlog).split("\n");

			int tempstrlen = tempstr.length;

			stringlat = new StringBuffer("");
			stringlon = new StringBuffer("");
			stringhorizontalAccuracy = new StringBuffer("");
			stringverticalAccuracy = new StringBuffer("");
			stringcourse = new StringBuffer("");
			stringspeed = new StringBuffer("");
			stringaltitude = new StringBuffer("");
			stringsatellites = new StringBuffer("");
			stringgpstime = new StringBuffer("");
			stringbearingx = new StringBuffer("");

				// 先頭行のみ使用
				StringBuffer tempstr2 = new StringBuffer("" + tempstr[0]);
				// An empty first line leaves the start address empty and publishes nothing to
				// PubData.
				if(!("" + tempstr2).equals("")) {
					// The first line must hold at least ten comma-separated fields in the order
					// assigned below; fewer throws ArrayIndexOutOfBoundsException out of this
					// method.
					String tempstr3[] = new String(tempstr2).split(",");
					stringlat                    = new StringBuffer("" + tempstr3[0]);
					stringlon                    = new StringBuffer("" + tempstr3[1]);
					stringaltitude               = new StringBuffer("" + tempstr3[2]);
					stringcourse                 = new StringBuffer("" + tempstr3[3]);
					stringspeed                  = new StringBuffer("" + tempstr3[4]);
					stringsatellites             = new StringBuffer("" + tempstr3[5]);
					stringgpstime                = new StringBuffer("" + tempstr3[6]);
					stringbearingx               = new StringBuffer("" + tempstr3[7]);
					stringhorizontalAccuracy     = new StringBuffer("" + tempstr3[8]);
					stringverticalAccuracy       = new StringBuffer("" + tempstr3[9]);

					// Altitude, both accuracies, course, speed and the coordinates go to PubData;
					// satellites, time and the bearing value stay local to this method.
					objPubData.StartGps_AltitudeString(new StringBuffer("" + stringaltitude));
					objPubData.StartGps_HorizontalAccuracyString(new StringBuffer("" + stringhorizontalAccuracy));
					objPubData.StartGps_VerticalAccuracyString(new StringBuffer("" + stringverticalAccuracy));
					objPubData.StartGps_CourseString(new StringBuffer("" + stringcourse));
					objPubData.StartGps_SpeedString(new StringBuffer("" + stringspeed));
					objPubData.StartGps_CoordinateLatString(new StringBuffer("" + stringlat));
					objPubData.StartGps_CoordinateLonString(new StringBuffer("" + stringlon));

					StringBuffer strInputGioFile = new StringBuffer("");

					// The lookup key joins the log number and the raw coordinate strings, for
					// example log 7 with lat A and lon B gives 7_A_B_stradr.txt; whatever
					// Get_GioAdr returns is shown as it is.
					strInputGioFile = new StringBuffer(objPubData.FileListNo().toString() + "_" + objPubData.StartGps_CoordinateLatString() + "_" + objPubData.StartGps_CoordinateLonString() + "_stradr.txt" );

					txt_stradr.setText(objPubGio.Get_GioAdr( strInputGioFile.toString() ));

				}
		}



		String endlogfile = objPubData.CurGpsDir() + "/endgpslog.txt";
		StringBuffer endstringlat = new StringBuffer("");
		StringBuffer endstringlon = new StringBuffer("");
		StringBuffer endstringhorizontalAccuracy = new StringBuffer("");
		StringBuffer endstringverticalAccuracy = new StringBuffer("");
		StringBuffer endstringcourse = new StringBuffer("");
		StringBuffer endstringspeed = new StringBuffer("");
		StringBuffer endstringaltitude = new StringBuffer("");
		StringBuffer endstringsatellites = new StringBuffer("");
		StringBuffer endstringgpstime = new StringBuffer("");
		StringBuffer endstringbearingx = new StringBuffer("");

		// Parsed like the start log and with the same ten-field rule, but the end values stay
		// local instead of going to PubData, and the key ends in _endadr.txt.
		if (SubFile.isSDExists(getApplicationContext(), endlogfile)) {

			String endlog = null;
			try {
				endlog = SubFile.file2str(this , objPubData.CurGpsDir() + "/endgpslog.txt");
			} catch (Exception e) {
				e.printStackTrace();
			}

			String tempstr[] = new String(endlog).split("\n");

			int tempstrlen = tempstr.length;

			endstringlat = new StringBuffer("");
			endstringlon = new StringBuffer("");
			endstringhorizontalAccuracy = new StringBuffer("");
			endstringverticalAccuracy = new StringBuffer("");
			endstringcourse = new StringBuffer("");
			endstringspeed = new StringBuffer("");
			endstringaltitude = new StringBuffer("");
			endstringsatellites = new StringBuffer("");
			endstringgpstime = new StringBuffer("");
			endstringbearingx = new StringBuffer("");

				// 先頭行のみ使用
				StringBuffer tempstr2 = new StringBuffer("" + tempstr[0]);
				if(!("" + tempstr2).equals("")) {
					String tempstr3[] = new String(tempstr2).split(",");
					endstringlat                    = new StringBuffer("" + tempstr3[0]);
					endstringlon                    = new StringBuffer("" + tempstr3[1]);
					endstringaltitude               = new StringBuffer("" + tempstr3[2]);
					endstringcourse                 = new StringBuffer("" + tempstr3[3]);
					endstringspeed                  = new StringBuffer("" + tempstr3[4]);
					endstringsatellites             = new StringBuffer("" + tempstr3[5]);
					endstringgpstime                = new StringBuffer("" + tempstr3[6]);
					endstringbearingx               = new StringBuffer("" + tempstr3[7]);
					endstringhorizontalAccuracy     = new StringBuffer("" + tempstr3[8]);
					endstringverticalAccuracy       = new StringBuffer("" + tempstr3[9]);

					StringBuffer strInputGioFile = new StringBuffer("");
					strInputGioFile = new StringBuffer(objPubData.FileListNo().toString() + "_" + endstringlat + "_" + endstringlon + "_endadr.txt" );

					txt_endadr.setText(objPubGio.Get_GioAdr( strInputGioFile.toString() ));

				}
		}

		// Called after both address lookups have been requested, and also when neither log file
		// exists.
		objPubGio.Gio_Timer_ST();

		//gpsreports.txt
		StringBuffer tango = new StringBuffer("");
		// The report is built from CRLF-separated rows of caption,value and, for most rows, a
		// unit, starting with the memo text under "File name".
		tango = new StringBuffer(tango.toString() + "File name" + "," + txt_SelFileDtlView.getText().toString() + "\r\n");

		// Start and end times go in as raw strings, so a missing file gives an empty value here
		// rather than the "Data none" shown on screen.
		tango = new StringBuffer(tango.toString() + txt_SelFileSdaytimTView.getText().toString() + "," + objPubData.SelFileSdaytim() + "\r\n");
		tango = new StringBuffer(tango.toString() + txt_SelFileEdaytimTView.getText().toString() + "," + objPubData.SelFileEdaytim() + "\r\n");

		// Distance, duration and the maximum values are computed again from PubData instead of
		// read from the views; the catch blocks above have already replaced bad text with "0", so
		// these parses see numbers.
		tango = new StringBuffer(tango.toString() + txt_SelFileSumkyoriTView.getText().toString() + "," + new BigDecimal((Double.valueOf("" + objPubData.SelFileSumkyori()).doubleValue()/1000)).setScale(1,BigDecimal.ROUND_HALF_UP) + "," + txt_SelFileSumkyoriTaniView.getText().toString() + "\r\n");

		tango = new StringBuffer(tango.toString() + txt_SelFileSumdaytimTView.getText().toString() + "," + new BigDecimal((Double.valueOf("" + objPubData.SelFileSumdaytim()).doubleValue()/60)).setScale(0,BigDecimal.ROUND_HALF_UP) + "," + txt_SelFileSumdaytimTaniView.getText().toString() + "\r\n");

		tango = new StringBuffer(tango.toString() + txt_SelMeasurement_pointTView.getText().toString() + "," + txt_SelMeasurement_pointView.getText().toString() + "," + txt_SelMeasurement_pointTaniView.getText().toString() + "\r\n");

		// The memo, voice and camera rows reuse the measurement-point unit label as their third
		// column.
		tango = new StringBuffer(tango.toString() + txt_SelWritingTView.getText().toString() + "," + txt_SelWritingView.getText().toString() + "," + txt_SelMeasurement_pointTaniView.getText().toString() + "\r\n");

		tango = new StringBuffer(tango.toString() + txt_SelVoiceTView.getText().toString() + "," + txt_SelVoiceView.getText().toString() + "," + txt_SelMeasurement_pointTaniView.getText().toString() + "\r\n");

		tango = new StringBuffer(tango.toString() + txt_SelCameraTView.getText().toString() + "," + txt_SelCameraView.getText().toString() + "," + txt_SelMeasurement_pointTaniView.getText().toString() + "\r\n");

		// The averages reuse the locals computed earlier, so the report and the screen always
		// agree for these two rows.
		tango = new StringBuffer(tango.toString() + txt_SelSpeed_AveTView.getText().toString() + "," + new BigDecimal(avespeed).setScale(1,BigDecimal.ROUND_HALF_UP) + "," + txt_SelSpeed_AveTaniView.getText().toString() + "\r\n");

		tango = new StringBuffer(tango.toString() + txt_SelSpeed_MaxTView.getText().toString() + "," + new BigDecimal(GpsSubLib.Cov_Speed(Double.valueOf("" + objPubData.SelFileMaxspeed()).doubleValue(), "" + objPubData.GpsSpeedTani()) ).setScale(1,BigDecimal.ROUND_HALF_UP) + "," + txt_SelSpeed_MaxTaniView.getText().toString() + "\r\n");

		tango = new StringBuffer(tango.toString() + txt_Selaltitude_AveTView.getText().toString() + "," + new BigDecimal(avekoudo).setScale(1,BigDecimal.ROUND_HALF_UP) + "," + txt_Selaltitude_AveTaniView.getText().toString() + "\r\n");

		tango = new StringBuffer(tango.toString() + txt_Selaltitude_MaxTView.getText().toString() + "," + new BigDecimal(Double.valueOf("" + objPubData.SelFileMaxkoudo()).doubleValue()).setScale(1,BigDecimal.ROUND_HALF_UP) + "," + txt_Selaltitude_MaxTaniView.getText().toString() + "\r\n");

		try {
			// Written on every load of an existing log, after all figures and addresses are set; a
			// failed write is only printed.
			SubFile.data2file_new(this,tango.toString(), objPubData.CurGpsDir().toString() + "/gpsreports.txt");

		} catch (Exception e2) {
			e2.printStackTrace();
		}

		StringBuffer showstrview = new StringBuffer("");

		// Logged only when the whole load finishes, so a missing end line in the log means a parse
		// or read threw earlier.
		Log.d("Yamanavi", "End DSP_FileTableSelect=" + fileno);
	}

}
