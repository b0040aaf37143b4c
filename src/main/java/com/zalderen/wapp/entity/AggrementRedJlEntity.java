/*
 * A plain data holder for six values: a report id, invoice and cancel dates kept as strings, a tax
 * amount, an isSq flag string and a standard-currency amount. It has getters, setters and an
 * all-field constructor. Lombok generates toString, equals and hashCode over all of these fields.
 */
package com.zalderen.wapp.entity;

import java.math.BigDecimal;

import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * Because the generated equals and hashCode use every field, changing a field on an instance
 * stored in a HashSet or used as a map key makes lookups miss it.
 */
@ToString
@EqualsAndHashCode
public class AggrementRedJlEntity {

    private Long reportId;
    /**
     * Both dates are Strings, so any sorting or comparing of them is by text, not by calendar.
     */
    private String invoiceDate;
    private String cancelDate;
    /**
     * The generated equals uses BigDecimal.equals, which also compares scale. An amount of 1.0 and
     * one of 1.00 therefore make two entities unequal.
     */
    private BigDecimal taxAmount;
    private String isSq;
    private BigDecimal standardCurrencyAmount;

    public Long getReportId() {
        return this.reportId;
    }

    public String getInvoiceDate() {
        return this.invoiceDate;
    }

    public String getCancelDate() {
        return this.cancelDate;
    }

    public BigDecimal getTaxAmount() {
        return this.taxAmount;
    }

    public String getIsSq() {
        return this.isSq;
    }

    public BigDecimal getStandardCurrencyAmount() {
        return this.standardCurrencyAmount;
    }

    public void setReportId(final Long reportId) {
        this.reportId = reportId;
    }

    public void setInvoiceDate(final String invoiceDate) {
        this.invoiceDate = invoiceDate;
    }

    public void setCancelDate(final String cancelDate) {
        this.cancelDate = cancelDate;
    }

    public void setTaxAmount(final BigDecimal taxAmount) {
        this.taxAmount = taxAmount;
    }

    public void setIsSq(final String isSq) {
        this.isSq = isSq;
    }

    public void setStandardCurrencyAmount(final BigDecimal standardCurrencyAmount) {
        this.standardCurrencyAmount = standardCurrencyAmount;
    }

    /**
     * Arguments follow the field order. Three of them are Strings (invoiceDate, cancelDate, isSq),
     * so passing them in swapped positions still compiles.
     */
    public AggrementRedJlEntity(final Long reportId, final String invoiceDate, final String cancelDate, final BigDecimal taxAmount, final String isSq, final BigDecimal standardCurrencyAmount) {
        this.reportId = reportId;
        this.invoiceDate = invoiceDate;
        this.cancelDate = cancelDate;
        this.taxAmount = taxAmount;
        this.isSq = isSq;
        this.standardCurrencyAmount = standardCurrencyAmount;
    }

    /**
     * Leaves every field null; values then come only from the setters.
     */
    public AggrementRedJlEntity() {
    }
}
