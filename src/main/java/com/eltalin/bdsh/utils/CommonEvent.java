/*
 * Carries one EventBus message: a key plus either one or two strings or one object; any field the
 * chosen constructor leaves unset stays null.
 */
package com.eltalin.bdsh.utils;

/**
 * EventBus event: a key (see data.CommonEventKey) with optional values.
 */
public class CommonEvent {
    private int key;
    private String value;
    private String otherValue;
    private Object data;

    public CommonEvent(int key) {
        this.key = key;
    }

    /**
     * A call such as new CommonEvent(15, null) picks this constructor over the Object one, because
     * String is the more specific type, so value is set and data stays null.
     */
    public CommonEvent(int key, String value) {
        this.key = key;
        this.value = value;
    }

    public CommonEvent(int key, String value, String otherValue) {
        this.key = key;
        this.value = value;
        this.otherValue = otherValue;
    }

    public CommonEvent(int key, Object data) {
        this.key = key;
        this.data = data;
    }

    public int getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public String getOtherValue() {
        return otherValue;
    }

    public Object getData() {
        return data;
    }
}
