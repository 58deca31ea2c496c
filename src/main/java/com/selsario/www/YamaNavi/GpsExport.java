/*
 * Turns the current GPS log folder into a GPX track, a KML file, two HTML map pages with a
 * JavaScript data file, and copies of marker images, then hands off to a zip screen and a mail
 * chooser. Each builder reads the same gpslog.txt under PubData.CurGpsDir(), splits it into lines
 * of ten comma-separated fields, and writes through SubFile, starting each output with
 * data2file_new and adding pieces with data2file_append in document order. A daemon Timer posts
 * the job to the main-thread Handler two seconds after onCreate shows a spinner. The zip screen's
 * return triggers Send_Mail and a closing dialog.
 */
package com.selsario.www.YamaNavi;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import java.util.Timer;
import java.util.TimerTask;

public class GpsExport extends Activity {

	/**
	 * Result intent built in the closing dialog's OK handler and passed to setResult. Mak_ZipFiles
	 * declares a local variable of the same name, and that local does not touch this field.
	 */
	private Intent Mainintent;
	/**
	 * Set to this in onCreate. The closing AlertDialog and the SubDate calls read it, so it has to
	 * be assigned before the timer fires, which onCreate ensures by setting it first.
	 */
	Context context = null;
	/**
	 * Singleton shared with the rest of the app. Every path written here is built from its
	 * CurGpsDir(). It also carries the selected log name, the track bounds, the export name, the
	 * zip path and the mail address between this screen and the zip screen.
	 */
	PubData objPubData = PubData.getInstance();
	ProgressDialog objDialog = null;
	/**
	 * Created while the activity is constructed on the main thread, so runnables posted to it from
	 * the Timer thread run on the main thread, where the dialog can be dismissed and activities
	 * started.
	 */
	private Handler handler = new Handler();
	/**
	 * Request code passed with SubCreateZip; onActivityResult acts only when this value comes
	 * back.
	 */
	private static final int SHOW_ZIP_FORM = 30;
	/**
	 * Kept in a field so onDestroy can cancel the export while it is still waiting.
	 */
	private Timer timer = null;

	/**
	 * Called when the activity is first created. This is where you should do
	 * all of your normal static set up: create views, bind data to lists, and
	 * so on. This method is passed a Bundle object containing the activity's
	 * previous state, if that state was captured. Always followed by onStart().
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The superclass call has to come first, before setContentView or any dialog is created.
		super.onCreate(savedInstanceState);
		context = this;

		setContentView(R.layout.fileexport);

		// The spinner is created and shown before the timer is scheduled, so it stays visible
		// through the two-second wait. The export then runs on the main thread, and the spinner
		// stays up until all three text exports are written.
		objDialog = new ProgressDialog(this);
		objDialog.setMessage(getString(R.string.Waiting_exmsg));
		objDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

		objDialog.show();
		Dsp_Exp_Timer();

	}

	/**
	 * Schedules the export once, 2000 ms later, on a Timer whose true argument makes its thread a
	 * daemon. The TimerTask only reposts the work to handler, so all file writing and the start of
	 * the zip screen happen on the main thread.
	 */
	private void Dsp_Exp_Timer() {

		// タイマー（非同期）を定義。
		timer = new Timer(true);
		// タイマー発動処理
		timer.schedule(new TimerTask() {
			public void run() {
				// 非同期による処理をさせる
				handler.post(new Runnable() {
					public void run() {

						// The order is fixed: GPX, KML and HTML are written first, then the
						// spinner is dismissed, then the marker PNGs are copied and the zip screen
						// is started. As a result every exported file is already in the folder
						// when SubCreateZip is launched.
						Make_gpx();
						Make_GoogleMapkml();
						Make_GoogleMaphtml();

						objDialog.dismiss();
						Mak_HokanimgCopyFiles();
						Mak_ZipFiles();

					}
				});
			}
		}, 2000);

	}

	/**
	 * objDialog and timer are both assigned in onCreate before this can run, so neither is null
	 * here.
	 */
	@Override
	protected void onDestroy() {
		// A screen left before the export starts drops the export and closes its spinner with it.
		timer.cancel();
		objDialog.dismiss();
		super.onDestroy();
	}

