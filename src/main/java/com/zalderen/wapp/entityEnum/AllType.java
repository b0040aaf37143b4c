/*
 * Maps short string codes to display labels through nested enums, one enum per kind of code. Every
 * nested enum has the same shape: a constructor stores the code and label, getters expose them,
 * and a static getMsgByCode scans values() in declaration order and returns the label of the
 * constant whose code equals the input exactly. When nothing matches, or the input is null or
 * empty, getMsgByCode returns the input string itself, so a raw stored code can be passed straight
 * through for display. The enums share no state and need no particular call order.
 */
package com.zalderen.wapp.entityEnum;

import com.alibaba.druid.util.StringUtils;

/**
 * Has no fields or methods of its own and only namespaces the enums below, which are referenced as
 * AllType.BussinessEnum, AllType.redInvoiceEnum and so on.
 */
public class AllType {

    /**
     * 业务类型
     */
    public enum BussinessEnum {
        type0("0", "电费"),
        type1("1", "leasing in"),
        type2("2", "固定资产转移"),
        type3("3", "JV开给CHC"),
        type4("4", "MTR本地订单-山姆"),
        type5("5", "Intercom-特殊收入分配"),
        type6("6", "E-Com"),
        type7("7", "BR-银行对账"),
        type8("8", "SR-销售对账");
        /**
         * Set only by the constructor and never reassigned, since no setters exist, so each
         * constant keeps its code and label even though the fields are not final.
         */
        private String code;
        private String msg;
        BussinessEnum(String code,String msg){
            this.code=code;
            this.msg=msg;
        }
        /**
         * Linear scan over the nine constants: getMsgByCode("7") returns type7's label, while
         * getMsgByCode("9") matches nothing and returns "9" unchanged.
         */
        public static String getMsgByCode(String code) {
            // The emptiness check comes first so that code.equals is never called on a null
            // reference; null and "" fall through to the final return.
            if (!StringUtils.isEmpty(code)) {
                for (BussinessEnum test : values()) {
                    if (code.equals(test.code)) {
                        return test.getMsg();
                    }
                }
            }
            // Echoing the input rather than returning null lets display code show an unknown code
            // as-is instead of a blank or an exception.
            return code;
        }
        public String getCode(){
            return code;
        }
        public String getMsg(){
            return msg;
        }
    }

    /**
     * 认证状态
     */
    public enum AuthStatusEnum {
        type0("0", "未认证"),
        type1("1", "已勾选未确认"),
        type2("2", "已确认"),
        type3("3", "已发送认证"),
        type4("4", "认证成功"),
        type5("5", "认证失败");
        private String code;
        private String msg;
        AuthStatusEnum(String code,String msg){
            this.code=code;
            this.msg=msg;
        }
        /**
         * Codes "0" through "5" are contiguous, so any value outside that range, for example "6",
         * is returned unchanged.
         */
        public static String getMsgByCode(String code) {
            if (!StringUtils.isEmpty(code)) {
                for (AuthStatusEnum test : values()) {
                    if (code.equals(test.code)) {
                        return test.getMsg();
                    }
                }
            }
            return code;
        }
        public String getCode(){
            return code;
        }
        public String getMsg(){
            return msg;
        }
    }

    /**
     * 发票类型
     */
    public enum InvoiceTypesEnum {
        /**
         * Codes are two characters with a leading zero and are compared exactly, so only "01"
         * finds type01's label; getMsgByCode("1") returns "1". The codes are not contiguous: 02,
         * 05 and similar gaps echo back.
         */
        type01("01", "增值税专用发票"),
        type03("03", "机动车销售统一发票"),
        type04("04", "增值税普通发票"),
        type07("07", "增值税电子普通发票（区块链）"),
        type08("08", "增值税电子专用发票"),
        type10("10", "增值税电子普通发票"),
        type11("11", "增值税普通发票（卷票）"),
        type14("14", "增值税电子普通发票（通行费）");
        private String code;
        private String msg;
        InvoiceTypesEnum(String code,String msg){
            this.code=code;
            this.msg=msg;
        }
        public static String getMsgByCode(String code) {
            if (!StringUtils.isEmpty(code)) {
                for (InvoiceTypesEnum test : values()) {
                    if (code.equals(test.code)) {
                        return test.getMsg();
                    }
                }
            }
            return code;
        }
        public String getCode(){
            return code;
        }
        public String getMsg(){
            return msg;
        }
    }

