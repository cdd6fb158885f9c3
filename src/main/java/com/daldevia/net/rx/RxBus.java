/*
 * A process-wide event bus. It maps each event key to a list of PublishSubjects. register adds a
 * new subject under a key and returns it for subscribing. post pushes content to every subject
 * listed under that key, and the unregister methods drop one subject or the whole key. A
 * PublishSubject emits only to current subscribers, so events posted before someone subscribes are
 * not replayed.
 */
package com.daldevia.net.rx;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class RxBus {

    private static RxBus instance;

    private ConcurrentHashMap<Object, List<Subject>> subjectMapper = new ConcurrentHashMap<Object, List<Subject>>();

    /**
     * Synchronized so concurrent first calls share one instance.
     */
    public static synchronized RxBus getInstance() {
        if (instance == null) {
            instance = new RxBus();
        }
        return instance;
    }

    private RxBus() {
    }

    /**
     * Delivers on the Android main thread and prints errors. It returns the bus for chaining
     * rather than the subscription.
     */
    public RxBus OnEvent(Observable<?> observable, Consumer<Object> next) {
        observable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(next, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });
        return getInstance();
    }

    public <T> Observable<T> register(Object eventType) {
        List<Subject> subjectList = subjectMapper.get(eventType);
        // The get-then-put is not atomic, so concurrent registers on one key can lose a subject.
        // The copy-on-write list lets post iterate while another thread adds or removes.
        if (null == subjectList) {
            subjectList = new CopyOnWriteArrayList<>();
            subjectMapper.put(eventType, subjectList);
        }
        Subject<T> subject = PublishSubject.create();
        subjectList.add(subject);
        return subject;
    }

    /**
     * Drops the key with all of its subjects. Subscribers stay subscribed but receive no further
     * posts.
     */
    public void unregister(Object eventType) {
        List<Subject> subjects = subjectMapper.get(eventType);
        if (null != subjects) {
            subjectMapper.remove(eventType);
        }
    }

    public RxBus unregister(Object eventType, Observable<?> observable) {
        if (null == observable) {
            return getInstance();
        }
        List<Subject> subjects = subjectMapper.get(eventType);
        if (null != subjects) {
            // List removal uses equals, so the argument must be the very subject that register
            // returned.
            subjects.remove(observable);
            // Once the last subject goes, the key itself is removed, and later posts to it find
            // nothing.
            if (isEmpty(subjects)) {
                subjectMapper.remove(eventType);
            }
        }
        return getInstance();
    }

    public void post(Object content) {
        // Keys by the content's class name, so it reaches only subscribers that registered with
        // that exact name string.
        post(content.getClass().getName(), content);
    }

    @SuppressWarnings("rawtypes")
    public void post(Object type, Object content) {
        List<Subject> subjectList = subjectMapper.get(type);
        // Posting to an unknown or empty key does nothing.
        if (!isEmpty(subjectList)) {
            for (Subject subject : subjectList) {
                subject.onNext(content);
            }
        }
    }

    public static boolean isEmpty(Collection<Subject> collection) {
        return null == collection || collection.isEmpty();
    }

}
