/*
 * Static helpers for form screens: one recolours a pair of sex options, one attaches an input
 * filter to a numeric EditText, and one spells an integer in Chinese numerals with place words.
 * The methods share no state, and the bound constants are plain values for callers.
 */
package com.misarix.dx.match.utils;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.misarix.dx.R;
import com.misarix.dx.utils.ToastUtil;

public class MyUtils {

    /**
     * Lower and upper bounds, in pairs, for height and weight.
     */
    public final static int HEIGHT_MIN = 90;
    public final static int HEIGHT_MAX = 230;
    public final static int WEIGHT_MIN = 30;
    public final static int WEIGHT_MAX = 150;

    /**
     * 性别选择
     */
    public static void SetSex(Context mContext, int sex, TextView tv1, ImageView iv1, TextView tv2, ImageView iv2) {
        // Sex 0 highlights the second text and image pair and dims the first; sex 1 does the
        // opposite; any other value leaves all four views unchanged.
        if (sex == 0) {
            tv1.setTextColor(mContext.getResources().getColor(R.color._939393));
            tv2.setTextColor(mContext.getResources().getColor(R.color._1d1d26));
            iv1.setImageResource(R.mipmap.btn_my_partner_female_unselected);
            iv2.setImageResource(R.mipmap.btn_my_partner_female_selected);
        } else if (sex == 1) {
            tv2.setTextColor(mContext.getResources().getColor(R.color._939393));
            tv1.setTextColor(mContext.getResources().getColor(R.color._1d1d26));
            iv2.setImageResource(R.mipmap.btn_my_partner_female_unselected);
            iv1.setImageResource(R.mipmap.btn_my_partner_female_selected);
        }
    }

    /**
     * A min or max of -1 turns the range check off, and num is the most digits allowed after the
     * decimal point. Each correction calls setText, which fires this watcher again; that second
     * pass sees the corrected text and changes nothing more.
     */
    public static void setNumType(final EditText tvNum, final int min, final int max, final int num) {
        tvNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The range check runs only when the edit starts at index 2 or later. With min 90
                // and max 230, typing 2, 5, 0 is checked only at the 0: 250 is above 230, so the
                // field is cleared. A floored value of 0 is never rejected.
                if (start > 1 && min != -1 && max != -1) {
                    int value = (int) Math.floor(Double.valueOf(s.toString()));
                    if (value != 0 && (value > max || value < min)) {
                        ToastUtil.showToast("请输入有效数据");
                        tvNum.setText("");
                    }
                }
                if (s.toString().contains(".")) {
                    // With num 1, "12.34" has 2 digits after the point, so it is cut to its first
                    // 2 + 2 characters, "12.3", and the cursor is moved to the end.
                    if (s.length() - 1 - s.toString().indexOf(".") > num) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + (num + 1));
                        tvNum.setText(s);
                        tvNum.setSelection(s.length());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    /**
     * Each digit is first replaced by its numeral, then place words are inserted; qwArr covers up
     * to nine digits. Example 120: the digits become 一二零, the 零 gets no place word, 十 and 百 are
     * inserted to give 一百二十零, and the trailing 零 is trimmed to 一百二十.
     */
    public static String changeNum(Integer num) {

        int count = 0;
        String qian, bai, shi;

        //汉语中数字
        String hanArr[] = {"零", "一", "二", "三", "四", "五", "六", "七", "八",
                "九"};
        //权位
        String qwArr[] = {"", "十", "百", "千", "万", "十", "百", "千", "亿"};

        //num 转换为字符串
        String numStr = String.valueOf(num);

        //创建StringBuffer
        StringBuffer sb = new StringBuffer();

        //循环，转化
        for (int i = 0; i < numStr.length(); i++) {
            String s1 = String.valueOf(numStr.charAt(i));
            int a = Integer.parseInt(s1);
            sb = sb.append(hanArr[a]);
        }
        String str = String.valueOf(sb);

        //插入权位
        while (str.length() > 0) {


            // Place words are inserted from the right. Each insert sits after the last digit still
            // in str, so the positions of the digits to its left do not move.
            // A "零" digit gets no place word, except at the 万 and 亿 places.
            if (!str.endsWith("零") || count == 4 || count == 8) {
                sb = sb.insert(str.length(), qwArr[count]);
            }
            str = str.substring(0, str.length() - 1);
            // count is the place of the digit just handled, from 0 for ones up to 8 for 亿, and it
            // indexes qwArr.
            count++;
        }
        //去零
        String sumStr = sb.toString();
        // A one-character result, such as a single digit, is returned here, which keeps the
        // two-character substring below in range.
        if (sb.length() < 2) {
            return sumStr;
        }
        // Runs of "零" are merged, "零" before 万 or 亿 is dropped, and a trailing "零" is trimmed.
        sumStr = sumStr.replaceAll("零+", "零").replace("零万", "万").replace("零亿", "亿").replace("亿万", "亿");
        qian = sumStr.substring(sumStr.length() - 1);
        if (qian.equals("零")) {
            sumStr = sumStr.substring(0, sumStr.length() - 1);
        }
        // A leading "一" before "十" is dropped, so "一十二" reads "十二".
        bai = sumStr.substring(0, 2);
        if (bai.equals("一十")) {
            sumStr = sumStr.substring(1);
        }
        return sumStr;
    }
}
