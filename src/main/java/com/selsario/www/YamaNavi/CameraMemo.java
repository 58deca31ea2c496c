/*
 * Takes a photo at the current position and files it in the current log folder. onCreate clears
 * the write flag and copies the live Gps_* readings from the shared PubData into its DataGps_*
 * fields. It builds an image name from the current time, latitude, longitude and altitude, and
 * asks a camera app to write the photo to that path. onActivityResult sets the flag to 1 only when
 * the camera reports success and the file exists. It then returns subret=stop to the caller.
 */
package com.selsario.www.YamaNavi;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;

/**
 * カメラメモ　緯度経度を保持し、カメラアプリで撮影した写真を保存する。
 */
public class CameraMemo extends Activity {
    /**
     * The singleton from getInstance; the write flag and DataGps_* values set here stay in it
     * after this screen finishes.
     */
    PubData objPubData = PubData.getInstance();
    /**
     * Kept as a field so onActivityResult checks the very path the camera was told to write to.
     */
    private File CameraFile = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 書き込みフラグの初期化
        objPubData.inputdata_wrtflg(0);

        // One time string is used for both DataGps_DatafileDateTime and the file name, so the two
        // always match.
        String sDateStr = SubDate.getDateTimeStr(this);
        // GPSデータ読み込み
        objPubData.DataGps_AltitudeString(objPubData.Gps_AltitudeString());
        objPubData.DataGps_HorizontalAccuracyString(objPubData.Gps_HorizontalAccuracyString());
        objPubData.DataGps_VerticalAccuracyString(objPubData.Gps_VerticalAccuracyString());
        objPubData.DataGps_CourseString(objPubData.Gps_CourseString());
        objPubData.DataGps_SpeedString(objPubData.Gps_SpeedString());
        objPubData.DataGps_CoordinateLatString(objPubData.Gps_CoordinateLatString());
        objPubData.DataGps_CoordinateLonString(objPubData.Gps_CoordinateLonString());
        objPubData.DataGps_DatafileDateTime(new StringBuffer(sDateStr));
        // Example: time T, latitude 33.45, longitude 129.97 and altitude 5.0 give
        // img_T_33.45_129.97_5.0.jpg, built from the same live Gps_* values copied above.
        objPubData.DataGps_Datafile(new StringBuffer("img_" + sDateStr + "_" +
                objPubData.Gps_CoordinateLatString() + "_" +
                objPubData.Gps_CoordinateLonString() + "_" +
                objPubData.Gps_AltitudeString() + ".jpg"));
        // The photo goes straight into CurGpsDir, so that folder has to exist for the camera app
        // to write there.
        CameraFile = new File(objPubData.CurGpsDir().toString() + "/" + objPubData.DataGps_Datafile());

        // カメラアプリで撮影し、写真をログフォルダに保存
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(CameraFile));
        // Request code 0 is not checked in onActivityResult; any result from the camera ends this
        // screen.
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 写真が保存された場合のみ書き込みを許可
        if (resultCode == RESULT_OK && CameraFile.exists()) {
            objPubData.inputdata_wrtflg(1);
        }
        // The caller always gets RESULT_OK with subret=stop, whether or not a photo was kept; only
        // the write flag tells the two cases apart.
        Intent intent = new Intent();
        intent.putExtra("subret", "stop");
        setResult(RESULT_OK, intent);
        finish();
    }
}
