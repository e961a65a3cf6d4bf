/*
 * Converts arbitrary objects to String, int, double or boolean by way of String.valueOf; null
 * gives the default, and the forms taking a default also fall back to it on empty text or a parse
 * failure.
 */
package com.symenex.technical.core.utils;

public class CastUtils {
	/**
	 * 格式转换
	 * @param toCast
	 * @param defaultVal
	 * @return
	 */
	public static String castString(Object toCast,String defaultVal){
		return (toCast != null) ? String.valueOf(toCast) : defaultVal;
	}

	/**
	 * 格式转换
	 * @param toCast
	 * @return
	 */
	public static String castString(Object toCast){
		return castString(toCast, "");

	}

	/**
	 * 格式转换
	 * @param toCast
	 * @return
	 */
	public static int castInt(Object toCast){
		// Unlike castInt(Object, int), non-numeric text such as "abc" throws NumberFormatException
		// here; only null is mapped to "0" and thus to 0.
		return Integer.parseInt(castString(toCast,"0"));
	}

	/**
	 * 格式转换
	 * @param toCast
	 * @param def
	 * @return
	 */
	public static int castInt(Object toCast, int def) {
		int value = def;
		if (toCast != null) {
			String strValue = castString(toCast);
			// Only text passing StringUtils.isNoEmpty is parsed, so other text keeps def instead
			// of reaching parseInt.
			if (StringUtils.isNoEmpty(strValue)) {
				try {
					// A failed parse is logged and def stays; for example "12.5" gives def, since
					// parseInt accepts no decimal point.
					value = Integer.parseInt(strValue);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
		}
		return value;
	}

	/**
	 * 格式转换
	 * @param toCast
	 * @param def
	 * @return
	 */
	public static double castDouble(Object toCast, double def) {
		double value = def;
		if (toCast != null) {
			String strValue = castString(toCast);
			if (StringUtils.isNoEmpty(strValue)) {
				try {
					value = Double.parseDouble(strValue);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
		}
		return  value;
	}

	/**
	 * 格式转换
	 * @param toCast
	 * @return
	 */
	public static double castDouble(Object toCast) {
		return castDouble(toCast, 0d);
	}

	/**
	 * 格式转换
	 * @param toCast
	 * @param def
	 * @return
	 */
	public static boolean castBoolean(Object toCast, boolean def) {
		boolean value = def;
        if (toCast != null) {
        	String strValue = castString(toCast);
            if (StringUtils.isNoEmpty(strValue)) {
                try {
                    // Boolean.parseBoolean does not throw and returns true only for "true" in any
                    // letter case, so "yes" or "1" give false rather than def.
                    value = Boolean.parseBoolean(castString(strValue));
                } catch (Exception e) {
                	e.printStackTrace();
                }
            }
        }
		return  value;
	}

	public static boolean castBoolean(Object toCast) {
		return castBoolean(toCast, false);
	}
}
