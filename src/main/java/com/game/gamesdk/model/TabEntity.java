/*
 * Immutable tab description handed to CommonTabLayout, which reads the title and the two icon
 * resource ids through the CustomTabEntity getters. The selected and unselected icons are separate
 * drawables, so a tab can change its look with its state.
 */
package com.game.gamesdk.model;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * CommonTabLayout 的标签数据，图标传0表示不显示图标
 */
public class TabEntity implements CustomTabEntity {

    private final String title;
    private final int selectedIcon;
    private final int unselectedIcon;

    public TabEntity(String title, int selectedIcon, int unselectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unselectedIcon = unselectedIcon;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unselectedIcon;
    }
}
