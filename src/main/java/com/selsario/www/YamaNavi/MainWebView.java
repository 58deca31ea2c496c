/*
 * Shows a server-built menu page in a WebView. onCreate copies saved login and member values from
 * the default SharedPreferences into the PubData instance and sets up the WebView. Each onResume
 * schedules a one-shot task that POSTs a form built from those values two seconds later. The timer
 * runs on a background thread, so the task hands the WebView call to handler, which belongs to the
 * main thread.
 */
package com.selsario.www.YamaNavi;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class MainWebView extends Activity {
    private static final String YOUR_DOMAIN = "www.maker.example";
    private static final String COOKIE_DOMAIN = ".www.maker.example";
    private static final String COOKIE_URL = "https://www.maker.example";
    private WebView MainWebViewBrowser;
    PubData objPubData = PubData.getInstance();
    String ads="";
    String optional1="";
    String optional2="";
    private static final int SHOW_LOGIN_FORM = 1;
    private static final int SHOW_SUB_FORM = 0;
    private static final int SHOW_START_FORM = 2;
    private static final int SHOW_INFO_FORM = 3;
    ProgressDialog objDialog=null;
    static final String SKU_FIVENUMBER = "fivenumber";
    static final int RC_REQUEST = 10001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mainwebview);

        SharedPreferences data = PreferenceManager.getDefaultSharedPreferences(this);
        // Missing keys yield an empty string, so each setter receives an empty StringBuffer rather
        // than nothing.
        objPubData.LoginEmail(new StringBuffer(data.getString("LoginEmail", "")));
        objPubData.LoginPass(new StringBuffer(data.getString("LP","")));
        objPubData.MembID(new StringBuffer(data.getString("MembID","")));
        objPubData.Nkymd(new StringBuffer(data.getString("Nkymd","")));
        objPubData.Nktim(new StringBuffer(data.getString("Nktim","")));
        objPubData.GuestLoginEmail(new StringBuffer(data.getString("GuestLoginEmail", "")));
        objPubData.GuestLoginPass(new StringBuffer(data.getString("GuestLoginPass","")));

        MainWebViewBrowser = (WebView) findViewById(R.id.MainWebViewBrowser);
        // JavaScript is on and navigation goes through MyWebViewClient; the fixed user-agent
        // string goes with every request, the POST below included.
        MainWebViewBrowser.getSettings().setJavaScriptEnabled(true);
        MainWebViewBrowser.getSettings().setUserAgentString("MOZ Android WebKit SevenBingo Browser");
        MainWebViewBrowser.setWebViewClient(new MyWebViewClient(this));
    }

    protected void onResume() {
        super.onResume();
        YamamsgWebViewBrowser_Timer();
    }

    protected void onPause() {
        super.onPause();
    }

    public void updateUi() {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if(requestCode==SHOW_LOGIN_FORM) {
            if (resultCode == RESULT_OK) {
                String subret = intent.getStringExtra("subret");
            }
        }
    }

    public void YamamsgWebViewBrowser_Timer() {
        // Timer(true) runs its task on a daemon thread; each onResume creates a new Timer, so
        // returning to the activity repeats the POST.
        Timer timer = new Timer(true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // WebView methods must run on the UI thread, so the task posts to handler instead
                // of calling postUrl itself.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Concatenating with "" turns each PubData value into a String; a null
                        // value would become the text "null".
                        Server_Call_YamamsgWebViewBrowser_Post(MainWebViewBrowser, objPubData.MembID() + "", objPubData.Nkymd() + "", objPubData.Nktim() + "");
                    }

                });
            }

        }, 2000);
    }

    private Handler handler = new Handler();

    /**
     * Sends the five fixed and member fields as the form body; it returns true in every case
     * because postUrl gives no result.
     */
    public static boolean Server_Call_YamamsgWebViewBrowser_Post(WebView YamamsgWebViewBrowser, String memberid, String nkymd, String nktim) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("SC", "dsp_rgmmainmenu");
        params.put("GUEST", "1");
        params.put("MEMBID", memberid);
        params.put("NKYMD", nkymd);
        params.put("NKTIM", nktim);
        YamamsgWebViewBrowser.postUrl("https://" + YOUR_DOMAIN + "/karakunnavi/m.php", cov_paramsstring(params).getBytes());
        return true;
    }

    /**
     * Joins entries as key=value separated by '&', with none after the last. Example: {SC=a,
     * GUEST=1} gives SC=a&GUEST=1 or GUEST=1&SC=a, since HashMap order is unspecified; an empty
     * map gives "". Nothing is URL-encoded.
     */
    public static String cov_paramsstring(Map<String, String> map) {
        StringBuilder sb = new StringBuilder();
        Iterator<Map.Entry<String, String>> itr = map.entrySet().iterator();
        while (itr.hasNext()) {
            Map.Entry<String, String> entry = itr.next();
            sb.append(entry.getKey());
            sb.append('=');
            sb.append(entry.getValue());
            if (itr.hasNext()) {
                sb.append('&');
            }
        }
        return sb.toString();
    }
}
