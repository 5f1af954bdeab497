/*
 * Finds a local address string for the device by trying three sources in order. It tries the Wi-Fi
 * connection first, then the first non-loopback IPv4 address of any network interface, then the
 * first non-loopback address of any kind. getIpAdress chains the three lookups, and each returns
 * null when it finds nothing or hits an exception.
 */
package com.weldatra.paysdk.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

public class IPUtils {
	
	 public static String getIp(Context context) { 
		   String ip = null; 
		   try { 
		     WifiManager wifiManager = (WifiManager) context
		       .getSystemService(Context.WIFI_SERVICE); 
		    
		     // Switches Wi-Fi on if it is off, a side effect of merely asking for the address.
		     if (!wifiManager.isWifiEnabled()) { 
		       wifiManager.setWifiEnabled(true); 
		     } 
		    
		     WifiInfo wifiInfo = wifiManager.getConnectionInfo(); 
		     int ipAddress = wifiInfo.getIpAddress(); 
		     if (ipAddress != 0) { // 0: no Wi-Fi address
		       ip = intToIp(ipAddress); 
		     } 
		    
		   } catch (Exception e) { 
		   } 
		   return ip; 
		 } 
	 
	 public static String getIpAddress() { 
		   String ip = null; 
		   try { 
		     for (Enumeration<NetworkInterface> en = NetworkInterface 
		       .getNetworkInterfaces(); en.hasMoreElements();) { 
		      
		      NetworkInterface nif = en.nextElement(); 
		      
		      for (Enumeration<InetAddress> enumIpAddr = nif 
		        .getInetAddresses(); enumIpAddr.hasMoreElements();) { 
		       InetAddress mInetAddress = enumIpAddr.nextElement(); 
		       if (!mInetAddress.isLoopbackAddress() 
		         && mInetAddress instanceof Inet4Address) { 
		        return mInetAddress.getHostAddress(); 
		       } 
		      } 
		    
		     } 
		   } catch (Exception e) { 
		   } 
		   return ip; 
		 } 
	 
	 public static String getLocalIpAddress() { 
		   String ip = null; 
		   try { 
		     for (Enumeration<NetworkInterface> en = NetworkInterface 
		       .getNetworkInterfaces(); en.hasMoreElements();) { 
		      
		      NetworkInterface nif = en.nextElement(); 
		      
		      for (Enumeration<InetAddress> enumIpAddr = nif 
		        .getInetAddresses(); enumIpAddr.hasMoreElements();) { 
		       InetAddress mInetAddress = enumIpAddr.nextElement(); 
		       // Unlike getIpAddress this also accepts IPv6 addresses, so it can return one when
		       // no IPv4 address exists.
		       if (!mInetAddress.isLoopbackAddress()) { 
		        return mInetAddress.getHostAddress(); 
		       } 
		      } 
		    
		     } 
		   } catch (Exception e) { 
		   } 
		   return ip; 
		 } 
		  
		 /**
		  * WifiInfo packs the address with the first octet in the low byte, so the bytes are read
		  * from low to high: 0x0100A8C0 gives 192.168.0.1.
		  */
		 private static String intToIp(int i) { 
		   return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF) 
		     + "." + (i >> 24 & 0xFF); 
		 } 
		  
		 
	//....得到IP方法 
		 public static String getIpAdress(Context context){ 
		  String ip = null; 
		  try{ 
		   ip = getIp(context); 
		   // Each fallback runs only while the previous lookup returned null.
		   if(ip == null){ 
		    ip=getIpAddress(); 
		    if((ip)==null){ 
		     ip = getLocalIpAddress(); 
		    } 
		   } 
		  }catch(Exception e){ 
		   ip = null; 
		  } 
		  return ip; 
		 } 
}