    /**
     * 流程类型
     */
    public enum FlowTypeEnum {
        /**
         * Codes start at "1"; there is no constant for "0", so getMsgByCode("0") returns "0".
         */
        type1("1", "商品类"),
        type2("2", "Ariba费用"),
        type3("3", "报销"),
        type4("4", "MTR店转店"),
        type5("5", "JV CHC"),
        type6("6", "BPMS费用"),
        type7("7","直接认证");

        private String code;
        private String msg;
        FlowTypeEnum(String code,String msg){
            this.code=code;
            this.msg=msg;
        }
        public static String getMsgByCode(String code) {
            if (!StringUtils.isEmpty(code)) {
                for (FlowTypeEnum test : values()) {
                    if (code.equals(test.code)) {
                        return test.getMsg();
                    }
                }
            }
            return code;
        }
        public String getCode(){
            return code;
        }
        public String getMsg(){
            return msg;
        }
    }

    /**
     * CHC发票类型
     */
    public enum ChcInvoiceEnum {
        /**
         * Codes here are lowercase letters of one or two characters, and the constant names type1
         * to type10 do not follow them. Matching is case-sensitive: "s" returns type2's label but
         * "S" returns "S".
         */
        type1("c", "增值税普通发票"),
        type2("s", "增值税专用发票"),
        type3("v", "机动车销售发票"),
        type4("t", "通用机打发票"),
        type5("y", "运输业增值税专用发票"),
        type6("ce", "增值税电子普通发票"),
        type7("se", "增值税电子专用发票"),
        type8("ju", "增值税普通发票(卷票)"),
        type9("vs", "二手车发票"),
        type10("cp", "进口增值税缴款书发票");

        private String code;
        private String msg;
        ChcInvoiceEnum(String code,String msg){
            this.code=code;
            this.msg=msg;
        }
        public static String getMsgByCode(String code) {
            if (!StringUtils.isEmpty(code)) {
                for (ChcInvoiceEnum test : values()) {
                    if (code.equals(test.code)) {
                        return test.getMsg();
                    }
                }
            }
            return code;
        }
        public String getCode(){
            return code;
        }
        public String getMsg(){
            return msg;
        }
    }

    /**
     * 系统删除状态
     */
    public enum DeleteFlagStatusEnum {
        /**
         * Lookups use the code field, not the constant name. Here type5 carries code "9", and
         * codes "1" and "9" share one label, so a label alone does not identify its code.
         */
        type0("0", "是"),
        type1("1", "否"),
        type5("9", "否");
        private String code;
        private String msg;
        DeleteFlagStatusEnum(String code,String msg){
            this.code=code;
            this.msg=msg;
        }
        public static String getMsgByCode(String code) {
            if (!StringUtils.isEmpty(code)) {
                for (DeleteFlagStatusEnum test : values()) {
                    if (code.equals(test.code)) {
                        return test.getMsg();
                    }
                }
            }
            return code;
        }
        public String getCode(){
            return code;
        }
        public String getMsg(){
            return msg;
        }
    }

    /**
     * CHC发票状态
     */
    public enum ChcInvoiceStatusEnum {
        /**
         * As above, the constant type5 carries code "9", so getMsgByCode("5") matches nothing and
         * returns "5".
         */
        type0("0", "作废"),
        type1("1", "正常"),
        type5("9", "删除");
        private String code;
        private String msg;
        ChcInvoiceStatusEnum(String code,String msg){
            this.code=code;
            this.msg=msg;
        }
        public static String getMsgByCode(String code) {
            if (!StringUtils.isEmpty(code)) {
                for (ChcInvoiceStatusEnum test : values()) {
                    if (code.equals(test.code)) {
                        return test.getMsg();
                    }
                }
            }
            return code;
        }
        public String getCode(){
            return code;
        }
        public String getMsg(){
            return msg;
        }
    }

