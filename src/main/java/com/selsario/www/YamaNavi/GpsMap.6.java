package com.selsario.www.YamaNavi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.SensorEventListener;
import android.location.Address;
import android.location.LocationListener;
import android.support.v4.app.FragmentActivity;
import android.view.Display;
import android.widget.EditText;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GpsMap extends FragmentActivity implements
		SensorEventListener, LocationListener,
        GoogleMap.OnMapLoadedCallback {

	Context context = null;
	PubData objPubData = PubData.getInstance();
	double const_M_PI = 3.14159265359;
	
	
	//--オフライン用
	//------------------------------------------------------------------------
	private StringBuffer[]                    OffFileNoList = null;          // オフラインファイルリスト
	private StringBuffer[]                    OffLLatList = null;          // オフラインファイル左上緯度リスト
	private StringBuffer[]                    OffLLonList = null;          // オフラインファイル左上経度リスト
	private StringBuffer[]                    OffRLatList = null;          // オフラインファイル右下緯度リスト
	private StringBuffer[]                    OffRLonList = null;          // オフラインファイル右下経度リスト
	private Bitmap                   		  imgoffmap = null;            // オフラインファイルビットマップ
	private int			map_roll = 0;

	//地図アノテーション
	//------------------------------------------------------------------------
	private GoogleMap mapView;
	// オフラインマップ //
	Display display;
	//------------------------------------------------------------------------
	private int                      OffLineMapListIndex = -1;       // オフラインデータリストナンバー(-1=非選択)
	private MatrixImageView          Img_Offmap;                            // Offmapイメージビュー

	private StringBuffer SelectAdr = new StringBuffer("");         // 住所検索対応

	private Activity myMapActivity;
	
	/*****************************************************************************
	 * 地図アノテーション
	 *****************************************************************************/
	private void Dsp_Ann(){
		
		Del_Ann();
		
		// Bounds are cleared before the early return so oneMapView sees empty values and skips
		// moving the camera when nothing is selected.
		objPubData.SelFileMinLat(new StringBuffer(""));
		objPubData.SelFileMinLon(new StringBuffer(""));
		objPubData.SelFileMaxLat(new StringBuffer(""));
		objPubData.SelFileMaxLon(new StringBuffer(""));
		
		// The string concatenation turns a null selection into "null", so only a truly empty value
		// stops here.
		if(("" + objPubData.SelFileListNo() ).equals( "" ) ){
			return;
		}
		
		String filename = "";
		filename = objPubData.CurGpsDir() + "/anolog.txt";
		StringBuffer bufstr = new StringBuffer("");
		StringBuffer str_latitude = new StringBuffer("");
		StringBuffer str_longitude = new StringBuffer("");
		
		if (SubFile.isSDExists(getApplicationContext(), filename) ){
			String filetext = null;
			try{
		    	filetext = SubFile.file2str(this, filename);
		    } catch (Exception e) {
		    	e.printStackTrace();
		    }
		
			// If the file read failed, filetext stays null and this line throws.
			String strings [] = new String(filetext).split("\n");
			
			// limit is the last valid index, not the count.
			int limit = strings.length -1;
			int kaisuu;
			// Thins long logs to roughly 200 points by stepping through them. Example: 1001 lines
			// gives limit 1000 and a step of 5, visiting indices 0, 5, ... 1000.
			if(limit > 200){
                kaisuu = (int) (limit / 200);
			}else{
				kaisuu = 1;
			}
			
			
			for(int i = 0; i <= limit; i = i + kaisuu){
                bufstr = new StringBuffer("" + strings[i]);
					
				if(!("" + bufstr).equals( "" ) ){
					// Each line is comma separated: lat, lon, title, unused, type, unused, then
					// optionally a memo file name and a course. Fields 6 and 7 are read together,
					// so a line with exactly 7 fields fails.
					String startNo[] = new String(bufstr).split(",");

					str_latitude = new StringBuffer("" + startNo[0]);
					str_longitude  = new StringBuffer("" + startNo[1]);

                    bufstr = new StringBuffer("" + startNo[2]);
                    // 項目3,5は未使用
                    new StringBuffer("" + startNo[3]);
                    StringBuffer anotype = new StringBuffer("" + startNo[4]);
                    new StringBuffer("" + startNo[5]);
                    StringBuffer memName = new StringBuffer("");
                    StringBuffer cource  = new StringBuffer("0");
                    if(startNo.length > 6) {
                        memName = new StringBuffer("" + startNo[6]);
                        cource  = new StringBuffer("" + startNo[7]);
                    }

                    // Type 0 is a plain point, 1 a memo whose text is read from the named file, 2
                    // voice and 3 camera; any other type only contributes to the bounds.
                    if(("" + anotype).equals( "0" ) ){
                        Add_MapAnnotaation( Double.valueOf("" + str_latitude) , Double.valueOf("" + str_longitude) , "" + bufstr, "", 0, "usermk2.png", 0, "", Double.valueOf("" + cource ));
                    }

                    if(("" + anotype).equals( "1" ) ){
                        StringBuffer memo = new StringBuffer("");
                        String filename_memo = "";
                        filename_memo = memName.toString();
                        try{
                            memo = new StringBuffer(SubFile.file2str(getApplicationContext(), objPubData.CurGpsDir().toString() + "/" + filename_memo));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        StringBuffer memoText = new StringBuffer("" + memo);
                        Add_MapAnnotaation( Double.valueOf("" + str_latitude) , Double.valueOf("" + str_longitude) ,  "" + bufstr, "" + memoText,objPubData.GPSAPP_ANO_MEMO(), "srmk_memo.png", 0, "", Double.valueOf("" + cource ));
                    }

                    if(("" + anotype).equals( "2" ) ){
                        Add_MapAnnotaation( Double.valueOf("" + str_latitude) , Double.valueOf("" + str_longitude) ,  "" + bufstr, "",objPubData.GPSAPP_ANO_VOICE(), "usrmk_voice.png", 0, "", Double.valueOf("" + cource ));
                    }

                    if(("" + anotype).equals( "3" ) ){
                        Add_MapAnnotaation( Double.valueOf("" + str_latitude) , Double.valueOf("" + str_longitude) ,  "" + bufstr, "",objPubData.GPSAPP_ANO_CAMERA(), "usrmk_camera.png", 0, "", Double.valueOf("" + cource ));
                    }

                    // An empty string marks an unset bound, so the first point seeds all four
                    // values and later points widen them.
                    if((""+ objPubData.SelFileMinLat()).equals("")){
                        objPubData.SelFileMinLat(str_latitude);
                            } else {
                        if(Double.valueOf("" + objPubData.SelFileMinLat()) > Double.valueOf("" + str_latitude)){
                            objPubData.SelFileMinLat(str_latitude);
						    }
						}
                    if((""+ objPubData.SelFileMinLon()).equals("")){
                        objPubData.SelFileMinLon(str_longitude);
                            } else {
                        if(Double.valueOf("" + objPubData.SelFileMinLon()) > Double.valueOf("" + str_longitude)){
                            objPubData.SelFileMinLon(str_longitude);
						    }
						}

                    if((""+ objPubData.SelFileMaxLat()).equals("")){
                        objPubData.SelFileMaxLat(str_latitude);
                            } else {
                        if(Double.valueOf("" + objPubData.SelFileMaxLat()) < Double.valueOf("" + str_latitude)){
                            objPubData.SelFileMaxLat(str_latitude);
						    }
						}
                    if((""+ objPubData.SelFileMaxLon()).equals("")){
                        objPubData.SelFileMaxLon(str_longitude);
                            } else {
                        if(Double.valueOf("" + objPubData.SelFileMaxLon()) < Double.valueOf("" + str_longitude)){
                            objPubData.SelFileMaxLon(str_longitude);
						    }
						}
                    // Parsing the type here makes a non-numeric type throw only after the point
                    // has already been added and counted in the bounds.
                    Integer.parseInt("" + anotype);
					}
					
				}
		}
		
	}
	
	private void Add_TargetAnnotaation(double lat, double lon,String title, String message, int tag, String mark,int zIndex,String parent,double maxtroll){
	    	
	      StringBuffer memo = new StringBuffer("");
	      memo=new StringBuffer(message);
	      
	      MapView_addAnnotation(lat  , lon , title , message, tag,mark, zIndex,parent,maxtroll,R.drawable.usrmk_target);
	    }


    private void Add_OffTargetAnnotaation(double lat, double lon,String title, String message, int tag, String mark,int zIndex,String parent,double maxtroll){

        StringBuffer memo = new StringBuffer("");
        memo=new StringBuffer(message);

        // Requires OffLineMapListIndex to be a valid index into the corner lists and Img_Offmap to
        // already hold a BitmapDrawable.
        float offlimitLat = Float.parseFloat(OffLLatList[OffLineMapListIndex].toString());
        float offlimitLon = Float.parseFloat(OffLLonList[OffLineMapListIndex].toString());
        float offlimitRLat = Float.parseFloat(OffRLatList[OffLineMapListIndex].toString());
        float offlimitRLon = Float.parseFloat(OffRLonList[OffLineMapListIndex].toString());


        Resources resources1 = context.getResources();
        BitmapDrawable bitmapdraw = (BitmapDrawable)Img_Offmap.getDrawable();
        Bitmap bitmapbase = bitmapdraw.getBitmap();

        Bitmap bitmaptarget = BitmapFactory.decodeResource(resources1,R.drawable.usrmk_target);

        // The marker is composed onto a fresh RGB_565 copy, so the base image loses any alpha and
        // the result replaces both imgoffmap and the view's image.
        Bitmap bitmapcanvas = Bitmap.createBitmap(bitmapbase.getWidth(),
                bitmapbase.getHeight(),
                Bitmap.Config.RGB_565);

        Matrix matrix = new Matrix();
        matrix.postRotate((float)maxtroll);
        Bitmap bitmaptargetroll = Bitmap.createBitmap(bitmaptarget, 0, 0, bitmaptarget.getWidth(),
                bitmaptarget.getHeight(), matrix, true);

        Canvas canvasM = new Canvas(bitmapcanvas);
        canvasM.drawBitmap(bitmapbase,null,new Rect(0,0,bitmapbase.getWidth(),bitmapbase.getHeight()),null);

        int canvash = bitmapbase.getHeight();
        int canvasw = bitmapbase.getWidth();
        double doty=0.0f;
        double dotx=0.0f;
        // The two branches only differ in which corner is subtracted in the divisor; the offset is
        // always taken from the lower-right latitude.
        if (offlimitLat >= offlimitRLat) {
            // Pixel row for lat on the offline image, measured from the bottom edge at the
            // lower-right corner's latitude. The centring term is always zero because canvash
            // equals the bitmap height. Example: height 1000, corners 35.0 and 34.9, lat 34.95
            // gives y = 1000 - 0.05*10000 = 500.
            doty = canvash-((canvash-bitmapbase.getHeight())*0.5 + (lat - offlimitRLat) * ((bitmapbase.getHeight() / (offlimitLat - offlimitRLat))));
        }
        if (offlimitLat < offlimitRLat) {
            doty = canvash-((canvash-bitmapbase.getHeight())*0.5 + (lat - offlimitRLat) * ((bitmapbase.getHeight() / (offlimitRLat - offlimitLat))));
        }
        if (offlimitLon >= offlimitRLon) {
            // Pixel column for lon measured from the upper-left corner's longitude. Example: width
            // 800, corners 139.0 and 139.2, lon 139.1 gives x = 0.1*4000 = 400.
            dotx = ((canvasw-bitmapbase.getWidth())*0.5 + (lon - offlimitLon) * ((bitmapbase.getWidth() / (offlimitLon - offlimitRLon))));
        }
        if (offlimitLon < offlimitRLon) {
            dotx = ((canvasw-bitmapbase.getWidth())*0.5 + (lon - offlimitLon) * ((bitmapbase.getWidth() / (offlimitRLon - offlimitLon))));
        }

        int putx=(int)dotx - 0;
        int puty=(int)doty - 0;
        // The marker is drawn with its top-left corner at the computed point, not centred on it,
        // and is sized from the unrotated icon, so a rotated marker is scaled back into that box.
        canvasM.drawBitmap(bitmaptargetroll,null,new Rect(putx,puty,bitmaptarget.getWidth()+putx,bitmaptarget.getHeight()+puty),null);

        imgoffmap = bitmapcanvas;
        Img_Offmap.setImageBitmap(imgoffmap);

    }
	    
	private void Del_Ann(){
		if(mapView != null){
			mapView.clear();
		}
	}
	
	private void oneMapView(){             // GoogleMap
		try
		{
			// Any bound still empty makes parseDouble throw; the catch below then leaves the
			// camera unchanged.
			double MinLat = Double.parseDouble("" + objPubData.SelFileMinLat());
			double MinLon = Double.parseDouble("" + objPubData.SelFileMinLon());
			double MaxLat = Double.parseDouble("" + objPubData.SelFileMaxLat());
			double MaxLon = Double.parseDouble("" + objPubData.SelFileMaxLon());
			double latSpan = MaxLat - MinLat;
			latSpan = Math.abs(latSpan);
			double lonSpan = MaxLon - MinLon;
			lonSpan = Math.abs(lonSpan);
			
			// Zoom is chosen from the larger of the two spans so the whole track fits in both
			// directions.
			if(latSpan > lonSpan){
				lonSpan = latSpan;
			}
			
			float Zoom = 13;
			// Each step up in span roughly doubles, matching one zoom level. Example: a span of
			// 0.03 degrees falls under 0.045 and gives zoom 13.
			if(lonSpan < 0.00015){
				Zoom= 20;
			}else if(lonSpan < 0.00035){
				Zoom= 19;
			}else if(lonSpan < 0.00075){
				Zoom= 18;
			}else if(lonSpan < 0.00150){
				Zoom= 17;
			}else if(lonSpan < 0.005){
				Zoom= 16;
			}else if(lonSpan < 0.01){
				Zoom= 15;
			}else if(lonSpan < 0.023){
				Zoom= 14;
			}else if(lonSpan < 0.045){
				Zoom= 13;
			}else if(lonSpan < 0.09){
				Zoom= 12;
			}else if(lonSpan < 0.21){
				Zoom= 11;
			}else if(lonSpan < 0.36){
				Zoom= 10;
			}else if(lonSpan < 0.72){
				Zoom= 9;
			}else if(lonSpan < 1.4){
				Zoom= 8;
			}else{
				Zoom= 7;
			}
			
			double centerLat = 0;
			double centerLon = 0;
			
			// Centre is the midpoint of the two values whichever is larger.
			if(MaxLat > MinLat){
				centerLat = Math.abs(MaxLat - MinLat);
				
				centerLat = centerLat * 0.5 + MinLat ;
			}else{
				centerLat = Math.abs(MinLat - MaxLat );
				
				centerLat = centerLat * 0.5 + MaxLat ;
			}

			if(MaxLon > MinLon){
				centerLon = Math.abs(MaxLon - MinLon);
				
				centerLon = centerLon * 0.5 + MinLon ;
			}else{
				centerLon = Math.abs(MinLon - MaxLon );
				
				// In this branch the half span is added to MinLon even though MaxLon is the
				// smaller value, so the result is not the midpoint.
				centerLon = centerLon * 0.5 + MinLon ;
			}
			
			LatLng pie = new LatLng(centerLat, centerLon);
			
			mapView.moveCamera(CameraUpdateFactory.newLatLngZoom(pie, Zoom));
		}
		catch (NumberFormatException objErr)
		{
		}
	}

    private double Get_Target_Gps_Houi(double mylon , double mylat, double targetlon , double targetlat){
        double targetBearing = 0;
        // Initial great-circle bearing from the current point to the target, in degrees from
        // north, from the atan2 of the two spherical terms; result is -180..180 before wrapping.
        targetBearing = Math.atan2(  Math.cos(const_M_PI * targetlat / 180) * Math.sin(const_M_PI * targetlon / 180 - const_M_PI * mylon / 180),  Math.cos(const_M_PI * mylat / 180 ) * Math.sin(const_M_PI * targetlat / 180) - Math.sin(mylat * const_M_PI / 180  ) * Math.cos(targetlat * const_M_PI / 180) * Math.cos(const_M_PI * targetlon / 180 - mylon * const_M_PI / 180) ) * 180  / const_M_PI ;
        if(targetBearing < 0){
            targetBearing = targetBearing + 360;
        }

        // roll回転
        targetBearing = (targetBearing + 90)%360;

        return  targetBearing;
    }

	private void Btn_SerchRetOK_OnClick()
	{
		String str_DateTime = SubDate.getDateTimeStr(context);
		
		objPubData.DataGps_CoordinateString(objPubData.Gps_CoordinateString());
		objPubData.DataGps_AltitudeString(objPubData.Gps_AltitudeString());
		objPubData.DataGps_HorizontalAccuracyString(objPubData.Gps_HorizontalAccuracyString());
		objPubData.DataGps_VerticalAccuracyString(objPubData.Gps_VerticalAccuracyString());
		objPubData.DataGps_CourseString(objPubData.Gps_CourseString());
		objPubData.DataGps_SpeedString(objPubData.Gps_SpeedString());
		objPubData.DataGps_DatafileDateTime(new StringBuffer(str_DateTime));

		// The file name is built from the chosen coordinates, so searching the same place twice
		// reuses one name.
		objPubData.DataGps_Datafile(new StringBuffer("seradr_" + objPubData.DataGps_CoordinateLatString() + "_" + objPubData.DataGps_CoordinateLonString() + "_seradr"));
		
		StringBuffer line = new StringBuffer("");
		line = SelectAdr;
		try {
			// The address is saved twice: as a data file in the current GPS folder and as a .txt
			// in the shared search folder. A failure in one write does not stop the other.
			SubFile.data2file_new(this,line.toString(),objPubData.CurGpsDir().toString() + "/" + "seradr_" + objPubData.DataGps_CoordinateLatString() + "_" + objPubData.DataGps_CoordinateLonString() + "_seradr");
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			SubFile.data2file_new(this,line.toString(), objPubData.MainDirPath() + "/" + objPubData.MainAppSerDir() + "/" + "seradr_" + objPubData.DataGps_CoordinateLatString() + "_" + objPubData.DataGps_CoordinateLonString() + "_seradr" + ".txt");
		} catch (Exception e) {
			e.printStackTrace();
		}
		Add_TargetAnnotaation( Double.valueOf("" + objPubData.DataGps_CoordinateLatString()) , Double.valueOf("" + objPubData.DataGps_CoordinateLonString()) , "", "",objPubData.GPSAPP_ANO_TARGET(), "usrmk_target.png", 0, "",0);

		objPubData.SerchcurSerfile( objPubData.DataGps_Datafile());
		
		setPosition2( Double.valueOf("" + objPubData.DataGps_CoordinateLatString()) , Double.valueOf("" + objPubData.DataGps_CoordinateLonString()), 18 );

        // The offline overlay is only updated while an offline map is selected; -1 means none.
        if(OffLineMapListIndex >= 0){
            Add_OffTargetAnnotaation( Double.valueOf("" + objPubData.DataGps_CoordinateLatString()) , Double.valueOf("" + objPubData.DataGps_CoordinateLonString()) , "", "",objPubData.GPSAPP_ANO_TARGET(), "usrmk_target.png", 0, "",0);
        }

	}
	
/** GeoCodeから住所の呼び出し	 */
	private void selectAddress(Activity activity, String locationName){
		ReverseGeocode reverseGeocode = new ReverseGeocode();
		List<Address> addresses = new ArrayList<Address>();
		try{
			// The geocoder lookup may block and can throw IOException, in which case no dialog is
			// shown.
			addresses = reverseGeocode.selectAddressByLocationName( locationName ,((myMapActivity)) );
			if (!addresses.isEmpty()) {
				choiceAddreeDialog(activity, getResources().getString( R.string.string_mapSearchOk_msg ), addresses);
			} else {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                alertDialogBuilder.setTitle( R.string.string_MapserKekka );
                alertDialogBuilder.setMessage( R.string.string_MapserNondata );
                alertDialogBuilder.setPositiveButton("OK",new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
	            }
	            });
	            alertDialogBuilder.setCancelable(true);
	            AlertDialog alertDialog = alertDialogBuilder.create();
	            alertDialog.show();
			}
		}catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/** 住所選択ダイアログ */
	private void choiceAddreeDialog( Activity activity , String title, final List<Address> addresses ){
		
        // Each list entry joins prefecture, locality and feature name without separators, skipping
        // null parts.
        CharSequence[] items = new CharSequence[addresses.size()];
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        alertDialogBuilder.setTitle(title);
        for (int i=0; i<addresses.size(); i++) {
        	
        	StringBuffer address = new StringBuffer();
        	
            Address address1 = addresses.get(i);
            
            if (address1.getAdminArea() != null) {
            	address.append(address1.getAdminArea());
            }
            if (address1.getLocality() != null) {
            	address.append(address1.getLocality());
            }
            if (address1.getFeatureName() != null) {
                address.append(address1.getFeatureName());
            }
            
            items[i] = address;
        }
        alertDialogBuilder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            	// which is the position in the list, so it indexes the same addresses list used to
            	// build the items.
            	showSelectedLocation(addresses.get(which), which);
            }
        });
        alertDialogBuilder.create();
        alertDialogBuilder.show();
	}

	/** 選択住所の表示 */
	private void showSelectedLocation( Address address , int index ){
		// The search result replaces both the plain and the coordinate position strings that the
		// save step reads.
		objPubData.DataGps_LatString(new StringBuffer("" + address.getLatitude()));
		objPubData.DataGps_LonString(new StringBuffer("" + address.getLongitude()));
		objPubData.DataGps_CoordinateLatString(new StringBuffer("" + address.getLatitude()));
		objPubData.DataGps_CoordinateLonString(new StringBuffer("" + address.getLongitude()));
		// index は候補リストの番号なので、住所は先頭行を使う
		SelectAdr = new StringBuffer(address.getAddressLine(0));
		Btn_SerchRetOK_OnClick();
	}

	private void setPosition2(double lat, double lon, int nowzoom) { 
		// 地図の中心とズームを設定
        mapView.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lon) , nowzoom));
        // Camera is placed instantly, then an animated zoom to the same level runs over two
        // seconds.
        mapView.animateCamera(CameraUpdateFactory.zoomTo(nowzoom), 2000, null);
	}
	
    private void showSelectTextDialog(final Activity activity, String title, String message) {
        final EditText editText = new EditText(activity);
        editText.setWidth(150);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        alertDialogBuilder.setView(editText);
        alertDialogBuilder.setMessage(message);
        alertDialogBuilder.setPositiveButton("OK",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
	            // The OK button's index is passed on as the activity result before the search
	            // starts.
	            activity.setResult(which);
	            selectAddress(activity, editText.getText().toString());
            }
        });
        alertDialogBuilder.create();
        alertDialogBuilder.show();
    }

    public void mapSearch() {
		String message = getResources().getString( R.string.string_mapSearch_msg );
		showSelectTextDialog( myMapActivity , "" , message);
    }

	/*****************************************************************************
	 * OffLineMap値表示
	 *****************************************************************************/
	private void Dsp_OffLineMap(int max){

		// The view is cleared before the old bitmap is recycled so it never draws a recycled
		// bitmap.
		Img_Offmap.setImageBitmap(null);
		if (imgoffmap != null) {
        	imgoffmap.recycle();
        }
		String OffLmapDir_Base = new String(objPubData.OffFileListNo());
		String [] work;
		work = OffLmapDir_Base.split("/");
		OffLmapDir_Base = work[work.length-1].toString();
        BitmapFactory.Options options = null;
        StringBuffer mapro = new StringBuffer("");

		try{
            // A missing or non-numeric map_roll.txt, or any value other than 90, 180 or 270, means
            // no rotation.
            mapro = new StringBuffer(SubFile.file2str(this, objPubData.MainDirPath() + "/" + objPubData.MainAppOffDir() + "/" + OffFileNoList[max] + "/map_roll.txt"));
			map_roll = Integer.parseInt(mapro.toString());
			if((map_roll != 90) && (map_roll != 180) && (map_roll != 270)){
				map_roll = 0;
			}
		} catch (Exception e) {
			map_roll = 0;
			e.printStackTrace();
		}


        options = new BitmapFactory.Options();
        // First decode reads only the image size, so the sample size can be picked before
        // allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(objPubData.MainDirPath() + "/" + objPubData.MainAppOffDir() + "/" + OffFileNoList[max] + "/img_map.jpg", options);

        // The +1 makes the sample size at least 1 and rounds up. Example: a 4000x3000 image on a
        // 1080x1920 screen gives max(4, 2) = 4.
        int scale = Math.max( options.outWidth / display.getWidth() + 1,   options.outHeight / display.getHeight() + 1 );
        options.inJustDecodeBounds = false;
        options.inSampleSize = scale;
        imgoffmap = BitmapFactory.decodeFile(objPubData.MainDirPath() + "/" + objPubData.MainAppOffDir() + "/" + OffFileNoList[max] + "/img_map.jpg", options);

		// Rotation is applied after decoding, so the screen-based sample size uses the unrotated
		// size.
		if(map_roll == 90){
			imgoffmap = SubBitmap.rotateBitmap90(imgoffmap);
		}
		if(map_roll == 180){
			imgoffmap = SubBitmap.rotateBitmap180(imgoffmap);
		}
		if(map_roll == 270){
			imgoffmap = SubBitmap.rotateBitmap270(imgoffmap);
		}

		// decodeFile returns null when the image cannot be read; then the view stays empty.
		if (imgoffmap != null) {
			Img_Offmap.setImageBitmap( imgoffmap );
            if(OffLineMapListIndex >= 0){
                Add_OffMapAnnotaation( Double.valueOf("" + objPubData.Gps_CoordinateLatString()) , Double.valueOf("" + objPubData.Gps_CoordinateLonString()) , "", "",0, "usermk2.png", 1, "",Double.valueOf("" + objPubData.Gps_CourseString()));
            }
		}
	}



}
