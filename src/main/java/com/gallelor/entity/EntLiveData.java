/*
 * A plain holder of one reading that SQLiteManager.addLiveData writes to live_data, one column per
 * field; nothing here checks its values.
 */
package com.gallelor.entity;

/**
 * One reading of one probe, as a live data row.
 */
public class EntLiveData {
	/**
	 * Together with probeNumber, this is the key that removeLiveData deletes by.
	 */
	private String deviceAddr;
	private int probeNumber;
	private long timeStamp;
	private int temp;

	public String getDeviceAddr() {
		return deviceAddr;
	}

	public void setDeviceAddr(String deviceAddr) {
		this.deviceAddr = deviceAddr;
	}

	public int getProbeNumber() {
		return probeNumber;
	}

	public void setProbeNumber(int probeNumber) {
		this.probeNumber = probeNumber;
	}

	public long getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(long timeStamp) {
		this.timeStamp = timeStamp;
	}

	public int getTemp() {
		return temp;
	}

	public void setTemp(int temp) {
		this.temp = temp;
	}
}
