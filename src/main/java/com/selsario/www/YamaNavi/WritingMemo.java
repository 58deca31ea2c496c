/*
 * Saves a memo together with a snapshot of the current GPS fix. onCreate clears the shared write
 * flag, builds the header, editor and buttons, and lists saved one-line memos from
 * MainDirPath/MainAppOneDir, newest name first. Tapping a listed memo appends its text to the
 * editor. The register button copies the live Gps_* values into PubData's Data* fields, sets the
 * write flag to 1 and writes the editor text to a file in CurGpsDir, named from the timestamp and
 * coordinates. Both register and cancel end through Btn_WrtCansel_OnClick, which returns RESULT_OK
 * with subret set to stop.
 */
package com.selsario.www.YamaNavi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.Arrays;

/**
 * メモ登録　緯度経度を保持し入力。
 */
public class WritingMemo extends Activity {
	Context context = null;
	PubData objPubData = PubData.getInstance();
	
	
	// 入力
	private TextView Txt_WrtStart = null;
	private EditText Edit_WrtView = null;
	private Button Btn_WrtStart = null;
	private Button Btn_WrtCansel = null;
    /**
     * Rebuilt each time the register button is pressed, pointing at the memo file inside
     * CurGpsDir.
     */
    private StringBuffer WrtFilePath = new StringBuffer("");
    //
	// 以下は 一行メモファイルの読み込み
	private ListView list = null ;
	private ArrayAdapter<String> adapter = null;
	/**
	 * Holds the displayed memo texts, at the same index as the list positions.
	 */
	private String[] dirlistnam;
	/**
	 * Holds the file name for each entry in dirlistnam.
	 */
	private String[] dirlistdir;
    private StringBuffer one_textfull = null;
    private String[] one_textarray = null;
    private int one_line = 0 ;
    private int one_textarraycount = 0;
 	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		// コンテキストの退避
		context = WritingMemo.this;
		
		// 書き込みフラグの初期化
		objPubData.inputdata_wrtflg(0);
		setContentView(R.layout.writingmemo);

