/*
 * Entity holding, for one month, blue invoice number and supplier, the applied and reversed
 * red-notification amounts with tax and their tax amounts. Its dates are plain strings. Extending
 * the MyBatis-Plus Model gives each row save, update and delete methods keyed by id.
 */
package com.zalderen.wapp.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.extension.activerecord.Model;
import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;

@Data
public class ReportClaimRedStatistic extends Model<ReportClaimRedStatistic> {

    private static final long serialVersionUID = 1L;

    private String dateMonth;

    private String blueInvoiceNo;

    private String supplierNo;

    private BigDecimal applyRedNotificationAmountWithTax;

    private BigDecimal applyRedNotificationTaxAmount;

    private BigDecimal reverseRedNotificationAmountWithTax;

    private BigDecimal reverseRedNotificationTaxAmount;

    /**
     * These timestamps are Strings, not Date as in the check entity, so their format is whatever
     * the caller stores.
     */
    private String createTime;

    private String updateTime;

    private String redDate;

    @TableId(value = "id", type = IdType.AUTO)
    private Long id;


    /**
     * Model's by-key calls such as updateById take the key from here, so this must return the
     * auto-assigned id.
     */
    @Override
    protected Serializable pkVal() {
        return this.id;
    }

}
