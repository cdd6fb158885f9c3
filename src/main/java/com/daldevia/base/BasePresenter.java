package com.daldevia.base;

import com.daldevia.net.rx.RxManager;

/**
 * Holds the view and an RxManager that is cleared when the screen ends.
 */
public class BasePresenter<V> {

    protected final String TAG = getClass().getSimpleName();

    protected V iView;

    public RxManager mRxManager = new RxManager();

    public BasePresenter(V iView) {
        this.iView = iView;
    }

    public void onDestroy() {
        // Clears the subscriptions; iView stays set.
        mRxManager.clear();
    }
}
