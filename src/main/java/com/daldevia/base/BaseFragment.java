/*
 * Subclasses supply only the layout and the presenter. Bindings are undone when the view goes
 * away, and the presenter is told to clean up only when the fragment itself is destroyed, which
 * can happen later than the view.
 */
package com.daldevia.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Inflates getLayoutId(), binds the views with ButterKnife, creates the presenter and calls
 * initData.
 */
public abstract class BaseFragment<P extends BasePresenter> extends Fragment {

    protected final String TAG = getClass().getSimpleName();

    protected P presenter;

    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, root);
        // Created after binding and before initData, so initData can use both the bound views and
        // the presenter.
        presenter = initPresenter();
        initData(root, savedInstanceState);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound view fields, so they must not be used between onDestroyView
        // and the next onCreateView.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // presenter is null if onCreateView never ran, for example when a fragment is destroyed
        // before its view was made.
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    protected abstract int getLayoutId();

    protected abstract P initPresenter();

    protected void initData(View root, Bundle savedInstanceState) {
    }
}
