/*
 * Wraps every method marked with SingleClick and decides whether the call may run. It takes an id
 * from the first View argument, or from the annotation's viewId when no View is passed. It then
 * asks SingleClickUtil whether that id was clicked within the annotation's interval, and calls the
 * original method only when it was not.
 */
package com.sybetor.bdmessage.aop;

import android.view.View;

import com.sybetor.bdmessage.wrapper.rxjava.RxLogger;

import java.lang.reflect.Method;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;

/**
 * 描述：单击事件的切面拦截类
 *
 */
@Aspect
public class SingleClickAspect {
    private static final long DEFAULT_TIME_INTERVAL = 1000; // 默认时间间隔 1000

    @Pointcut("execution(@com.sybetor.bdmessage.aop.SingleClick * *(..))")
    public void methodAnnotated(){}

    @Around("methodAnnotated()")
    public void aroundJoinPoint(final ProceedingJoinPoint joinPoint) throws Throwable{
        View view = null;
        // 遍历参数获取第一个是View类型的参数，如：public void onClick(View view)
        for (Object arg : joinPoint.getArgs()) {
            if (arg instanceof View) {
                view = (View) arg;
                break;
            }
        }
        MethodSignature signature = (MethodSignature) joinPoint.getSignature();
        Method method = signature.getMethod();
        // 获取方法上的注解进行处理
        if (method == null || !method.isAnnotationPresent(SingleClick.class)) {
            // Without the annotation, the method is skipped rather than run.
            return;
        }
        SingleClick singleClick = method.getAnnotation(SingleClick.class);
        //得到触发点击事件的view的id或者注解上写的id
        int viewId = singleClick.viewId();
        // A View argument takes priority, so viewId from the annotation matters only for methods
        // that receive no View.
        if (view != null) {
            viewId = view.getId();
        }
        RxLogger.d("SingleClickAspect;" + viewId + "--" + singleClick.timeInterval());
        //判断是否快速点击
        if (!SingleClickUtil.isFastDoubleClick(viewId, singleClick.timeInterval())) {
            // When the click counts as too fast, the method is not run and the advice simply
            // returns.
            joinPoint.proceed();//执行原方法
        }
    }
}
