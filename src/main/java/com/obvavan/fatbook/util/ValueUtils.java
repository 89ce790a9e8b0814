/*
 * Provides null-tolerant emptiness checks, string-to-number and string-to-date parsing with
 * fallbacks, and display formatting for prices, volumes and percentage changes. The numeric
 * formatters scale large values into 万 (10^4) or 亿 (10^8) units and show two decimals through the
 * shared DECIMAL_FORMAT; unparsable input yields "--" or the input itself. Three colors are read
 * from application resources when the class is first loaded, so BaseApplication's instance must
 * exist before any member is used. fillStockTv picks one of these colors by the sign of a rate.
 */
package com.obvavan.fatbook.util;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.TextView;

import com.obvavan.fatbook.R;
import com.obvavan.fatbook.base.BaseApplication;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

public class ValueUtils {

	/**
	 * "0.00" forces two fraction digits and at least one integer digit, so 0.5 becomes "0.50";
	 * DecimalFormat rounds half-even by default.
	 */
	public static DecimalFormat DECIMAL_FORMAT = new DecimalFormat("0.00");

	/**
	 * Resolved once during class initialization through BaseApplication.getInstance().
	 */
	private static final int BLACK_COLOR = ContextCompat.getColor(BaseApplication.getInstance(),R.color.black);
	private static final int RED_COLOR = ContextCompat.getColor(BaseApplication.getInstance(),R.color.bg_red);
	private static final int GREEN_COLOR = ContextCompat.getColor(BaseApplication.getInstance(),R.color.font_green);

	/**
	 * 判断集合是否为空
	 *
	 * @return true 如果集合为空，false 如果集合不为空
	 */
	public static boolean isEmpty(Collection<?> c) {
		return c == null || c.isEmpty();
	}

	public static boolean isEmpty(Map<?, ?> map) {
		return map == null || map.isEmpty();
	}

	/**
	 * 判断数组是否为空
	 */
	public static boolean isEmpty(Object[] a) {
		return a == null || a.length <= 0;
	}

	/**
	 * 判断int数组是否为空
	 */
	public static boolean isEmpty(int[] a) {
		return a == null || a.length <= 0;
	}

	/**
	 * 字符串判空
	 */
	public static boolean isEmpty(CharSequence s) {
		return s == null || s.length() <= 0;
	}

