package com.sybetor.support.base;

import android.support.annotation.LayoutRes;

/**
 * @Describe 这个接口的实现者视图View层，在实现该接口的实现者中主要负责
 *              1.引入View层的Layout布局文件{@link BaseView#getLayoutId()};
 *              2.初始化View布局用于渲染页面{@link BaseView#initViews()}
 * @see AbstractAppCompatActivity 所有Activity的抽象父类
 * @see AbstractFragment 所有Fragment的抽象父类
 */
public interface BaseView extends MessageView {
    /**
     * Returning 0 makes AbstractAppCompatActivity skip setContentView and view binding.
     */
    @LayoutRes
    int getLayoutId();

    /**
     * 获取到当前的View并且初始化完成后调用
     */
     void initViews();
}
