/*
 * Turns GPS point file names into address text in the background and caches the results as files.
 * Get_GioAdr reads a cached address. When there is none, it drops an empty request file, named
 * after the point, into the Gio directory. A one-second cycle started by Gio_Timer_ST
 * reverse-geocodes each request file, writes the address into the point's folder under the GPS
 * directory, and deletes the request. All file and geocoder calls use the Context stored through
 * context(Context).
 */
package com.selsario.www.YamaNavi;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class PubGio{
	
// ---------------------------------------------------------------------------------------------------------------------------
// シングルトンクラスオブジェクトの取得
// ---------------------------------------------------------------------------------------------------------------------------

    private static PubGio instance  = new PubGio();

    PubData objPubData;

    /**
     * 唯一のインスタンスを返します。
     * @return 唯一のインスタンス。
     */
    public static PubGio getInstance() {
        return instance;
    }

    private PubGio(){
    	objPubData = PubData.getInstance();
    }

    /**
     * Set to 1 while a timer cycle runs. Only a cycle that finds the Gio directory empty sets it
     * back to 0.
     */
    private int startGioTimer = 0;

    /**
     * This Handler is built with the no-argument constructor, so it posts to the Looper of the
     * thread that first loaded the class. The geocoding and file work in Gio_Timer runs on that
     * thread, not on the Timer thread.
     */
    private Handler giotimer_handler = new Handler();

    private Context _context = null;

    public void context(Context context) {
        this._context = context;
    }
    
    public Context context() {
        return this._context;
    }
    
    /**
     * File names have the form name_lat_lon_alt. For .../Peak_35.1_138.2_1200 the last path
     * segment is the file name, and the regex strips the last three underscore parts, leaving
     * Peak. The address is then read from Peak/Peak_35.1_138.2_1200 under the GPS directory. A
     * name part containing underscores keeps them, for example My_Peak.
     */
    public String Get_GioAdr(String vFilName){
		//	保存済みの住所を返す。無い場合は住所取得用ファイルを作成する
    	
    	String zuji = "";
		boolean ferr = false;

	    StringBuffer fileName = new StringBuffer(""); 
    	
        StringBuffer strdata = new StringBuffer(vFilName); 
        String RegexDiv2 = "/";
	    String[] str1 = new String(strdata).split(RegexDiv2);
        int count = str1.length;
    	fileName = new StringBuffer(str1[count - 1].toString());
    	
    	strdata = new StringBuffer(fileName);
        RegexDiv2 = "_";
	    String[] str2 = new String(strdata).split(RegexDiv2);

	    // ファイル名は 名前_緯度_経度_高度 の形式
	    String GioNam    = fileName.toString().replaceAll("(_[^_]*){3}$", "");
       	// These calls throw ArrayIndexOutOfBoundsException when the name has fewer than four
       	// underscore parts, before any file is read.
       	str2[1].toString();
       	str2[2].toString();
       	str2[3].toString();
       	
    	try {
				zuji = "" + SubFile.file2str(_context, objPubData.MainDirPath() + "/" + objPubData.MainAppGpsDir().toString() + "/" + GioNam + "/" + fileName);
    	} catch (Exception e) {
				e.printStackTrace();
				ferr = true;
    	}
    	
    	// A missing or empty cache queues a request, and this call returns "". The address only
    	// shows up on a later call, after the timer has written it.
    	if(zuji.toString().equals("") || ferr==true){

	       	Set_Gio(fileName.toString());

    	}
    	
		return zuji;
    	
    }
    /**
     * The request file is empty; Gio_Timer takes the coordinates from its name alone.
     */
    public void Set_Gio(String vFilNam){

		try {
			SubFile.data2file_new(_context, "", objPubData.MainDirPath() + "/" + objPubData.MainAppGioDir().toString() + "/" + vFilNam);
		} catch (Exception e) {
			e.printStackTrace();
		}
   	   	
    }
    
    public void Gio_Timer_ST(){	    	
    	
    	Log.d("Gio_Timer_ST", "Gio_Timer St");
    	
    	// Only the first call starts the cycle. Later calls just log and return until an empty
    	// directory resets the flag.
    	if(startGioTimer == 0){
	    	startGioTimer =1;
	    	Gio_Timer();

	    	Log.d("Gio_Timer_ST", "Gio_Timer Ed");
   		}else{
    		Log.d("Gio_Timer_ST", "Gio_Timer Return");
   		}
    			
    }
    
    public void Gio_Timer(){	    	
    	
    	// Each round makes a new daemon Timer for one task 1000 ms later, and that task posts the
    	// work to giotimer_handler. The work calls Gio_Timer again at its end, so rounds repeat
    	// about once a second while request files remain.
    	Timer timer = new Timer(true);
    	timer.schedule(new TimerTask(){
    		
    		@Override
    		public void run() {
			    
  				giotimer_handler.post(new Runnable(){
  					
    				@Override
    				public void run() {
    					
      					String     filename;
      					int        flen;
      					String[]   str3;
      					
      					str3 = SubFile.listDir(_context,objPubData.MainDirPath() + "/" + objPubData.MainAppGioDir().toString());
      					// A null listing ends the cycle without clearing startGioTimer, so
      					// Gio_Timer_ST will not start it again.
      					if(str3==null){
      						return;
      					}
      					
      					// An empty directory ends the cycle and clears the flag, so the next
      					// Gio_Timer_ST starts a fresh one.
      					if(str3.length==0){
      						startGioTimer=0;
      						return;
      					}

      					int a=-1;
      					int b = str3.length - 1;
      					
      					String filnam=""; 
        				double latitude=0;
        				double longitude=0; 
      					
      					while (++a <= b) {
      					
      						filnam = str3[a];
       						
      						filename = "";
      						flen=0;
      					
      						StringBuffer fileName2 = new StringBuffer(filnam);
      						String RegexDiv2 = "_";
      						String[] str2 = new String(fileName2).split(RegexDiv2);

      						flen=str2.length;
      						filename = filnam.replaceAll("(_[^_]*){3}$", "");
      						
      						// Latitude and longitude are counted from the end, so underscores in
      						// the name part do not shift them. For Peak_35.1_138.2_1200, flen is 4
      						// and the values are 35.1 and 138.2.
      						String latitudestr = str2[flen - 3].toString();
      						String longitudestr = str2[flen - 2].toString();
      						String altitudestr = str2[3].toString();
      					
      						try {
         				       latitude = Double.parseDouble(latitudestr);
         				       longitude = Double.parseDouble(longitudestr);
						    	ReverseGeocode geocode;
			   	   				geocode = new ReverseGeocode();
			   	   				String address = "";
			   	   					
      		      			    // point2address2 returns "" on an IOException, and that empty text
      		      			    // is still written, so a later Get_GioAdr queues the point again.
      		      			    // A parse failure skips the delete, which leaves the request for
      		      			    // the next round.
      		      			    address = geocode.point2address2(latitude,longitude,_context);
      		      			    

   		      					//住所取得処理用ファイルの削除
			    	   	    	File file = new File(objPubData.MainDirPath() + "/" + objPubData.MainAppGioDir() + "/" + filnam);
			    	   	    	SubFile.deleteFile(file);

      		      			    
   		      					//住所をファイルに格納
   		      					try {
			    	   	    		SubFile.data2file_new(_context
					    					,address
					    					,objPubData.MainDirPath() + "/" + objPubData.MainAppGpsDir().toString() + "/" + filename.toString() + "/" + filnam);
									} catch (Exception e) {
										e.printStackTrace();
									}
							} catch (Exception e) {
								e.printStackTrace();
							}
      					
      					}
      					
      					Gio_Timer();
      					
    				}
  				});
    		}
    	}, 1000);
    	Log.d("Gio_Timer", "Gio_Timer 1000");
    }

}
