/*
 * Shows one recorded memo, voice clip or photo with its time, coordinates, stored address and a
 * map marker, and offers mail sending and playback. onCreate reads the "mode" extra (0 memo, 1
 * voice, 2 camera) and takes the file path that DataList left in the PubData singleton. It fills
 * the matching panel, then parses the file name's "_" fields for the timestamp and
 * latitude/longitude. It looks up the address through PubGio, resets the saved zoom level to 15,
 * and centres the map on the coordinates PubData holds. The marker icon is chosen by kind in
 * Add_TargetAnnotaation. The button handlers reuse the text views filled in onCreate and retry the
 * address lookup whenever the address text is still empty.
 */
package com.selsario.www.YamaNavi;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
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

public class DataListDtl extends FragmentActivity  implements GoogleMap.OnMapLoadedCallback {
		
	    private ImageView Image_image;
	    private TextView txt_date;
	    private TextView txt_adr;
	    private TextView txt_memo;
	    private TextView txt_camera_latlon;
	    private TextView txt_camera_size;
	    private TextView txt_voice_latlon;
	    private TextView txt_voice_size;
	    private TextView txt_memo_latlon;
	    private TextView txt_memo_size;

	    private FrameLayout FrameLayout_write_futta;
	    private FrameLayout FrameLayout_voice_futta;
	    private FrameLayout FrameLayout_camera_futta;
	    
	    /**
	     * display supplies the screen width and height used to pick the photo sample size in
	     * camera mode.
	     */
	    WindowManager windowManager;
	    Display display;
	    DisplayMetrics displayMetrics;
	    
	    /**
	     * 0 is memo, 1 is voice and 2 is camera, parsed from the "mode" string extra that DataList
	     * sends. Any other value leaves strAry null before it is split in onCreate.
	     */
	    private int mode;

	    Context context = null;
	    PubData objPubData = PubData.getInstance();
	    PubGio objPubGio = PubGio.getInstance();

	    double const_M_PI =  3.14159265359;
	    public float[] mValues = new float[1];

	    ProgressDialog objDialog = null;

	    /**
	     * Name of this entry's address text file, built once in onCreate. The button handlers pass
	     * it to Get_GioAdr again when txt_adr is still empty.
	     */
	    private StringBuffer strGiofile_adr = new StringBuffer("");

	    
	    //地図表示設定
	    private GoogleMap mapView;
	    private FrameLayout FrameLayoutTop;
	    private LinearLayout LayoutTop;	    

	    @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        this.context = this;
	        setContentView(R.layout.datalistdtl);

            Intent intent = getIntent();
	        
	        //コーリング元の画面を取得
            mode = Integer.parseInt(intent.getStringExtra("mode"));
	        
	        windowManager  = this.getWindowManager();
	        display = windowManager. getDefaultDisplay();
	        displayMetrics = new DisplayMetrics();
	        display.getMetrics(displayMetrics);
	        
            Image_image = (ImageView)findViewById(R.id.Image_image);

            FrameLayout_write_futta = (FrameLayout)findViewById(R.id.FrameLayout_write_futta);
            FrameLayout_voice_futta = (FrameLayout)findViewById(R.id.FrameLayout_voice_futta);
            FrameLayout_camera_futta = (FrameLayout)findViewById(R.id.FrameLayout_camera_futta);
            
            txt_date = (TextView) findViewById(R.id.txt_date);
            txt_adr = (TextView) findViewById(R.id.txt_adr);
            txt_camera_latlon = (TextView) findViewById(R.id.txt_camera_latlon);
            txt_camera_size = (TextView) findViewById(R.id.txt_camera_size);
            txt_voice_latlon = (TextView) findViewById(R.id.txt_voice_latlon);
            txt_voice_size = (TextView) findViewById(R.id.txt_voice_size);
            txt_memo_latlon = (TextView) findViewById(R.id.txt_memo_latlon);
            txt_memo_size = (TextView) findViewById(R.id.txt_memo_size);
            
            txt_memo = (TextView) findViewById(R.id.txt_memo);
            
            // Every label is cleared first, so fields this mode does not load show nothing.
            txt_date.setText("");
            txt_adr.setText("");
            txt_camera_latlon.setText("");
            txt_camera_size.setText("");
            txt_voice_latlon.setText("");
            txt_voice_size.setText("");
            txt_memo_latlon.setText("");
            txt_memo_size.setText("");
            txt_memo.setText("");
            
            strGiofile_adr = new StringBuffer("");
            
