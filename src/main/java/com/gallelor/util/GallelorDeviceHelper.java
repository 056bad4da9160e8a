/*
 * Converts between GallelorDevice model objects and the raw byte frames exchanged with a
 * thermometer, and maps advertised names to a numeric type and an image. parse reads a status
 * frame into two probes and updates their live data in SQLiteManager. convert builds the settings
 * frame from the wanted targets and the alarm flag. The first parse seeds those wanted values from
 * the device, so convert sends back the device's own settings until they are changed.
 */
package com.gallelor.util;

import com.gallelor.R;
import com.gallelor.database.SQLiteManager;
import com.gallelor.entity.EntLiveData;
import com.gallelor.model.GallelorDevice;
import com.gallelor.model.InitProperties;
import com.gallelor.model.Probe;

import java.util.ArrayList;

public class GallelorDeviceHelper {

	private static final String TAG = GallelorDeviceHelper.class.getSimpleName();

	public static final String Blaze = "Blaze";
	public static final String Blazing = "Blazing";
	public static final String Mliter = "Mliter";
	public static final String Spark = "Spark";
	public static final String Primaster = "PRIMASTER TQ-T-502";
	public static final String Grillsmart = "Grillsmart";

	/**
	 * Checks run in order. Any name containing "Blaze" (case-sensitive) gives 0. An exact,
	 * case-insensitive "Blazing", "Mliter" or "PRIMASTER TQ-T-502" gives 1, "Spark" or
	 * "Grillsmart" gives 2, and every other name falls back to 0. For example, "blazing" gives 1
	 * but "Spark 2" gives 0. deviceName must be non-null.
	 */
	public static int getDeviceType(String deviceName) {
		if (deviceName.contains(Blaze)) {
			return 0;
		} else if (deviceName.equalsIgnoreCase(Blazing) || deviceName.equalsIgnoreCase(Mliter) || deviceName.equalsIgnoreCase(Primaster)) {
			return 1;
		} else if (deviceName.equalsIgnoreCase(Spark) || deviceName.equalsIgnoreCase(Grillsmart)) {
			return 2;
		} else {
			return 0;
		}
	}

	/**
	 * Builds the 6-byte settings write from the wanted targets of probes 0 and 1, so at least two
	 * probes are required. Each target is written low byte first.
	 */
	public static byte[] convert(GallelorDevice gallelorDevice) {
		int wanted_target_probe0 = gallelorDevice.getProbes().get(0).getWantedTargetTempDevice();
		int wanted_target_probe1 = gallelorDevice.getProbes().get(1).getWantedTargetTempDevice();

		//최고 사용 온도 하위바이트(7~0비트) = uint16 & 0xFF
		//최고 사용 온도 상위바이트(15~8비트) = uint16 & 0xFF00
		//최고 사용 온도 하위바이트(7~0비트) = uint16 & 0xFF
		//최고 사용 온도 상위바이트(15~8비트) = uint16 & 0xFF00
		//알람 설정(0:비활성, 1:활성) => Alarm On(0:비활성, 1:활성)<<1
		byte[] changed = new byte[]{
				0x00, // 최고 사용 온도(0~65535)℃1
				0x00, // 최고 사용 온도(0~65535)℃2
				0x00, // 최고 사용 온도(0~65535)℃3
				0x00, // 최고 사용 온도(0~65535)℃4
				0x00, // 알람 설정(0 or 1)
				0x00 // 셈 바이트 (1~5 더한뒤 uint8)
		};

		// For example, a target of 300 is 0x012C, so bytes 0 and 1 become 0x2C and 0x01; any bits
		// above bit 15 are dropped.
		changed[0] = (byte) (wanted_target_probe0 & 0xff);
		changed[1] = (byte) ((wanted_target_probe0 & 0xff00) >> 8);
		changed[2] = (byte) (wanted_target_probe1 & 0xff);
		changed[3] = (byte) ((wanted_target_probe1 & 0xff00) >> 8);
		// The alarm state sits in bit 1, so an active alarm is 0x02 and an inactive one is 0x00.
		changed[4] = (byte) ((gallelorDevice.isWantedAlarmActive() ? 1 : 0) << 1);

		// Java adds the bytes as signed ints, but the cast back keeps only the low 8 bits, which
		// equal the unsigned sum modulo 256; for example, 0x2C+0x01+0x2C+0x01+0x02 gives 0x5C.
		changed[5] = (byte) (changed[0] + changed[1] + changed[2] + changed[3] + changed[4]);

		return changed;

	}

