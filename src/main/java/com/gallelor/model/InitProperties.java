/*
 * Holds a probe's first time and temperature, which are fixed once built; only the recorded flag
 * can change. Probe starts with an instance holding zero and zero.
 */
package com.gallelor.model;

/**
 * A probe's first reading: its time and temperature.
 */
public class InitProperties {
	private final long startTime;
	private final int startTemp;
	private boolean recorded;

	public InitProperties(long startTime, int startTemp) {
		this.startTime = startTime;
		this.startTemp = startTemp;
	}

	public long getStartTime() {
		return startTime;
	}

	public int getStartTemp() {
		return startTemp;
	}

	public boolean isRecorded() {
		return recorded;
	}

	public void setRecorded(boolean recorded) {
		this.recorded = recorded;
	}
}
