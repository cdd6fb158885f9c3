/*
 * Launches MainActivity through Robolectric and walks every row of its thesaurus list, printing
 * headings in brackets and entries indented. It then taps the side bar's third child and prints
 * the selected letter together with the heading of the first visible row. Each row is scrolled
 * into view and the main looper idled before its view holder is read, because the RecyclerView
 * binds only the rows it lays out.
 */
package com.daldevia;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daldevia.business.main.MainActivity;
import com.fanydashi.yhapo.R;
import com.lzj.sidebar.SideBarLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app (its launcher activity) under Robolectric and prints the thesaurus screen: run it
 * with the README's command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    /**
     * Returns the view only when it is VISIBLE, so one row layout can tell whether it shows a
     * heading or an entry; otherwise returns null.
     */
    private static TextView shown(View row, int id) {
        TextView view = row.findViewById(id);
        return view.getVisibility() == View.VISIBLE ? view : null;
    }

    @Test
    public void run() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        System.out.println("thesaurus screen, " + list.getAdapter().getItemCount() + " rows:");
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            // findViewHolderForAdapterPosition is null for a row that is not laid out; the scroll
            // and idle above are what bind row i.
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            TextView heading = shown(row, R.id.tv_thesaurus_title);
            // A row without a visible heading is treated as an entry; if neither view is visible,
            // the getText call throws NullPointerException.
            System.out.println(heading != null ? "[" + heading.getText() + "]" : "    " + shown(row, R.id.tv_thesaurus).getText());
        }

        SideBarLayout sidebar = activity.findViewById(R.id.sidebar);
        // Child index 2 ('C' - 'A'), which is the letter C only if the bar's children are its
        // letters in order from A.
        sidebar.getChildAt('C' - 'A').performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Read after the click and the idle; the heading view of this row is read without the
        // visibility check.
        int top = ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition();
        for (int i = 0; i < sidebar.getChildCount(); i++) {
            // Prints one line for each selected child, so nothing is printed if the click selected
            // none.
            if (sidebar.getChildAt(i).isSelected()) {
                System.out.println("side bar letter: " + ((TextView) sidebar.getChildAt(i)).getText()
                        + ", top row: " + list.findViewHolderForAdapterPosition(top).itemView
                        .<TextView>findViewById(R.id.tv_thesaurus_title).getText());
            }
        }
    }
}
