/*
 * Lets the user pick one corner of an offline map area on a Google Map and store it as a
 * latitude/longitude pair. The "mode" extra selects the top-left corner (0, left_*.txt files) or
 * the lower-right corner (1, right_*.txt files). On start the corner is loaded from its saved
 * files, falling back to the GPS strings in PubData and then to the map's camera center. The value
 * is then copied into the two EditTexts and the shared PubData target, and the camera is moved
 * there. The four arrow buttons shift the camera center by 0.0001 degrees, and the OK button jumps
 * to the typed coordinates. The register button saves the camera center, replaces this list's
 * entries in the MainAppOflDir listing with one empty file whose name carries all four corner
 * values, and closes with RESULT_OK.
 */
package com.selsario.www.YamaNavi;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLng;

import java.io.File;
import java.math.BigDecimal;

public class OfflinemapIniMainSet extends FragmentActivity implements  GoogleMap.OnMapLoadedCallback{
    Context  context=null;
    /**
     * Shared singleton whose TgwTargetLat/TgwTargetLon buffers act as the current target; every
     * handler here writes them before moving the camera, and the last values stay there after
     * finish().
     */
    PubData objPubData=PubData.getInstance();
    private GoogleMap mapView;
    double const_M_PI=3.14159265359;		// 数値３．１４			
    public float mValues[] = new float[1];
    /**
     * Set once from the "mode" extra in onCreate: 0 loads and saves the left_* corner, 1 the
     * right_* corner. Any other value shows no cross message, loads no corner and saves no corner
     * file, though registration still deletes and recreates the name file.
     */
    private int mode=0;
    private LinearLayout LinearLayoutTopLeftCrossMsg;
    private LinearLayout LinearLayoutLowerRightCrossMsg;
    private EditText txt_offmap10_lat_text;
    private EditText txt_offmap10_lon_text;

	ProgressDialog objDialog=null;
    private FrameLayout FrameLayoutTop;
	/**
	 * 1 after the OK button failed to parse the typed coordinates, 0 otherwise; while it is 1 the
	 * register button only shows a warning. Only IniOffMap10Input_Btn changes it, so the arrow
	 * buttons do not clear it.
	 */
	private int offmap_errflg=0;
	
	/********************************************/
	/*　AppMain Entry Point                                              */
	/********************************************/
	@Override
	public void onCreate(Bundle savedInstanceState) {                                                                             
		super.onCreate(savedInstanceState);
		context=this;
		setContentView(R.layout.offmapinimainset);
		
		// 地図の描画モード
		Intent intentOut = getIntent();
		String strMode = intentOut.getStringExtra("mode");
		// Integer.parseInt throws NumberFormatException if the extra is missing or not numeric, so
		// callers must pass "mode" as a numeric string such as "0" or "1".
		mode = Integer.parseInt(strMode);		       

	    //animation
	    LinearLayoutTopLeftCrossMsg = (LinearLayout) this.findViewById(R.id.LinearLayoutTopLeftCrossMsg);
	    LinearLayoutLowerRightCrossMsg = (LinearLayout) this.findViewById(R.id.LinearLayoutLowerRightCrossMsg);	  
	    // EditText
	    txt_offmap10_lat_text = (EditText)this.findViewById(R.id.txt_offmap10_lat_text);
	    txt_offmap10_lon_text = (EditText)this.findViewById(R.id.txt_offmap10_lon_text);

	    //animation:cross hiden
	    LinearLayoutTopLeftCrossMsg.setVisibility(View.GONE);		// not display
	    LinearLayoutLowerRightCrossMsg.setVisibility(View.GONE);		// not display

	    // Get FramelayoutTop object
		FrameLayoutTop = (FrameLayout)this.findViewById(R.id.FrameLayoutTop);	  

		// Create initial map
	    MapFragment mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.map);	    
		// LeftTop and LowerRight may read this map's camera center, so it must be assigned before
		// the mode branches run.
		mapView = mapFragment.getMap();

