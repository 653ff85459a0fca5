package com.game.gamesdk.base;

/**
 * Presenter 基类
 */
public interface IPresenter {
    /**
     * view 与 presenter 绑定
     *
     * @param iView 基类view
     */
    void attachView(IView iView);

    /**
     * view 与 presenter 解绑
     * 防止内存泄漏
     */
    void detachView();
}
