package com.gallelor.model;

/**
 * A probe's first reading: its time and temperature.
 */
public class InitProperties {
	private final long startTime;
	private final int startTemp;
	private boolean hasNotSet;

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

	public boolean isHasNotSet() {
		return hasNotSet;
	}

	public void setHasNotSet(boolean hasNotSet) {
		this.hasNotSet = hasNotSet;
	}
}
