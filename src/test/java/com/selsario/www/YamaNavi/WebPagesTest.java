/*
 * Checks what the screens built on WebView load and show. The url helper reads, from the view's
 * Robolectric shadow, the last address handed to loadUrl, so no page is fetched. Yamadtl's picture
 * is checked by the drawable resource id it was created from, and fitImage is checked on real
 * pixels in NATIVE graphics mode.
 */
package com.selsario.www.YamaNavi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.webkit.WebView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    static String url(Activity a, int id) {
        return shadowOf((WebView) a.findViewById(id)).getLastLoadedUrl();
    }

    @Test
    public void floatDetailShowsItsPictureAndPage() {
        // Starts the main menu, with its permissions granted, before Infomationmenu is built
        // directly rather than through the menu.
        Screens.menu();
        Infomationmenu menu = Robolectric.buildActivity(Infomationmenu.class).setup().get();
        menu.findViewById(R.id.btn_y05).performClick();
        Yamadtl y = Screens.next(menu, Yamadtl.class);
        assertEquals(R.drawable.y_05_b512,
                shadowOf(((ImageView) y.findViewById(R.id.YamaImageView)).getDrawable()).getCreatedFromResId());
        assertEquals("https://www.yama-app.example/karakunnavi/yama_text/y_05_t.html", url(y, R.id.YamaWebView));
        // The same menu is clicked again; the earlier Screens.next already took the y_05 intent,
        // so this call reads the z_03 intent.
        menu.findViewById(R.id.btn_z03).performClick();
        Yamadtl z = Screens.next(menu, Yamadtl.class);
        assertEquals(R.drawable.z_03_b512,
                shadowOf(((ImageView) z.findViewById(R.id.YamaImageView)).getDrawable()).getCreatedFromResId());
        assertEquals("https://www.yama-app.example/karakunnavi/yama_text/z_03_t.html", url(z, R.id.YamaWebView));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void floatPictureFitsIntoItsOwnSize() {
        Bitmap own = BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), R.drawable.y_05_b512);
        int colour = own.getPixel(8, 8);
        // Fitting the bitmap into its own width and height must leave both the width and the pixel
        // at (8, 8) unchanged.
        Bitmap fit = Yamadtl.fitImage(own, own.getWidth(), own.getHeight(), Bitmap.Config.ARGB_8888, true);
        assertEquals(own.getWidth(), fit.getWidth());
        assertEquals(colour, fit.getPixel(8, 8));
    }

    @Test
    public void webPagesLoadTheirUrls() {
        Screens.menu();
        Infomationmenu menu = Robolectric.buildActivity(Infomationmenu.class).setup().get();
        menu.findViewById(R.id.btn_yweb).performClick();
        assertEquals("http://mountain-hp.example/index4.html", url(Screens.next(menu, Yweb.class), R.id.YamaWebView));
        // Picks the options menu item with id 10, which must start Myappinfo.
        shadowOf(menu).clickMenuItem(10);
        assertEquals("https://www.navi-app.example/info/", url(Screens.next(menu, Myappinfo.class), R.id.YamaWebView));
        // nothing in the app starts the film page; with no page set it shows its own
        PubData.getInstance().weburl = new StringBuffer("");
        Activity film = Robolectric.buildActivity(HanagatamiView.class).setup().get();
        assertEquals("http://www.film.example/", url(film, R.id.HanagatamiWebView));
    }
}
