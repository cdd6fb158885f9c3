/*
 * Lets the user pick source and target languages, type text and get a translation from
 * ThesurusPresenter, which is shown in tv_result. Both spinners list language_names, and a
 * selected index becomes a code through language_codes at the same index, so the two arrays must
 * stay aligned. The presenter answers through ReturnTranslate, which moves to the UI thread before
 * touching views.
 */
package com.daldevia.business.translate.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daldevia.business.data.TranslateBean;
import com.daldevia.business.thesaurus.contract.ThesaurusContract;
import com.daldevia.business.thesaurus.presenter.ThesurusPresenter;
import com.fanydashi.yhapo.R;

import org.angmarch.views.NiceSpinner;

import java.util.Arrays;

/**
 * 输入文字翻译：两种语言的选择、输入框、翻译结果
 */
public class TranslateWriteActivity extends AppCompatActivity implements ThesaurusContract.IView {

    @BindView(R.id.nice_spinner_src)
    NiceSpinner spinnerSrc;

    @BindView(R.id.nice_spinner_des)
    NiceSpinner spinnerDes;

    @BindView(R.id.tv_result)
    TextView tv_result;

    @BindView(R.id.et_input)
    EditText et_input;

    private ThesurusPresenter presenter;

    private String[] languageCodes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_translate_write);
        ButterKnife.bind(this);
        presenter = new ThesurusPresenter(this);
        languageCodes = getResources().getStringArray(R.array.language_codes);
        spinnerSrc.attachDataSource(Arrays.asList(getResources().getStringArray(R.array.language_names)));
        spinnerDes.attachDataSource(Arrays.asList(getResources().getStringArray(R.array.language_names)));
        // The target starts at the second language so that source and target differ; the source
        // stays at index 0.
        spinnerDes.setSelectedIndex(1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    @OnClick({R.id.iv_voice_back, R.id.btn_translate, R.id.btn_index_exchange})
    public void onClick(View view) {
        if (view.getId() == R.id.iv_voice_back) {
            finish();
        } else if (view.getId() == R.id.btn_translate) {
            // Surrounding whitespace is dropped, and blank input sends no request.
            String input = et_input.getText().toString().trim();
            if (!TextUtils.isEmpty(input)) {
                presenter.translate(input, languageCodes[spinnerSrc.getSelectedIndex()], languageCodes[spinnerDes.getSelectedIndex()]);
            }
        } else if (view.getId() == R.id.btn_index_exchange) {
            // Swaps the two selections; the input and result text are left as they are.
            int src = spinnerSrc.getSelectedIndex();
            spinnerSrc.setSelectedIndex(spinnerDes.getSelectedIndex());
            spinnerDes.setSelectedIndex(src);
        }
    }

    /**
     * Called on the presenter's worker thread.
     */
    @Override
    public void ReturnTranslate(TranslateBean translateBean) {
        runOnUiThread(() -> {
            // A null bean shows a failure toast and leaves any earlier result on screen.
            if (translateBean == null) {
                Toast.makeText(this, "翻译失败", Toast.LENGTH_SHORT).show();
                return;
            }
            tv_result.setText(translateBean.getDstText());
        });
    }
}