	/**
	 * origin must hold at least 9 bytes. Bytes 0-3 are the current temperatures of both probes and
	 * bytes 4-7 are their device targets, each little-endian. Byte 8 holds the unit and alarm
	 * flags. An existing probe list must already contain two probes.
	 */
	public static void parse(GallelorDevice gallelorDevice, byte[] origin) {
		ArrayList<Probe> probes;
		Probe probe1;
		Probe probe2;
		if (gallelorDevice.getProbes() == null) {
			probes = new ArrayList<>();
			probe1 = new Probe();
			probe2 = new Probe();
		} else {
			probes = gallelorDevice.getProbes();
			probe1 = probes.get(0);
			probe2 = probes.get(1);
		}

		//알람 설정(0:비활성, 1:활성)
		boolean isDeviceAlarmActive = (origin[8] & 0xFF & 0x02) > 1;

		//온도 섭씨 화씨(0:섭씨, 1:화씨)
		boolean isCUnit = (origin[8] & 0xFF & 0x01) == 0;

		// A low byte of 255 marks a probe with no reading; its live data is removed and its high
		// byte is never read.
		if ((origin[0] & 0xFF) == 255) {
			probe1.setActive(false);
			SQLiteManager.getInstance().removeLiveData(gallelorDevice.getMacAddr(), 0);
		} else {
			int totalProbe1 = ((origin[1] & 0xFF) << 8) + (origin[0] & 0xFF);
			// A high byte of 0xFF means a negative reading: F6 FF gives 65526, and subtracting
			// 65536 leaves -10.
			if ((origin[1] & 0xFF) == 0xFF) totalProbe1 = totalProbe1 - 65536;

			// Readings are stored in Celsius whatever unit the device reports.
			if (!isCUnit) {
				totalProbe1 = TempUtils.convertFToC(totalProbe1);
			}

			EntLiveData entLiveData = new EntLiveData();
			entLiveData.setDeviceAddr(gallelorDevice.getMacAddr());
			entLiveData.setProbeNumber(0);
			entLiveData.setTimeStamp(System.currentTimeMillis());
			entLiveData.setTemp(totalProbe1);

			probe1.setActive(true);
			probe1.setCurrentTemp(totalProbe1);

			// Only the first reading taken while the probe's init properties are unrecorded is
			// kept as its start time and temperature.
			if (!probe1.getInitProperties().isRecorded()) {
				InitProperties initProperties = new InitProperties(System.currentTimeMillis(), totalProbe1);
				probe1.setInitProperties(initProperties);
				probe1.getInitProperties().setRecorded(true);
			}

			SQLiteManager.getInstance().addLiveData(entLiveData);
		}


		if ((origin[2] & 0xFF) == 255) {
			probe2.setActive(false);
			SQLiteManager.getInstance().removeLiveData(gallelorDevice.getMacAddr(), 1);
		} else {
			int totalProbe2 = ((origin[3] & 0xFF) << 8) + (origin[2] & 0xFF);
			if ((origin[3] & 0xFF) == 0xFF) totalProbe2 = totalProbe2 - 65536;

			if (!isCUnit) {
				totalProbe2 = TempUtils.convertFToC(totalProbe2);
			}

			EntLiveData entLiveData = new EntLiveData();
			entLiveData.setDeviceAddr(gallelorDevice.getMacAddr());
			entLiveData.setProbeNumber(1);
			entLiveData.setTimeStamp(System.currentTimeMillis());
			entLiveData.setTemp(totalProbe2);

			probe2.setActive(true);
			probe2.setCurrentTemp(totalProbe2);

			if (!probe2.getInitProperties().isRecorded()) {
				InitProperties initProperties = new InitProperties(System.currentTimeMillis(), totalProbe2);
				probe2.setInitProperties(initProperties);
				probe2.getInitProperties().setRecorded(true);
			}

			SQLiteManager.getInstance().addLiveData(entLiveData);
		}

		//설정 온도 LSB
		int targetProbe1 = ((origin[5] & 0xFF) << 8) + (origin[4] & 0xFF);
		int targetProbe2 = ((origin[7] & 0xFF) << 8) + (origin[6] & 0xFF);

		// Targets are read as unsigned values with no negative case, then converted to Celsius in
		// the same way as the readings.
		if (!isCUnit) {
			targetProbe1 = TempUtils.convertFToC(targetProbe1);
			targetProbe2 = TempUtils.convertFToC(targetProbe2);
		}
		probe1.setTargetTempDevice(targetProbe1);
		probe2.setTargetTempDevice(targetProbe2);

		gallelorDevice.setCUnit(isCUnit);
		gallelorDevice.setDeviceAlarmActive(isDeviceAlarmActive);

		// An empty list here means the probes were just created above. Adding them and copying the
		// device targets and alarm into the wanted fields lets convert send back unchanged
		// settings. Later frames update only the device-side values and leave the wanted values as
		// they were set.
		if (probes.size() == 0) {
			probes.add(0, probe1);
			probes.add(1, probe2);

			probe1.setWantedTargetTempDevice(probe1.getTargetTempDevice());
			probe2.setWantedTargetTempDevice(probe2.getTargetTempDevice());
			gallelorDevice.setWantedAlarmActive(isDeviceAlarmActive);
		} else {
			probes.set(0, probe1);
			probes.set(1, probe2);
		}

		gallelorDevice.setProbes(probes);

	}

	/**
	 * Unknown types fall back to the type 0 image, matching the fallback in getDeviceType.
	 */
	public static int getDeviceImage(int deviceType) {
		switch (deviceType) {
			case 0:
				return R.drawable.img_device_one;
			case 1:
				return R.drawable.img_device_two;
			case 2:
				return R.drawable.img_device_three;
			default:
				return R.drawable.img_device_one;
		}
	}
}
