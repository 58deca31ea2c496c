/*
 * Works as a start screen that, on Android 6.0 (M) and later, asks at runtime for external-storage
 * write, external-storage read and coarse-location permissions one at a time, showing each step in
 * the txtPm status line. requestNextPermission checks the three in that fixed order and returns as
 * soon as it issues a request. onRequestPermissionsResult records a grant in the matching
 * isPermission flag and re-enters requestNextPermission, which re-checks from the start. Once all
 * three are held, startApp waits two seconds, launches YamaNaviActivity for a result and finishes
 * this activity.
 */
package com.selsario.www.YamaNavi;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.widget.TextView;

public class MainActivity extends FragmentActivity implements LocationListener {
    /**
     * Location service that doLoation uses to start GPS updates and onLocationChanged uses to stop
     * them.
     */
    LocationManager locman ;
    private static final String LOG_TAG = "YamaNavi";
    /**
     * Grant flags start false and only ever become true, except isPermissionGpsLocationAllowed,
     * which doLoation resets to false while it asks again.
     */
    private boolean isPermissionCameraAllowed, isPermissionWriteAllowed, isPermissionReadAllowed, isPermissionGpsAllowed,isPermissionGoogleGpsAllowed,isPermissionGpsLocationAllowed;
    /**
     * Request codes passed to the permission requests; onRequestPermissionsResult branches on
     * them, so each must be distinct.
     */
    private static final int REQUEST_CAMERA_PERMISSIONS=100;
    private static final int REQUEST_WRITE_EXTERNAL_STORAGE_PERMISSIONS = 200;
    private static final int REQUEST_READ_EXTERNAL_STORAGE_PERMISSIONS = 300;
    private static final int REQUEST_GPSPERMISSIONS = 10;
    private static final int REQUEST_GPSLOCATIONPERMISSIONS = 40;

    private Handler mHandler = new Handler();
    private Runnable startAppRun;

    int count=0;
    Context context = null;
    PubData objPubData = PubData.getInstance();
    public String pmStr= new String("");
    public TextView txtPm;
    final static int C_Laynerlayout_YamaNaviMap = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        txtPm = (TextView) findViewById(R.id.txtPm);
        pmStr= new String("GPS測定：確認中/保存：確認中/読み取り：確認中");
        txtPm.setText(pmStr);


