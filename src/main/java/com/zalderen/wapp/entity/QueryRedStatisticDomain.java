/*
 * A MyBatis-Plus active-record model for one row of red-notification statistics. It holds a deduct
 * date, blue invoice number, supplier, applied and reverse-computed red amounts (with tax and tax
 * only), a red date and an auto-increment id. pkVal hands the id to Model's persistence methods.
 * The hand-written toString, equals and hashCode follow Lombok's pattern over all nine fields, and
 * canEqual keeps equals symmetric for subclasses.
 */
package com.zalderen.wapp.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.extension.activerecord.Model;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Extending Model gives this class instance methods such as insert, updateById and deleteById,
 * which locate the row through pkVal.
 */
public class QueryRedStatisticDomain extends Model<QueryRedStatisticDomain> {

    /**
     * Model is Serializable, so a fixed version id keeps older serialized forms readable as long
     * as it is left unchanged.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 扣减日期
     */
    private String deductDate;

    /**
     * 蓝字发票
     */
    private String blueInvoiceNo;

    /**
     * 供应商
     */
    private String supplierNo;

    /**
     * 申请红字通知单-含税金额
     */
    private BigDecimal applyRedNotificationAmountWithTax;

    /**
     * 申请红字通知单-税额
     */
    private BigDecimal applyRedNotificationTaxAmount;

    /**
     * 反算红字通知单-含税金额
     */
    private BigDecimal reverseRedNotificationAmountWithTax;

    /**
     * 反算红字通知单-税额
     */
    private BigDecimal reverseRedNotificationTaxAmount;

    /**
     * 开票日期
     */
    private String redDate;

    /**
     * Returns the id field declared just below, which is null until an insert fills it from the
     * database's auto-increment column (IdType.AUTO). Until then, by-id operations have no key to
     * use.
     */
    @Override
    protected Serializable pkVal() {
        return this.id;
    }

    /**
     * 主键
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    public String getDeductDate() {
        return this.deductDate;
    }

    public String getBlueInvoiceNo() {
        return this.blueInvoiceNo;
    }

    public String getSupplierNo() {
        return this.supplierNo;
    }

    public BigDecimal getApplyRedNotificationAmountWithTax() {
        return this.applyRedNotificationAmountWithTax;
    }

    public BigDecimal getApplyRedNotificationTaxAmount() {
        return this.applyRedNotificationTaxAmount;
    }

    public BigDecimal getReverseRedNotificationAmountWithTax() {
        return this.reverseRedNotificationAmountWithTax;
    }

    public BigDecimal getReverseRedNotificationTaxAmount() {
        return this.reverseRedNotificationTaxAmount;
    }

    /**
     * Like deductDate, redDate is a plain String; nothing here checks its format.
     */
    public String getRedDate() {
        return this.redDate;
    }

    public Long getId() {
        return this.id;
    }

    public void setDeductDate(final String deductDate) {
        this.deductDate = deductDate;
    }

    public void setBlueInvoiceNo(final String blueInvoiceNo) {
        this.blueInvoiceNo = blueInvoiceNo;
    }

    public void setSupplierNo(final String supplierNo) {
        this.supplierNo = supplierNo;
    }

    /**
     * The setters do no validation. Amounts may be null, and equals and hashCode treat null as a
     * value of its own.
     */
    public void setApplyRedNotificationAmountWithTax(final BigDecimal applyRedNotificationAmountWithTax) {
        this.applyRedNotificationAmountWithTax = applyRedNotificationAmountWithTax;
    }

    public void setApplyRedNotificationTaxAmount(final BigDecimal applyRedNotificationTaxAmount) {
        this.applyRedNotificationTaxAmount = applyRedNotificationTaxAmount;
    }

    public void setReverseRedNotificationAmountWithTax(final BigDecimal reverseRedNotificationAmountWithTax) {
        this.reverseRedNotificationAmountWithTax = reverseRedNotificationAmountWithTax;
    }

    public void setReverseRedNotificationTaxAmount(final BigDecimal reverseRedNotificationTaxAmount) {
        this.reverseRedNotificationTaxAmount = reverseRedNotificationTaxAmount;
    }

