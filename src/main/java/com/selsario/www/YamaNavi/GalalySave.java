/*
 * Lets the user pick a picture from the gallery and stores it as the map image of the current
 * offline map folder. onCreate launches the picker at once. onActivityResult decodes the chosen
 * picture, recompresses it as JPEG at quality 50 and replaces img_map.jpg under the
 * MainDirPath/MainAppOffDir/OffFileListNo folder taken from PubData.
 */
package com.selsario.www.YamaNavi;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;

import java.io.File;
import java.io.InputStream;

public class GalalySave extends Activity {
	private static final int REQUEST_GALLERY = 0;
	private Handler camera_handler = new Handler();
	private Bitmap imgoffmap;
	Context context=null;
	private Intent Mainintent;		//Activity間の受け渡しインテント
	PubData objPubData=PubData.getInstance();
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// ギャラリーから画像を選択するインテントを作成して起動
		context=this;
		setContentView(R.layout.galalysave);
		
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, REQUEST_GALLERY);				//ギャラリー画像の取得 を実行する
	}
	

	private void MyFinish(){
		// Recycles the decoded bitmap, if there is one and it is not yet recycled, to free its
		// pixel memory when the screen ends.
		if (imgoffmap != null){	if (!imgoffmap.isRecycled()) {	imgoffmap.recycle();}};	imgoffmap = null;System.gc();		//ビットマップ開放
	}
	
	protected void onResume(){
		super.onResume();
	}
	protected void onPause(){
		super.onPause();
		// Frees the bitmap only when the activity is really closing, not on a mere pause.
		if (isFinishing()){
			MyFinish();
		}
	}
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if (requestCode == REQUEST_GALLERY) {
			if (resultCode == RESULT_OK){
				try {
		            // 選択した画像を読み込む
		             ContentResolver resolver = getContentResolver();
                     InputStream istream = resolver.openInputStream(intent.getData());
         			// Frees any bitmap from an earlier pick before decoding the new one, so two
         			// full images are never held at once.
         			if (imgoffmap != null){	if (!imgoffmap.isRecycled()) {	imgoffmap.recycle();}};	imgoffmap = null;System.gc();
                     imgoffmap = BitmapFactory.decodeStream(istream);
                     istream.close();
					// A picture that cannot be decoded throws here, before the old map picture is deleted.
					byte[] bytethumb = SubBitmap.bmp2data(imgoffmap, Bitmap.CompressFormat.JPEG, 50);
					// 地図画面のファイルを削除
					SubFile.deleteFile(new File(objPubData.MainDirPath() + "/" + objPubData.MainAppOffDir() + "/" + objPubData.OffFileListNo() + "/img_map.jpg" ));
					// 地図画面画像を保存
					SubFile.data2file(context, bytethumb, objPubData.MainDirPath() + "/" + objPubData.MainAppOffDir() + "/" + objPubData.OffFileListNo() + "/img_map.jpg" );

				} catch (Exception e) {
				}
			}
		}
		// The caller always gets RESULT_OK with dsp=offlinemapinimain, also when the pick was
		// cancelled or reading the picture failed, because the catch above takes every exception.
		Mainintent = new Intent();
		Mainintent.putExtra("dsp", "offlinemapinimain");
		setResult(RESULT_OK, Mainintent);
		finish();
	}
}
