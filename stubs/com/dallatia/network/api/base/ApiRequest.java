/*
 * Stand-in for the network library's request wrapper (the library itself can't be had): it carries
 * the body of one API call to the stand-in services.
 */
package com.dallatia.network.api.base;

public class ApiRequest<T> {
    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
