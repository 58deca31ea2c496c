/*
 * Shows three line graphs, altitude, speed and cumulative distance, for the selected GPS log.
 * onCreate binds the three GraphView widgets, shows a spinner and schedules Dsp_Graph_Timer's
 * task, which after two seconds posts Make_Graph onto the UI thread through returnMsg_Handler.
 * Make_Graph reads gpslog.txt from the PubData current folder and fills one float array per graph
 * with a value for each "gps" row. It builds axis labels from PubData's stored maxima and the row
 * times, hands everything to the views and invalidates them. onDestroy cancels the timer, so a
 * build that has not run yet never starts.
 */
package com.selsario.www.YamaNavi;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.math.BigDecimal;
import java.util.Timer;
import java.util.TimerTask;

public class GpsGraph extends Activity {

    DisplayMetrics displayMetrics;
    Display display;
    WindowManager windowManager;
	Context context=null;
	PubData objPubData=PubData.getInstance();
	private Intent Mainintent;
	ProgressDialog objDialog=null;
	/**
	 * Holds one value per "gps" row, but is sized to all log lines, so slots from GraphMaxcount
	 * onward stay 0.
	 */
	private float[] graph_koudo_textarray;
	private float[] graph_speead_textarray;
	private float[] graph_kyori_textarray;
	/**
	 * Counts the "gps" rows read, which is the number of points each graph draws.
	 */
	private int GraphMaxcount=0;
	private GraphView Image_Koudo;
	private GraphView Image_Speead;
	private GraphView Image_Kyori;
	/**
	 * Created in onCreate and so bound to the UI thread; the timer task reaches the views only
	 * through it.
	 */
	private Handler returnMsg_Handler = new Handler();
	private Timer timer=null;
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context=this;
        setContentView(R.layout.gpsgraph);
 
     	windowManager = getWindowManager();
		display = windowManager.getDefaultDisplay();
 
		displayMetrics = new DisplayMetrics();
		display.getMetrics(displayMetrics);
		Image_Koudo = (GraphView) findViewById(R.id.Image_Koudo);
		Image_Speead = (GraphView) findViewById(R.id.Image_Speead);
		Image_Kyori = (GraphView) findViewById(R.id.Image_Kyori);

