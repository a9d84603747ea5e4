/*
 * Holds one lazily created SingleLiveEvent per UI command: start an activity by AI or by Intent,
 * back press, finish, and show or close the extra layout. Each accessor creates its event on first
 * call and stores it, so every later call returns the same instance. Values posted to that
 * instance reach whoever observes it.
 */
package net.calronix.lazy.view.base;

import android.content.Intent;

import net.calronix.lazy.event.SingleLiveEvent;
import net.calronix.lazy.view.AI;

/**
 * [UI 变化 action 集合]
 */

public class BaseUIChangeAction {

    /** 页面切换livedata event */
    private SingleLiveEvent<AI> startActivityAction;

    private SingleLiveEvent<Intent> startActivityIntent;
    /** 返回键按下 */
    private SingleLiveEvent backPressAction;
    /** 页面关闭 */
    private SingleLiveEvent finishAction;
    /** 显示扩展布局 */
    private SingleLiveEvent showExtLayoutAction;
    /** 隐藏扩展布局 */
    private SingleLiveEvent cloaseExtLayoutAction;



    public SingleLiveEvent<AI> startActivityAction() {
        // Assigning the result back is what caches the event. Without it, each call would return a
        // fresh event, and observers registered on an earlier one would miss later posts.
        startActivityAction = createLiveData(startActivityAction);
        return startActivityAction;
    }
    public SingleLiveEvent<Intent> startActivityIntent(){
        startActivityIntent = createLiveData(startActivityIntent);
        return startActivityIntent;
    }

    /**
     * 返回键按下
     */
    public SingleLiveEvent<String> backPressAction() {
        // The back-press, finish and ext-layout fields are raw SingleLiveEvent, so returning them
        // as SingleLiveEvent<String> is an unchecked conversion.
        backPressAction = createLiveData(backPressAction);
        return backPressAction;
    }

    /**
     * 页面关闭
     */
    public SingleLiveEvent<String> finishAction() {
        finishAction = createLiveData(finishAction);
        return finishAction;
    }

    public SingleLiveEvent<String> showExtLayoutAction() {
        showExtLayoutAction = createLiveData(showExtLayoutAction);
        return showExtLayoutAction;
    }

    public SingleLiveEvent<String> closeExtLayoutAction() {
        cloaseExtLayoutAction = createLiveData(cloaseExtLayoutAction);
        return cloaseExtLayoutAction;
    }


    /**
     * Returns the given event unchanged when it is non-null, otherwise a new one; it stores
     * nothing, so callers must assign the result to their own field.
     */
    protected SingleLiveEvent createLiveData(SingleLiveEvent liveData) {
        if (liveData == null) {
            liveData = new SingleLiveEvent();
        }
        return liveData;
    }
}
