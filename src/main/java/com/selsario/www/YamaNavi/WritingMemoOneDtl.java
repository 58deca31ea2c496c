/*
 * Edits, creates or deletes a single one-line memo file in MainDirPath/MainAppOneDir. onCreate
 * takes the file name from the dirname extra, hides the delete button when it is empty, and loads
 * the file's text into the editor, which stays empty if the file cannot be read. Saving writes the
 * editor text to that file, or to a new name from "one" plus a timestamp. Deleting removes the
 * file. Both save and delete close the screen with RESULT_OK, and WritingMemoOne reloads its list
 * in response.
 */
package com.selsario.www.YamaNavi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;

/**
 * 一行メモ詳細<br>
 * 一行々のメモ
 * {@link WritingMemoOne#Btn_NewIniWrtingAdd_OnClick()}<br>
 * {@link WritingMemoOne#Dsp_List(String, int)}<br>
 * 
 */
public class WritingMemoOneDtl extends Activity {
	Context context = null;
	PubData objPubData = PubData.getInstance();
	WindowManager windowManager;
	Display display;
	DisplayMetrics displayMetrics;
	
	private static final int SHOW_SUB_FORM = 5;

	// 入力
	private TextView Txt_WrtStart = null;
	private EditText Edit_WrtView = null;
	private Button Btn_WrtStart = null;
	private Button Btn_WrtDelete = null;
	private Button Btn_WrtCansel = null;
	private StringBuffer WrtFilePath = new StringBuffer("");
    private int btncall ;
    private String SelFilePath = null;
    
    /**
     * onCreate<br>
     * 画面定義の読み込み<br>
     * @param savedInstanceState
     */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// コンテキストの退避
		context = WritingMemoOneDtl.this;
		setContentView(R.layout.writingmemoonedtl);
		
		// Screen metrics are read into fields.
		windowManager = getWindowManager();
		display = windowManager.getDefaultDisplay();
		displayMetrics = new DisplayMetrics();
		display.getMetrics(displayMetrics);
		
		// 選択したファイル名の取得
		Intent intent = getIntent();
		// A null or empty name means a new memo. A non-empty name is a file inside MainAppOneDir.
		SelFilePath = intent.getStringExtra("dirname");

		// 画面部品生成
		Txt_WrtStart = (TextView) findViewById(R.id.Txt_WrtStart);
		Txt_WrtStart.setText(R.string.string_Txt_WrtStart);
		Txt_WrtStart.setTextColor(Color.WHITE);
		Txt_WrtStart.setTextSize(18);
		Txt_WrtStart.setBackgroundColor(Color.BLACK);
		// Screen Part 2 入力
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
		Btn_WrtDelete = (Button) findViewById(R.id.Btn_WrtDelete);
		Btn_WrtDelete.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Btn_WrtDelete_OnClick();
			}
		});
		
		btncall = 0;
		
        // A new memo has no file to delete, so the delete button is hidden.
        if (SelFilePath == null || SelFilePath.equals("")){
        	Btn_WrtDelete.setVisibility(View.GONE);
        }
        
		String data = null;
		try {
			// With a null name the path ends in "/null". If the read fails, the exception is
			// caught and the editor is filled with "".
			data = SubFile.file2str(this,objPubData.MainDirPath() + "/" + objPubData.MainAppOneDir() + "/" + SelFilePath);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (data == null) data = "";
		Edit_WrtView.setText(data);
	}
	/**
	 * 一行データのファイル作成<br>
	 * 内容がブランク以外の場合、ファイル名を指定して作成する。
	 */
	private void Btn_WrtStart_OnClick() {
		// Blank or whitespace-only text is not saved, and the screen stays open.
		if (Edit_WrtView.getText().toString().trim().equals(""))
			return;
		if (SelFilePath == null || SelFilePath.equals("")) {
			// This name is made only for a new memo. An existing memo is overwritten under its
			// original name.
			SelFilePath = "one" + SubDate.getDateTimeStr(context) + ".txt";
		}
		try {
			SubFile.data2file_new(this,
					Edit_WrtView.getText().toString(),
					objPubData.MainDirPath() + "/" + objPubData.MainAppOneDir().toString() + "/" + SelFilePath);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 終了
		Btn_WrtCansel_OnClick();
	}
	/**
	 * 本画面の終了処理<br>
	 */
	private void Btn_WrtCansel_OnClick() {
		Intent intent = new Intent();
		intent.putExtra("subret", "stop");
		setResult(RESULT_OK, intent);
		finish();
	}
	/**
	 * ここでは 現在表示されているファイル名の削除
	 */
	private void Btn_WrtDelete_OnClick() {
		// Without a file name nothing is deleted, but the screen still closes with the same
		// result.
		if (SelFilePath != null && !SelFilePath.equals("")) {
			// 存在したらファイルの削除
			try {
				SubFile.deleteFile(new File(objPubData.MainDirPath() + "/" + objPubData.MainAppOneDir() + "/" + SelFilePath));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		Intent intent = new Intent();
		intent.putExtra("subret", "stop");
		setResult(RESULT_OK, intent);
		finish();
	}
	/**
	 * onResume<br>
	 */
	@Override
	protected void onResume() {
		super.onResume();
	}
	/**
	 * onPause<br>
	 */
	@Override
	protected void onPause() {
		super.onPause();
		// バックグラウンド処理
		if (isFinishing()) {
			// When the activity is finishing, the result is set again before it closes.
			Btn_WrtCansel_OnClick();
		}
	}

}