            // strAry receives the "/"-split path for the chosen mode; its last element is the file
            // name parsed after the mode blocks.
            String[] strAry = null;
            // Carries the kind constant from PubData to Add_TargetAnnotaation, which maps it to a
            // marker icon.
            int intAnnoMode = 0;  //オーバーレイタイプ
            if (mode == 0) {
	            // The memo path was set by DataList in PrevMemofile; prefixing "" turns the buffer
	            // into a String before splitting.
	            strAry = new String("" + objPubData.PrevMemofile()).split("/");
	            Bitmap bm = BitmapFactory.decodeResource(context.getResources(),R.drawable.usrmk_memo);
	            Image_image.setImageBitmap(bm); //メイン画面
            	
        		// Exactly one of the three panels is shown per mode.
        		FrameLayout_write_futta.setVisibility(View.VISIBLE);
        		FrameLayout_voice_futta.setVisibility(View.GONE);
        		FrameLayout_camera_futta.setVisibility(View.GONE);
        		
                // The memo view shows the text itself, so the image view is hidden.
                Image_image.setVisibility(Image_image.GONE);
                txt_memo.setText("");
                txt_memo.setTextColor(Color.WHITE);
                txt_memo.setTextSize(14);
                txt_memo.setBackgroundColor(Color.BLACK);
                
                StringBuffer strDt = new StringBuffer("");
    		    try {
    		        // Reads the memo file's full text into txt_memo. If reading throws, the trace
    		        // is printed and the view stays empty.
    		        strDt = new StringBuffer(SubFile.file2str(getApplicationContext(), new String("" + objPubData.PrevMemofile())));
    		    } catch (Exception e) {
    		        e.printStackTrace();
    		    }
	            txt_memo.setText(strDt);
                intAnnoMode = objPubData.GPSAPP_ANO_MEMO();
            }
            if (mode == 1) {
            	strAry = new String("" + objPubData.PrevVoicefile()).split("/");
                // The voice panel shows a static playback icon; the playback itself runs in
                // VoicePlay, started from a button.
                Bitmap bm = BitmapFactory.decodeResource(context.getResources(),R.drawable.saisei);
                Image_image.setImageBitmap(bm); //メイン画面
            	
            	FrameLayout_write_futta.setVisibility(View.GONE);
        		FrameLayout_voice_futta.setVisibility(View.VISIBLE);
        		FrameLayout_camera_futta.setVisibility(View.GONE);
        		txt_memo.setVisibility(txt_memo.GONE);
        		
                intAnnoMode = objPubData.GPSAPP_ANO_VOICE();
            }
            if (mode == 2) {
	            FrameLayout_write_futta.setVisibility(View.GONE);
        		FrameLayout_voice_futta.setVisibility(View.GONE);
        		FrameLayout_camera_futta.setVisibility(View.VISIBLE);
        		txt_memo.setVisibility(txt_memo.GONE);
	            strAry = new String("" + objPubData.PrevCamerafile()).split("/");
	
        		//縮む	            
                
		        // Get the dimensions of the bitmap
		        BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();
		        // This first pass reads only the photo's width and height into the options,
		        // without allocating pixels.
		        bmpFactoryOptions.inJustDecodeBounds = true;
		        BitmapFactory.decodeFile("" + objPubData.PrevCamerafile(), bmpFactoryOptions);
		        // Each ratio is the integer quotient plus 1, so a photo no larger than the screen
		        // gets 1. For example, a 3264x2448 photo on a 1080x1920 display gives 3264/1080+1
		        // = 4 and 2448/1920+1 = 2, so scaleFactor is 4.
		        int photoW = bmpFactoryOptions.outWidth  / display.getWidth() + 1;
		        int photoH = bmpFactoryOptions.outHeight / display.getHeight() + 1;
		
		        // Determine how much to scale down the image
		        int scaleFactor = Math.max(photoW, photoH);
		
		
		        // Decode the image file into a Bitmap sized to fill the view
		        bmpFactoryOptions.inJustDecodeBounds = false;
		        // The decoder uses powers of two for inSampleSize and rounds other values down, so
		        // 3 decodes like 2. The second decode returns the reduced bitmap.
		        bmpFactoryOptions.inSampleSize = scaleFactor;
		
		        Bitmap bitmap = BitmapFactory.decodeFile("" + objPubData.PrevCamerafile(), bmpFactoryOptions);
		
		        // Every photo is turned 90 degrees regardless of its stored orientation. A photo that
		        // cannot be decoded leaves the image empty.
		        Bitmap rotate_bitmap = (bitmap == null) ? null : SubBitmap.rotateBitmap90(bitmap);

		        Image_image.setImageBitmap(rotate_bitmap); //メイン画面                	
            	
                intAnnoMode = objPubData.GPSAPP_ANO_CAMERA();
            }
            


