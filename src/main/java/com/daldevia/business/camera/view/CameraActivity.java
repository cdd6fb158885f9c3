/*
 * Opens the system camera once on first creation, then sends the returned picture to the OCR
 * client. It shows the recognized text and its translation, or an error line. The source and
 * target come from intent indices into the language_codes array.
 */
package com.daldevia.business.camera.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.baidu.translate.ocr.OcrClientFactory;
import com.baidu.translate.ocr.entity.OcrResult;
import com.fanydashi.yhapo.R;

/**
 * Takes a picture with the system camera and shows its text and translation, from the language at
 * index "language_src" to the one at "language_des".
 */
public class CameraActivity extends AppCompatActivity {

    private static final int REQUEST_PICTURE = 1;

    private TextView tvSrc;
    private TextView tvDst;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        tvSrc = findViewById(R.id.tv_camera_src);
        tvDst = findViewById(R.id.tv_camera_dst);
        // Only on a fresh start, so a recreated activity, such as after rotation, does not open
        // the camera again.
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_PICTURE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICTURE) {
            return;
        }
        if (resultCode != RESULT_OK) {
            // Cancelling the camera closes this screen too.
            finish();
            return;
        }
        // ACTION_IMAGE_CAPTURE without an output URI returns a small thumbnail Bitmap in the
        // "data" extra; with no result intent, null is passed on to the client.
        Bitmap picture = data == null ? null : (Bitmap) data.getParcelableExtra("data");
        String[] codes = getResources().getStringArray(R.array.language_codes);
        // Defaults to index 0 for the source and 1 for the target; an index past the end of the
        // array throws ArrayIndexOutOfBoundsException.
        OcrClientFactory.create(this, "YOUR_APP_ID", "YOUR_SECURITY_KEY").getOcrResult(
                codes[getIntent().getIntExtra("language_src", 0)],
                codes[getIntent().getIntExtra("language_des", 1)], picture, this::show);
    }

    private void show(OcrResult result) {
        // On an error, the source text is cleared and the ocr_failed string is formatted with the
        // code and the message.
        if (result.getError() == 0) {
            tvSrc.setText(result.getSumSrc());
            tvDst.setText(result.getSumDst());
        } else {
            tvSrc.setText("");
            tvDst.setText(getString(R.string.ocr_failed, result.getError(), result.getErrorMsg()));
        }
    }
}
