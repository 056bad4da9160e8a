/*
 * Holds one probe's state: whether it is active, its current reading, the target the device
 * reports, the target to send, and its first reading.
 */
package com.gallelor.model;

/**
 * One probe of a thermometer. Temperatures are Celsius.
 */
public class Probe {
	private boolean active;
	private int currentTemp;
	private int targetTempDevice;
	/**
	 * Kept apart from targetTempDevice; in GallelorDeviceHelperTest it stays 80 when a later frame
	 * reports 200.
	 */
	private int wantedTargetTempDevice;
	/**
	 * Starts non-null, so getInitProperties needs no null check unless null is set.
	 */
	private InitProperties initProperties = new InitProperties(0, 0);

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public int getCurrentTemp() {
		return currentTemp;
	}

	public void setCurrentTemp(int currentTemp) {
		this.currentTemp = currentTemp;
	}

	public int getTargetTempDevice() {
		return targetTempDevice;
	}

	public void setTargetTempDevice(int targetTempDevice) {
		this.targetTempDevice = targetTempDevice;
	}

	public int getWantedTargetTempDevice() {
		return wantedTargetTempDevice;
	}

	public void setWantedTargetTempDevice(int wantedTargetTempDevice) {
		this.wantedTargetTempDevice = wantedTargetTempDevice;
	}

	public InitProperties getInitProperties() {
		return initProperties;
	}

	public void setInitProperties(InitProperties initProperties) {
		this.initProperties = initProperties;
	}
}
