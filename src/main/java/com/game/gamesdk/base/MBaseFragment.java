/*
 * Gives screens a common lifecycle. A subclass names its layout and an optional presenter, and
 * onCreateView attaches that presenter to this fragment as its IView before calling the hooks.
 * onDestroyView detaches the presenter again, so it is bound only while the fragment has a view.
 * Toast requests that arrive through IView are shown with the fragment's current context.
 */
package com.game.gamesdk.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Fragment 基类
 * onCreateView inflates createLayoutId() into view, attaches the presenter from initInjector, then
 * runs bindView and bindEvent in that order, so bindEvent can use the views that bindView found.
 * Subclasses override bindView and bindEvent and call super first.
 */
public abstract class MBaseFragment extends Fragment implements IView {

    /**
     * 根视图, set in onCreateView before the hooks run
     */
    protected View view;

    protected IPresenter mPresenter;

    /**
     * 布局id
     */
    public abstract int createLayoutId();

    /**
     * 创建Presenter, may return null when the screen has none
     */
    protected abstract IPresenter initInjector();

    /**
     * 查找控件
     */
    protected void bindView() {

    }

    /**
     * 绑定事件
     */
    protected void bindEvent() {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself. view is assigned before initInjector and the hooks run, so they can
        // already read it.
        view = inflater.inflate(createLayoutId(), container, false);
        // mPresenter is replaced by whatever initInjector returns each time the view is created,
        // and it is attached again after the detach in onDestroyView.
        mPresenter = initInjector();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        bindView();
        bindEvent();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 解绑, so the presenter holds no view after the fragment's view is gone
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    @Override
    public void toast(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void toast(int resId) {
        Toast.makeText(getContext(), resId, Toast.LENGTH_SHORT).show();
    }
}