            // The file name is the last path element. Its "_" fields are kind, timestamp, latitude
            // and longitude, the same positions DataList reads for its labels.
            String strFileName = new String("" + strAry[strAry.length-1]);
            String[] strAryDate = new String(strFileName).split("_"); 

            String strCGetday = new String("" + strAryDate[1]);
            String strGpsLat = new String("" + strAryDate[2]);
            String strGpsLon = new String("" + strAryDate[3]);
            // The timestamp field must hold at least 14 characters in YYYYMMDDhhmmss form; it is
            // shown as "YYYY.MM.DD hh:mm:ss".
            String strNen = new String(strCGetday.substring(1-1,1-1 + 4));
            String strTuki = new String(strCGetday.substring(5-1,5-1 + 2));
            String strHi = new String(strCGetday.substring(7-1,7-1 + 2));
            String strJikan = new String(strCGetday.substring(9-1,9-1 + 2));
            String strHun = new String(strCGetday.substring(11-1,11-1 + 2));
            String strByou = new String(strCGetday.substring(13-1,13-1 + 2));
            
            txt_date.setText(strNen + "." + strTuki + "." + strHi + " " + strJikan + ":" + strHun + ":" + strByou );
            
            // All three coordinate labels are set, although only the one in the visible panel is
            // seen.
            txt_camera_latlon.setText("lat:" + strGpsLat + " lon:" + strGpsLon );
            txt_voice_latlon.setText("lat:" + strGpsLat + " lon:" + strGpsLon );
            txt_memo_latlon.setText("lat:" + strGpsLat + " lon:" + strGpsLon );
                       
            // Joins FileListNo, latitude and longitude. For example, FileListNo "3", latitude
            // "35.1" and longitude "139.2" give "3_35.1_139.2_adr.txt".
            strGiofile_adr = new StringBuffer(objPubData.FileListNo().toString() + "_" + strGpsLat + "_" + strGpsLon + "_adr.txt");
            txt_adr.setText(objPubGio.Get_GioAdr(strGiofile_adr.toString()));            
        
            // Called once per screen, after the first address lookup has filled txt_adr.
            objPubGio.Gio_Timer_ST();

		    FrameLayoutTop = (FrameLayout)findViewById(R.id.FrameLayoutTop);
            LayoutTop = (LinearLayout)findViewById(R.id.LayoutTop);            
		    
		    // The map comes from the layout's MapFragment, with zoom buttons enabled and the
		    // normal road map type.
		    mapView = ((MapFragment)getFragmentManager().findFragmentById(R.id.map)).getMap();
	      	mapView.getUiSettings().setZoomControlsEnabled(true); //ズームイン/ズームアウトします
			mapView.setMapType(GoogleMap.MAP_TYPE_NORMAL);  //NORMALの代わりにSATELLITEにすると写真
			
			int intS = 0;
			intS = Integer.parseInt("" + objPubData.GpsmapZoomLevel());
			// The stored zoom level is replaced by 15 and saved to ini_GpsmapZoomLevel.ini, so
			// setPosition below always receives 15.
			objPubData.GpsmapZoomLevel(new StringBuffer( "" + 15));
    		objPubData.setInidata_AppSubIni(this, "ini_GpsmapZoomLevel.ini",  "" + objPubData.GpsmapZoomLevel());

     		// The map uses the coordinates DataList stored from the tapped name, not the ones
     		// parsed here, and both must parse as doubles. If either string is empty, the map
     		// keeps its default view and gets no marker.
     		if (!("" + objPubData.Gps_CoordinateLatString()).equals("") &&
            		!("" + objPubData.Gps_CoordinateLonString()).equals("")) {
                setPosition(Double.valueOf("" + objPubData.Gps_CoordinateLatString()).doubleValue(), Double.valueOf("" + objPubData.Gps_CoordinateLonString()).doubleValue(), Integer.valueOf("" + objPubData.GpsmapZoomLevel()).intValue());					    			        
     		    // An angle of 0 draws the icon unrotated, and the kind in intAnnoMode chooses the
     		    // memo, voice or camera icon.
     		    Add_TargetAnnotaation(Double.valueOf("" + objPubData.Gps_CoordinateLatString()).doubleValue(), Double.valueOf("" + objPubData.Gps_CoordinateLonString()).doubleValue(),"","",intAnnoMode,"usrmk_target.png",0,"",0); 
     		}
     		
