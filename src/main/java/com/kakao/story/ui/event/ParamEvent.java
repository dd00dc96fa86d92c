package com.kakao.story.ui.event;

/**
 * An event-bus event that carries one value, set before it is posted.
 */
public class ParamEvent<T> {
    private T param;

    public T getParam() {
        return param;
    }

    /**
     * Returns this event, so it can be built and posted in one expression.
     */
    public ParamEvent<T> setParam(T param) {
        this.param = param;
        return this;
    }
}
