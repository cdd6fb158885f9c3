/*
 * Tests tag-based event delivery through the RxBus singleton. RxManager subscribes per tag, drops
 * one tag with unregister and every tag with clear. A presenter's manager stops receiving once its
 * screen is destroyed.
 */
package com.daldevia.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.daldevia.business.main.MainActivity;
import com.daldevia.net.rx.RxBus;
import com.daldevia.net.rx.RxManager;
import com.fanydashi.yhapo.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class RxManagerTest {

    private final List<Object> received = new ArrayList<>();

    private void post(String event, Object content) {
        RxBus.getInstance().post(event, content);
        // Delivery waits on the main looper, so idling it after each post flushes pending events
        // before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void registerPostUnregisterClear() {
        RxManager manager = new RxManager();
        manager.on("greeting", received::add);
        manager.on("farewell", received::add);
        post("greeting", "hello");
        assertEquals(List.of("hello"), received);

        manager.unregister("greeting");
        post("greeting", "again");
        post("farewell", "bye");
        assertEquals(List.of("hello", "bye"), received);

        manager.clear();
        post("farewell", "bye again");
        assertEquals(List.of("hello", "bye"), received);

        List<Object> byClass = new ArrayList<>();
        // Registering under String's class name and posting without a tag shows that the bus uses
        // the event's class name as the tag.
        RxBus.getInstance().OnEvent(RxBus.getInstance().register(String.class.getName()), byClass::add);
        RxBus.getInstance().post("by class name");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("by class name"), byClass);
        // RxBus is a process-wide singleton, so this registration is removed to keep it from
        // reaching other tests.
        RxBus.getInstance().unregister(String.class.getName());
    }

    @Test
    public void presenterSubscriptionsEndWithTheScreen() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        BaseFragment<?> fragment = (BaseFragment<?>) controller.get().getSupportFragmentManager().findFragmentById(R.id.fl_content);
        fragment.presenter.mRxManager.on("word", received::add);
        post("word", "apple");
        // Destroying the activity ends the presenter's subscriptions, so banana never arrives.
        controller.destroy();
        post("word", "banana");
        assertEquals(List.of("apple"), received);
    }
}
