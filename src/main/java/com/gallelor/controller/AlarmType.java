/*
 * The two kinds of alert that CoreController.OnDeviceChangeListener.onHadAlert reports.
 */
package com.gallelor.controller;

public enum AlarmType {
	TARGET_REACHED, DISCONNECTED
}
