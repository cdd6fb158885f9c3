/*
 * Tests the word list screen hosted in MainActivity: an alphabetical list with letter headings, a
 * search box that filters it, a letter side bar kept in step with the scroll position, and tapping
 * a word to translate it and open ResultActivity. Translation runs off the main thread, so tests
 * wait with await, which polls a value and idles the main looper until it is non-null. The failure
 * and late-result cases check that no result screen or toast appears where none should.
 */
package com.daldevia.business.thesaurus.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daldevia.business.data.TranslateBean;
import com.daldevia.business.main.MainActivity;
import com.daldevia.business.result.view.ResultActivity;
import com.daldevia.business.thesaurus.adapter.SortAdaper;
import com.daldevia.normaltranslate.TransApi;
import com.fanydashi.yhapo.R;
import com.lzj.sidebar.SideBarLayout;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ThesaurusFragmentTest {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private RecyclerView list;
    private SideBarLayout sidebar;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        list = activity.findViewById(R.id.recyclerView);
        sidebar = activity.findViewById(R.id.sidebar);
    }

    private static <T> T await(Supplier<T> value) throws InterruptedException {
        T result = value.get();
        // Up to 250 rounds of 20 ms, about five seconds; the last value, possibly null, is
        // returned for the caller to check.
        for (int i = 0; i < 250 && result == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            result = value.get();
        }
        return result;
    }

    private List<String> rows() {
        return ((SortAdaper) list.getAdapter()).getData();
    }

    private String selectedLetter() {
        for (int i = 0; i < sidebar.getChildCount(); i++) {
            if (sidebar.getChildAt(i).isSelected()) {
                return ((TextView) sidebar.getChildAt(i)).getText().toString();
            }
        }
        return null;
    }

    private View row(int position) {
        // Scrolling and idling first lets the RecyclerView lay the row out, since
        // findViewHolderForAdapterPosition only finds bound rows.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void startShowsHeadingsAndWords() {
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fl_content) instanceof ThesaurusFragment);
        // The 29 rows mix letter headings with words; a heading row shows only its title view and
        // a word row only its word view.
        assertEquals(29, list.getAdapter().getItemCount());
        View heading = row(0);
        assertEquals("A", ((TextView) heading.findViewById(R.id.tv_thesaurus_title)).getText().toString());
        assertEquals(View.VISIBLE, heading.findViewById(R.id.tv_thesaurus_title).getVisibility());
        assertEquals(View.GONE, heading.findViewById(R.id.tv_thesaurus).getVisibility());
        View word = row(1);
        assertEquals("apple", ((TextView) word.findViewById(R.id.tv_thesaurus)).getText().toString());
        assertEquals(View.GONE, word.findViewById(R.id.tv_thesaurus_title).getVisibility());
    }

    @Test
    public void searchFiltersIgnoringCaseAndClearingRestores() {
        EditText search = activity.findViewById(R.id.et_search);
        search.setText("AN");
        // AN matches ant, answer, banana and hand, which contain those letters anywhere and in any
        // case, and the filtered list holds no headings.
        assertEquals(Arrays.asList("ant", "answer", "banana", "hand"), rows());
        // The side bar selects the initial of the first filtered word.
        assertEquals("A", selectedLetter());

        search.setText("zebra");
        assertEquals(0, list.getAdapter().getItemCount());

        search.setText("");
        assertEquals(29, list.getAdapter().getItemCount());
        assertEquals("A", selectedLetter());
    }

    @Test
    public void sideBarAndListFollowEachOther() {
        // The side bar children run from A to Z, so index 'D' - 'A', which is 3, is the D button.
        sidebar.getChildAt('D' - 'A').performClick();
        shadowOf(Looper.getMainLooper()).idle();
        LinearLayoutManager layout = (LinearLayoutManager) list.getLayoutManager();
        // Clicking a letter scrolls until its heading row is the first visible item.
        assertEquals(rows().indexOf("D"), layout.findFirstVisibleItemPosition());

        list.smoothScrollToPosition(rows().indexOf("glass"));
        // Five seconds of looper time let the smooth scroll finish before the first visible row is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        String top = rows().get(layout.findFirstVisibleItemPosition());
        assertEquals(top.substring(0, 1).toUpperCase(), selectedLetter());
        // Scrolling by hand moves the selection off D and onto the initial of the top row.
        assertNotEquals("D", selectedLetter());

        ((EditText) activity.findViewById(R.id.et_search)).setText("zebra");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void tappingAWordOpensItsTranslation() throws Exception {
        row(1).performClick();
        // Tapping starts a translation whose reply arrives later, so the test polls for the
        // started intent.
        Intent started = await(() -> shadowOf(activity).getNextStartedActivity());
        assertNotNull(started);
        assertEquals(ResultActivity.class.getName(), started.getComponent().getClassName());

        ResultActivity result = Robolectric.buildActivity(ResultActivity.class, started).setup().get();
        assertEquals("English: apple", ((TextView) result.findViewById(R.id.tv_result_src)).getText().toString());
        // The result screen labels the source and target languages, with the target shown under
        // its Chinese name.
        assertEquals("中文: [zh] apple", ((TextView) result.findViewById(R.id.tv_result_dst)).getText().toString());
    }

    @Test
    public void failedTranslationShowsAToast() throws Exception {
        // transApiHost is a private static, so appending /missing makes every request fail until
        // the finally block restores it.
        Field host = TransApi.class.getDeclaredField("transApiHost");
        host.setAccessible(true);
        Object original = host.get(null);
        try {
            host.set(null, original + "/missing");
            row(1).performClick();
            // The failed request makes TransApi return null, which shows a 翻译失败 toast and starts
            // no activity.
            assertEquals("翻译失败", await(ShadowToast::getTextOfLatestToast));
            assertEquals(null, shadowOf(activity).getNextStartedActivity());
        } finally {
            host.set(null, original);
        }
    }

    @Test
    public void aTranslationEndingAfterTheScreenIsGoneIsDropped() {
        ThesaurusFragment fragment = (ThesaurusFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_content);
        controller.destroy();
        // A blank bean and a null that arrive after destroy are both ignored, so no toast is
        // shown.
        fragment.ReturnTranslate(new TranslateBean());
        fragment.ReturnTranslate(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }
}
