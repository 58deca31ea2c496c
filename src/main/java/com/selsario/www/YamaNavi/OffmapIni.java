/*
 * Lists the offline-map folders under PubData's main directory and offline subdirectory, in
 * descending name order, and opens OfflinemapIniMain for a chosen folder or a newly created one.
 * The add button creates a folder named "off" plus a date-time stamp, with a filedtl.txt label
 * inside. It then refreshes the list and starts the editor with dsp "newadd". Tapping a row
 * instead points PubData's CurOffDir and OffFileListNo at that folder before starting the editor.
 * Returned results either chain on to another screen or rebuild the list, and they reset the click
 * guard.
 */
package com.selsario.www.YamaNavi;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import java.util.Arrays;

public class OffmapIni extends Activity{

	ProgressDialog objDialog = null;
	private ListView list;
	private ArrayAdapter<String> adapter;
	
    /**
     * Click guard for the add button. At 0 the next click gets through, and it stays at 1 after
     * that until onActivityResult sets it back to 0.
     */
    private int btncall=0;

    //-----------------------------------------------------------------------------------
	PubData objPubData = PubData.getInstance();
	//-----------------------------------------------------------------------------------
    Context context = null;
    
	private static final int SHOW_SUB_FORM = 0;
	/**
	 * Both request codes are 0, so results from screens started with either code arrive with
	 * requestCode 0 and take the same branch in onActivityResult.
	 */
	private static final int REQUEST_GALLERY = 0;
	//----------------------------------------------------------------------------------
    private String[] dirlistdir;
    /**
     * Parallel arrays built by Dsp_List. dirlistnam holds the text shown for each row, and
     * dirlistdir holds the folder name at the same index, which the click handler uses to locate
     * the folder.
     */
    private String[] dirlistnam;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        
        setContentView(R.layout.offmapinilist);
				
        Button Btn_IniOffmapAddImage = (Button)findViewById(R.id.Btn_IniOffmapAddImage);
        Btn_IniOffmapAddImage.setOnClickListener(new View.OnClickListener(){
          @Override
          public void onClick(View v){
            Btn_NewIniOffmap_OnClick();
          }
        });