	    mapView.getUiSettings().setZoomControlsEnabled(true);	// ズームコントロールを表示する（ズームの+-ボタン）
	    mapView.setMapType(GoogleMap.MAP_TYPE_NORMAL);

	    // モードに応じて初期座標をセットし、十字メッセージを表示する。
	    if(mode==0 ){
		    // LeftTop already moves the camera to the loaded corner; the move at the end of
		    // onCreate repeats it with the same target.
		    LeftTop();	        	
		    LinearLayoutTopLeftCrossMsg.setVisibility(View.VISIBLE);						// display	    	
	    }
	    // For a mode other than 0 or 1 neither branch runs, and the closing move uses whatever
	    // target PubData already held; if that target is empty, Tgw_MapMoveAno returns and the
	    // camera stays where the map started.
	    if(mode==1 ){
	    	LowerRight();
		    LinearLayoutLowerRightCrossMsg.setVisibility(View.VISIBLE);						// display	    		    	

	    }       
	    
	    // Tgw_MapanoUp Button
	    Button Btn_TgwMapanoUp=(Button)findViewById(R.id.Btn_TgwMapanoUp);
	    // Each arrow handler recenters from the live camera position rather than the text fields,
	    // so typed but unapplied coordinates are overwritten on the next nudge.
	    Btn_TgwMapanoUp.setOnClickListener(new View.OnClickListener(){
	    	public void onClick(View v){
	    		TgwMapanoUp_Btn();                    
	    	}
	    });             	
	    
	    // Tgw_MapanoDown Button
	    Button Btn_TgwMapanoDown=(Button)findViewById(R.id.Btn_TgwMapanoDown);
	    Btn_TgwMapanoDown.setOnClickListener(new View.OnClickListener(){
	      public void onClick(View v){
	    	  TgwMapanoDown_Btn();                    
	      }
	    });

	    // Tgw_MapanoLeft Button
	    Button Btn_TgwMapanoLeft=(Button)findViewById(R.id.Btn_TgwMapanoLeft);
	    Btn_TgwMapanoLeft.setOnClickListener(new View.OnClickListener(){
	      public void onClick(View v){
	    	  TgwMapanoLeft_Btn();                    
	      }
	    });
	    
	    // Tgw_MapanoRight Button
	    Button Btn_TgwMapanoRight=(Button)findViewById(R.id.Btn_TgwMapanoRight);
	    Btn_TgwMapanoRight.setOnClickListener(new View.OnClickListener(){
	      public void onClick(View v){
	    	  TgwMapanoRight_Btn();                    
	      }
	    });
        	    
