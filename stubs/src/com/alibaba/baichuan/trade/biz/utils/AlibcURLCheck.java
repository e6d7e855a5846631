// Stand-in for Alibaba Baichuan trade (outside code that can't be had here): URL rules; regular.check tells whether a name matches any of a list of patterns.
package com.alibaba.baichuan.trade.biz.utils;

import java.util.List;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class AlibcURLCheck {

    public static final AlibcURLCheck regular = new AlibcURLCheck();

    /** True when value matches one of the patterns; a bad pattern matches nothing. */
    public boolean check(List<String> patterns, String value) {
        if (patterns == null || value == null) {
            return false;
        }
        for (String pattern : patterns) {
            if (pattern == null) {
                continue;
            }
            try {
                if (Pattern.compile(pattern).matcher(value).matches()) {
                    return true;
                }
            } catch (PatternSyntaxException e) {
                // skip it
            }
        }
        return false;
    }
}
