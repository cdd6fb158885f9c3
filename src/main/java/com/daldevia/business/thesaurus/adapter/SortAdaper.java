/*
 * Binds each string of the list to one item_thesaurus row. A one-character string is drawn as a
 * section heading and any longer string is drawn as a word entry.
 */
package com.daldevia.business.thesaurus.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fanydashi.yhapo.R;

public class SortAdaper extends BaseQuickAdapter<String,BaseViewHolder> {


    public SortAdaper() {
        super(R.layout.item_thesaurus);

    }

    @Override
    protected void convert(BaseViewHolder viewHolder, String item) {
        // Length alone decides the row kind, so a one-letter word would also be drawn as a
        // heading. The other text view is hidden so that a recycled row never shows both views.
        if(item.length()==1) {
            viewHolder.setText(R.id.tv_thesaurus_title,item);
            viewHolder.getView(R.id.tv_thesaurus_title).setVisibility(View.VISIBLE);
            viewHolder.getView(R.id.tv_thesaurus).setVisibility(View.GONE);
        }
        else {
            viewHolder.setText(R.id.tv_thesaurus,item);
            viewHolder.getView(R.id.tv_thesaurus_title).setVisibility(View.GONE);
            viewHolder.getView(R.id.tv_thesaurus).setVisibility(View.VISIBLE);
        }
    }
}
