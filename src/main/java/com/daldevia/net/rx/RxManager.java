/*
 * Ties the bus subscriptions and other disposables of one owner together so they can be torn down
 * at once. on registers a subject under an event name, subscribes the action on the main thread,
 * and records both the subject and its disposable. add collects other disposables. clear disposes
 * all of them and unregisters each recorded subject from the shared RxBus.
 */
package com.daldevia.net.rx;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class RxManager {

    private static final String TAG = "RxManager";

    public RxBus mRxBus = null;
    //管理订阅者者
    private CompositeDisposable mCompositeDisposable;

    private Map<String, Observable<?>> mObservables = new HashMap<>();

    public RxManager() {
        mRxBus = RxBus.getInstance();
        mCompositeDisposable = new CompositeDisposable();
    }

    /**
     * RxBus注入
     */
    public <T> void on(String eventName, Consumer<T> action1) {
        Observable<T> observable = mRxBus.register(eventName);
        // A second on with the same name replaces this entry, so clear and unregister then remove
        // only the later subject from the bus.
        mObservables.put(eventName, observable);
        /*订阅管理*/
        Disposable disposable = observable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(action1, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });
        mCompositeDisposable.add(disposable);
    }

    public void add(Disposable disposable) {
        mCompositeDisposable.add(disposable);
    }

    /**
     * 单个presenter生命周期结束，取消订阅和所有rxbus观察
     */
    public void clear() {
        // A disposed CompositeDisposable disposes anything added afterwards at once, so this
        // manager cannot be reused after clear.
        mCompositeDisposable.dispose();// 取消所有订阅
        for (Map.Entry<String, Observable<?>> entry : mObservables.entrySet()) {
            mRxBus.unregister(entry.getKey(), entry.getValue());// 移除rxbus观察
        }
    }

    public void unregister(String tag) {
        // This removes only the bus registration; the subscription stays in the composite until
        // clear.
        Observable<?> observable = mObservables.remove(tag);
        if (null != observable) {
            mRxBus.unregister(tag, observable);
        }
    }

    /**
     * 发送事件
     */
    public void post(Object tag, Object content) {
        // Delivered to every subject registered under tag, including those registered by other
        // managers.
        mRxBus.post(tag, content);
    }

}
