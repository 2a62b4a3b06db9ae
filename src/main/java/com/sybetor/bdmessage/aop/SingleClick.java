package com.sybetor.bdmessage.aop;

import android.support.annotation.IdRes;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 描述：单击事件注解，可以用在方法上，也可以用在自定义View的方法上。使用方式：<br>
 * 1.用在方法上<br>
 * &#64;SingleClick(timeInterval = 2000)<br>
 * public void test(View v) {}<br>
 * 2.用在自定义View单击事件上<br>
 * &#64;Override<br>
 * &#64;SingleClick(timeInterval = 2000)<br>
 * public boolean onTouchEvent(MotionEvent event) {<br>
 * return super.onTouchEvent(event);<br>
 * } <br>
 *
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface SingleClick {
    /**
     * 两次点击之间的最小间隔，默认1000毫秒
     */
    long timeInterval() default 1000;

    /**
     * 方法参数中没有View时使用的id
     */
    @IdRes
    int viewId() default 0;
}
