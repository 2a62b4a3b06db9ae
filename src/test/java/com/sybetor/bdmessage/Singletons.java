/*
 * Reaches private static state by reflection and replaces or clears each piece in turn, so the
 * next test builds its own. Because the EventBus default is dropped at the end, this must run
 * before a test registers subscribers or opens screens.
 */
package com.sybetor.bdmessage;

import com.clj.fastble.BleManager;
import com.sybetor.bdmessage.aop.SingleClickUtil;
import com.sybetor.bdmessage.bean.BDCardInfoDO;
import com.sybetor.bdmessage.bean.BdPosition;
import com.sybetor.bdmessage.bean.BtConnectInfo;
import com.sybetor.bdmessage.sentence.BleBufferHandle;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

import sun.misc.Unsafe;

/**
 * Robolectric keeps one class loader for many tests, each with its own files: this gives the app's
 * process-wide singletons a fresh start, as a new process would.
 */
public final class Singletons {

    private Singletons() {
    }

    public static void reset() throws Exception {
        // Unsafe writes straight into the holder's static storage, which also works where that
        // field is final and Field.set would refuse.
        Field unsafeField = Unsafe.class.getDeclaredField("theUnsafe");
        unsafeField.setAccessible(true);
        Unsafe unsafe = (Unsafe) unsafeField.get(null);
        Field handle = Class.forName(BleBufferHandle.class.getName() + "$SingletonHolder").getDeclaredField("instance");
        // The new BleBufferHandle comes from its no-argument constructor, opened with
        // setAccessible.
        Constructor<BleBufferHandle> constructor = BleBufferHandle.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        unsafe.putObject(unsafe.staticFieldBase(handle), unsafe.staticFieldOffset(handle), constructor.newInstance());
        Field cardInfo = BDCardInfoDO.class.getDeclaredField("instance");
        cardInfo.setAccessible(true);
        cardInfo.set(null, null);
        Field boxes = BleManager.class.getDeclaredField("boxes");
        boxes.setAccessible(true);
        ((java.util.Map<?, ?>) boxes.get(BleManager.getInstance())).clear();
        BtConnectInfo.instance = null;
        BdPosition.instance = null;
        Field clicks = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        clicks.setAccessible(true);
        // Butter Knife's debounce flag is set back to true, so a click that left it disabled in an
        // earlier test cannot swallow the first click of the next.
        clicks.set(null, true);
        // Clearing the single-click guard's recorded times keeps a first tap from being dropped as
        // too soon after one from an earlier test.
        Field lastClicks = SingleClickUtil.class.getDeclaredField("LAST_CLICK_TIMES");
        lastClicks.setAccessible(true);
        ((android.util.SparseLongArray) lastClicks.get(null)).clear();
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        // With the default bus nulled, the next EventBus.getDefault builds a new one, and
        // subscribers left on the old bus no longer receive events.
        bus.set(null, null);
    }
}