    /**
     * CHC标识
     * 1：索赔2：协议4：索赔
     */
    public enum ChcBusinessTypeEnum {
        type1("1", "索赔"),
        type2("2", "协议"),
        /**
         * The constant type5 carries code "4", not "5".
         */
        type5("4", "索赔");
        private String code;
        private String msg;
        ChcBusinessTypeEnum(String code,String msg){
            this.code=code;
            this.msg=msg;
        }
        public static String getMsgByCode(String code) {
            if (!StringUtils.isEmpty(code)) {
                for (ChcBusinessTypeEnum test : values()) {
                    if (code.equals(test.code)) {
                        return test.getMsg();
                    }
                }
            }
            return code;
        }
        public String getCode(){
            return code;
        }
        public String getMsg(){
            return msg;
        }
    }

    /**
     * 申请状态
     */
    public enum billDeductApplyingStatusEnum {
        /**
         * Codes start at "1"; "0" and anything above "6" are returned unchanged by getMsgByCode.
         */
        type1("1", "未申请"),
        type2("2", "申请中"),
        type3("3", "已申请"),
        type4("4", "撤销待审核"),
        type5("5", "申请挂起"),
        type6("6", "");

        private String code;
        private String msg;
        billDeductApplyingStatusEnum(String code,String msg){
            this.code=code;
            this.msg=msg;
        }
        public static String getMsgByCode(String code) {
            if (!StringUtils.isEmpty(code)) {
                for (billDeductApplyingStatusEnum test : values()) {
                    if (code.equals(test.code)) {
                        return test.getMsg();
                    }
                }
            }
            return code;
        }
        public String getCode(){
            return code;
        }
        public String getMsg(){
            return msg;
        }
    }

    /**
     * 结算单
     * 结算状态
     */
    public enum billDeductStatusEnum {
        type0("0", "待匹配"),
        type1("1", "待确认"),
        type2("2", "待开票"),
        type3("3", "部分开票"),
        type4("4", "已开票"),
        type5("5", "待审核"),
        type6("6", "已取消");

        private String code;
        private String msg;
        billDeductStatusEnum(String code,String msg){
            this.code=code;
            this.msg=msg;
        }
        /**
         * Codes "0" through "6" are all defined, so any single digit in that range resolves to a
         * label and "7" echoes back.
         */
        public static String getMsgByCode(String code) {
            if (!StringUtils.isEmpty(code)) {
                for (billDeductStatusEnum test : values()) {
                    if (code.equals(test.code)) {
                        return test.getMsg();
                    }
                }
            }
            return code;
        }
        public String getCode(){
            return code;
        }
        public String getMsg(){
            return msg;
        }
    }

    /**
     * 结算申请
     * 结算状态
     */
    public enum billDeductSettlementStatusEnum {
        /**
         * Codes "1", "8", "9" and "10" all share one label, so getMsgByCode gives the same text
         * for each, and that text cannot be mapped back to a single code.
         */
        type1("1", "待确认"),
        type2("2", "待开票"),
        type3("3", "部分开票"),
        type4("4", "已开票"),
        type5("5", "已完成"),
        type6("6", "待审核"),
        type7("7", "已撤销"),
        type8("8", "待确认"),
        type9("9", "待确认"),
        type10("10", "待确认");

        private String code;
        private String msg;
        billDeductSettlementStatusEnum(String code,String msg){
            this.code=code;
            this.msg=msg;
        }
        /**
         * Comparison is on the whole string, so "10" resolves to type10 and never collides with
         * "1".
         */
        public static String getMsgByCode(String code) {
            if (!StringUtils.isEmpty(code)) {
                for (billDeductSettlementStatusEnum test : values()) {
                    if (code.equals(test.code)) {
                        return test.getMsg();
                    }
                }
            }
            return code;
        }
        public String getCode(){
            return code;
        }
        public String getMsg(){
            return msg;
        }
    }

    /**
     * 锁定状态
     */
    public enum billDeductLockFlagEnum {
        /**
         * Only "0" and "1" are defined; any other flag value, for example "2", is shown as the raw
         * code.
         */
        type0("0", "未锁定"),
        type1("1", "已锁定");

        private String code;
        private String msg;
        billDeductLockFlagEnum(String code,String msg){
            this.code=code;
            this.msg=msg;
        }
        public static String getMsgByCode(String code) {
            if (!StringUtils.isEmpty(code)) {
                for (billDeductLockFlagEnum test : values()) {
                    if (code.equals(test.code)) {
                        return test.getMsg();
                    }
                }
            }
            return code;
        }
        public String getCode(){
            return code;
        }
        public String getMsg(){
            return msg;
        }
    }

