/*
 * Runs the WebView of one activity. Around each page load it switches the activity's indeterminate
 * progress indicator on and off. After each load it copies chosen cookie values into the shared
 * PubData singleton. It shows a toast when a load fails, and it hands any link that is not http or
 * https to an external app through an ACTION_VIEW intent.
 */
package com.selsario.www.YamaNavi;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

public class MyWebViewClient extends WebViewClient {
	Activity mainActivity;
	/**
	 * Shared singleton that receives the cookie values parsed in onPageFinished.
	 */
	PubData objPubData = PubData.getInstance();

	public MyWebViewClient(Activity mainActivity){
		this.mainActivity = mainActivity;
	}

	//WebViewでページを読み込み始めた時の処理
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		//　プログレスアイコンON
		mainActivity.setProgressBarIndeterminateVisibility(true);
	}

	//　WebViewでページを読み込み終わった時の処理
	@Override
	public void onPageFinished(WebView view, String url) {
		//　プログレスアイコンOFF
		mainActivity.setProgressBarIndeterminateVisibility(false);

		//Cookieの読み取り
		String cookies = CookieManager.getInstance().getCookie(url);
		// CookieManager gives null when no cookie is stored for the URL, and then nothing in
		// PubData changes.
		if (cookies == null) return;
		String[] splitCookies = cookies.split(";");
		for (String cookie : splitCookies) {
			// The limit -1 keeps an empty value, so "appdumydata=" splits into two parts and
			// stores an empty buffer. A part with no "=" splits into one item and matches no
			// branch below.
			String[] splitCookie = cookie.trim().split("=", -1);
			splitCookie[0] = splitCookie[0].trim();

			//メンバーID
			if ((splitCookie.length > 1 ) &&(splitCookie[0].equals("appdumydata"))){
				// Name and value are trimmed, so " appdumydata = 42" stores "42". If a name
				// appears twice in the cookie string, PubData keeps the later value.
				splitCookie[1] = splitCookie[1].trim();
				objPubData.MembID(new StringBuffer(splitCookie[1]));
			}

			//通知年月日
			if ((splitCookie.length > 1 ) &&(splitCookie[0].equals("appdumydata1"))){
				splitCookie[1] = splitCookie[1].trim();
				objPubData.Nkymd(new StringBuffer(splitCookie[1]));
			}

			//通知時刻
			if ((splitCookie.length > 1 ) &&(splitCookie[0].equals("appdumydata2"))){
				splitCookie[1] = splitCookie[1].trim();
				objPubData.Nktim(new StringBuffer(splitCookie[1]));
			}

			//ゲストログイン時のログインemail
			if ((splitCookie.length > 1 ) &&(splitCookie[0].equals("appdumydata3"))){
				splitCookie[1] = splitCookie[1].trim();
				objPubData.GuestLoginEmail(new StringBuffer(splitCookie[1]));
			}

			//ゲストログイン時のログインパスワード
			if ((splitCookie.length > 1 ) &&(splitCookie[0].equals("appdumydata4"))){
				splitCookie[1] = splitCookie[1].trim();
				objPubData.GuestLoginPass(new StringBuffer(splitCookie[1]));
			}
		}
	}

	// 　ロード時にエラーが発生した場合の処理
	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		//　エラーがあった場合にトーストを表示する
		Toast.makeText(view.getContext(), "エラー" , Toast.LENGTH_LONG).show();
	}

	// 　画面遷移時に呼ばれる
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		//Httpで始まるURLなら通常のWebViewで表示する
		if(url.startsWith("http:") || url.startsWith("https:") ) {
			// Returning false lets the WebView load http and https pages itself.
			return false;
		}

		//それ以外は外部アプリを起動する
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		// A scheme that no installed app handles leaves the page as it is.
		try {
			mainActivity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
		// Returning true keeps the WebView from loading this URL, whether or not an app was
		// started.
		return true;
	}

}
