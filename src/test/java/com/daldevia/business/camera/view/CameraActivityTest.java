/*
 * Drives the camera flow from the main screen. The camera button opens CameraActivity, which asks
 * the system camera for a picture. The test answers with a result intent and reads the recognised
 * text and translation once the translation view fills in.
 */
package com.daldevia.business.camera.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;

import com.daldevia.business.main.MainActivity;
import com.fanydashi.yhapo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraActivityTest {

    /** Opens the camera screen from the thesaurus screen's camera button and answers the system camera. */
    private String takePicture(Intent picture) throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ib_camera).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), open.getComponent().getClassName());

        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, open).setup().get();
        // Robolectric records the capture request instead of launching a camera, and receiveResult
        // feeds the reply back as the activity result.
        ShadowActivity.IntentForResult capture = shadowOf(camera).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        shadowOf(camera).receiveResult(capture.intent, Activity.RESULT_OK, picture);

        TextView dst = camera.findViewById(R.id.tv_camera_dst);
        // Recognition finishes asynchronously; up to 250 rounds of 20 ms, about five seconds, wait
        // for the translation text.
        for (int i = 0; i < 250 && dst.getText().length() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ((TextView) camera.findViewById(R.id.tv_camera_src)).getText() + " | " + dst.getText();
    }

    @Test
    public void pictureIsRecognisedAndTranslated() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        // The bitmap travels in the data extra, where a capture reply carries its thumbnail.
        assertEquals("picture 64x48 | [zh] picture 64x48", takePicture(new Intent().putExtra("data", bitmap)));
    }

    @Test
    public void missingPictureShowsTheError() throws Exception {
        // With no result intent, the source view stays empty and the translation view shows the
        // -1003 error for an empty or recycled picture.
        assertEquals(" | 识别失败（-1003）：图片为空或已回收", takePicture(null));
    }
}