            ((Button)findViewById(R.id.Btn_MemoSendMail)).setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                      MemoMailSend_Btn();
                  }
              });

            ((Button)findViewById(R.id.Btn_VoiceSendMail)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VoiceMailSend_Btn();
                }
            });
            
            ((Button)findViewById(R.id.Btn_VoiceRun)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                	VoiceSaisei_Btn();
                }
            });
            
            ((Button)findViewById(R.id.Btn_CameraSendMail)).setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                      CameraMailSend_Btn();
                  }
              });

            ((Button)findViewById(R.id.Btn_CameraKakudai)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
              	    CameraKakudai_Btn();
                }
            });
           
	    }
	    
        /**
         * Opens WritingPlay, then retries the address lookup if txt_adr is still empty.
         */
        private void MemoRun_Btn() {
              Intent intent = new Intent(this, WritingPlay.class);
             startActivity(intent);
             if ( txt_adr.getText().toString().equals("")) {
                 txt_adr.setText(objPubGio.Get_GioAdr(strGiofile_adr.toString()));
             }
        }
        
        private void MemoMailSend_Btn() {

    		//メール送信
    		String str = "";
            String strToText = "Thanks you!\n\n";
            // The address is retried first so the body carries it when a later lookup can supply
            // it.
            if ( txt_adr.getText().toString().equals("")) {
                txt_adr.setText(objPubGio.Get_GioAdr(strGiofile_adr.toString()));
            }
            StringBuffer strMsg = new StringBuffer("");
            
            //文章の取得
            str = new String(txt_memo.getText().toString() + "\n\nDate:" + txt_date.getText().toString() + "\nAdr:" + txt_adr.getText().toString() + "\n" + txt_memo_latlon.getText().toString() + "\n");
            strMsg = new StringBuffer(str);
                                
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("plain/text");
            intent.putExtra(Intent.EXTRA_EMAIL, new String[] {new String("" + objPubData.GpsEmail())}); // The recipients
            intent.putExtra(Intent.EXTRA_SUBJECT, new String("GpsRecorderX " + objPubData.FileListNo().toString())); // The subject
            intent.putExtra(Intent.EXTRA_TEXT, new String( strToText + strMsg)); // The body text
            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(new String("file://" +  objPubData.PrevMemofile()))); // The attachment
            startActivity(Intent.createChooser(intent, "Send mail..."));
        }
        
        /**
         * Follows the memo mail, with "Voice" in place of the memo text and PrevVoicefile as the
         * attachment.
         */
        private void VoiceMailSend_Btn() {

    		//メール送信
    		String str = "";
            String strToText = "Thanks you!\n\n";
            if ( txt_adr.getText().toString().equals("")) {
                txt_adr.setText(objPubGio.Get_GioAdr(strGiofile_adr.toString()));
            }
            StringBuffer strMsg = new StringBuffer("");
            
            //文章の取得
            str = new String("Voice" + "\n\nDate:" + txt_date.getText().toString() + "\nAdr:" + txt_adr.getText().toString() + "\n" + txt_voice_latlon.getText().toString() + "\n");
            strMsg = new StringBuffer(str);
                                
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("plain/text");
            intent.putExtra(Intent.EXTRA_EMAIL, new String[] {new String("" + objPubData.GpsEmail())}); // The recipients
            intent.putExtra(Intent.EXTRA_SUBJECT, new String("GpsRecorderX " + objPubData.FileListNo().toString())); // The subject
            intent.putExtra(Intent.EXTRA_TEXT, new String( strToText + strMsg)); // The body text
            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(new String("file://" +  objPubData.PrevVoicefile()))); // The attachment
            startActivity(Intent.createChooser(intent, "Send mail..."));
        }
        
        /**
         * Starts VoicePlay with no extras, then retries the address lookup if txt_adr is still
         * empty.
         */
        private void VoiceSaisei_Btn() {

            Intent intent = new Intent(this, VoicePlay.class);
            startActivity(intent);
            
            if ( txt_adr.getText().toString().equals("")) {
                txt_adr.setText(objPubGio.Get_GioAdr(strGiofile_adr.toString()));
            }
        }

        /**
         * Follows the memo mail, with "Camera" in place of the memo text and PrevCamerafile as the
         * attachment.
         */
        private void CameraMailSend_Btn() {

    		//メール送信
    		String str = "";
            String strToText = "Thanks you!\n\n";
            if ( txt_adr.getText().toString().equals("")) {
                txt_adr.setText(objPubGio.Get_GioAdr(strGiofile_adr.toString()));
            }
            StringBuffer strMsg = new StringBuffer("");
            
            //文章の取得
            str = new String("Camera" + "\n\nDate:" + txt_date.getText().toString() + "\nAdr:" + txt_adr.getText().toString() + "\n" + txt_camera_latlon.getText().toString() + "\n");
            strMsg = new StringBuffer(str);
                                
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("plain/text");
            intent.putExtra(Intent.EXTRA_EMAIL, new String[] {new String("" + objPubData.GpsEmail())}); // The recipients
            intent.putExtra(Intent.EXTRA_SUBJECT, new String("GpsRecorderX " + objPubData.FileListNo().toString())); // The subject
            intent.putExtra(Intent.EXTRA_TEXT, new String( strToText + strMsg)); // The body text
            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(new String("file://" +  objPubData.PrevCamerafile()))); // The attachment
            startActivity(Intent.createChooser(intent, "Send mail..."));
        }
        
        /**
         * Starts CameraPlay with no extras, then refreshes an empty address the same way.
         */
        private void CameraKakudai_Btn() {
            	

            Intent intent = new Intent(this, CameraPlay.class);
            startActivity(intent);

            if (txt_adr.getText().toString().equals("")) {
                txt_adr.setText(objPubGio.Get_GioAdr(strGiofile_adr.toString()));
            }
        }


	    	/**
	    	 * Jumps the camera to the point at the given zoom, then runs a 2000 ms zoom animation
	    	 * to that same level.
	    	 */
	    	private void setPosition(double latitude, double longitude,int intZoomLevel){
	    		mapView.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), intZoomLevel));
	    		mapView.animateCamera(CameraUpdateFactory.zoomTo(intZoomLevel), 2000, null);

	    	}
	    	
	 		//**************************************************************
	 		//* MapView_addAnnotation
	 		//* 
	 		//**************************************************************
	 		private void MapView_addAnnotation(double latitude, double longitude,String title, String snippet,int ano_kind, String resourceName, int kbn, String strGio, double dblAdjustAngle, int intMkIndex) {
		  		  			
		   		// Only the position, title, snippet, rotation angle and icon id intMkIndex shape
		   		// the marker. The icon resource is decoded and rotated by dblAdjustAngle degrees
		   		// into a new filtered bitmap.
		   		Resources res = this.getResources();
		        
		   		 //角度計算 
	            Matrix mat = new Matrix();
	            mat.postRotate((float)dblAdjustAngle);
	
	            Bitmap bitmap = BitmapFactory.decodeResource(res, intMkIndex);
	
	            Bitmap bmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), mat, true);     	        
			        
			        MarkerOptions options = new MarkerOptions();
							options.position(new LatLng(latitude, longitude));
							options.title(title);
							options.snippet(snippet);
							options.icon(BitmapDescriptorFactory.fromBitmap(bmp));
	 				mapView.addMarker(options);
	 	
	 		}
	 		
	   		//**************************************************************
	   		//* ターゲットを追加(回転対応)
	   		//**************************************************************
	   		private void Add_TargetAnnotaation(double latitude, double longitude,String strTit,String strInfo,int intKind,String resourceName,int anoMode,String strGio,double dblAdjustAngle) {
	   			// Memo, voice and camera kinds each get their own icon. Any other kind falls back
	   			// to the GpsAnoView setting: 1 gives usermk2, and any other value gives usermk2m.
	   			int intMkIndex = R.drawable.usermk2;


		        if (intKind == objPubData.GPSAPP_ANO_MEMO()) {
	  				intMkIndex = R.drawable.usrmk_memo;
		        }
		        else if (intKind == objPubData.GPSAPP_ANO_VOICE()) {
	  			    intMkIndex = R.drawable.usrmk_voice;
		        }
	            else if (intKind == objPubData.GPSAPP_ANO_CAMERA()) {
		  			intMkIndex = R.drawable.usrmk_camera;
	    		}
		        else {
	  				//ピン セット
	  		    	if (Integer.parseInt("" + objPubData.GpsAnoView()) == 1) {
	  		    	    intMkIndex = R.drawable.usermk2;
	  		    	 	
	  		    	}
	  		    	else {
	  		    	    intMkIndex = R.drawable.usermk2m;
	  		    	}
	  		    			    	
	  			}
	
	   			StringBuffer strMsg = new StringBuffer(strInfo);
	 			// Passes on the chosen icon id; strInfo becomes the marker's snippet.
	 			MapView_addAnnotation(latitude, longitude, strTit, strInfo, intKind, resourceName, anoMode, strGio, dblAdjustAngle, intMkIndex);

	   		}
	   		
	        //******************************************************************
	        @Override
	        public void onMapLoaded() {
	            // Shows a long toast once the map reports that it has finished drawing.
	            Toast.makeText(this, "地図の描画完", Toast.LENGTH_LONG).show();
	        }

}
