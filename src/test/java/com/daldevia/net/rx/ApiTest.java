/*
 * Calls the recognition requests of Api and ApiMore with PNG pictures made on the fly. It checks
 * the answer maps, delivery on the main looper and that the httpLogApi log holds neither the key
 * nor the picture. A last test runs MoreBaseUrlInterceptor in a bare OkHttp client to see how it
 * rewrites a request.
 */
package com.daldevia.net.rx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.util.Base64;

import com.daldevia.business.data.NormalBody;

import io.reactivex.Observable;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.HttpException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ApiTest {

    private static final String APPCODE = "APPCODE test-code";

    /**
     * A blank bitmap of the given size, as PNG in one-line Base64. The answers report it as
     * "picture WxH", so the size shows that the image arrived intact.
     */
    private static NormalBody picture(int width, int height) {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        return new NormalBody(Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP));
    }

    /** Subscribes and idles the main looper until the result or the error arrives there. */
    private static Object await(Observable<Object> call) throws InterruptedException {
        // Holds the first value or, through the error callback, the Throwable. If the main-looper
        // check fails, RxJava passes that AssertionError to the error callback and the caller's
        // cast fails. If nothing arrives within 5 s, get(0) throws.
        List<Object> outcome = new ArrayList<>();
        call.subscribe(value -> {
            assertSame(Looper.getMainLooper(), Looper.myLooper());
            outcome.add(value);
        }, outcome::add);
        for (int i = 0; i < 250 && outcome.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return outcome.get(0);
    }

    /** The authorization key and the picture stay out of the device log. */
    private static void assertKeyAndPictureNotLogged() {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("httpLogApi")) {
            // iVBOR is how the Base64 of any PNG begins, so a logged picture would show it.
            assertFalse(item.msg, item.msg.contains("APPCODE") || item.msg.contains("iVBOR"));
        }
    }

    @Test
    public void taxiInvoiceThroughApi() throws Exception {
        Map<?, ?> answer = (Map<?, ?>) await(Api.getTaxiInfo(APPCODE, picture(64, 48)));
        assertEquals("taxi", answer.get("service"));
        assertEquals("picture 64x48", answer.get("picture"));
        assertKeyAndPictureNotLogged();
    }

    @Test
    public void taxiInvoiceAndPassportThroughApiMore() throws Exception {
        Map<?, ?> taxi = (Map<?, ?>) await(ApiMore.getTaxiInfo(APPCODE, picture(30, 20)));
        assertEquals("taxi", taxi.get("service"));
        Map<?, ?> passport = (Map<?, ?>) await(ApiMore.getPassportInfo(APPCODE, picture(40, 50)));
        assertEquals("passport", passport.get("service"));
        assertEquals("picture 40x50", passport.get("picture"));
        assertKeyAndPictureNotLogged();
    }

    @Test
    public void missingAuthorizationIsAnErrorStatus() throws Exception {
        // The server answers 401 when the authorization header is absent or lacks the APPCODE
        // prefix. Retrofit turns that status into the HttpException passed to the error callback.
        Object error = await(ApiMore.getPassportInfo(null, picture(8, 8)));
        assertEquals(401, ((HttpException) error).code());
    }

    @Test
    public void urlnamePicksTheHostAndIsDropped() throws Exception {
        List<Request> sent = new ArrayList<>();
        // The recording interceptor is added after MoreBaseUrlInterceptor, so it sees the request
        // as rewritten.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new ApiMore.MoreBaseUrlInterceptor())
                .addInterceptor(chain -> {
                    sent.add(chain.request());
                    return chain.proceed(chain.request());
                })
                .callTimeout(20, TimeUnit.SECONDS)
                .build();
        Request request = new Request.Builder().url("https://taxbill.market.alicloudapi.com/rest/160601/ocr/ocr_passport.json?x=1")
                .header("urlname", "passport").header("authorization", APPCODE)
                .post(okhttp3.RequestBody.create(okhttp3.MediaType.get("application/json"), "{}")).build();
        try (Response response = client.newCall(request).execute()) {
            // 400 rather than 404: the server knows this path only on the ocrhz host and rejects
            // the empty JSON body for lacking an image, so the request reached the rewritten host.
            assertEquals(400, response.code());
        }
        assertEquals("https://ocrhz.market.alicloudapi.com/rest/160601/ocr/ocr_passport.json?x=1", sent.get(0).url().toString());
        assertNull(sent.get(0).header("urlname"));
        assertTrue(sent.get(0).header("authorization").startsWith("APPCODE"));
    }
}
