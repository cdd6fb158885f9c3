/*
 * Drives TranslateWriteActivity under Robolectric as a user would: languages are picked from the
 * dialogs the spinners open, text is typed, and the translate, exchange and back controls are
 * tapped. Each tap is followed by idling the main looper so that posted work runs before the
 * assertions.
 */
package com.daldevia.business.translate.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.TextView;

import com.fanydashi.yhapo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TranslateWriteActivityTest {

    private TranslateWriteActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(TranslateWriteActivity.class).setup().get();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void choose(int spinner, int index) {
        click(spinner);
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(index);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void translatesTheInputBetweenTheChosenLanguages() throws Exception {
        choose(R.id.nice_spinner_src, 0);
        choose(R.id.nice_spinner_des, 2);
        assertEquals("日本語", text(R.id.nice_spinner_des));
        activity.et_input.setText("good night");
        click(R.id.btn_translate);
        // Waits at most 250 × 20 ms = 5 s. Each round idles the main looper so that the answer
        // posted back from another thread can land in the result view, and the loop stops at the
        // first non-empty text.
        for (int i = 0; i < 250 && text(R.id.tv_result).isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The answer puts the target code in brackets before the input, so this also checks that
        // the 日本語 entry is sent as jp.
        assertEquals("[jp] good night", text(R.id.tv_result));

        click(R.id.iv_voice_back);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exchangeSwapsTheLanguages() {
        choose(R.id.nice_spinner_src, 3);
        click(R.id.btn_index_exchange);
        assertEquals("中文", text(R.id.nice_spinner_src));
        assertEquals("한국어", text(R.id.nice_spinner_des));
    }

    @Test
    public void emptyInputTranslatesNothing() {
        // Input of spaces alone is expected to be ignored quietly: no result text and no toast.
        activity.et_input.setText("  ");
        click(R.id.btn_translate);
        assertEquals("", text(R.id.tv_result));
        assertNull(ShadowToast.getLatestToast());
    }
}
