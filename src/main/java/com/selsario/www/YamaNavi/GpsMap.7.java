package com.selsario.www.YamaNavi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.SensorEventListener;
import android.location.LocationListener;
import android.os.AsyncTask;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.maps.GoogleMap;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Timer;
import java.util.TimerTask;

/**
 * GpsMap activity
 */
public class GpsMap extends FragmentActivity implements SensorEventListener
        , LocationListener
        , GoogleMap.OnMapLoadedCallback {
    Context context = null;
    PubData objPubData = PubData.getInstance();

    private FrameLayout FrameLayout06_bell;
    private FrameLayout FrameLayout06_bellkin;

    private SoundPlay soundplay = null;

    private WebView MainWebViewBrowser;

    private TextView TachipKyoriView;

    private Handler handler = new Handler();
    int SoundSw = 1;

    GoogleCloudMessaging gcm;
    AsyncTask<Void, Void, Void> mRegisterTask;

    // 最終ダウンセンタ座標値
    private int lastdownFlag;
    private int lastdownX;
    private int lastdownY;

    /**
     * サウンドのオンオフ切替
     */
    void Set_PushKey_SoundSW() {
        if (SoundSw == 1) {
            SoundSw = 0;
        } else if (SoundSw == 0) {
            SoundSw = 1;
        }

        //サウンドオンオフの設定
        soundplay.Set_SoundSw(SoundSw);

        //ベルのボタン
        if (SoundSw == 0) {
            soundplay.Stop_Sound();
            FrameLayout06_bell.setVisibility(View.GONE);
            FrameLayout06_bellkin.setVisibility(View.VISIBLE);
        } else if (SoundSw == 1) {
            soundplay.mp_back_Play(100, 0);
            FrameLayout06_bellkin.setVisibility(View.GONE);
            FrameLayout06_bell.setVisibility(View.VISIBLE);
        }
    }

    /**
     * AnnIconsLoop
     */
    public void Dsp_AnnIconsLoop() {
        Dsp_AnnIcons("annai.txt", "rinjiannai.png", "臨時案内所", objPubData.GPSAPP_ANO_ANNAI());
        Dsp_AnnIcons("famima.txt", "famima.png", "コンビニ", objPubData.GPSAPP_ANO_FAMIMA());
        Dsp_AnnIcons("hotel.txt", "hotel.png", "宿泊施設", objPubData.GPSAPP_ANO_HOTEL());
        Dsp_AnnIcons("kanko.txt", "kanko.png", "観光場所", objPubData.GPSAPP_ANO_KANKO());
        Dsp_AnnIcons("lowson.txt", "lowson.png", "コンビニ", objPubData.GPSAPP_ANO_LOWSON());
        Dsp_AnnIcons("miyage.txt", "miyage.png", "お土産屋さん", objPubData.GPSAPP_ANO_MIYAGE());
        Dsp_AnnIcons("perking.txt", "parking.png", "駐車場", objPubData.GPSAPP_ANO_PARKIN());
        Dsp_AnnIcons("ryokan.txt", "ryokan.png", "宿泊施設", objPubData.GPSAPP_ANO_RYOKAN());
        Dsp_AnnIcons("seven.txt", "seveneleven.png", "コンビニ", objPubData.GPSAPP_ANO_SEVEN());
        Dsp_AnnIcons("sisetu.txt", "sisetu.png", "公共施設", objPubData.GPSAPP_ANO_SISETU());
        Dsp_AnnIcons("syokuji.txt", "syokuji.png", "食事どころ", objPubData.GPSAPP_ANO_SYOKUJI());
        Dsp_AnnIcons("wc.txt", "wc.png", "トイレ", objPubData.GPSAPP_ANO_WC());
    }

    /**
     * アイコン表示
     */
    public void Dsp_AnnIcons(String file, String FileNamepng, String titlein, int gpstype) {
        String preffileend = "";
        String strFilePath = objPubData.CurGpsDir() + "/" + file;

        /* 設定情報 */
        StringBuffer strData = new StringBuffer("");
        StringBuffer upddt = new StringBuffer("");
        StringBuffer title = new StringBuffer("");
        StringBuffer des = new StringBuffer("");
        StringBuffer Infores = new StringBuffer("");
        StringBuffer lat = new StringBuffer("");
        StringBuffer lon = new StringBuffer("");
        StringBuffer id = new StringBuffer("");
        StringBuffer Bright = new StringBuffer("");

        if (SubFile.isSDExists(getApplicationContext(), strFilePath)) {
            String slist;
            try {
                slist = SubFile.file2str(GpsMap.this, strFilePath);
            } catch (Exception e) {
                e.printStackTrace();
                slist = null;
            }

            String slists[] = null;
            // If file2str failed, slist is null here and new String(slist) throws a
            // NullPointerException, so a read error does not skip the file.
            slists = (new String(slist)).split("\n");

            int slistscnt = slists.length;
            // slistscnt becomes the last valid index, not the count, so the loop below uses <= and
            // stops at the final line.
            slistscnt = slistscnt - 1;

            //数が多すぎたら間引く
            int slistscntchk = 1;
            // Thinning keeps roughly 200 markers at most. With 1000 lines, slistscnt is 999, the
            // step is 999 / 200 = 4, and about 250 rows are drawn. Integer division means the cap
            // is approximate.
            if (slistscnt > 200) {
                slistscntchk = slistscnt / 200;
            }

            // The step is always at least 1, so the loop always ends. Index s never passes
            // slistscnt, so slists[s] stays in range.
            for (int s = 0; s <= slistscnt; s = s + slistscntchk) {
                //updatedata更新
                strData = new StringBuffer("");
                upddt = new StringBuffer("");

                //初期化
                title = new StringBuffer("");
                des = new StringBuffer("");
                Infores = new StringBuffer("");
                lat = new StringBuffer("");
                lon = new StringBuffer("");
                id = new StringBuffer("");
                Bright = new StringBuffer("");

                strData = new StringBuffer("" + slists[s]);
                // Blank lines, such as one left by a trailing newline, are skipped. Any other line
                // must have at least three comma-separated fields, or items[1] and items[2] throw.
                if (!("" + strData).equals("")) {
                    String items[] = new String(strData).split(",");

                    // Each line is read as title,latitude,longitude. Any further fields are
                    // ignored, and the description, id and brightness are fixed defaults.
                    title = new StringBuffer("" + items[0]);        //ランドマーク
                    lat = new StringBuffer("" + items[1]);      //緯度
                    lon = new StringBuffer("" + items[2]);      //経度
                    des = new StringBuffer("");      //説明
                    id = new StringBuffer("0");      //ID
                    Infores = new StringBuffer(""); //インフォーレス
                    Bright = new StringBuffer("");   //輝度

                    //地図表示
                    Add_MapAnnotaation(Double.valueOf("" + lat), Double.valueOf("" + lon), "" + titlein, "" + title, gpstype, preffileend + FileNamepng, 0, "", Double.valueOf("" + id));

                    Log.i("YamaNavi","addMap titlein=" + titlein + "title=" + title + "lat=" + lat + "lon=" + lon);
                }

                Log.i("YamaNavi","titlein=" + titlein + "title=" + title + "lat=" + lat + "lon=" + lon);
            }
        }
    }

    /**
     * 現在点から上部のタチピンまでの距離表示
     */
    public void Dsp_AnnTached() {
        double kyori = 0;

        //タッチしたら表示
        if (lastdownFlag == 0) {
            return;
        }

        //GPSが無いときの対応
        if (objPubData.Gps_CoordinateLatString().toString().equals("") && objPubData.Gps_CoordinateLonString().toString().equals("")) {
            kyori = 0;
        } else {
            // The touch point is kept as integer microdegrees. For example, 35123456 * 0.000001
            // gives 35.123456 degrees.
            kyori = GpsSubLib.Get_Hyubeni_Gps_Kyori(
                    Double.valueOf("" + objPubData.Gps_CoordinateLatString()).doubleValue()
                    , Double.valueOf("" + objPubData.Gps_CoordinateLonString()).doubleValue()
                    , Double.parseDouble("" + (lastdownX * 0.000001))
                    , Double.parseDouble("" + (lastdownY * 0.000001)));
        }

        // The distance is divided by 1000 and shown with one decimal. For example, 12345 becomes
        // "12.3".
        TachipKyoriView.setText(String.format("%.1f", kyori / 1000));
    }

    /**
     * ランドマークリスト用ダウンセレクト
     *
     * @param X
     * @param Y
     */
    public void Dsp_TachdKyori(int X, int Y) {

        Log.i("YamaNavi", "Dsp_TachdKyori lastdownX=" + lastdownX);
        Log.i("YamaNavi", "Dsp_TachdKyori lastdownY=" + lastdownY);

        //ダウン座標の設定
        lastdownX = X;         //緯度
        lastdownY = Y;        //経度
        lastdownFlag = 1;       //セットタイミングのフラグ

        Dsp_AnnTached();
    }

    // ================
    // Android options menu
    //

    public boolean onCreateOptionsMenu(Menu menu) {
        boolean ret = super.onCreateOptionsMenu(menu);
        try {
            // Item id 10 must match the case in onOptionsItemSelected. Any failure while building
            // the menu is silently ignored.
            SubMenu sub = menu.addSubMenu(Menu.NONE, 10, Menu.NONE, (String) getString(R.string.btn_myappinfo));
            sub.setIcon(android.R.drawable.ic_menu_more);
        } catch (Exception e) {
        }

        return ret;
    }

    public boolean onPrepareOptionsMenu(Menu menu) {
        boolean ret = super.onPrepareOptionsMenu(menu);

        return ret;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            switch (item.getItemId()) {
                // The request code 13 identifies the Myappinfo result. NextViewflg is set before
                // the new activity starts.
                case 10:
                    objPubData.NextViewflg(1);
                    startActivityForResult(new Intent(this, Myappinfo.class), 13);
                    break;
            }
        } catch (Exception e) {
        }
        return super.onOptionsItemSelected(item);
    }

    // プッシュ通知ID
    String regid = "";
    String ads = "";
    String optional1 = "";
    String optional2 = "";

    private boolean checkPlayServices() {

        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        // Returning false covers both cases. A recoverable error shows the system dialog with
        // request code 9000, while an unsupported device finishes the activity.
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, this,
                        9000).show();
            } else {
                Log.i("TechBoosterSample", "Playサービスがサポートされていない端末です");
                finish();
            }
            return false;
        }

        return true;
    }

    /**
     * GCMへデバイス登録済みIDを取得するメソッド。
     * IDがまだ取得できていない場合、空文字を返す。
     * アプリケーションのバージョンが変更されている場合も空文字を返す。
     *
     * @param context
     * @return String
     */
    private String getRegistrationId(Context context) {

        // これまでに保持したregitration IDを読み込む
        final SharedPreferences prefs = getGCMPreferences(context);
        String registrationId = prefs.getString("registration_id", "");
        if (registrationId.equals("")) {
            Log.i("TechBoosterSample", "レジストレーションIDが見つかりません");
            return "";
        }

        // アプリケーションのバージョンが変更されているかチェックする。
        // 変更されている場合、保持するregistration IDを破棄する。
        int registeredVersion = prefs.getInt("appVersion", Integer.MIN_VALUE);
        int currentVersion = getAppVersion(context);
        if (registeredVersion != currentVersion) {
            Log.i("TechBoosterSample", "アプリケーションバージョンが変更されています");
            return "";
        }

        return registrationId;
    }

    /**
     * アプリケーションのバージョンを取得する
     */
    private static int getAppVersion(Context context) {
        // Looking up our own package name is not expected to fail. If it does, the error is
        // rethrown unchecked instead of returning a fake version.
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // 自身のパッケージ名なので、こんなことは起こらないはず・・・
            throw new RuntimeException("パッケージ名が見つかりません : " + e);
        }
    }

    private SharedPreferences getGCMPreferences(Context context) {
        // The preferences file is named after this class, so it is kept apart from the default
        // preferences used by Save_Guestdata.
        return getSharedPreferences(GpsMap.class.getSimpleName(), Context.MODE_PRIVATE);
    }

    /**
     * レジストレーションIDをSharedPreferencesに保存する
     * @param context
     * @param regId
     */
    private void storeRegistrationId(Context context, String regId) {
        final SharedPreferences prefs = getGCMPreferences(context);
        int appVersion = getAppVersion(context);
        Log.i("TechBoosterSample", "レジストレーションIDを登録。登録時のアプリケーションバージョン: " + appVersion);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("registration_id", regId);
        // The version is stored together with the ID, so getRegistrationId can reject an ID saved
        // by an older build.
        editor.putInt("appVersion", appVersion);
        editor.commit();
    }

    /**
     * デバイストークンの取得
     */
    public void Get_Devtkn() {
        // Registration only runs while regid is empty. Nothing in this class sets regid from
        // getRegistrationId.
        if (!regid.equals("")) {
            return;
        }

        mRegisterTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {

                if (gcm == null) {
                    gcm = GoogleCloudMessaging.getInstance(context);
                }

                try {
                    // GCMサーバへ、デバイスの登録を行う。登録IDが発行される。
                    regid = gcm.register("YOUR_GCM_SENDER_ID");
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // Pushサーバへ、発行されたGCMのデバイス登録IDを送信する
                Log.i("TechBoosterSample", "送信対象のレジストレーションID: " + regid);

                // This method only queues the actual post onto the WebView's UI thread. It reads
                // regid and the other fields again when that queued task runs.
                Server_Call_Devtkn_Post(MainWebViewBrowser, regid, ads, optional1, optional2
                                        , "" + objPubData.MembID(), "" + objPubData.Nkymd(), "" + objPubData.Nktim());

                // デバイス登録IDを保持する。
                storeRegistrationId(context, regid);

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {

                mRegisterTask = null;

            }

        };

        mRegisterTask.execute(null, null, null);
    }

    /**
     * デバイストークンの削除
     */
    public void Del_Devtkn() {
        // This replaces mRegisterTask even if a registration task is still running. Each task
        // clears the field when it finishes.
        mRegisterTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {

                if (gcm == null) {
                    gcm = GoogleCloudMessaging.getInstance(context);
                }

                try {
                    gcm.unregister();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {

                mRegisterTask = null;

            }

        };

        mRegisterTask.execute(null, null, null);

    }

    /**
     * サーバへポストする
     *
     * @param url
     * @param params
     * @throws java.io.IOException
     */
    public static void post(String url, Map<String, String> params) throws IOException {

        URL urlobj;
        try {
            urlobj = new URL(url);
        } catch (MalformedURLException e) {
            // Checked URL errors are turned into an unchecked IllegalArgumentException, so callers
            // only need to handle IOException.
            throw new IllegalArgumentException("invalid url: " + url);
        }
        StringBuilder bodyBuilder = new StringBuilder();
        Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry<String, String> param = iterator.next();
            // Keys and values are joined without URL encoding. Values containing '&', '=' or
            // spaces will change how the body is parsed.
            bodyBuilder.append(param.getKey()).append('=').append(param.getValue());
            if (iterator.hasNext()) {
                bodyBuilder.append('&');
            }
        }

        String body = bodyBuilder.toString();
        // getBytes() uses the platform default charset, while the header declares UTF-8. The byte
        // length is computed before setFixedLengthStreamingMode, so the declared length matches
        // the body.
        byte[] bytes = body.getBytes();
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) urlobj.openConnection();
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setFixedLengthStreamingMode(bytes.length);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");

            // post the request
            OutputStream out = conn.getOutputStream();
            out.write(bytes);
            out.close();

            // handle the response
            int status = conn.getResponseCode();
            // Only status 200 counts as success. Any other code, including other 2xx codes, raises
            // an IOException. The connection is still closed in finally.
            if (status != 200) {
                throw new IOException("Post failed with error code " + status);
            }
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    public void YamamsgWebViewBrowser_Timer(){
        // This is a daemon timer, so it does not keep the process alive. Its task moves to the UI
        // thread through handler, because the WebView must be touched there.
        Timer timer = new Timer(true);
        // 2秒後
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    public void run() {
                        //プッシュ通知確認
                        Server_Call_YamamsgWebViewBrowser_Post(YamamsgWebViewBrowser, ""+objPubData.MembID(), ""+objPubData.Nkymd(), ""+objPubData.Nktim());
                    }
                });
            }
        }, 2000);
    }

    public void Get_Devtkn_Timer(){
        // This uses the same 2-second delay and handler hop as above. Get_Devtkn then starts its
        // own AsyncTask from the UI thread.
        Timer timer = new Timer(true);
        // 2秒後
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    public void run() {
                        //デバイストークン
                        Get_Devtkn();
                    }
                });
            }
        }, 2000);
    }

    /**
     * デバイストークン
     *
     * @param appWebView
     * @param dvtkn
     * @param ads
     * @param optional1
     * @param optional2
     * @param MEMBID
     * @param NKYMD
     * @param NKTIM
     */
    public boolean Server_Call_Devtkn_Post(final WebView appWebView, final String dvtkn, final String ads, final String optional1, final String optional2
                                        , final String MEMBID, final String NKYMD, final String NKTIM) {
        //post送信変数を作成する
        Map<String, String> postParams;
        // This map is built but never sent. The Runnable below builds its own map from the current
        // fields, so the parameters passed to this method have no effect on the request.
        postParams = new HashMap<String, String>();
        postParams.put("dvtkn", dvtkn);
        postParams.put("dvtkntype", "2");
        postParams.put("ads", ads);
        postParams.put("optional1", optional1);
        postParams.put("optional2", optional2);

        //ユーザID文字列
        postParams.put("GUEST", "1");
        postParams.put("MEMBID", MEMBID);     //webviewからうけとったのを返送
        postParams.put("NKYMD", NKYMD);
        postParams.put("NKTIM", NKTIM);

        // The request always goes through MainWebViewBrowser, whatever appWebView is. appWebView
        // only chooses which view's queue runs the task.
        appWebView.post(new Runnable() {
            @Override
            public void run() {
                //データー送信
                Map<String, String> postParams;
                postParams = new HashMap<String, String>();
                postParams.put("dvtkn", regid);
                postParams.put("dvtkntype", "2");
                postParams.put("ads", GpsMap.this.ads);
                postParams.put("optional1", GpsMap.this.optional1);
                postParams.put("optional2", GpsMap.this.optional2);

                //ユーザID文字列
                postParams.put("GUEST", "1");
                postParams.put("MEMBID", "" + objPubData.MembID());     //webviewからうけとったのを返送
                postParams.put("NKYMD", "" + objPubData.Nkymd());
                postParams.put("NKTIM", "" + objPubData.Nktim());

                // The body comes from cov_paramsstring and is sent without URL encoding. Because
                // the map is a HashMap, the parameter order is unspecified.
                MainWebViewBrowser.postUrl("https://server.example/app/devtknupd.php", cov_paramsstring(postParams).getBytes());
            }
        });

        return true;
    }

    /**
     * 新着プッシュメッセージをWebViewに読み込む
     * @param appWebView
     * @param MEMBID
     * @param NKYMD
     * @param NKTIM
     * @return
     */
    public boolean Server_Call_YamamsgWebViewBrowser_Post(final WebView appWebView, final String MEMBID, final String NKYMD, final String NKTIM) {
        //post送信変数を作成する
        Map<String, String> postParams;
        // As in Server_Call_Devtkn_Post, this map is unused, and the Runnable reads objPubData
        // again when it runs.
        postParams = new HashMap<String, String>();
        postParams.put("SC", "dsp_pushmsgnew");

        //ユーザID文字列
        postParams.put("GUEST", "1");
        postParams.put("MEMBID", MEMBID);     //webviewからうけとったのを返送
        postParams.put("NKYMD", NKYMD);
        postParams.put("NKTIM", NKTIM);

        appWebView.post(new Runnable() {
            @Override
            public void run() {
                //データー送信
                Map<String, String> postParams;
                postParams = new HashMap<String, String>();
                postParams.put("SC", "dsp_pushmsgnew");

                //ユーザID文字列
                postParams.put("GUEST", "1");
                postParams.put("MEMBID", "" + objPubData.MembID());     //webviewからうけとったのを返送
                postParams.put("NKYMD", "" + objPubData.Nkymd());
                postParams.put("NKTIM", "" + objPubData.Nktim());

                YamamsgWebViewBrowser.postUrl("https://server.example/app/m.php", cov_paramsstring(postParams).getBytes());
            }
        });

        return true;
    }

    /**
     * post用のパラメーター文字列を作成する
     * @param _Params
     * @return
     */
    public static String cov_paramsstring(Map<String, String> _Params) {
        //post送信変数を作成する
        StringBuilder postBodyBuilder = new StringBuilder();
        Iterator<Entry<String, String>> iterator = _Params.entrySet().iterator();

        while (iterator.hasNext()) {
            Entry<String, String> param = iterator.next();
            // This produces the same key=value&... format as post(), also without encoding. An
            // empty map gives an empty string.
            postBodyBuilder.append(param.getKey()).append('=').append(param.getValue());
            if (iterator.hasNext()) {
                postBodyBuilder.append('&');
            }
        }

        return postBodyBuilder.toString();
    }

    /**
     * ゲストのユーザ情報をセーブ
     */
    public void Save_Guestdata() {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);

        // Each value is written with its own commit, so there are five synchronous disk writes. A
        // failure partway through can leave the stored values inconsistent.
        pref.edit().putString("GuestLoginEmail", "" + objPubData.GuestLoginEmail()).commit();
        pref.edit().putString("GuestLoginPass", "" + objPubData.GuestLoginPass()).commit();
        pref.edit().putString("MembID", "" + objPubData.MembID()).commit();
        pref.edit().putString("Nkymd", "" + objPubData.Nkymd()).commit();
        pref.edit().putString("Nktim", "" + objPubData.Nktim()).commit();
    }

    /**
     * ゲストのユーザ情報をロード
     */
    public void Load_Guestdata() {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);

        // Any value never saved loads as an empty string, not null.
        objPubData.GuestLoginEmail(new StringBuffer(pref.getString("GuestLoginEmail", "")));
        objPubData.GuestLoginPass(new StringBuffer(pref.getString("GuestLoginPass", "")));
        objPubData.MembID(new StringBuffer(pref.getString("MembID", "")));
        objPubData.Nkymd(new StringBuffer(pref.getString("Nkymd", "")));
        objPubData.Nktim(new StringBuffer(pref.getString("Nktim", "")));
    }

    private int yamamapmode = 0;
    private FrameLayout LinearLayout04yamagps;
    private FrameLayout LinearLayout04yamagpsoff;
    private WebView YamamsgWebViewBrowser;

    /**
     * 雪山交通情報取得
     */
    void Get_Yamagps() {
        // This shares mRegisterTask with the GCM tasks, so starting it replaces whatever task
        // reference was held there.
        mRegisterTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {

                //サーバー作成
                ServerAction ServerDB = new ServerAction(GpsMap.this.context);

                //リモート登録データの取得
                ServerDB.dsp_gpsnow("" + objPubData.MembID());

                Log.i("YamaNavi", "Get_Yamagps");

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                mRegisterTask = null;
            }

        };

        mRegisterTask.execute(null, null, null);

    }

    /**
     * 雪山交通情報のボタンを押した時の挙動設定
     */
    void btn_greenmat_yamagps64_OnClick() {
        // yamamapmode is set and the data fetch is only started before the display switch. Dsp_Gps
        // runs before the background fetch has finished.
        yamamapmode = 1;

        //雪山交通情報のサーバーのデータ取得
        Get_Yamagps();

        //雪山交通情報の表示切替
        LinearLayout04yamagps.setVisibility(View.VISIBLE);
        LinearLayout04yamagpsoff.setVisibility(View.GONE);
        Dsp_Gps();
    }
}
