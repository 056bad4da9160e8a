/*
 * Pairs a device's fixed stored identity (address, name, type) with state that changes as readings
 * arrive: its probes, its unit and two alarm flags.
 */
package com.gallelor.model;

import java.util.ArrayList;

/**
 * A stored thermometer. Its probes are null until the first frame is parsed.
 */
public class GallelorDevice {
	private final String macAddr;
	private final String name;
	private final int type;
	private ArrayList<Probe> probes;
	/**
	 * True for Celsius, as the frames in GallelorDeviceHelperTest show.
	 */
	private boolean cUnit;
	/**
	 * The alarm state as the device last reported it.
	 */
	private boolean deviceAlarmActive;
	/**
	 * The alarm state to send. In GallelorDeviceHelperTest a later frame changes the device flag
	 * but leaves this one.
	 */
	private boolean wantedAlarmActive;

	public GallelorDevice(String macAddr, String name, int type) {
		this.macAddr = macAddr;
		this.name = name;
		this.type = type;
	}

	public String getMacAddr() {
		return macAddr;
	}

	public String getName() {
		return name;
	}

	public int getType() {
		return type;
	}

	public ArrayList<Probe> getProbes() {
		return probes;
	}

	public void setProbes(ArrayList<Probe> probes) {
		this.probes = probes;
	}

	public boolean isCUnit() {
		return cUnit;
	}

	public void setCUnit(boolean cUnit) {
		this.cUnit = cUnit;
	}

	public boolean isDeviceAlarmActive() {
		return deviceAlarmActive;
	}

	public void setDeviceAlarmActive(boolean deviceAlarmActive) {
		this.deviceAlarmActive = deviceAlarmActive;
	}

	public boolean isWantedAlarmActive() {
		return wantedAlarmActive;
	}

	public void setWantedAlarmActive(boolean wantedAlarmActive) {
		this.wantedAlarmActive = wantedAlarmActive;
	}
}
