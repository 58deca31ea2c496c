/*
 * Shows a spinner, waits two seconds, then unpacks the zip named by PubData.ReadZipfile() into the
 * app's temporary directory and closes itself. onCreate starts the dialog and a one-shot timer.
 * The timer thread runs process, and a runnable posted to the UI-thread handler then dismisses the
 * dialog and finishes the activity. Entry paths are flattened into single file names, so nested
 * entries all land in one directory.
 */
package com.selsario.www.YamaNavi;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class SubReadZip extends Activity {

	Context context = null;
	PubData objPubData = PubData.getInstance();
	   
	ProgressDialog objDialog = null;
	private static final int SHOW_ZIP_FORM = 30;
    
	private Intent Mainintent;
	
	/**
	 * Created while the activity is built on the main thread, so runnables posted to it from the
	 * timer thread run on the UI thread, where the dialog may be touched.
	 */
	private Handler  handler = new Handler();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    	context = this;
	    setContentView(R.layout.readzip);

	    //Zip読み込み中ダイアログ
	    objDialog = new ProgressDialog(SubReadZip.this);
	    objDialog.setMessage(context.getString(R.string.Reading_exzipmsg));
	    objDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	    objDialog.show();

	    Dsp_ReadZip_Timer();

	}

	//2秒待ってからZipを読み込み、画面を閉じる
	// The zip is read on the timer's thread, not on the UI thread.
	private void Dsp_ReadZip_Timer(){
		final Timer timer = new Timer(true);
		TimerTask task00 = new TimerTask() {
				@Override
				public void run() {
					File file = new File(""+ objPubData.ReadZipfile() );
					try {
						// An IOException here is only printed, and the dialog is still dismissed
						// and the activity still finishes, so a missing or unreadable zip closes
						// the screen without any message.
						process(file);
					} catch (IOException e) {
						e.printStackTrace();
					}
					handler.post(new Runnable(){
						public void run() {
						    objDialog.dismiss();
						    
							finish();

						}
					});
				}
			};
			// The daemon timer runs the task once, 2000 ms after scheduling.
			timer.schedule( task00, 2000);						
	}
	
	//Zipファイルの読み込み
	public void process(File file) throws IOException {
	    ZipInputStream zis = new ZipInputStream( new BufferedInputStream(new FileInputStream(file)));
	    
	    try {
	        ZipEntry ze;
	        while ((ze = zis.getNextEntry()) != null) {

	        	//ディレクトリ以外のエントリを一時ディレクトリへファイルとして書き込み
	            if (!ze.isDirectory()) {
	                // Each entry is held whole in memory, filled one byte per read call, before it
	                // is written out.
	                ByteArrayOutputStream baos = new ByteArrayOutputStream();
	                for (int c = zis.read(); c >= 0; c = zis.read()) {
	                    baos.write(c);
	                }
	                baos.flush();
	                baos.close();
	                Log.d( "SubReadZip", "filename:" + ze.getName());
	                try {
						// A failed write of one entry is printed and skipped, and the loop goes on
						// to the next entry.
						SubFile.data2file(this, baos.toByteArray(), objPubData.MainDirPath() + "/" + objPubData.MainAppTmpDir() +  "/" + Get_ReplacePath(ze.getName()) );
					} catch (Exception e) {
						e.printStackTrace();
	  			}
	            }
	            zis.closeEntry();
	        }
	    }
	    finally {
	        zis.close();
	    }
	}      
	
	/**
	 * Flattens an entry path, so "maps/area1/data.xml" becomes "maps_area1_data.xml" and no
	 * subdirectories have to exist under the temporary directory.
	 */
	private String Get_ReplacePath(String YamaGData){
	    return YamaGData.replaceAll("/","_");
	}

}
