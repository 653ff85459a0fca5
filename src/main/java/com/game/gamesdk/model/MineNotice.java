/*
 * Plain fastjson model for the top notice: title is the text shown, and url is the page that opens
 * in the app. Lombok supplies the accessors.
 */
package com.game.gamesdk.model;

import com.alibaba.fastjson.annotation.JSONField;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * “我的”页面顶部公告，点击后在应用内打开url
 */
@NoArgsConstructor
@Data
public class MineNotice {

    @JSONField(name = "title")
    private String title;// 公告标题

    @JSONField(name = "url")
    private String url;// 公告地址
}
