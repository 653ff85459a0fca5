/*
 * Target for fastjson deserialization. The @JSONField names map the JSON keys tab_list and notice
 * onto the items and notice fields.
 */
package com.game.gamesdk.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class MineMenuInfo {

    /**
     * Stays null, not an empty list, when the JSON has no tab_list key.
     */
    @JSONField(name = "tab_list")
    private List<MineMenuItem> items;

    @JSONField(name = "notice")
    private MineNotice notice;

    public List<MineMenuItem> getItems() {
        return items;
    }

    public void setItems(List<MineMenuItem> items) {
        this.items = items;
    }

    public MineNotice getNotice() {
        return notice;
    }

    public void setNotice(MineNotice notice) {
        this.notice = notice;
    }
}
