package com.daldevia.business.thesaurus.contract;

import android.content.Context;

import com.daldevia.base.Interface.BaseIPresenter;
import com.daldevia.business.data.TranslateBean;

import java.util.List;

/**
 * Groups the presenter and view interfaces of the thesaurus screen so both sides share one
 * contract.
 */
public class ThesaurusContract {

    public interface IPresenter extends BaseIPresenter {

        /**
         * 读取词库的本地文件
         */
        List<String> getData(Context context);

        /**
         * 翻译
         * @param content 要翻译的内容
         * @param from 原语言
         * @param to 目标语言
         */
        void translate(String content, String from, String to);
    }

    /**
     * ReturnTranslate is called from a worker thread and receives null on a failed translation.
     */
    public interface IView {

        /**
         * 翻译的回调函数, 返回翻译的数据类
         * @param translateBean 翻译的数据类
         */
        void ReturnTranslate(TranslateBean translateBean);

    }
}