	    // IniOffMap10Input Button
	    Button Btn_IniOffMap10Input=(Button)findViewById(R.id.Btn_OK);
	    // Btn_OK only moves the map and updates offmap_errflg; it writes no file.
	    Btn_IniOffMap10Input.setOnClickListener(new View.OnClickListener(){
	      public void onClick(View v){
	    	  IniOffMap10Input_Btn();                    
	      }
	    });
	    
     	    
	    // IniOffmapInputReg Button
	    Button Btn_IniOffMapInputOk=(Button)findViewById(R.id.Btn_IniOffmapInputReg);
	    // Registration is the only path in this screen that writes or deletes files.
	    Btn_IniOffMapInputOk.setOnClickListener(new View.OnClickListener(){
	      public void onClick(View v){
	    	  IniOffMapInputOk_Btn();                    
	      }
	    });

	    
	    /// Move the point
        Tgw_MapMoveAno(objPubData.TgwTargetLat().toString(),objPubData.TgwTargetLon().toString());	    
	    
	}
	
	
	// Sets the location of the map around a latitude and longitude
	  private void setPosition(double lat, double lon, int zoomLevel) {
	    // Move the camera
	    mapView.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lon),
	        zoomLevel));

	    // Do a 2-second animated zoom
	    mapView.animateCamera(CameraUpdateFactory.zoomTo(zoomLevel), 2000, null);
	  }
	  
	// 左上座標設定
	private void LeftTop(){
		// A failed read is printed and leaves the buffer empty, which triggers the fallbacks
		// below; the path is MainDirPath/MainAppOffDir/OffFileListNo/left_lat.txt.
		StringBuffer strBuff_Lat=new StringBuffer("");
		try{
			strBuff_Lat=new StringBuffer(SubFile.file2str(this,objPubData.MainDirPath()+"/"+objPubData.MainAppOffDir()+"/"+objPubData.OffFileListNo()+"/"+"left_lat"+".txt"));	
		}catch(Exception e){
			e.printStackTrace();										
		}
		
		StringBuffer strBuff_Lon=new StringBuffer("");
		try{
			strBuff_Lon=new StringBuffer(SubFile.file2str(this,objPubData.MainDirPath()+"/"+objPubData.MainAppOffDir()+"/"+objPubData.OffFileListNo()+"/"+"left_lon"+".txt"));	
		}catch(Exception e){
			e.printStackTrace();										
		}
		
		// 空文字の場合、現在のＧＰＳ情報セット
		if(strBuff_Lat.toString().equals("") || strBuff_Lon.toString().equals("")      ){
			strBuff_Lat= objPubData.Gps_CoordinateLatString();
			strBuff_Lon= objPubData.Gps_CoordinateLonString();
		}
		
		// 空文字の場合、表示中心地点で初期化
		if(strBuff_Lat.toString().equals("") || strBuff_Lon.toString().equals("")      ){
		    int lati;
		    int longti;	    
		    BigDecimal bcLati;
		    BigDecimal bcLongti;
		    LatLng  latLong;
		    	
		    latLong = mapView.getCameraPosition().target;	// 表示中心座標取得
			// Scaling by 1E6 and casting to int truncates toward zero at six decimals: a center
			// longitude of 139.7671239 becomes 139767123.
			lati = (int)(latLong.latitude * 1E6);														//緯度
			longti = (int)(latLong.longitude * 1E6);													//経度
	    
		    // Multiplying back by 1E-6 can leave a double just off 139.767123; rounding HALF_UP at
		    // scale 6 brings it back to 139.767123 for display and storage.
		    bcLati =  new BigDecimal(Double.parseDouble(""+lati* 1E-6     )).setScale(6,BigDecimal.ROUND_HALF_UP);		// 座標系なので四捨五入とする
		    bcLongti =  new BigDecimal(Double.parseDouble(""+longti* 1E-6 )).setScale(6,BigDecimal.ROUND_HALF_UP);	// 座標系なので四捨五入とする
	    
		    strBuff_Lat=new StringBuffer(""+bcLati);
		    strBuff_Lon=new StringBuffer(""+bcLongti);

		}
		
		// The fields and the PubData target receive the same values, so the displayed text and the
		// shared target start equal.
		txt_offmap10_lat_text.setText(strBuff_Lat);	// 緯度座標セット
		txt_offmap10_lon_text.setText(strBuff_Lon);	// 経度座標セット	
		objPubData.TgwTargetLat(strBuff_Lat);		// 緯度
		objPubData.TgwTargetLon(strBuff_Lon);		// 経度    

	    /// Move the point
	    Tgw_MapMoveAno(objPubData.TgwTargetLat().toString(),objPubData.TgwTargetLon().toString());	    	    

	}
	
	// 右下下座標設定
	private void LowerRight(){
		// Follows LeftTop step for step but reads right_lat.txt and right_lon.txt, with the same
		// GPS and camera-center fallbacks, so a change to one corner's loading needs the same
		// change here.
		StringBuffer strBuff_Lat=new StringBuffer("");
		try{
			strBuff_Lat=new StringBuffer(SubFile.file2str(this,objPubData.MainDirPath()+"/"+objPubData.MainAppOffDir()+"/"+objPubData.OffFileListNo()+"/"+"right_lat"+".txt"));	
		}catch(Exception e){
			e.printStackTrace();										
		}
		
		StringBuffer strBuff_Lon=new StringBuffer("");
		try{
			strBuff_Lon=new StringBuffer(SubFile.file2str(this,objPubData.MainDirPath()+"/"+objPubData.MainAppOffDir()+"/"+objPubData.OffFileListNo()+"/"+"right_lon"+".txt"));	
		}catch(Exception e){
			e.printStackTrace();										
		}
		
		// 空文字の場合、現在のＧＰＳ情報セット
		if(strBuff_Lat.toString().equals("") || strBuff_Lon.toString().equals("")      ){
			strBuff_Lat= objPubData.Gps_CoordinateLatString();
			strBuff_Lon= objPubData.Gps_CoordinateLonString();
		}
		
		// 空文字の場合、表示中心地点で初期化
		if(strBuff_Lat.toString().equals("") || strBuff_Lon.toString().equals("")      ){
		    int lati;
		    int longti;	    
		    BigDecimal bcLati;
		    BigDecimal bcLongti;
		    LatLng  latLong;		    	    	
		    	
		    latLong = mapView.getCameraPosition().target;	// 表示中心座標取得
			lati = (int)(latLong.latitude * 1E6);														//緯度
			longti = (int)(latLong.longitude * 1E6);													//経度
	    
		    bcLati =  new BigDecimal(Double.parseDouble(""+lati* 1E-6     )).setScale(6,BigDecimal.ROUND_HALF_UP);		// 座標系なので四捨五入とする
		    bcLongti =  new BigDecimal(Double.parseDouble(""+longti* 1E-6 )).setScale(6,BigDecimal.ROUND_HALF_UP);	// 座標系なので四捨五入とする
	    
		    strBuff_Lat=new StringBuffer(""+bcLati);
		    strBuff_Lon=new StringBuffer(""+bcLongti);

		}
		
		txt_offmap10_lat_text.setText(strBuff_Lat);	// 緯度座標セット
		txt_offmap10_lon_text.setText(strBuff_Lon);	// 経度座標セット	
		objPubData.TgwTargetLat(strBuff_Lat);		// 緯度
		objPubData.TgwTargetLon(strBuff_Lon);		// 経度    

	    /// Move the point
	    Tgw_MapMoveAno(objPubData.TgwTargetLat().toString(),objPubData.TgwTargetLon().toString());	    	    

	}	
	
	/**********************************************/
	/* Tgw　マップ移動(座標指定)　 　                               */
	/**********************************************/
	private void Tgw_MapMoveAno(String strLat,String strLon){
	
		// 緯度或いは経度座標が空の場合
		if(strLat.equals("") || strLon.equals("") ){
			// An empty latitude or longitude leaves the camera as it is, which lets onCreate call
			// here before any target exists.
			return;
		}
	
		 double dTutLat;	// 地図制御用
		 double dTurLon;	// 地図制御用	
		    
		  // Double.valueOf throws NumberFormatException on text such as "abc" and it is not caught
		  // here, so IniOffMap10Input_Btn relies on that exception to set its flag. Parsed values
		  // go to setPosition, which jumps to zoom 15 and then runs a 2-second zoom animation to
		  // that same level.
		  dTutLat = Double.valueOf(strLat);
		  dTurLon = Double.valueOf(strLon);
		/// center of the map build
		setPosition(dTutLat,dTurLon,15);			// ズームレベル15で中心に表示		    
	}
	
    // 位置補正座標設定
	private void IniOffMap10Input_Btn(){		

		// The flag is reset before every attempt, so a later valid entry clears an earlier
		// failure.
		offmap_errflg=0;
				
		try {
			
			/// Move the point
			Tgw_MapMoveAno(txt_offmap10_lat_text.getText().toString(), txt_offmap10_lon_text.getText().toString());	
		} catch(Exception e) {
			offmap_errflg=1;	// このエラーフラグをセットしたら登録ボタンがクリックされてもデータ登録しない。
		}	
		
	}

	
	
	
	// オフラインマップ情報登録ボタン（コレ以外の処理は登録されない！）
	private void IniOffMapInputOk_Btn(){
		
		// A failed OK press blocks registration until a successful one; the dialog's button
		// listener is empty, so dismissing it just returns to the screen.
		if(offmap_errflg==1){
			// エラーの場合、何の処理も行わず抜ける。
			AlertDialog.Builder alertDlg = new AlertDialog.Builder(OfflinemapIniMainSet.this); 
			alertDlg.setTitle("Alert"); 							
			alertDlg.setMessage(R.string.OffmapSetWarning); 
			alertDlg.setPositiveButton( "OK", new DialogInterface.OnClickListener() { 
			public void onClick(DialogInterface dialog, int whichButton) { 
			} 
			});	
		
			alertDlg.setCancelable(true); 
			alertDlg.create().show();			
			return;
		}
		
		
		// Only the last '/'-separated segment of OffFileListNo starts the new file name, e.g.
		// "lists/12" gives "12"; without a '/', split returns the whole string.
		String[] Offarray = new String(objPubData.OffFileListNo()) .split("/");
		StringBuffer strBuff=new StringBuffer("");
		strBuff=new StringBuffer(Offarray[Offarray.length-1].toString());		
			
	    int lati;
	    int longti;	    
	    LatLng  latLong;				

		// 表示中心座標取得
		latLong = mapView.getCameraPosition().target;
		// The camera center, not the typed text, is what gets saved. It is truncated to six
		// decimals, round-tripped through PubData as text, rounded HALF_UP at scale 6, and written
		// into the fields, the shared target and the camera.
		lati = (int)(latLong.latitude * 1E6);														//緯度
		longti = (int)(latLong.longitude * 1E6);													//経度
	    
		objPubData.TgwTargetLat(new StringBuffer(""+lati* 1E-6));		// 緯度
		objPubData.TgwTargetLon(new StringBuffer(""+longti* 1E-6));	// 経度
		
		double dTutLat;
		double dTurLon;
	    dTutLat= Double.parseDouble(""+objPubData.TgwTargetLat());
	    dTurLon= Double.parseDouble(""+objPubData.TgwTargetLon());	     	    

	    objPubData.TgwTargetLat(new StringBuffer(""+new BigDecimal(dTutLat).setScale(6,BigDecimal.ROUND_HALF_UP)));		// 緯度
		objPubData.TgwTargetLon(new StringBuffer(""+new BigDecimal(dTurLon).setScale(6,BigDecimal.ROUND_HALF_UP)));	// 経度
	    
	    txt_offmap10_lat_text.setText(objPubData.TgwTargetLat());	// 緯度座標セット
		txt_offmap10_lon_text.setText(objPubData.TgwTargetLon());	// 経度座標セット	

		/// Move the point
        Tgw_MapMoveAno(objPubData.TgwTargetLat().toString(),objPubData.TgwTargetLon().toString());		
		
		// The corner is written from the EditTexts just refreshed from the camera center, under
		// CurOffDir, whereas LeftTop and the reads below build their path from MainDirPath,
		// MainAppOffDir and OffFileListNo. Write failures are printed and processing continues.
		if(mode==0) {
			// データセーブ
			try {
				SubFile.data2file_new(OfflinemapIniMainSet.this, txt_offmap10_lat_text.getText().toString(),objPubData.CurOffDir().toString()+"/"+"left_lat.txt");
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				SubFile.data2file_new(OfflinemapIniMainSet.this, txt_offmap10_lon_text.getText().toString(),objPubData.CurOffDir().toString()+"/"+"left_lon.txt");
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		if(mode==1) {
			// データセーブ
			try {
				SubFile.data2file_new(OfflinemapIniMainSet.this, txt_offmap10_lat_text.getText().toString(),objPubData.CurOffDir().toString()+"/"+"right_lat.txt");
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				SubFile.data2file_new(OfflinemapIniMainSet.this, txt_offmap10_lon_text.getText().toString(),objPubData.CurOffDir().toString()+"/"+"right_lon.txt");
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		
		// Delete filecurrent RecNo
		File clsPath;
	
		// Entries are listed from MainAppOflDir, and each whose name begins with the full
		// OffFileListNo text is deleted; the match is by prefix, so with OffFileListNo 12 an entry
		// named 120_... is deleted too.
		String[] FilePath=SubFile.listDir(OfflinemapIniMainSet.this,objPubData.MainDirPath()+"/"+objPubData.MainAppOflDir().toString());
		if( FilePath.length!=0 ){
			for(int i =0; i <= FilePath.length-1; i++) {			
				// 同じファイルがあった場合、同じものを削除
				if(FilePath[i].indexOf(""+objPubData.OffFileListNo().toString())==0 ){
					clsPath=new File(objPubData.MainDirPath()+"/"+objPubData.MainAppOflDir()+"/"+FilePath[i]);
					SubFile.deleteFile(clsPath);
				}
			
			}	
		}			
	
		// 保存済み座標データ読み込み
		StringBuffer Flat  =new StringBuffer("");	// ファイル	
		StringBuffer strBuff_Lat=new StringBuffer("");
		try{
			// All four corner files are read back from the OffFileListNo directory; any read
			// failure leaves that value empty in the name built below.
			strBuff_Lat=new StringBuffer(SubFile.file2str(this,objPubData.MainDirPath()+"/"+objPubData.MainAppOffDir()+"/"+objPubData.OffFileListNo()+"/"+"left_lat"+".txt"));	
		}catch(Exception e){
			e.printStackTrace();										
		}
		
		
		StringBuffer strBuff_Lon=new StringBuffer("");
		try{
			strBuff_Lon=new StringBuffer(SubFile.file2str(this,objPubData.MainDirPath()+"/"+objPubData.MainAppOffDir()+"/"+objPubData.OffFileListNo()+"/"+"left_lon"+".txt"));	
		}catch(Exception e){
			e.printStackTrace();										
		}

		
		StringBuffer strBuff_rLat=new StringBuffer("");
		try{
			strBuff_rLat=new StringBuffer(SubFile.file2str(this,objPubData.MainDirPath()+"/"+objPubData.MainAppOffDir()+"/"+objPubData.OffFileListNo()+"/"+"right_lat"+".txt"));	
		}catch(Exception e){
			e.printStackTrace();										
		}
		
		
		StringBuffer strBuff_rLon=new StringBuffer("");
		try{
			strBuff_rLon=new StringBuffer(SubFile.file2str(this,objPubData.MainDirPath()+"/"+objPubData.MainAppOffDir()+"/"+objPubData.OffFileListNo()+"/"+"right_lon"+".txt"));	
		}catch(Exception e){
			e.printStackTrace();										
		}		
		
		StringBuffer strBuffer=new StringBuffer("");
		// Name layout is segment_leftLat_leftLon_rightLat_rightLon, e.g.
		// 12_35.681234_139.767123_35.670000_139.780000. Empty left values yield adjacent
		// underscores, as in 12___35.670000_139.780000.
		strBuffer=new StringBuffer(strBuff.toString()+"_"+strBuff_Lat.toString()+"_"+strBuff_Lon.toString()+"_"+strBuff_rLat.toString()+"_"+strBuff_rLon.toString());
		
		//　選択したファイル名のテキストファイル作成
		try {
			// Flat is never appended to, so the created file has no content and the coordinates
			// exist only in its name.
			SubFile.data2file_new(OfflinemapIniMainSet.this, Flat.toString(),objPubData.MainDirPath()+"/"+objPubData.MainAppOflDir().toString()+"/"+strBuffer.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
				
		// Reports the registration and closes the screen, even if any of the writes above failed.
		setResult(RESULT_OK);
		finish();								
	
	}

	/*********************************/
	/* TgwMapanoUp_Btn                                        */
	/*********************************/		
	private void TgwMapanoUp_Btn(){
	    // Reads the live camera center, truncates it to six decimals, then adds 0.0001 degrees of
	    // latitude before rounding: a center at 35.681234 becomes 35.681334, with longitude only
	    // re-rounded.
	    int lati;
	    int longti;	    

	    LatLng  latLong;

	    // 表示中心座標取得
		latLong = mapView.getCameraPosition().target;
		lati = (int)(latLong.latitude * 1E6);														//緯度
		longti = (int)(latLong.longitude * 1E6);													//経度
	    
	    objPubData.TgwTargetLat(new StringBuffer(""+lati* 1E-6));		// 緯度
		objPubData.TgwTargetLon(new StringBuffer(""+longti* 1E-6));	// 経度
		
		double dTutLat;
		double dTurLon;
		
	    dTutLat= Double.parseDouble(""+objPubData.TgwTargetLat());
	    dTurLon= Double.parseDouble(""+objPubData.TgwTargetLon());
	    
	    // 北へ１０ｍスクロールさせる
	    objPubData.TgwTargetLat(new StringBuffer(""+new BigDecimal(dTutLat+0.0001).setScale(6,BigDecimal.ROUND_HALF_UP)));		// 緯度
	    objPubData.TgwTargetLon(new StringBuffer(""+new BigDecimal(dTurLon).setScale(6,BigDecimal.ROUND_HALF_UP)));
	    
	    txt_offmap10_lat_text.setText(objPubData.TgwTargetLat());	// 緯度座標セット
		txt_offmap10_lon_text.setText(objPubData.TgwTargetLon());	// 経度座標セット	

		/// Move the point
	    Tgw_MapMoveAno(objPubData.TgwTargetLat().toString(),objPubData.TgwTargetLon().toString());	    
	    return;
	}


	/*********************************/
	/* TgwMapanoDown_Btn                                      */
	/*********************************/		
	private void TgwMapanoDown_Btn(){
	    // Same steps as TgwMapanoUp_Btn with 0.0001 subtracted from latitude, e.g. 35.681234
	    // becomes 35.681134.
	    int lati;
	    int longti;
	    
	    LatLng  latLong;	   
				
		// 表示中心座標取得
		latLong = mapView.getCameraPosition().target;
		lati = (int)(latLong.latitude * 1E6);														//緯度
		longti = (int)(latLong.longitude * 1E6);													//経度
	    
		objPubData.TgwTargetLat(new StringBuffer(""+lati* 1E-6));		// 緯度
		objPubData.TgwTargetLon(new StringBuffer(""+longti* 1E-6));	// 経度
		
		double dTutLat;
		double dTurLon;
		
	    dTutLat= Double.parseDouble(""+objPubData.TgwTargetLat());
	    dTurLon= Double.parseDouble(""+objPubData.TgwTargetLon());	    
	    
	    // 南へ１０ｍスクロールさせる
	    objPubData.TgwTargetLat(new StringBuffer(""+new BigDecimal(dTutLat-0.0001).setScale(6,BigDecimal.ROUND_HALF_UP)));		// 緯度
	    objPubData.TgwTargetLon(new StringBuffer(""+new BigDecimal(dTurLon).setScale(6,BigDecimal.ROUND_HALF_UP)));
	    
	    txt_offmap10_lat_text.setText(objPubData.TgwTargetLat());	// 緯度座標セット
		txt_offmap10_lon_text.setText(objPubData.TgwTargetLon());	// 経度座標セット	
		
		/// Move the point
	    Tgw_MapMoveAno(objPubData.TgwTargetLat().toString(),objPubData.TgwTargetLon().toString());	    	    
   
	    return;
	}	

	/*********************************/
	/* TgwMapanoLeft_Btn                                      */
	/*********************************/		
	private void TgwMapanoLeft_Btn(){
	    
	    // Same recentering as the other arrow buttons, but 0.0001 is subtracted from longitude, so
	    // 139.767123 becomes 139.767023 while latitude is only re-rounded.
	    int lati;
	    int longti;
	    double dTutLat;
	    double dTurLon;
	    
	    LatLng  latLong;	
		// 表示中心座標取得
		latLong = mapView.getCameraPosition().target;
		lati = (int)(latLong.latitude * 1E6);														//緯度
		longti = (int)(latLong.longitude * 1E6);													//経度
	    
		objPubData.TgwTargetLat(new StringBuffer(""+lati* 1E-6));		// 緯度
		objPubData.TgwTargetLon(new StringBuffer(""+longti* 1E-6));	// 経度
		
	    // 西へ１０ｍスクロール
	    dTutLat= Double.parseDouble(""+objPubData.TgwTargetLat());
	    dTurLon= Double.parseDouble(""+objPubData.TgwTargetLon());	    	
	    
	    objPubData.TgwTargetLat(new StringBuffer(""+new BigDecimal(dTutLat).setScale(6,BigDecimal.ROUND_HALF_UP)));		// 緯度
	    objPubData.TgwTargetLon(new StringBuffer(""+new BigDecimal(dTurLon-0.0001).setScale(6,BigDecimal.ROUND_HALF_UP)));			    
	    
	    txt_offmap10_lat_text.setText(objPubData.TgwTargetLat());	// 緯度座標セット
		txt_offmap10_lon_text.setText(objPubData.TgwTargetLon());	// 経度座標セット	
		
		/// Move the point
	    Tgw_MapMoveAno(objPubData.TgwTargetLat().toString(),objPubData.TgwTargetLon().toString());		    
	    return;
	}	

	/*********************************/
	/* TgwMapanoRight_Btn                                     */
	/*********************************/		
	private void TgwMapanoRight_Btn(){
	    
	    // Adds 0.0001 to longitude, e.g. 139.767123 becomes 139.767223; the next press starts from
	    // the moved camera, so repeated presses accumulate.
	    int lati;
	    int longti;
	    
	    double dTutLat;
	  
	    double dTurLon;
	    
	    LatLng  latLong;
	    
		// 表示中心座標取得
		latLong = mapView.getCameraPosition().target;
		lati = (int)(latLong.latitude * 1E6);														//緯度
		longti = (int)(latLong.longitude * 1E6);													//経度
	    
		objPubData.TgwTargetLat(new StringBuffer(""+lati* 1E-6));		// 緯度
		objPubData.TgwTargetLon(new StringBuffer(""+longti* 1E-6));	// 経度
		
	    // 東へ１０ｍスクロール
	    dTutLat= Double.parseDouble(""+objPubData.TgwTargetLat());
	    dTurLon= Double.parseDouble(""+objPubData.TgwTargetLon());	     	    

	    objPubData.TgwTargetLat(new StringBuffer(""+new BigDecimal(dTutLat).setScale(6,BigDecimal.ROUND_HALF_UP)));		// 緯度
	    objPubData.TgwTargetLon(new StringBuffer(""+new BigDecimal(dTurLon+0.0001).setScale(6,BigDecimal.ROUND_HALF_UP)));			    
	    
	    txt_offmap10_lat_text.setText(objPubData.TgwTargetLat());	// 緯度座標セット
		txt_offmap10_lon_text.setText(objPubData.TgwTargetLon());	// 経度座標セット	
		
		/// Move the point
	    Tgw_MapMoveAno(objPubData.TgwTargetLat().toString(),objPubData.TgwTargetLon().toString());		    		
	    return;
	}	
	
	
	// 地図の描画完了を知らせる。
	@Override
	public void onMapLoaded() {
    	// Shows a long toast each time the map reports that loading finished; it changes no state.
    	Toast.makeText(this, "\u5730\u56f3\u306e\u63cf\u753b\u5b8c", Toast.LENGTH_LONG).show();
	}
	
	
	
}
