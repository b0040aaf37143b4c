package com.zalderen.wapp.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import lombok.Data;

import java.math.BigDecimal;

/**
 * 业务单据明细 (table t_xf_bill_deduct_item); billId is the id of its t_xf_bill_deduct row.
 */
@Data
public class TXfBillDeductItem {
    @TableId(type = IdType.AUTO)
    private Long id;
    private Long billId;
    private String itemNo;
    private String itemName;
    private BigDecimal taxRate;
    private BigDecimal amountWithoutTax;
    private BigDecimal taxAmount;
    private BigDecimal amountWithTax;
}
