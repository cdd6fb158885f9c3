/*
 * Hosts the thesaurus fragment in fl_content. The fragment is added only on a fresh start, because
 * after recreation the fragment manager restores the existing one and adding it again would stack
 * a second copy.
 */
package com.daldevia.business.main;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.daldevia.business.thesaurus.view.ThesaurusFragment;
import com.fanydashi.yhapo.R;

/**
 * 启动页：显示词库页面
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_content, ThesaurusFragment.newInstance())
                    .commit();
        }
    }
}
