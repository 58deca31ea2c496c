/*
 * Checks MainWebView, the member web page, without a network. PostShadow replaces the WebView
 * shadow in this class and keeps the last postUrl arguments. The first test stores a member id and
 * a date in default shared preferences, starts the page and waits past its timer. It then checks
 * the posted form, sets login cookies and calls onPageFinished so the page copies them into
 * PubData. The second test feeds a mailto link to the page's WebViewClient with activity checks
 * on.
 */
package com.selsario.www.YamaNavi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.webkit.CookieManager;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MemberPageTest.PostShadow.class)
public class MemberPageTest {

    /** Keeps the last postUrl (ShadowWebView records none); nothing is loaded. */
    @Implements(WebView.class)
    public static class PostShadow extends ShadowWebView {
        String url;
        String data;

        @Implementation
        protected void postUrl(String u, byte[] postData) {
            url = u;
            // Decoded with the platform default charset, which is enough for the ASCII form fields
            // checked below.
            data = new String(postData);
        }
    }

    @Test
    public void memberPagePostsMenuRequestAndTakesLoginCookies() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("MembID", "m77").putString("Nkymd", "20240101").commit();
        // 通知のタップと黒テンボタンが開くインテント
        MainWebView page = Robolectric.buildActivity(MainWebView.class,
                new Intent(RuntimeEnvironment.getApplication(), MainWebView.class)).setup().get();
        RoboMenu menu = new RoboMenu(page);
        page.onCreateOptionsMenu(menu);
        assertNotNull(menu.findItem(R.id.action_settings));
        WebView web = page.findViewById(R.id.MainWebViewBrowser);
        PostShadow post = Shadow.extract(web);
        Thread.sleep(2300);   // 2秒タイマー
        // Idling runs the tasks waiting on the main looper, so the post has happened before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(post.url.endsWith("/karakunnavi/m.php"));
        // The posted body is the assertion message, so a failure shows what was sent.
        assertTrue(post.data, post.data.contains("SC=dsp_rgmmainmenu"));
        assertTrue(post.data, post.data.contains("MEMBID=m77"));
        assertTrue(post.data, post.data.contains("NKYMD=20240101"));

        // The cookies are set on the posted URL. m88 differs from the stored m77, showing that the
        // cookie value replaces it.
        CookieManager.getInstance().setCookie(post.url, "appdumydata=m88");
        CookieManager.getInstance().setCookie(post.url, "appdumydata3=guest@mail");
        shadowOf(web).getWebViewClient().onPageFinished(web, post.url);
        PubData pub = PubData.getInstance();
        assertEquals("m88", "" + pub.MembID());
        assertEquals("guest@mail", "" + pub.GuestLoginEmail());
    }

    @Test
    public void aLinkNoAppOpensLeavesThePage() {
        // With checks on, starting an intent that no activity resolves throws. The page's client
        // must treat the link as handled and stay open.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        MainWebView page = Robolectric.buildActivity(MainWebView.class,
                new Intent(RuntimeEnvironment.getApplication(), MainWebView.class)).setup().get();
        WebView web = page.findViewById(R.id.MainWebViewBrowser);
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "mailto:info@example.com"));
        assertFalse(page.isFinishing());
    }
}
