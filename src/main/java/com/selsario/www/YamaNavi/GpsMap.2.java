package com.selsario.www.YamaNavi;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.maps.GoogleMap;
import java.util.Timer;
import java.util.TimerTask;

public class GpsMap extends FragmentActivity implements SensorEventListener, LocationListener, GoogleMap.OnMapLoadedCallback {

    private FrameLayout FrameLayout06_2d;
    private FrameLayout FrameLayout06_2d3d;
    private FrameLayout FrameLayout06_3d;
    private FrameLayout FrameLayout07_maptachi;
    private GoogleMap mapView;
    private LocationManager locationManager;
    PubData objPubData = PubData.getInstance();
    private MatrixImageView Img_Offmap;
    public float[] mValues = new float[1];
    private SoundPlay soundplay = null;
    private SensorManager sensorMgr;

    // 傾き計算値
    public float[] orientationValues;

    private int Dsp_Gps_Timer_flg = 0;
    private int Dsp_GpsYama_Timer_flg = 0;
    private int Dsp_Gps_Start_flg = 0;
    private StringBuffer getgpsdata = new StringBuffer("");
    private int OffLineMapListIndex = -1;
    private Bitmap imgoffmap = null;

    private Handler  handler = new Handler();
    private Handler  Restart_handler= new Handler();

    GoogleCloudMessaging gcm;
    AsyncTask<Void, Void, Void> mRegisterTask;
    private int map_tachi = 0;

    //サウンドのON/OFF設定用

    int SoundSw = 1;

    // 現在位置ボタンをおした場合には一回だけ実行するようにする
    private int nowpositiob_scroll = 0;

