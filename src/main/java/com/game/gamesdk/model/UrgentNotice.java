/*
 * fastjson model of the urgent notice. enabled is a primitive, so a reply without it parses as
 * false and the notice stays hidden. title and content are null when they are absent.
 */
package com.game.gamesdk.model;

import com.alibaba.fastjson.annotation.JSONField;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 紧急公告，JSON: {"enabled": bool, "title": str, "content": str}
 * <p>
 * A notice that is present and disabled hides the overlay; enabled shows title and content.
 */
@NoArgsConstructor
@Data
public class UrgentNotice {

    @JSONField(name = "enabled")
    private boolean enabled;// 是否显示

    @JSONField(name = "title")
    private String title;// 标题

    @JSONField(name = "content")
    private String content;// 内容
}
