/*
 * Holds one int that is set in the constructor and read back through getValue.
 */
package com.abc.toutiao.entity;

/**
 * 自定义封装一个实体类
 */
public class IntValue {
    private int value;

    public IntValue(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