    /**
     * status : 状态：1:待申请,2:申请中,3:已申请,4:撤销待审批,5:已撤销,6:已核销
     */
    public enum redNotificationEnum {
        type1("1", "待申请"),
        type2("2", "申请中"),
        type3("3", "已申请"),
        type4("4", "撤销待审批"),
        type5("5", "已撤销"),
        type6("6", "已核销");

        private String code;
        private String msg;
        redNotificationEnum(String code,String msg){
            this.code=code;
            this.msg=msg;
        }
        /**
         * Same exact-match scan; codes "1" through "6" resolve, and "0" is returned unchanged.
         */
        public static String getMsgByCode(String code) {
            if (!StringUtils.isEmpty(code)) {
                for (redNotificationEnum test : values()) {
                    if (code.equals(test.code)) {
                        return test.getMsg();
                    }
                }
            }
            return code;
        }
        public String getCode(){
            return code;
        }
        public String getMsg(){
            return msg;
        }
    }

    /**
     * redInvoiceFlag : 是否已蓝冲(0 正常 5已蓝冲)
     */
    public enum redInvoiceEnum {
        /**
         * Only "0" and "5" are defined, so values such as "1" come back unchanged.
         */
        type0("0", "正常"),
        type5("5", "已蓝冲");

        private String code;
        private String msg;
        redInvoiceEnum(String code,String msg){
            this.code=code;
            this.msg=msg;
        }
        public static String getMsgByCode(String code) {
            if (!StringUtils.isEmpty(code)) {
                for (redInvoiceEnum test : values()) {
                    if (code.equals(test.code)) {
                        return test.getMsg();
                    }
                }
            }
            return code;
        }
        public String getCode(){
            return code;
        }
        public String getMsg(){
            return msg;
        }
    }

    /**
     * 是否升版
     * isUpgrades : 是否升版（0：否，1：是）
     */
    public enum billDeductIsUpgradesEnum {
        /**
         * Go by the labels, not the comment above: code "0" yields the same text as
         * IsUpgradesEnum.IS_NOT_UPGRADES.getTitle() and "1" the same as IS_UPGRADES.getTitle().
         * The codes here are strings, whereas IsUpgradesEnum uses Integer codes.
         */
        type0("0", "税控"),
        type1("1", "数电");

        private String code;
        private String msg;
        billDeductIsUpgradesEnum(String code,String msg){
            this.code=code;
            this.msg=msg;
        }
        public static String getMsgByCode(String code) {
            if (!StringUtils.isEmpty(code)) {
                for (billDeductIsUpgradesEnum test : values()) {
                    if (code.equals(test.code)) {
                        return test.getMsg();
                    }
                }
            }
            return code;
        }
        public String getCode(){
            return code;
        }
        public String getMsg(){
            return msg;
        }
    }

    /**
     * 升版状态
     */
    public enum billDeductUpgradesApplyingStatusEnum {
        /**
         * Twelve codes run from "0" to "11"; "10" and "11" are two-character strings matched
         * whole.
         */
        type0("0", "待申请"),
        type1("1", "申请中"),
        type2("2", "销方录入待购方确认"),
        type3("3", "购方录入待销方确认"),
        type4("4", "购销双方已确认"),
        type5("5", "作废（销方录入购方否认）"),
        type6("6", "作废（购方录入销方否认）"),
        type7("7", "作废（超72小时未确认）"),
        type8("8", "发起方撤销"),
        type9("9", "作废（确认后撤销）"),
        type10("10", "作废（异常凭证）"),
        type11("11", "无需确认");

        private String code;
        private String msg;
        billDeductUpgradesApplyingStatusEnum(String code,String msg){
            this.code=code;
            this.msg=msg;
        }
        /**
         * A value outside "0" to "11", or one with padding such as "01", is returned unchanged.
         */
        public static String getMsgByCode(String code) {
            if (!StringUtils.isEmpty(code)) {
                for (billDeductUpgradesApplyingStatusEnum test : values()) {
                    if (code.equals(test.code)) {
                        return test.getMsg();
                    }
                }
            }
            return code;
        }
        public String getCode(){
            return code;
        }
        public String getMsg(){
            return msg;
        }
    }
}
