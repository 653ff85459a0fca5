/*
 * Abstracts a dialog that can be dismissed and that reports button clicks through OnClickListener,
 * with which set to one of the negative BUTTON_ constants.
 */
package com.game.gamesdk.impl;

public interface IAlertDialogInterface {

    void dismiss();

    /**定义一个按钮点击的的接口*/
    interface OnClickListener {
        public abstract void onClick(IAlertDialogInterface dialog, int which);
    }

    /**
     * 定义三个常量 <br>
     * Button: 保存点击哪个按钮 <br>
     */
    public static final int BUTTON_POSITIVE = -1;
    public static final int BUTTON_NEGATIVE = -2;
    public static final int BUTTON_NEUTRAL = -3;

}