    public void setRedDate(final String redDate) {
        this.redDate = redDate;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    /**
     * Reads every field through its getter and lists id last, although equals and hashCode handle
     * it first. The order only affects the text produced.
     */
    @Override
    public String toString() {
        return "QueryRedStatisticDomain(deductDate=" + this.getDeductDate() + ", blueInvoiceNo=" + this.getBlueInvoiceNo() + ", supplierNo=" + this.getSupplierNo() + ", applyRedNotificationAmountWithTax=" + this.getApplyRedNotificationAmountWithTax() + ", applyRedNotificationTaxAmount=" + this.getApplyRedNotificationTaxAmount() + ", reverseRedNotificationAmountWithTax=" + this.getReverseRedNotificationAmountWithTax() + ", reverseRedNotificationTaxAmount=" + this.getReverseRedNotificationTaxAmount() + ", redDate=" + this.getRedDate() + ", id=" + this.getId() + ")";
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        // instanceof also admits subclasses, which is why canEqual is consulted next.
        if (!(o instanceof QueryRedStatisticDomain)) return false;
        final QueryRedStatisticDomain other = (QueryRedStatisticDomain) o;
        // Asking the other object's canEqual lets a subclass that overrides it refuse equality
        // with a plain instance, so a.equals(b) and b.equals(a) agree.
        if (!other.canEqual(this)) return false;
        final Object this$id = this.getId();
        final Object other$id = other.getId();
        // The two-way null check counts two null ids as equal and a single null as a mismatch. The
        // same rule is applied to every field that follows.
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
        final Object this$deductDate = this.getDeductDate();
        final Object other$deductDate = other.getDeductDate();
        if (this$deductDate == null ? other$deductDate != null : !this$deductDate.equals(other$deductDate))
            return false;
        final Object this$blueInvoiceNo = this.getBlueInvoiceNo();
        final Object other$blueInvoiceNo = other.getBlueInvoiceNo();
        if (this$blueInvoiceNo == null ? other$blueInvoiceNo != null : !this$blueInvoiceNo.equals(other$blueInvoiceNo))
            return false;
        final Object this$supplierNo = this.getSupplierNo();
        final Object other$supplierNo = other.getSupplierNo();
        if (this$supplierNo == null ? other$supplierNo != null : !this$supplierNo.equals(other$supplierNo))
            return false;
        final Object this$applyRedNotificationAmountWithTax = this.getApplyRedNotificationAmountWithTax();
        final Object other$applyRedNotificationAmountWithTax = other.getApplyRedNotificationAmountWithTax();
        // BigDecimal.equals also compares scale, so amounts 10.0 and 10.00 make two rows unequal
        // even though their values match.
        if (this$applyRedNotificationAmountWithTax == null ? other$applyRedNotificationAmountWithTax != null : !this$applyRedNotificationAmountWithTax.equals(other$applyRedNotificationAmountWithTax))
            return false;
        final Object this$applyRedNotificationTaxAmount = this.getApplyRedNotificationTaxAmount();
        final Object other$applyRedNotificationTaxAmount = other.getApplyRedNotificationTaxAmount();
        if (this$applyRedNotificationTaxAmount == null ? other$applyRedNotificationTaxAmount != null : !this$applyRedNotificationTaxAmount.equals(other$applyRedNotificationTaxAmount))
            return false;
        final Object this$reverseRedNotificationAmountWithTax = this.getReverseRedNotificationAmountWithTax();
        final Object other$reverseRedNotificationAmountWithTax = other.getReverseRedNotificationAmountWithTax();
        if (this$reverseRedNotificationAmountWithTax == null ? other$reverseRedNotificationAmountWithTax != null : !this$reverseRedNotificationAmountWithTax.equals(other$reverseRedNotificationAmountWithTax))
            return false;
        final Object this$reverseRedNotificationTaxAmount = this.getReverseRedNotificationTaxAmount();
        final Object other$reverseRedNotificationTaxAmount = other.getReverseRedNotificationTaxAmount();
        if (this$reverseRedNotificationTaxAmount == null ? other$reverseRedNotificationTaxAmount != null : !this$reverseRedNotificationTaxAmount.equals(other$reverseRedNotificationTaxAmount))
            return false;
        final Object this$redDate = this.getRedDate();
        final Object other$redDate = other.getRedDate();
        if (this$redDate == null ? other$redDate != null : !this$redDate.equals(other$redDate)) return false;
        // Reached only when all nine fields have matched.
        return true;
    }

    /**
     * A subclass that adds fields overrides this to return true only for its own type.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof QueryRedStatisticDomain;
    }

    @Override
    public int hashCode() {
        // Starts at 1, multiplies by 59 for each field and adds 43 when the field is null. With
        // every field null, the first step gives 1*59+43 = 102 and the second gives 102*59+43 =
        // 6061, continuing through all nine fields.
        final int PRIME = 59;
        int result = 1;
        final Object $id = this.getId();
        // Overflow of the int silently wraps around. Because hashCode uses the same nine fields as
        // equals, equal objects always give equal hashes.
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        final Object $deductDate = this.getDeductDate();
        result = result * PRIME + ($deductDate == null ? 43 : $deductDate.hashCode());
        final Object $blueInvoiceNo = this.getBlueInvoiceNo();
        result = result * PRIME + ($blueInvoiceNo == null ? 43 : $blueInvoiceNo.hashCode());
        final Object $supplierNo = this.getSupplierNo();
        result = result * PRIME + ($supplierNo == null ? 43 : $supplierNo.hashCode());
        final Object $applyRedNotificationAmountWithTax = this.getApplyRedNotificationAmountWithTax();
        result = result * PRIME + ($applyRedNotificationAmountWithTax == null ? 43 : $applyRedNotificationAmountWithTax.hashCode());
        final Object $applyRedNotificationTaxAmount = this.getApplyRedNotificationTaxAmount();
        result = result * PRIME + ($applyRedNotificationTaxAmount == null ? 43 : $applyRedNotificationTaxAmount.hashCode());
        final Object $reverseRedNotificationAmountWithTax = this.getReverseRedNotificationAmountWithTax();
        result = result * PRIME + ($reverseRedNotificationAmountWithTax == null ? 43 : $reverseRedNotificationAmountWithTax.hashCode());
        final Object $reverseRedNotificationTaxAmount = this.getReverseRedNotificationTaxAmount();
        result = result * PRIME + ($reverseRedNotificationTaxAmount == null ? 43 : $reverseRedNotificationTaxAmount.hashCode());
        final Object $redDate = this.getRedDate();
        result = result * PRIME + ($redDate == null ? 43 : $redDate.hashCode());
        // The value depends on mutable fields, so changing any of them while the object sits in a
        // hash-based collection leaves it in the wrong bucket.
        return result;
    }
}
