/*
 * Supplies the thesaurus screen with its word list and with translations. getData reads a text
 * asset line by line on the calling thread and returns the trimmed lines that are not blank.
 * translate sends a request on a new background thread and parses the JSON reply with Gson. It
 * then hands the bean, or null on failure, to the view through ReturnTranslate on that same
 * thread.
 */
package com.daldevia.business.thesaurus.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.daldevia.base.BasePresenter;
import com.daldevia.business.data.TranslateBean;
import com.daldevia.business.thesaurus.contract.ThesaurusContract;
import com.daldevia.normaltranslate.TransApi;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class ThesurusPresenter extends BasePresenter<ThesaurusContract.IView> implements ThesaurusContract.IPresenter{

    public ThesurusPresenter(ThesaurusContract.IView iView) {
        super(iView);
    }

    @Override
    public List<String> getData(Context context) {
        // Anything read before an exception stays in the list, so a failed read returns a partial
        // or empty list and never null.
        List<String> list = new ArrayList<>();
        InputStreamReader inputStreamReader = null;
        try {
            inputStreamReader = new InputStreamReader(context.getResources().getAssets().open("thesurus.txt"));
            BufferedReader reader = new BufferedReader(inputStreamReader);
            String line = "";
            while ((line = reader.readLine()) !=null){
                // Blank and whitespace-only lines are dropped; for example, "  apple " is stored
                // as "apple".
                if (!TextUtils.isEmpty(line.trim())){
                    list.add(line.trim());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing the InputStreamReader also closes the asset stream it wraps.
            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return list;
    }

    @Override
    public void translate(String content, String from, String to) {

        // Each call starts its own thread, so overlapping calls run in parallel and reach the view
        // in whichever order they finish.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String appID = "YOUR_APP_ID";
                String securityKey = "YOUR_SECURITY_KEY";
                TransApi transApi = new TransApi(appID, securityKey);
                String result = transApi.getTransResult(content, from, to);

                TranslateBean translateBean = null;
                try {
                    translateBean = new Gson().fromJson(result, TranslateBean.class);
                } catch (JsonSyntaxException e) {
                    Log.e(TAG, "translate: unreadable reply", e);
                }
                // A failed request, an unreadable reply or an error_code other than 0 is reported
                // to the view as null.
                if (translateBean == null || translateBean.getError_code() != 0) {
                    iView.ReturnTranslate(null);
                } else {
                    iView.ReturnTranslate(translateBean);
                }
                // This is logged after the view was notified, so the raw reply is still recorded
                // when the view was given null.
                Log.e(TAG, "translate: result = " + result);
            }
        }).start();
    }

}
