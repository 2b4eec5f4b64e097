package com.common.utils;

import com.eltalin.bdsh.utils.DoubleUtil;

public class JYMathDoubleUtils {

    /**
     * a - b in decimal arithmetic; a null operand counts as 0.
     */
    public static double sub(Double a, Double b) {
        return DoubleUtil.sub(a == null ? 0 : a, b == null ? 0 : b);
    }
}
