/*
 * Maps a numeric channel id, given as a string, to a short prefix string that ends in an
 * underscore. getShortName builds a lookup key by putting "junhai_" in front of the id. It
 * compares that key with the name of each public static field in turn and returns the matching
 * field's value. Ids with no matching field get a generated prefix instead. The fields are static
 * and not final, so each call returns whatever they hold at that moment.
 */
package com.ralsator.utils;

import java.util.HashMap;
import java.util.Map;

public class JunhaiConfig {
	/**
	 * Each field name is "junhai_" plus an id, and getShortName matches on that exact spelling, so
	 * a new id needs both a field here and a branch there.
	 */
	public static String junhai_1 = "360_";
	public static String junhai_2 = "bddk_";
	public static String junhai_7 = "meizu_";
	public static String junhai_9 = "yyh_";
	public static String junhai_13 = "uc_";
	public static String junhai_14 = "xm_";
	public static String junhai_15 = "wdj_";
	public static String junhai_18 = "jh_";
	public static String junhai_23 = "3g_";
	public static String junhai_24 = "4399_";
	public static String junhai_25 = "49game_";
	public static String junhai_29 = "az_";
	public static String junhai_35 = "kupai_";
	public static String junhai_36 = "dl_";
	public static String junhai_37 = "feiliu_";
	public static String junhai_38 = "jf_";
	public static String junhai_39 = "htc_";
	public static String junhai_40 = "hw_";
	public static String junhai_43 = "jl_";
	public static String junhai_48 = "lenovo_";
	public static String junhai_52 = "mumayi_";
	public static String junhai_53 = "muzhiwan_";
	public static String junhai_54 = "nduo_";
	public static String junhai_56 = "oppo_";
	public static String junhai_58 = "pps_";
	public static String junhai_59 = "pptv_";
	public static String junhai_64 = "sina_";
	public static String junhai_70 = "vivo_";
	public static String junhai_76 = "youku_";
	public static String junhai_77 = "yl_";
	public static String junhai_78 = "yyb_";
	public static String junhai_79 = "yyw_";
	public static String junhai_80 = "bf_";
	public static String junhai_86 = "37wan_";

	public Map<String, String> map = new HashMap<String, String>();

	/**
	 * The id is matched as an exact string, so "01" or " 1" does not hit the branch for "1" and
	 * gets the generated form. A null id becomes "junhai_null" through string concatenation,
	 * matches nothing and returns "jhnull_".
	 */
	public static String getShortName(String name) {
		name = "junhai_" + name;

		// The keys are all distinct, so the order of these branches does not change the result.
		if (name.equals("junhai_1"))
			name = junhai_1;
		else if (name.equals("junhai_2"))
			name = junhai_2;
		else if (name.equals("junhai_7"))
			name = junhai_7;
		else if (name.equals("junhai_9"))
			name = junhai_9;
		else if (name.equals("junhai_13"))
			name = junhai_13;
		else if (name.equals("junhai_14"))
			name = junhai_14;
		else if (name.equals("junhai_15"))
			name = junhai_15;
		else if (name.equals("junhai_18"))
			name = junhai_18;
		else if (name.equals("junhai_23"))
			name = junhai_23;
		else if (name.equals("junhai_24"))
			name = junhai_24;
		else if (name.equals("junhai_25"))
			name = junhai_25;
		else if (name.equals("junhai_29"))
			name = junhai_29;
		else if (name.equals("junhai_35"))
			name = junhai_35;
		else if (name.equals("junhai_36"))
			name = junhai_36;
		else if (name.equals("junhai_37"))
			name = junhai_37;
		else if (name.equals("junhai_38"))
			name = junhai_38;
		else if (name.equals("junhai_39"))
			name = junhai_39;
		else if (name.equals("junhai_40"))
			name = junhai_40;
		else if (name.equals("junhai_43"))
			name = junhai_43;
		else if (name.equals("junhai_48"))
			name = junhai_48;
		else if (name.equals("junhai_52"))
			name = junhai_52;
		else if (name.equals("junhai_53"))
			name = junhai_53;
		else if (name.equals("junhai_54"))
			name = junhai_54;
		else if (name.equals("junhai_56"))
			name = junhai_56;
		else if (name.equals("junhai_58"))
			name = junhai_58;
		else if (name.equals("junhai_59"))
			name = junhai_59;
		else if (name.equals("junhai_64"))
			name = junhai_64;
		else if (name.equals("junhai_70"))
			name = junhai_70;
		else if (name.equals("junhai_76"))
			name = junhai_76;
		else if (name.equals("junhai_77"))
			name = junhai_77;
		else if (name.equals("junhai_78"))
			name = junhai_78;
		else if (name.equals("junhai_79"))
			name = junhai_79;
		else if (name.equals("junhai_80"))
			name = junhai_80;
		else if (name.equals("junhai_86"))
			name = junhai_86;
		else {
			// unknown channel: wrap the original id, without the lookup prefix
			name = "jh" + name.substring("junhai_".length()) + "_";
		}

		// Example: "5" becomes "junhai_5", matches no branch, and the substring keeps "5", which
		// gives "jh5_". By contrast, "7" returns the current value of junhai_7.
		return name;
	}
}
