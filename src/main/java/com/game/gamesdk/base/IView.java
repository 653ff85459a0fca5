package com.game.gamesdk.base;

import android.content.Context;

/**
 * View 基类接口
 */
public interface IView {
    /**
     * 短Toast
     *
     * @param message 提示文字
     */
    void toast(String message);

    /**
     * 短Toast,资源id
     *
     * @param resId 字符串资源id
     */
    void toast(int resId);

    /**
     * 获取上下文
     *
     * @return Context
     */
    Context getContext();
}
