package com.alririx.yongh.base;

/**
 * 接口返回的统一格式: code "0" 为成功, desc 为提示, data 为数据
 */
public class Result<T> {
    private String code;
    private String desc;
    private T data;

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public T getData() {
        return data;
    }
}