	/**
	 * 格式化一个字符串为 X.XX格式
	 */
	public static String formatePrice(String string) {
		// The thresholds are strict, so exactly 10000 prints "10000.00", 25000 gives "2.50万" and
		// 150000000 gives "1.50亿". Non-numeric text keeps "--". Parsing goes through float, whose
		// precision can shift the last digits of large values.
		String result = "--";
		if(string == null || "".equals(string))
			return result;
		try {
			float data = Float.valueOf(string);
			if (data > 100000000) {
				result = DECIMAL_FORMAT.format(data / 100000000) + "亿";
			} else if (data > 10000) {
				result = DECIMAL_FORMAT.format(data / 10000) + "万";
			} else {
				result = DECIMAL_FORMAT.format(data);
			}
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * 过滤空字符串
	 */
	public static String filterNull(String strIn, String strOut) {
		// Only null or zero-length counts as empty, so a whitespace-only strIn is returned as is.
		return !isEmpty(strIn) ? strIn : strOut;
	}

	/**
	 * 格式化一个字符串为 X.XX格式
	 */
	public static String formateVolume(String string) {
		String result = "--";
		if(string == null || "".equals(string))
			return result;
		try {
			float data = Float.valueOf(string);
			if (data > 100000000) {
				result = DECIMAL_FORMAT.format(data / 100000000) + "亿";
			} else if (data > 10000) {
				result = DECIMAL_FORMAT.format(data / 10000) + "万";
			} else {
				// Values up to 10000 come back as the original text, so "123.4" stays "123.4",
				// whereas formatePrice gives "123.40".
				result = string;
			}
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * Any exception, including null input, is printed, and the result stays 0.
	 */
	public static float stringToFloat(String str) {
		float floatdata = 0;
		try {
			try {
				floatdata = Float.valueOf(str);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} finally {
			return floatdata;
		}
	}

	/**
	 * Long.valueOf rejects fractions, so "12.5" yields 0.
	 */
	public static long stringToLong(String str) {
		long longdata = 0;
		try {
			try {
				longdata = Long.valueOf(str);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} finally {
			return longdata;
		}
	}

	public static Date stringToDate(String str, String pattern) {
		String dateStr = str;
		String patternStr = pattern;
		// Uses the default locale; a string that does not match the pattern makes the method
		// return null.
		SimpleDateFormat fmt = new SimpleDateFormat(patternStr);
		Date d = null;
		try {
			d = fmt.parse(dateStr);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return d;
	}

	public static String longToString(Long longData) {
		String str = "";
		// A null Long becomes "0", not an empty string.
		if (longData == null) {
			str = "0";
		} else {
			try {
				try {
					str = String.valueOf(longData);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} finally {
				return str;
			}
		}
		return str;
	}

	public static String floatToString(Float floatData) {
		String str = "";
		if (floatData == null) {
			str = "0";
		} else {
			try {
				try {
					str = String.valueOf(floatData);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} finally {
				return str;
			}
		}
		return str;
	}

	/**
	 * An invalid pattern is caught and logged, leaving the empty string.
	 */
	public static String millsToStr(long mills, String pattern) {
		String value = "";
		try {
			SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
			Date dd = new Date(mills);
			value = sdf.format(dd);
		} catch (Exception e) {
			LogUtil.e("ValueUtil", e);
		}
		return value;
	}

	public static boolean isOneDay(long d1, long d2) {
		// Compares the local calendar dates of both instants at day precision.
		String startTime = millsToStr(d1, "yyyy-MM-dd");
		String endTime = millsToStr(d2, "yyyy-MM-dd");
		return TextUtils.equals(startTime, endTime);
	}

	public static String dateToMinuteTime(String time,String patternOut,String patternIn) {
		String value = "";
		SimpleDateFormat sdf = new SimpleDateFormat(patternOut,Locale.getDefault());
		// Parses with patternIn and reformats with patternOut; for example, "08:30:15" with
		// "HH:mm:ss" in and "HH:mm" out gives "08:30". A failed parse returns "".
		Date d=stringToDate(time,patternIn);
		if(d!=null){
			value = sdf.format(d);
			return value;
		}
		return value;
	}

	public static String getFormatNum(String sourceNum){
		String resultNum;
		try {
			double number = Double.parseDouble(sourceNum);
			// 亿 starts at 10^8, so 12,000,000 gives "1200.00万". 10000 gives
			// "1.00万". Non-numeric input is returned as is.
			if (number >= Math.pow(10, 8)) {
				double yi = number * 1.0 / Math.pow(10, 8);
				// String.format rounds half-up to two decimals, so 123456789 becomes "1.23亿".
				resultNum = String.format("%.2f亿", yi);
			} else if (number >= Math.pow(10, 4)) {
				double wan = number * 1.0 / Math.pow(10, 4);
				resultNum = String.format("%.2f万", wan);
			} else {
				resultNum = DECIMAL_FORMAT.format(number);
			}
		} catch (Exception e) {
			LogUtil.e("ValueUtil", "invalid num: " + sourceNum);
			resultNum = sourceNum;
		}
		return resultNum;
	}

	public static void fillStockTv(TextView tv,String num,boolean singleLine,boolean isRateUp,double rate,boolean symbol){
		// Zero is black, positive red and negative green; the text below comes only from num.
		int rateColor = rate == 0 ? BLACK_COLOR : (rate > 0 ? RED_COLOR : GREEN_COLOR);
		tv.setTextColor(rateColor);
		tv.setText(fillStock(num,singleLine,isRateUp));
	}

	/**
	 * isRateUp adds a plus sign to positive values only, and singleLine appends %. For example,
	 * "1.5" with both flags gives "+1.50%", "-0.3" gives "-0.30%", and "0" gives "0.00%".
	 * Unparsable text is logged and leaves "--".
	 */
	public static String fillStock(String str,boolean singleLine,boolean isRateUp){
		String value = "--";
		if(TextUtils.isEmpty(str))
			return value;
		try {
			double d = Double.parseDouble(str);
			if (!isRateUp){
				if (singleLine) {
					value = String.format("%s%%", DECIMAL_FORMAT.format(d));
				} else {
					value = DECIMAL_FORMAT.format(d);
				}
			} else {
				if (singleLine) {
					if (d > 0) {
						value = String.format("+%s%%", DECIMAL_FORMAT.format(d));
					} else {
						value = String.format("%s%%", DECIMAL_FORMAT.format(d));
					}
				} else {
					if (d > 0) {
						value = String.format("+%s", DECIMAL_FORMAT.format(d));
					} else {
						value = DECIMAL_FORMAT.format(d);
					}
				}
			}
		}catch (Exception e){
			LogUtil.e("ValueUtil",e);
		}
		return value;
	}

	/**
	 * Follows the same formatting rules as fillStock, but parse failures return "--" without
	 * logging.
	 */
	public static String getStockInfo(String str,boolean singleLine,boolean isRateUp,double rate,boolean symbol){
		String value = "--";
		if(TextUtils.isEmpty(str))
			return value;
		try {
			double d = Double.parseDouble(str);
			if (!isRateUp){
				if (singleLine) {
					value = String.format("%s%%", DECIMAL_FORMAT.format(d));
				} else {
					value = DECIMAL_FORMAT.format(d);
				}
			} else {
				if (singleLine) {
					if (d > 0) {
						value = String.format("+%s%%", DECIMAL_FORMAT.format(d));
					} else {
						value = String.format("%s%%", DECIMAL_FORMAT.format(d));
					}
				} else {
					if (d > 0) {
						value = String.format("+%s", DECIMAL_FORMAT.format(d));
					} else {
						value = DECIMAL_FORMAT.format(d);
					}
				}
			}
		}catch (Exception e){

		}
		return value;
	}


	public static int compareStrDown(String oldStr,String newStr){
		// Empty or null counts as 0, but other non-numeric text throws NumberFormatException to
		// the caller. Returns 1 only when new is strictly greater, so equal values ("2" and "2")
		// give -1.
		double oldValue = TextUtils.isEmpty(oldStr) ? 0 : Double.parseDouble(oldStr);
		double newValue = TextUtils.isEmpty(newStr) ? 0 : Double.parseDouble(newStr);
		if(newValue>oldValue)
			return 1;
		return -1;
	}

	/**
	 * Mirrors compareStrDown: -1 when new is strictly greater, otherwise 1, including when the
	 * values are equal.
	 */
	public static int compareStrUp(String oldStr,String newStr){
		double oldValue = TextUtils.isEmpty(oldStr) ? 0 : Double.parseDouble(oldStr);
		double newValue = TextUtils.isEmpty(newStr) ? 0 : Double.parseDouble(newStr);
		if(newValue>oldValue)
			return -1;
		return 1;
	}
}
