/*
 * Stateless string helpers: regex validators for phones, codes, passwords and account fields, hex
 * and backslash-u conversion, display formatting, and URLs built from the SHARE_URL preference
 * through SpUtils. getDivLines and decodeUnicode work as a pair: the first prefixes fixed-width
 * hex chunks with a literal backslash-u, and the second parses that form back into characters.
 * Validators that go through matches return false for null input. Those that call Pattern.matches
 * directly need a non-null argument.
 */
package com.lanlerio.util;

import android.content.Context;
import android.text.TextUtils;

import com.mirovan.guanailiao.CommandCreator;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {
	/**
	 * The * allows zero digits, so an empty string passes verifyNumber.
	 */
	private static final String REG_NUMBER = "^[0-9]*$";
	/**
	 * Either a + followed by 1 to 18 digits, or 2 to 19 plain digits.
	 */
	private static final String REG_PHONE = "^[+]{1}[0-9]{1,18}$|^[0-9]{2,19}$";
	private static final String REG_EMAIL = "^\\w+((-\\w+)|(\\.\\w+))*\\@[A-Za-z0-9]+((\\.|-)[A-Za-z0-9]+)*\\.[A-Za-z0-9]+$";
	private static final String REG_PHONE_VCODE = "^[1][0-9]{10}$";
	public static final String REG_REGCODE = "^[0-9]{10}$|^[0-9]{15}$";

	public static Map<String, String> stringSplit2Map(String str, String outKey, String innerKey) {
		// Example: "a=1&b=2" with "&" and "=" gives {a=1, b=2}. Both keys are regexes for
		// String.split, and the limit of 2 keeps any later "=" inside the value.
		Map<String, String> map = new HashMap<>();
		if (TextUtils.isEmpty(str)) {
			return map;
		}

		try {
			String[] list = str.split(outKey);
			for (String item : list) {
				String[] pair = item.split(innerKey, 2);
				// A piece without innerKey has no pair[1]. The exception is caught below, so the
				// map keeps only the pairs parsed before that piece.
				map.put(pair[0], pair[1]);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}

	public static String getDivLines(String result, int lineCount) {
		List<String> list = new ArrayList<>();

		int remain = result.length() % lineCount;
		int line = (int) Math.floor(result.length() / lineCount);
		int i = 0;
		while (i < line) {
			list.add("\\u" + result.substring(i * lineCount, (i + 1) * lineCount));
			i++;
		}
		if (remain > 0) {
			String addStr = "";
			addStr += result.substring(line * lineCount, result.length());
			list.add("\\u" + addStr);
		}

		String showResult = "";
		for (int j = 0; j < list.size(); j++) {
			showResult += list.get(j);
		}
		return showResult;
	}

	/**
	 * 将字符串转成hex
	 * 
	 * @param str
	 * @return
	 */

	public static String toHexString(String str) {
		StringBuilder sb = new StringBuilder("");
		for (int i = 0; i < str.length(); i++) {
			// A char is at most 0xFFFF, so the padding always yields exactly four digits per char,
			// e.g. 'A' becomes "0041".
			String hex = Integer.toHexString(str.charAt(i));
			if (hex.length() < 4) {
				for (int k = 0; k < 4 - hex.length(); k++) {
					sb.append(0);
				}
			}
			sb.append(hex);
		}

		return sb.toString();
	}

	/**
	 * string转MD5
	 */
	public static String MD5(String string) {
		return CommandCreator.getMd5String(string);
	}

	/**
	 * 将目标字符串内的所有可能影响URL的字符进行转义<br />
	 * 编码规则参考JavaScript中的encodeURIComponent()方法
	 * 
	 * @param url
	 * @return
	 */
	public static String encodeURIComponent(String url) {

		try {

			String strReturn = url;
			// 参考js的encodeURIComponent方法
			// 非字母0..9 assic a..z A..Z
			// ; , / ? : @ & = + $ -_. ! ~ * ' ( )
			// \' ()* - . _ ! ~

			strReturn = URLEncoder.encode(url, "utf-8");

			// URLEncoder writes spaces as +. A literal + in the input was already encoded as %2B,
			// so only spaces turn into %20.
			strReturn = strReturn.replaceAll("\\+", "%20");

			return strReturn;

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}

	}

	/**
	 * 字符串是否满足正则表达式
	 * 
	 * @param regex
	 *            正则表达式
	 * @param input
	 *            字符串
	 * @return
	 */
	public static boolean matches(String regex, String input) {
		if (input == null)
			return false;
		return Pattern.matches(regex, input);
	}

	public static String REG_TIME = "^[0-9]{2}[:]{1}[0-9]{2}$";

	public static boolean verifyTimeSlot(String timeSlot) {
		if (TextUtils.isEmpty(timeSlot))
			return false;
		// Expects HH:mm at indexes 0-4 and 6-10, e.g. "08:00-17:30". The char at index 5 is not
		// checked, and only the digit-colon shape is tested.
		if (timeSlot.length() != 11)
			return false;
		if (!matches(REG_TIME, timeSlot.substring(0, 5)))
			return false;
		if (!matches(REG_TIME, timeSlot.substring(6)))
			return false;
		return true;
	}

	public static boolean verifyTime(String time) {
		if (TextUtils.isEmpty(time))
			return false;
		if (time.length() != 5)
			return false;
		if (!matches(REG_TIME, time))
			return false;
		return true;
	}

	/**
	 * 正则 - 验证手机号
	 * 
	 * @param str
	 * @return
	 */
	public static boolean verifyPhoneNumber(String str) {
		return !Pattern.matches(REG_PHONE, str) ? false : str.length() >= 2 && str.length() <= 19;
	}

	/**
	 * 正则 - 验证数字
	 * 
	 * @param str
	 * @return
	 */
	public static boolean verifyNumber(String str) {
		return Pattern.matches(REG_NUMBER, str);
	}

	public static boolean verifyEmail(String str) {
		return StringUtils.matches(REG_EMAIL, str);
	}

	/** 验证成功返回true，失败返回false */
	public static boolean verifyVCode(String vCode) {
		// The length check bounds the input, because REG_NUMBER alone also accepts "" or longer
		// digit strings.
		return vCode != null && vCode.length() == 6 && verifyNumber(vCode);
	}

	/** 验证成功返回true，失败返回false */
	public static boolean verifyImgVCode(String vCode) {
		return StringUtils.matches("^([a-zA-Z0-9]){6}$", vCode);
	}

	public static boolean verifyPassword(String password) {
		// 密码长度：6-12位 ，由大小写英文字母和数字组成。
		if (password == null)
			return false;
		return StringUtils.matches("^[0-9a-zA-Z]{6,12}$", password);
	}

	/** 验证成功返回true，失败返回false */
	public static boolean verifyRegCode(String regCode) {
		if (regCode == null)
			return false;
		return StringUtils.matches(REG_REGCODE, regCode);
	}

	public static boolean verifyRole(String role) {
		if (TextUtils.isEmpty(role))
			return false;
		if (TextUtils.isEmpty(role.trim()))
			return false;

		if (role.length() > 14)
			return false;

		return true;
	}

	public static boolean verifyNickname(String nickname) {
		if (TextUtils.isEmpty(nickname))
			return false;
		if (TextUtils.isEmpty(nickname.trim()))
			return false;

		if (nickname.length() > 30)
			return false;

		return true;
	}

	public static boolean verifyVerifyCodePhone(String phoneNum) {
		if (TextUtils.isEmpty(phoneNum))
			return false;
		if (!matches(REG_PHONE_VCODE, phoneNum))
			return false;
		return true;
	}

	public static boolean isBlackPwd(String pwd) {
		// Exact, case-sensitive comparison against a fixed list; pwd must be non-null.
		return pwd.equals("123456") || pwd.equals("1234567") || pwd.equals("12345678") || pwd.equals("123456789") || pwd.equals("888888") || pwd.equals("88888888") || pwd.equals("666666") || pwd.equals("66666666") || pwd.equals("111111") || pwd.equals("11111111") || pwd.equals("password") || pwd.equals("qwerty");
	}

	/** 毫秒格式化为时间（小时+分钟） */
	public static String getFormatTime(Context context, long millis) {
		// Example: 5,400,000 ms gives hour 1 and min 30, using the hour-minute format. 3,600,000
		// gives min 0 and the hour-only format. Leftover seconds are dropped, so 59,999 ms shows 0
		// minutes.
		long hour = millis / 3600 / 1000;
		long min = (millis - hour * 3600 * 1000) / (60 * 1000);

		if (hour > 0 && min > 0) {
			return String.format(Locale.getDefault(), context.getString(R.string.format_hour_min), hour, min);
		} else if (hour > 0) {
			return String.format(Locale.getDefault(), context.getString(R.string.format_hour), hour);
		} else {
			return String.format(Locale.getDefault(), context.getString(R.string.format_min), min);
		}
	}

	/** 16进制转码成String */
	public static String toStringHex(String s) {
		// Takes two hex digits per byte. An odd trailing digit is dropped, and a pair that fails
		// to parse leaves a zero byte. Example: "4142" gives "AB".
		byte[] baKeyword = new byte[s.length() / 2];
		for (int i = 0; i < baKeyword.length; i++) {
			try {
				baKeyword[i] = (byte) (0xff & Integer.parseInt(s.substring(i * 2, i * 2 + 2), 16));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		try {
			s = new String(baKeyword, "utf-8");// 使用这个构造函数时有可能会乱码
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return s;
	}

	/** byte转码成16进制 */
	public static String toHexString(byte[] b) throws Exception {
		String result = "";
		for (int i = 0; i < b.length; i++) {
			// Adding 0x100 forces three hex digits, and the first is dropped: 0x0A gives "10a" and
			// then "0a".
			result += Integer.toString((b[i] & 0xff) + 0x100, 16).substring(1);
		}
		return result;
	}

	/**
	 * 获取动态图片缩略图Url
	 *
	 * @param imgUrl
	 * @param width
	 * @param height
	 * @return
	 */
	public static String getSizeImageUrl(String imgUrl, int width, int height) {
		int len = imgUrl.length();
		// Assumes a four-character extension such as ".jpg". "a/b.png" at 100 by 80 becomes
		// "a/b_100_80.png", and any other ending gets ".jpg".
		String head = imgUrl.substring(0, len - 4);
		StringBuilder sb = new StringBuilder(head);
		// 判断是否为png格式
		if (imgUrl.endsWith(".png")) {
			sb.append("_" + width + "_" + height + ".png");
		} else {
			sb.append("_" + width + "_" + height + ".jpg");
		}
		return sb.toString();
	}

	// 分割
	public static List<String> split(String text, String target) {
		List<String> childStr = new ArrayList<>();
		// Only one char is skipped after a match, so target must be a single char. Text after the
		// last target is not added: "a,b,c" with "," gives [a, b], and ",a," gives ["", a].
		while (text.contains(target)) {
			int index = text.indexOf(target);
			if (index > 0) {
				childStr.add(text.substring(0, index));
				text = text.substring(index + 1);
			} else {
				childStr.add("");
				text = text.substring(1);
			}
		}
		return childStr;
	}

	/** 验证成功返回true，失败返回false */
	public static boolean verifyAccount(String account) {
		if (TextUtils.isEmpty(account))
			return false;
		// Accepts 2 to 16 letters or digits, 2 to 30 digits, or an address matching REG_EMAIL.
		return StringUtils.matches("^([a-zA-Z0-9]){2,16}$", account) || StringUtils.matches("[0-9]{2,30}", account) || StringUtils.matches(REG_EMAIL, account);
	}

	public static boolean containsEmoji(String source) {
		int len = source.length();
		for (int i = 0; i < len; i++) {
			char codePoint = source.charAt(i);

			// Returns true as soon as one char falls outside the ranges accepted by
			// isEmojiCharacter.
			if (!isEmojiCharacter(codePoint)) { // 如果不能匹配,则该字符是Emoji表情
				return true;
			}
		}

		return false;
	}

	private static boolean isEmojiCharacter(char codePoint) {
		// A char tops out at 0xFFFF, so surrogate halves 0xD800-0xDFFF fail here. Any character
		// stored as a surrogate pair makes containsEmoji true, and so does a control char below
		// 0x20 other than tab, LF and CR.
		return codePoint == 0x0 || codePoint == 0x9 || codePoint == 0xA || codePoint == 0xD || codePoint >= 0x20 && codePoint <= 0xD7FF || codePoint >= 0xE000 && codePoint <= 0xFFFD ||
				codePoint >= 0x10000 && codePoint <= 0x10FFFF;
	}

	/** 验证成功返回true，失败返回false */
	public static boolean verifyHeight(String val) {
		int height = 0;
		try {
			// Unparseable or null text becomes 0, which fails the 1 to 250 range check.
			height = Integer.parseInt(val);
		} catch (Exception e) {
			height = 0;
		}
		return height > 0 && height <= 250;
	}

	public static boolean verifyWeight(String val) {
		int weight = 0;
		try {
			weight = Integer.parseInt(val);
		} catch (Exception e) {
			weight = 0;
		}
		return weight > 0 && weight <= 400;
	}

	public static String subZeroAndDot(String s) {
		// Trims only when a dot sits past index 0: "1.500" becomes "1.5", and "2.000" becomes "2."
		// and then "2". "100" is untouched.
		if (s.indexOf(".") > 0) {
			s = s.replaceAll("0+?$", "");//去掉后面无用的零
			s = s.replaceAll("[.]$", "");//如小数点后面全是零则去掉小数点
		}
		return s;
	}

	/**
	 * 除前三位和后四位，其余隐藏
	 * @param phone
	 * @return
	 */
	public static String getAnonymousString(String phone) {
		if (null == phone || phone.length() <=7)
			return phone;
		// The middle text is used as a regex and replaced wherever it occurs. Example:
		// "13812345678" becomes "138 **** 5678".
		String s = phone.substring(3, phone.length() - 4);
		return phone.replaceAll(s, " **** ");
	}

	public static String decodeUnicode(String dataStr) {
		int start = 0;
		int end = 0;
		final StringBuffer buffer = new StringBuffer();
		while (start > -1) {
			end = dataStr.indexOf("\\u", start + 2);
			String charStr = "";
			if (end == -1) {
				charStr = dataStr.substring(start + 2, dataStr.length());
			} else {
				charStr = dataStr.substring(start + 2, end);
			}
			char letter = (char) Integer.parseInt(charStr, 16); // 16进制parse整形字符串。
			buffer.append(Character.valueOf(letter).toString());
			start = end;
		}
		return buffer.toString();
	}

	private static final String YD = "^[1]{1}(([3]{1}[4-9]{1})|([5]{1}[012789]{1})|([8]{1}[23478]{1})|([4]{1}[7]{1})|([7]{1}[8]{1}))[0-9]{8}$";
	private static final String LT = "^[1]{1}(([3]{1}[0-2]{1})|([5]{1}[56]{1})|([8]{1}[56]{1})|([4]{1}[5]{1})|([7]{1}[6]{1}))[0-9]{8}$";
	private static final String DX = "^[1]{1}(([3]{1}[3]{1})|([5]{1}[3]{1})|([8]{1}[09]{1})|([7]{1}[37]{1}))[0-9]{8}$";

	/**
	 * @return 0-移动；1-联通；2-电信；<br />
	 *         -1:手机号为11位,匹配失败<br />
	 *         -2:手机号不为11位
	 */
	public static int matchPhoneUnmType(String phoneNum) {
		int matchPhoneType;
		// The patterns are tried in order, and the first match wins.
		if (phoneNum.length() == 11) {
			if (phoneNum.matches(YD)) {
				matchPhoneType = 0;
			} else if (phoneNum.matches(LT)) {
				matchPhoneType = 1;
			} else if (phoneNum.matches(DX)) {
				matchPhoneType = 2;
			} else {
				matchPhoneType = -1;
			}
		} else {
			matchPhoneType = -2;
		}
		return matchPhoneType;
	}

	/**
	 * 获取最大长度文字代替
	 * 
	 * @param fromStr
	 * @param replace
	 *            替代字符
	 * @param maxLength
	 *            最大长度限制
	 * @return
	 */
	public static String getMaxLengthString(String fromStr, String replace, int maxLength) {
		if (fromStr != null && fromStr.length() > maxLength) {
			// Example: "abcdef" with "..." and 3 gives "abc...". Null passes through unchanged.
			return fromStr.substring(0, maxLength) + replace;
		}
		return fromStr;
	}

	public static String getMaxLengthString(String fromStr) {
		return getMaxLengthString(fromStr, "...", 3);
	}

	/** 验证成功返回true，失败返回false */
	public static boolean verifyPhoneName(String name) {
		if (TextUtils.isEmpty(name))
			return false;
		if (TextUtils.isEmpty(name.trim()))
			return false;
		if (name.length() > 14)
			return false;
		return true;
	}

	public static String getShareUrl(Context context) {
		SpUtils sp = SpUtils.getDefault(context);
		// An unset SHARE_URL reads as "", which leaves a relative path. The query ends at
		// app_flag= for the caller to append a value.
		return sp.getString("SHARE_URL") + "wap/share?app_flag=";
	}

	public static String readAssetsTxt(Context context, String fileName) {
		InputStream is = null;
		try {
			//Return an AssetManager instance for your application's package.
			is = context.getAssets().open(fileName + ".txt");
			// ".txt" is appended to the name. The file is read in one read into a buffer sized by
			// available(), and any IOException returns "".
			int size = is.available();
			// Read the entire asset into a local byte buffer.
			byte[] buffer = new byte[size];
			is.read(buffer);
			is.close();
			// Convert the buffer into a string.
			return new String(buffer, "utf-8");
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return "";
	}

	public static String getQZJUrl(Context context, int type){
		SpUtils sp = SpUtils.getDefault(context);
		// Types other than 1 and 2 give "".
		if (type == 1) { // 常见问题
			return sp.getString("SHARE_URL") + "wap/explain/common_problem.html";
		} else if (type == 2) { // 服务协议
			return sp.getString("SHARE_URL") + "wap/explain/service_agreement.html";
		} else {
			return "";
		}
	}

	/**
	 * @Description:功能描述 正则验证手机号⭐️⭐️⭐️
	 */
	public static boolean isMobileNO(String mobiles) {
		if (TextUtils.isEmpty(mobiles) || mobiles.length() != 11) {
			return false;
		}
		Pattern p = Pattern
				.compile("^((13[0-9])|(15[0-3,5-9])|(18[0-3,5-9])|(17[0-8])|(147))\\d{8}$");
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}

	public static boolean verifyIccid(String iccid) {
		return !TextUtils.isEmpty(iccid) && iccid.length() == 20;
	}

	/**@Description:功能描述 组成话题的样式->#***#⭐️⭐️*/
	public static String getThemeStr(String str){
		return "#" + str + "#";
	}

	public static boolean isEmpty(String str) {
		// The literal text "null" also counts as empty.
		return TextUtils.isEmpty(str) || "null".equals(str);
	}
}
