/*
 * Describes one row of the mine-page menu as parsed from JSON. type selects the action, and extras
 * stays an untyped JSONObject whose keys vary with type.
 */
package com.game.gamesdk.model;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * “我的”页面菜单中的一行，来自 tab_list
 * <p>
 * type 1 opens a browser (or more games when extras.subtype is "more_games"), type 2 opens the
 * game box (extras: scene, tips, android.deep_link), type 3 opens a page inside the app
 * (extras.url). The id also keys the row's red-dot badge.
 */
@NoArgsConstructor
@Data
public class MineMenuItem {

    @JSONField(name = "id")
    private String id;// 菜单id，与红点id对应

    @JSONField(name = "icon_url")
    private String iconUrl;// 图标地址

    @JSONField(name = "name")
    private String name;// 菜单名称

    /**
     * A reply without type parses as 0, which matches none of the three listed values.
     */
    @JSONField(name = "type")
    private int type;// 菜单类型 1:浏览器 2:游戏盒子 3:内部网页

    @JSONField(name = "extras")
    private JSONObject extras;// 按类型解析的参数
}
