/*
 * Shows a searchable word list with an A–Z sidebar and sends a tapped word for English-to-Chinese
 * translation. init loads the words through the presenter, fills SortAdaper and wires the sidebar,
 * scroll and click listeners; initEdittext filters the list as the user types. Every listener
 * reads the adapter's current data rather than words, so sidebar jumps, scroll tracking and taps
 * follow the filtered list. A tap calls presenter.translate, whose background thread calls
 * ReturnTranslate, which opens ResultActivity or shows a failure toast.
 */
package com.daldevia.business.thesaurus.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fanydashi.yhapo.R;
import com.lzj.sidebar.SideBarLayout;
import com.daldevia.base.BaseFragment;
import com.daldevia.business.camera.view.CameraActivity;
import com.daldevia.business.data.TranslateBean;
import com.daldevia.business.result.view.ResultActivity;
import com.daldevia.business.thesaurus.adapter.SortAdaper;
import com.daldevia.business.thesaurus.contract.ThesaurusContract;
import com.daldevia.business.thesaurus.presenter.ThesurusPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ThesaurusFragment extends BaseFragment<ThesurusPresenter> implements ThesaurusContract.IView {

    private SortAdaper mSortAdaper;

    /**
     * These are the sidebar letters in order; onScrolled maps a row's first character to an index
     * in this list.
     */
    private List<String> mLetters =  new ArrayList<String>(){
        {
            add("A");
            add("B");
            add("C");
            add("D");
            add("E");
            add("F");
            add("G");
            add("H");
            add("I");
            add("J");
            add("K");
            add("L");
            add("M");
            add("N");
            add("O");
            add("P");
            add("Q");
            add("R");
            add("S");
            add("T");
            add("U");
            add("V");
            add("W");
            add("X");
            add("Y");
            add("Z");
        }
    };

    /**
     * Holds the full list read from the asset, which is the source for filtering and for restoring
     * the list when the search field is cleared.
     */
    private List<String> words;

    @BindView(R.id.sidebar)
    SideBarLayout sidebarView;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.et_search)
    EditText editText;

    /**
     * A value of -1 means no scroll is being tracked. onScrollStateChanged stores the RecyclerView
     * state, and onScrolled puts -1 back once it sees the idle state.
     */
    private int mScrollState = -1;

    public static ThesaurusFragment newInstance() {
        return new ThesaurusFragment();
    }

    @Override
    protected ThesurusPresenter initPresenter() {
        return new ThesurusPresenter(this);
    }

    @Override
    protected void initData(View root, Bundle savedInstanceState) {
        super.initData(root, savedInstanceState);

        init();

        initEdittext();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_thesaurus;
    }

    /**
     * 初始化
     */
    private void init()
    {
        words = presenter.getData(getContext());
        //初始化适配器
        mSortAdaper = new SortAdaper();

        //设置布局管理器
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(mSortAdaper);

        //设置数据源
        mSortAdaper.setNewData(words);

        recyclerView.setNestedScrollingEnabled(false);

        //设置侧边栏滑动事件
        sidebarView.setSideBarLayout(new SideBarLayout.OnSideBarLayoutListener() {
            @Override
            public void onSideBarScrollUpdateItem(String section) {
                // Jumps to the first shown row equal to the section letter; a letter with no
                // heading row in the shown list leaves the position unchanged.
                List<String> shown = mSortAdaper.getData();
                // When a filter is active, a heading row stays only if it contains the typed key;
                // for example, key "b" keeps heading "B", so a jump to B still works.
                for (int i = 0; i < shown.size(); i++) {
                    if (shown.get(i).equals(section)) {
                        moveToPosition((LinearLayoutManager) recyclerView.getLayoutManager(), i);
                        return;
                    }
                }

            }
        });

        //设置list滑动事件
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            //获取滚动状态
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                mScrollState = newState;
            }

            //进行滚动
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //判断滑动状态
                if (mScrollState != -1) {
                    //获取第一个可视item的位置
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    // This stays 0 for a layout manager other than LinearLayoutManager, so the
                    // first row is assumed.
                    int firstPosition = 0;
                    if (layoutManager instanceof LinearLayoutManager) {
                        firstPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                    }
                    // An empty list (a search that matches nothing) has no visible row.
                    if (firstPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    //设置侧边栏显示的字母
                    List<String> shown = mSortAdaper.getData();
                    Log.w(TAG, "onScrolled: words = " + shown.get(firstPosition));
                    // For example, row "apple" gives "A", which matches index 0 of mLetters.
                    String alpha = shown.get(firstPosition).substring(0,1).toUpperCase();

                    // If the letter is not in mLetters the loop never assigns target, so it stays 0
                    // and the sidebar shows "A"; target is always below mLetters.size().
                    int target = 0;
                    //根据首字母找出侧边栏对应字母的position
                    for (int i = 0; i < mLetters.size(); i++) {
                        if (alpha.equals(mLetters.get(i))) {
                            target = i;
                            break;
                        }
                    }
                    if (target < mLetters.size()) {
                        sidebarView.OnItemScrollUpdateText(mLetters.get(target));
                    } else {
                        return;
                    }
                    //滑动停止后重置状态
                    if (mScrollState == RecyclerView.SCROLL_STATE_IDLE){
                        mScrollState = -1;
                    }
                }
            }
        });

        //设置list的item点击事件
        mSortAdaper.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's current data, which is the filtered list during a
                // search, so the word is read from mSortAdaper rather than from words.
                String key = mSortAdaper.getData().get(position);
                if (!TextUtils.isEmpty(key)) {
                    // Single-letter heading rows are not translated. Any longer entry is sent as
                    // English to Chinese, and the answer arrives in ReturnTranslate.
                    if (key.length() != 1){
                        presenter.translate(key, "en", "zh");
                    }
                }


            }
        });
    }

    /**
     * 输入框输入新词的事件
     */
    private void initEdittext()
    {
        // 对输入框改变的事件
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // With no words there is nothing to filter or restore, and this check also keeps
                // words.get(0) below from reading an empty list.
                if (words == null || words.size() <= 0) {
                    return;
                }

                String key = s.toString();
                Log.i("test", "------------key=" + key);
                if (!TextUtils.isEmpty(key)) {
                    // With at least one match, the sidebar is given the whole first matching
                    // entry; for example, key "pp" over ["A","apple"] gives "apple". With no
                    // match, the sidebar keeps its previous text and the list becomes empty.
                    if (matcherSearch(key, words).size() > 0) {
                        sidebarView.OnItemScrollUpdateText(matcherSearch(key, words).get(0));
                    }

                    mSortAdaper.setNewData(matcherSearch(key, words));
                } else {
                    // An empty field restores the full list and passes its first entry to the
                    // sidebar.
                    sidebarView.OnItemScrollUpdateText(words.get(0));
                    mSortAdaper.setNewData(words);
                }

                mSortAdaper.notifyDataSetChanged();
            }
        });

    }

    /**
     * 从文档中寻找对应的词组
     */
    public List<String> matcherSearch(String key, List<String> data) {
        // Keeps the order of data and includes every entry that contains key anywhere, ignoring
        // case: key "AP" keeps "apple" and "map" but not "A".
        List<String> newValues = new ArrayList<>();

        // 模式匹配
        Pattern pattern = Pattern.compile(Pattern.quote(key),
                Pattern.CASE_INSENSITIVE);
        Matcher matcher;
        for (int i = 0; i < data.size(); i++) {
            matcher = pattern.matcher(data.get(i));
            // 如果能匹配上就加到列表中
            if (matcher.find()) {
                newValues.add(data.get(i));
            }
        }

        return newValues;
    }

    /**
     * 定位到第一行的顶部
     */
    public void moveToPosition(LinearLayoutManager manager, int n) {
        // An offset of 0 places row n flush with the top edge of the list.
        manager.scrollToPositionWithOffset(n, 0);
        manager.setStackFromEnd(true);
    }

    @OnClick({R.id.ib_camera})
    public void onClick(View view) {
        // Passes 0 and 1 as the source and target language indexes, the same values that
        // ReturnTranslate sends to ResultActivity.
        if(view.getId() == R.id.ib_camera) {
            Intent intent = new Intent(getActivity(), CameraActivity.class);
            intent.putExtra("language_src",0);      // 原语言
            intent.putExtra("language_des", 1);     // 目标语言
            getActivity().startActivity(intent);
        }
    }

    @Override
    public void ReturnTranslate(TranslateBean translateBean) {
        // Called on the worker thread of translate; only the failure branch is moved to the UI
        // thread for the Toast. A screen that is gone by then gets nothing.
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // The error code is checked again here, so a non-null bean with a non-zero code also ends
        // in the toast.
        if (translateBean != null && translateBean.getError_code() == 0) {
            Intent intent = new Intent(activity, ResultActivity.class);
            // The bean is passed as an Intent extra, so TranslateBean must be Serializable or
            // Parcelable.
            intent.putExtra("translate_bean", translateBean);
            intent.putExtra("from_index",0);        // 原语言
            intent.putExtra("to_index", 1);         // 目标语言
            activity.startActivity(intent);

        } else {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity, "翻译失败", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