    // 画面表示中かの判別用
    private int timerrunflg = 0;


    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Request codes: 6 initial settings, 1 text memo, 2 voice memo, 3 camera memo, 4 target,
        // 200 a picked position. Codes 5 and 13 are started elsewhere in this class but have no
        // branch here.
        if (requestCode == 6) {
            if (resultCode == RESULT_OK) {
                data.getStringExtra("subret");
            }
            // 初期設定から戻った場合はGPSを再起動する
            if (objPubData.Ini_GpsMapview_Flg() == 1) {
                // The GPS is restarted only while the map screen is marked active. The old
                // listener is removed and the field nulled before the delayed restart obtains a
                // new manager.
                if (locationManager != null) {
                    locationManager.removeUpdates(this);
                }
                locationManager = null;
                Dsp_GpsRestart_Timer();
            }
        } else
            if (requestCode == 1) {
                // メモ作成状態かチェック
                if (objPubData.inputdata_wrtflg() == 1) {
                    // GPSデータ記録
                    getgpsdata = new StringBuffer(
                            objPubData.DataGps_CoordinateLatString() + ","
                                    + objPubData.DataGps_CoordinateLonString() + ","
                                    + objPubData.DataGps_AltitudeString() + ","
                                    + objPubData.DataGps_CourseString() + ","
                                    + objPubData.DataGps_SpeedString() + ","
                                    + "memo" + ","
                                    + objPubData.DataGps_Datafile() + ","
                                    + objPubData.DataGps_DatafileDateTime() + ","
                                    + objPubData.DataGps_HorizontalAccuracyString() + ","
                                    + objPubData.DataGps_VerticalAccuracyString() + "\n"
                    );


                    // 地図にアノテーションを追加（メモ）
                    Add_MapAnnotaation(Double.valueOf("" + objPubData.DataGps_CoordinateLatString()),
                            Double.valueOf("" + objPubData.DataGps_CoordinateLonString()), "", "",
                            objPubData.GPSAPP_ANO_MEMO(), "usrmk_memo.png", 1, "", Double.valueOf("" + objPubData.DataGps_CourseString()));


                    // GPSログファイルにデータ保存
                    try {

                        // A write failure is only printed; the map marker above has already been
                        // added, so the map and the log can disagree.
                        SubFile.data2file_append(GpsMap.this, getgpsdata.toString(), objPubData.CurGpsDir().toString() + "/gpslog.txt");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    // オフライン地図下のコースパターンの上にアノテーションを追加（メモ）
                    if (OffLineMapListIndex >= 0) {
                        Add_OffMapAnnotaation(Double.valueOf("" + objPubData.DataGps_CoordinateLatString()),
                                Double.valueOf("" + objPubData.DataGps_CoordinateLonString()), "", "",
                                objPubData.GPSAPP_ANO_MEMO(), "usrmk_memo.png", 1, "", Double.valueOf("" + objPubData.DataGps_CourseString()));
                    }
                }
                // Reset after every return, even a cancelled one, so a stale 1 cannot add a marker
                // on a later return.
                objPubData.inputdata_wrtflg(0);
            } else if (requestCode == 2) {
                // メモ作成状態かチェック
                if (objPubData.inputdata_wrtflg() == 1) {

                    // GPSデータ記録
                    getgpsdata = new StringBuffer(
                            objPubData.DataGps_CoordinateLatString() + ","
                                    + objPubData.DataGps_CoordinateLonString() + ","
                                    + objPubData.DataGps_AltitudeString() + ","
                                    + objPubData.DataGps_CourseString() + ","
                                    + objPubData.DataGps_SpeedString() + ","
                                    + "voice" + ","
                                    + objPubData.DataGps_Datafile() + ","
                                    + objPubData.DataGps_DatafileDateTime() + ","
                                    + objPubData.DataGps_HorizontalAccuracyString() + ","
                                    + objPubData.DataGps_VerticalAccuracyString() + "\n"
                    );


                    // 地図にアノテーションを追加（ボイス）
                    Add_MapAnnotaation(Double.valueOf("" + objPubData.DataGps_CoordinateLatString()),
                            Double.valueOf("" + objPubData.DataGps_CoordinateLonString()), "", "",
                            objPubData.GPSAPP_ANO_VOICE(), "usrmk_voice.png", 1, "", Double.valueOf("" + objPubData.DataGps_CourseString()));

                    // GPSログファイルにデータ保存
                    try {
                        SubFile.data2file_append(GpsMap.this, getgpsdata.toString(), objPubData.CurGpsDir().toString() + "/gpslog.txt");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    // オフライン地図下のコースパターンの上にアノテーションを追加（ボイス）
                    if (OffLineMapListIndex >= 0) {
                        Add_OffMapAnnotaation(Double.valueOf("" + objPubData.DataGps_CoordinateLatString()),
                                Double.valueOf("" + objPubData.DataGps_CoordinateLonString()), "", "",
                                objPubData.GPSAPP_ANO_VOICE(), "usrmk_voice.png", 1, "", Double.valueOf("" + objPubData.DataGps_CourseString()));
                    }
                }
                objPubData.inputdata_wrtflg(0);
            } else if (requestCode == 3) {
                // メモ作成状態かチェック
                if (objPubData.inputdata_wrtflg() == 1) {

                    // GPSデータ記録
                    getgpsdata = new StringBuffer(
                            objPubData.DataGps_CoordinateLatString() + ","
                                    + objPubData.DataGps_CoordinateLonString() + ","
                                    + objPubData.DataGps_AltitudeString() + ","
                                    + objPubData.DataGps_CourseString() + ","
                                    + objPubData.DataGps_SpeedString() + ","
                                    + "camera" + ","
                                    + objPubData.DataGps_Datafile() + ","
                                    + objPubData.DataGps_DatafileDateTime() + ","
                                    + objPubData.DataGps_HorizontalAccuracyString() + ","
                                    + objPubData.DataGps_VerticalAccuracyString() + "\n"
                    );


                    // 地図にアノテーションを追加（カメラ）
                    Add_MapAnnotaation(Double.valueOf("" + objPubData.DataGps_CoordinateLatString()),
                            Double.valueOf("" + objPubData.DataGps_CoordinateLonString()), "", "",
                            objPubData.GPSAPP_ANO_CAMERA(), "usrmk_camera.png", 1, "", Double.valueOf("" + objPubData.DataGps_CourseString()));

                    // GPSログファイルにデータ保存
                    try {
                        SubFile.data2file_append(GpsMap.this, getgpsdata.toString(), objPubData.CurGpsDir().toString() + "/gpslog.txt");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    // オフライン地図下のコースパターンの上にアノテーションを追加（カメラ）
                    if (OffLineMapListIndex >= 0) {
                        Add_OffMapAnnotaation(Double.valueOf("" + objPubData.DataGps_CoordinateLatString()),
                                Double.valueOf("" + objPubData.DataGps_CoordinateLonString()), "", "",
                                objPubData.GPSAPP_ANO_CAMERA(), "usrmk_camera.png", 1, "", Double.valueOf("" + objPubData.DataGps_CourseString()));
                    }
                }
                objPubData.inputdata_wrtflg(0);
            } else if (requestCode == 4) {
                // メモ作成状態かチェック
                if (objPubData.inputdata_wrtflg() == 1) {

                    // 地図にアノテーションを追加（ターゲット）
                    Add_TargetAnnotaation(Double.valueOf("" + objPubData.DataGps_CoordinateLatString()),
                            Double.valueOf("" + objPubData.DataGps_CoordinateLonString()), "", "",
                            objPubData.GPSAPP_ANO_TARGET(), "usrmk_camera.png", 0, "", Double.valueOf("" + objPubData.DataGps_CourseString()));
                    // A target is not written to gpslog.txt. Instead the current data file is
                    // looked up by name.
                    objPubData.SerchcurSerfile(objPubData.DataGps_Datafile());

                    // オフライン地図下のコースパターンの上にアノテーションを追加（ターゲット）
                    if (OffLineMapListIndex >= 0) {
                        Add_OffTargetAnnotaation(Double.valueOf("" + objPubData.DataGps_CoordinateLatString()),
                                Double.valueOf("" + objPubData.DataGps_CoordinateLonString()), "", "",
                                objPubData.GPSAPP_ANO_TARGET(), "usrmk_camera.png", 0, "", Double.valueOf("" + objPubData.DataGps_CourseString()));
                    }
                }
                objPubData.inputdata_wrtflg(0);
            } else if (requestCode == 200 && resultCode == RESULT_OK) {
                data.getStringExtra("subret");
                final String latlon = data.getStringExtra("latlon");
                final String[] textarray = new String(latlon).split(",");
                Log.i("YamaNavi", "this.setPosition textarray[0] = " + textarray[0]);
                Log.i("YamaNavi", "this.setPosition textarray[1] = " + textarray[1]);
                setPosition2(Double.parseDouble(textarray[0]), Double.parseDouble(textarray[1]), 18);
                Log.i("YamaNavi", "this.setPosition");
            }
    }


    // 道草情報のリンク
    private void Btn_Karatsu01_OnClick() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.tourism-guide.example/sp/")));
    }
    // 道草情報のリンク
    private void Btn_Karatsu02_OnClick() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.tourism-guide.example/sp/access/#tabBox4")));
    }


