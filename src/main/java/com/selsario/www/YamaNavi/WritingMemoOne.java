/*
 * Lists the saved one-line memo files, shows each file's text and opens WritingMemoOneDtl to add
 * or edit one. The add button sends dsp=newadd with an empty dirname, and tapping an entry sends
 * its file name. When the detail screen returns, onActivityResult reloads the list and re-arms the
 * add button. Unreadable memo files are shown by name and deleted while the list is built.
 */
package com.selsario.www.YamaNavi;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import java.io.File;
import java.util.Arrays;

/**
 * 一行メモ<br>
 * 一行々のメモ
 * <br>
 * 新規追加<br>
 * {@link WritingMemoOne#Btn_NewIniWrtingAdd_OnClick()}<br>
 * {@link WritingMemoOneDtl#onCreate(Bundle)}<br>
 * 一覧表示<br>
 * {@link WritingMemoOne#Dsp_List(String, int)}<br>
 */
public class WritingMemoOne extends Activity {

	private static final int SHOW_SUB_FORM = 0;

	// 以下は 一行メモファイルの読み込み
	private ListView list = null;
	private ArrayAdapter<String> adapter = null;
	private String[] dirlistnam;
	private String[] dirlistdir;

	private StringBuffer one_textfull = null;
	private String[] one_textarray = null;
	private int one_line = 0;
	private int one_textarraycount = 0;
	
	ProgressDialog objDialog = null;
    
	private static final int REQUEST_GALLERY = 0;
    private int btncall = 0;

	Context context = null;
	PubData objPubData = PubData.getInstance();
	
	/**
	 * onCreate methodを呼び出す<br>
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// コンテキストの退避
		context = WritingMemoOne.this;
		setContentView(R.layout.writingmemoone);

		// 画面部品生成
		Button Btn_IniWritingAddImage = (Button) findViewById(R.id.Btn_IniWritingAddImage);
		Btn_IniWritingAddImage.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Btn_NewIniWrtingAdd_OnClick();
			}
		});
		
		// The counter starts at 0 so the first add press goes through.
		btncall = 0;
		// 一覧表示
		Dsp_List(objPubData.MainDirPath() + "/" + objPubData.MainAppOneDir().toString(), 1);
	}

	/**
	 * 新規の一行メモ入力画面を開く<br>
	 */
	private void Btn_NewIniWrtingAdd_OnClick() {
		// 二重押下の場合は、処理しない
		btncall++;
		// The first press takes the counter to 1 and opens the screen. A second press before the
		// result comes back takes it to 2, which is set back to 1 and ignored.
		if(btncall > 1){
			btncall = 1;
			return;
		}
		Intent intent = new Intent(WritingMemoOne.this, WritingMemoOneDtl.class);
		intent.putExtra("dsp", "newadd");
		intent.putExtra("dirname", "");
    	startActivityForResult(intent, REQUEST_GALLERY);
	}

	/**
	 * ファイルの一覧処理<br>
	 * listDirを用いてListviewに表示<br>
	 * 選択した場合には、詳細画面に遷移する。<br>
	 * @param sRealDir
	 * @param iMode
	 */
	private void Dsp_List(String sRealDir, int iMode) {
		//
		// ファイルの一覧を取得
		String[] files = SubFile.listDir(WritingMemoOne.this, sRealDir);

		// 一覧の整列
		Arrays.sort(files);
		// 配列の反転
		String[] files01 = SubArraySort.Sort_ArrayRevers(files);

		// Names are sorted and then reversed, so the list shows names in descending order. An
		// empty directory gets an empty adapter without a click listener.
		if (files01.length == 0) {
			list = (ListView) findViewById(R.id.MemoOnelist);
			adapter = new ArrayAdapter<String>(this, R.layout.fileselecttext, files01);
			list.setAdapter(adapter);
			return;
		}
		String sTmp = null;
		int i = -1;
		int iLoop = files01.length - 1;
		dirlistnam = new String[files01.length];
		dirlistdir = new String[files01.length];
		while (++i <= iLoop) {
			dirlistnam[i] = "";
			dirlistdir[i] = files01[i]; //
			sTmp = null;
			try {
				// If the read throws, the entry keeps the "" placeholder set just above.
				sTmp = SubFile.file2str(WritingMemoOne.this, objPubData.MainDirPath() + "/" + objPubData.MainAppOneDir() + "/" + files01[i]);
				dirlistnam[i] = sTmp;
			} catch (Exception e) {
				e.printStackTrace();
			}
			// メモの内容を読み込めなかった。
			if (dirlistnam[i] == "") {
				// The entry still holds the placeholder, so the file name is shown and the file is
				// removed.
				dirlistnam[i] = files01[i];
				try {
					// 読めない一行メモファイルを削除
					SubFile.deleteFile(new File(objPubData.MainDirPath() + "/" + objPubData.MainAppOneDir() + "/" + files01[i]));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// Only mode 1 binds the ListView and its click handler. Other modes reuse the list set by
		// an earlier mode-1 call.
		if (iMode == 1) {
			list = (ListView) findViewById(R.id.MemoOnelist);
			adapter = new ArrayAdapter<String>(this, R.layout.fileselecttext, dirlistnam);
			list.setAdapter(adapter);
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

					String item = (String) list.getItemAtPosition(position);
					
					String dirlistnam11 = dirlistnam[position];
					String dirlistdir11 = dirlistdir[position];
					
					//
					objPubData.SelNewlogflg(0);
					
					// 一行選択時画面描画
					Intent intent = new Intent(WritingMemoOne.this, WritingMemoOneDtl.class);
					// An empty dsp together with a file name makes the detail screen load and edit
					// that file.
					intent.putExtra("dsp", "");
					intent.putExtra("dirname", dirlistdir11);
			    	startActivityForResult(intent, REQUEST_GALLERY);
				}
			});
		} else {
			adapter = new ArrayAdapter<String>(this, R.layout.fileselecttext, dirlistnam);
			list.setAdapter(adapter);
		}
	}
	
	/**
	 * 同一画面の再表示<br>
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 一覧表示
		Dsp_List(objPubData.MainDirPath() + "/" + objPubData.MainAppOneDir().toString(), 1);
		// Reset after every return, whatever the result code, so the add button works again.
		btncall = 0;
	}
}
