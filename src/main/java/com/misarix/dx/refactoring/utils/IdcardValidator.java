/*
 * Validates Chinese resident ID numbers and reads data out of them. Every validity check goes
 * through getBirthDate(), which derives the birth date from the digit layout for each length. The
 * 18-digit check adds the weighted checksum. The sex and birthday getters read fixed positions;
 * getSexByIdCard does not validate the number first.
 */
package com.misarix.dx.refactoring.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * 中国居民身份证校验（GB 11643-1999）：15 位或 18 位，省份代码、出生日期，18 位另验校验码。
 */
public class IdcardValidator {

    /** 省、自治区、直辖市代码 */
    private static final List<String> PROVINCES = Arrays.asList("11", "12", "13", "14", "15", "21", "22", "23",
            "31", "32", "33", "34", "35", "36", "37", "41", "42", "43", "44", "45", "46", "50", "51", "52", "53",
            "54", "61", "62", "63", "64", "65", "71", "81", "82", "91");
    /** 前 17 位的加权因子 */
    private static final int[] POWER = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    /** 加权和模 11 对应的校验码 */
    private static final String CHECK_CODES = "10X98765432";

    /** 15 位或 18 位身份证是否合法 */
    public boolean isValidatedAllIdcard(String idcard) {
        if (idcard == null) {
            return false;
        }
        // Trimming before the length test keeps surrounding spaces from sending a 15-digit number
        // to the 18-digit check.
        idcard = idcard.trim();
        if (idcard.length() == 15) {
            return isValidate15Idcard(idcard);
        }
        // Every length other than 15 goes to the 18-digit check, whose regex rejects lengths other
        // than 18.
        return isValidate18Idcard(idcard);
    }

    /** 18 位：17 位数字 + 校验码（0-9 或 X），出生日期 yyyyMMdd */
    public boolean isValidate18Idcard(String idcard) {
        if (idcard == null || !idcard.matches("\\d{17}[0-9Xx]") || !PROVINCES.contains(idcard.substring(0, 2))
                || getBirthDate(idcard) == null) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // Digit i is multiplied by POWER[i]; for example, a sum of 13 gives 13 % 11 = 2, and
            // CHECK_CODES index 2 is 'X'.
            sum += (idcard.charAt(i) - '0') * POWER[i];
        }
        // Upper-casing the last character accepts a lower-case 'x' as well.
        return CHECK_CODES.charAt(sum % 11) == Character.toUpperCase(idcard.charAt(17));
    }

    /** 15 位：全数字，出生日期 yyMMdd（19xx 年） */
    public boolean isValidate15Idcard(String idcard) {
        return idcard != null && idcard.matches("\\d{15}") && PROVINCES.contains(idcard.substring(0, 2))
                && getBirthDate(idcard) != null;
    }

    /** 性别：1 男，0 女（18 位看第 17 位，15 位看末位，奇数为男） */
    public int getSexByIdCard(String idcard) {
        idcard = idcard.trim();
        // Only odd or even matters: an 18-digit number whose 17th character is 7 gives 1.
        char c = idcard.length() == 15 ? idcard.charAt(14) : idcard.charAt(16);
        return (c - '0') % 2 == 1 ? 1 : 0;
    }

    /** 出生日期当天零点的时间戳（秒），号码无效时为 0 */
    public long getBirthdayByIdCard(String idcard) {
        Date date = idcard == null ? null : getBirthDate(idcard.trim());
        // The date is parsed in the device's default time zone, so the result is local midnight,
        // and dividing the milliseconds by 1000 gives seconds.
        return date == null ? 0 : date.getTime() / 1000;
    }

    /** 号码中的出生日期；日期不存在或晚于今天时为 null */
    private Date getBirthDate(String idcard) {
        String birth;
        if (idcard.length() == 15) {
            // A 15-digit number holds yyMMdd at positions 6 to 11, and "19" is added in front.
            birth = "19" + idcard.substring(6, 12);
        } else if (idcard.length() == 18) {
            birth = idcard.substring(6, 14);
        } else {
            return null;
        }
        // A new formatter is made on each call, because SimpleDateFormat keeps parsing state and
        // cannot be shared between threads.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        // Strict parsing rejects impossible dates such as 19990230 instead of rolling them into
        // March.
        format.setLenient(false);
        try {
            Date date = format.parse(birth);
            // Both strings are eight digits, so comparing them as text orders them like dates;
            // birth dates before 1800-01-01 or later than now give null.
            return date.after(new Date()) || birth.compareTo("18000101") < 0 ? null : date;
        } catch (ParseException e) {
            return null;
        }
    }
}
