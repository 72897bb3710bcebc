/*
 * Stand-in for the network library's deterrence schedule range answer. The app only checks that
 * one came back, so it carries no field.
 */
package com.dallatia.network.dallatia.bean.remotesetting.channel.deterrence;

import java.io.Serializable;

public class DeterrenceScheduleRangeBean implements Serializable {
}
