package com.zalderen.wapp.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import lombok.Data;

/**
 * 破净扣款关联发票 (table t_xf_bill_deduct_invoice); no job reads it.
 */
@Data
public class TXfBillDeductInvoice {
    @TableId(type = IdType.AUTO)
    private Long id;
}