    // お知らせメニュー
    private void btn_greenmat_info_OnClick() {

        objPubData.NextViewflg(1);

        Intent subintent = new Intent(this, Infomationmenu.class);
        startActivityForResult(subintent, 13);
    }

    // 「取得中止」
    private void btn_greenmat_gpsstop_OnClick() {
        // Cleared first so that leaving this screen is not treated as moving to a child screen.
        objPubData.NextViewflg(0);
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
        objPubData.Ini_GpsMapview_Flg(0);
        Intent subret = new Intent();
        subret.putExtra("subret", "stop");
        // -1 is the value of RESULT_OK, so the caller receives "stop" as a successful result.
        setResult(-1, subret);
        locationManager = null;
        // The view is detached from the bitmap before recycle, so it never draws a recycled
        // bitmap.
        Img_Offmap.setImageBitmap(null);
        if (imgoffmap != null) {
            imgoffmap.recycle();
        }
        finish();

    }

    // 「初期設定」
    private void btn_greenmat_ini_OnClick() {
        // The shared data is handed this activity as its context before the settings screen opens.
        objPubData.context(this);

        Intent subintent = new Intent(this, GpsIniPerf.class);
        startActivityForResult(subintent, 6);
    }

    // 「現在位置へ」
    private void btn_greenmat_now_OnClick() {
        // Setting map_tachi to 1 here and 30 in the maptachi button changes a mode value that is
        // read outside the code shown.
        map_tachi = 1;
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
        locationManager = null;
        // Set to 1 so that the scroll to the current position happens once after the restart.
        nowpositiob_scroll =1;
        Dsp_GpsRestart_Timer();

        // 現在位置へも表示を更新する
        objPubData.Ini_GpsMapview_Flg(1);
        // A new 15-second refresh is scheduled only when none is pending.
        if (Dsp_Gps_Timer_flg == 0) {
            Dsp_Gps_Timer_flg = 1;
            Dsp_Gps_Timer();
        }
    }

