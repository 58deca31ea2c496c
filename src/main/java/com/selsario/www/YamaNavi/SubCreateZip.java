/*
 * Activity that shows a spinner, waits two seconds, then writes a zip of the current GPS directory
 * to the path from PubData.Zipfile(), dismisses the spinner and closes itself. The delay runs on a
 * daemon Timer thread, but the zip is built in a Runnable posted to handler, so it runs on the
 * thread that created the activity. Entries sit under a top folder named by PubData.FileListNo().
 */
package com.selsario.www.YamaNavi;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class SubCreateZip extends Activity {

	Context context = null;
	PubData objPubData = PubData.getInstance();	// f:共通変数群
	ProgressDialog objDialog = null;

	private final static int SHOW_ZIP_FORM = 30;

	/**
	 * Created along with the activity, so it posts to the main thread.
	 */
	private Handler handler = new Handler();
	private Intent Mainintent = null;
	private Timer timer = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.createzip);
		objDialog = new ProgressDialog(this);
		objDialog.setMessage(getString(R.string.Waiting_exzipmsg));
		objDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		objDialog.show();

		Dsp_MakZip_Timer();

	}

	private void Dsp_MakZip_Timer() {

		timer = new Timer(true);

		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				handler.post(new Runnable() {
					public void run() {
						final File target = new File(objPubData.Zipfile() + "");
						try {
							process(target);
						} catch (IOException e) {
							e.printStackTrace();
						}
						objDialog.dismiss();
						// Reached even when process failed, so the screen always closes after the
						// attempt.
						finish();
					}
				});
			}
		}, 2000);
	}

	@Override
	protected void onDestroy() {
		// A screen left before the zip starts drops the zip and closes its spinner with it.
		timer.cancel();
		objDialog.dismiss();
		super.onDestroy();
	}

	public void process(File dest) throws IOException {
		final ZipOutputStream out = new ZipOutputStream(
				new BufferedOutputStream(new FileOutputStream(dest)));
		try {
			final ZipEntry topDirectory = new ZipEntry(objPubData.FileListNo()
					+ "/");
			// A STORED entry must have its size and CRC set before putNextEntry, or
			// ZipOutputStream rejects it. Zero fits an empty directory entry.
			topDirectory.setMethod(ZipEntry.STORED);
			topDirectory.setSize(0);
			topDirectory.setCrc(0);
			out.putNextEntry(topDirectory);
			out.closeEntry();

			final String[] filelist = SubFile.listDir(this, objPubData
					.CurGpsDir().toString());
			// listDir returns null when the directory cannot be listed; the zip then holds only
			// the top directory entry.
			if (filelist != null && filelist.length != 0) {

				final int filelen = filelist.length - 1;
				final String[] sub = new String[filelist.length];
				final String[] filelist2 = new String[filelist.length];

				// Pre-increment from -1 visits indexes 0 to filelist.length - 1.
				for (int i = -1; ++i <= filelen;) {
					sub[i] = "";
					filelist2[i] = filelist[i];

					// Matching is a case-sensitive substring test, so "a.JPG" is skipped while
					// "a.jpg.bak" is included.
					if (filelist[i].indexOf("gpslog.kml") > -1 || // KML
							filelist[i].indexOf("gpslog.htm") > -1 || // HTM
							filelist[i].indexOf("gpslogmb.htm") > -1 || // HTM(mb)
							filelist[i].indexOf("gpslog.gpx") > -1 || // GPX
							filelist[i].indexOf(".jpg") > -1 || // JPG
							filelist[i].indexOf(".png") > -1 || // PNG
							filelist[i].indexOf(".txt") > -1 || // TXT
							filelist[i].indexOf(".wav") > -1) { // WAV

						
						final ZipEntry fileEntry = new ZipEntry(objPubData
								.FileListNo()
								+ "/" + filelist[i]);
						out.putNextEntry(fileEntry);

						try {
							// If reading the file fails, the error is only printed and the entry
							// is closed empty, so the zip still lists it with no content.
							out.write(SubFile
									.file2data(this, objPubData.CurGpsDir()
											.toString()
											+ "/"
											+ filelist[i]));
						} catch (Exception e) {
							e.printStackTrace();
						}

						out.closeEntry();
					}
				}
			}
			// finish writes the zip's central directory. The close in finally releases the file
			// even when writing throws.
			out.finish();
		} finally {
			out.close();
		}
	}

}
