/*
 * Lets the user set up one stored offline map, chosen by PubData.OffFileListNo(). The screen shows
 * the map's img_map.jpg, turned by the angle saved in map_roll.txt, together with the saved
 * top-left and lower-right coordinates. Buttons pick a new image, set either corner in
 * OfflinemapIniMainSet, turn the image by 90 degrees or delete the map. Paths join MainDirPath
 * with MainAppOffDir for the per-map folder of image and text files, or with MainAppOflDir for a
 * flat folder of marker files named after the map. When the activity finishes, MyFinish writes or
 * deletes the marker according to the toggle, unless the exit was for the gallery or a delete.
 */
package com.selsario.www.YamaNavi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class OfflinemapIniMain extends Activity {
	Context context = null;
	PubData objPubData = PubData.getInstance();

	private static final int SHOW_SUB_FORM = 5;	
	/**
	 * The request code tells onActivityResult which coordinate label to reload.
	 */
	private static final int SHOW_SUB_FORM_OFFLINEMAP_LEFTTOP = 10;	
	private static final int SHOW_SUB_FORM_OFFLINEMAP_LOWERRIGHT = 20;	
	/**
	 * A result with this code and RESULT_OK redraws the map image.
	 */
	private static final int REQUEST_GALLERY = 0;
	
	private ImageView Image_Offmap;
	private Intent Mainintent;
	private TextView Txt_IniOffmapSet_LeftTop;
	private TextView Txt_IniOffmapSet_LowerRight;
	private Bitmap imgoffmap;
	private ToggleButton Tgb_offmap_sw;
	WindowManager windowManager;
	Display display;
	DisplayMetrics displayMetrics;

	
	/////////////////////////////////////////////////////////////////////////////////////
	//画面生成時イベント
	/////////////////////////////////////////////////////////////////////////////////////
	private int map_roll = 0;
	/**
	 * Builds the screen, loads the saved coordinates and rotation, schedules the image draw and
	 * sets the toggle from the marker files.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		// The layout has to be set before the findViewById calls below, or they return null.
		setContentView(R.layout.offmapinimain);

		windowManager = getWindowManager();
		display = windowManager.getDefaultDisplay();
		displayMetrics = new DisplayMetrics();
		// The display size read here is what Dsp_Offmap_Timer divides the image size by to choose
		// its sample size.
		display.getMetrics(displayMetrics);
		
		Image_Offmap = (ImageView)findViewById(R.id.Image_Offmap);
		Txt_IniOffmapSet_LeftTop = (TextView)findViewById(R.id.Txt_IniOffmapSet_LeftTop);
		Txt_IniOffmapSet_LowerRight = (TextView)findViewById(R.id.Txt_IniOffmapSet_LowerRight);

		Button Btn_IniOffmapGetImage = (Button)findViewById(R.id.Btn_IniOffmapGetImage);
		Btn_IniOffmapGetImage.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) { Btn_NewIniOffmap_OnClick();}});

		Button Btn_IniOffmapSet_LeftTop = (Button)findViewById(R.id.Btn_IniOffmapSet_LeftTop);
		Btn_IniOffmapSet_LeftTop.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) { IniOffMapLeft_Btn();}});

		Button Btn_IniOffmapSet_LowerRight = (Button)findViewById(R.id.Btn_IniOffmapSet_LowerRight);
		Btn_IniOffmapSet_LowerRight.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) { IniOffMapRight_Btn();}});

		Button Btn_IniOffmapSet_Delete = (Button)findViewById(R.id.Btn_IniOffmapSet_Delete);
		Btn_IniOffmapSet_Delete.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) { IniOffMapDelete_Btn();}});


		
		Button Btn_IniOffmapSet_xroll = (Button)findViewById(R.id.Btn_IniOffmapSet_xroll);
		Btn_IniOffmapSet_xroll.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) { IniOffmapSet_xroll_Btn();}});

		Tgb_offmap_sw = (ToggleButton)this.findViewById(R.id.Tgb_offmap_sw);
		// Starts unchecked; Offmap_Sw_Init below checks it when a marker file exists. The listener
		// does nothing, so the toggle only matters when MyFinish reads it.
		Tgb_offmap_sw.setChecked(false);
		Tgb_offmap_sw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
			}
		});
		
		//保存済みデータから読込
		//-------------------------------------------------
		//左上座標
		Set_LeftTop();
		//右下座標
		Set_LowerRight();
		//-------------------------------------------------
		String OrderNo = new String(objPubData.OffFileListNo());
		String[] Order_Val = OrderNo.split("/");
		OrderNo = Order_Val[Order_Val.length-1].toString();
		StringBuffer checktimeage = new StringBuffer("");
		map_roll=0;
		try{
			// Reads the saved rotation angle for the current map from its map_roll.txt.
			checktimeage = new StringBuffer(SubFile.file2str(OfflinemapIniMain.this,objPubData.MainDirPath()
			+"/"+objPubData.MainAppOffDir()+"/"+ objPubData.OffFileListNo()+"/map_roll.txt"));				
			// A missing file or text that is not a number throws, and the catch sets the angle to
			// 0.
			map_roll = Integer.parseInt(checktimeage.toString());
			// Only 90, 180 and 270 are kept; any other value, such as 45 or 360, becomes 0.
			if(map_roll==90) {}else{
				if(map_roll==180) {}else{
					if(map_roll==270) {}else{map_roll=0;}
				}
			}
		} catch(Exception e) {map_roll=0;e.printStackTrace();}

		// The image is drawn 200 ms later, on the UI thread, through Dsp_Offmap_Timer.
		Dsp_Offmap_Timer();

		Offmap_Sw_Init();
		// The launching intent must carry a "dsp" extra, because equals is called on it directly.
		// The value "newadd" goes straight on to picking an image.
		String dsp = getIntent().getStringExtra("dsp");
		if(dsp.equals("newadd")) {
			Btn_NewIniOffmap_OnClick();
		}
		// Resetting the counter after the optional automatic call lets the guard in
		// Btn_NewIniOffmap_OnClick count from zero again.
		btncall = 0;
	}

	
	/////////////////////////////////////////////////////////////////////////////////////
	//地図情報新規登録ボタン
	/////////////////////////////////////////////////////////////////////////////////////
	private int GyalaryPlay_flg = 0;
	/**
	 * Counts calls to Btn_NewIniOffmap_OnClick so that only the first one goes through.
	 */
	private int btncall = 0;
	/**
	 * The first call takes btncall from 0 to 1 and proceeds. A later call raises it to 2, sets it
	 * back to 1 and returns, so no second result or finish is sent.
	 */
	private void Btn_NewIniOffmap_OnClick() {
		btncall++;
		if (btncall > 1) {
			btncall = 1;
			return;
		}
		//画像取得処理用にGalaryViewに遷移する
		GyalaryPlay_flg = 1;		//0:メインメニューに戻る　１：Gallary遷移 2:地図削除
		//結果を返して画面を終了する
		Mainintent = new Intent();
		// The caller receives RESULT_OK with dsp=galalysave. GyalaryPlay_flg set to 1 above makes
		// MyFinish skip the marker-file step.
		Mainintent.putExtra("dsp","galalysave");
		setResult(Activity.RESULT_OK,Mainintent);
		// finish leads to onPause with isFinishing true, so MyFinish runs next.
		finish();
	}
	
	/**
	 * Turns the map by 90 degrees, saves the new angle and redraws. The angle is read back from
	 * the file, not from the map_roll field.
	 */
	private void IniOffmapSet_xroll_Btn() {
		String OrderNo = new String(objPubData.OffFileListNo());
		String[] Order_Val = OrderNo.split("/");
		OrderNo = Order_Val[Order_Val.length-1].toString();
		StringBuffer checktimeage = new StringBuffer("");
		try{
			checktimeage = new StringBuffer(SubFile.file2str(OfflinemapIniMain.this,objPubData.MainDirPath()
			+"/"+objPubData.MainAppOffDir()+"/"+ objPubData.OffFileListNo()+"/map_roll.txt"));				
			// "270" becomes 360 and wraps to 0, and "90" becomes 180. A missing or unreadable file
			// lands in the catch, which sets 90.
			map_roll = Integer.parseInt(checktimeage.toString());
			map_roll = map_roll + 90;
			if(map_roll>=360) map_roll = 0;
		} catch(Exception e) {map_roll=90;e.printStackTrace();}
		try{
			checktimeage = new StringBuffer("");
			// The new angle is written back as plain decimal text, the same form onCreate parses.
			checktimeage.append(map_roll);
			// If this write fails, the redraw below still uses the new angle in map_roll while the
			// file keeps the old one.
			SubFile.data2file_new(OfflinemapIniMain.this,checktimeage.toString(),objPubData.MainDirPath()
				+"/"+objPubData.MainAppOffDir().toString()+"/"+ objPubData.OffFileListNo() + "/map_roll.txt");
		} catch(Exception e) {e.printStackTrace();}
		Dsp_Offmap_Timer();
	}
	///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	//画像解放処理
	///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	private void MyFinish() {
		// Runs from onPause only when the activity is finishing. The view is cleared before the
		// bitmap is recycled so the view no longer holds a recycled bitmap.
		Image_Offmap.setImageBitmap(null);
		if (imgoffmap != null) {imgoffmap.recycle();}
		//完全に終了するときの処理
		if (GyalaryPlay_flg ==0){
			// Reached only on a plain exit with GyalaryPlay_flg at 0; the gallery exit (1) and the
			// delete exit (2) skip the marker step.
			boolean grp_offmap_flg = Tgb_offmap_sw.isChecked();
			if (grp_offmap_flg) {
				String OrderNo = new String(objPubData.OffFileListNo());
				String[] Order_Val = OrderNo.split("/");
				// Takes the part after the last "/", so "maps/12" gives "12"; a value with no "/"
				// stays as it is.
				OrderNo = Order_Val[Order_Val.length-1].toString();
				// Each coordinate file is read on its own. A missing file leaves an empty piece in
				// the marker name.
				StringBuffer get_left_lat  = new StringBuffer("");
				try{ get_left_lat = new StringBuffer(SubFile.file2str(OfflinemapIniMain.this,objPubData.MainDirPath()+"/"+objPubData.MainAppOffDir()
				+"/"+objPubData.OffFileListNo()+"/left_lat.txt")); } catch(Exception e) {e.printStackTrace();}
				StringBuffer get_left_lon  = new StringBuffer("");
				try{get_left_lon = new StringBuffer(SubFile.file2str(OfflinemapIniMain.this,objPubData.MainDirPath()+"/"+objPubData.MainAppOffDir()
				+"/"+objPubData.OffFileListNo()+"/left_lon.txt"));} catch(Exception e) {e.printStackTrace();}
				StringBuffer get_right_lat = new StringBuffer("");
				try{get_right_lat = new StringBuffer(SubFile.file2str(OfflinemapIniMain.this,objPubData.MainDirPath()+"/"+objPubData.MainAppOffDir()
				+"/"+objPubData.OffFileListNo()+"/right_lat.txt"));} catch(Exception e) {e.printStackTrace();}
				StringBuffer get_right_lon = new StringBuffer("");
				try{get_right_lon = new StringBuffer(SubFile.file2str(OfflinemapIniMain.this,objPubData.MainDirPath()+"/"+objPubData.MainAppOffDir()
				+"/"+objPubData.OffFileListNo()+"/right_lon.txt"));} catch(Exception e) {e.printStackTrace();}
				// The marker name joins number and corners with "_". For example, 12, 35.1, 139.2,
				// 35.0 and 139.3 give "12_35.1_139.2_35.0_139.3".
				StringBuffer set_no = new StringBuffer("");
				set_no.append(OrderNo);
				set_no.append("_");
				set_no.append(get_left_lat);
				set_no.append("_");
				set_no.append(get_left_lon);
				set_no.append("_");
				set_no.append(get_right_lat);
				set_no.append("_");
				set_no.append(get_right_lon);
				
				try{
					// The file is written empty; all of its information is in the name.
					SubFile.data2file_new(OfflinemapIniMain.this,new StringBuffer("").toString(),objPubData.MainDirPath()
					+"/"+objPubData.MainAppOflDir().toString()+"/"+ set_no.toString());
				} catch(Exception e) {e.printStackTrace();}

			}
			else {
				//ファイル削除する
				String Filelist[] = SubFile.listDir(OfflinemapIniMain.this,objPubData.MainDirPath()
				+"/"+objPubData.MainAppOflDir().toString());
				int i = 0;
				if (Filelist.length != 0)	{
					for(i=0;i <= Filelist.length-1;i=i+1){
						// indexOf 0 means the file name starts with the current OffFileListNo();
						// every such marker is deleted.
						int dspno = Filelist[i].indexOf("" + objPubData.OffFileListNo().toString());
						if (dspno == 0) {
							//読込ファイル有
							File delfile = new File(objPubData.MainDirPath()+"/"+objPubData.MainAppOflDir()+"/"+Filelist[i]);
							SubFile.deleteFile(delfile);
						}
					}
				}
			}
		}
	}
	
	///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	//画面復帰時イベント
	///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	@Override
	protected void onResume() {
		super.onResume();
	}

	///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	//画面非表示時イベント
	///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	@Override
	protected void onPause() {
        super.onPause();
        // Checking isFinishing means that opening OfflinemapIniMainSet, which only pauses this
        // screen, neither writes nor deletes a marker.
        if(isFinishing()) {
    		MyFinish();
        }
	}

	///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	//他画面から戻った時のイベント
	///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		//リクエストコードが0番:正常にギャラリーから戻った
		if (requestCode == REQUEST_GALLERY && resultCode == RESULT_OK) {
			// The image is drawn again after the gallery returns with RESULT_OK.
			Dsp_Offmap_Timer();
		}
		//サブフォーム画面から戻った場合の処理
		if(requestCode == SHOW_SUB_FORM_OFFLINEMAP_LEFTTOP) {Set_LeftTop();}
		if(requestCode == SHOW_SUB_FORM_OFFLINEMAP_LOWERRIGHT) {Set_LowerRight();}
		//-------------------------------------------------
		// Only a registered corner rewrites the marker; otherwise the toggle keeps the user's choice.
		if(resultCode == RESULT_OK) {Offmap_Sw_Init();}
	}
	///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	private void IniOffMapLeft_Btn() {
		// Mode "0" asks the set screen for the top-left corner; the request code sends the return
		// to Set_LeftTop.
		Intent intent = new Intent(this,OfflinemapIniMainSet.class);
		intent.putExtra("mode", "0");
		startActivityForResult(intent, SHOW_SUB_FORM_OFFLINEMAP_LEFTTOP);
	}
	///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	private void IniOffMapRight_Btn() {
		// Mode "1" asks for the lower-right corner; the request code sends the return to
		// Set_LowerRight.
		Intent intent = new Intent(this,OfflinemapIniMainSet.class);
		intent.putExtra("mode", "1");
		startActivityForResult(intent, SHOW_SUB_FORM_OFFLINEMAP_LOWERRIGHT);
	}
	///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	//地図情報削除ボタン
	///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	private void IniOffMapDelete_Btn() {
		//ファイル削除する
		String Filelist[] = SubFile.listDir(OfflinemapIniMain.this,objPubData.MainDirPath()
		+"/"+objPubData.MainAppOflDir().toString());
		// The map's markers are deleted first, using the same prefix match as MyFinish, and then
		// the map's own folder is deleted.
		int i = 0;
		if (Filelist.length != 0)	{
			for(i=0;i <= Filelist.length-1;i=i+1){
				int dspno = Filelist[i].indexOf("" + objPubData.OffFileListNo().toString());
				if (dspno == 0) {
					//読込ファイル有
					File delfile = new File(objPubData.MainDirPath()+"/"+objPubData.MainAppOflDir()+"/"+Filelist[i]);
					SubFile.deleteFile(delfile);
				}
			}
		}

		//ファイル削除する
		File delfile = new File(objPubData.MainDirPath()+"/"+objPubData.MainAppOffDir()+"/"+ objPubData.OffFileListNo());
		SubFile.deleteFile(delfile);
		// A value of 2 makes MyFinish skip the marker step, since the markers are already gone.
		GyalaryPlay_flg = 2;
		// No setResult is made, so the caller receives the default RESULT_CANCELED.
		finish();
	}
	
	
	//////////////////////////////////////////////////////////////////////////
	//地図画像表示をUIスレッドで行うためのハンドラ
	//////////////////////////////////////////////////////////////////////////
	private Handler camera_handler = new Handler();
	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	//左上座標
	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	private void Set_LeftTop() {
		// A missing file leaves its value empty, so the label then reads "Lat: Lon:".
		StringBuffer get_left_lat  = new StringBuffer("");
		try{get_left_lat = new StringBuffer(SubFile.file2str(OfflinemapIniMain.this,objPubData.MainDirPath()+"/"+objPubData.MainAppOffDir()
		+"/"+objPubData.OffFileListNo()+"/left_lat.txt"));} catch(Exception e) {e.printStackTrace();}
		StringBuffer get_left_lon  = new StringBuffer("");
		try{get_left_lon = new StringBuffer(SubFile.file2str(OfflinemapIniMain.this,objPubData.MainDirPath()+"/"+objPubData.MainAppOffDir()
		+"/"+objPubData.OffFileListNo()+"/left_lon.txt"));} catch(Exception e) {e.printStackTrace();}
		Txt_IniOffmapSet_LeftTop.setText("Lat:"+get_left_lat+" Lon:"+get_left_lon);
	}
	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	//右下座標
	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	private void Set_LowerRight() {
		// Same as Set_LeftTop, for the right_lat.txt and right_lon.txt files.
		StringBuffer get_right_lat  = new StringBuffer("");
		try{get_right_lat = new StringBuffer(SubFile.file2str(OfflinemapIniMain.this,objPubData.MainDirPath()+"/"+objPubData.MainAppOffDir()
		+"/"+objPubData.OffFileListNo()+"/right_lat.txt"));} catch(Exception e) {e.printStackTrace();}
		StringBuffer get_right_lon  = new StringBuffer("");
		try{get_right_lon = new StringBuffer(SubFile.file2str(OfflinemapIniMain.this,objPubData.MainDirPath()+"/"+objPubData.MainAppOffDir()
		+"/"+objPubData.OffFileListNo()+"/right_lon.txt"));} catch(Exception e) {e.printStackTrace();}
		Txt_IniOffmapSet_LowerRight.setText("Lat:"+get_right_lat+" Lon:"+get_right_lon);
	}
	
	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	//地図画像表示タイマーイベント
	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	private void Dsp_Offmap_Timer() {
		// Each call makes a new daemon Timer that fires once after 200 ms. It posts to
		// camera_handler, which was created on the UI thread with the activity, so decoding and
		// setImageBitmap run there.
		Timer camera_timer = new Timer(true);
	    camera_timer.schedule(new TimerTask() {
	    public void run() {
		    camera_handler.post(new Runnable() {public void run() {
		    	try{
					BitmapFactory.Options options = new BitmapFactory.Options();
					// This first pass reads only the image size, without keeping pixels, so the
					// sample size can be chosen.
					options.inJustDecodeBounds = true;
					BitmapFactory.decodeFile(""+objPubData.MainDirPath()
					+"/"+objPubData.MainAppOffDir()+"/"+objPubData.OffFileListNo()
					+"/"+"img_map.jpg", options);
					// With a 4000x3000 image on a 1080x1920 display, scaleW is 4000/1080+1 = 4 and
					// scaleH is 3000/1920+1 = 2, so scale is 4. The +1 keeps the scale at 1 or
					// more even when the image is smaller than the display.
					int scaleW = options.outWidth / display.getWidth() + 1;
					int scaleH = options.outHeight / display.getHeight() + 1;
					int scale = Math.max(scaleW, scaleH);
					options.inJustDecodeBounds = false;
					options.inSampleSize = scale;
	
					imgoffmap = BitmapFactory.decodeFile(""+objPubData.MainDirPath()
					+"/"+objPubData.MainAppOffDir()+"/"+objPubData.OffFileListNo()
					+"/"+"img_map.jpg", options);
			        // The decoded bitmap is turned by the angle read in onCreate or set by the
			        // rotate button; an angle of 0 leaves it as decoded.
			        if(map_roll==90) imgoffmap = SubBitmap.rotateBitmap90(imgoffmap);
			        if(map_roll==180) imgoffmap = SubBitmap.rotateBitmap180(imgoffmap);
			        if(map_roll==270) imgoffmap = SubBitmap.rotateBitmap270(imgoffmap);
					// A null bitmap leaves whatever image the view already shows.
					if(imgoffmap==null) {}
					else{Image_Offmap.setImageBitmap(imgoffmap);}
		    	} catch(Exception e) {e.printStackTrace();}
		    }});
	    }}, 200);
	}

	/**
	 * The toggle is set unchecked first, then checked if any marker name starts with the current
	 * OffFileListNo(); more than one match still just checks it.
	 */
	private void Offmap_Sw_Init() {
		//ファイルステータスから初期値セット
		String Filelist[] = SubFile.listDir(OfflinemapIniMain.this,objPubData.MainDirPath()
		+"/"+objPubData.MainAppOflDir().toString());
		int i=0;
		Tgb_offmap_sw.setChecked(false);
		if (Filelist.length != 0)	{
			for(i=0;i <= Filelist.length-1;i=i+1){
				int dspno = Filelist[i].indexOf("" + objPubData.OffFileListNo().toString());
				if (dspno == 0) {
					//読込ファイル有
					Tgb_offmap_sw.setChecked(true);
				}
			}
		}
	}

}
