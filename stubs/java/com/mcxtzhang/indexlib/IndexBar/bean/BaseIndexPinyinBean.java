// Stand-in for SuspensionIndexBar (com.mcxtzhang.indexlib): only the members the app uses. Pinyin
// comes from pinyin4j.
package com.mcxtzhang.indexlib.IndexBar.bean;

import com.mcxtzhang.indexlib.suspension.ISuspensionInterface;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.Locale;

/**
 * A list item indexed by the pinyin of {@link #getTarget()}: the full upper-case pinyin, and a tag
 * that is its first letter A-Z or "#" otherwise. Both are worked out on first use unless set.
 */
public abstract class BaseIndexPinyinBean implements ISuspensionInterface {

    private String baseIndexPinyin;
    private String baseIndexTag;

    /** The text that is indexed, e.g. a brand name. */
    public abstract String getTarget();

    public String getBaseIndexPinyin() {
        if (baseIndexPinyin == null) {
            baseIndexPinyin = toPinyin(getTarget());
        }
        return baseIndexPinyin;
    }

    public BaseIndexPinyinBean setBaseIndexPinyin(String baseIndexPinyin) {
        this.baseIndexPinyin = baseIndexPinyin;
        return this;
    }

    public String getBaseIndexTag() {
        if (baseIndexTag == null) {
            String pinyin = getBaseIndexPinyin();
            char c = pinyin.isEmpty() ? ' ' : pinyin.charAt(0);
            baseIndexTag = c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
        }
        return baseIndexTag;
    }

    public BaseIndexPinyinBean setBaseIndexTag(String baseIndexTag) {
        this.baseIndexTag = baseIndexTag;
        return this;
    }

    @Override
    public boolean isShowSuspension() {
        return true;
    }

    @Override
    public String getSuspensionTag() {
        return getBaseIndexTag();
    }

    /**
     * Chinese characters become pinyin (words found in pinyin4j's word list read as such, others by
     * the character's first reading), everything else is kept; upper case.
     */
    private static String toPinyin(String text) {
        if (text == null) {
            return "";
        }
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        try {
            return PinyinHelper.toHanYuPinyinString(text.trim(), format, "", true).toUpperCase(Locale.US);
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            // The format above is a valid combination.
            return text.trim().toUpperCase(Locale.US);
        }
    }
}