    // 「テキストメモ」
    private void btn_greenmat_wrt_OnClick() {

        // 緯度経度,方位情報がそろったかを確認 1.緯度経度 2.方位
        if(objPubData.chk_number(objPubData.Gps_CoordinateLatString().toString()) &&
                objPubData.chk_number(objPubData.Gps_CoordinateLonString().toString()) &&
                objPubData.chk_number(objPubData.Gps_CourseString().toString())){
            //{ 1.5 緯度経度,方位が有効ならデータ書き込み
            objPubData.NextViewflg(1);

            Intent subintent = new Intent(this, WritingMemo.class);
            startActivityForResult(subintent, 1);
        }  else {
            //{ 1.5　警告メッセージ
            Resources res = getResources();
            String Title = res.getString(R.string.gps_nodataac);
            String Msg = res.getString(R.string.gps_nodataacmsg);
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setTitle(Title);
            dialog.setMessage(Msg);
            dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            dialog.setCancelable(true);
            dialog.create().show();
            //} 1.5 警告メッセージ
        }
        //} 1 緯度経度,方位情報がそろったかを確認
    }

    // 「音声メモ」
    private void btn_greenmat_voice_OnClick() {

        // 緯度経度,方位情報がそろったかを確認 1.緯度経度 2.方位
        if(objPubData.chk_number(objPubData.Gps_CoordinateLatString().toString()) &&
                objPubData.chk_number(objPubData.Gps_CoordinateLonString().toString()) &&
                objPubData.chk_number(objPubData.Gps_CourseString().toString())){
            //{ 1.5 緯度経度,方位が有効ならデータ書き込み
            objPubData.NextViewflg(1);

            Intent subintent = new Intent(this, VoiceMemo.class);
            startActivityForResult(subintent, 2);
        }  else {
            //{ 1.5　警告メッセージ
            Resources res = getResources();
            String Title = res.getString(R.string.gps_nodataac);
            String Msg = res.getString(R.string.gps_nodataacmsg);
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setTitle(Title);
            dialog.setMessage(Msg);
            dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            dialog.setCancelable(true);
            dialog.create().show();
            //} 1.5 警告メッセージ
        }
        //} 1 緯度経度,方位情報がそろったかを確認
    }

    // 「カメラメモ」
    private void btn_greenmat_camera_OnClick() {

        // 緯度経度,方位情報がそろったかを確認 1.緯度経度 2.方位
        if(objPubData.chk_number(objPubData.Gps_CoordinateLatString().toString()) &&
                objPubData.chk_number(objPubData.Gps_CoordinateLonString().toString()) &&
                objPubData.chk_number(objPubData.Gps_CourseString().toString())){
            //{ 1.5 緯度経度,方位が有効ならデータ書き込み
            objPubData.NextViewflg(1);

            Intent subintent = new Intent(this, CameraMemo.class);
            startActivityForResult(subintent, 3);
        }  else {
            //{ 1.5　警告メッセージ
            Resources res = getResources();
            String Title = res.getString(R.string.gps_nodataac);
            String Msg = res.getString(R.string.gps_nodataacmsg);
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setTitle(Title);
            dialog.setMessage(Msg);
            dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            dialog.setCancelable(true);
            dialog.create().show();
            //} 1.5 警告メッセージ
        }
        //} 1 緯度経度,方位情報がそろったかを確認
    }


