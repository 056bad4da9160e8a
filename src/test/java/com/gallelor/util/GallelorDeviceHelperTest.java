/*
 * Checks that GallelorDeviceHelper.parse reads a nine-byte frame into a GallelorDevice and logs
 * readings to live_data. It also checks that convert builds the six-byte settings write from the
 * wanted targets and alarm flag.
 */
package com.gallelor.util;

import android.database.Cursor;

import com.gallelor.database.SQLiteManager;
import com.gallelor.model.GallelorDevice;
import com.gallelor.model.Probe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GallelorDeviceHelperTest {
	private static final String ADDR = "00:11:22:33:44:55";

	/** The temperatures of the live data rows of one probe, oldest first. */
	private static ArrayList<Integer> liveTemps(int probe) {
		ArrayList<Integer> temps = new ArrayList<>();
		Cursor cursor = SQLiteManager.getInstance().getReadableDatabase().rawQuery(
				"SELECT temp FROM live_data WHERE address = ? AND probe = ? ORDER BY rowid", new String[]{ADDR, String.valueOf(probe)});
		while (cursor.moveToNext()) temps.add(cursor.getInt(0));
		cursor.close();
		return temps;
	}

	private static byte[] frame(int... values) {
		byte[] bytes = new byte[values.length];
		for (int i = 0; i < values.length; i++) bytes[i] = (byte) values[i];
		return bytes;
	}

	@Test
	public void parseReadsFramesAndConvertBuildsTheSettingsWrite() {
		GallelorDevice device = new GallelorDevice(ADDR, "Spark", 2);
		// 25 °C, -10 °C, targets 80 and 60, alarm on, Celsius.
		GallelorDeviceHelper.parse(device, frame(0x19, 0, 0xF6, 0xFF, 0x50, 0, 0x3C, 0, 0x02));
		Probe probe0 = device.getProbes().get(0);
		Probe probe1 = device.getProbes().get(1);
		assertEquals(25, probe0.getCurrentTemp());
		assertEquals(-10, probe1.getCurrentTemp());
		// The first frame also sets the wanted target and alarm, and its reading becomes the start
		// temperature.
		assertEquals(80, probe0.getWantedTargetTempDevice());
		assertEquals(60, probe1.getTargetTempDevice());
		assertTrue(device.isCUnit());
		assertTrue(device.isWantedAlarmActive());
		assertEquals(-10, probe1.getInitProperties().getStartTemp());
		// Targets are written low byte first, and the last byte is the low byte of the sum of the
		// five before it: 0x50 + 0x3C + 0x02 = 0x8E.
		assertArrayEquals(frame(0x50, 0, 0x3C, 0, 0x02, 0x8E), GallelorDeviceHelper.convert(device));

		// 212 °F on probe 0, probe 1 absent, target 392 °F, alarm off, Fahrenheit.
		GallelorDeviceHelper.parse(device, frame(0xD4, 0, 0xFF, 0, 0x88, 0x01, 0x3C, 0, 0x01));
		// Readings in a Fahrenheit frame are converted to Celsius: 212 gives 100, and 0x0188 = 392
		// gives 200.
		assertEquals(100, probe0.getCurrentTemp());
		assertEquals(200, probe0.getTargetTempDevice());
		assertFalse(device.isCUnit());
		assertFalse(device.isDeviceAlarmActive());
		assertTrue(probe0.isActive());
		assertFalse(probe1.isActive());
		// Later frames leave the wanted values and the start temperature as the first frame set
		// them.
		assertEquals(80, probe0.getWantedTargetTempDevice());
		assertTrue(device.isWantedAlarmActive());
		assertEquals(25, probe0.getInitProperties().getStartTemp());
		assertEquals("[25, 100]", liveTemps(0).toString());
		// Probe 1, absent in this frame, has no rows, while probe 0 kept both of its readings.
		assertEquals("[]", liveTemps(1).toString());

		probe0.setWantedTargetTempDevice(200);
		probe1.setWantedTargetTempDevice(100);
		device.setWantedAlarmActive(false);
		// 0xC8 + 0x64 = 0x12C, so the sum byte is 0x2C; with the alarm off, its byte is 0.
		assertArrayEquals(frame(0xC8, 0, 0x64, 0, 0, 0x2C), GallelorDeviceHelper.convert(device));
		probe0.setWantedTargetTempDevice(300);
		// 300 is 0x012C and is written 0x2C, 0x01; the sum is 0x2C + 0x01 + 0x64 = 0x91.
		assertArrayEquals(frame(0x2C, 0x01, 0x64, 0, 0, 0x91), GallelorDeviceHelper.convert(device));
	}
}
