/*
 * Holds one menu row's red-dot flag as parsed by fastjson from the decoded red-dot list. JSONField
 * maps the JSON names to the fields, and Lombok generates the accessors and the no-argument
 * constructor that parsing uses.
 */
package com.game.gamesdk.model;

import com.alibaba.fastjson.annotation.JSONField;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 红点数据，一项对应一个菜单行
 * <p>
 * The id matches MineMenuItem's id. Server JSON: {"id": "...", "red_dot": true}.
 */
@NoArgsConstructor
@Data
public class BadgeItem {

    @JSONField(name = "id")
    private String id;// 菜单id

    /**
     * A reply without red_dot leaves the primitive at false, so no dot is shown.
     */
    @JSONField(name = "red_dot")
    private boolean redDot;// 是否显示红点

    /**
     * 是否需要显示红点
     */
    public boolean shouldShowRedDotBadge() {
        return redDot;
    }
}
