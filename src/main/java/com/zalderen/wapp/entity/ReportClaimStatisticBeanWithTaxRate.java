package com.zalderen.wapp.entity;

import lombok.Data;

import java.math.BigDecimal;

/**
 * 索赔单金额合计（按月份+蓝字发票号+供应商）
 */
@Data
public class ReportClaimStatisticBeanWithTaxRate {

    /**
     * 索赔含税金额
     */
    private BigDecimal claimAmountWithTax;

    /**
     * 索赔税额
     */
    private BigDecimal claimTaxAmount;

    /**
     * 未结算含税金额
     */
    private BigDecimal unsettledAmountWithTax;

    /**
     * 未结算税额
     */
    private BigDecimal unsettledTaxAmount;
}
