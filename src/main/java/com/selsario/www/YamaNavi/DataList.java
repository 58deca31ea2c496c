/*
 * Lists the memo, voice and camera entries in the current GPS data folder as date labels, and
 * opens the detail screen for the entry that is tapped. onCreate calls Get_DataList with the
 * folder from the shared PubData singleton and mode 1. Get_DataList filters the folder listing and
 * packs the matches into datetimearray. It then copies them into the exact-size datetimearray2,
 * sorts that array, and builds the parallel label array datetimearray3 for the adapter. The click
 * handler relies on both arrays sharing indexes with the list rows, and it passes the chosen
 * file's path and coordinates to DataListDtl through PubData.
 */
package com.selsario.www.YamaNavi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class DataList extends Activity {

	  private static final int SHOW_SUB_DATALIST_WRT_FORM = 10;
	  private static final int SHOW_SUB_DATALIST_VOICE_FORM = 20;
	  private static final int SHOW_SUB_DATALIST_CAMERA_FORM = 30;

	  private ListView list;
	  private ArrayAdapter<String> adapter;
	  
	  private String[] dirlistnam;
	  /**
	   * Holds each raw name from the listing in its original order, whether or not it passes the
	   * filter.
	   */
	  private String[] dirlistdir;
	  /**
	   * Holds only the names that pass the filter, packed from index 0, with the unused tail left
	   * null.
	   */
	  private String[] datetimearray;

	  /**
	   * datetimearray2 is the sorted, exact-size list of kept names, and datetimearray3 holds the
	   * display label for the same index. The click handler reads both by row position, so they
	   * must stay index-aligned with the adapter.
	   */
	  private String[] datetimearray2;
	  private String[] datetimearray3;
	    
	  //クラス参照共通
	  Context context = null;
	  PubData objPubData = PubData.getInstance();

	  @Override
	  public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    this.context = this;
	    setContentView(R.layout.datalist);
	    // Mode 1 builds the adapter and also installs the click listener. Any other mode only
	    // swaps the adapter on a list that mode 1 already found.
	    Get_DataList(objPubData.CurGpsDir().toString(),1);
	  }
	
	  //**************************************************************
	  //* GPSデータディレクトリ－　読み込み
	  //*
	  //**************************************************************
	
	  private void Get_DataList(String strGpsData,int intMode) {
		
		  
		  String[] dirlistarray = null;

		  
		  // listDir returns null when the directory cannot be listed; that case and an empty log
		  // folder show a dialog and stop.
		  dirlistarray = SubFile.listDir(this, strGpsData);
		
		  if (dirlistarray == null || dirlistarray.length == 0) {
 	        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
 	        alertDialogBuilder.setTitle(R.string.DataList);
 	        alertDialogBuilder.setMessage(R.string.string_Nondata);    //メッセージ
 	        alertDialogBuilder.setPositiveButton("OK",
 	                        new DialogInterface.OnClickListener() {
 	                            public void onClick(DialogInterface dialog, int id) {
                                }
 	                        });
 	        alertDialogBuilder.setCancelable(true);
 	        AlertDialog alertDialog = alertDialogBuilder.create();
 	        alertDialog.show();
		   
		   return;
		  }
		  if (dirlistarray.length != 0) {
 			
			  // iMaxCnt is the last valid index. The loop below starts its counter at -1 and
			  // pre-increments it, so it visits 0 through iMaxCnt once each.
			  int iMaxCnt = dirlistarray.length - 1;
			  
		      dirlistnam    = new String[dirlistarray.length];
		      dirlistdir    = new String[dirlistarray.length];
		      datetimearray    = new String[dirlistarray.length];

		      int iCnt = -1;
		      int iTmp = -1;
		      int iErr = 0;
	          while ((iCnt=iCnt+1) <= iMaxCnt) {
	          		dirlistnam[iCnt] = "";
	          		dirlistdir[iCnt] = dirlistarray[iCnt];
	        		// iErr is reset for each name and set to 1 when the name contains any of the
	        		// listed substrings; a value of 1 means the name is kept. For example,
	        		// "memo_..." is kept, while a name containing none of them is skipped.
	        		iErr = 0;
	        		if (dirlistarray[iCnt].indexOf(".aiff") >= 0) { iErr = 1; }
	        		if (dirlistarray[iCnt].indexOf("imagemini_") >= 0) { iErr = 1; }
	        		if (dirlistarray[iCnt].indexOf("img_") >= 0) { iErr = 1; }
	        		if (dirlistarray[iCnt].indexOf("memo_") >= 0) { iErr = 1; }
            		if (dirlistarray[iCnt].indexOf(".wav") >= 0) { iErr = 1; }
	        		if (iErr > 0) {
	        			// Kept names are written at consecutive indexes from 0, so the first null
	        			// in datetimearray marks the end of the matches.
	        			datetimearray[++iTmp] = dirlistarray[iCnt];
	        		}
			  }

	          //datetimearrayを日付/時間順にソート
	          {

		          // Counts the non-null entries from the start and stops at the first null. With 5
		          // listing entries of which 3 match, iErr2 ends at 3.
		          int iCnt2 = datetimearray.length - 1;
		          int iTmp2 = -1;
		          int iErr2 = 0;
	        	  
		          while ((iTmp2=iTmp2+1) <= iCnt2 ) {
		        	  if (datetimearray[iTmp2] != null) {
		        		  iErr2 = iErr2 + 1;
		        	  }
		        	  else {
		        		  break;
		        	  }
		          }
		          
		          datetimearray2 = new String[iErr2];
		          iTmp2 = datetimearray2.length - 1;
		          iErr2 = -1;
		          // Copies those entries into datetimearray2, which has no null slots, so the sort
		          // and the label code see only real names.
		          while ((iErr2=iErr2+1) <= iTmp2 ) {
		        	  if (datetimearray[iErr2] != null) {
		        		  datetimearray2[iErr2] = datetimearray[iErr2];
		        	  }
		        	  else {
		        		  break;
		        	  }
		          }

		          //データが無い場合の対策
		          if (datetimearray2.length == 0  ) {
		        	  // Nothing matched the filter, so the method returns without showing a dialog
		        	  // and without touching the list.
		        	  return;
		          }
			        
		          // After the sort, datetimearray2 order can differ from datetimearray order, so the
		          // click handler below reads the file path from datetimearray2[position].
		          datetimearray2 = SubArraySort.Sort_ArrayDatalistDayTime(datetimearray2);
		          
	      	      datetimearray3 = new String[datetimearray2.length];
		          iTmp2 = datetimearray3.length - 1;
		          StringBuffer strNen = new StringBuffer("");
		          StringBuffer strGet = new StringBuffer("");
		          StringBuffer strTuki = new StringBuffer("");
		          StringBuffer strHi = new StringBuffer("");
		          StringBuffer strJikan = new StringBuffer("");
		          StringBuffer strHun = new StringBuffer("");
		          StringBuffer strByou = new StringBuffer("");
		          iErr2 = -1;
		          // Each label comes from the second "_"-separated field, which needs at least 14
		          // characters. A name like "memo_YYYYMMDDhhmmss_lat_lon..." gives "YYYY.MM.DD
		          // hh:mm:ss:memo", with the kind prefix appended after the last colon.
		          while ((iErr2=iErr2+1) <= iTmp2 ) {
		        	  if (datetimearray2[iErr2] != null) {
		        		  String[] strAry = new String(datetimearray2[iErr2]).split("_");
		        		  String strdatetimearray3 = "";
		        		  strdatetimearray3 =  strdatetimearray3 +  strAry[1];
		            	  strNen = new StringBuffer(strdatetimearray3.substring(0,0 + 4));
		            	  // strGet is the same buffer as strNen, so the appends below grow that
		            	  // one buffer in place.
		            	  strGet = strNen;
		            	  strTuki = new StringBuffer(strdatetimearray3.substring(5-1,5-1 + 2));
		            	  strGet = strGet.append(".").append(strTuki);
		            	  strHi = new StringBuffer(strdatetimearray3.substring(7-1,7-1 + 2));
		            	  strGet = strGet.append(".").append(strHi);
		            	  strJikan = new StringBuffer(strdatetimearray3.substring(9-1,9-1 + 2));
		            	  strGet = strGet.append(" ").append(strJikan);
		            	  strHun = new StringBuffer(strdatetimearray3.substring(11-1,11-1 + 2));
		            	  strGet = strGet.append(":").append(strHun);
		            	  strByou = new StringBuffer(strdatetimearray3.substring(13-1,13-1 + 2));
		            	  strGet = strGet.append(":").append(strByou);
		            	  
		            	  //日時の後ろに種別を付加
		            	  strGet =  new StringBuffer(strGet + ":").append(strAry[0]);
		        		  
		  	              datetimearray3[iErr2] = strGet.toString(); 
		        	  }
		        	  else {
		        		  break;
		        	  }
		          }

		          if (intMode == 1) {
	   		        // ListViewの参照を取得
		   		    list = (ListView)findViewById(R.id.datalist_list);
		   		    // The adapter shows datetimearray3, so row position n displays the label built
		   		    // from datetimearray2[n].
		   		    adapter = new ArrayAdapter<String>(this, R.layout.fileselecttext, datetimearray3);
		   		    list.setAdapter(adapter);
		   		    
		   		 // ListViewアイテムがクリックされた時のイベントを追加
		   		    list.setOnItemClickListener(new AdapterView.OnItemClickListener(){
		   		    @Override
		   		    public void onItemClick(AdapterView<?> parent, 
		               View view, int position, long id) {
		   		    	
	    		        // クリックされたアイテムを取得します
	    		        String item = (String)list.getItemAtPosition(position);

	    		        //文章ファイル座標をセット
    		        	String[] strAry2 = new String(datetimearray2[position]).split("_");
    			        // The third and fourth "_"-fields of the tapped name are stored as
    			        // latitude and longitude; DataListDtl centres its map on them.
    			        objPubData.Gps_CoordinateLatString(new StringBuffer("" + strAry2[2]));
    			        objPubData.Gps_CoordinateLonString(new StringBuffer("" + strAry2[3]));
	    		        
	    		        //文章ファイル名セット
	    		        if(datetimearray3[position].indexOf("memo") >= 0){
		    		        // The test searches the whole label, including the kind suffix. The
		    		        // full path (CurGpsDir + "/" + name) goes into PubData, and
		    		        // DataListDtl receives only the mode string, "0" here for memo.
		    		        objPubData.PrevMemofile(new StringBuffer(objPubData.CurGpsDir().toString() + "/" + datetimearray2[position]));
			                 // 引数を渡して他画面に遷移
				             Intent intSubDtl = new Intent(DataList.this,DataListDtl.class);
                             intSubDtl.putExtra("mode", "0");
				             // 他画面に遷移
				             startActivity(intSubDtl);
	    		        }

	    		        //音声ファイル名セット
		    		    if(datetimearray3[position].indexOf("voice") >= 0){
		    		        // Voice entries open the same screen with mode "1" and put their path
		    		        // in PrevVoicefile.
		    		        objPubData.PrevVoicefile(new StringBuffer(objPubData.CurGpsDir().toString() + "/" + datetimearray2[position]));
			                 // 引数を渡して他画面に遷移
				             Intent intSubDtl = new Intent(DataList.this,DataListDtl.class);
                             intSubDtl.putExtra("mode", "1");
				             // 他画面に遷移
				             startActivity(intSubDtl);
	    		        }

	    		        //カメライメージファイル名セット
		    		    if(datetimearray3[position].indexOf("img") >= 0){
		    		        objPubData.PrevCamerafile(new StringBuffer(objPubData.CurGpsDir().toString() + "/" + datetimearray2[position])); 
			                 // 引数を渡して他画面に遷移
				             Intent intSubDtl = new Intent(DataList.this,DataListDtl.class);
                             intSubDtl.putExtra("mode", "2");
				             // 他画面に遷移
				             startActivity(intSubDtl);
	    		        }

		   		    }
		   		 });
	            }
	            else {
		  	        // This branch reuses list, which is only assigned once a mode 1 call has run.
		  	        adapter = new ArrayAdapter<String>(this, R.layout.fileselecttext, datetimearray3);
		   		    list.setAdapter(adapter);		          	            	
	            }
			  
	          }
		  }
	  }
	
	
}