		// 画面部品生成
		// Screen Part 1
		Txt_WrtStart = (TextView) findViewById(R.id.Txt_WrtStart);
		Txt_WrtStart.setText(R.string.string_Txt_WrtStart);
		Txt_WrtStart.setTextColor(Color.WHITE);
		Txt_WrtStart.setTextSize(18);
		Txt_WrtStart.setBackgroundColor(Color.BLACK);
		// Screen Part 2
		// Screen Part 3
		Edit_WrtView = (EditText) findViewById(R.id.Edit_WrtView);
		Edit_WrtView.setText("");
		Edit_WrtView.setTextColor(Color.BLACK);
		Edit_WrtView.setTextSize(18);
		Edit_WrtView.setBackgroundColor(Color.WHITE);
		// Screen Part 4
    	Btn_WrtStart = (Button) findViewById(R.id.Btn_WrtStart);
    	Btn_WrtStart.setOnClickListener(new OnClickListener() {
    		public void onClick(View v) {
				Btn_WrtStart_OnClick();
    		}
    	});
		// Screen Part 5
    	Btn_WrtCansel = (Button) findViewById(R.id.Btn_WrtCansel);
    	Btn_WrtCansel.setOnClickListener(new OnClickListener() {
    		public void onClick(View v) {
				Btn_WrtCansel_OnClick();
    		}
    	});
    	// 一行メモのリスト表示
    	Dsp_List( objPubData.MainDirPath() + "/" + objPubData.MainAppOneDir().toString(),1);
	}

	//　登録ボタン を押した場合
	private void Btn_WrtStart_OnClick(){
		// Taken once, so the file name kept in PubData and the path written below carry the same
		// timestamp.
		String sDateStr = SubDate.getDateTimeStr(context);
		
		// GPSデータ読み込み
		objPubData.DataGps_LatString(objPubData.Gps_LatString()); 
		// The live Gps_* values are copied into the Data* fields so the saved record keeps the fix
		// from the moment of registration, even if the live values change later.
		objPubData.DataGps_LonString(objPubData.Gps_LonString());
		objPubData.DataGps_CoordinateString(objPubData.Gps_CoordinateString()); 
		objPubData.DataGps_AltitudeString(objPubData.Gps_AltitudeString());
		objPubData.DataGps_HorizontalAccuracyString(objPubData.Gps_HorizontalAccuracyString());
		objPubData.DataGps_VerticalAccuracyString(objPubData.Gps_VerticalAccuracyString());
		objPubData.DataGps_CourseString(objPubData.Gps_CourseString()); 
		objPubData.DataGps_SpeedString(objPubData.Gps_SpeedString());
		objPubData.DataGps_CoordinateLatString(objPubData.Gps_CoordinateLatString()); 
		objPubData.DataGps_CoordinateLonString(objPubData.Gps_CoordinateLonString());
		objPubData.DataGps_DatafileDateTime(new StringBuffer(sDateStr));
		// This yields memo_<date>_<lat>_<lon>_<alt>.txt, the same name used for the file path
		// below without the directory.
		objPubData.DataGps_Datafile(new StringBuffer("memo_" + sDateStr + "_" +  
		objPubData.Gps_CoordinateLatString() + "_" +
		objPubData.Gps_CoordinateLonString() + "_" +
		objPubData.Gps_AltitudeString()+".txt"));
		
		// Raised only after every Data* field holds the new snapshot and the file name is set.
		objPubData.inputdata_wrtflg(1);
		
		WrtFilePath = new StringBuffer(objPubData.CurGpsDir().toString()+
			"/memo_"+ sDateStr + "_" +  
			objPubData.Gps_CoordinateLatString() + "_" + 
			objPubData.Gps_CoordinateLonString() + "_" +
			objPubData.Gps_AltitudeString() + 
			".txt"
		    );

			// A failed write is only printed, and the screen still closes below.
			try {	
			// 文字列を特定のファイルに書き込み
			SubFile.data2file_new(WritingMemo.this,Edit_WrtView.getText().toString(), WrtFilePath+"");
				} catch (Exception e) {
					e.printStackTrace();
				}
		// 終了
		Btn_WrtCansel_OnClick();
    }
	//　キャンセルボタン を押した場合
	private void Btn_WrtCansel_OnClick(){
		// Register and cancel return the same RESULT_OK and subret value, so a caller cannot tell
		// the two apart from the result.
		Intent intent = new Intent();
		intent.putExtra("subret", "stop");
		setResult(RESULT_OK, intent);
		finish();
	}	
	@Override
    protected void onResume() {
    	super.onResume();
    }
    @Override
    protected void onPause() {
        super.onPause();
        // バックグラウンド処理
        if (isFinishing()) { 
        	// When the activity is finishing, the result is set again before it closes.
        	Btn_WrtCansel_OnClick();
        }
    }
	//ファイルの一覧処理
    private void Dsp_List(String sRealDir,int iMode){
    	//
    	// ファイルの一覧を取得
    	String[] files = SubFile.listDir(WritingMemo.this, sRealDir);
    	// 一覧の整列
    	Arrays.sort(files);
    	// 配列の反転
    	String[] files01 = SubArraySort.Sort_ArrayRevers(files);
    	// Names are sorted ascending and then reversed, so this list is in descending name order.
    	// An empty directory binds an empty list without a click listener and returns.
    	if(files01.length == 0){
    		list = (ListView) findViewById(R.id.MemoOnelist);
        	adapter = new ArrayAdapter<String>(this, R.layout.fileselecttext, files01);
    		list.setAdapter(adapter);
        	return;
    	}
    	String sTmp = null;
    	int i= -1;
    	int iLoop = files01.length -1;
    	dirlistnam = new String[files01.length];
    	dirlistdir = new String[files01.length];
    	// Pre-incrementing from -1 visits indexes 0 through length-1.
    	while(++i <= iLoop){
    		dirlistnam[i]="";
    		dirlistdir[i]=files01[i]; //
    		sTmp = null ;
    		try {	
    				// If the read throws, dirlistnam keeps the "" placeholder set above.
    				sTmp = SubFile.file2str(WritingMemo.this, objPubData.MainDirPath() + "/" + objPubData.MainAppOneDir() + "/" + files01[i]);
    				dirlistnam[i]=sTmp; 
    			} catch (Exception e) {
    				e.printStackTrace();
    			}
    		// メモの内容を読み込めなかった。
    			if (dirlistnam[i] == ""){
    				// Reached when the entry still holds the placeholder. The file name is shown
    				// instead, and the file is deleted from disk.
    				dirlistnam[i] =files01[i];
    				try {
    					// 読めない一行メモファイルを削除
    					SubFile.deleteFile(new File(objPubData.MainDirPath() + "/" + objPubData.MainAppOneDir() + "/" + files01[i]));
    				} catch (Exception e) {
    					e.printStackTrace();
    				}
    			}
    		}
    	// Only mode 1 looks up the ListView and attaches the click listener. Any other mode
    	// assumes an earlier mode-1 call has already set the list.
    	if(iMode == 1)
    	{
    	    list = (ListView) findViewById(R.id.MemoOnelist);
        	adapter = new ArrayAdapter<String>(this, R.layout.fileselecttext, dirlistnam);

        	list.setAdapter(adapter);
    	    list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
    	      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    	    	  String item = (String)list.getItemAtPosition(position);
    	    	  
    	    	  // The position indexes dirlistnam directly because the adapter was built from
    	    	  // that same array.
    	    	  String dirlistnam11 = dirlistnam[position];
    	    	  String dirlistdir11 = dirlistdir[position];
    	    	  // 選択した一行メモを入力欄に追記
    	    	  Edit_WrtView.setText(Edit_WrtView.getText().toString() + dirlistnam11);
    	      	}
    	      });
    	}else{
        	adapter = new ArrayAdapter<String>(this, R.layout.fileselecttext, dirlistnam);
    		list.setAdapter(adapter);
     	}

    }

}