		objDialog=new ProgressDialog(this);
		objDialog.setMessage(this.getString(R.string.Waiting_exmsg));
		objDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		objDialog.show();
		// The spinner stays up until the delayed task builds the graphs and dismisses it, or until
		// the screen is closed first.
		Dsp_Graph_Timer();
		// Setting colours after scheduling is harmless, because the task waits two seconds and
		// then runs on this same thread.
		Image_Koudo.GraphColor=Color.YELLOW;
		Image_Speead.GraphColor=Color.GREEN;
		Image_Kyori.GraphColor=Color.RED;
    }

    private void Dsp_Graph_Timer(){
    	//時間を遅らせる
		timer = new Timer(true);
		final TimerTask task = new TimerTask(){
			public void run(){
				returnMsg_Handler.post(new Runnable(){
					public void run(){
						Make_Graph();
						objDialog.dismiss();
					}
				});
			}
		};
		// The daemon timer (the true argument) fires once after 2000 ms; its thread only posts the
		// work, because views may be changed only on the UI thread.
		timer.schedule(task, 2000);
    }

	@Override
	protected void onDestroy() {
		// A screen left before the delayed build drops that build and closes its spinner with it.
		timer.cancel();
		objDialog.dismiss();
		super.onDestroy();
	}
  
    private void Make_Graph(){
    	// Clears data from any earlier build, so the views hold nothing stale until the new arrays
    	// are assigned at the end.
    	Image_Koudo.GraphX=null;
    	Image_Koudo.GraphY=null;
    	Image_Koudo.GraphMaxcount=0;
    	Image_Koudo.graph_textarray=null;
    	Image_Speead.GraphX=null;
    	Image_Speead.GraphY=null;
    	Image_Speead.GraphMaxcount=0;
    	Image_Speead.graph_textarray=null;
    	Image_Kyori.GraphX=null;
    	Image_Kyori.GraphY=null;
    	Image_Kyori.GraphMaxcount=0;
    	Image_Kyori.graph_textarray=null;
    	GraphMaxcount=0;
    	
    	// The scale of each graph comes from the maxima stored in PubData for the selected file,
    	// not from the values read below.
    	Image_Koudo.graph_maxval= (float) Double.parseDouble(objPubData.SelFileMaxkoudo().toString());
    	Image_Speead.graph_maxval= (float) Double.parseDouble(objPubData.SelFileMaxspeed().toString());
    	Image_Kyori.graph_maxval= (float) Double.parseDouble(objPubData.SelFileSumkyori().toString());


		String strfilename=" ";
		StringBuffer tmp1=new StringBuffer(" ");
		StringBuffer tmp2=new StringBuffer(" ");
		String tmpLocalTime=" ";
		String buff=null; 
		String[] logdata=null;
		StringBuffer wrkdata=new StringBuffer("");
		StringBuffer wrkdata1=new StringBuffer("");
		StringBuffer wrkdata2=new StringBuffer("");
		StringBuffer wrkdata3=new StringBuffer("");
		StringBuffer wrkdata4=new StringBuffer("");
    	StringBuffer wrkdata5=new StringBuffer("");
    	StringBuffer wrkdata6=new StringBuffer("");
		StringBuffer s_grpsno=new StringBuffer("");
		// Defaults date and time parts from the digits of the selected file number
		// ("gps"+yyyyMMddHHmmss); a name without them takes the present time.
		String strLogDt = ("" + objPubData.SelFileListNo()).replaceAll("[^0-9]", "");
		if (strLogDt.length() < 14) { strLogDt = SubDate.getDateTimeStr(context); }
		StringBuffer s_yer = new StringBuffer(""+strLogDt.substring(0, 4));
		StringBuffer s_mon = new StringBuffer(""+strLogDt.substring(4, 6));
		StringBuffer s_day = new StringBuffer(""+strLogDt.substring(6, 8));
		StringBuffer s_hor = new StringBuffer(""+strLogDt.substring(8, 10));
		StringBuffer s_min = new StringBuffer(""+strLogDt.substring(10, 12));
		StringBuffer s_sec = new StringBuffer(""+strLogDt.substring(12, 14));
		StringBuffer s_fname=new StringBuffer("");
		StringBuffer old_time_hor=new StringBuffer("");
		StringBuffer old_time_hor_cen=new StringBuffer("");
		StringBuffer old_time_hor_max=new StringBuffer("");
		StringBuffer s_datetime=new StringBuffer("");
		StringBuffer old_num_lat=new StringBuffer("");
		StringBuffer old_num_lon=new StringBuffer("");
		StringBuffer draw_numlog=new StringBuffer("");
		StringBuffer memocnt=new StringBuffer("");
		StringBuffer vcecnt=new StringBuffer("");
		StringBuffer camcnt=new StringBuffer("");


		strfilename=objPubData.CurGpsDir().toString() + "/gpslog.txt";

		// If the log file does not exist, no arrays are built and the count stays 0, so the views
		// get labels but no points.
		if (SubFile.isSDExists(this.getApplicationContext(), strfilename)){
			try {
				buff = SubFile.file2str(this, strfilename);
			} catch (Exception e) {
				e.printStackTrace();
			}
			logdata = new String(buff).split("\n");
			int datasize=0;
			int datasize1=0;

			StringBuffer txt_time[] = new StringBuffer[logdata.length];	//時分格納
			StringBuffer txt_speed[] = new StringBuffer[logdata.length];	//速度格納

			//グラフ格納用変数定義
			graph_koudo_textarray = new float[logdata.length];
			graph_speead_textarray = new float[logdata.length];
			graph_kyori_textarray = new float[logdata.length];

			//時間軸の中間表示位置と最後の表示位置を決める
			datasize=logdata.length;
			// Picks the row whose time labels the middle of the x axis. For 8 or more rows, and
			// for 4, it is the even index at or below half: 10 rows give 10/4=2, times 2 = 4. 6
			// rows give 3 and 2 rows give 1. 0, 1, 3, 5 and 7 give -1, which matches no row index.
			if  (datasize >= 8 || datasize == 4){
				datasize1=(datasize/4);
				datasize1=(datasize1*2);
			}
			else if (datasize == 6 || datasize == 2){
				datasize1=(datasize/2);
			}
			else{
				datasize1=-1;	//中間表示なし
			}
			// From here on datasize is the index of the last row, whose time labels the right end
			// of the axis.
			datasize=datasize-1;



			double kyorisum=0;
			double kyouri=0;
			for (int chfile_i=0;chfile_i<logdata.length;chfile_i++){

				wrkdata=new StringBuffer(""); 
				wrkdata1=new StringBuffer(""); 
				wrkdata2=new StringBuffer(""); 
				wrkdata3=new StringBuffer(""); 
				wrkdata4=new StringBuffer(""); 
		    	wrkdata5=new StringBuffer(""); 
		    	wrkdata6=new StringBuffer("");
				wrkdata=new StringBuffer(""+logdata[chfile_i]);

				// Skips blank lines, such as the empty piece after a trailing newline.
				if ( !(""+wrkdata).equals("") ){ //ファイル最終読み込み対応
					
					// Each non-empty row needs at least ten comma-separated fields, since fields
					// up to index 9 are read; the time is field 7 and the row type field 5.
					String[] cut = new String(wrkdata).split(",");		//セパレータcutを取り込みする。
					wrkdata1=new StringBuffer(""+cut[0]);		//緯度
					wrkdata2=new StringBuffer(""+cut[1]);		//経度
					wrkdata3=new StringBuffer(""+cut[2]);		//高度
					wrkdata4=new StringBuffer(""+cut[3]);
					wrkdata5=new StringBuffer(""+cut[4]);		//速度
		    		wrkdata6=new StringBuffer(""+cut[5]);		//種別
					wrkdata=new StringBuffer(""+cut[6]);
					wrkdata=new StringBuffer(""+cut[7]);
					wrkdata=new StringBuffer(""+cut[8]);
					wrkdata=new StringBuffer(""+cut[9]);
					wrkdata=new StringBuffer(""+cut[7]);		//時間

					// A 14-character time is read as yyyyMMddHHmmss, split at offsets 4, 6, 8, 10
					// and 12.
					if (wrkdata.length()==14){
						s_yer = new StringBuffer(wrkdata.substring(0, 4));
						s_mon = new StringBuffer(wrkdata.substring(4, 6));
						s_day = new StringBuffer(wrkdata.substring(6, 8));
						s_hor = new StringBuffer(wrkdata.substring(8, 10));
						s_min = new StringBuffer(wrkdata.substring(10, 12));
						s_sec = new StringBuffer(wrkdata.substring(12, 14));
						tmp1 = new StringBuffer(""+wrkdata.substring(0, 4)+"."+wrkdata.substring(4, 6)+"."+wrkdata.substring(6, 8)+" "+wrkdata.substring(8, 10)+":"+wrkdata.substring(10, 12)+":"+wrkdata.substring(12, 14));
					}


					// Longer times go through SubDate.Get_LocalTime, and the result is cut at
					// fixed offsets, so its parts must sit at positions 0, 5, 8, 11, 14 and 17. A
					// time of any other length keeps the parts of the previous row, or the
					// defaults taken from the file number.
					if (wrkdata.length()>19){	//世界標準時対応


						//現地の時間に変換する
						tmpLocalTime = SubDate.Get_LocalTime(context,""+wrkdata);
						s_yer = new StringBuffer(tmpLocalTime.substring(0, 4));
						s_mon = new StringBuffer(tmpLocalTime.substring(5, 7));
						s_day = new StringBuffer(tmpLocalTime.substring(8, 10));
						s_hor = new StringBuffer(tmpLocalTime.substring(11, 13));
						s_min = new StringBuffer(tmpLocalTime.substring(14, 16));
						s_sec = new StringBuffer(tmpLocalTime.substring(17, 19));
						
						tmp1 = new StringBuffer(""+s_yer + "." + s_mon + "." + s_day + " " + s_hor + ":" + s_min + ":" + s_sec);
						
					}
					
					//日付//時間変換
					tmp2 = new StringBuffer(""+s_yer + "-" + s_mon + "-" + s_day + "T" + s_hor + ":" + s_min + ":" + s_sec);
					
					//対象=gps測定箇所に時、分の判定
					if (wrkdata6.toString().equals("gps")){
						tmp2=new StringBuffer("");
						// The first gps row has no earlier fix, so it adds no distance.
						if (old_num_lat.toString().equals("") || old_num_lon.toString().equals("")){
							kyouri=0;
						}
						else{
							if ( wrkdata1.toString().equals("") || wrkdata2.toString().equals("") ){

							}
							else{
								// The distance from the previous fix to this one goes into the
								// running sum that the distance graph plots.
								kyouri= GpsSubLib.Get_Hyubeni_Gps_Kyori(Double.parseDouble(old_num_lat.toString()),Double.parseDouble(old_num_lon.toString()), Double.parseDouble(wrkdata1.toString()),Double.parseDouble(wrkdata2.toString()));
							}
						}
						
						kyorisum=kyorisum+kyouri;

						// Altitude and speed go in as written in the row; a non-numeric value
						// throws NumberFormatException here.
						graph_koudo_textarray[GraphMaxcount] = Float.parseFloat(""+wrkdata3);
						graph_speead_textarray[GraphMaxcount] = Float.parseFloat(""+wrkdata5);
						graph_kyori_textarray[GraphMaxcount] = Float.parseFloat(""+kyorisum);

						tmp2= new StringBuffer(""+s_hor+":"+s_min);
						// An x-axis label is set only if the chosen row is a gps row; if row 0,
						// the middle row or the last row is of another type, that label stays
						// empty.
						if (chfile_i==0){ //初回時表示
							s_fname=tmp2;
						}
						if (chfile_i==datasize1){ //中間時表示
							old_time_hor_cen=tmp2;
						}
						if (chfile_i==datasize){ //最後の時表示
							old_time_hor_max=tmp2;
						}

//						parseDouble(文字列) 対応可変速度
						if (Double.parseDouble(wrkdata5.toString()) > Double.parseDouble(objPubData.SelFileMaxspeed().toString())){
						}
						else if (Double.parseDouble(wrkdata5.toString()) == Double.parseDouble(objPubData.SelFileMaxspeed().toString())){
						}
						else{
						}
						//						parseDouble(文字列) 対応可変高度
						if (Double.parseDouble(wrkdata3.toString()) > Double.parseDouble(objPubData.SelFileMaxkoudo().toString())){
						}
						else if (Double.parseDouble(wrkdata3.toString()) == Double.parseDouble(objPubData.SelFileMaxkoudo().toString())){
						}
						else{
						}
						
						GraphMaxcount=GraphMaxcount+1;

						// Longitude is saved only on gps rows, while latitude is saved after both
						// branches; the else below feeds the old latitude back in, so a non-gps
						// row leaves both unchanged.
						old_num_lon=wrkdata2;
					}
					else{
						wrkdata1=old_num_lat;	//gps以外の行では前回の緯度を引き継ぐ
					}
					
					old_num_lat=wrkdata1;

				}
			}
		}
		

    	double graph_max_speead = 0;
    	double graph_max_kyori = 0;
    	double graph_max_koudo = 0;
    	double graph_half_speead= 0;
    	double graph_half_kyori= 0;
    	double graph_half_koudo= 0;
		//		Speedのグラフ領域表示設定(対応可変)
		if (("" + objPubData.SelFileMaxspeed()).equals("")){
			// An empty stored maximum gives 0 for both the top label and the half label of that
			// axis.
			graph_max_speead=0;
			graph_half_speead=0;
		}
		else{
			// The top speed label is converted with GpsSubLib.Cov_Speed into the unit named by
			// GpsSpeedTani, the same unit shown in the axis heading.
			graph_max_speead= GpsSubLib.Cov_Speed(Double.valueOf(""+objPubData.SelFileMaxspeed()),""+objPubData.GpsSpeedTani());
	    	graph_half_speead= graph_max_speead * 0.5;
		}
		//		高度のグラフ領域表示設定(対応可変)
		if (("" + objPubData.SelFileMaxkoudo()).equals("")){
			graph_max_koudo=0;
			graph_half_koudo=0;
		}
		else{
			graph_max_koudo=Double.valueOf(""+objPubData.SelFileMaxkoudo());
	    	graph_half_koudo= graph_max_koudo * 0.5;
		}
		//		移動距離のグラフ領域表示設定(対応可変)
		if (("" + objPubData.SelFileSumkyori()).equals("")){
			graph_max_kyori=0;
			graph_half_kyori=0;
		}

		else{
			// The stored total distance is multiplied by 0.001 for the km label, e.g. 12345
			// becomes 12.345 and is shown as 12.3.
			graph_max_kyori=Double.valueOf(""+objPubData.SelFileSumkyori()) * 0.001;    	
			graph_half_kyori= graph_max_kyori * 0.5;
		}
    	Image_Koudo.Head= new StringBuffer(""+getString(R.string.altitude));
    	Image_Speead.Head= new StringBuffer(""+getString(R.string.Speed));
    	Image_Kyori.Head= new StringBuffer(""+getString(R.string.Movement));
    	
    	Image_Koudo.Head_Y = new StringBuffer("(m)");
    	Image_Speead.Head_Y = new StringBuffer("("+objPubData.GpsSpeedTani()+")");
    	Image_Kyori.Head_Y = new StringBuffer("(km)");
    	
    	// Labels are rounded half up to one decimal, e.g. 1234.56 shows as 1234.6, and its half,
    	// 617.28, as 617.3.
    	Image_Koudo.Head_Y_MAX=new StringBuffer("" + new BigDecimal(graph_max_koudo).setScale(1, BigDecimal.ROUND_HALF_UP));
    	Image_Speead.Head_Y_MAX=new StringBuffer("" + new BigDecimal(graph_max_speead).setScale(1, BigDecimal.ROUND_HALF_UP));
    	Image_Kyori.Head_Y_MAX=new StringBuffer("" + new BigDecimal(graph_max_kyori).setScale(1, BigDecimal.ROUND_HALF_UP));
    
    	Image_Koudo.Head_Y_HERF=new StringBuffer("" + new BigDecimal(graph_half_koudo).setScale(1, BigDecimal.ROUND_HALF_UP));
    	Image_Speead.Head_Y_HERF=new StringBuffer("" + new BigDecimal(graph_half_speead).setScale(1, BigDecimal.ROUND_HALF_UP));
    	Image_Kyori.Head_Y_HERF=new StringBuffer("" + new BigDecimal(graph_half_kyori).setScale(1, BigDecimal.ROUND_HALF_UP));
    	
    	Image_Koudo.Head_Y_MIN=new StringBuffer("0");
    	Image_Speead.Head_Y_MIN=new StringBuffer("0");
    	Image_Kyori.Head_Y_MIN=new StringBuffer("0");
    	
    	Image_Koudo.Head_X_MIN= new StringBuffer(s_fname);
    	Image_Speead.Head_X_MIN= new StringBuffer(s_fname);
    	Image_Kyori.Head_X_MIN= new StringBuffer(s_fname);
    	
    	Image_Koudo.Head_X_HERF= new StringBuffer(old_time_hor_cen);
    	Image_Speead.Head_X_HERF= new StringBuffer(old_time_hor_cen);
    	Image_Kyori.Head_X_HERF= new StringBuffer(old_time_hor_cen);

    	Image_Koudo.Head_X_MAX= new StringBuffer(old_time_hor_max);
    	Image_Speead.Head_X_MAX= new StringBuffer(old_time_hor_max);
    	Image_Kyori.Head_X_MAX= new StringBuffer(old_time_hor_max);
    	
    	// The count and arrays are assigned last, and the views draw the new points on the redraw
    	// that invalidate below triggers.
    	Image_Koudo.GraphMaxcount=GraphMaxcount;
    	Image_Speead.GraphMaxcount=GraphMaxcount;
    	Image_Kyori.GraphMaxcount=GraphMaxcount;
    	
        Image_Koudo.graph_textarray= graph_koudo_textarray;
        Image_Speead.graph_textarray= graph_speead_textarray;
        Image_Kyori.graph_textarray= graph_kyori_textarray;
        
		Image_Koudo.invalidate();
		Image_Speead.invalidate();
		Image_Kyori.invalidate();
    }
    
	/**
	 * Results returned from other screens are ignored here.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
	}
}