        Log.d("Foot","Build.VERSION.SDK_INT=" + Build.VERSION.SDK_INT);
        // Runtime permission requests exist only from API 23 (M). Earlier versions grant manifest
        // permissions at install time, so the else branch marks everything allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestNextPermission();
        }
        else
        {
            isPermissionCameraAllowed=true;
            isPermissionWriteAllowed=true;
            isPermissionReadAllowed=true;
            isPermissionGpsAllowed=true;
            pmStr= new String("GPS測定：可能　/保存：可能　/読み取り：可能");
            txtPm.setText(pmStr);
            startApp();
        }
        // Set in both branches before the delayed startApp runnable can run, and on M and later
        // possibly while a permission dialog is still open.
        objPubData.startflg=1;

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result from YamaNaviActivity finishes this activity, whatever its resultCode;
        // endMain already calls finish right after the launch.
        if (requestCode == C_Laynerlayout_YamaNaviMap) {
            finish();
        }
    }

    public void startApp()
    {
        startAppRun = new Runnable(){
            public void run() {
                // 初期処理
                AppIni();
                // The field is read when this runs, so it names the Runnable that startApp created
                // most recently; if startApp ran twice, the first posting to fire cancels the
                // second before it can launch YamaNaviActivity again.
                mHandler.removeCallbacks(startAppRun);
                // 次期Activityの起動
                startCanvas();
                endMain();
            }
        };
        mHandler.postDelayed(startAppRun, 2000);
    }

    public void startCanvas()
    {
        Intent i = new Intent(this, YamaNaviActivity.class);
        startActivityForResult(i,C_Laynerlayout_YamaNaviMap);
    }

    public void endMain(){

        finish();
    }

    public void AppIni() {
    }


    /**
     * Each missing permission triggers one request and an early return, leaving the status text
     * marking it as not allowed. Example: with write granted and read missing, it sets
     * isPermissionWriteAllowed, requests read and returns. After read is granted it runs again,
     * passes write and read, then checks coarse location. Only when all three pass does it reach
     * startApp.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void requestNextPermission() {
        Log.d("Foot","requestNextPermission");
        pmStr= new String("GPS測定：確認中　/保存：確認中　/読み取り：確認中");
        txtPm.setText(pmStr);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                Log.d("Foot","MainActivity onCreate Write NG!");

                pmStr= new String("GPS測定：確認中　/保存：未許可　/読み取り：確認中");
                // 許可されていない場合は許可リクエスト
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_EXTERNAL_STORAGE_PERMISSIONS);
                txtPm.setText(pmStr);
                return;
            }
            else
            {
                isPermissionWriteAllowed=true;
                Log.d("Foot","MainActivity onCreate Write OK!");
            }
            if ( checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE ) != PackageManager.PERMISSION_GRANTED) {
                Log.d("Foot","MainActivity onCreate Read NG!");
                // 許可されていない場合は許可リクエスト
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_READ_EXTERNAL_STORAGE_PERMISSIONS);
                pmStr= new String("GPS測定：確認中　/保存：可能　/読み取り：未許可");
                txtPm.setText(pmStr);

                return;
            }
            else
            {
                isPermissionReadAllowed=true;
                Log.d("Foot","MainActivity onCreate Read OK!");
            }
            if ( checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION   ) != PackageManager.PERMISSION_GRANTED) {
                // 許可されていない場合は許可リクエスト
                requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_GPSPERMISSIONS);
                pmStr= new String("GPS測定：未許可　/保存：可能　/読み取り：可能");
                txtPm.setText(pmStr);

                return;
            }
            else
            {
                isPermissionGpsAllowed=true;
            }

        }
        else
        {
            isPermissionCameraAllowed=true;
            isPermissionWriteAllowed=true;
            isPermissionReadAllowed=true;
            isPermissionGpsAllowed=true;
        }
        pmStr= new String("GPS測定：可能　/保存：可能　/読み取り：可能");
        txtPm.setText(pmStr);
        startApp();
    }

    // 許可ダイアログに対しての結果を受け取る
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // requestPermissionで指定したコードで分岐する
        if (requestCode == REQUEST_CAMERA_PERMISSIONS) {
            // 許可された
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                isPermissionCameraAllowed=true;
            }

        }
        else if (requestCode == REQUEST_WRITE_EXTERNAL_STORAGE_PERMISSIONS) {
            // 許可された
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                // Only the first result is read because each request here asks for one permission;
                // an empty grantResults, as when the request is cancelled, counts as denied.
                isPermissionWriteAllowed=true;
            }
        }
        else
        if (requestCode == REQUEST_READ_EXTERNAL_STORAGE_PERMISSIONS) {
            // 許可された
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                isPermissionReadAllowed=true;
            }
        }
        else if (requestCode == REQUEST_GPSPERMISSIONS ) {
            // 許可された
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                isPermissionGpsAllowed=true;
            }
        }
        else if (requestCode == REQUEST_GPSLOCATIONPERMISSIONS ) {
            // 許可された
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {

                // A fine-location grant starts GPS updates through doLoation; the three start
                // flags stay as they were.
                doLoation();
            }
        }

        else
        {
            // 自分が関知しないリクエストなら処理しない
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

        // Anything else that was allowed goes back through requestNextPermission, which asks
        // for the next permission still missing. A denied permission is not asked again; the
        // status line keeps showing it as not allowed.
        if ( isPermissionWriteAllowed && isPermissionReadAllowed && isPermissionGpsAllowed &&  isPermissionGpsLocationAllowed) {
            // This branch also needs isPermissionGpsLocationAllowed, which only onLocationChanged
            // sets, so it passes only if a fix arrived before the last dialog answer; otherwise a
            // grant falls through to the next branch.
            startApp();
        } else if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
            requestNextPermission();
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        //位置情報更新時に呼ばれる
        locman.removeUpdates(this);
        // Updates are removed before the flag is set, so this handler runs once for each doLoation
        // request.
        isPermissionGpsLocationAllowed=true;
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        Log.d(LOG_TAG,"MainActivity onStatusChanged provider=" + provider +" status=" + status);
        switch(status) {
            case LocationProvider.AVAILABLE:
                // GPSが利用可能時
                Log.v(LOG_TAG, "Status　AVAILABLE");
                break;
            case LocationProvider.TEMPORARILY_UNAVAILABLE:
                // GPSが一時的に利用不可時
                Log.v(LOG_TAG, "Status　TEMPORARILY_UNAVAILABLE");
                break;
            case LocationProvider.OUT_OF_SERVICE:
                // GPSが利用範囲外の時
                Log.v(LOG_TAG, "Status　OUT_OF_SERVICE");
                break;
            default:
                break;
        }
    }

    @Override
    public void onProviderEnabled(String provider) {
        Log.d(LOG_TAG,"MainActivity onProviderEnabled provider=" + provider );
        //プロバイダが有効になった時に呼ばれる
    }

    @Override
    public void onProviderDisabled(String provider) {
        Log.d(LOG_TAG,"MainActivity onProviderDisabled provider=" + provider );
        //プロバイダの設定が無効になった時に呼ばれる
    }

    /**
     * Zero minimum time and distance deliver the first fix to onLocationChanged as soon as it
     * arrives. On M and later, without ACCESS_FINE_LOCATION, it asks for that permission instead,
     * and the grant calls back into this method.
     */
    public void doLoation() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED) {
                //位置情報取得を開始（時間間隔なし、距離変化なし）
                locman.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);
            } else {
                // 許可されていない場合は許可リクエスト
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_GPSLOCATIONPERMISSIONS);
                // Cleared while the request is pending, so the all-granted check in
                // onRequestPermissionsResult cannot pass until a new fix arrives.
                isPermissionGpsLocationAllowed=false;
            }
        }
        else
        {
            //位置情報取得を開始（時間間隔なし、距離変化なし）
            locman.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);
        }
    }
}
