/*
 * Stand-in for the network library's login info: the address of the device that a call goes to.
 */
package com.dallatia.network.api.base;

import java.io.Serializable;

public class ApiLoginInfo implements Serializable {
    private final String address;

    public ApiLoginInfo(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }
}
