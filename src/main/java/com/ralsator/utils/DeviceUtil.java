package com.ralsator.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.UUID;

/**
 * What the game reports of the device.
 */
public class DeviceUtil {
	/** A UUID made once and kept in the app's preferences, so it stays the same across starts. */
	public static String getDeviceUUID(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("device", Context.MODE_PRIVATE);
		String uuid = prefs.getString("uuid", null);
		if (uuid == null) {
			uuid = generateUUID();
			prefs.edit().putString("uuid", uuid).commit();
		}
		return uuid;
	}

	public static String getDeviceProductName(Context context) {
		return Build.MANUFACTURER + " " + Build.MODEL;
	}

	/** Total memory in bytes. */
	public static String getTotalMemory(Context context) {
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
		return String.valueOf(info.totalMem);
	}

	/** The number of CPU cores: the cpuN folders of /sys/devices/system/cpu. */
	public static int getNumCores() {
		File[] cpus = new File("/sys/devices/system/cpu/").listFiles();
		int count = 0;
		if (cpus != null) {
			for (File cpu : cpus) {
				if (cpu.getName().matches("cpu[0-9]+")) {
					count++;
				}
			}
		}
		return count > 0 ? count : Runtime.getRuntime().availableProcessors();
	}

	/** The first core's highest frequency in kHz, or "" where the system does not tell. */
	public static String getMaxCpuFreq() {
		try {
			BufferedReader reader = new BufferedReader(
					new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"));
			String freq = reader.readLine().trim();
			reader.close();
			return freq;
		} catch (Exception e) {
			return "";
		}
	}

	public static String generateUUID() {
		return UUID.randomUUID().toString();
	}
}
