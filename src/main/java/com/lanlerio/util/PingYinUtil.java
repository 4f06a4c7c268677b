/*
 * Returns the uppercase first letter of a string's pinyin: 北京 becomes beijing and so B, while
 * characters outside the CJK range are kept as they are, so abc gives A.
 */
package com.lanlerio.util;

import android.text.TextUtils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PingYinUtil {
	public static String  getPingYin(String inputString){
		// These three names get C before any lookup; a null input throws NullPointerException
		// here.
		if (inputString.equals("长沙") || inputString.equals("长春") || inputString.equals("重庆")) {
			return "C";
		}else {
			HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		      format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		      format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		      format.setVCharType(HanyuPinyinVCharType.WITH_V);
		      
		      char[] input = inputString.trim().toCharArray();
		      String output = "";
		      try {
		          for (int i = 0; i < input.length; i++) {
		              // Only characters from U+4E00 to U+9FA5 are looked up, and temp[0] takes the
		              // first listed reading when a character has several.
		              if (java.lang.Character.toString(input[i]).matches(
		                      "[\\u4E00-\\u9FA5]+")) {
		                  String[] temp = PinyinHelper.toHanyuPinyinStringArray(
		                          input[i], format);
		                  output += temp[0];
		              } else
		                  output += java.lang.Character.toString(input[i]);
		          }
		      } catch (BadHanyuPinyinOutputFormatCombination e) {
		          e.printStackTrace();
		      }
		      // Input that is empty after trim leaves output empty, and that empty string is
		      // returned.
		      if (!TextUtils.isEmpty(output)) {
		    	  return output.substring(0, 1).toUpperCase();
			}
		      
		      return output;
		}
	}
	
}
