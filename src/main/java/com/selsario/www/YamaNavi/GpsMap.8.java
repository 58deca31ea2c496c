package com.selsario.www.YamaNavi;
import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.google.android.gms.maps.GoogleMap;

public class GpsMap extends FragmentActivity implements GoogleMap.OnMapLoadedCallback, LocationListener, SensorEventListener {

	// グローバル領域	
	Context context = null;	//呼び出し元のコンテキスト
	PubData objPubData = PubData.getInstance();
	private LocationManager locationManager;
	private FrameLayout LinearLayout04yamagps,LinearLayout04yamagpsoff;
	private TextView TachipKyoriView ,YamaKyoriView;

	//山のライブラリ
	private int YamaCount             = 	0;
	private int jyunkoudemo    =         0; //デモ用
	private int demoymd                  =0;//デモ用テスト日
	private int yamamapmode              = 0;
	private int lastdownX=0,lastdownY=0;/*ユーザが押した処理*/
	
	@Override
	public void onMapLoaded(){
		Toast.makeText(GpsMap.this, "\u5730\u56f3\u306e\u63cf\u753b\u5b8c", Toast.LENGTH_LONG).show();
		return;
	}
	
	void btn_greenmat_yamasc64_OnClick(){
		yamamapmode = 0;	//切替
		LinearLayout04yamagps.setVisibility(View.GONE);
		LinearLayout04yamagpsoff.setVisibility(View.VISIBLE);

		Dsp_Gps();

		return;
	}

