/*
 * String keys for paging: record start position and records per page.
 */
package com.zalderen.wapp.util;

public class Constant {
    public static final String PAGE="page"; //记录开始位置
    public static final String LIMIT="limit"; //显示记录条数
}
