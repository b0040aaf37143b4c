/*
 * Maps one settlement invoice record for MyBatis-Plus ActiveRecord, keeping amounts as Double and
 * the invoice date as a String, with the id generated by the database on insert.
 */
package com.zalderen.wapp.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.extension.activerecord.Model;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;

/**
 * Lombok builds the accessors, and equality and hash code use only the fields declared here,
 * ignoring inherited Model state.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class TDxSettlementInvoice extends Model<TDxSettlementInvoice> {

    private static final long serialVersionUID = 1L;

    /**
     * 是否有效
     */
    private String valid;

    /**
     * 对方税号
     */
    private String gfTaxNo;

    /**
     * 发票代码
     */
    private String invoiceCode;

    /**
     * 发票金额
     */
    private Double invoiceAmount;

    /**
     * 费用单号
     */
    private String costNo;

    /**
     * 主键id
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    /**
     * 发票号码
     */
    private String invoiceNo;

    /**
     * 税额
     */
    private Double taxAmount;

    /**
     * 对方单位名称
     */
    private String gfName;

    /**
     * 已核销金额
     */
    private Double coveredAmount;

    /**
     * 开票日期
     */
    private String invoiceDate;

    /**
     * 发票类型
     */
    private String invoiceType;

    /**
     * 卖家id
     */
    private String venderid;

    /**
     * 校验码
     */
    private String checkCode;

    /**
     * 价税合计
     */
    private Double totalAmount;


    /**
     * Gives ActiveRecord calls such as updateById or deleteById the row to target; id stays null
     * until a row is inserted.
     */
    @Override
    protected Serializable pkVal() {
        return this.id;
    }

}
