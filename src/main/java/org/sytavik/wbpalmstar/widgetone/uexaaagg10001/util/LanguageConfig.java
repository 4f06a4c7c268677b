/*
 * Builds, once at class load, the fixed list of languages the app offers. Each entry pairs a
 * Locale with a native display name, a key string and a byte code.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LanguageConfig {

	public static final List<Language> LANGUAGES_TERMINAL;

	static {

		// Capacity 32 leaves room above the 29 entries added below, so the list never grows during
		// setup.
		LANGUAGES_TERMINAL = new ArrayList<>(32);

		// List order and code order differ: the codes run 0, 1, 14, 3 and so on, and 2 and 6 are
		// never used. Find an entry by its value field by scanning, not by index.
		LANGUAGES_TERMINAL.add(new Language(new Locale("en", ""), "English", "enUS", (byte) 0));

		LANGUAGES_TERMINAL.add(new Language(new Locale("zh", "CN"), "中文简体", "zhCN", (byte) 1));

		LANGUAGES_TERMINAL.add(new Language(new Locale("zh", "TW"), "中文繁体", "zhTR", (byte) 14));

		LANGUAGES_TERMINAL.add(new Language(new Locale("pt", ""), "português", "portugu", (byte) 3));

		// Keys follow no single scheme: some look like locale tags such as enUS, others are
		// English names such as Spanish, so compare them exactly as written.
		LANGUAGES_TERMINAL.add(new Language(new Locale("es", ""), "español", "Spanish", (byte) 4));

		LANGUAGES_TERMINAL.add(new Language(new Locale("de", ""), "Deutsch", "Deutsch", (byte) 5));

		LANGUAGES_TERMINAL.add(new Language(new Locale("th", ""), "ภาษาไทย", "Thai", (byte) 19));

		LANGUAGES_TERMINAL.add(new Language(new Locale("tr", ""), "Türkiye", "Turkey", (byte) 7));

		LANGUAGES_TERMINAL.add(new Language(new Locale("vi", ""), "Việt Nam", "Vietnam", (byte) 8));

		LANGUAGES_TERMINAL.add(new Language(new Locale("ru", ""), "русский", "Russian", (byte) 9));

		LANGUAGES_TERMINAL.add(new Language(new Locale("fr", ""), "français", "French", (byte) 10));

		// in and iw are the older codes java.util.Locale has long reported for Indonesian and
		// Hebrew, so they match what Locale.getLanguage() returns for those languages.
		LANGUAGES_TERMINAL.add(new Language(new Locale("in", ""), "Indonesia", "Indonesian", (byte) 24));

		LANGUAGES_TERMINAL.add(new Language(new Locale("ms", ""), "Malay", "Malay", (byte) 20));

		LANGUAGES_TERMINAL.add(new Language(new Locale("nl", ""), "Nederlands", "Dutch", (byte) 16));

		LANGUAGES_TERMINAL.add(new Language(new Locale("da", ""), "Dansk", "Danish", (byte) 23));

		LANGUAGES_TERMINAL.add(new Language(new Locale("pl", ""), "Polski", "Polish", (byte) 17));

		LANGUAGES_TERMINAL.add(new Language(new Locale("el", ""), "ελληνικά", "Greek", (byte) 11));

		LANGUAGES_TERMINAL.add(new Language(new Locale("it", ""), "lingua italiana", "Italy", (byte) 12));

		LANGUAGES_TERMINAL.add(new Language(new Locale("sv", ""), "svenska", "Sweden", (byte) 13));

		// The only three-letter language code in the list.
		LANGUAGES_TERMINAL.add(new Language(new Locale("fil", ""), "Pilipino", "Filipino", (byte) 21));

		LANGUAGES_TERMINAL.add(new Language(new Locale("bg", ""), "български", "Bulgarian", (byte) 15));

		LANGUAGES_TERMINAL.add(new Language(new Locale("fi", ""), "suomalainen", "Finnish", (byte) 18));

		LANGUAGES_TERMINAL.add(new Language(new Locale("ar", ""), "العربية", "Arabic", (byte) 28));

		LANGUAGES_TERMINAL.add(new Language(new Locale("iw", ""), "עברי", "Hebrew", (byte) 22));

		LANGUAGES_TERMINAL.add(new Language(new Locale("ro", ""), "românesc", "Romania", (byte) 26));

		LANGUAGES_TERMINAL.add(new Language(new Locale("cs", ""), "český", "Czech", (byte) 27));

		LANGUAGES_TERMINAL.add(new Language(new Locale("hi", ""), "इंडिया", "India", (byte) 25));

		LANGUAGES_TERMINAL.add(new Language(new Locale("fa", ""), "فارسی", "Persian", (byte) 29));

		// Code 30 is the highest in use; codes 2, 6 and anything above 30 are free.
		LANGUAGES_TERMINAL.add(new Language(new Locale("sr", ""), "srpski језик", "srpski", (byte) 30));

	}
}
