/*
 * Stand-in for the network library's answer wrapper: the device's result word ("success" or
 * another word) and the body it sent back.
 */
package com.dallatia.network.api.base;

public class ApiResponse<T> {
    private final String result;
    private final T data;

    public ApiResponse(String result, T data) {
        this.result = result;
        this.data = data;
    }

    public String getResult() {
        return result;
    }

    public T getData() {
        return data;
    }
}
