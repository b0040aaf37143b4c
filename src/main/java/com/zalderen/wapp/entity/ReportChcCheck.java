/*
 * Row entity that holds, for one jv, batch and tax rate, BigDecimal sales, oil sales and
 * difference amounts, each with its tax amount, plus create and update times. Lombok @Data
 * generates the accessors. Extending the MyBatis-Plus Model lets an instance insert, update or
 * delete itself, and pkVal supplies the key.
 */
package com.zalderen.wapp.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.extension.activerecord.Model;
import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

@Data
public class ReportChcCheck extends Model<ReportChcCheck> {

    private static final long serialVersionUID = 1L;

    private String jv;

    private String batchNo;

    private String taxRate;

    private BigDecimal salesAmount;

    private BigDecimal salesTaxAmount;

    private BigDecimal oilSalesAmount;

    private BigDecimal oilSalesTaxAmount;

    private BigDecimal fOilSalesAmount;

    private BigDecimal fOilSalesTaxAmount;

    private BigDecimal amountWithoutTax;

    private BigDecimal taxAmount;

    private BigDecimal differenceSalesAmount;

    private BigDecimal differenceSalesTaxAmount;

    private BigDecimal differenceAmount;

    private BigDecimal differenceTaxAmount;

    private Date createTime;

    private Date updateTime;

    /**
     * With IdType.AUTO the database assigns id on insert, so a new object's id stays null until it
     * has been saved.
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;


    @Override
    protected Serializable pkVal() {
        return this.id;
    }

}
