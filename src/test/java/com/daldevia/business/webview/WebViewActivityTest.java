/*
 * Starts WebViewActivity with and without the webview_title and webview_url extras. It checks the
 * shown title, the address given to the WebView and that the back icon finishes the activity.
 * Without extras, a string resource title and a fixed default address are expected.
 */
package com.daldevia.business.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.fanydashi.yhapo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void showsTitleAndAddressAndGoesBack() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("webview_title", "Help").putExtra("webview_url", "https://example.org/help");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals("Help", ((TextView) activity.findViewById(R.id.tv_webview_title)).getText().toString());
        // getLastLoadedUrl is Robolectric's record of the last loadUrl call; no page is fetched.
        assertEquals("https://example.org/help", shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl());

        activity.findViewById(R.id.iv_webview_back).performClick();
        // Idles the main looper so that any work the click posts has run before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutExtrasTheDefaultPageLoads() {
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        assertEquals("https://www.baidu.com/", shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl());
        // Compared through getString so that the test holds whatever text the resource has.
        assertEquals(activity.getString(R.string.webview_title),
                ((TextView) activity.findViewById(R.id.tv_webview_title)).getText().toString());
    }
}
