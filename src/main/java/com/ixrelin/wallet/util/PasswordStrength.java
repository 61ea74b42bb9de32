/*
 * Counts how many of four character classes a password uses. The if/else chain puts each character
 * in exactly one class, tested in the order digit, lowercase, uppercase, other.
 */
package com.ixrelin.wallet.util;

/**
 * 密码强度：按数字、小写字母、大写字母、其他字符的种类数分为 弱、中、强
 */
public class PasswordStrength {

    public static String getStrength(String password) {
        boolean digit = false, lower = false, upper = false, other = false;
        for (char c : password.toCharArray()) {
            if (Character.isDigit(c)) digit = true;
            else if (Character.isLowerCase(c)) lower = true;
            else if (Character.isUpperCase(c)) upper = true;
            else other = true;
        }
        int kinds = (digit ? 1 : 0) + (lower ? 1 : 0) + (upper ? 1 : 0) + (other ? 1 : 0);
        // An empty password has zero kinds and rates 弱, as does a single kind; "abc123" has two
        // kinds and rates 中.
        if (kinds <= 1) return "弱";
        if (kinds == 2) return "中";
        return "强";
    }
}
