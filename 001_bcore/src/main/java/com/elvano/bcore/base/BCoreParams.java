package com.elvano.bcore.base;

/**
 * Constants only. The values are lowercase, so an equals comparison against them is
 * case-sensitive.
 */
public final class BCoreParams  {
	/**
	 * languageCode 语言代码
	 * zh-cn 简体中文
	 * zh-tw 繁体中文
	 * en 英语
	 * de 德语
	 * ru 俄语
	 * fr 法语
	 * es 西班牙语
	 * pt 葡萄牙语
	 * tr 土耳其语
	 * pl 波兰语
	 * ko 韩语
	 * ja 日语
	 */
	public static final class Language{
		public static final String ZH_CN = "zh-cn";
		public static final String ZH_TW = "zh-tw";
		public static final String EN = "en";
		public static final String DE = "de";
		public static final String RU = "ru";
		public static final String FR = "fr";
		public static final String ES = "es";
		public static final String PT = "pt";
		public static final String TR = "tr";
		public static final String PL = "pl";
		public static final String KO = "ko";
		public static final String JA = "ja";
	}
}
