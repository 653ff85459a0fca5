/*
 * Common envelope that fastjson parses every API reply into. Callers branch on successful, show
 * message on failure, and decode data before parsing it into the real payload type.
 */
package com.game.gamesdk.model;

import com.alibaba.fastjson.annotation.JSONField;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 接口通用返回结构: {"result": bool, "message": str, "data": 编码后的JSON字符串}
 * <p>
 * data stays encoded here; callers pass it through GameExt.decodeStr before parsing it.
 */
@NoArgsConstructor
@Data
public class BaseResponse {

    /**
     * The Java name differs from the JSON key, so Lombok's getter is isSuccessful while the key
     * stays "result".
     */
    @JSONField(name = "result")
    private boolean successful;// 请求是否成功

    @JSONField(name = "message")
    private String message;// 失败时的提示信息

    @JSONField(name = "data")
    private String data;// 编码后的数据
}
