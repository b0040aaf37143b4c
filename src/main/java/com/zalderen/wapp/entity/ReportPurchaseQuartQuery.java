/*
 * Holds one row of quarterly purchase-report figures as a MyBatis-Plus active-record entity, with
 * Lombok generating accessors, equals, hashCode and toString.
 */
package com.zalderen.wapp.entity;

import com.baomidou.mybatisplus.extension.activerecord.Model;
import lombok.Data;

import java.io.Serializable;

@Data
public class ReportPurchaseQuartQuery extends Model<ReportPurchaseQuartQuery> {
    private static final long serialVersionUID = 1L;
    private Long id;
    private Long taskId;
    private String rzhBelongDate;
    private String companyCode;
    private String gfTaxNo;
    private String gfName;
    private String jvcode;
    private String invoiceType;
    private String taxRate;
    private String taxCode;
    private String flowTypeNo;
    /**
     * Counts and sums are held as text, so arithmetic or numeric sorting needs parsing first.
     */
    private String invoiceCount;
    private String sumTaxAmount;
    private String sumAmountWithoutTax;
    private String sumAmountWithTax;

    /**
     * Gives id to Model's by-id operations as the primary key.
     */
    @Override
    protected Serializable pkVal() {
        return this.id;
    }
}
