package com.evtario.appbase.sort;

/**
 * An entry of an alphabetical list (patients, colleagues, departments). The pinyin is the sort
 * key: the spelling of the name in pinyin (or Latin letters), whose first letter is the entry's
 * index letter.
 */
public abstract class CommonInfo {

    public abstract String getPinyin();

    public abstract void setPinyin(String pinyin);
}