	void btn_greenmat_yamagps64off_OnClick(){

		yamamapmode = 1;	//切替

		// Get_Yamagps runs before the GPS layout is shown, so the view shows the fresh data once
		// Dsp_Gps redraws.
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

    void btn_blackten_OnClick(){	

		// 次画面の処理
		objPubData.NextViewflg(1);
	
       	//veiwアクティビティの起動
		startActivityForResult(new Intent(GpsMap.this,MainWebView.class),14);	//veiwアクティビティ終了後の復帰先へ
    	// Request code 14 identifies this launch when the result comes back.
    	return;
	
	}
    
    //─────────────────────────────────────
	//現在地周辺の山情報をアノテーション
	//─────────────────────────────────────
    private void Dsp_AnnYamaGpsmode(){

    	Log.d("GpsMap","Dsp_AnnYama() ST");
    	
    	// Returns before any file read or marker work when no entry is selected in the shared
    	// PubData state.
    	if(objPubData.SelFileListNo().toString().equals("")){
	   		Log.d("GpsMap","Dsp_AnnYama() return");
	   		return ;
    	}

		SubDate.GetNowTimeSuuti(context);
		SubDate.GetNowDateSuuti(context);
		String Firstgo = SubDate.GetNowTimeSuuti2(context);
		String[] ret = new String(Firstgo).split(",");
		
		Integer.parseInt(ret[1].toString());
	    int houw = Integer.parseInt(ret[2].toString());

	    if (jyunkoudemo == 1){
			//デモ日付
			houw = demoymd;
	    }
	    
		String FileName = objPubData.CurGpsDir() + "/anolog.txt";
		
		// ファイルがあるかチェック後処理
		if (SubFile.isSDExists(getApplicationContext(), FileName)) {
			
			String sData = null;
			try {
				sData = SubFile.file2str(this, FileName); 
			} catch (Exception e) {
				e.printStackTrace();
			}
			// sData is still null if file2str threw, and new String(null) then throws, so a read
			// failure ends this method with an exception.
			String[] asData = new String(sData).split("\n");
			int maxLineNo = asData.length-1;

			// Stride for thinning the log lines: 200 when there are 200 lines or fewer, else
			// maxLineNo / 200, e.g. 1001 lines gives 1000 / 200 = 5. It is not read again in this
			// method.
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
        	
        	// Only YamaCount values 1, 8 and 14 load a mountain; any other value leaves annlat
        	// empty and the method returns below.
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
		
			// No mountain was selected for this YamaCount, so there is nothing to place or
			// measure.
			if(("" + annlat).equals("")){
    			return ;
			}
			
			//山までの距離
			double hubeniangle0 = 0;
   			double tyokkyori0 = 0;   //直線距離
   			
    		if(("" + annanno).equals("0")){
    			
    			// Guard uses ||, so one empty coordinate still reaches Double.valueOf on the other
    			// and throws NumberFormatException.
    			if(!objPubData.Gps_CoordinateLatString().toString().equals("") || !objPubData.Gps_CoordinateLonString().toString().equals("")){ 
    			hubeniangle0 = GpsSubLib.Get_Hyubeni_Gps_Kyori(Double.valueOf("" + objPubData.Gps_CoordinateLatString()),
								    				Double.valueOf("" + objPubData.Gps_CoordinateLonString()),  //現在地
								    				Double.parseDouble(annlat.toString()),
    												Double.parseDouble(annlon.toString()));			//ポイント地点

    			// The tapped point is built from integers scaled by 1e-6, e.g. lastdownX 35681236
    			// gives latitude 35.681236.
    			tyokkyori0 = GpsSubLib.Get_Hyubeni_Gps_Kyori(Double.valueOf("" + objPubData.Gps_CoordinateLatString()),
								    				       Double.valueOf("" + objPubData.Gps_CoordinateLonString()),  //現在地
								    				       Double.parseDouble("" + lastdownX*(0.000001)),              //地図上の地点lat
								    				       Double.parseDouble("" + lastdownY*(0.000001)));             //地図上の地点lon

    			}    			
    		}
    		
    		//山のアノテーション
     		if(annanno.toString().equals("0"))
     		{
				// Seeds the bounding box with the mountain itself, so min and max start equal
				// before the current position widens them.
				objPubData.SelFileMinLat(annlat);
				objPubData.SelFileMinLon(annlon);
				objPubData.SelFileMaxLat(annlat);
				objPubData.SelFileMaxLon(annlon);
				
    			// Both coordinates must be present here, unlike the distance guard above, because
    			// each is parsed as a float.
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
    			YamaKyoriView.setText(String.format("%.1f", hubeniangle0 / 1000));
    			// Distances are in metres and shown in kilometres with one decimal, e.g. 12345 m
    			// shows as 12.3.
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

				// Image names carry YamaCount padded to two digits, e.g. 8 gives y_08_l.png.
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
    			// The memo file contents are read into permission_rt3, but only the marker is
    			// placed; a read failure is ignored.
    			StringBuffer 	permission_rt3 = new StringBuffer("") ;
    			try {
    				permission_rt3 = new StringBuffer(SubFile.file2str(getApplicationContext(),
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

	  // Runtime location permission exists only from API 23; older versions were granted it at
	  // install time.
	  if(android.os.Build.VERSION.SDK_INT >=23) {
	   int permissionCheck = checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);

	   // Without the grant, the method asks for it and returns; updates are not started, even
	   // after the user grants it later.
	   if (permissionCheck != PackageManager.PERMISSION_GRANTED) {

	       ActivityCompat.requestPermissions(this,
	               new String[] { Manifest.permission.ACCESS_FINE_LOCATION },
	             1);

	       return;

	   } else {

		  //--.GPS.
			long minTime;
			float miniDistance;
			// GpsIntervalsec is in seconds, e.g. 5 gives 5000 ms; a non-numeric value throws
			// NumberFormatException.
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

  if(android.os.Build.VERSION.SDK_INT >=23) {
   int permissionCheck = checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
   if (permissionCheck != PackageManager.PERMISSION_GRANTED) {

       ActivityCompat.requestPermissions(this,
	               new String[] { Manifest.permission.ACCESS_FINE_LOCATION },
             1);

       return;

   } else {

	  //--.GPS.
		int minTime,miniDistance;
		// Zero time and distance ask for every fix the GPS provider produces.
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

  if(android.os.Build.VERSION.SDK_INT >=23) {
   int permissionCheck = checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);

   if (permissionCheck != PackageManager.PERMISSION_GRANTED) {

       ActivityCompat.requestPermissions(this,
               new String[] { Manifest.permission.ACCESS_FINE_LOCATION },
             1);

       return;

   } else {
	   		// The returned location is discarded; this call only reads the cached fix.
	   		locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
   }

  } else {
	  		locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
  }
  
}

@Override
public void onRequestPermissionsResult(int requestCode, String permissions[],
      int[] grantResults) {
  switch (requestCode) {

  // Request code 1 matches the requestPermissions calls in the doLoation methods. Both outcomes
  // are ignored, so nothing restarts location updates here.
  case 1:
      if (grantResults.length > 0
              && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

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

	private void Set_Gio(String s, String s1){
	}

	private void Set_Ser(String s, String s1){
	}

	private void registerSensors(){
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
 }
