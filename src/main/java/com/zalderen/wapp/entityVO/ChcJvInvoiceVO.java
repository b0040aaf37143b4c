/*
 * Holds one invoice row as plain fields: invoice type, code and number, purchaser details, untaxed
 * amount, rate, tax and taxed amount, dates and periods, the people named on the invoice, and an
 * int counter. Every value except the counter is a String, including money and dates, so nothing
 * here parses, rounds or validates; formatting is up to whoever fills or reads the object. The
 * getters and setters are written by hand, and Lombok's @Data skips any method already declared,
 * so it adds only equals, hashCode, toString and the no-argument constructor.
 */
package com.zalderen.wapp.entityVO;

import lombok.Data;

/**
 * The generated equals and hashCode use every field, so two objects are equal only when num and
 * all twenty-four text fields match.
 */
@Data
public class ChcJvInvoiceVO {
    /**
     * Primitive int, so it reads 0 until set, while the String fields read null.
     */
    private int num;
    private String invoiceType;//发票类型
    private String invoiceCode;//发票代码
    private String invoiceNo;//发票号码
    private String submitStatus;//交单状态
    private String machineNo;//开票机号
    private String jvCode;//金税编号
    private String purchaserName;//购方名称
    private String purchaserTaxNo;//购方税号
    private String purchaserAddrTel;//购方地址电话
    private String purchaserBankInfo;//购方开户行账号
    /**
     * Amounts stay text and no check ties them together, so values such as "100.00", "13.00" and
     * "120.00" for untaxed, tax and taxed amount are stored exactly as given.
     */
    private String amountWithoutTax;//不含税金额
    /**
     * The rate is text as well, so whether it arrives as "0.13" or "13%" depends only on what the
     * caller passes in.
     */
    private String taxRate;//税率
    private String taxAmount;//税额
    private String amountWithTax;//含税金额
    /**
     * Dates and periods are unparsed strings; comparing them compares text, which matches date
     * order only for a fixed-width format.
     */
    private String paperDrewDate;//开票日期
    private String taxPeriod;//所属税期
    private String cargoName;//商品名称
    private String invoicerName;//开票人
    private String cashierName;//收款人
    private String checkerName;//复核人名称
    private String status;//发票状态
    private String salesBillNo;//销货单号
    private String relevancyPeriod;//关联期间
    private String remark;//备注

    /**
     * Each getter returns its field directly with no default, so an unset String field comes back
     * null.
     */
    public int getNum() {
        return num;
    }

    public String getInvoiceType() {
        return invoiceType;
    }

    public String getInvoiceCode() {
        return invoiceCode;
    }

    public String getInvoiceNo() {
        return invoiceNo;
    }

    public String getSubmitStatus() {
        return submitStatus;
    }

    public String getMachineNo() {
        return machineNo;
    }

    public String getJvCode() {
        return jvCode;
    }

    public String getPurchaserName() {
        return purchaserName;
    }

    public String getPurchaserTaxNo() {
        return purchaserTaxNo;
    }

    public String getPurchaserAddrTel() {
        return purchaserAddrTel;
    }

    public String getPurchaserBankInfo() {
        return purchaserBankInfo;
    }

    public String getAmountWithoutTax() {
        return amountWithoutTax;
    }

    public String getTaxRate() {
        return taxRate;
    }

    public String getTaxAmount() {
        return taxAmount;
    }

    public String getAmountWithTax() {
        return amountWithTax;
    }

    public String getPaperDrewDate() {
        return paperDrewDate;
    }

    public String getTaxPeriod() {
        return taxPeriod;
    }

    public String getCargoName() {
        return cargoName;
    }

    public String getInvoicerName() {
        return invoicerName;
    }

    public String getCashierName() {
        return cashierName;
    }

    public String getCheckerName() {
        return checkerName;
    }

    public String getStatus() {
        return status;
    }

    public String getSalesBillNo() {
        return salesBillNo;
    }

    public String getRelevancyPeriod() {
        return relevancyPeriod;
    }

    public String getRemark() {
        return remark;
    }

    /**
     * Each setter stores the value as given, with no trimming, null check or format check, and
     * overwrites any earlier value.
     */
    public void setNum(int num) {
        this.num = num;
    }

    public void setInvoiceType(String invoiceType) {
        this.invoiceType = invoiceType;
    }

    public void setInvoiceCode(String invoiceCode) {
        this.invoiceCode = invoiceCode;
    }

    public void setInvoiceNo(String invoiceNo) {
        this.invoiceNo = invoiceNo;
    }

    public void setSubmitStatus(String submitStatus) {
        this.submitStatus = submitStatus;
    }

    public void setMachineNo(String machineNo) {
        this.machineNo = machineNo;
    }

    public void setJvCode(String jvCode) {
        this.jvCode = jvCode;
    }

    public void setPurchaserName(String purchaserName) {
        this.purchaserName = purchaserName;
    }

    public void setPurchaserTaxNo(String purchaserTaxNo) {
        this.purchaserTaxNo = purchaserTaxNo;
    }

    public void setPurchaserAddrTel(String purchaserAddrTel) {
        this.purchaserAddrTel = purchaserAddrTel;
    }

    public void setPurchaserBankInfo(String purchaserBankInfo) {
        this.purchaserBankInfo = purchaserBankInfo;
    }

    public void setAmountWithoutTax(String amountWithoutTax) {
        this.amountWithoutTax = amountWithoutTax;
    }

    public void setTaxRate(String taxRate) {
        this.taxRate = taxRate;
    }

    public void setTaxAmount(String taxAmount) {
        this.taxAmount = taxAmount;
    }

    public void setAmountWithTax(String amountWithTax) {
        this.amountWithTax = amountWithTax;
    }

    public void setPaperDrewDate(String paperDrewDate) {
        this.paperDrewDate = paperDrewDate;
    }

    public void setTaxPeriod(String taxPeriod) {
        this.taxPeriod = taxPeriod;
    }

    public void setCargoName(String cargoName) {
        this.cargoName = cargoName;
    }

    public void setInvoicerName(String invoicerName) {
        this.invoicerName = invoicerName;
    }

    public void setCashierName(String cashierName) {
        this.cashierName = cashierName;
    }

    public void setCheckerName(String checkerName) {
        this.checkerName = checkerName;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSalesBillNo(String salesBillNo) {
        this.salesBillNo = salesBillNo;
    }

    public void setRelevancyPeriod(String relevancyPeriod) {
        this.relevancyPeriod = relevancyPeriod;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
