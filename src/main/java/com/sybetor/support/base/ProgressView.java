package com.sybetor.support.base;

/**
 * @Describe
 * 这个接口的实现者主要负责在界面发生一些耗时操作的时候显示进度、Toast、消息提醒、错误提醒等。如：弹出一个进度对话框，
 * 显示一个Toast消息等等。在具体的实现者中的Activity可以重写并且实现这些方法
 *
 * @see AbstractAppCompatActivity
 * @see MessageView
 */
public interface ProgressView extends MessageView {

}
