package com.daldevia.business.result.view;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.daldevia.business.data.TranslateBean;
import com.fanydashi.yhapo.R;

/**
 * Shows the "translate_bean" extra: the source and the translation, each after its language name
 * from the "from_index" and "to_index" extras.
 */
public class ResultActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        // The extra is required; without it the calls below throw NullPointerException.
        TranslateBean translateBean = (TranslateBean) getIntent().getSerializableExtra("translate_bean");
        // The index extras default to 0 and 1 and must lie within language_names.
        String[] languages = getResources().getStringArray(R.array.language_names);
        ((TextView) findViewById(R.id.tv_result_src)).setText(languages[getIntent().getIntExtra("from_index", 0)] + ": " + translateBean.getSrcText());
        ((TextView) findViewById(R.id.tv_result_dst)).setText(languages[getIntent().getIntExtra("to_index", 1)] + ": " + translateBean.getDstText());
    }
}
