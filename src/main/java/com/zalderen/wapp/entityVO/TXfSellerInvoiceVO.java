/*
 * Flat report row joining header fields of TXfSellerInvoice with cargoName from a line and a
 * relevancyPeriod that neither entity has. It drops the ids, sellerTaxNo and all line quantities,
 * so a report row cannot be tied back to a stored invoice by key.
 */
package com.zalderen.wapp.entityVO;

import lombok.Data;

import java.math.BigDecimal;

/**
 * A seller (CHC/SHC) invoice row of the blue and red invoice reports.
 */
@Data
public class TXfSellerInvoiceVO {
    private String invoiceType;
    private String invoiceCode;
    private String invoiceNo;
    private String machineNo;
    private String jvCode;
    private String purchaserName;
    private String purchaserTaxNo;
    private String purchaserAddrTel;
    private String purchaserBankAccount;
    private String goodsName;
    private String cargoName;
    private BigDecimal amountWithoutTax;
    private BigDecimal taxRate;
    private BigDecimal taxAmount;
    private String remark;
    private String invoicerName;
    private String cashierName;
    private String checkerName;
    private String paperDrewDate;
    private String relevancyPeriod;
    private String ext7;
    private String ext8;
    private String invalidateFlag;
    private String deposeTime;
    private String status;
    private String checkCode;
}
