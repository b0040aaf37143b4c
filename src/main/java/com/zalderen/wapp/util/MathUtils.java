/*
 * Formats and subtracts decimal numbers given as strings, using BigDecimal for exact arithmetic.
 * The two scaling formatters move values between fraction and percent form by a factor of 100.
 * Subtraction and the string overload both end in formatAddZero. Empty input gives an empty string
 * or counts as zero, and non-numeric text makes the BigDecimal constructor throw
 * NumberFormatException.
 */
package com.zalderen.wapp.util;

import io.micrometer.core.instrument.util.StringUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MathUtils {

    private static final Logger log = LoggerFactory.getLogger(MathUtils.class);

    /**
     * 小数点格式化
     * @param stringDecimal
     * @return
     */
    public static String formatPointDouble(String stringDecimal) {
        if (StringUtils.isNotEmpty(stringDecimal)) {
            BigDecimal bigDecimal = new BigDecimal(stringDecimal);
            //大于等于1时除以100，三位小数点
            if (1 == bigDecimal.compareTo(BigDecimal.ONE) || 0 == bigDecimal.compareTo(BigDecimal.ONE)) {
                bigDecimal = bigDecimal.divide(BigDecimal.valueOf(100)).setScale(3, BigDecimal.ROUND_HALF_UP);
            }
            String doBigStr = bigDecimal.toString();
            // 正常格式化，两位
            if (0 != new BigDecimal("0.015").compareTo(bigDecimal)) {
                doBigStr = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).toString();
            }
            return doBigStr;
        }
        return "";
    }

    /**
     * 整数格式化
     * @param stringDecimal
     * @return
     */
    public static String formatPointInt(String stringDecimal) {
        if (StringUtils.isNotEmpty(stringDecimal)) {
            BigDecimal decimal = new BigDecimal(stringDecimal);
            //小于1时乘以100
            if (-1 == decimal.compareTo(BigDecimal.ONE)) {
                decimal = decimal.multiply(BigDecimal.valueOf(100));
            }
            String doBigStr = decimal.toString();
            // 正常格式化，取整
            if (0 != decimal.compareTo(new BigDecimal("1.5"))) {
                decimal = decimal.setScale(0, BigDecimal.ROUND_HALF_UP);
                doBigStr = decimal.toString();
            }
            return doBigStr;
        }
        return "";
    }

    /**
     * 小数点至少保留两位，不足两位，补0
     * @param point
     * @return
     */
    public static String formatAddZero(String point){
        if (StringUtils.isEmpty(point)) {
            point = "0";
        }
        BigDecimal bigDecimal = new BigDecimal(point);
        return formatAddZero(bigDecimal);
    }

    public static String formatAddZero(BigDecimal bigDecimal){
        // The pattern keeps two to three decimals using DecimalFormat's default HALF_EVEN
        // rounding, so 1.5 gives "1.50" and 1.2346 gives "1.235".
        DecimalFormat dft = new DecimalFormat("0.00#");  //至少保留两位 不足补零
        return dft.format(bigDecimal);
    }

    /**
     *
     * @param minuend 被减数
     * @param subtrahend 减数
     * @return
     */
    public static String subtractString(String minuend, String subtrahend) {
        // A missing operand counts as zero, so ("5", "") gives "5.00".
        if (StringUtils.isEmpty(minuend)) {
            minuend = "0";
        }
        if (StringUtils.isEmpty(subtrahend)) {
            subtrahend = "0";
        }
        BigDecimal bigDecimalA = new BigDecimal(minuend);
        BigDecimal bigDecimalB = new BigDecimal(subtrahend);
        BigDecimal subtract = bigDecimalA.subtract(bigDecimalB);
        return formatAddZero(subtract);
    }

    /**
     * 去掉以零开头数字的前面的零
     * @param str
     * @return
     */
    public static String removeZero(String str) {
        // Only the leading run of zeros is stripped, so "007" gives "7" and "000" gives an empty
        // string; null input throws NullPointerException.
        return str.replaceAll("^(0+)", "");
    }

}
