/*
 * Describes the languages the service knows, each with a short code and a Chinese display name,
 * and keeps two fixed subsets: the ones usable for speech recognition and the ones usable for
 * speech output. The static checks scan the matching subset for an exact code match. The instance
 * checks pass the constant's own code into those same scans. getLanguage chooses between the
 * Chinese name and the constant's name based on the device locale.
 */
package com.baidu.translate.asr.data;

import java.util.Locale;

public enum Language {
    Chinese("zh", "中文"),
    English("en", "英语"),
    Cantonese("yue", "粤语"),
    Japanese("jp", "日语"),
    Korean("kor", "韩语"),
    French("fra", "法语"),
    Spanish("spa", "西班牙语"),
    Thai("th", "泰语"),
    Arabic("ara", "阿拉伯语"),
    Russian("ru", "俄语"),
    Portuguese("pt", "葡萄牙语"),
    German("de", "德语"),
    Italian("it", "意大利语"),
    Greek("el", "希腊语"),
    Dutch("nl", "荷兰语"),
    Polish("pl", "波兰语"),
    Bulgarian("bul", "保加利亚语"),
    Estonian("est", "爱沙尼亚语"),
    Danish("dan", "丹麦语"),
    Finnish("fin", "芬兰语"),
    Czech("cs", "捷克语"),
    Romanian("rom", "罗马尼亚语"),
    Slovene("slo", "斯洛文尼亚语"),
    Swedish("swe", "瑞典语"),
    Hungarian("hu", "匈牙利语"),
    Vietnamese("vie", "越南语"),
    TraditionalChinese("cht", "繁体中文"),
    ClassicalChinese("wyw", "文言文");

    /**
     * Only these four constants pass the recognition checks, so adding a language to recognition
     * means adding it here.
     */
    private static Language[] asrLanguages = new Language[]{
            Chinese,
            English,
            Cantonese,
            Japanese
    };

    /**
     * Twelve constants are usable for speech output. Korean, for example, passes this list but
     * fails the recognition list.
     */
    private static Language[] ttsLanguages = new Language[]{
            Chinese,
            English,
            Cantonese,
            Japanese,
            Korean,
            Arabic,
            Thai,
            French,
            Portuguese,
            Russian,
            German,
            Spanish,
    };

    private final String abbreviation;
    private final String displayName;

    Language(String abbreviation, String displayName) {
        this.abbreviation = abbreviation;
        this.displayName = displayName;
    }

    public static Language[] getAsrAvailableLanguages() {
        return asrLanguages;
    }

    public static Language[] getTtsAvailableLanguages() {
        return ttsLanguages;
    }

    /**
     * Compares codes exactly and case-sensitively, so "yue" gives true and "YUE" gives false. A
     * null argument gives false, because equals(null) never matches.
     */
    public static boolean isAsrAvailable(String lang) {
        for (Language language : asrLanguages) {
            if (language.abbreviation.equals(lang)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isTtsAvailable(String lang) {
        for (Language language : ttsLanguages) {
            if (language.abbreviation.equals(lang)) {
                return true;
            }
        }
        return false;
    }

    public String getAbbreviation() {
        return abbreviation;
    }

    public String getLanguage() {
        // Locale.CHINA's language is "zh", so any default locale whose language is zh gets the
        // Chinese name. Every other locale gets the constant name, for example
        // "TraditionalChinese".
        if (Locale.CHINA.getLanguage().equals(Locale.getDefault().getLanguage())) {
            return displayName;
        }
        return name();
    }

    public boolean isAsrAvailable() {
        return isAsrAvailable(abbreviation);
    }

    public boolean isTtsAvailable() {
        return isTtsAvailable(abbreviation);
    }
}
