/*
 * Stand-in for the SideBarLayout index bar (not served by the registries here): a column of the
 * letters A to Z. Tapping a letter selects it and tells the listener; OnItemScrollUpdateText
 * selects the letter that the given text starts with.
 */
package com.lzj.sidebar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

public class SideBarLayout extends LinearLayout {

    public interface OnSideBarLayoutListener {
        void onSideBarScrollUpdateItem(String section);
    }

    /** The selected letter in blue, the others in grey. */
    private static final ColorStateList LETTER_COLORS = new ColorStateList(
            new int[][]{{android.R.attr.state_selected}, {}}, new int[]{0xFF1565C0, 0xFF757575});

    private OnSideBarLayoutListener listener;

    public SideBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        for (char letter = 'A'; letter <= 'Z'; letter++) {
            TextView view = new TextView(context);
            view.setText(String.valueOf(letter));
            view.setGravity(Gravity.CENTER);
            view.setTextColor(LETTER_COLORS);
            view.setOnClickListener(v -> {
                String section = ((TextView) v).getText().toString();
                OnItemScrollUpdateText(section);
                if (listener != null) {
                    listener.onSideBarScrollUpdateItem(section);
                }
            });
            addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, 0, 1));
        }
    }

    public void setSideBarLayout(OnSideBarLayoutListener listener) {
        this.listener = listener;
    }

    public void OnItemScrollUpdateText(String text) {
        String letter = text.isEmpty() ? "" : text.substring(0, 1).toUpperCase(Locale.ROOT);
        for (int i = 0; i < getChildCount(); i++) {
            TextView view = (TextView) getChildAt(i);
            view.setSelected(view.getText().toString().equals(letter));
        }
    }
}
