// Stand-in for SuspensionIndexBar (com.mcxtzhang.indexlib): only the members the app uses. Pinyin
// comes from jpinyin.
package com.mcxtzhang.indexlib.IndexBar.bean;

import com.mcxtzhang.indexlib.suspension.ISuspensionInterface;

import com.github.stuxuhai.jpinyin.PinyinException;
import com.github.stuxuhai.jpinyin.PinyinFormat;
import com.github.stuxuhai.jpinyin.PinyinHelper;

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
     * Chinese characters become pinyin (words found in jpinyin's word list read as such, others by
     * the character's usual reading), everything else is kept; upper case.
     */
    private static String toPinyin(String text) {
        if (text == null) {
            return "";
        }
        try {
            return PinyinHelper.convertToPinyinString(text.trim(), "", PinyinFormat.WITHOUT_TONE).toUpperCase(Locale.US);
        } catch (PinyinException e) {
            return text.trim().toUpperCase(Locale.US);
        }
    }
}
