/*
 * Immutable payload posted on RxBus that carries either a success or an error, so one event type
 * covers both outcomes. Both fields are final and are set only in the constructor.
 */
package com.game.gamesdk.model;

/**
 * RxBus事件载体: 成功时带数据，失败时带错误信息
 * <p>
 * Receivers check getError first: a non-null error means the request failed and data is null.
 *
 * @param <T> 数据类型
 */
public class EventDetail<T> {

    private final T data;
    private final String error;

    public EventDetail(T data, String error) {
        this.data = data;
        this.error = error;
    }

    public T getData() {
        return data;
    }

    public String getError() {
        return error;
    }
}
