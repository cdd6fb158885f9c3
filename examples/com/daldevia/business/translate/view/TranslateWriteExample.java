package com.daldevia.business.translate.view;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.fanydashi.yhapo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Opens the write-and-translate screen under Robolectric, types a sentence and translates it with
 * the chosen languages (stand-in server): run it with the README's command.
 */
@RunWith(RobolectricTestRunner.class)
public class TranslateWriteExample {

    @Test
    public void run() throws Exception {
        TranslateWriteActivity activity = Robolectric.buildActivity(TranslateWriteActivity.class).setup().get();
        // The fields are package-private, which lets this class in the same package set them
        // directly.
        activity.et_input.setText("see you tomorrow");
        activity.findViewById(R.id.btn_translate).performClick();
        TextView result = activity.findViewById(R.id.tv_result);
        // Waits up to about 5 seconds for a result. On failure the screen only shows a toast, so
        // the text stays empty and the loop runs out.
        for (int i = 0; i < 250 && result.getText().length() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println(activity.spinnerSrc.getText() + " -> " + activity.spinnerDes.getText() + ": "
                + activity.et_input.getText() + " -> " + result.getText());
    }
}
