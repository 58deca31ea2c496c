/*
 * Shows a Google Map of points of interest from one category, chosen by the "anono" intent extra
 * and read from a comma-separated text file in the PubData GPS directory. onCreate draws the
 * markers once and frames the camera on them; after that, Dsp_Gps clears the map every 3 seconds,
 * polls the last known GPS fix and redraws every marker with its distance and walking time. Each
 * redraw also finds the nearest spot, shows its time and distance in two text views and draws a
 * red line to it. The redraw chain runs through Dsp_Gps and Dsp_Infomap_Timer and is gated by
 * timerrunflg and the PubData map-view flag; onPause stops it along with the GPS updates, and
 * onResume starts both again.
 */
package com.selsario.www.YamaNavi;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.math.BigDecimal;
import java.util.Timer;
import java.util.TimerTask;

public class Infomationmap extends FragmentActivity implements
    SensorEventListener,LocationListener
  , GoogleMap.OnMapLoadedCallback
{
	/**
	 * Request codes for screens started from here; SHOW_INFO_FORM is the one passed when the
	 * options menu opens Myappinfo.
	 */
	private static final int SHOW_SUB_FORM = 0;
	private static final int SHOW_WRITING_FORM = 1;
	private static final int SHOW_VOICE_FORM = 2;
	private static final int SHOW_CAMERA_FORM = 3;
	private static final int SHOW_SERCH_FORM = 4;
	private static final int SHOW_DATALIST_FORM = 5;
	private static final int SHOW_INI_FORM = 6;
	private static final int SHOW_GRAPH_FORM = 11;
	private static final int SHOW_INFO_FORM = 13;

	Context context =null ;
	/**
	 * Shared PubData singleton supplying settings, the map-view flag, the data directory,
	 * annotation type codes and the annotation counters.
	 */
	PubData objPubData = PubData.getInstance();


	private LocationManager locationManager;
	private GoogleMap mapView;
	private Activity myMapActivity;

	/**
	 * Last known GPS fix, refreshed by doLoationLsat at the start of each Dsp_Gps; it stays null
	 * until a fix exists with permission granted.
	 */
	private Location self_newLocation;
	private Location self_oldLocation;
	static final int REQUEST_CODE = 1;

	double const_M_PI = 3.14159265359 ;
	static final String[] PERMISSIONS = {

			Manifest.permission.ACCESS_FINE_LOCATION,
			Manifest.permission.ACCESS_COARSE_LOCATION

	};
	static final int RC_LOCATION_PERMISSIONS = 1;

	private int Dsp_Gps_Timer_flg = 0;
	/**
	 * Redraw-chain state: 0 means no redraw is pending, 1 means one is scheduled, 2 means the
	 * chain stopped and is waiting for onResume.
	 */
	private int Dsp_GpsYama_Timer_flg = 0;
	/**
	 * 1 while location updates are registered by onResume; onPause clears it after removing them.
	 */
	private int Dsp_Gps_Start_flg = 0;

	private int location_cnt = 0;
	private int location_cnt_ng_seido = 0;
	private int location_cnt_ng_zenkai = 0;
	/**
	 * Raw distance returned by GpsSubLib, scaled by 0.001 into km in Dsp_AnnIcons.
	 */
	private double hyubeni_kyori = 0.0;
	private double spot_kyorisum = 0.0;

	private int kyosei_gpsget_flg = 0;
	private int location_cnt_ng = 0;
	private int location_cnt_ng_cose = 0;
	private StringBuffer getgpsdata = new StringBuffer("");

	private double speed = 0;
	private double addkyori = 0.0;
	private double selfileaddkyori = 0.0 ;
	private double selfileaddkoudo = 0.0 ;
	private double addkoudo = 0.0 ;
	private double addspeed = 0.0 ;
	private double selfileaddspeed = 0.0 ;
	private StringBuffer Gps_Totalkoudo = new StringBuffer("0");
	private StringBuffer loSdaytim = new StringBuffer("");

	private int restart_anncount=0;
	private Handler handler = new Handler();
	private Handler Restart_handler = new Handler();

	private StringBuffer SelectAdr = new StringBuffer("");

	private int map_tachi = 0;

	int SoundSw = 1;


	private int jyunkoudemo = 0;
	private int jyunkouyajirusi = 0;
	private int demoymd = 0;
	private int demotimh = 0;
	private int demotimm = 0;

	private int demospd = 1;

	/**
	 * Bounding box of drawn markers, kept as text; empty means no marker has set it yet, and
	 * oneMapView frames the camera from these four values.
	 */
	private StringBuffer MinLatStringInfomationmap=new StringBuffer("");
	private StringBuffer MaxLatStringInfomationmap=new StringBuffer("");
	private StringBuffer MinLonStringInfomationmap=new StringBuffer("");
	private StringBuffer MaxLonStringInfomationmap=new StringBuffer("");

	/**
	 * Nearest spot found during the latest marker pass: FirstKyori is in km and FirstTime in
	 * minutes. The 999999 start value marks "none found", which Dsp_Gps shows as 測中 whenever
	 * FirstKyori is above 9999.
	 */
	private StringBuffer FirstLat=new StringBuffer("");
	private StringBuffer FirstLon=new StringBuffer("");
	private StringBuffer FirstAnotitle=new StringBuffer("");
	private double FirstKyori=999999;
	private double FirstTime=999999;

	/**
	 * Current position as text, copied from self_newLocation; while empty, Dsp_AnnIcons skips
	 * distance and nearest-spot work.
	 */
	private StringBuffer NowLat=new StringBuffer("");
	private StringBuffer NowLon=new StringBuffer("");

	private TextView TargetTimeView;
	private TextView TargetKyoriView;




	/**
	 * 1 from onCreate or onResume until onPause; Dsp_Infomap_Timer stops the redraw chain when it
	 * is 0.
	 */
	private int timerrunflg=0;

	/**
	 * Category number; Dsp_AnnIcons(int) maps 1 to 12 onto a data file, and any other value draws
	 * nothing.
	 */
	private int anono;

	Display display;
	WindowManager windowManager;
	DisplayMetrics displayMetrics;

	private FrameLayout FrameLayoutTop;

	private SensorManager sensorMgr;

	int g_BellkinBtn;
	int g_BellBtn;

	private SoundPlay soundplay = null ;

	public float[] orientationValues;

	public float[] mValues = new float[1];



	ProgressDialog objDialog = null ;

	public void onLocationChanged(Location loc){

		this.showCurrentLocation();

	}
	public void onProviderDisabled(String provider){
	}
	public void onProviderEnabled(String provider){
	}
	public void onStatusChanged(String provider, int status, Bundle extras){
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	@Override
	public void onSensorChanged(SensorEvent event) {

		// Holds the values array of the most recent sensor event.
		this.orientationValues = event.values;

	}


	    @Override
	    public void onCreate(Bundle savedInstanceState) {
	        // Order matters below: the layout must be set before the map fragment is looked up,
	        // and locationManager must exist before doLoation. The text views are needed by
	        // Dsp_Gps, and the bounds must be reset before Dsp_AnnIcons fills them for oneMapView.
	        super.onCreate(savedInstanceState);


	        this.windowManager = this.getWindowManager();
	        this.display = windowManager.getDefaultDisplay();
	        this.displayMetrics = new DisplayMetrics();
	        this.display.getMetrics(displayMetrics);

			this.soundplay = new SoundPlay(getApplication());
			SoundSw = 1;

	 		this.registerSensors();



			setContentView(R.layout.infomationmap);
			// mapView must be set before Del_Ann and the marker drawing, both of which call it.
			mapView = ((MapFragment) getFragmentManager().findFragmentById(R.id.map)).getMap();






            // The manager is fetched before doLoation, which registers this activity for GPS
            // updates or asks for permission.
            this.locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);

            doLoation();



			TargetTimeView=(TextView)findViewById(R.id.TargetTimeView);
			TargetKyoriView=(TextView)findViewById(R.id.TargetKyoriView);

			// Integer.parseInt throws if the extra is missing or not a number, so the caller must
			// pass "anono" as a numeric string.
			anono=Integer.parseInt(getIntent().getStringExtra("anono"));
			// Bounds are reset so that oneMapView frames only the markers drawn by this first
			// pass.
			MinLatStringInfomationmap=new StringBuffer("");
			MaxLatStringInfomationmap=new StringBuffer("");
			MinLonStringInfomationmap=new StringBuffer("");
			MaxLonStringInfomationmap=new StringBuffer("");

			Del_Ann();
			// NowLat is still empty on this first pass, so markers carry plain titles and no
			// nearest spot is chosen.
			Dsp_AnnIcons(anono);
			oneMapView();

			// Both flags are set before Dsp_Gps because Dsp_Infomap_Timer checks them to decide
			// whether to schedule the next redraw.
			timerrunflg=1;
			objPubData.Ini_GpsMapview_Flg(1);
			if(Dsp_Gps_Timer_flg == 0){
				Dsp_Gps();
			}

		}




	    @Override
	    protected void onResume() {

	        super.onResume();

			objPubData.Ini_GpsMapview_Flg(1);
			timerrunflg=1;

			//停止中に断ったタイマーを再開する
			if(Dsp_GpsYama_Timer_flg == 2){
				// Reset to 0 so that the guard at the end of Dsp_Gps schedules a fresh timer.
				Dsp_GpsYama_Timer_flg = 0;
				Dsp_Gps();
			}

			// onPause removes the updates and clears Dsp_Gps_Start_flg, so each resume registers
			// them again.
			if(Dsp_Gps_Start_flg == 0){
				if( this.locationManager!= null)
				{
					// doLoation2 requests updates with a 0 ms interval and 0 m distance, unlike
					// doLoation, which uses the settings.
					doLoation2();
				}
				else{
					// With no manager yet, the service is fetched again and updates are registered
					// with the interval and distance from settings.
					this.locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);

					doLoation();
				}

				Dsp_Gps_Start_flg = 1;
			}

			// When SoundSw is 1, background sound is stopped and started again on every resume;
			// otherwise it is only stopped. onPause stops it as well.
			if(SoundSw == 1){

	    			soundplay.mp_back_Stop(100);

					soundplay.mp_back_Play(100, 0);

			}
			else{
    				soundplay.mp_back_Stop(100);

			}
	    }

	    @Override
	    protected void onPause() {

	        super.onPause();

			// Clearing these stops the redraw chain: a task already pending still runs Dsp_Gps
			// once, and its call to Dsp_Infomap_Timer then sees the 0 flags, sets the state to 2
			// and returns.
			objPubData.Ini_GpsMapview_Flg(0);
			timerrunflg=0;

			if (this.locationManager != null) {
	            // Unregisters this activity as a location listener, so no GPS updates arrive while
	            // the screen is paused.
	            this.locationManager.removeUpdates(this);
	        }
			// 画面に戻った時に onResume で位置取得を再開する
			Dsp_Gps_Start_flg = 0;

	        isFinishing();
			// Reset to 0 here; onOptionsItemSelected sets it to 1 just before opening Myappinfo.
			objPubData.NextViewflg(0);

			soundplay.mp_back_Stop(100);
	    }

	    @Override
	    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

	    }
	    private void finishActivity() {

	        sensorMgr.unregisterListener(this);

	        this.finish();
	    }


	    private void showCurrentLocation()
	    {
	        if (this.locationManager != null)
	        {

		    }
	        else
	        {
		        Log.d("GpsMap","20110708upd locationManager != null return");
	        }
	    }
		/**
		 * This schedules one Dsp_Gps redraw 3000 ms later, posted back to the UI thread through
		 * Restart_handler. That matters because map and view calls must run on the main thread.
		 * The chain stops when the map-view flag or timerrunflg is 0, which onPause sets; its guard
		 * flag is then marked 2, so that onResume restarts it.
		 */
		private void Dsp_Infomap_Timer(){

			if((objPubData.Ini_GpsMapview_Flg() == 0)||(timerrunflg == 0)) Dsp_GpsYama_Timer_flg = 2;	//2:再開待ち

			if(objPubData.Ini_GpsMapview_Flg()  == 0){
				return;
			}

			if (timerrunflg == 0)
			{
				return;
			}
			Log.d("Dsp_GpsYama_Timer","Run objPubData.Ini_GpsMapview_Flg="+objPubData.Ini_GpsMapview_Flg());

			// Milliseconds until the next redraw.
			int delay = 3000;


			// A daemon Timer is created for each scheduled round, and its single task runs once.
			Timer timer = new Timer(true);

			TimerTask objTimerTask = new TimerTask() {



				@Override

				public void run() {

					Restart_handler.post(new Runnable() {

						@Override

						public void run() {

							// Set back to 0 before Dsp_Gps, so that its guard schedules the
							// following round; this is what keeps the chain repeating.
							Dsp_GpsYama_Timer_flg = 0;

							Dsp_Gps();

						}

					});

				}

			};



			timer.schedule(objTimerTask, delay);
		}
		/**
		 * Map redraw cycle: clear everything, poll the position, redraw the markers (which
		 * recomputes the nearest spot), then update the text views and line. The polyline is added
		 * after Del_Ann because clear would remove it.
		 */
		private void Dsp_Gps(){

			Log.d("GpsMap","Dsp_Gps objPubData.Ini_GpsMapview_Flg="+objPubData.Ini_GpsMapview_Flg());
			 Del_Ann();

			 //現在地（最新のGPS位置）
			 doLoationLsat();
			 // With no fix, NowLat and NowLon keep their previous values, so distances use the
			 // last known position.
			 if(self_newLocation != null){
				 NowLat=new StringBuffer("" + self_newLocation.getLatitude());
				 NowLon=new StringBuffer("" + self_newLocation.getLongitude());
			 }

			 Dsp_AnnIcons(anono);

			 // Dsp_AnnIcons resets FirstKyori to 999999 and lowers it only when a current position
			 // is known, so a value above 9999 means no nearest spot this round.
			 if(FirstKyori>9999){
				 TargetTimeView.setText(new String("測中"));
				 TargetKyoriView.setText(new String("測中"));
			 }
			 else{
				 // Minutes are rounded half-up to whole numbers and km to one decimal; for
				 // example, 1.26 km shows as 1.3 and its time of 18.9 minutes shows as 19.
				 TargetTimeView.setText(new String( "" + new BigDecimal(FirstTime).setScale(0, BigDecimal.ROUND_HALF_UP)));
				 TargetKyoriView.setText( new String("" + new BigDecimal(FirstKyori).setScale(1, BigDecimal.ROUND_HALF_UP)));


				 // Line from the current position to the nearest spot
				 PolylineOptions rectOptions = new PolylineOptions();
		            
		            // NowLat is non-empty here, because FirstKyori drops below 9999 only when a
		            // position was known.
		            LatLng NowLatLon = new LatLng(Double.valueOf("" + NowLat),Double.valueOf("" + NowLon));

		            LatLng FirstLatLon = new LatLng(Double.valueOf("" + FirstLat),Double.valueOf("" + FirstLon));

		            rectOptions.add(NowLatLon).add(FirstLatLon);
		            // ARGB colour, a partly transparent red, drawn 10 pixels wide.
		            rectOptions.color(0xccff0000);
		            rectOptions.width(10);
		       
		            mapView.addPolyline(rectOptions);

			}

			// A redraw is scheduled only when none is pending, so calls to Dsp_Gps outside the
			// chain cannot start a second parallel chain.
			if (Dsp_GpsYama_Timer_flg == 0) {
				Dsp_GpsYama_Timer_flg = 1;
				Dsp_Infomap_Timer();
			}

		}
		/**
		 * Maps a category number to its data file, icon name, heading and annotation type code.
		 * The icon drawn is chosen from the type code in Add_MapAnnotaation, so the png name
		 * passed here only travels along as filin.
		 */
		private void Dsp_AnnIcons(int ano){

			if(ano == 1) Dsp_AnnIcons("famima.txt"   ,"famima.png"    ,"コンビニ" , objPubData.GPSAPP_ANO_FAMIMA());
			if(ano == 2) Dsp_AnnIcons("lowson.txt"   ,"lowson.png"    ,"コンビニ" , objPubData.GPSAPP_ANO_LOWSON());
			if(ano == 3) Dsp_AnnIcons("seven.txt"    ,"seveneleven.png",    "コンビニ", objPubData.GPSAPP_ANO_SEVEN());
			if(ano == 4) Dsp_AnnIcons("hotel.txt"    ,"hotel.png"      ,      "宿泊施設", objPubData.GPSAPP_ANO_HOTEL());
			if(ano == 5) Dsp_AnnIcons("ryokan.txt"   ,"ryokan.png"     ,     "宿泊施設", objPubData.GPSAPP_ANO_RYOKAN());
			if(ano == 6) Dsp_AnnIcons("kanko.txt"    ,"kanko.png"      ,      "観光場所", objPubData.GPSAPP_ANO_KANKO());
			if(ano == 7) Dsp_AnnIcons("miyage.txt"   ,"miyage.png"     ,     "お土産屋さん", objPubData.GPSAPP_ANO_MIYAGE());
			if(ano == 8) Dsp_AnnIcons("syokuji.txt"  ,"syokuji.png"    ,    "食事どころ", objPubData.GPSAPP_ANO_SYOKUJI());
			if(ano == 9) Dsp_AnnIcons("wc.txt"       ,"wc.png"         ,         "トイレ", objPubData.GPSAPP_ANO_WC());
			if(ano == 10) Dsp_AnnIcons("perking.txt"  ,"parking.png"    ,    "駐車場", objPubData.GPSAPP_ANO_PARKIN());
			if(ano == 11) Dsp_AnnIcons("annai.txt"    ,"rinjiannai.png" , "臨時案内所", objPubData.GPSAPP_ANO_ANNAI());
			if(ano == 12) Dsp_AnnIcons("sisetu.txt"   ,"sisetu.png"     ,     "公共施設", objPubData.GPSAPP_ANO_SISETU());

		}
		/**
		 * Draws all twelve categories in one pass. Each Dsp_AnnIcons call that finds its file
		 * resets the nearest-spot fields, so afterwards they describe only the last existing file.
		 */
		public void Dsp_AnnIconsLoop(){
			Dsp_AnnIcons("annai.txt"    ,"rinjiannai.png" , "臨時案内所", objPubData.GPSAPP_ANO_ANNAI());
			Dsp_AnnIcons("famima.txt"   ,"famima.png"     , "コンビニ" , objPubData.GPSAPP_ANO_FAMIMA());
			Dsp_AnnIcons("hotel.txt"    ,"hotel.png"      , "宿泊施設", objPubData.GPSAPP_ANO_HOTEL());
			Dsp_AnnIcons("kanko.txt"    ,"kanko.png"      , "観光場所", objPubData.GPSAPP_ANO_KANKO());
			Dsp_AnnIcons("lowson.txt"   ,"lowson.png"     , "コンビニ" , objPubData.GPSAPP_ANO_LOWSON());
			Dsp_AnnIcons("miyage.txt"   ,"miyage.png"     , "お土産屋さん", objPubData.GPSAPP_ANO_MIYAGE());
			Dsp_AnnIcons("perking.txt"  ,"parking.png"    , "駐車場", objPubData.GPSAPP_ANO_PARKIN());
			Dsp_AnnIcons("ryokan.txt"   ,"ryokan.png"     , "宿泊施設", objPubData.GPSAPP_ANO_RYOKAN());
			Dsp_AnnIcons("seven.txt"    ,"seveneleven.png", "コンビニ", objPubData.GPSAPP_ANO_SEVEN());
			Dsp_AnnIcons("sisetu.txt"   ,"sisetu.png"     , "公共施設", objPubData.GPSAPP_ANO_SISETU());
			Dsp_AnnIcons("syokuji.txt"  ,"syokuji.png"    , "食事どころ", objPubData.GPSAPP_ANO_SYOKUJI());
			Dsp_AnnIcons("wc.txt"       ,"wc.png"         , "トイレ", objPubData.GPSAPP_ANO_WC());

		}

	    /**
	     * Reads one category file where each line is "title,lat,lon" and adds a marker for each
	     * sampled line. Along the way it widens the bounding box and tracks the nearest spot to
	     * NowLat/NowLon.
	     */
	    public void Dsp_AnnIcons(String infofilenm,String filin,String title1,int anorin){

			StringBuffer lfli = new StringBuffer("");
			StringBuffer Staline = new StringBuffer("");
			StringBuffer buffInfotext = new StringBuffer("");

			StringBuffer lat = new StringBuffer("");
			StringBuffer lon = new StringBuffer("");

			StringBuffer title = new StringBuffer("");
			StringBuffer titleshow = new StringBuffer("");
			StringBuffer kaicode = new StringBuffer("");
			StringBuffer kadegree = new StringBuffer("");
			StringBuffer alt = new StringBuffer("");

			lfli = new StringBuffer(objPubData.CurGpsDir() + "/" + infofilenm);
			// A missing file returns before the nearest-spot reset, leaving FirstKyori from the
			// previous call.
			if (!SubFile.isSDExists(this.getApplicationContext(),""+lfli)) {
				return;
			}

			int i = 0;
			int filen = 0;

			// The nearest-spot search starts fresh for this file.
			FirstKyori=999999;
			FirstTime=999999;

			try {
				Staline = new StringBuffer(SubFile.file2str(this,""+lfli));
			} catch (Exception e) {
				e.printStackTrace();
				Staline = new StringBuffer("");
			}

			// The file is split on "\n", and filen is the last valid index. A trailing newline is
			// dropped by split, so it adds no empty entry. If reading fails, Staline is empty and
			// no marker is drawn; a missing file is caught earlier by the existence check.
			String[] adrline = new String(Staline).split("\n");
			filen = adrline.length - 1;

			// Thin out long lists to roughly 200 markers
			int lichkansuf = 1;
			if(filen>200){
				// Integer step through the lines; for example, filen 1000 gives a step of 5 and
				// indices 0 to 1000, which is 201 markers. filen 450 gives a step of 2 and 226
				// markers, and filen up to 200 keeps every line.
				lichkansuf = (filen / 200);
			}

			for (i = 0; i <= filen;i=i+lichkansuf) {

				lat = new StringBuffer("");
				lon = new StringBuffer("");

				title = new StringBuffer("");
				titleshow = new StringBuffer("");
				kaicode = new StringBuffer("");
				kadegree = new StringBuffer("");
				alt = new StringBuffer("");


				Staline = new StringBuffer("" + adrline[i]);

				// Empty lines are skipped. Every other line needs at least three comma fields, or
				// strsepa[1] and strsepa[2] throw, and lat and lon must parse as doubles.
				if (!("" + Staline).equals("") ) {

					String streta = new String(Staline);
					String[] strsepa = streta.split(",");
					title = new StringBuffer("" + strsepa[0]);
					lat = new StringBuffer("" + strsepa[1]);
					lon = new StringBuffer("" + strsepa[2]);
					kaicode = new StringBuffer("");
					// A rotation of 0 degrees, so the marker icon is drawn upright.
					kadegree = new StringBuffer("0");

					if( (!("" + NowLat).equals("")) && (!("" + NowLon).equals(""))  )
					{
						hyubeni_kyori = GpsSubLib.Get_Hyubeni_Gps_Kyori(Double.valueOf("" + lat), Double.valueOf("" + lon), Double.valueOf("" + NowLat), Double.valueOf("" + NowLon));

						// Distance in km and walking time in minutes at 4 km/h
						double dist = hyubeni_kyori * 0.001;
						// Walking time at 4 km/h; for example, 2.0 km gives 2.0 / 4 * 60 = 30
						// minutes, shown in the snippet as "title,2.0km,30分".
						double toki = dist / 4.0 * 60.0;

						titleshow = new StringBuffer(title + "," + new String("" + new BigDecimal(dist).setScale(1, BigDecimal.ROUND_HALF_UP))  + "km," + new String("" + new BigDecimal(toki).setScale(0, BigDecimal.ROUND_HALF_UP))  + "分");
						// Strict less-than, so on a tie the spot that appears first in the file
						// stays the nearest.
						if(dist<FirstKyori)
						{
							FirstLat=new StringBuffer("" + lat);
							FirstLon=new StringBuffer("" + lon);
							FirstAnotitle=new StringBuffer("" + titleshow);
							FirstKyori=dist;
							FirstTime=toki;

						}
					}
					else{
						titleshow = new StringBuffer("" + title);
					}

					buffInfotext = new StringBuffer("");


					// anoflg 0: only the marker is drawn, and no counters or log lines are
					// written.
					Add_MapAnnotaation(Double.valueOf("" + lat),Double.valueOf("" + lon), "" + title1, "" + titleshow,anorin,filin,0,"",Double.valueOf("" + kadegree));
					Log.i("YamaNavi", "addMap titlein=" + title1 + "title=" + titleshow + "lat=" + lat + "lon=" + lon);
					// The first marker sets all four bounds. Sharing lat's buffer is harmless
					// because lat is replaced with a new buffer on each iteration and is never
					// mutated.
					if(("" + MinLatStringInfomationmap).equals("")) MinLatStringInfomationmap = lat;
					if(("" + MinLonStringInfomationmap).equals("")) MinLonStringInfomationmap = lon;
					if(("" + MaxLatStringInfomationmap).equals("")) MaxLatStringInfomationmap = lat;
					if(("" + MaxLonStringInfomationmap).equals("")) MaxLonStringInfomationmap = lon;
					// Bounds are compared as parsed numbers, not as text, so negative coordinates
					// order correctly.
					if(Double.valueOf("" + lat) < Double.valueOf(""+ MinLatStringInfomationmap))MinLatStringInfomationmap =new StringBuffer(lat);
					if(Double.valueOf("" + lon) < Double.valueOf(""+ MinLonStringInfomationmap))MinLonStringInfomationmap =new StringBuffer(lon);
					if(Double.valueOf("" + lat) > Double.valueOf(""+ MaxLatStringInfomationmap))MaxLatStringInfomationmap =new StringBuffer(lat);
					if(Double.valueOf("" + lon) > Double.valueOf(""+ MaxLonStringInfomationmap))MaxLonStringInfomationmap =new StringBuffer(lon);
				}
				Log.i("YamaNavi", "titlein=" + title1 + "title=" + titleshow + "lat=" + lat + "lon=" + lon);
			}

		}
		/**
		 * Chooses the drawable from the annotation type code and draws the marker. With anoflg 1
		 * it also updates the annotation counters and appends a line to anolog.txt, but only when
		 * FileListNo is non-empty.
		 */
		private void Add_MapAnnotaation(double lat,double lon,String titlein,String title,int anorin,String filin,int anoflg,String memofili,double kadegree){

			int ano =  R.drawable.usermk2;
			if(anorin == objPubData.GPSAPP_ANO_MEMO())ano = R.drawable.usrmk_memo;
			else if(anorin == objPubData.GPSAPP_ANO_VOICE())ano = R.drawable.usrmk_voice;
			else if(anorin == objPubData.GPSAPP_ANO_CAMERA())ano = R.drawable.usrmk_camera;
			else if(anorin == objPubData.GPSAPP_ANO_ANNAI())ano = R.drawable.rinjiannai;
			else if(anorin == objPubData.GPSAPP_ANO_FAMIMA())ano = R.drawable.famima;
			else if(anorin == objPubData.GPSAPP_ANO_HOTEL())ano = R.drawable.hotel;
			else if(anorin == objPubData.GPSAPP_ANO_KANKO())ano = R.drawable.kanko;
			else if(anorin == objPubData.GPSAPP_ANO_LOWSON())ano = R.drawable.lowson;
			else if(anorin == objPubData.GPSAPP_ANO_MIYAGE())ano = R.drawable.miyage;
			else if(anorin == objPubData.GPSAPP_ANO_PARKIN())ano = R.drawable.parking;
			else if(anorin == objPubData.GPSAPP_ANO_RYOKAN())ano = R.drawable.ryokan;
			else if(anorin == objPubData.GPSAPP_ANO_SEVEN())ano = R.drawable.seveneleven;
			else if(anorin == objPubData.GPSAPP_ANO_SISETU())ano = R.drawable.sisetu;
			else if(anorin == objPubData.GPSAPP_ANO_SYOKUJI())ano = R.drawable.syokuji;
			else if(anorin == objPubData.GPSAPP_ANO_WC())ano = R.drawable.wc;
			else{
				// For codes outside the known types, the GpsAnoView setting and jyunkouyajirusi
				// pick among the three user-mark icons.
				if(Integer.parseInt("" + objPubData.GpsAnoView()) == 1){
					if(jyunkouyajirusi == 0){
						ano = R.drawable.usermk2s;
					}
					else {
						ano = R.drawable.usermk2;
					}
				}else{
					ano = R.drawable.usermk2m;
				}
			}


			StringBuffer file = new StringBuffer(title);



			// Each counter goes from "0" to "1", or is parsed and incremented, for example "4"
			// becomes "5". The total is saved to an ini file, and the per-file count is written to
			// a text file in the GPS directory. A counter that is not a number throws from
			// Integer.parseInt.
			if(anoflg == 1){

				StringBuffer anoname = new StringBuffer("");

				if(anorin == objPubData.GPSAPP_ANO_MEMO()){
					if(!("" + objPubData.FileListNo()).equals("")){
						if(("" + objPubData.Sumannmemo()).equals("0")){
							objPubData.Sumannmemo(new StringBuffer("1"));
						}
						else{
							objPubData.Sumannmemo(new StringBuffer( "" +(Integer.parseInt("" + objPubData.Sumannmemo()) + 1)));
						}

						objPubData.setInidata_AppSubIni(this, "ini_Sumannmemo.ini", "" + objPubData.Sumannmemo());


						if(("" + objPubData.SelFileSumannmemo()).equals("0")){
							objPubData.SelFileSumannmemo(new StringBuffer("1"));
						}
						else{
							objPubData.SelFileSumannmemo(new StringBuffer( "" +(Integer.parseInt("" + objPubData.SelFileSumannmemo()) + 1)));
						}

						try {
							SubFile.data2file_new(this, "" + objPubData.SelFileSumannmemo(), objPubData.CurGpsDir()
									.toString() + "/Sumannmemo.txt");
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					StringBuffer memofile = new StringBuffer("");
					try {
						memofile = new StringBuffer(SubFile.file2str(this.getApplicationContext(), objPubData.CurGpsDir()
								.toString() + "/" + memofili));
					} catch (Exception e) {
						e.printStackTrace();
					}

					StringBuffer settitle = new StringBuffer(memofile);

				}
				else if(anorin == objPubData.GPSAPP_ANO_VOICE()){
					if(!("" + objPubData.FileListNo()).equals("")){
						if(("" + objPubData.Sumannvoice()).equals("0")){
							objPubData.Sumannvoice(new StringBuffer("1"));
						}
						else{
							objPubData.Sumannvoice(new StringBuffer( "" +(Integer.parseInt("" + objPubData.Sumannvoice()) + 1)));
						}

						objPubData.setInidata_AppSubIni(this, "ini_Sumannvoice.ini", "" + objPubData.Sumannvoice());


						if(("" + objPubData.SelFileSumannvoice()).equals("0")){
							objPubData.SelFileSumannvoice(new StringBuffer("1"));
						}
						else{
							objPubData.SelFileSumannvoice(new StringBuffer( "" +(Integer.parseInt("" + objPubData.SelFileSumannvoice()) + 1)));
						}

						try {
							SubFile.data2file_new(this, "" + objPubData.SelFileSumannvoice(), objPubData.CurGpsDir()
									.toString() + "/Sumannvoice.txt");
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				else if(anorin == objPubData.GPSAPP_ANO_CAMERA()){
					if(!("" + objPubData.FileListNo()).equals("")){
						if(("" + objPubData.Sumanncamera()).equals("0")){
							objPubData.Sumanncamera(new StringBuffer("1"));
						}
						else{
							objPubData.Sumanncamera(new StringBuffer( "" +(Integer.parseInt("" + objPubData.Sumanncamera()) + 1)));
						}

						objPubData.setInidata_AppSubIni(this, "ini_Sumanncamera.ini", "" + objPubData.Sumanncamera());

						if(("" + objPubData.SelFileSumanncamera()).equals("0")){
							objPubData.SelFileSumanncamera(new StringBuffer("1"));
						}
						else{
							objPubData.SelFileSumanncamera(new StringBuffer( "" +(Integer.parseInt("" + objPubData.SelFileSumanncamera()) + 1)));
						}

						try {
							SubFile.data2file_new(this, "" + objPubData.SelFileSumanncamera(), objPubData.CurGpsDir()
									.toString() + "/Sumanncamera.txt");
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				else {
					if(!("" + objPubData.FileListNo()).equals("")){
						if(("" + objPubData.Sumannkiseki()).equals("0")){
							objPubData.Sumannkiseki(new StringBuffer("1"));
						}
						else{
							objPubData.Sumannkiseki(new StringBuffer( "" +(Integer.parseInt("" + objPubData.Sumannkiseki()) + 1)));
						}

						objPubData.setInidata_AppSubIni(this, "ini_Sumannkiseki.ini", "" + objPubData.Sumannkiseki());


						if(("" + objPubData.SelFileSumannkiseki()).equals("0")){
							objPubData.SelFileSumannkiseki(new StringBuffer("1"));
						}
						else{
							objPubData.SelFileSumannkiseki(new StringBuffer( "" +(Integer.parseInt("" + objPubData.SelFileSumannkiseki()) + 1)));
						}

						try {
							SubFile.data2file_new(this, "" + objPubData.SelFileSumannkiseki(), objPubData.CurGpsDir()
									.toString() + "/Sumannkiseki.txt");
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}

				// The overall counter is bumped for every anoflg 1 annotation, in addition to its
				// type-specific counter above.
				if(!("" + objPubData.FileListNo()).equals("")){
					if(("" + objPubData.Sumannall()).equals("0")){
						objPubData.Sumannall(new StringBuffer("1"));
					}
					else{
						objPubData.Sumannall(new StringBuffer( "" +(Integer.parseInt("" + objPubData.Sumannall()) + 1)));
					}

					objPubData.setInidata_AppSubIni(this, "ini_Sumannall.ini", "" + objPubData.Sumannall());

					if(("" + objPubData.SelFileSumannall()).equals("0")){
						objPubData.SelFileSumannall(new StringBuffer("1"));
					}
					else{
						objPubData.SelFileSumannall(new StringBuffer( "" +(Integer.parseInt("" + objPubData.SelFileSumannall()) + 1)));
					}

					try {
						SubFile.data2file_new(this, "" + objPubData.SelFileSumannall(), objPubData.CurGpsDir()
								.toString() + "/Sumannall.txt");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}


			// The marker is drawn before the log line is written, so a failed append does not
			// prevent the marker from appearing.
			MapView_addAnnotation(lat,lon,titlein,title,anorin,filin,anoflg,memofili,kadegree,ano);

			if(!("" + objPubData.FileListNo()).equals("")){
				if(anoflg == 1){

					StringBuffer filewriteDatah =  new StringBuffer("" +lat);
					StringBuffer filewriteDatav =  new StringBuffer("" +lon);

					StringBuffer filewriteDatano = new StringBuffer("");

					StringBuffer filewriteDatalokaddr =  new StringBuffer(titlein);

					StringBuffer filewriteDatatoki =  new StringBuffer("");

					StringBuffer fwdano = new StringBuffer("" +anorin);
					StringBuffer fwdtitle = new StringBuffer("" +filin);
					StringBuffer fwdfilin = new StringBuffer("" +memofili);

					StringBuffer mapang = new StringBuffer("" +kadegree);


					StringBuffer writedata = new StringBuffer("");
					// Field order is lat, lon, titlein, an empty field, the type code, filin,
					// memofili and the angle. For example: "35.1,139.2,コンビニ,,7,famima.png,,0.0".
					writedata = new StringBuffer("" + filewriteDatah + "," + filewriteDatav + "," + filewriteDatalokaddr + "," + filewriteDatatoki + "," + fwdano + "," + fwdtitle  + "," + fwdfilin + "," + mapang + "\n");

					try {
						SubFile.data2file_append(this, writedata.toString(), objPubData.CurGpsDir()
								.toString() + "/anolog.txt");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

	    }

	    /**
	     * Decodes the drawable, rotates it by kadegree degrees with filtering, and adds a marker.
	     * Its title is the category heading, and its snippet is the name with distance and time.
	     */
	    private void MapView_addAnnotation(double lat,double lon,String titlein,String title,int anorin,String filin,int anoflg,String memofili,double kadegree,int ano){


			Resources res = getResources();
			Matrix matrix = new Matrix();
			matrix.postRotate((float)kadegree);

			Bitmap item02 = BitmapFactory.decodeResource(res, ano);
			Bitmap dst = item02 ;
			dst = Bitmap.createBitmap(item02, 0, 0, item02.getWidth(), item02.getHeight(), matrix, true);

			
            MarkerOptions options = new MarkerOptions();
		
            LatLng latlng = new LatLng(lat,lon);
            
            options.position(latlng);
            
            options.title(titlein);
            
            options.snippet(title);
    
            options.icon(BitmapDescriptorFactory.fromBitmap(dst));
            
            mapView.addMarker(options);
						

	    }
	    /**
	     * Centres the camera on the middle of the marker bounds, with a zoom chosen from the
	     * larger of the latitude and longitude spans.
	     */
	    private void oneMapView(){

		double minLatitude;
		double maxLatitude;
		double minLongitude;
		double maxLongitude;
		double latSpan ;
		double lonSpan ;

		try{
			// If no marker was drawn, the bounds are empty and parseDouble throws
			// NumberFormatException. The catch below then leaves the camera where it is.
			minLatitude = Double.parseDouble("" + MinLatStringInfomationmap);
			minLongitude = Double.parseDouble("" + MinLonStringInfomationmap);
			maxLatitude = Double.parseDouble("" + MaxLatStringInfomationmap);
			maxLongitude = Double.parseDouble("" + MaxLonStringInfomationmap);

			latSpan = Math.abs(maxLatitude - minLatitude);
			lonSpan = Math.abs(maxLongitude - minLongitude);

			lonSpan = latSpan > lonSpan ? latSpan : lonSpan;

			// Pick a zoom level that fits the larger span
			float initialscal = 7;

			// Smaller span, closer zoom: for example, a span of 0.03 falls under 0.045 and gives
			// 13, a span under 0.00015 gives 20, and 1.4 or more keeps 7.
			if( lonSpan < 0.00015){
				initialscal = 20;
			}
			else if( lonSpan < 0.00035){
				initialscal = 19;
			}
			else if( lonSpan < 0.00075){
				initialscal = 18;
			}
			else if( lonSpan < 0.0015){
				initialscal = 17;
			}
			else if( lonSpan < 0.005){
				initialscal = 16;
			}
			else if( lonSpan < 0.01){
				initialscal = 15;
			}
			else if( lonSpan < 0.023){
				initialscal = 14;
			}
			else if( lonSpan < 0.045){
				initialscal = 13;
			}
			else if( lonSpan < 0.09){
				initialscal = 12;
			}
			else if( lonSpan < 0.21){
				initialscal = 11;
			}
			else if( lonSpan < 0.36){
				initialscal = 10;
			}
			else if( lonSpan < 0.72){
				initialscal = 9;
			}
			else if( lonSpan < 1.4){
				initialscal = 8;
			}
			double GeoPointLat = 0;
			double GeoPointLon = 0;

			// Midpoint of the span; for example, latitudes 35.0 to 35.2 centre on 35.1. When min
			// equals max, the else branch yields that same value.
			if(maxLatitude > minLatitude){
				GeoPointLat = minLatitude + (Math.abs(maxLatitude - minLatitude) * 0.5);
			}else{
				GeoPointLat = maxLatitude + (Math.abs(minLatitude - maxLatitude) * 0.5);
			}
			if(maxLongitude > minLongitude){
				GeoPointLon = minLongitude + (Math.abs(maxLongitude - minLongitude) * 0.5);
			}else{
				GeoPointLon = minLongitude + (Math.abs(minLongitude - maxLongitude) * 0.5);
			}

			LatLng latlon = new LatLng(GeoPointLat,GeoPointLon);
			CameraUpdate cudp = CameraUpdateFactory.newLatLngZoom(latlon, initialscal);
			mapView.moveCamera(cudp);



		}catch(NumberFormatException e){
		}

	   }

	    private void Del_Ann()
	    {

            // Removes every marker and polyline, so each redraw starts from an empty map.
            mapView.clear();


		}
		public boolean onCreateOptionsMenu(Menu menu) {

			boolean result = super.onCreateOptionsMenu(menu);

			try {
				// Adds menu item id 10, which onOptionsItemSelected handles; any exception while
				// adding it is ignored.
				menu.addSubMenu(Menu.NONE, 10, Menu.NONE, getString(R.string.btn_myappinfo))
					.setIcon(android.R.drawable.ic_menu_more);

			} catch (Exception e) {

			}

			return result;
		}
		public boolean onPrepareOptionsMenu(Menu menu) {

			return super.onPrepareOptionsMenu(menu);
		}

		public boolean onOptionsItemSelected(MenuItem item) {

			Intent myintent;

			try {


				// Item 10 sets NextViewflg to 1 and opens Myappinfo; onActivityResult does nothing
				// with the result.
				if (item.getItemId() == 10) {
					objPubData.NextViewflg(1);
					myintent = new Intent(this, Myappinfo.class);
					startActivityForResult(myintent, SHOW_INFO_FORM);

				}

			} catch (Exception e) {

			}


			return super.onOptionsItemSelected(item);
		}

	/**
	 * GPS updates use the interval in seconds from settings, multiplied by 1000 to give ms, and
	 * the distance filter from settings. Both settings must parse as numbers. On API 23 and up,
	 * the runtime permission is requested instead when it has not been granted, and the updates
	 * start from onRequestPermissionsResult once it is.
	 */
	public void doLoation(){
		// For example, an interval setting of "5" gives 5000 ms. A setting that does not parse
		// throws NumberFormatException from Long.parseLong or Float.parseFloat.
		if(Build.VERSION.SDK_INT >= 23){

				if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
						== PackageManager.PERMISSION_GRANTED) {

					locationManager.requestLocationUpdates(
						LocationManager.GPS_PROVIDER
						,Long.parseLong("" + objPubData.GpsIntervalsec()) * 1000
						,Float.parseFloat("" + objPubData.GpsdistanceFilter())
						,this
					);
				}
				else {
					// Only fine location is requested, and the result arrives in
					// onRequestPermissionsResult under RC_LOCATION_PERMISSIONS.
					ActivityCompat.requestPermissions(this
							,new String[]{Manifest.permission.ACCESS_FINE_LOCATION}
							,RC_LOCATION_PERMISSIONS);
				}

		}
		else {
			locationManager.requestLocationUpdates(
					LocationManager.GPS_PROVIDER
					,Long.parseLong("" + objPubData.GpsIntervalsec()) * 1000
					,Float.parseFloat("" + objPubData.GpsdistanceFilter())
					,this
			);
		}

	}

	/**
	 * Same permission handling as doLoation, but it asks for updates as often as the provider
	 * delivers them, with no time or distance filter; onResume uses it when a manager already
	 * exists.
	 */
	public void doLoation2(){
		if(Build.VERSION.SDK_INT >= 23){

			if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
					== PackageManager.PERMISSION_GRANTED) {

				locationManager.requestLocationUpdates(
					LocationManager.GPS_PROVIDER
					,0
					,0
					,this
				);
			}
			else {
				ActivityCompat.requestPermissions(this
						,new String[]{Manifest.permission.ACCESS_FINE_LOCATION}
						,RC_LOCATION_PERMISSIONS);
			}

		}
		else {
			locationManager.requestLocationUpdates(
					LocationManager.GPS_PROVIDER
					,0
					,0
					,this
			);
		}

	}
	/**
	 * Polls the GPS provider's last known fix into self_newLocation. Without permission it
	 * requests permission and leaves the field unchanged, and since Dsp_Gps calls this on every
	 * redraw, the request is repeated every 3 seconds until it is granted.
	 */
	public void doLoationLsat(){
		if(Build.VERSION.SDK_INT >= 23){

			if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
					== PackageManager.PERMISSION_GRANTED) {

					self_newLocation = this.locationManager.getLastKnownLocation(
						LocationManager.GPS_PROVIDER
					);
			}
			else {
				ActivityCompat.requestPermissions(this
						,new String[]{Manifest.permission.ACCESS_FINE_LOCATION}
						,RC_LOCATION_PERMISSIONS);
			}

		}
		else {
			self_newLocation = this.locationManager.getLastKnownLocation(
					LocationManager.GPS_PROVIDER
			);
		}

	}

	@Override
	public void onMapLoaded() {

		Toast.makeText(this,"地図の描画完",Toast.LENGTH_LONG).show();

	}



	private void registerSensors(){


	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions
			, int[] grantResults) {
		// Only the first result is checked, matching the single permission requested. An empty
		// grantResults array, which Android delivers when a request is interrupted, starts
		// nothing.
		switch (requestCode) {
			case RC_LOCATION_PERMISSIONS:
				if(grantResults.length > 0 ) {
					int chk = 0;
					chk = grantResults[0];
					// 許可されたら位置取得を開始する
					if(chk == PackageManager.PERMISSION_GRANTED) doLoation();
				}
				break;
		}

	}
}
