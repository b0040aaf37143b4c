package com.zalderen.wapp.entityVO;

import lombok.Data;

/**
 * A detail line of a claim bill in the claim export.
 */
@Data
public class ClaimantDetailsVO {
    //账单Id
    private String billId;
    //明细编号
    private String itemNo;
    //明细名称
    private String itemName;
    //税率
    private String taxRate;
    //金额（不含税）
    private String amountWithoutTax;
    //税额
    private String taxAmount;
    //价税合计
    private String amountWithTax;
}
