/*
 * Carries one set of detail fields as a plain data object; Lombok's @Data generates getters,
 * setters, equals, hashCode and toString from them.
 */
package com.zalderen.wapp.entityVO;

import java.math.BigDecimal;

import lombok.Data;

@Data
public class RedPurcherDetailVO {

    /**
     * 业务类型
     */
    private String businessType;

    /**
     * Dates and times are held as strings, so no format is checked here.
     */
    private String invoiceDate;

    private String cancelTime;

    private String sellerNo;

    private String sellerName;

    private String sellerTaxNo;

    private String businessNo;

    private String settlementNo;

    private String deductInvoice;

    private String agreementDocumentNumber;

    private String deductDate;

    /**
     * Rates and amounts use BigDecimal; BigDecimal equals also compares scale, so use compareTo
     * for numeric equality.
     */
    private BigDecimal mainTaxRate;

    private BigDecimal itemAmountWithoutTax;

    private BigDecimal itemTaxRate;

    private BigDecimal itemTaxAmount;

    private BigDecimal taxBlance;

    private String revertRemark;

    private String billNo;

    /**
     * 通知单ID
     */
    private String redNotificationId;

    /**
     * 红字ID
     */
    private String redLetterId;


}
