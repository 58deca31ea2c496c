/*
 * Shows the detail screen for one mountain: the caller passes a number as the string extra
 * "yamano", and onCreate maps 1 to 17 onto a bundled picture and a matching web page loaded into
 * the WebView. The lifecycle callbacks keep a flag in the shared PubData singleton at 1 while the
 * screen is in front and at 0 once it is paused. They also start or stop the background sound
 * through SoundPlay according to SoundSw. The options menu holds one entry that raises PubData's
 * next-view flag and opens Myappinfo. The static fitImage and calculateFitImage helpers letterbox
 * a bitmap into a fixed-size frame, and get_updwImageRes runs a drawable through them.
 */
package com.selsario.www.YamaNavi;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.maps.GoogleMap;

/**
 * Implements both listener interfaces, but the handlers below only store the latest sensor values
 * or call showCurrentLocation, so the picture and page shown do not change after onCreate.
 */
public class Yamadtl extends Activity 
     implements SensorEventListener, LocationListener {

    WindowManager windowManager;
    Display display;  
    DisplayMetrics displayMetrics;
    
	Context context = null;
	
	private GoogleMap mapView;
  
	private LocationManager locationManager;

    private ImageView YamaImageView;
    private WebView YamaWebView;
	private FrameLayout FrameLayoutTop;

	private Location self_oldLocation,self_newLocation;  	
	  	
    /**
     * Holds a reference to the most recent SensorEvent's values array as handed over in
     * onSensorChanged, not a copy; it stays null until the first event arrives.
     */
    public float[] orientationValues;
  
	/**
	 * Shared PubData singleton, the same instance Yweb uses; this screen writes its map-view and
	 * next-view flags into it.
	 */
	PubData objPubData = PubData.getInstance();
	
	double const_M_PI = 3.14159265359;

	public float[] mValues = new float[1];
	
	private SoundPlay soundplay = null;
	
	ProgressDialog objDialog = null;
	
	private Activity myMapActivity;
	
    private SensorManager sensorMgr;
    
	private static final int SHOW_SUB_FORM     = 0;
	private static final int SHOW_WRITING_FORM = 1;
	private static final int SHOW_VOICE_FORM   = 2;
	private static final int SHOW_CAMERA_FORM  = 3;
	private static final int SHOW_SERCH_FORM   = 4;
	private static final int SHOW_DATALIST_FORM   = 5;
	private static final int SHOW_INI_FORM   = 6;
	private static final int SHOW_GRAPH_FORM   = 11;
	/**
	 * Request code used when the options menu opens Myappinfo.
	 */
	private static final int SHOW_INFO_FORM   = 13;

    private int    Dsp_Gps_Timer_flg    = 0;      // 地図表示 フラグ
    private int    Dsp_GpsYama_Timer_flg    = 0;      // 地図表示 フラグ
    private int    Dsp_Gps_Start_flg    = 0;      // GPS表示 スタートフラグ
    
    private int location_cnt       = 0;        // 取得回数
    private int location_cnt_ng_seido = 0;       // 精度 エラー
    private int location_cnt_ng_zenkai = 0;
    private double  hyubeni_kyori     = 0;
    private double  spot_kyorisum     = 0;     // 合計距離

    private int kyosei_gpsget_flg = 0;    // 強制GPSﾃﾞｰﾀ取得フラグ

    private int location_cnt_ng    = 0;
    private int location_cnt_ng_cose = 0;

    private StringBuffer getgpsdata = new StringBuffer("");

    private double speed         = 0;
    private double addkyori      = 0;
    private double selfileaddkyori = 0;

    private double selfileaddkoudo = 0;
    private double addkoudo      = 0;
    private double addspeed      = 0;
    private double selfileaddspeed = 0;

    private StringBuffer Gps_Totalkoudo = new StringBuffer("0");

    private StringBuffer loSdaytim = new StringBuffer("");    

    private int restart_anncount = 0;

    private Handler handler= new Handler();
    private Handler Restart_handler= new Handler();
    
    private StringBuffer      SelectAdr = new StringBuffer("");

    private int map_tachi = 0;
    private Bitmap imagebgget;
    Bitmap imagecamera;

    int SoundSw = 1 ; // 1:ｻｳﾝﾄﾞON 2:ｻｳﾝﾄﾞOFF;
    int g_BellBtn   = 0 ;
    int g_BellkinBtn   = 0 ;
    
    // *****************************
    // *  ﾃﾞﾓ                      ****
    // *****************************
    private int jyunkoudemo = 0;           // ﾃﾞﾓ順序
    private int jyunkouyajirusi = 0;           // ﾃﾞﾓ順序矢印用

    private int demoymd = 0;          
    private int demotimh = 0;
    private int demotimm = 0;
    private int demospd  = 1;
    /**
     * Mountain number parsed from the launching intent; it selects which picture and page onCreate
     * shows.
     */
    private int yamano;

    /**
     * Order matters here: the layout must be set before findViewById, or both view lookups would
     * return null and the image and page calls below would throw.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        
        windowManager = getWindowManager();
   		display = windowManager.getDefaultDisplay();
   		displayMetrics = new DisplayMetrics();
   		display.getMetrics(displayMetrics);

   		//ｻｳﾝﾄﾞ再生準備ｸﾗｽ
   		soundplay = new SoundPlay( getApplication() );
   		
   		SoundSw = 1 ; // 1:ｻｳﾝﾄﾞON 2:ｻｳﾝﾄﾞOFF;

        registerSensors();

        setContentView(R.layout.yamadtl); 
  
        YamaImageView = (ImageView)findViewById(R.id.YamaImageView);
        YamaWebView  = (WebView)findViewById(R.id.YamaWebView);
 
        // Integer.parseInt throws NumberFormatException if the extra is missing or is not a
        // decimal integer, which aborts onCreate; a number outside 1 to 17 parses fine but matches
        // none of the branches below, so the views keep whatever the layout gives them.
        yamano = Integer.parseInt(getIntent().getStringExtra("yamano"));
   		
        // 山番号ごとに画像と説明ページを表示
        if (yamano == 1){
        	// Each branch pairs a drawable and a page that share one code, e.g. 3 gives the
        	// picture y_03_b512 and the page y_03_t.html; the checks are separate ifs, but yamano
        	// can match at most one of them.
        	YamaImageView.setImageResource(R.drawable.y_01_b512);
    		YamaWebView.loadUrl("https://www.yama-app.example/karakunnavi/yama_text/y_01_t.html");
        }

        if (yamano == 2){
        	YamaImageView.setImageResource(R.drawable.y_02_b512);
    		YamaWebView.loadUrl("https://www.yama-app.example/karakunnavi/yama_text/y_02_t.html");
        }

        if (yamano == 3){
        	YamaImageView.setImageResource(R.drawable.y_03_b512);
    		YamaWebView.loadUrl("https://www.yama-app.example/karakunnavi/yama_text/y_03_t.html");
        }

        if (yamano == 4){
        	YamaImageView.setImageResource(R.drawable.y_04_b512);
    		YamaWebView.loadUrl("https://www.yama-app.example/karakunnavi/yama_text/y_04_t.html");
        }

        if (yamano == 5){
        	YamaImageView.setImageResource(R.drawable.y_05_b512);
    		YamaWebView.loadUrl("https://www.yama-app.example/karakunnavi/yama_text/y_05_t.html");
        }

        if (yamano == 6){
        	YamaImageView.setImageResource(R.drawable.y_06_b512);
    		YamaWebView.loadUrl("https://www.yama-app.example/karakunnavi/yama_text/y_06_t.html");
        }

        if (yamano == 7){
        	YamaImageView.setImageResource(R.drawable.y_07_b512);
    		YamaWebView.loadUrl("https://www.yama-app.example/karakunnavi/yama_text/y_07_t.html");
        }

        if (yamano==8){
        	YamaImageView.setImageResource(R.drawable.y_08_b512);
    		YamaWebView.loadUrl("https://www.yama-app.example/karakunnavi/yama_text/y_08_t.html");
        }

        if (yamano == 9){
        	YamaImageView.setImageResource(R.drawable.y_09_b512);
    		YamaWebView.loadUrl("https://www.yama-app.example/karakunnavi/yama_text/y_09_t.html");
        }

        if (yamano == 10){
        	YamaImageView.setImageResource(R.drawable.y_10_b512);
    		YamaWebView.loadUrl("https://www.yama-app.example/karakunnavi/yama_text/y_10_t.html");
        }

        if (yamano == 11){
        	YamaImageView.setImageResource(R.drawable.y_11_b512);
    		YamaWebView.loadUrl("https://www.yama-app.example/karakunnavi/yama_text/y_11_t.html");
        }

        if (yamano == 12){
        	YamaImageView.setImageResource(R.drawable.y_12_b512);
    		YamaWebView.loadUrl("https://www.yama-app.example/karakunnavi/yama_text/y_12_t.html");
        }

        if (yamano == 13){
        	YamaImageView.setImageResource(R.drawable.y_13_b512);
    		YamaWebView.loadUrl("https://www.yama-app.example/karakunnavi/yama_text/y_13_t.html");
        }

        if (yamano == 14){
        	YamaImageView.setImageResource(R.drawable.y_14_b512);
    		YamaWebView.loadUrl("https://www.yama-app.example/karakunnavi/yama_text/y_14_t.html");
        }

        if (yamano == 15){
        	// From 15 on, the codes switch to the z_ series and restart at 01, so 15, 16 and 17
        	// map to z_01, z_02 and z_03.
        	YamaImageView.setImageResource(R.drawable.z_01_b512);
    		YamaWebView.loadUrl("https://www.yama-app.example/karakunnavi/yama_text/z_01_t.html");
        }

        if (yamano == 16){
        	YamaImageView.setImageResource(R.drawable.z_02_b512);
    		YamaWebView.loadUrl("https://www.yama-app.example/karakunnavi/yama_text/z_02_t.html");
        }

        if (yamano == 17){
        	YamaImageView.setImageResource(R.drawable.z_03_b512);
    		YamaWebView.loadUrl("https://www.yama-app.example/karakunnavi/yama_text/z_03_t.html");
        }
        
    }

    private void set_updwImageRes(Bitmap img, Resources res, int id, float scalex, float scaley)
    {
    	Bitmap bmp = BitmapFactory.decodeResource(res, id);
    	float img_width = bmp.getWidth();
    	float img_height= bmp.getHeight();

    	float relScaleX = scalex;
    	float relScaleY = scaley;

    	Matrix matrix = new Matrix();
    	matrix.postScale(img_width * relScaleX / img_width, img_height
                  * relScaleY / img_height);

    	Bitmap.createBitmap(bmp, 0, 0, (int) img_width, (int) img_height,
               matrix, true);
    }
    
    /**
     * Decodes a drawable and passes it through fitImage at its own width and height, so the result
     * keeps the image's size and picture but is redrawn into an RGB_565 bitmap; imagebgget holds
     * the decoded bitmap only during this call and is reset to null before returning.
     */
    private Bitmap get_updwImageRes(Resources res, int id, float scalex, float scaley)
    {
        imagebgget = BitmapFactory.decodeResource(res, id);
    	
    	float img_width = imagebgget.getWidth();
    	float img_height= imagebgget.getHeight();

        // A target size equal to the source size makes calculateFitImage return that size
        // unchanged, so the picture is drawn at offset (0, 0) and fills the frame exactly.
        Bitmap resized = fitImage(imagebgget,(int)img_width,(int)img_height,
                                  Bitmap.Config.RGB_565,true);
 
        imagebgget.recycle();
        imagebgget = null;
        
        return resized;
    }
    
    /**
     * Letterboxes baseImage into a new width by height bitmap: the image is scaled to fit while
     * keeping its aspect ratio and is drawn centred, with the uncovered strips left as the new
     * bitmap's initial pixels. With recycleOld true, baseImage is released and the caller must not
     * use it afterwards.
     */
    public static Bitmap fitImage(Bitmap baseImage,int width,int height,Bitmap.Config config,
                                  boolean recycleOld) {
        if(baseImage == null) throw new RuntimeException("baseImage is null");
        // A null config falls back to RGB_565, which has no alpha channel.
        if(config == null) config = Bitmap.Config.RGB_565;
        Point fitPoint = calculateFitImage(baseImage,width,height,null);
        // The scaled copy is built before baseImage may be recycled, because a recycled bitmap can
        // no longer be read. At its own size the copy is baseImage itself, kept until drawn.
        Bitmap tmp = Bitmap.createScaledBitmap(baseImage,fitPoint.x,fitPoint.y,true);
        
        if(recycleOld && tmp != baseImage){
        	baseImage.recycle();
        }
        
        Bitmap fitImage = Bitmap.createBitmap(width,height,config);

        Canvas canvas   = new Canvas(fitImage);
        // Centring offsets: for a 400 by 200 image in a 300 by 300 frame, calculateFitImage gives
        // 300 by 150, so the image is drawn at (0, 75) with 75-pixel bands above and below.
        canvas.drawBitmap(tmp,(width - fitPoint.x)/2,(height - fitPoint.y)/2,null);
        	
        // tmp has already been drawn onto the canvas, so it can be released here, unless it is
        // baseImage and the caller keeps that.
        if(tmp != baseImage || recycleOld) tmp.recycle();
        return fitImage;
    }

	/**
	 * Computes the largest size with baseImage's aspect ratio that fits inside width by height and
	 * writes it into result, creating a new Point when result is null so callers may pass one in
	 * for reuse.
	 */
	public static Point calculateFitImage(Bitmap baseImage, int width, int height, Point result) {
        if (baseImage == null)
            throw new RuntimeException("baseImage is null");
        if(result == null) result = new Point();
        
        double imageRatioX = 0;
        double imageRatioY = 0;
        
        // If either target side is zero, the scaling is skipped and the target size is returned
        // unchanged.
        if(width != 0 && height != 0) {
        	imageRatioX = (double) width/baseImage.getWidth();
        	imageRatioY = (double) height/baseImage.getHeight();
        
	        // The smaller ratio is the one that fits: for a 400 by 200 image and a 300 by 300
	        // target, ratioX is 0.75 and ratioY is 1.5, so the else branch keeps width 300 and
	        // sets height to 200 × 0.75 = 150; the int cast truncates any fraction.
	        if(imageRatioX > imageRatioY) {
	                width = (int)(baseImage.getWidth() * imageRatioY);
	        }
	        else {
	                height = (int)(baseImage.getHeight() * imageRatioX);
	        }
        }
        result.x = width;
        result.y = height;

      return result;
    }

    /**
     * Runs on every return to the foreground, including the first start, so the flag and the
     * background sound are set again each time.
     */
    @Override
    protected void onResume() {
        super.onResume(); 

        objPubData.Ini_GpsMapview_Flg(1);
 
        // ﾓｰﾄﾞﾚｽから復帰した場合  サウンドON再生 
        if(SoundSw == 1){
  			// Stopping first means the track is restarted on each resume; any SoundSw value other
  			// than 1 just keeps it stopped.
  			soundplay.mp_back_Stop(100);
  			soundplay.mp_back_Play(100,0);
  		}else{
  			soundplay.mp_back_Stop(100);
  		}

    }

    /**
     * Undoes what onResume set: the map-view flag goes back to 0 and the sound stops, so nothing
     * keeps playing while another screen is in front; the next-view flag is also reset here.
     */
    @Override
    protected void onPause(){
        super.onPause();
        
        objPubData.Ini_GpsMapview_Flg(0);
        
  		objPubData.NextViewflg(0);

        soundplay.mp_back_Stop(100);
        
    }
    
    /**
     * Every location update is forwarded to showCurrentLocation, which only writes a debug log
     * line when locationManager is null and otherwise returns at once.
     */
    public void onLocationChanged(Location location) {
    	
    	// **** when a location determination is changed ****
    	// **** 位置が決定されると変更時 ****
    	
        showCurrentLocation();
    }
    
    public void onProviderDisabled(String provider) {
    }
    public void onProviderEnabled(String provider) {
    }
    
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }
    
	@Override
	public void onSensorChanged(SensorEvent event) {
		// センサーの値を保持します
		this.orientationValues = event.values;
	}
	
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}	
	
	private void registerSensors() {
		
	}

    private void finishActivity() {
    	sensorMgr.unregisterListener(this);
    	finish();
    }
    
    private void showCurrentLocation() {
    	if (locationManager!=null){
    		return;
    	}

    	Log.d("GpsMap","20110708upd locationManager != null return");
   		return;
    }

    // Option Key処理
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds a single entry with item id 10, the id that onOptionsItemSelected checks; an
        // exception while adding it is caught, so the menu is still created with the base result.
        boolean result = super.onCreateOptionsMenu(menu);

        try {
            menu.addSubMenu(Menu.NONE, 10, Menu.NONE, getString(R.string.btn_myappinfo)
                    ).setIcon(android.R.drawable.ic_menu_more);
        } catch (Exception e) {}

        return result;
    }
 
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
 
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try { 
        	switch ( item.getItemId() ) 
            {
            	case 10: // マイアプリInfo
            	{
                    // The next-view flag is raised before Myappinfo starts; once this screen is
                    // covered, onPause sets it back to 0.
                    objPubData.NextViewflg(1);
                    startActivityForResult(new Intent(this, Myappinfo.class) , SHOW_INFO_FORM);

                    break;
            	}
            } 
        } catch (Exception e) {}

        // Falls through to the base implementation for every item, including 10, so the base
        // class's return value is what the framework sees.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Results from Myappinfo, sent back with request code SHOW_INFO_FORM, arrive here and are
     * ignored.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
    }
}
