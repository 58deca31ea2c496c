package com.selsario.www.YamaNavi;
import android.content.Context;
import android.hardware.SensorEventListener;
import android.location.LocationListener;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import java.math.BigDecimal;

public class GpsMap extends FragmentActivity
                    implements SensorEventListener,
                    LocationListener,
                    GoogleMap.OnMapLoadedCallback{
	Context context=null;
	PubData objPubData=PubData.getInstance();

	private FrameLayout FrameLayout05;			//!< 場所Target
	private FrameLayout FrameLayout07_maptachi; 	//!< 地図表示　右部
	private TextView SokuteiKyoriView;			//!< 測定データ（距離）
	private TextView SokuteiTimeView;			//!< 測定データ（時間）
	private ImageView Img_houi50;

	private TextView SerchKyoriView;			//!< 検索対象までの距離
	private TextView SerchtimeView;				//!< 検索対象までの所要時間
	private GoogleMap mapView;				//!< ＧＭＡＰ
	public float[] orientationValues;
	public float[] mValues = new float[1];	//!< センサーデータの方位
	private int map_tachi=0;				//!< 立上り時のスクロールフラグ
	private int nowpositiob_scroll=0;		//!< 現在地点時のスクロールフラグ
	private int jyunkouyajirusi=0;	// 軌跡点表示フラグ

	/**
	 * Refreshes the measurement readouts, then, once the startup countdown has run out, applies
	 * the heading source and the speed-based zoom.
	 */
	private void Dsp_Map(){

		// Dispパラメータセット

		SokuteiKyoriView.setText(""+new BigDecimal(Double.valueOf(""+objPubData.SelFileSumkyori())/1000).setScale(1, BigDecimal.ROUND_HALF_UP));
		// The total time is in seconds and is shown in whole minutes, rounding half up. For
		// example, 150 s is 2.5, which shows as 3.
		SokuteiTimeView.setText(""+new BigDecimal(Double.valueOf(""+objPubData.SelFileSumdaytim())/60).setScale(0, BigDecimal.ROUND_HALF_UP));

		//############################################
		// スクロール無効処理ーーー
		//############################################
		if(map_tachi > 0){
			// Startup countdown. Each call uses up one tick and returns early. On the call that
			// reaches zero, the right-hand map panel is shown and processing continues. Once the
			// count is zero, this block is skipped.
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
			// The zoom level string must parse both as a double and as an int. A value such as
			// "15.5" throws at the int parse.
			double mapzoomlevel=Double.parseDouble(""+objPubData.GpsmapZoomLevel());
			int map_zoomlevel=Integer.parseInt(""+objPubData.GpsmapZoomLevel());
			int map_zoommodexy=Integer.parseInt(""+objPubData.GpsmapZoomMode());
			int map_rotation=0;
			map_rotation=Integer.parseInt(""+objPubData.GpsmapRotation());
			// Heading source: 1 uses the GPS course and 2 uses the sensor orientation. If the
			// value cannot be read, mValues[0] keeps its previous heading.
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
			// Rotation mode 0 keeps north up by using a heading of 0.
			if(map_rotation == 0){
				try{
				mValues[0] = 0;
				}catch(Exception e){};
			}
			double gps_hassinkyori=0;
			try{
				// If the speed fails to parse, it stays 0, which selects the closest zoom level
				// (20).
				gps_hassinkyori=Double.parseDouble(""+objPubData.Gps_SpeedString());
			}catch(Exception e){
			};
			int gps_intervalment=Integer.parseInt(""+objPubData.GpsIntervaltani());
			// Zoom mode 2 picks the zoom from speed. Faster movement zooms out. For example, a
			// speed of 20 falls in the 14–28 band and gives zoom 17. The chosen level is saved to
			// the ini file, so it carries over to later runs.
			if(map_zoommodexy == 2){	//縮尺スライド

				if(gps_hassinkyori <= 0) {
					map_zoomlevel=20;
				} else if(gps_hassinkyori <= 14) {
					map_zoomlevel=18;
				} else if(gps_hassinkyori <= 28) {
					map_zoomlevel=17;
				} else if(gps_hassinkyori <= 54) {
					map_zoomlevel=16;
				} else if(gps_hassinkyori <= 84) {
					map_zoomlevel=15;
				} else {
					map_zoomlevel=14;
				}
				objPubData.GpsmapZoomLevel(new StringBuffer(""+map_zoomlevel));
				objPubData.setInidata_AppSubIni(GpsMap.this, "ini_GpsmapZoomLevel.ini",""+objPubData.GpsmapZoomLevel());
			}
		}else{
			// Mode "3" skips all of the above and hands over to oneMapView.
			oneMapView();
		}
	}

	/**
	 * Returns the lines of the search-address file. If the file is missing or cannot be read,
	 * "".split gives a single empty element, so callers see length 1.
	 */
	private String[] Get_SerAdr_file(String curfn){
		StringBuffer fnalyajdsp = new StringBuffer("");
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
		fnalyajdsp.append(res);
		return new String(fnalyajdsp).split("\n");
	}
	//############################################
	//############################################
	private StringBuffer[] Get_TargetList_SetCelltext(String tgfn) {

		StringBuffer[] ret=new StringBuffer[8];	// 戻り値 文字列配列

		StringBuffer rettext01_text = new StringBuffer("");	// 住所
		StringBuffer rettext02_lat = new StringBuffer("");	// 緯度
		StringBuffer rettext02_lon = new StringBuffer("");	// 経度

		//####################################################
		// ＳＥＲ・ファイルから住所関係取り出し
		//####################################################
		String[] param = new String(tgfn).split("_");

		// The target file name must carry latitude and longitude as its second and third
		// "_"-separated parts. Fewer parts throws.
		rettext02_lat = new StringBuffer(param[1]);
		rettext02_lon = new StringBuffer(param[2]);
		String[] aryser=Get_SerAdr_file(tgfn);
		StringBuffer sertext = new StringBuffer("");
		// At least 8 lines are needed. hitcount starts at 2 or 3, depending on line 7. Each of
		// lines 6 down to 2 that equals "" uses up one count. Line 0 is added only if no count was
		// used.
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
			// With too few lines, the address shows "?". Address and geo lookups are requested for
			// the current coordinates under the selected list number.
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
		double distance =0;
		double timedistance =0;
		double direct =0;
		// The coordinates are parsed if either one is non-empty. Both must then hold numbers.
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
		double sokuteiTime = 0;
		if(
			(""+objPubData.SelFileSumsokuteiall()).equals("")
		){
			sokuteiTime = 0;
		}else{
			sokuteiTime = Double.parseDouble(""+objPubData.SelFileSumsokuteiall());
		}
		double sokuteiKyori = 0;
		if(
			(""+objPubData.SelFileSumspeed()).equals("")
		){
			sokuteiKyori = 0;
		}else{
			sokuteiKyori = Double.parseDouble(""+objPubData.SelFileSumspeed());
		}

		double soukudodb = 0;
		// The average speed is the summed distance over the summed measured time. It stays 0
		// unless both are positive.
		if((sokuteiKyori > 0) && (sokuteiTime > 0 )){
			soukudodb=sokuteiKyori/sokuteiTime;
		}
		// A travel time is estimated only above a speed of 1.0. For example, 3000 m at 2 gives
		// 3000/2/60 = 25 minutes. Otherwise -1 marks the time as unknown.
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

	private void Dsp_Targetdtl() {

		//####################################################
		// ＳＥＲ・ファイル　方位 ((緯度|経度))	ＧＭＡＰ表示
		//####################################################
		if(
			((""+objPubData.SerchcurSerfile().toString()).equals("")==false) &&
			(objPubData.SerchcurSerfile() != null)
		){
			// Uses the result slots 3, 4 and 5. The length check passes because the array always
			// has 8 slots.
			StringBuffer[] aryjtext = Get_TargetList_SetCelltext(""+objPubData.SerchcurSerfile());
			if(aryjtext.length > 4){
				SerchKyoriView.setText(new BigDecimal(0.001*Double.parseDouble(""+aryjtext[3])).setScale(2, BigDecimal.ROUND_HALF_UP)+"km");
				// A negative time is the unknown marker from the speed check and shows as "***".
				if(Double.parseDouble(""+aryjtext[4]) < 0){
					SerchtimeView.setText("***");
				}else{
					SerchtimeView.setText(new BigDecimal(Double.parseDouble(""+aryjtext[4])).setScale(1, BigDecimal.ROUND_HALF_UP)+getResources().getString(R.string.min));
				}

				// 矢印の方向はターゲットポイントの方向から
				float newdegf = Float.parseFloat(""+(Double.parseDouble(""+aryjtext[5])-mValues[0]));
				// The start and end angles are equal, so the arrow is set straight to the angle
				// and held for 3000 ms, rotating about the image centre.
				RotateAnimation newDegree = new RotateAnimation(newdegf*1,newdegf*1,Img_houi50.getWidth()/2,Img_houi50.getHeight()/2);
				newDegree.setDuration(3000);
				Img_houi50.startAnimation(newDegree );

			}
			// The flag makes the target panel change visibility only when the state actually
			// changes, not on every refresh.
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
	 * The camera is not moved while the startup countdown is still running. It jumps to the point
	 * and then animates to the zoom over 2000 ms.
	 */
	private void setPosition(double lat,double lng,int zoom){
		Log.d("GpsMap", "setPosition = nowpositiob_scroll="+nowpositiob_scroll);
		if(map_tachi == 0 ){
			mapView.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat,lng), zoom));
			mapView.animateCamera( CameraUpdateFactory.zoomTo( zoom ),2000, null );
		}
	}
	/**
	 * Chooses the marker icon from kubun. When addflg is 1, it also increments the per-type and
	 * overall counters and appends an entry to anolog.txt.
	 */
	private void Add_MapAnnotaation(double lat,double lng,String plane,String snippet,int kubun,String fn1,int addflg,String filename,double direct){
		int maker_id=R.drawable.usermk2;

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
			// For kubun values with no dedicated icon, the icon depends on GpsAnoView and on the
			// track-point flag.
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
			if(kubun == objPubData.GPSAPP_ANO_MEMO()) {
				// Counters change only while a file list number is set. They are kept as strings:
				// "0" becomes "1", and any other value is parsed and incremented, so a non-numeric
				// value throws.
				if(!(""+objPubData.FileListNo()).equals("")){
					// メモアノテーション
					if((""+objPubData.Sumannmemo()).equals("0")){
						objPubData.Sumannmemo(new StringBuffer("1"));
					}else{
						objPubData.Sumannmemo(new StringBuffer(""+(Integer.parseInt(""+objPubData.Sumannmemo())+1)));
					}
					// The running total goes to an ini file. The per-file count is written into
					// the current GPS directory.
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
					// The memo file content is read into nm.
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
			// Every added annotation, of any type, also increments the overall totals.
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
		// The marker is placed whether or not addflg is set. Only the counting and logging depend
		// on it.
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
				// One comma-separated line with 8 fields: lat, lon, title, an always-empty
				// snippet, kubun, fn1, filename and direction. A comma inside the title would
				// shift the fields that follow.
				ret=new StringBuffer(""+ret_lat+","+ret_lon+","+ret_plane+","+ret_snippet+","+ret_kubun+","+ret_fn1+","+ret_filename+","+ret_direct+"\n");
				try {
					SubFile.data2file_append(GpsMap.this, ""+ret, objPubData.CurGpsDir().toString()+"/anolog.txt");
				} catch (Exception e) {
					e.printStackTrace();
				}   //log data
			}
		}
	}
}
