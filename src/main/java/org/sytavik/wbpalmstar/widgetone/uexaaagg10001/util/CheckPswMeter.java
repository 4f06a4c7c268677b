/*
 * Scores a password's strength as an integer, from its length and counts of character classes.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util;

public class CheckPswMeter {

	public static int getPwdSecurityLevel(String password) {

		int upper;
		int digits;
		int lower;
		char[] conts;
		int symbols = 0;

		// A null password scores 0, while an empty string still earns 5 points for length.
		if (password == null)
			return 0;

		conts = password.toCharArray();

		upper = digits = lower = symbols = 0;
		for (char c : conts) {
			if (c >= '0' && c <= '9') {
				++digits;
			} else if (c >= 'A' && c <= 'Z') {
				++upper;
			} else if (c >= 'a' && c <= 'z') {
				++lower;
			} else if ((c >= '!' && c <= '/') || (c >= ':' && c <= '@') || (c >= '[' && c <= '`') || (c >= '{' && c <= '~')) {
				++symbols;
			}
		}

		int total = 0;
		// password length
		total += conts.length <= 4 ? 5 : conts.length <= 7 ? 10 : 25;

		// letter case
		total += upper == 0 && lower == 0 ? 0 : upper != 0 && lower != 0 ? 20 : 10;

		// digits
		total += digits == 0 ? 0 : digits == 1 ? 10 : 20;

		// symbols
		int symbolScore = symbols == 0 ? 0 : symbols == 1 ? 10 : 25;
		total += symbolScore;

		// combination bonus: letters with digits score 2, otherwise the symbol score is added again
		total += (lower == 0 && upper == 0) || digits == 0 ? symbolScore : 2;

		// Example: "Abc12!" scores 10 for length 6, 20 for mixed case, 20 for two digits, 10 for
		// one symbol and a bonus of 2 for letters with digits, a total of 62.
		return total;
	}

}