    // 「リスト」
    private void btn_greenmat_datalist_OnClick() {
        objPubData.NextViewflg(1);

        Intent subintent = new Intent(this, DataList.class);
        startActivityForResult(subintent, 5);

    }

    // 「住所検索」
    private void btn_greenmat_serch_OnClick() {
        mapSearch();
    }

    private void btn_greenmat_maptachi_OnClick() {
        map_tachi = 30;
        FrameLayout07_maptachi.setVisibility(View.GONE);
        // The stored heading value is reset to 0 when this mode is chosen.
        mValues[0] = 0.0f;

    }

    private void btn_greenmat_2d_OnClick() {
        FrameLayout06_2d.setVisibility(View.GONE);
        FrameLayout06_3d.setVisibility(View.VISIBLE);
        FrameLayout06_2d3d.setVisibility(View.GONE);
        // Only one of the 2D and 3D buttons is visible at a time. Pressing one shows the other,
        // and each sets the matching map type.
        mapView.setMapType(GoogleMap.MAP_TYPE_NORMAL);
    }

    private void btn_greenmat_3d_OnClick() {
        FrameLayout06_2d.setVisibility(View.VISIBLE);
        FrameLayout06_3d.setVisibility(View.GONE);
        FrameLayout06_2d3d.setVisibility(View.GONE);
        mapView.setMapType(GoogleMap.MAP_TYPE_HYBRID);
    }

    private void btn_greenmat_2d3d_OnClick() {
        FrameLayout06_2d.setVisibility(View.VISIBLE);
        FrameLayout06_3d.setVisibility(View.GONE);
        FrameLayout06_2d3d.setVisibility(View.GONE);

    }

    @Override
    protected void onDestroy() {
        if (mRegisterTask != null) {
            mRegisterTask.cancel(true);
        }
        // gcm is closed without a null check, so it must have been assigned before this activity
        // can be destroyed.
        gcm.close();
        Log.d("TechBoosterSample", "Destroying helper.");
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        //プッシュ通知受入
        checkPlayServices();
        //プッシュ通知登録チェック用タイマー
        Get_Devtkn_Timer();
        //チャットタイマー呼び出し
        YamamsgWebViewBrowser_Timer();

        // Marks the map as active so that restarts and timers may run. onPause clears it again.
        objPubData.Ini_GpsMapview_Flg(1);
        timerrunflg = 1;

        // The location setup runs once for each time Dsp_Gps_Start_flg is 0. An existing manager
        // is reused through doLoation2; otherwise a new one is obtained and the full doLoation
        // setup runs.
        if (Dsp_Gps_Start_flg == 0) {
            if (locationManager != null) {
                doLoation2();
            } else {
                this.locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
                doLoation();
            }
            // Reattaches the offline map bitmap that the stop button detaches.
            if (imgoffmap != null) {
                Img_Offmap.setImageBitmap(imgoffmap);
            }
            Dsp_Gps_Start_flg = 1;
        }

        if(SoundSw==1){
            // Stopping before playing restarts the background sound instead of layering a second
            // playback.
            soundplay.mp_back_Stop(100);
            soundplay.mp_back_Play(100,0);
        }else{
            soundplay.mp_back_Stop(100);
        }


    }

    @Override
    protected void onPause() {
        super.onPause();
        // Guest data is saved before the flags are cleared and GPS updates are removed.
        Save_Guestdata();
        objPubData.Ini_GpsMapview_Flg(0);
        timerrunflg = 0;
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
        // When the activity is finishing, the stop button logic runs, which calls finish() again
        // and sets the "stop" result.
        if (isFinishing()){
            //終了ボタンが押された場合
            btn_greenmat_gpsstop_OnClick();
        }

        // 次の画面へ遷移するのか判定するため
        objPubData.NextViewflg(0);
        soundplay.mp_back_Stop(100);
    }