        btncall=0;
		Dsp_List(objPubData.MainDirPath() + "/" + objPubData.MainAppOffDir().toString(),1);

	}
    
    private void Btn_NewIniOffmap_OnClick(){
    	
		// The first click raises btncall to 1 and proceeds. A later click sees 2, puts it back to
		// 1 and returns, so only one folder is created per trip to the child screen.
		btncall++;
		if(btncall>1){
			btncall=1;
			return;
		}
    	
    	// The folder is created and recorded in PubData before the refresh, so the list already
    	// shows it when the editor starts.
    	IniOffMapNewAdd_Btn();
		Dsp_List(objPubData.MainDirPath() + "/" + objPubData.MainAppOffDir().toString(),1);

    	Intent Mainintent = new Intent(OffmapIni.this,OfflinemapIniMain.class);
    	Mainintent.putExtra("dsp", "newadd");
    	startActivityForResult(Mainintent,REQUEST_GALLERY);

    }

	/**
	 * One date-time string names both the folder path and OffFileListNo, so the two always refer
	 * to the same folder: a stamp S gives folder offS under the offline directory.
	 */
	private void IniOffMapNewAdd_Btn(){
    	
		String NowDateTime = SubDate.getDateTimeString(context);
		
		objPubData.CurOffDir(new StringBuffer(objPubData.MainDirPath() + "/" + objPubData.MainAppOffDir() + "/" + "off" + NowDateTime  ));
		SubFile.wrtDir(this,objPubData.CurOffDir().toString());
		
		objPubData.OffFileListNo(new StringBuffer("off" + NowDateTime ));
		
		// The label is the full current date-time followed by the localized Map string, and
		// Dsp_List shows this text in place of the folder name. A failed write is only logged.
		StringBuffer fileedtl = new StringBuffer( SubDate.GetNowDayTimeFull(context) + " " + getString(R.string.Map));
		try {
   			SubFile.data2file_new(this
   					,fileedtl.toString()
   					,objPubData.CurOffDir().toString() + "/" + "filedtl.txt");
		} catch (Exception e) {
			e.printStackTrace();
		}
    	
		fileedtl = new StringBuffer(""); 
	   	fileedtl = new StringBuffer(objPubData.OffFileListNo());
	   	
		try {
			fileedtl = new StringBuffer(SubFile.file2str(this, objPubData.CurOffDir() + "/" + "filedtl.txt"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void Dsp_List(String Dirpath,int dsp){
	    	
	    	String[] filelist = SubFile.listDir(this,Dirpath);
	    	
	     	// Names are sorted ascending and then reversed into descending text order, so off2 is
	     	// listed before off1.
	     	Arrays.sort(filelist);  
	     	String[] filelist2 = SubArraySort.Sort_ArrayRevers(filelist);

	     	// With no folders, the list gets an empty adapter and no click listener, and the
	     	// parallel arrays keep their previous contents.
	     	if(filelist2.length==0){
	     		list = (ListView)findViewById(R.id.OffLineMaplist);
				adapter = new ArrayAdapter<String>(this, R.layout.fileselecttext, filelist2);
				list.setAdapter(adapter);
		     	return;
	     	}
	     		
	     	int a = 0;
	     	int b =  filelist2.length - 1;
	     	
	     	dirlistnam = new String[filelist2.length];
	     	dirlistdir = new String[filelist2.length];
	     			     		
	     	// The post-increment runs the body with a-1 going from 0 to b. For three folders b is
	     	// 2, indexes 0, 1 and 2 are filled, and then the check 3 <= 2 ends the loop.
	     	while (a++ <= b) {
		     	dirlistnam[a-1] = "";
		     	dirlistdir[a-1] = filelist2[a-1];
	    		try {				     			
	    			// If filedtl.txt cannot be read, the entry keeps the "" set just above, and
	    			// the next check replaces it with the folder name.
	    			dirlistnam[a-1] = SubFile.file2str(this,objPubData.MainDirPath() + "/" + objPubData.MainAppOffDir() +  "/" + filelist2[a-1] + "/filedtl.txt");
				} catch (Exception e) {
					e.printStackTrace();
				}
	     		if(dirlistnam[a-1]==""){
	     			dirlistnam[a-1]=filelist2[a-1];
	     		}
	     		
	     		
	     	}

	     	// Only dsp 1 looks up the ListView and attaches the click handler. Any other value
	     	// just swaps the adapter and relies on list having been set by an earlier call.
	     	if(dsp==1){
		  		list = (ListView)findViewById(R.id.OffLineMaplist);
				adapter = new ArrayAdapter<String>(this, R.layout.fileselecttext, dirlistnam);
				list.setAdapter(adapter);

				//リスト選択イベントのメソッド登録
				list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(
							AdapterView<?> parent,
							View view, int position, long id) {
						String item = (String)list.getItemAtPosition(position);
						String item1;
						item1 = dirlistnam[position];
						String item2;
						item2=dirlistdir[position];

				    	// The editor starts here with an empty dsp, unlike the "newadd" sent by
				    	// the add button, after PubData has been pointed at the tapped row's
				    	// folder.
				    	objPubData.SelNewlogflg(0);

				     	Intent Mainintent = new Intent(OffmapIni.this,OfflinemapIniMain.class);
				     	Mainintent.putExtra("dsp", "");					    		
				     	objPubData.CurOffDir(new StringBuffer(objPubData.MainDirPath() + "/" + objPubData.MainAppOffDir() + "/" + item2) );					
				     	objPubData.OffFileListNo(new StringBuffer(item2));
				     	startActivityForResult(Mainintent,REQUEST_GALLERY);
					}
				});
	     	}else{
		  		adapter = new ArrayAdapter<String>(this, R.layout.fileselecttext, dirlistnam);
				list.setAdapter(adapter);
	     	}

			return;
	    	
			
	    }


	@Override
	protected void onActivityResult(int requestCode,int resultCode,Intent data){
    	
    	// A RESULT_OK reply must carry a dsp extra. "galalysave" opens GalalySave,
    	// "offlinemapinimain" reopens OfflinemapIniMain, and any other value starts nothing. Every
    	// other result, including a cancel, rebuilds the list.
    	if(requestCode == REQUEST_GALLERY && resultCode == RESULT_OK ){
    		//GalalySaveからのデータ
    		String wrkdsp = data.getStringExtra("dsp");
    		if(wrkdsp.equals("galalysave")){
               	Intent Galalysaveintent = new Intent(OffmapIni.this,GalalySave.class);
               	Galalysaveintent.putExtra("dsp", "");
               	startActivityForResult(Galalysaveintent, SHOW_SUB_FORM);
    		} else if(wrkdsp.equals("offlinemapinimain")){
               	Intent OfflinemapIniMainintent = new Intent(OffmapIni.this,OfflinemapIniMain.class);
            	OfflinemapIniMainintent.putExtra("dsp", "");
            	startActivityForResult(OfflinemapIniMainintent, SHOW_SUB_FORM);
    		}
    	} else {
    		Dsp_List(objPubData.MainDirPath() + "/" + objPubData.MainAppOffDir().toString(),1);
    	}
    	
    	btncall=0;
    	
    }
    
}