	/**
	 * Writes gpslog.gpx in five appended parts: the header with time and bounds, one trkpt per
	 * non-empty log line, the closing trkseg and trk tags, the collected waypoint blocks, and the
	 * closing gpx tag. Track points go to the file as soon as each line is read. Memo, voice and
	 * camera waypoints are held in objSBufWpt until the track is closed.
	 */
	private void Make_gpx() {

		// objSBuf is the staging buffer. Each piece is built in it, written with one SubFile call,
		// and then replaced by a fresh buffer, so no text is written twice.
		StringBuffer objSBuf = new StringBuffer("");
		StringBuffer BuffYear = new StringBuffer("");
		StringBuffer BuffMonth = new StringBuffer("");
		StringBuffer BuffDay = new StringBuffer("");
		StringBuffer BuffHour = new StringBuffer("");
		StringBuffer BuffMinute = new StringBuffer("");
		StringBuffer BuffSecond = new StringBuffer("");

		// 中間ファイル入力
		String sWrkFile = "";
		String sFileName2 = "";
		String sFileData = "";

		// The first call on this path is data2file_new with the still-empty buffer. Every later
		// part of the file goes through data2file_append after it.
		sFileName2 = (objPubData.CurGpsDir()).toString() + "/" + "gpslog.gpx";
		sFileData = objSBuf.toString();
		try {
			SubFile.data2file_new(this, sFileData, sFileName2);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The digits of SelFileListNo() ("gps"+yyyyMMddHHmmss), or the present time when the name
		// has none, give year, month, day, hour, minute and second of the header time.
		String strLogDt = ("" + objPubData.SelFileListNo()).replaceAll("[^0-9]", "");
		if (strLogDt.length() < 14) { strLogDt = SubDate.getDateTimeStr(this); }
		// When the name holds more than 14 digits, only the first 14 are used; the length check
		// above guarantees at least 14, so these substrings stay in range.
		BuffYear = new StringBuffer("" + strLogDt.substring(0, 4));
		BuffMonth = new StringBuffer("" + strLogDt.substring(4, 6));
		BuffDay = new StringBuffer("" + strLogDt.substring(6, 8));
		BuffHour = new StringBuffer("" + strLogDt.substring(8, 10));
		BuffMinute = new StringBuffer("" + strLogDt.substring(10, 12));
		BuffSecond = new StringBuffer("" + strLogDt.substring(12, 14));
		// The time is written as yyyy-MM-ddTHH:mm:ss with no zone suffix. The bounds values come
		// straight from PubData's minimum and maximum latitude and longitude for the selected
		// file, inserted as returned.
		objSBuf.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n")
		.append("<gpx\n")
		.append("  version=\"1.0\"\n")
		.append("  creator=\"GPSRecorderX - http://www.vendor.example/gpsrecorder\"\n")
		.append("  xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"\n")
		.append("  xmlns=\"http://www.topografix.com/GPX/1/0\"\n")
		.append("  xsi:schemaLocation=\"http://www.topografix.com/GPX/1/0 http://www.topografix.com/GPX/1/0/gpx.xsd\">\n")
		.append("<time>" + BuffYear + "-" + BuffMonth + "-" + BuffDay + "T" + BuffHour + ":" + BuffMinute + ":" + BuffSecond
				+ "</time>\n")
				.append("<bounds minlat=\"" + objPubData.SelFileMinLat() + "\" minlon=\"" + objPubData.SelFileMinLon() + "\" maxlat=\""
						+ objPubData.SelFileMaxLat() + "\" maxlon=\"" + objPubData.SelFileMaxLon() + "\"/>\n")
						.append("<trk>\n")
						.append("  <name>Route</name>\n")
						.append("<trkseg>\n");
		sFileData = objSBuf.toString();
		try {
			SubFile.data2file_append(this, sFileData, sFileName2);
		} catch (Exception e) {
			e.printStackTrace();
		}

		objSBuf = new StringBuffer("");

		// The log read by all three builders. Each line holds, in order, latitude, longitude,
		// elevation, two further fields, a type (gps, memo, voice or camera), a waypoint file
		// name, a time, and two more fields.
		sWrkFile = (objPubData.CurGpsDir()).toString() + "/" + "gpslog.txt";

		String sLine = "";
		String buffstLONLA = "";
		String buffstLATLA = "";
		String buffstERAVA = "";
		String buffstSAT = "";
		String buffstTIME = "";
		String buffstSPEED = "";
		String buffstGTYPE = "";
		String buffstWPTNM = "";
		String buffstlnkTIMER = "";
		String buffstEXTRA = "";

		StringBuffer objSBufCmnt = new StringBuffer("");
		StringBuffer objSBufMemo = new StringBuffer("");
		StringBuffer objSBufTime = new StringBuffer("");

		// Both arrays are resized to the line count once the log is read. That size is enough
		// because each line adds at most one waypoint. Only objSBufWpt is written out; objSBufTitl
		// supplies the loop bound at the end.
		StringBuffer[] objSBufWpt = new StringBuffer[0];
		StringBuffer[] objSBufTitl = new StringBuffer[0];

		objSBuf = new StringBuffer("");

		int nCnt = 0;
		// 添字は加算してから使うため -1 から始める
		int WPTCount = -1;
		int TITLCount = -1;

		// Without a log file the arrays stay empty and no track points are written. The file still
		// gets its header, the closing track tags and the gpx end tag, leaving an empty track
		// segment.
		if (SubFile.isSDExists(getApplicationContext(), sWrkFile)) {
			try {
				sFileData = SubFile.file2str(this, sWrkFile);
			} catch (Exception e) {
				e.printStackTrace();
				sFileData = null;
			}
			// split with limit 0 drops trailing empty strings, so a final newline adds no line.
			// Blank lines inside the file remain and are skipped by the check below.
			String[] objstrArray = new String(sFileData).split("\n", 0);
			nCnt = objstrArray.length;
			objSBufTitl = new StringBuffer[objstrArray.length];
			objSBufWpt = new StringBuffer[objstrArray.length];
			for (int i = 0; i < nCnt; i++) {

				StringBuffer objSBufWptLine = new StringBuffer("");

				sLine = "" + objstrArray[i];
				StringBuffer objSBufLine = new StringBuffer(sLine);
				sLine = "" + objSBufLine;
				if (!sLine.equals("")) {
					;
				} else {
					continue;
				}

				// Fields are read by fixed index 0 to 9, so every non-empty line must carry ten
				// fields with a non-empty last one, because split with limit 0 also drops trailing
				// empty fields.
				String[] strCData = new String(objSBufLine).split(",", 0);
				buffstLATLA = ("" + strCData[0]);
				buffstLONLA = ("" + strCData[1]);
				buffstERAVA = ("" + strCData[2]);
				buffstSAT = ("" + strCData[3]);
				buffstSPEED = ("" + strCData[4]);
				buffstGTYPE = ("" + strCData[5]);
				buffstWPTNM = ("" + strCData[6]);
				buffstTIME = ("" + strCData[7]);
				buffstlnkTIMER = ("" + strCData[8]);
				buffstEXTRA = ("" + strCData[9]);

				// The time field comes in two shapes. The first is 14 compact digits,
				// yyyyMMddHHmmss. The second is longer than 19 characters with separators, read at
				// positions 0-4, 5-7, 8-10, 11-13, 14-16 and 17-19, as in yyyy-MM-dd HH:mm:ss
				// followed by more characters. Any other length leaves the previous line's parts
				// in place; for the first line those are the header's parts.
				if (buffstTIME.length() == 14) {
					BuffYear = new StringBuffer(buffstTIME.substring(0, 4));
					BuffMonth = new StringBuffer(buffstTIME.substring(4, 6));
					BuffDay = new StringBuffer(buffstTIME.substring(6, 8));
					BuffHour = new StringBuffer(buffstTIME.substring(8, 10));
					BuffMinute = new StringBuffer(buffstTIME.substring(10, 12));
					BuffSecond = new StringBuffer(buffstTIME.substring(12, 14));
					objSBufMemo = new StringBuffer("" + BuffYear + "." + BuffMonth + "." + BuffDay + " " + BuffHour + ":" + BuffMinute
							+ ":" + BuffSecond);
				}
				if (buffstTIME.length() > 19) {
					BuffYear = new StringBuffer(buffstTIME.substring(0, 4));
					BuffMonth = new StringBuffer(buffstTIME.substring(5, 7));
					BuffDay = new StringBuffer(buffstTIME.substring(8, 10));
					BuffHour = new StringBuffer(buffstTIME.substring(11, 13));
					BuffMinute = new StringBuffer(buffstTIME.substring(14, 16));
					BuffSecond = new StringBuffer(buffstTIME.substring(17, 19));
					objSBufMemo = new StringBuffer("" + BuffYear + "." + BuffMonth + "." + BuffDay + " " + BuffHour + ":" + BuffMinute
							+ ":" + BuffSecond);

				}

				// Rebuilt on every line from the current six parts. For example, a compact time
				// yyyyMMddHHmmss yields yyyy.MM.dd HH:mm:ss in objSBufMemo above and
				// yyyy-MM-ddTHH:mm:ss here. objSBufMemo starts empty and stays empty until some
				// line has a time in one of the two shapes.
				objSBufTime = new StringBuffer(BuffYear + "-" + BuffMonth + "-" + BuffDay + "T" + BuffHour + ":"
						+ BuffMinute + ":" + BuffSecond);

				// Reset for every line so one memo's note text cannot carry into a later waypoint;
				// the gps branch adds nothing beyond this reset.
				objSBufCmnt = new StringBuffer("");

				// gpsのlog処理
				if (buffstGTYPE.toString().equals("gps")) {
					objSBufCmnt = new StringBuffer("");
				}

				// MEMOのlog処理
				if (buffstGTYPE.toString().equals("memo")) {

					objSBufCmnt = new StringBuffer("");

					// The note file name comes from field 6 and is resolved against CurGpsDir().
					// If reading fails, the reset above leaves the comment empty and the waypoint
					// is still written.
					try {
						// The note text goes into the XML with its markup characters (&, <, >, quotes)
						// escaped, so the file stays well-formed.
						objSBufCmnt = new StringBuffer(TextUtils.htmlEncode(SubFile.file2str(getApplicationContext(), "" + (objPubData.CurGpsDir()).toString() + "/" + buffstWPTNM.toString())));
					} catch (Exception e) {
						e.printStackTrace();
					}

					// The waypoint name is the display time followed by the type, as in yyyy.MM.dd
					// HH:mm:ss memo. The escaped note text fills both cmt and desc.
					objSBufWptLine.append("<wpt lat=\"" + buffstLATLA + "\" lon=\"" + buffstLONLA + "\">\n");
					objSBufWptLine.append("  <ele>" + buffstERAVA + "</ele>\n");
					objSBufWptLine.append("  <name>" + objSBufMemo + " " + buffstGTYPE + "</name>\n");
					objSBufWptLine.append("  <time>" + objSBufTime + "</time>\n");
					objSBufWptLine.append("  <cmt>" + objSBufCmnt + "</cmt>\n");
					objSBufWptLine.append("  <desc>" + objSBufCmnt + "</desc>\n");
					objSBufWptLine.append("</wpt>\n");

					// The counters start at -1 and are raised before use, so the first waypoint
					// lands at index 0 and entries fill the array without gaps. That lets the
					// writer loop at the end stop at the first null.
					WPTCount = WPTCount + 1;
					TITLCount = TITLCount + 1;
					objSBufTitl[TITLCount] = new StringBuffer(objSBufMemo);
					objSBufWpt[WPTCount] = new StringBuffer(objSBufWptLine);

				}

				// VOICEのlog処理
				if (buffstGTYPE.toString().equals("voice")) {

					StringBuffer objSBufVoice = new StringBuffer("Voice <embed src=\\\"" + buffstWPTNM + "\\\" autostart=\\\"true\\\" width=\\\"60\\\"" + " height=\\\"10\\\" > ");

					objSBufWptLine.append("<wpt lat=\"" + buffstLATLA + "\" lon=\"" + buffstLONLA + "\">\n");
					objSBufWptLine.append("  <ele>" + buffstERAVA + "</ele>\n");
					objSBufWptLine.append("  <name>" + objSBufMemo + " " + buffstGTYPE + "</name>\n");
					objSBufWptLine.append("  <time>" + objSBufTime + "</time>\n");
					// Voice waypoints carry the bare recording file name in cmt and desc; camera
					// waypoints below prefix the same field with file:.
					objSBufWptLine.append("  <cmt>" + buffstWPTNM + "</cmt>\n");
					objSBufWptLine.append("  <desc>" + buffstWPTNM + "</desc>\n");
					objSBufWptLine.append("</wpt>\n");

					WPTCount = WPTCount + 1;
					TITLCount = TITLCount + 1;
					objSBufTitl[TITLCount] = new StringBuffer(objSBufMemo);
					objSBufWpt[WPTCount] = new StringBuffer(objSBufWptLine);

				}

				// CAMERAのlog処理
				if (buffstGTYPE.toString().equals("camera")) {

					String sWrBg = "Camera <img src=\\\"" + buffstWPTNM + "\\\" width=\\\"60\\\"" + " height=\\\"60\\\"  > ";
					StringBuffer objSBufCamera = new StringBuffer(sWrBg);

					objSBufWptLine.append("<wpt lat=\"" + buffstLATLA + "\" lon=\"" + buffstLONLA + "\">\n");
					objSBufWptLine.append("  <ele>" + buffstERAVA + "</ele>\n");
					objSBufWptLine.append("  <name>" + objSBufMemo + " " + buffstGTYPE + "</name>\n");
					objSBufWptLine.append("  <time>" + objSBufTime + "</time>\n");
					objSBufWptLine.append("  <cmt>file:" + buffstWPTNM + "</cmt>\n");
					objSBufWptLine.append("  <desc>file:" + buffstWPTNM + "</desc>\n");

					objSBufWptLine.append("</wpt>\n");

					WPTCount = WPTCount + 1;
					TITLCount = TITLCount + 1;
					objSBufTitl[TITLCount] = new StringBuffer(objSBufMemo);
					objSBufWpt[WPTCount] = new StringBuffer(objSBufWptLine);

				}

				// Every non-empty line becomes a track point, waypoint lines included, so memo,
				// voice and camera positions also stay on the route line.
				objSBuf.append("<trkpt lat=\"" + buffstLATLA + "\" lon=\"" + buffstLONLA + "\">\n");
				objSBuf.append("  <ele>" + buffstERAVA + "</ele>\n");
				objSBuf.append("  <time>" + objSBufTime + "</time>\n");
				objSBuf.append("</trkpt>\n");

				// Each point is appended at once and the buffer is replaced. Only the waypoint
				// blocks are kept in memory until the end.
				sFileData = objSBuf.toString();
				try {
					SubFile.data2file_append(this, sFileData, sFileName2);
				} catch (Exception e) {
					e.printStackTrace();
				}
				objSBuf = new StringBuffer("");
			}// for
		}

		// Closes the segment and track before the waypoints are added, so the waypoints follow the
		// trk element in the output.
		objSBuf.append("</trkseg>\n").append("</trk>\n");
		sFileData = objSBuf.toString();
		try {
			SubFile.data2file_append(this, sFileData, sFileName2);
		} catch (Exception e) {
			e.printStackTrace();
		}

		objSBuf = new StringBuffer("");
		// Loops up to the array length but stops at the first null, which marks the end of the
		// filled part; each block is followed by an extra blank line.
		int nCntwk = objSBufTitl.length;
		for (int i = 0; i < nCntwk; i++) {
			if (objSBufWpt[i] == null) {
				break;
			}
			objSBuf.append("" + objSBufWpt[i] + "\n");
		}

		sFileData = objSBuf.toString();
		try {
			SubFile.data2file_append(this, sFileData, sFileName2);
		} catch (Exception e) {
			e.printStackTrace();
		}

		objSBuf = new StringBuffer("");
		objSBuf.append("</gpx>\n");

		sFileData = objSBuf.toString();
		try {
			SubFile.data2file_append(this, sFileData, sFileName2);
		} catch (Exception e) {
			e.printStackTrace();
		}

		objSBuf = new StringBuffer("");

	}

	/**
	 * Writes gpslog.kml with the same new-then-append pattern. The parts are a fixed style
	 * section, then a Folder whose first Placemark is the route line, then one coordinate triple
	 * per log line streamed inside it. After that come the collected per-point placemarks and the
	 * closing Folder, Document and kml tags. Unlike Make_gpx, gps lines also get a placemark here,
	 * and camera lines also get an image overlay.
	 */
	private void Make_GoogleMapkml() {
		StringBuffer objSBuf = new StringBuffer("");
		// 中間ファイル入力
		String sWrkFile = "";
		String sFileName2 = "";
		String sFileData = "";

		sFileName2 = (objPubData.CurGpsDir()).toString() + "/" + "gpslog.kml";
		sFileData = objSBuf.toString();
		try {
			SubFile.data2file_new(this, sFileData, sFileName2);
		} catch (Exception e) {
			e.printStackTrace();
		}

		objSBuf = new StringBuffer("");

		// The Document name is the selected log name from PubData. Placemarks below refer to these
		// style ids by #id, so renaming an id means changing every styleUrl that points at it.
		objSBuf.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n")
		.append("<kml xmlns=\"http://www.opengis.net/kml/2.2\" xmlns:gx=\"http://www.google.com/kml/ext/2.2\" xmlns:kml=\"http://www.opengis.net/kml/2.2\" xmlns:atom=\"http://www.w3.org/2005/Atom\">\n")
		.append("<Document>\n")
		.append("\t<name>" + objPubData.SelFileListNo() + "</name>\n")
		.append("\t<Style id=\"sh_ylw-pushpin\">\n")
		.append("\t\t<IconStyle>\n")
		.append("\t\t\t<scale>1.2</scale>\n")
		.append("\t\t</IconStyle>\n")
		.append("\t\t<LineStyle>\n")
		.append("\t\t\t<color>ff00aa00</color>\n")
		.append("\t\t\t<width>5</width>\n")
		.append("\t\t</LineStyle>\n")
		.append("\t</Style>\n")
		.append("\t<Style id=\"sn_camera\">\n")
		.append("\t\t<IconStyle>\n")
		.append("\t\t\t<scale>1.2</scale>\n")
		.append("\t\t\t<Icon>\n")
		.append("\t\t\t\t<href>http://maps.google.com/mapfiles/kml/shapes/camera.png</href>\n")
		.append("\t\t\t</Icon>\n")
		.append("\t\t\t<hotSpot x=\"0.5\" y=\"0\" xunits=\"fraction\" yunits=\"fraction\"/>\n")
		.append("\t\t</IconStyle>\n")
		.append("\t\t<LabelStyle>\n")
		.append("\t\t\t<color>ff00ff00</color>\n")
		.append("\t\t</LabelStyle>\n")
		.append("\t</Style>\n")
		.append("\t<StyleMap id=\"msn_arts\">\n")
		.append("\t\t<Pair>\n")
		.append("\t\t\t<key>normal</key>\n")
		.append("\t\t\t<styleUrl>#sn_arts</styleUrl>\n")
		.append("\t\t</Pair>\n")
		.append("\t\t<Pair>\n")
		.append("\t\t\t<key>highlight</key>\n")
		.append("\t\t\t<styleUrl>#sh_arts</styleUrl>\n")
		.append("\t\t</Pair>\n")
		.append("\t</StyleMap>\n")
		.append("\t<Style id=\"sh_pink-blank0\">\n")
		.append("\t\t<IconStyle>\n")
		.append("\t\t\t<scale>1.3</scale>\n")
		.append("\t\t\t<Icon>\n")
		.append("\t\t\t\t<href>http://maps.google.com/mapfiles/kml/paddle/pink-blank.png</href>\n")
		.append("\t\t\t</Icon>\n")
		.append("\t\t\t<hotSpot x=\"32\" y=\"1\" xunits=\"pixels\" yunits=\"pixels\"/>\n")
		.append("\t\t</IconStyle>\n")
		.append("\t\t<LabelStyle>\n")
		.append("\t\t\t<color>ffff00ff</color>\n")
		.append("\t\t</LabelStyle>\n")
		.append("\t\t<ListStyle>\n")
		.append("\t\t\t<ItemIcon>\n")
		.append("\t\t\t\t<href>http://maps.google.com/mapfiles/kml/paddle/pink-blank-lv.png</href>\n")
		.append("\t\t\t</ItemIcon>\n")
		.append("\t\t</ListStyle>\n")
		.append("\t</Style>\n")
		.append("\t<Style id=\"sn_noicon10\">\n")
		.append("\t\t<IconStyle>\n")
		.append("\t\t\t<Icon>\n")
		.append("\t\t\t</Icon>\n")
		.append("\t\t</IconStyle>\n")
		.append("\t\t<LabelStyle>\n")
		.append("\t\t\t<color>00ffffff</color>\n")
		.append("\t\t</LabelStyle>\n")
		.append("\t</Style>\n")
		.append("\t<Style id=\"sh_arts\">\n")
		.append("\t\t<IconStyle>\n")
		.append("\t\t\t<scale>1.4</scale>\n")
		.append("\t\t\t<Icon>\n")
		.append("\t\t\t\t<href>http://maps.google.com/mapfiles/kml/shapes/arts.png</href>\n")
		.append("\t\t\t</Icon>\n")
		.append("\t\t\t<hotSpot x=\"0.5\" y=\"0\" xunits=\"fraction\" yunits=\"fraction\"/>\n")
		.append("\t\t</IconStyle>\n")
		.append("\t\t<LabelStyle>\n")
		.append("\t\t\t<color>ff0000ff</color>\n")
		.append("\t\t</LabelStyle>\n")
		.append("\t</Style>\n")
		.append("\t<StyleMap id=\"msn_ylw-pushpin\">\n")
		.append("\t\t<Pair>\n")
		.append("\t\t\t<key>normal</key>\n")
		.append("\t\t\t<styleUrl>#sn_ylw-pushpin</styleUrl>\n")
		.append("\t\t</Pair>\n")
		.append("\t\t<Pair>\n")
		.append("\t\t\t<key>highlight</key>\n")
		.append("\t\t\t<styleUrl>#sh_ylw-pushpin</styleUrl>\n")
		.append("\t\t</Pair>\n")
		.append("\t</StyleMap>\n")
		.append("\t<StyleMap id=\"msn_camera\">\n")
		.append("\t\t<Pair>\n")
		.append("\t\t\t<key>normal</key>\n")
		.append("\t\t\t<styleUrl>#sn_camera</styleUrl>\n")
		.append("\t\t</Pair>\n")
		.append("\t\t<Pair>\n")
		.append("\t\t\t<key>highlight</key>\n")
		.append("\t\t\t<styleUrl>#sh_camera</styleUrl>\n")
		.append("\t\t</Pair>\n")
		.append("\t</StyleMap>\n")
		.append("\t<Style id=\"sn_arts\">\n")
		.append("\t\t<IconStyle>\n")
		.append("\t\t\t<scale>1.2</scale>\n")
		.append("\t\t\t<Icon>\n")
		.append("\t\t\t\t<href>http://maps.google.com/mapfiles/kml/shapes/arts.png</href>\n")
		.append("\t\t\t</Icon>\n")
		.append("\t\t\t<hotSpot x=\"0.5\" y=\"0\" xunits=\"fraction\" yunits=\"fraction\"/>\n")
		.append("\t\t</IconStyle>\n")
		.append("\t\t<LabelStyle>\n")
		.append("\t\t\t<color>ff0000ff</color>\n")
		.append("\t\t</LabelStyle>\n")
		.append("\t</Style>\n")
		.append("\t<Style id=\"sh_camera\">\n")
		.append("\t\t<IconStyle>\n")
		.append("\t\t\t<scale>1.4</scale>\n")
		.append("\t\t\t<Icon>\n")
		.append("\t\t\t\t<href>http://maps.google.com/mapfiles/kml/shapes/camera.png</href>\n")
		.append("\t\t\t</Icon>\n")
		.append("\t\t\t<hotSpot x=\"0.5\" y=\"0\" xunits=\"fraction\" yunits=\"fraction\"/>\n")
		.append("\t\t</IconStyle>\n")
		.append("\t\t<LabelStyle>\n")
		.append("\t\t\t<color>ff00ff00</color>\n")
		.append("\t\t</LabelStyle>\n")
		.append("\t</Style>\n")
		.append("\t<StyleMap id=\"msn_pink-blank0\">\n")
		.append("\t\t<Pair>\n")
		.append("\t\t\t<key>normal</key>\n")
		.append("\t\t\t<styleUrl>#sn_pink-blank0</styleUrl>\n")
		.append("\t\t</Pair>\n")
		.append("\t\t<Pair>\n")
		.append("\t\t\t<key>highlight</key>\n")
		.append("\t\t\t<styleUrl>#sh_pink-blank0</styleUrl>\n")
		.append("\t\t</Pair>\n")
		.append("\t</StyleMap>\n")
		.append("\t<Style id=\"sn_ylw-pushpin\">\n")
		.append("\t\t<LineStyle>\n")
		.append("\t\t\t<color>ff00aa00</color>\n")
		.append("\t\t\t<width>5</width>\n")
		.append("\t\t</LineStyle>\n")
		.append("\t</Style>\n")
		.append("\t<Style id=\"sn_pink-blank\">\n")
		.append("\t\t<IconStyle>\n")
		.append("\t\t\t<scale>1.1</scale>\n")
		.append("\t\t\t<Icon>\n")
		.append("\t\t\t\t<href>http://maps.google.com/mapfiles/kml/paddle/pink-blank.png</href>\n")
		.append("\t\t\t</Icon>\n")
		.append("\t\t\t<hotSpot x=\"32\" y=\"1\" xunits=\"pixels\" yunits=\"pixels\"/>\n")
		.append("\t\t</IconStyle>\n")
		.append("\t\t<LabelStyle>\n")
		.append("\t\t\t<color>ffff00ff</color>\n")
		.append("\t\t</LabelStyle>\n")
		.append("\t\t<ListStyle>\n")
		.append("\t\t\t<ItemIcon>\n")
		.append("\t\t\t\t<href>http://maps.google.com/mapfiles/kml/paddle/pink-blank-lv.png</href>\n")
		.append("\t\t\t</ItemIcon>\n")
		.append("\t\t</ListStyle>\n")
		.append("\t</Style>\n")
		.append("\t<Style id=\"sn_pink-blank0\">\n")
		.append("\t\t<IconStyle>\n")
		.append("\t\t\t<scale>1.1</scale>\n")
		.append("\t\t\t<Icon>\n")
		.append("\t\t\t\t<href>http://maps.google.com/mapfiles/kml/paddle/pink-blank.png</href>\n")
		.append("\t\t\t</Icon>\n")
		.append("\t\t\t<hotSpot x=\"32\" y=\"1\" xunits=\"pixels\" yunits=\"pixels\"/>\n")
		.append("\t\t</IconStyle>\n")
		.append("\t\t<LabelStyle>\n")
		.append("\t\t\t<color>ffff00ff</color>\n")
		.append("\t\t</LabelStyle>\n")
		.append("\t\t<ListStyle>\n")
		.append("\t\t\t<ItemIcon>\n")
		.append("\t\t\t\t<href>http://maps.google.com/mapfiles/kml/paddle/pink-blank-lv.png</href>\n")
		.append("\t\t\t</ItemIcon>\n")
		.append("\t\t</ListStyle>\n")
		.append("\t</Style>\n")
		.append("\t<StyleMap id=\"msn_pink-blank\">\n")
		.append("\t\t<Pair>\n")
		.append("\t\t\t<key>normal</key>\n")
		.append("\t\t\t<styleUrl>#sn_pink-blank</styleUrl>\n")
		.append("\t\t</Pair>\n")
		.append("\t\t<Pair>\n")
		.append("\t\t\t<key>highlight</key>\n")
		.append("\t\t\t<styleUrl>#sh_pink-blank</styleUrl>\n")
		.append("\t\t</Pair>\n")
		.append("\t</StyleMap>\n")
		.append("\t<Style id=\"sh_pink-blank\">\n")
		.append("\t\t<IconStyle>\n")
		.append("\t\t\t<scale>1.3</scale>\n")
		.append("\t\t\t<Icon>\n")
		.append("\t\t\t\t<href>http://maps.google.com/mapfiles/kml/paddle/pink-blank.png</href>\n")
		.append("\t\t\t</Icon>\n")
		.append("\t\t\t<hotSpot x=\"32\" y=\"1\" xunits=\"pixels\" yunits=\"pixels\"/>\n")
		.append("\t\t</IconStyle>\n")
		.append("\t\t<LabelStyle>\n")
		.append("\t\t\t<color>ffff00ff</color>\n")
		.append("\t\t</LabelStyle>\n")
		.append("\t\t<ListStyle>\n")
		.append("\t\t\t<ItemIcon>\n")
		.append("\t\t\t\t<href>http://maps.google.com/mapfiles/kml/paddle/pink-blank-lv.png</href>\n")
		.append("\t\t\t</ItemIcon>\n")
		.append("\t\t</ListStyle>\n")
		.append("\t</Style>\n")
		.append("<Folder>\n")
		.append("\t<Placemark>\n")
		.append("\t<name>Route</name>\n")
		.append("\t<description><![CDATA[]]>Route</description>\n")
		.append("\t<styleUrl>#msn_ylw-pushpin</styleUrl>\n")
		.append("\t<MultiGeometry>\n")
		.append("\t<LineString>\n")
		.append("\t<coordinates>\n");

		// The fixed part is written in one append. The route's coordinates element is left open so
		// the loop can append triples into it.
		sFileData = objSBuf.toString();
		try {
			SubFile.data2file_append(this, sFileData, sFileName2);
		} catch (Exception e) {
			e.printStackTrace();
		}
		objSBuf = new StringBuffer("");

		StringBuffer buffTyear = new StringBuffer("");
		StringBuffer buffTmonth = new StringBuffer("");
		StringBuffer buffTday = new StringBuffer("");
		StringBuffer buffThour = new StringBuffer("");
		StringBuffer buffTminute = new StringBuffer("");
		StringBuffer buffTsecond = new StringBuffer("");
		StringBuffer BuffTime = new StringBuffer("");

		// Field 8 of each line becomes the LookAt range of that line's placemark in this file.
		sWrkFile = (objPubData.CurGpsDir()).toString() + "/" + "gpslog.txt";

		String sLine = "";
		String buffstLONLA = "";
		String buffstLATLA = "";
		String buffstERAVA = "";
		String buffstKhm = "";
		String buffstKhmd = "";
		String buffstGTYPE = "";
		String buffstWPTNM = "";
		String buffstTIME = "";
		String buffstRANGE = "";
		String buffstEXTRA = "";

		StringBuffer objSBufMemo = new StringBuffer("");
		StringBuffer objSBufCmnt = new StringBuffer("");

		StringBuffer[] objSBufWpt = new StringBuffer[0];
		StringBuffer[] objSBufTitl = new StringBuffer[0];

		objSBuf = new StringBuffer("");

		int nCnt = 0;
		// 添字は加算してから使うため -1 から始める
		int WPTCount = -1;
		int TITLCount = -1;

		if (SubFile.isSDExists(getApplicationContext(), sWrkFile)) {
			try {
				sFileData = SubFile.file2str(this, sWrkFile);
			} catch (Exception e) {
				e.printStackTrace();
				sFileData = null;
			}
			String[] objstrArray = new String(sFileData).split("\n", 0);
			nCnt = objstrArray.length;
			objSBufTitl = new StringBuffer[objstrArray.length];
			objSBufWpt = new StringBuffer[objstrArray.length];
			for (int i = 0; i < nCnt; i++) {

				StringBuffer objSBufPlace = new StringBuffer("");

				sLine = "" + objstrArray[i];
				StringBuffer objSBufLine = new StringBuffer(sLine);
				sLine = "" + objSBufLine;
				if (!sLine.equals("")) {
					;
				} else {
					continue;
				}
				String[] strCData = new String(objSBufLine).split(",", 0);

				buffstLATLA = ("" + strCData[0]);
				buffstLONLA = ("" + strCData[1]);
				buffstERAVA = ("" + strCData[2]);
				buffstKhm = ("" + strCData[3]);
				buffstKhmd = ("" + strCData[4]);
				buffstGTYPE = ("" + strCData[5]);
				buffstWPTNM = ("" + strCData[6]);
				buffstTIME = ("" + strCData[7]);
				buffstRANGE = ("" + strCData[8]);
				buffstEXTRA = ("" + strCData[9]);
				// BuffTime keeps the raw time so the long form can be passed through
				// SubDate.Get_LocalTime before slicing; the compact 14-digit form is sliced as it
				// stands.
				BuffTime = new StringBuffer(buffstTIME);

				if (buffstTIME.length() == 14) {
					buffTyear = new StringBuffer(buffstTIME.substring(0, 4));
					buffTmonth = new StringBuffer(buffstTIME.substring(4, 6));
					buffTday = new StringBuffer(buffstTIME.substring(6, 8));
					buffThour = new StringBuffer(buffstTIME.substring(8, 10));
					buffTminute = new StringBuffer(buffstTIME.substring(10, 12));
					buffTsecond = new StringBuffer(buffstTIME.substring(12, 14));
					objSBufMemo = new StringBuffer("" + buffTyear + "." + buffTmonth + "." + buffTday + " " + buffThour + ":" + buffTminute
							+ ":" + buffTsecond);
				}
				if (buffstTIME.length() > 19) {
					//時区補正
					BuffTime = new StringBuffer(SubDate.Get_LocalTime(context, "" + BuffTime));
					// The converted string also replaces buffstTIME, so the gps description below
					// and the slices use the converted time. Neither the GPX nor the HTML builder
					// applies this conversion.
					buffstTIME = ("" + BuffTime);

					buffTyear = new StringBuffer(buffstTIME.substring(0, 4));
					buffTmonth = new StringBuffer(buffstTIME.substring(5, 7));
					buffTday = new StringBuffer(buffstTIME.substring(8, 10));
					buffThour = new StringBuffer(buffstTIME.substring(11, 13));
					buffTminute = new StringBuffer(buffstTIME.substring(14, 16));
					buffTsecond = new StringBuffer(buffstTIME.substring(17, 19));
					objSBufMemo = new StringBuffer("" + buffTyear + "." + buffTmonth + "." + buffTday + " " + buffThour + ":" + buffTminute
							+ ":" + buffTsecond);

				}

				// gpsのlog処理
				if (buffstGTYPE.toString().equals("gps")) {
					objSBufCmnt = new StringBuffer("");
				}

				// Cleared for every line after the earlier gps check, then set to the time only
				// for gps lines, so only gps placemarks carry the time as their description.
				objSBufCmnt = new StringBuffer("");

				// gpsのlog処理
				if (buffstGTYPE.toString().equals("gps")) {
					objSBufCmnt = new StringBuffer(buffstTIME);
				}
				if (buffstGTYPE.toString().equals("gps")) {

					// Gps placemarks are named by hour and minute only, as in HH:mm. The other
					// types use the full display time followed by the type.
					objSBufPlace.append("<Placemark>" + "<name>" + buffThour + ":" + buffTminute + "</name>\n");
					objSBufPlace.append("<description>" + objSBufCmnt + "</description>\n");
					objSBufPlace.append("<LookAt>\n");
					objSBufPlace.append("<longitude>" + buffstLONLA + "</longitude>\n");
					objSBufPlace.append("<latitude>" + buffstLATLA + "</latitude>\n");
					objSBufPlace.append("<altitude>0</altitude>\n");
					objSBufPlace.append("<range>" + buffstRANGE + "</range>\n");
					objSBufPlace.append("<tilt>0</tilt>\n");
					objSBufPlace.append("<heading>0.005076180966892688</heading>\n");
					objSBufPlace.append("<altitudeMode>relativeToGround</altitudeMode><gx:altitudeMode>relativeToSeaFloor</gx:altitudeMode></LookAt>\n");

					objSBufPlace.append("<styleUrl>#msn_red-blank</styleUrl>\n");
					objSBufPlace.append("<Point>\n");
					// KML coordinates are longitude, latitude, altitude, so the log's
					// latitude-first order is swapped here and in every coordinates element below.
					objSBufPlace.append("<coordinates>" + buffstLONLA + "," + buffstLATLA + "," + buffstERAVA + "</coordinates>");
					objSBufPlace.append("</Point>\n");
					objSBufPlace.append("</Placemark>\n");

					WPTCount = WPTCount + 1;
					TITLCount = TITLCount + 1;
					objSBufTitl[TITLCount] = new StringBuffer(objSBufMemo);
					objSBufWpt[WPTCount] = new StringBuffer(objSBufPlace);

				}

				// MEMOのlog処理
				if (buffstGTYPE.toString().equals("memo")) {
					objSBufCmnt = new StringBuffer("");

					try {

						// The note text is read from the file named in field 6 and escaped as in
						// the GPX export. If the read fails, the description stays empty.
						objSBufCmnt = new StringBuffer(TextUtils.htmlEncode(SubFile.file2str(getApplicationContext(), "" + (objPubData.CurGpsDir()).toString() + "/" + buffstWPTNM.toString())));

					} catch (Exception e) {
						e.printStackTrace();
					}

					objSBufPlace.append("<Placemark>" + "<name>" + objSBufMemo + " " + buffstGTYPE + "</name>\n");
					objSBufPlace.append("<description>" + objSBufCmnt + "</description>\n");
					objSBufPlace.append("<LookAt>\n");
					objSBufPlace.append("<longitude>" + buffstLONLA + "</longitude>\n");
					objSBufPlace.append("<latitude>" + buffstLATLA + "</latitude>\n");
					objSBufPlace.append("<altitude>0</altitude>\n");
					objSBufPlace.append("<range>" + buffstRANGE + "</range>\n");
					objSBufPlace.append("<tilt>0</tilt>\n");
					objSBufPlace.append("<heading>0.005076180966892688</heading>\n");
					objSBufPlace.append("<altitudeMode>relativeToGround</altitudeMode><gx:altitudeMode>relativeToSeaFloor</gx:altitudeMode></LookAt>\n");

					objSBufPlace.append("<styleUrl>#msn_pink-blank</styleUrl>\n");
					objSBufPlace.append("<Point>\n");
					objSBufPlace.append("<coordinates>" + buffstLONLA + "," + buffstLATLA + "," + buffstERAVA + "</coordinates>\n");
					objSBufPlace.append("</Point>\n");
					objSBufPlace.append("</Placemark>\n");

					WPTCount = WPTCount + 1;
					TITLCount = TITLCount + 1;
					objSBufTitl[TITLCount] = new StringBuffer(objSBufMemo);
					objSBufWpt[WPTCount] = new StringBuffer(objSBufPlace);

				}

				// VOICEのlog処理
				if (buffstGTYPE.toString().equals("voice")) {

					StringBuffer objSBuf_Voice = new StringBuffer("Voice <embed src=\\\"" + buffstWPTNM + "\\\" autostart=\\\"true\\\" width=\\\"60\\\"" + " height=\\\"10\\\" > ");

					objSBufPlace.append("<Placemark>" + "<name>" + objSBufMemo + " " + buffstGTYPE + "</name>\n");
					// Voice placemarks show the bare recording file name; camera placemarks show
					// it prefixed with file:.
					objSBufPlace.append("<description>" + buffstWPTNM + "</description>\n");
					objSBufPlace.append("<LookAt>\n");
					objSBufPlace.append("<longitude>" + buffstLONLA + "</longitude>\n");
					objSBufPlace.append("<latitude>" + buffstLATLA + "</latitude>\n");
					objSBufPlace.append("<altitude>0</altitude>\n");
					objSBufPlace.append("<range>" + buffstRANGE + "</range>\n");
					objSBufPlace.append("<tilt>0</tilt>\n");
					objSBufPlace.append("<heading>0.005076180966892688</heading>\n");
					objSBufPlace.append("<altitudeMode>relativeToGround</altitudeMode><gx:altitudeMode>relativeToSeaFloor</gx:altitudeMode></LookAt>\n");

					objSBufPlace.append("<styleUrl>#msn_pink-blank</styleUrl>\n");
					objSBufPlace.append("<Point>\n");
					objSBufPlace.append("<coordinates>" + buffstLONLA + "," + buffstLATLA + "," + buffstERAVA + "</coordinates>\n");
					objSBufPlace.append("</Point>\n");
					objSBufPlace.append("</Placemark>\n");

					WPTCount = WPTCount + 1;
					TITLCount = TITLCount + 1;
					objSBufTitl[TITLCount] = new StringBuffer(objSBufMemo);
					objSBufWpt[WPTCount] = new StringBuffer(objSBufPlace);

				}

				// CAMERAのlog処理
				if (buffstGTYPE.toString().equals("camera")) {

					StringBuffer objSBuf_Camera = new StringBuffer("Camera <img src=\\\"" + buffstWPTNM + "\\\" width=\\\"60\\\"" + " height=\\\"60\\\"  > ");

					objSBufPlace.append("<Placemark>" + "<name>" + objSBufMemo + " " + buffstGTYPE + "</name>\n");
					objSBufPlace.append("<description>file:" + buffstWPTNM + "</description>\n");
					objSBufPlace.append("<LookAt>\n");
					objSBufPlace.append("<longitude>" + buffstLONLA + "</longitude>\n");
					objSBufPlace.append("<latitude>" + buffstLATLA + "</latitude>\n");
					objSBufPlace.append("<altitude>0</altitude>\n");
					objSBufPlace.append("<range>" + buffstRANGE + "</range>\n");
					objSBufPlace.append("<tilt>0</tilt>\n");
					objSBufPlace.append("<heading>0.005076180966892688</heading>\n");
					objSBufPlace.append("<altitudeMode>relativeToGround</altitudeMode><gx:altitudeMode>relativeToSeaFloor</gx:altitudeMode></LookAt>\n");

					objSBufPlace.append("<styleUrl>#msn_camera</styleUrl>\n");
					objSBufPlace.append("<Point>\n");
					objSBufPlace.append("<coordinates>" + buffstLONLA + "," + buffstLATLA + "," + buffstERAVA + "</coordinates>\n");
					objSBufPlace.append("</Point>\n");

					objSBufPlace.append("</Placemark>\n");

					// After its placemark, each camera line gets a GroundOverlay that draws the
					// image named in field 6 over a small box next to the point.
					objSBufPlace.append("<GroundOverlay>" + "<name>" + objSBufMemo + " " + buffstGTYPE + " img</name>\n");

					objSBufPlace.append("<Icon>\n");
					objSBufPlace.append("<href>" + buffstWPTNM + "</href>\n");
					objSBufPlace.append("<viewBoundScale>0.75</viewBoundScale>\n");
					objSBufPlace.append("</Icon>\n");

					objSBufPlace.append("<gx:LatLonQuad>\n");
					objSBufPlace.append("<coordinates>\n");

					double dLONL = 0;
					double dLATL = 0;
					// Latitude and longitude must parse as numbers here, because parseDouble
					// throws NumberFormatException and this method does not catch it.
					dLONL = Double.parseDouble("" + buffstLONLA);
					dLATL = Double.parseDouble("" + buffstLATLA);

					// 写真を置く四隅の座標
					objSBufPlace.append(dLONL + 0.0 + "," + (dLATL + 0.0) + "," + buffstERAVA + "\n");
					objSBufPlace.append(dLONL + 0.0015 + "," + (dLATL + 0.0) + "," + buffstERAVA + "\n");
					objSBufPlace.append(dLONL + 0.0015 + "," + (dLATL + 0.0015) + "," + buffstERAVA + "\n");
					objSBufPlace.append(dLONL + 0.0 + "," + (dLATL + 0.0015) + "," + buffstERAVA + "\n");
					objSBufPlace.append("</coordinates>\n");
					objSBufPlace.append("</gx:LatLonQuad>\n");

					objSBufPlace.append("</GroundOverlay>\n");

					WPTCount = WPTCount + 1;
					TITLCount = TITLCount + 1;
					objSBufTitl[TITLCount] = new StringBuffer(objSBufMemo);
					objSBufWpt[WPTCount] = new StringBuffer(objSBufPlace);

				}

				// Every non-empty line adds its lon,lat,elevation triple to the open route
				// coordinates, in file order.
				objSBuf.append("" + buffstLONLA + "," + buffstLATLA + "," + buffstERAVA + "\n");
				sFileData = objSBuf.toString();
				try {
					SubFile.data2file_append(this, sFileData, sFileName2);
				} catch (Exception e) {
					e.printStackTrace();
				}
				objSBuf = new StringBuffer("");
			}// for
		}

		// Closes the route in the reverse of its opening order: coordinates, LineString,
		// MultiGeometry, Placemark. The per-point placemarks then go into the Folder, which is
		// still open.
		objSBuf.append("\t</coordinates>\n").append("\t</LineString>\n").append("\t</MultiGeometry>\n").append("\t</Placemark>\n");
		sFileData = objSBuf.toString();
		try {
			SubFile.data2file_append(this, sFileData, sFileName2);
		} catch (Exception e) {
			e.printStackTrace();
		}

		objSBuf = new StringBuffer("");
		// As in the GPX export, writing stops at the first null slot, the end of the filled part
		// of the array.
		int nCntwk = objSBufTitl.length;
		for (int i = 0; i < nCntwk; i++) {
			if (objSBufWpt[i] == null) {
				break;
			}
			objSBuf.append("" + objSBufWpt[i] + "\n");
		}

		sFileData = objSBuf.toString();
		try {
			SubFile.data2file_append(this, sFileData, sFileName2);
		} catch (Exception e) {
			e.printStackTrace();
		}

		objSBuf = new StringBuffer("");
		objSBuf.append("</Folder>\n").append("</Document>\n").append("</kml>\n");

		sFileData = objSBuf.toString();
		try {
			SubFile.data2file_append(this, sFileData, sFileName2);
		} catch (Exception e) {
			e.printStackTrace();
		}

		objSBuf = new StringBuffer("");

	}

	/**
	 * Produces gpslog.html and gpslogmb.html from one shared stream of script text, plus gpslog.js
	 * holding per-line arrays. Most pieces go to both pages. The playback delay differs: 200 ms in
	 * gpslog.html, 500 ms in gpslogmb.html. Only gpslog.html gets the camera pop-up, the style
	 * block and a detail strip under an 80% map; gpslogmb.html gets a full-height map. At the end,
	 * gpslog.js is read back and inlined into each page.
	 */
	private void Make_GoogleMaphtml() {

		StringBuffer sobjSBufHead = new StringBuffer("");
		StringBuffer sobjSBufJs = new StringBuffer("");

		// 中間ファイル入力
		String sFileNameHtml = "";
		String sFileNameJs = "";
		String sFileNameMbHtml = "";
		String sFileData = "";

		// All three outputs are started with data2file_new before anything is appended. gpslog.js
		// has to be started here because the loop below appends its arrays to it and the end of
		// this method reads it back.
		sFileNameHtml = (objPubData.CurGpsDir()).toString() + "/" + "gpslog.html";
		sFileData = sobjSBufHead.toString();
		try {
			SubFile.data2file_new(this, sFileData, sFileNameHtml);
		} catch (Exception e) {
			e.printStackTrace();
		}

		sFileNameJs = (objPubData.CurGpsDir()).toString() + "/" + "gpslog.js";
		sFileData = sobjSBufHead.toString();
		try {
			SubFile.data2file_new(this, sFileData, sFileNameJs);
		} catch (Exception e) {
			e.printStackTrace();
		}

		sFileNameMbHtml = (objPubData.CurGpsDir()).toString() + "/" + "gpslogmb.html";
		sFileData = sobjSBufHead.toString();
		try {
			SubFile.data2file_new(this, sFileData, sFileNameMbHtml);
		} catch (Exception e) {
			e.printStackTrace();
		}
		sobjSBufHead = new StringBuffer("");

		sobjSBufHead.append("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\">\n");
		sobjSBufHead.append("<html>\n");
		sobjSBufHead.append("<head>\n");

		sobjSBufHead.append("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\">\n");

		sobjSBufHead.append("    <title>Google Map</title>\n");
		// Adds a line with the current date and time from SubDate to the page head.
		sobjSBufHead.append("<// " + SubDate.GetNowDayTimeFull(context) + " >\n");
		sobjSBufHead.append("<script type=\"text/javascript\";\n");
		sobjSBufHead.append("      src=\"http://maps.google.com/maps/api/js?sensor=false\"></script>\n");
		sobjSBufHead.append("    <script type=\"text/javascript\">\n");
		sobjSBufHead.append("    var map;\n");
		sobjSBufHead.append("    var marker;\n");
		sobjSBufHead.append("    var mapplaycnt = -1;\n");
		sobjSBufHead.append("    var oldLat;\n");
		sobjSBufHead.append("    var oldLon;\n");
		sobjSBufHead.append("    var memovoicamera_index = 0;\n");
		sobjSBufHead.append("\tvar sound2Embed = null;\n");
		sobjSBufHead.append("\tvar popWin;\n");

		// The generated initialize() builds the map at a fixed center with zoom 13 and schedules
		// the first playback step 500 ms later. It then draws the whole route and the memo, voice
		// and camera markers at once.
		sobjSBufHead.append("      function initialize() {\n");
		sobjSBufHead.append("        var centerPos = new google.maps.LatLng(33.456830,129.964219,75);\n");
		sobjSBufHead.append("        var mapOptions = {\n");
		sobjSBufHead.append("          zoom : 13,\n");
		sobjSBufHead.append("          center : centerPos,\n");
		sobjSBufHead.append("          mapTypeId: google.maps.MapTypeId.ROADMAP\n");

		sobjSBufHead.append("        };\n");
		sobjSBufHead.append("        \t  map = new google.maps.Map(document.getElementById(\"map_canvas\"), mapOptions);\n");

		sobjSBufHead.append("\t\tsetTimeout(\"onGMarkV();\", 500);\n");

		sobjSBufHead.append("\t\tMapWrtLineAllSub();\n");
		sobjSBufHead.append("\t\tMapWrtMkPointSub();\n");

		sobjSBufHead.append("\t      }\n");

		// Each call of the generated onGMarkV() raises mapplaycnt by one, and mapplaycnt indexes
		// the per-line arrays. It starts at -1, so the first call shows entry 0.
		sobjSBufHead.append("function onGMarkV() {\n");
		sobjSBufHead.append("mapplaycnt++;\n");

		// 動線ログ
		String sWrkFile = "";
		String sLine = "";
		StringBuffer objSBuf = new StringBuffer("");
		StringBuffer objSBufMemo = new StringBuffer("");
		StringBuffer objSBufCmnt = new StringBuffer("");
		StringBuffer objSBufVoice = new StringBuffer("");
		StringBuffer objSBufCamera = new StringBuffer("");
		StringBuffer objSBufImg = new StringBuffer("");
		StringBuffer sobjSBufScript = new StringBuffer("");
		StringBuffer sobjSBufJsScript = new StringBuffer("");
		StringBuffer buffstLONLA = new StringBuffer("");
		StringBuffer buffstLATLA = new StringBuffer("");
		StringBuffer buffstERAVA = new StringBuffer("");
		StringBuffer buffstKhm = new StringBuffer("");
		StringBuffer buffstKhmd = new StringBuffer("");
		StringBuffer buffstGTYPE = new StringBuffer("");
		StringBuffer buffstWPTNM = new StringBuffer("");
		StringBuffer buffstTIME = new StringBuffer("");
		StringBuffer buffstlnkTIMER = new StringBuffer("");
		StringBuffer buffstEXTRA = new StringBuffer("");
		StringBuffer buffstGTYPEGps = new StringBuffer("");
		StringBuffer buffstTIMEGps = new StringBuffer("");

		int i = 0;
		int nCnt = 0;

		StringBuffer BuffYear = new StringBuffer("");
		StringBuffer BuffMonth = new StringBuffer("");
		StringBuffer BuffDay = new StringBuffer("");
		StringBuffer BuffHour = new StringBuffer("");
		StringBuffer BuffMinute = new StringBuffer("");
		StringBuffer BuffSecond = new StringBuffer("");

		try {
			SubFile.data2file_append(this, sobjSBufHead.toString(), sFileNameHtml);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			SubFile.data2file_append(this, sobjSBufHead.toString(), sFileNameMbHtml);
		} catch (Exception e) {
			e.printStackTrace();
		}

		sobjSBufScript = new StringBuffer("");

		sWrkFile = (objPubData.CurGpsDir()).toString() + "/" + "gpslog.txt";

		String[] objstrArray = null;
		String sFileData2 = "";

		sobjSBufJs = new StringBuffer("");

		StringBuffer[] objSBufDate = new StringBuffer[0];
		StringBuffer[] objSBufDtltitl = new StringBuffer[0];

		if (SubFile.isSDExists(getApplicationContext(), sWrkFile)) {
			try {
				sFileData2 = SubFile.file2str(this, sWrkFile);
			} catch (Exception e) {
				e.printStackTrace();
				sFileData2 = null;
			}
			objstrArray = new String(sFileData2).split("\n", 0);
			nCnt = objstrArray.length;
			objSBufDate = new StringBuffer[objstrArray.length];
			objSBufDtltitl = new StringBuffer[objstrArray.length];
			// Entry 0 creates the moving marker; later entries only move it and recenter the map.
			// nCnt, the line count, is written into the script as a literal, so the marker stops
			// moving once mapplaycnt reaches it.
			sobjSBufScript.append("if (mapplaycnt == 0 ) {\n");
			sobjSBufScript.append("var markerOptions = {\n");
			sobjSBufScript.append("position: new google.maps.LatLng(newLat[mapplaycnt], newLon[mapplaycnt]),\n");
			sobjSBufScript.append("map : map,\n");
			sobjSBufScript.append("title : mk_title[mapplaycnt]\n");
			sobjSBufScript.append("};\n");
			sobjSBufScript.append("marker = new google.maps.Marker(markerOptions);\n");
			sobjSBufScript.append("map.setCenter(new google.maps.LatLng(newLat[mapplaycnt], newLon[mapplaycnt]));\n");
			sobjSBufScript.append("}else{\n");
			sobjSBufScript.append("if (mapplaycnt < " + nCnt + " ) {\n");
			sobjSBufScript.append("marker.setPosition(new google.maps.LatLng(newLat[mapplaycnt], newLon[mapplaycnt]));\n");
			sobjSBufScript.append("map.setCenter(new google.maps.LatLng(newLat[mapplaycnt], newLon[mapplaycnt]));\n");
			sobjSBufScript.append("}\n");
			sobjSBufScript.append("}\n");
			// Each type branch opens with if (mapplaycnt >= nCnt) {} else {, so the next step is
			// scheduled only while entries remain. The setTimeout lines and the closing braces are
			// then written to each page separately, which is how the two pages get different
			// delays.
			sobjSBufScript.append("if (mk_getmode[mapplaycnt] == \"gps\"){\n");
			sobjSBufScript.append("if (mapplaycnt >= " + nCnt  + " ) { \n");
			sobjSBufScript.append("}else{\n");
			try {
				SubFile.data2file_append(this, sobjSBufScript.toString(), sFileNameHtml);
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				SubFile.data2file_append(this, sobjSBufScript.toString(), sFileNameMbHtml);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// The 500 ms line goes only to the mb page and the 200 ms line only to the main page.
			// The closing brace that follows must still go to both, or the braces of the generated
			// function would not balance.
			sobjSBufScript = new StringBuffer("");
			sobjSBufScript.append("\t\tsetTimeout(\"onGMarkV();\", 500);\n");

			try {
				SubFile.data2file_append(this, sobjSBufScript.toString(), sFileNameMbHtml);
			} catch (Exception e) {
				e.printStackTrace();
			}

			sobjSBufScript = new StringBuffer("");
			sobjSBufScript.append("\t\tsetTimeout(\"onGMarkV();\", 200);\n");

			try {
				SubFile.data2file_append(this, sobjSBufScript.toString(), sFileNameHtml);
			} catch (Exception e) {
				e.printStackTrace();
			}

			sobjSBufScript = new StringBuffer("");
			sobjSBufScript.append("}\n");

			try {
				SubFile.data2file_append(this, sobjSBufScript.toString(), sFileNameHtml);
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				SubFile.data2file_append(this, sobjSBufScript.toString(), sFileNameMbHtml);
			} catch (Exception e) {
				e.printStackTrace();
			}

			sobjSBufScript = new StringBuffer("");
			sobjSBufScript.append("}\n");
			// The memo, voice and camera branches each raise memovoicamera_index. Apart from the
			// voice and camera actions below, they schedule the next step exactly as the gps
			// branch does.
			sobjSBufScript.append("if (mk_getmode[mapplaycnt] == \"memo\"){\n");
			sobjSBufScript.append("memovoicamera_index++;\n");
			sobjSBufScript.append("if (mapplaycnt >= " + nCnt + " ) { \n");
			sobjSBufScript.append("}else{\n");

			try {
				SubFile.data2file_append(this, sobjSBufScript.toString(), sFileNameHtml);
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				SubFile.data2file_append(this, sobjSBufScript.toString(), sFileNameMbHtml);
			} catch (Exception e) {
				e.printStackTrace();
			}

			sobjSBufScript = new StringBuffer("");
			sobjSBufScript.append("\t\tsetTimeout(\"onGMarkV();\", 500);\n");

			try {
				SubFile.data2file_append(this, sobjSBufScript.toString(), sFileNameMbHtml);
			} catch (Exception e) {
				e.printStackTrace();
			}

			sobjSBufScript = new StringBuffer("");
			sobjSBufScript.append("\t\tsetTimeout(\"onGMarkV();\", 200);\n");

			try {
				SubFile.data2file_append(this, sobjSBufScript.toString(), sFileNameHtml);
			} catch (Exception e) {
				e.printStackTrace();
			}

			sobjSBufScript = new StringBuffer("");
			sobjSBufScript.append("}\n");

			try {
				SubFile.data2file_append(this, sobjSBufScript.toString(), sFileNameHtml);
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				SubFile.data2file_append(this, sobjSBufScript.toString(), sFileNameMbHtml);
			} catch (Exception e) {
				e.printStackTrace();
			}

			sobjSBufScript = new StringBuffer("");
			sobjSBufScript.append("}\n");
			sobjSBufScript.append("if (mk_getmode[mapplaycnt] == \"voice\"){\n");
			sobjSBufScript.append("memovoicamera_index++;\n");
			// The voice branch plays the step's file through sound2Play before scheduling the next
			// step.
			sobjSBufScript.append("sound2Play(mk_content[mapplaycnt]);\n");
			sobjSBufScript.append("if (mapplaycnt >= " + nCnt + " ) { \n");
			sobjSBufScript.append("}else{\n");

			try {
				SubFile.data2file_append(this, sobjSBufScript.toString(), sFileNameHtml);
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				SubFile.data2file_append(this, sobjSBufScript.toString(), sFileNameMbHtml);
			} catch (Exception e) {
				e.printStackTrace();
			}

			sobjSBufScript = new StringBuffer("");
			sobjSBufScript.append("\t\tsetTimeout(\"onGMarkV();\", 500);\n");

			try {
				SubFile.data2file_append(this, sobjSBufScript.toString(), sFileNameMbHtml);
			} catch (Exception e) {
				e.printStackTrace();
			}

			sobjSBufScript = new StringBuffer("");
			sobjSBufScript.append("\t\tsetTimeout(\"onGMarkV();\", 200);\n");

			try {
				SubFile.data2file_append(this, sobjSBufScript.toString(), sFileNameHtml);
			} catch (Exception e) {
				e.printStackTrace();
			}

			sobjSBufScript = new StringBuffer("");
			sobjSBufScript.append("}\n");

			try {
				SubFile.data2file_append(this, sobjSBufScript.toString(), sFileNameHtml);
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				SubFile.data2file_append(this, sobjSBufScript.toString(), sFileNameMbHtml);
			} catch (Exception e) {
				e.printStackTrace();
			}

			sobjSBufScript = new StringBuffer("");
			sobjSBufScript.append("}\n");
			// In gpslog.html the camera branch schedules nothing itself: cameraPlay opens the
			// image window, and onGCloce, five seconds later, schedules the next step. In
			// gpslogmb.html, cameraPlay has an empty body and the 500 ms timer below keeps
			// playback going.
			sobjSBufScript.append("if (mk_getmode[mapplaycnt] == \"camera\"){\n");
			sobjSBufScript.append("memovoicamera_index++;\n");
			sobjSBufScript.append("cameraPlay(mk_content[mapplaycnt],memovoicamera_index);\n");
			sobjSBufScript.append("if (mapplaycnt >= " + nCnt + " ) { \n");
			sobjSBufScript.append("}else{\n");

			try {
				SubFile.data2file_append(this, sobjSBufScript.toString(), sFileNameHtml);
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				SubFile.data2file_append(this, sobjSBufScript.toString(), sFileNameMbHtml);
			} catch (Exception e) {
				e.printStackTrace();
			}

			sobjSBufScript = new StringBuffer("");
			sobjSBufScript.append("\t\tsetTimeout(\"onGMarkV();\", 500);\n");

			try {
				SubFile.data2file_append(this, sobjSBufScript.toString(), sFileNameMbHtml);
			} catch (Exception e) {
				e.printStackTrace();
			}

			sobjSBufScript = new StringBuffer("");
			sobjSBufScript.append("}\n");

			try {
				SubFile.data2file_append(this, sobjSBufScript.toString(), sFileNameHtml);
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				SubFile.data2file_append(this, sobjSBufScript.toString(), sFileNameMbHtml);
			} catch (Exception e) {
				e.printStackTrace();
			}

			sobjSBufScript = new StringBuffer("");
			sobjSBufScript.append("}\n");

			try {
				SubFile.data2file_append(this, sobjSBufScript.toString(), sFileNameHtml);
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				SubFile.data2file_append(this, sobjSBufScript.toString(), sFileNameMbHtml);
			} catch (Exception e) {
				e.printStackTrace();
			}

			sobjSBufScript = new StringBuffer("");

			// The data file starts with arrays sized to nCnt. Entries are assigned by line index
			// i, so a skipped blank line leaves its slot undefined.
			sobjSBufJs = sobjSBufJs.append("var newLat = new Array(" + nCnt + ") ; var newLon = new Array(" + nCnt + ") ;\n").append("var mk_title = new Array(" + nCnt + ") ; \n").append("var mk_content = new Array(" + nCnt + ") ; \n").append("var mk_getmode = new Array(" + nCnt + ") ; \n").append("var mk_gpstim = new Array(" + nCnt + ") ; \n");

			try {
				SubFile.data2file_append(this, sobjSBufJs.toString(), sFileNameJs);
			} catch (Exception e) {
				e.printStackTrace();
			}

			sobjSBufJsScript = new StringBuffer("");
			// nImg2 and nImg3 rise together once per memo, voice or camera line and give the
			// column index in the detail strip. Both start at -1, so the first entry is column 0.
			int nImg2 = -1;
			int nImg3 = -1;
			int nImg4 = -1;

			for (i = 0; i < nCnt; i++) {

				sLine = "" + objstrArray[i];

				objSBuf = new StringBuffer(sLine);
				sLine = "" + objSBuf;
				if (!sLine.equals("")) {
					;
				} else {
					continue;
				}
				String[] strCData = new String(objSBuf).split(",", 0);

				buffstLATLA = new StringBuffer("" + strCData[0]);
				buffstLONLA = new StringBuffer("" + strCData[1]);
				buffstERAVA = new StringBuffer("" + strCData[2]);
				buffstKhm = new StringBuffer("" + strCData[3]);
				buffstKhmd = new StringBuffer("" + strCData[4]);
				buffstGTYPE = new StringBuffer("" + strCData[5]);
				buffstWPTNM = new StringBuffer("" + strCData[6]);
				buffstTIME = new StringBuffer("" + strCData[7]);
				buffstlnkTIMER = new StringBuffer("" + strCData[8]);
				buffstEXTRA = new StringBuffer("" + strCData[9]);

				// buffstGTYPEGps and buffstTIMEGps hold the type and time of the latest line with
				// one of the four known types. A line with any other type inherits them in
				// mk_getmode and mk_title; before any such line they are empty.
				if (buffstGTYPE.toString().equals("gps")) {
					buffstGTYPEGps = new StringBuffer("" + buffstGTYPE);
					buffstTIMEGps = new StringBuffer("" + buffstTIME);

				}

				// MEMOのlog処理
				if (buffstGTYPE.toString().equals("memo")) {

					nImg4 = nImg4 + 1;
					nImg3 = nImg3 + 1;
					objSBufMemo = new StringBuffer("");
					buffstGTYPEGps = new StringBuffer(buffstGTYPE);

					objSBufCmnt = new StringBuffer("");
					try {
						objSBufCmnt = new StringBuffer(TextUtils.htmlEncode(SubFile.file2str(getApplicationContext(), "" + (objPubData.CurGpsDir()).toString() + "/" + buffstWPTNM.toString())));

					} catch (Exception e) {
						e.printStackTrace();
					}

					// These detail dates are sliced at the compact yyyyMMddHHmmss positions,
					// whatever the time's shape. The time field of memo, voice and camera lines
					// must therefore be at least 14 characters long, or substring throws.
					BuffYear = new StringBuffer(buffstTIME.substring(0, 4));
					BuffMonth = new StringBuffer(buffstTIME.substring(4, 6));
					BuffDay = new StringBuffer(buffstTIME.substring(6, 8));
					BuffHour = new StringBuffer(buffstTIME.substring(8, 10));
					BuffMinute = new StringBuffer(buffstTIME.substring(10, 12));
					BuffSecond = new StringBuffer(buffstTIME.substring(12, 14));
					objSBufMemo = new StringBuffer("" + BuffYear + "." + BuffMonth + "." + BuffDay + " " + BuffHour + ":" + BuffMinute + ":"
							+ BuffSecond);
					objSBufDate[nImg3] = new StringBuffer(objSBufMemo);

					nImg2 = nImg2 + 1;
					// A memo's detail cell holds its escaped note text. If the note cannot be
					// read, the cell is empty.
					objSBufDtltitl[nImg2] = new StringBuffer(objSBufCmnt);

					buffstGTYPEGps = new StringBuffer(buffstGTYPE);
					buffstTIMEGps = new StringBuffer(buffstTIME);

				}

				// VOICEのlog処理
				if (buffstGTYPE.toString().equals("voice")) {

					nImg4 = nImg4 + 1;
					nImg3 = nImg3 + 1;
					objSBufVoice = new StringBuffer("Voice <embed src=\\\"" + buffstWPTNM + "\\\" autostart=\\\"true\\\" width=\\\"60\\\"" + " height=\\\"10\\\" > ");
					BuffYear = new StringBuffer(buffstTIME.substring(0, 4));
					BuffMonth = new StringBuffer(buffstTIME.substring(4, 6));
					BuffDay = new StringBuffer(buffstTIME.substring(6, 8));
					BuffHour = new StringBuffer(buffstTIME.substring(8, 10));
					BuffMinute = new StringBuffer(buffstTIME.substring(10, 12));
					BuffSecond = new StringBuffer(buffstTIME.substring(12, 14));
					objSBufMemo = new StringBuffer("" + BuffYear + "." + BuffMonth + "." + BuffDay + " " + BuffHour + ":" + BuffMinute + ":"
							+ BuffSecond);

					objSBufDate[nImg3] = new StringBuffer(objSBufMemo);

					nImg2 = nImg2 + 1;
					// A voice cell is the saisei.png button, which calls sound2Play with the
					// recording name. Mak_HokanimgCopyFiles copies that image into the same
					// folder.
					objSBufImg = new StringBuffer("<img src=\"saisei.png\" id=\"dtl" + nImg2 + "\" name=\"dtl" + nImg2 + "\" width=\"80\" height=\"80\" onClick=\"javascript:sound2Play('" + buffstWPTNM + "',"
							+ nImg2 + ");\" > \n");
					objSBufDtltitl[nImg2] = new StringBuffer(objSBufImg);

					buffstGTYPEGps = new StringBuffer(buffstGTYPE);
					buffstTIMEGps = new StringBuffer(buffstTIME);

				}

				// CAMERAのlog処理
				if (buffstGTYPE.toString().equals("camera")) {

					nImg4 = nImg4 + 1;
					nImg3 = nImg3 + 1;
					objSBufCamera = new StringBuffer("Camera <img src=\\\"" + buffstWPTNM + "\\\" width=\\\"60\\\"" + " height=\\\"60\\\"  > ");
					BuffYear = new StringBuffer(buffstTIME.substring(0, 4));
					BuffMonth = new StringBuffer(buffstTIME.substring(4, 6));
					BuffDay = new StringBuffer(buffstTIME.substring(6, 8));
					BuffHour = new StringBuffer(buffstTIME.substring(8, 10));
					BuffMinute = new StringBuffer(buffstTIME.substring(10, 12));
					BuffSecond = new StringBuffer(buffstTIME.substring(12, 14));
					objSBufMemo = new StringBuffer("" + BuffYear + "." + BuffMonth + "." + BuffDay + " " + BuffHour + ":" + BuffMinute + ":"
							+ BuffSecond);

					objSBufDate[nImg3] = new StringBuffer(objSBufMemo);

					nImg2 = nImg2 + 1;
					// A camera cell shows the photo itself as an 80-pixel thumbnail, which calls
					// cameraPlay with the file name when clicked.
					objSBufImg = new StringBuffer("<img src=\"" + buffstWPTNM + "\" id=\"dtl" + nImg2 + "\" name=\"dtl" + nImg2 + "\" width=\"80\" height=\"80\" onClick=\"javascript:cameraPlay('" + buffstWPTNM + "',"
							+ nImg2 + ");\" > \n");
					objSBufDtltitl[nImg2] = new StringBuffer(objSBufImg);

					buffstGTYPEGps = new StringBuffer(buffstGTYPE);
					buffstTIMEGps = new StringBuffer(buffstTIME);

				}

				// Five assignments per line go into gpslog.js as soon as they are built. Latitude
				// and longitude are written unquoted as numbers. mk_gpstim keeps the line's own
				// time even when mk_title carries an inherited one.
				sobjSBufJsScript.append("newLat[" + i + "] = " + buffstLATLA + "; newLon[" + i + "] = " + buffstLONLA + ";\n").append("mk_title[" + i + "] = \"" + buffstTIMEGps + "\"; \n").append("mk_content[" + i + "] = \"" + buffstWPTNM + "\"; \n").append("mk_getmode[" + i + "] = \"" + buffstGTYPEGps + "\"; \n").append("mk_gpstim[" + i + "] = \"" + buffstTIME + "\"; \n");

				try {
					SubFile.data2file_append(this, sobjSBufScript.toString(), sFileNameHtml);
				} catch (Exception e) {
					e.printStackTrace();
				}

				try {
					SubFile.data2file_append(this, sobjSBufScript.toString(), sFileNameMbHtml);
				} catch (Exception e) {
					e.printStackTrace();
				}

				sobjSBufScript = new StringBuffer("");

				try {
					SubFile.data2file_append(this, sobjSBufJsScript.toString(), sFileNameJs);
				} catch (Exception e) {
					e.printStackTrace();
				}

				sobjSBufJsScript = new StringBuffer("");

			}

		}

		// Closes onGMarkV. After the loop, i equals nCnt, or 0 when no log exists, and that value
		// sizes the route array and bounds the marker loop in the generated functions.
		sobjSBufScript.append("}\n");
		sobjSBufScript.append("function MapWrtLineAllSub() {\n");
		sobjSBufScript.append("var flightPlanCoordinates = new Array( " + i + " ) ;\n");
		sobjSBufScript.append("for (i = 0;i < " + i + " ;i++){\n");
		sobjSBufScript.append("flightPlanCoordinates [i] = new google.maps.LatLng(newLat[i], newLon[i]);\n");
		sobjSBufScript.append("}\n");

		sobjSBufScript.append("var flightPath = new google.maps.Polyline({\n");
		sobjSBufScript.append("path: flightPlanCoordinates,\n");
		sobjSBufScript.append("strokeColor: \"#FF0000\",\n");
		sobjSBufScript.append("strokeOpacity: 0.5,\n");
		sobjSBufScript.append("strokeWeight: 5\n");
		sobjSBufScript.append("});\n");
		sobjSBufScript.append("flightPath.setMap(map);\n");
		sobjSBufScript.append("}\n");

		// Only memo, voice and camera entries get fixed markers; gps entries are shown only by the
		// moving marker. The marker icons are the PNGs that Mak_HokanimgCopyFiles writes next to
		// the pages.
		sobjSBufScript.append("function MapWrtMkPointSub() {\n");
		sobjSBufScript.append("for (i = 0;i <  " + i + " ;i++){\n");
		sobjSBufScript.append("if (mk_getmode[i] == \"gps\"){\n");
		sobjSBufScript.append("}\n");
		sobjSBufScript.append("if (mk_getmode[i] == \"memo\"){\n");
		sobjSBufScript.append("\tMapWrtMkPointMerkerSub(newLat[i],newLon[i],mk_title[i],mk_content[i],mk_getmode[i]);\n");
		sobjSBufScript.append("}\n");
		sobjSBufScript.append("if (mk_getmode[i] == \"voice\"){\n");
		sobjSBufScript.append("\tMapWrtMkPointMerkerSub(newLat[i],newLon[i],mk_title[i],mk_content[i],mk_getmode[i]);\n");
		sobjSBufScript.append("}\n");
		sobjSBufScript.append("if (mk_getmode[i] == \"camera\"){\n");
		sobjSBufScript.append("\tMapWrtMkPointMerkerSub(newLat[i],newLon[i],mk_title[i],mk_content[i],mk_getmode[i]);\n");
		sobjSBufScript.append("}\n");
		sobjSBufScript.append("}\n");
		sobjSBufScript.append("}\n");

		sobjSBufScript.append("function MapWrtMkPointMerkerSub(lat,lon,title,content,mode) {\n");
		sobjSBufScript.append("var imgpath;\n");
		sobjSBufScript.append("if (mode == \"gps\"){\n");
		sobjSBufScript.append("imgpath = \"usrmk_point.png\";\n");
		sobjSBufScript.append("}\n");
		sobjSBufScript.append("if (mode == \"memo\"){\n");
		sobjSBufScript.append("imgpath = \"usrmk_memo.png\";\n");
		sobjSBufScript.append("}\n");
		sobjSBufScript.append("if (mode == \"voice\"){\n");
		sobjSBufScript.append("imgpath = \"usrmk_voice.png\";\n");
		sobjSBufScript.append("}\n");
		sobjSBufScript.append("if (mode == \"camera\"){\n");
		sobjSBufScript.append("imgpath = \"usrmk_camera.png\";\n");
		sobjSBufScript.append("}\n");
		sobjSBufScript.append("map.setCenter(new google.maps.LatLng(lat,lon));\n");

		sobjSBufScript.append("var markerOptions = {\n");
		sobjSBufScript.append("position: new google.maps.LatLng(lat,lon),\n");
		sobjSBufScript.append("map : map,\n");
		sobjSBufScript.append("title : title,\n");
		sobjSBufScript.append("icon : imgpath\n");
		sobjSBufScript.append("};\n");
		sobjSBufScript.append("var memomarker = new google.maps.Marker(markerOptions);\n");
		sobjSBufScript.append("}\n");

		// sound2Play removes any earlier embed from the body before adding a new hidden,
		// autostarting one, so only one recording is embedded at a time.
		sobjSBufScript.append("function sound2Play(soundpath) {\n");
		sobjSBufScript.append("if ( sound2Embed && !sound2Embed.removed ) {\n");
		sobjSBufScript.append("document.body.removeChild(sound2Embed);\n");
		sobjSBufScript.append("sound2Embed = null;\n");
		sobjSBufScript.append("}\n");

		sobjSBufScript.append("if ( !sound2Embed ) {\n");
		sobjSBufScript.append("sound2Embed = document.createElement(\"embed\");\n");
		sobjSBufScript.append("sound2Embed.setAttribute(\"src\", soundpath);\n");
		sobjSBufScript.append("sound2Embed.setAttribute(\"hidden\", true);\n");
		sobjSBufScript.append("sound2Embed.setAttribute(\"autostart\", true);\n");
		sobjSBufScript.append("sound2Embed.removed = false;\n");
		sobjSBufScript.append("document.body.appendChild(sound2Embed);\n");
		sobjSBufScript.append("}\n");
		sobjSBufScript.append("}\n");

		// The opening of cameraPlay goes to both pages. The pop-up call and its continuation that
		// follow are written only to gpslog.html, and the closing brace below goes to both.
		sobjSBufScript.append("function cameraPlay (camerapath,i){\n");

		sobjSBufScript.append("//document.form1.elements[\"dtl\"+i].src = camerapath;\n");

		try {
			SubFile.data2file_append(this, sobjSBufScript.toString(), sFileNameHtml);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			SubFile.data2file_append(this, sobjSBufScript.toString(), sFileNameMbHtml);
		} catch (Exception e) {
			e.printStackTrace();
		}

		sobjSBufScript = new StringBuffer("");
		sobjSBufScript.append("doItWin3(camerapath);\n");
		sobjSBufScript.append("if (mapplaycnt >= " + nCnt + " ) { \n");
		sobjSBufScript.append("}else{\n");

		try {
			SubFile.data2file_append(this, sobjSBufScript.toString(), sFileNameHtml);
		} catch (Exception e) {
			e.printStackTrace();
		}

		sobjSBufScript = new StringBuffer("");
		// After five seconds onGCloce resumes playback, so each camera step in gpslog.html pauses
		// the tour for that long.
		sobjSBufScript.append("\t\tsetTimeout(\"onGCloce();\", 5000);\n");

		try {
			SubFile.data2file_append(this, sobjSBufScript.toString(), sFileNameHtml);
		} catch (Exception e) {
			e.printStackTrace();
		}
		sobjSBufScript = new StringBuffer("");
		sobjSBufScript.append("}\n");

		try {
			SubFile.data2file_append(this, sobjSBufScript.toString(), sFileNameHtml);
		} catch (Exception e) {
			e.printStackTrace();
		}

		sobjSBufScript = new StringBuffer("");
		sobjSBufScript.append("}\n");
		// onGCloce returns focus to the page window and schedules the next step 200 ms later,
		// unless the last entry has been reached.
		sobjSBufScript.append("function onGCloce() {\n");
		sobjSBufScript.append("\twindow.focus();\n");
		sobjSBufScript.append("\t//popWin.close;\n");
		sobjSBufScript.append("if (mapplaycnt >= " + nCnt + " ) { \n");
		sobjSBufScript.append("\t}else{\n");
		sobjSBufScript.append("\t\tsetTimeout(\"onGMarkV();\", 200);\n");
		sobjSBufScript.append("\t}\n");
		sobjSBufScript.append("}\n");

		// doItWin3 sizes the pop-up to the screen width minus 20 and height minus 100 and opens it
		// at the top left through openWin, which keeps the window in popWin. For example, a 1280
		// by 800 screen gives a 1260 by 700 window.
		sobjSBufScript.append("function doItWin3(url,titt)\n");
		sobjSBufScript.append("{\n");
		sobjSBufScript.append("\tvar hw=screen.width-20;\n");
		sobjSBufScript.append("\tvar hh=screen.height-100;\n");
		sobjSBufScript.append("\topenWin(url,titt,'top=0 ,left=0 ,width=' + hw + ',height=' + hh + ',toolbar=no,location=yes ,directories=no ,status=yes ,menubar=no, scrollbars=yes, resizable=yes');\n");
		sobjSBufScript.append("}\n");

		sobjSBufScript.append("function openWin(url,winName,features) { \n");
		sobjSBufScript.append("\tpopWin = window.open(url,winName,features);\n");
		sobjSBufScript.append("\tif(popWin.focus) popWin.focus();\n");
		sobjSBufScript.append("}\n");

		sobjSBufScript.append("    </script>\n");

		try {
			SubFile.data2file_append(this, sobjSBufScript.toString(), sFileNameHtml);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			SubFile.data2file_append(this, sobjSBufScript.toString(), sFileNameMbHtml);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// スタイル用ファイル

		sobjSBufScript = new StringBuffer("");
		// The scr class gives the detail strip its black, scrollable background; only gpslog.html
		// receives it.
		sobjSBufScript.append("<style type=\"text/css\">\n");
		sobjSBufScript.append(".scr {\n");
		sobjSBufScript.append("overflow: scroll;\n");
		sobjSBufScript.append("background-color: #000000;\n");
		sobjSBufScript.append("}\n");
		sobjSBufScript.append("</style>\n");

		try {
			SubFile.data2file_append(this, sobjSBufScript.toString(), sFileNameHtml);
		} catch (Exception e) {
			e.printStackTrace();
		}

		sobjSBufScript = new StringBuffer("");
		sobjSBufScript.append("  </head>\n");
		// onload fires after the whole page, including the inlined data script at the end of the
		// body, has been parsed. The arrays therefore exist before initialize() reads them.
		sobjSBufScript.append("  <body onload=\"initialize()\" >\n");

		try {
			SubFile.data2file_append(this, sobjSBufScript.toString(), sFileNameHtml);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			SubFile.data2file_append(this, sobjSBufScript.toString(), sFileNameMbHtml);
		} catch (Exception e) {
			e.printStackTrace();
		}

		sobjSBufScript = new StringBuffer("");
		// The mb page's map fills the full height; the main page's map below takes 80%, leaving
		// 20% for the detail strip.
		sobjSBufScript.append("    <div id=\"map_canvas\" style=\"width:100%;height:100%\"></div>\n");
		try {
			SubFile.data2file_append(this, sobjSBufScript.toString(), sFileNameMbHtml);
		} catch (Exception e) {
			e.printStackTrace();
		}

		sobjSBufScript = new StringBuffer("");

		sobjSBufScript.append("    <div id=\"map_canvas\" style=\"width:100%;height:80%\"></div>\n");

		try {
			SubFile.data2file_append(this, sobjSBufScript.toString(), sFileNameHtml);
		} catch (Exception e) {
			e.printStackTrace();
		}

		sobjSBufScript = new StringBuffer("");

		try {
			SubFile.data2file_append(this, sobjSBufScript.toString(), sFileNameHtml);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			SubFile.data2file_append(this, sobjSBufScript.toString(), sFileNameMbHtml);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// ここに詳細を入れる
		int nCntdtl = 0;
		int nCntdtl2 = 0;

		sobjSBufScript = new StringBuffer("");
		// The detail strip is a table with two rows: dates from objSBufDate, then contents from
		// objSBufDtltitl. Each memo, voice or camera entry gets one 100-pixel column.
		sobjSBufScript.append("    <form name=\"form1\">\n");
		sobjSBufScript.append("    <div id=\"map_dtl\" style=\"width:100%;height:20%\" class=\"scr\"   >\n");
		sobjSBufScript.append("<table width=\"" + nCntdtl + "\" border=\"0\" >\n");
		sobjSBufScript.append("<tr height=\"10\" >\n");

		// Each row loop stops at the first null, the end of the filled part, so the columns match
		// the number of memo, voice and camera lines.
		nCntdtl2 = objSBufDate.length;
		for (i = 0; i < nCntdtl2; i++) {
			if (objSBufDate[i] == null) {
				break;
			}

			sobjSBufScript.append("<td width=\"100\" valign=\"top\" id=\"dtltd_" + i + "\" >\n");
			sobjSBufScript.append("<font color=#FFFFFF>\n");

			sobjSBufScript.append("" + objSBufDate[i] + "</font>\n");
			sobjSBufScript.append("</td>\n");
		}

		sobjSBufScript.append("</tr>\n");
		sobjSBufScript.append("<tr height=\"100\" >\n");

		nCntdtl2 = objSBufDtltitl.length;
		for (i = 0; i < nCntdtl2; i++) {
			if (objSBufDtltitl[i] == null) {
				break;
			}

			sobjSBufScript.append("<td width=\"100\" align=\"left\" valign=\"top\" id=\"dtltd_" + i + "\" >\n");
			sobjSBufScript.append("<table width=\"100\" height=\"100\" border=\"1\" bordercolor=\"#FF0000\" ><tr><td  align=\"left\" valign=\"top\" >\n");
			sobjSBufScript.append("<font color=#FFFFFF>\n");

			sobjSBufScript.append("" + objSBufDtltitl[i] + "" + "\n");

			sobjSBufScript.append("</font>\n");

			sobjSBufScript.append("</td></tr></table>\n");
			sobjSBufScript.append("</td>\n");
		}

		sobjSBufScript.append("</tr>\n");
		sobjSBufScript.append("</table>\n");
		sobjSBufScript.append("</div>\n");
		sobjSBufScript.append("</form>\n");

		try {
			SubFile.data2file_append(this, sobjSBufScript.toString(), sFileNameHtml);
		} catch (Exception e) {
			e.printStackTrace();
		}

		sobjSBufScript = new StringBuffer("");
		sobjSBufScript.append("    <script type=\"text/javascript\">\n");
		sobjSBufScript.append("\n");

		try {
			SubFile.data2file_append(this, sobjSBufScript.toString(), sFileNameHtml);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			SubFile.data2file_append(this, sobjSBufScript.toString(), sFileNameMbHtml);
		} catch (Exception e) {
			e.printStackTrace();
		}

		sobjSBufScript = new StringBuffer("");

		// gpslog.js, filled during the loop, is read back whole and inlined into both pages. If it
		// is missing or cannot be read, an empty script body is written instead.
		if (SubFile.isSDExists(getApplicationContext(), sFileNameJs)) {
			try {
				sobjSBufScript = new StringBuffer("" + SubFile.file2str(this, sFileNameJs));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		try {
			SubFile.data2file_append(this, sobjSBufScript.toString(), sFileNameHtml);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			SubFile.data2file_append(this, sobjSBufScript.toString(), sFileNameMbHtml);
		} catch (Exception e) {
			e.printStackTrace();
		}

		sobjSBufScript = new StringBuffer("");
		sobjSBufScript.append("\n");
		sobjSBufScript.append("    </script>\n");
		sobjSBufScript.append("  </body>\n");
		sobjSBufScript.append("</html>\n");

		try {
			SubFile.data2file_append(this, sobjSBufScript.toString(), sFileNameHtml);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			SubFile.data2file_append(this, sobjSBufScript.toString(), sFileNameMbHtml);
		} catch (Exception e) {
			e.printStackTrace();
		}
		sobjSBufScript = new StringBuffer("");

	}

	/**
	 * 画像ファイルをコピーする....を定義。
	 */
	private void Mak_HokanimgCopyFiles() {
		// Writes five drawable resources into CurGpsDir() as PNG files, under the names the
		// generated pages use for marker icons and the voice button. Each copy has its own try, so
		// one failed write does not stop the others.
		Bitmap bitmap = null;
		Resources res = null;

		res = this.getResources();
		bitmap = BitmapFactory.decodeResource(res, R.drawable.usrmk_memo);
		try {
			SubFile.data2file(context, SubFile.bmp2data(bitmap, Bitmap.CompressFormat.PNG, 100), "" + (objPubData.CurGpsDir()).toString() + "/" + "usrmk_memo.png");
		} catch (Exception e) {
			e.printStackTrace();
		}

		//imgファイルのコピーを行う
		Bitmap bitmap2 = null;
		res = this.getResources();
		bitmap2 = BitmapFactory.decodeResource(res, R.drawable.usrmk_voice);
		try {
			SubFile.data2file(context, SubFile.bmp2data(bitmap2, Bitmap.CompressFormat.PNG, 100), "" + (objPubData.CurGpsDir()).toString() + "/" + "usrmk_voice.png");
		} catch (Exception e) {
			e.printStackTrace();
		}

		Bitmap bitmap3 = null;
		res = this.getResources();
		bitmap3 = BitmapFactory.decodeResource(res, R.drawable.usrmk_camera);
		try {
			SubFile.data2file(context, SubFile.bmp2data(bitmap3, Bitmap.CompressFormat.PNG, 100), "" + (objPubData.CurGpsDir()).toString() + "/" + "usrmk_camera.png");
		} catch (Exception e) {
			e.printStackTrace();
		}

		Bitmap bitmap4 = null;
		res = this.getResources();
		bitmap4 = BitmapFactory.decodeResource(res, R.drawable.usrmk_point);
		try {
			SubFile.data2file(context, SubFile.bmp2data(bitmap4, Bitmap.CompressFormat.PNG, 100), "" + (objPubData.CurGpsDir()).toString() + "/" + "usrmk_point.png");
		} catch (Exception e) {
			e.printStackTrace();
		}

		Bitmap bitmap5 = null;
		res = this.getResources();
		bitmap5 = BitmapFactory.decodeResource(res, R.drawable.saisei);
		try {
			// saisei.png is the image behind each voice cell in the detail strip of gpslog.html.
			SubFile.data2file(context, SubFile.bmp2data(bitmap5, Bitmap.CompressFormat.PNG, 100), "" + (objPubData.CurGpsDir()).toString() + "/" + "saisei.png");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * zip fileを作成するを....を定義。
	 */
	private void Mak_ZipFiles() {

		// Stores the zip path, CurGpsDir()/FileListNo().zip, in PubData before SubCreateZip is
		// started; Send_Mail later reads the same value back for the attachment.
		objPubData.Zipfile(new StringBuffer("" + (objPubData.CurGpsDir()).toString() + "/" + objPubData.FileListNo().toString() + ".zip"));

		// Started for a result with SHOW_ZIP_FORM, so its return arrives in onActivityResult,
		// which sends the mail and then finishes this screen.
		final Intent Mainintent = new Intent(this, SubCreateZip.class);
		startActivityForResult(Mainintent, SHOW_ZIP_FORM);

		return;
	}

	private void Send_Mail() {

		// The mail body is a thank-you line followed by the contents of gpsreports.txt from the
		// export folder. If that file cannot be read, only the greeting is sent.
		StringBuffer objSBufMailData = new StringBuffer("");
		// ファイルの読み込み
		String strFileName = (objPubData.CurGpsDir()) + "/gpsreports.txt";

		try {
			objSBufMailData = new StringBuffer(SubFile.file2str(this, strFileName));
		} catch (Exception e) {
			e.printStackTrace();
		}

		Intent intent1 = new Intent(Intent.ACTION_SEND);
		intent1.setType("plain/text");
		String sAdr = "" + objPubData.GpsEmail();
		// EXTRA_EMAIL takes an array; here it holds the single address from GpsEmail(), and the
		// subject adds FileListNo().
		intent1.putExtra(Intent.EXTRA_EMAIL, new String[] { sAdr });
		intent1.putExtra(Intent.EXTRA_SUBJECT, "GpsRecorderX " + objPubData.FileListNo().toString());
		intent1.putExtra(Intent.EXTRA_TEXT, "Thanks you!" + "\n" + "\n" + objSBufMailData);
		intent1.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + objPubData.Zipfile()));
		// The chooser lets the user pick the mail app. startActivity returns at once, so the
		// caller shows its dialog without waiting for the mail to be sent.
		startActivity(Intent.createChooser(intent1, "Send mail..."));

	}

	// リクエストコードが同じであれば、戻ってきたということ。
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Any return carrying request code 30 triggers the mail and the dialog, whatever
		// resultCode it brings; other request codes are ignored.
		switch (requestCode) {
		case SHOW_ZIP_FORM:
			Send_Mail();

			final Resources res = getResources();
			final String ExportTitle = res.getString(R.string.Export);
			final String ExportMsg = res.getString(R.string.Export_End);

			// The dialog is shown right after the chooser is launched. OK returns RESULT_OK with
			// an empty dirname extra and a fixed ret extra, then finishes this screen.
			final AlertDialog.Builder alert2 = new AlertDialog.Builder(context);
			alert2.setTitle(ExportTitle);
			alert2.setMessage(ExportMsg);
			alert2.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {

					Mainintent = new Intent();
					Mainintent.putExtra("dirname", "");
					Mainintent.putExtra("ret", "nodadta");
					setResult(RESULT_OK, Mainintent);
					GpsExport.this.finish();
				}
			});
			// Because the dialog is cancelable, dismissing it without OK leaves this screen open
			// and sets no result.
			alert2.setCancelable(true);
			final AlertDialog alertDialog2 = alert2.create();
			alertDialog2.show();

		}
	}

}