    @Override
    public void onLocationChanged(Location location) {
        showCurrentLocation();
    }


    @Override
    public void onSensorChanged(SensorEvent event) {
        // This keeps a reference to the event's values array rather than copying it.
        orientationValues = event.values;
    }



    /**
     * センサーを解除してActivityを終了
     */
    private void finishActivity() {
        // The sensor listener is removed before finishing, so no sensor events arrive after the
        // activity ends.
        sensorMgr.unregisterListener(this);

        finish();
    }


    private void showCurrentLocation() {

        // The method returns at once whenever a manager exists, so location updates trigger no map
        // work here.
        if (locationManager != null) {
            return;
        }
        Log.d("GpsMap", "20110708upd locationManager != null return");
    }


    /**
     * Re-acquires the location service two seconds after the old listener was removed. Callers
     * must null locationManager and call removeUpdates first, or the old registration stays live
     * alongside the new one.
     */
    private void Dsp_GpsRestart_Timer() {
        // GPS再起動タイマ（2秒後に一回実行）
        if (objPubData.Ini_GpsMapview_Flg() == 0) {
            return;
        }

        Timer t = new Timer(true);
        // Fires once, 2000 ms later, on a daemon timer thread; the work is posted to handler so
        // that the location manager is rebuilt on the main thread that created the handler, not on
        // the timer thread.
        t.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    public void run() {
                        Dsp_GpsRestart();
                    }
                    ;
                });
            }

            ;
        }, 2000);
    }

    private void Dsp_GpsRestart() {
        // The flag is checked again when the timer fires, because onPause may have cleared it
        // during the two-second wait.
        if (objPubData.Ini_GpsMapview_Flg() == 0) {
            return;
        }
        this.locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager != null) {
            doLoation2();
        }
    }

    /**
     * Schedules a single Dsp_Gps call 15000 ms later. It does not repeat by itself;
     * Dsp_Gps_Timer_flg stays 1 until the posted runnable resets it, which keeps callers from
     * stacking more than one pending timer.
     */
    private void Dsp_Gps_Timer() {
        Log.d("Dsp_Gps_Timer", "Run objPubData.Ini_GpsMapview_Flg="
                + objPubData.Ini_GpsMapview_Flg());
        if (objPubData.Ini_GpsMapview_Flg() == 0) {
            return;
        }

        // 画面の切り替え中はルーチンを実行しないようにする
        if(timerrunflg == 0){
            return;
        }
        Timer t = new Timer(true);
        // 15秒後に一回実行
        t.schedule(new TimerTask() {
            @Override
            public void run() {
                Restart_handler.post(new Runnable() {
                    public void run() {
                        // The flag is cleared before Dsp_Gps runs so that Dsp_Gps can schedule the
                        // next round through the flag check.
                        Dsp_Gps_Timer_flg = 0;
                        Dsp_Gps();
                    }
                    ;
                });
            }

            ;
        }, 15000);

    }

    /**
     * Same one-shot 15-second pattern as Dsp_Gps_Timer but guarded by its own flag,
     * Dsp_GpsYama_Timer_flg, so the two timers can each have one pending run at a time.
     */
    private void Dsp_GpsYama_Timer() {
        Log.d("Dsp_GpsYama_Timer", "Run objPubData.Ini_GpsMapview_Flg="
                + objPubData.Ini_GpsMapview_Flg());
        if (objPubData.Ini_GpsMapview_Flg() == 0) {
            return;
        }
        // 画面の切り替え中はルーチンを実行しないようにする
        if(timerrunflg == 0){
            return;
        }

        Timer t = new Timer(true);
        // 15秒後に一回実行
        t.schedule(new TimerTask() {
            @Override
            public void run() {
                Restart_handler.post(new Runnable() {
                    public void run() {
                        // Clearing this flag first lets the next Yama timer be scheduled from
                        // within Dsp_Gps.
                        Dsp_GpsYama_Timer_flg = 0;
                        Dsp_Gps();

                    }
                    ;
                });
            }

            ;
        }, 15000);

    }

}
