/*
 * Holds 29 mutable String fields describing one detail row and acts as a plain data carrier. It
 * has only the default constructor, so callers create it empty and fill it through the setters.
 * Amounts, rates, dates and codes are all stored as raw text, and nothing here parses, rounds,
 * validates or cross-checks them. equals, canEqual and hashCode walk the same 29 fields in
 * declaration order to give value equality in which two nulls match. toString prints those fields
 * in the same order. Because every field stays settable, an instance's hash changes whenever a
 * setter changes a value.
 */
package com.zalderen.wapp.entityVO;

/**
 * @description: 根据电票列出明细时，对于明细接口的返回值的封装
 */

public class EpdVO {

    /**
     * 购买方名称
     */
    private String purchaserName;

    /**
     * 协议备注
     */
    private String agreementMemo;

    /**
     * 销售方编号
     */
    private String sellerNo;

    /**
     * 销售方名称
     */
    private String sellerName;

    /**
     * 抵账日期
     */
    private String deductDate;

    /**
     * 业务流水号
     */
    private String businessNo;

    /**
     * 户头金额编号
     */
    private String refSettlementNo;

    /**
     * 含税金额
     */
    private String amountWithTax;

    /**
     * 税率
     */
    private String taxRate;

    /**
     * 不含税金额
     */
    private String amountWithoutTax;

    /**
     * 税额
     */
    private String taxAmount;

    /**
     * 协议执行商品或服务
     */
    private String agreementTaxCode;

    /**
     * 协议单据类型
     */
    private String agreementDocumentType;

    /**
     * 协议单号
     */
    private String agreementDocumentNumber;

    /**
     * 签发日期
     */
    private String verdictDate;

    /**
     * 中台交易状态码
     */
    private String status;

    /**
     * 批次号
     */
    private String batchNo;

    /**
     * 创建时间
     */
    private String createTime;

    /**
     * 中台交易错误码
     */
    private String code;

    /**
     * 中台交易描述
     */
    private String description;

    /**
     * 业务处理状态
     */
    private String settlementStatus;

    /**
     * 开票日期
     */
    private String invoiceDate;

    /**
     * 红字通知单编号
     */
    private String redNotificationNo;

    /**
     * 原始电票号码
     */
    private String originInvoiceNo;

    /**
     * 修改时间
     */
    private String updateDate;


    /**
     * 冲正失败原因
     */
    private String revertRemark;

    /**
     * 蓝票号码
     */
    private String blueInvoiceNo;

    /**
     * 蓝票代码（联动时）
     */
    private String blueInvoiceCode;

    /**
     * 蓝票开票日期（联动时）
     */
    private String blueInvoiceDate;

    /**
     * Getters hand back the stored reference as is, null included. equals, hashCode and toString
     * read the fields through these getters rather than directly, so a subclass that overrides a
     * getter changes what all three methods see.
     */
    public String getPurchaserName() {
        return purchaserName;
    }

    public String getAgreementMemo() {
        return agreementMemo;
    }

    public String getSellerNo() {
        return sellerNo;
    }

    public String getSellerName() {
        return sellerName;
    }

    public String getDeductDate() {
        return deductDate;
    }

    public String getBusinessNo() {
        return businessNo;
    }

    public String getRefSettlementNo() {
        return refSettlementNo;
    }

    /**
     * Returned exactly as it was set. A caller doing arithmetic must parse it first, and no code
     * here ties it to getAmountWithoutTax plus getTaxAmount.
     */
    public String getAmountWithTax() {
        return amountWithTax;
    }

    /**
     * Comes back as text with no unit or scale enforced, so its format depends entirely on what
     * the caller stored.
     */
    public String getTaxRate() {
        return taxRate;
    }

    public String getAmountWithoutTax() {
        return amountWithoutTax;
    }

    public String getTaxAmount() {
        return taxAmount;
    }

    public String getAgreementTaxCode() {
        return agreementTaxCode;
    }

    public String getAgreementDocumentType() {
        return agreementDocumentType;
    }

    public String getAgreementDocumentNumber() {
        return agreementDocumentNumber;
    }

    /**
     * Dates here and in the other date getters are plain strings, so any sorting or comparison on
     * them is character by character, not chronological parsing.
     */
    public String getVerdictDate() {
        return verdictDate;
    }

    /**
     * status, code and description are three separate fields with no link enforced between them,
     * and settlementStatus is a fourth, also independent.
     */
    public String getStatus() {
        return status;
    }

    public String getBatchNo() {
        return batchNo;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public String getSettlementStatus() {
        return settlementStatus;
    }

    /**
     * Like blueInvoiceDate and updateDate, this is text with no format check, so two values
     * meaning the same day but written differently count as different in equals.
     */
    public String getInvoiceDate() {
        return invoiceDate;
    }

    public String getRedNotificationNo() {
        return redNotificationNo;
    }

    public String getOriginInvoiceNo() {
        return originInvoiceNo;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public String getRevertRemark() {
        return revertRemark;
    }

    public String getBlueInvoiceNo() {
        return blueInvoiceNo;
    }

    public String getBlueInvoiceCode() {
        return blueInvoiceCode;
    }

    public String getBlueInvoiceDate() {
        return blueInvoiceDate;
    }

    /**
     * Setters store the argument without checks, so null, empty or malformed text is accepted.
     * Changing a field on an instance already held as a key in a hash-based collection changes its
     * hashCode and can make it unreachable there.
     */
    public void setPurchaserName(String purchaserName) {
        this.purchaserName = purchaserName;
    }

    public void setAgreementMemo(String agreementMemo) {
        this.agreementMemo = agreementMemo;
    }

    public void setSellerNo(String sellerNo) {
        this.sellerNo = sellerNo;
    }

    public void setSellerName(String sellerName) {
        this.sellerName = sellerName;
    }

    public void setDeductDate(String deductDate) {
        this.deductDate = deductDate;
    }

    public void setBusinessNo(String businessNo) {
        this.businessNo = businessNo;
    }

    public void setRefSettlementNo(String refSettlementNo) {
        this.refSettlementNo = refSettlementNo;
    }

    /**
     * Nothing is recomputed: amountWithoutTax and taxAmount keep their old values, so a caller
     * changing one amount must set the related amounts itself.
     */
    public void setAmountWithTax(String amountWithTax) {
        this.amountWithTax = amountWithTax;
    }

    /**
     * Stores the rate as given; neither amount field is updated from it.
     */
    public void setTaxRate(String taxRate) {
        this.taxRate = taxRate;
    }

    public void setAmountWithoutTax(String amountWithoutTax) {
        this.amountWithoutTax = amountWithoutTax;
    }

    public void setTaxAmount(String taxAmount) {
        this.taxAmount = taxAmount;
    }

    public void setAgreementTaxCode(String agreementTaxCode) {
        this.agreementTaxCode = agreementTaxCode;
    }

    public void setAgreementDocumentType(String agreementDocumentType) {
        this.agreementDocumentType = agreementDocumentType;
    }

    public void setAgreementDocumentNumber(String agreementDocumentNumber) {
        this.agreementDocumentNumber = agreementDocumentNumber;
    }

    public void setVerdictDate(String verdictDate) {
        this.verdictDate = verdictDate;
    }

    /**
     * Leaves settlementStatus, code and description untouched, so keeping these status-related
     * fields consistent is the caller's job.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    /**
     * createTime changes only through this call; no other setter touches it.
     */
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setSettlementStatus(String settlementStatus) {
        this.settlementStatus = settlementStatus;
    }

    public void setInvoiceDate(String invoiceDate) {
        this.invoiceDate = invoiceDate;
    }

    public void setRedNotificationNo(String redNotificationNo) {
        this.redNotificationNo = redNotificationNo;
    }

    public void setOriginInvoiceNo(String originInvoiceNo) {
        this.originInvoiceNo = originInvoiceNo;
    }

    /**
     * updateDate is not refreshed when other fields change; it moves only when this setter is
     * called.
     */
    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public void setRevertRemark(String revertRemark) {
        this.revertRemark = revertRemark;
    }

    public void setBlueInvoiceNo(String blueInvoiceNo) {
        this.blueInvoiceNo = blueInvoiceNo;
    }

    public void setBlueInvoiceCode(String blueInvoiceCode) {
        this.blueInvoiceCode = blueInvoiceCode;
    }

    public void setBlueInvoiceDate(String blueInvoiceDate) {
        this.blueInvoiceDate = blueInvoiceDate;
    }

    /**
     * Compares field by field in declaration order and returns false at the first mismatch. A
     * field matches when both sides are null or when String.equals holds, so the test is exact
     * text: an amountWithTax of "10.0" does not equal "10.00".
     */
    @Override
    public boolean equals(final Object o) {
        // The same reference is equal without reading any field, which keeps the reflexive case
        // cheap.
        if (o == this) {
            return true;
        }
        // instanceof is false for null, so this rejects null and any non-EpdVO before the cast
        // below could throw.
        if (!(o instanceof EpdVO)) {
            return false;
        }
        final EpdVO other = (EpdVO) o;
        // Asks the other object whether it accepts this one. A subclass that overrides canEqual to
        // require its own type makes this false, so a.equals(b) and b.equals(a) agree when only
        // one side is the subclass.
        if (!other.canEqual(this)) {
            return false;
        }
        // Every block below repeats one null-safe pattern: a null on this side equals only a null
        // on the other, otherwise String.equals decides. Values are read through getters, so
        // overridden getters are honoured.
        final Object this$purchaserName = this.getPurchaserName();
        final Object other$purchaserName = other.getPurchaserName();
        if (this$purchaserName == null) {
            if (other$purchaserName != null) {
                return false;
            }
        } else if (!this$purchaserName.equals(other$purchaserName)) {
            return false;
        }
        final Object this$agreementMemo = this.getAgreementMemo();
        final Object other$agreementMemo = other.getAgreementMemo();
        if (this$agreementMemo == null) {
            if (other$agreementMemo != null) {
                return false;
            }
        } else if (!this$agreementMemo.equals(other$agreementMemo)) {
            return false;
        }
        final Object this$sellerNo = this.getSellerNo();
        final Object other$sellerNo = other.getSellerNo();
        if (this$sellerNo == null) {
            if (other$sellerNo != null) {
                return false;
            }
        } else if (!this$sellerNo.equals(other$sellerNo)) {
            return false;
        }
        final Object this$sellerName = this.getSellerName();
        final Object other$sellerName = other.getSellerName();
        if (this$sellerName == null) {
            if (other$sellerName != null) {
                return false;
            }
        } else if (!this$sellerName.equals(other$sellerName)) {
            return false;
        }
        final Object this$deductDate = this.getDeductDate();
        final Object other$deductDate = other.getDeductDate();
        if (this$deductDate == null) {
            if (other$deductDate != null) {
                return false;
            }
        } else if (!this$deductDate.equals(other$deductDate)) {
            return false;
        }
        final Object this$businessNo = this.getBusinessNo();
        final Object other$businessNo = other.getBusinessNo();
        if (this$businessNo == null) {
            if (other$businessNo != null) {
                return false;
            }
        } else if (!this$businessNo.equals(other$businessNo)) {
            return false;
        }
        final Object this$refSettlementNo = this.getRefSettlementNo();
        final Object other$refSettlementNo = other.getRefSettlementNo();
        if (this$refSettlementNo == null) {
            if (other$refSettlementNo != null) {
                return false;
            }
        } else if (!this$refSettlementNo.equals(other$refSettlementNo)) {
            return false;
        }
        // Amounts compare as text, so values equal as numbers but written with different scale or
        // spacing make the objects unequal.
        final Object this$amountWithTax = this.getAmountWithTax();
        final Object other$amountWithTax = other.getAmountWithTax();
        if (this$amountWithTax == null) {
            if (other$amountWithTax != null) {
                return false;
            }
        } else if (!this$amountWithTax.equals(other$amountWithTax)) {
            return false;
        }
        // Compared as text like the amounts, so "0.13" and "0.130" differ here.
        final Object this$taxRate = this.getTaxRate();
        final Object other$taxRate = other.getTaxRate();
        if (this$taxRate == null) {
            if (other$taxRate != null) {
                return false;
            }
        } else if (!this$taxRate.equals(other$taxRate)) {
            return false;
        }
        final Object this$amountWithoutTax = this.getAmountWithoutTax();
        final Object other$amountWithoutTax = other.getAmountWithoutTax();
        if (this$amountWithoutTax == null) {
            if (other$amountWithoutTax != null) {
                return false;
            }
        } else if (!this$amountWithoutTax.equals(other$amountWithoutTax)) {
            return false;
        }
        final Object this$taxAmount = this.getTaxAmount();
        final Object other$taxAmount = other.getTaxAmount();
        if (this$taxAmount == null) {
            if (other$taxAmount != null) {
                return false;
            }
        } else if (!this$taxAmount.equals(other$taxAmount)) {
            return false;
        }
        final Object this$agreementTaxCode = this.getAgreementTaxCode();
        final Object other$agreementTaxCode = other.getAgreementTaxCode();
        if (this$agreementTaxCode == null) {
            if (other$agreementTaxCode != null) {
                return false;
            }
        } else if (!this$agreementTaxCode.equals(other$agreementTaxCode)) {
            return false;
        }
        final Object this$agreementDocumentType = this.getAgreementDocumentType();
        final Object other$agreementDocumentType = other.getAgreementDocumentType();
        if (this$agreementDocumentType == null) {
            if (other$agreementDocumentType != null) {
                return false;
            }
        } else if (!this$agreementDocumentType.equals(other$agreementDocumentType)) {
            return false;
        }
        final Object this$agreementDocumentNumber = this.getAgreementDocumentNumber();
        final Object other$agreementDocumentNumber = other.getAgreementDocumentNumber();
        if (this$agreementDocumentNumber == null) {
            if (other$agreementDocumentNumber != null) {
                return false;
            }
        } else if (!this$agreementDocumentNumber.equals(other$agreementDocumentNumber)) {
            return false;
        }
        final Object this$verdictDate = this.getVerdictDate();
        final Object other$verdictDate = other.getVerdictDate();
        if (this$verdictDate == null) {
            if (other$verdictDate != null) {
                return false;
            }
        } else if (!this$verdictDate.equals(other$verdictDate)) {
            return false;
        }
        // The status, code and description blocks are separate checks, so two rows with the same
        // status but different description text are unequal.
        final Object this$status = this.getStatus();
        final Object other$status = other.getStatus();
        if (this$status == null) {
            if (other$status != null) {
                return false;
            }
        } else if (!this$status.equals(other$status)) {
            return false;
        }
        final Object this$batchNo = this.getBatchNo();
        final Object other$batchNo = other.getBatchNo();
        if (this$batchNo == null) {
            if (other$batchNo != null) {
                return false;
            }
        } else if (!this$batchNo.equals(other$batchNo)) {
            return false;
        }
        final Object this$createTime = this.getCreateTime();
        final Object other$createTime = other.getCreateTime();
        if (this$createTime == null) {
            if (other$createTime != null) {
                return false;
            }
        } else if (!this$createTime.equals(other$createTime)) {
            return false;
        }
        final Object this$code = this.getCode();
        final Object other$code = other.getCode();
        if (this$code == null) {
            if (other$code != null) {
                return false;
            }
        } else if (!this$code.equals(other$code)) {
            return false;
        }
        final Object this$description = this.getDescription();
        final Object other$description = other.getDescription();
        if (this$description == null) {
            if (other$description != null) {
                return false;
            }
        } else if (!this$description.equals(other$description)) {
            return false;
        }
        final Object this$settlementStatus = this.getSettlementStatus();
        final Object other$settlementStatus = other.getSettlementStatus();
        if (this$settlementStatus == null) {
            if (other$settlementStatus != null) {
                return false;
            }
        } else if (!this$settlementStatus.equals(other$settlementStatus)) {
            return false;
        }
        final Object this$invoiceDate = this.getInvoiceDate();
        final Object other$invoiceDate = other.getInvoiceDate();
        if (this$invoiceDate == null) {
            if (other$invoiceDate != null) {
                return false;
            }
        } else if (!this$invoiceDate.equals(other$invoiceDate)) {
            return false;
        }
        final Object this$redNotificationNo = this.getRedNotificationNo();
        final Object other$redNotificationNo = other.getRedNotificationNo();
        if (this$redNotificationNo == null) {
            if (other$redNotificationNo != null) {
                return false;
            }
        } else if (!this$redNotificationNo.equals(other$redNotificationNo)) {
            return false;
        }
        final Object this$originInvoiceNo = this.getOriginInvoiceNo();
        final Object other$originInvoiceNo = other.getOriginInvoiceNo();
        if (this$originInvoiceNo == null) {
            if (other$originInvoiceNo != null) {
                return false;
            }
        } else if (!this$originInvoiceNo.equals(other$originInvoiceNo)) {
            return false;
        }
        final Object this$updateDate = this.getUpdateDate();
        final Object other$updateDate = other.getUpdateDate();
        if (this$updateDate == null) {
            if (other$updateDate != null) {
                return false;
            }
        } else if (!this$updateDate.equals(other$updateDate)) {
            return false;
        }
        final Object this$revertRemark = this.getRevertRemark();
        final Object other$revertRemark = other.getRevertRemark();
        if (this$revertRemark == null) {
            if (other$revertRemark != null) {
                return false;
            }
        } else if (!this$revertRemark.equals(other$revertRemark)) {
            return false;
        }
        final Object this$blueInvoiceNo = this.getBlueInvoiceNo();
        final Object other$blueInvoiceNo = other.getBlueInvoiceNo();
        if (this$blueInvoiceNo == null) {
            if (other$blueInvoiceNo != null) {
                return false;
            }
        } else if (!this$blueInvoiceNo.equals(other$blueInvoiceNo)) {
            return false;
        }
        final Object this$blueInvoiceCode = this.getBlueInvoiceCode();
        final Object other$blueInvoiceCode = other.getBlueInvoiceCode();
        if (this$blueInvoiceCode == null) {
            if (other$blueInvoiceCode != null) {
                return false;
            }
        } else if (!this$blueInvoiceCode.equals(other$blueInvoiceCode)) {
            return false;
        }
        // Last of the 29 checks. A field added to the class must get its own block here and a
        // matching term in hashCode, otherwise objects could be equal yet hash differently, or
        // differ only in a field that equals ignores.
        final Object this$blueInvoiceDate = this.getBlueInvoiceDate();
        final Object other$blueInvoiceDate = other.getBlueInvoiceDate();
        if (this$blueInvoiceDate == null) {
            if (other$blueInvoiceDate != null) {
                return false;
            }
        } else if (!this$blueInvoiceDate.equals(other$blueInvoiceDate)) {
            return false;
        }
        // Reached only when every one of the 29 fields matched under the null-safe rule above.
        return true;
    }

    /**
     * Hook that equals calls on the other object. As written it accepts any EpdVO, subclass
     * instances included, unless a subclass overrides it to narrow that.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof EpdVO;
    }

    /**
     * Folds the 29 fields in the same order as equals. result starts at 1, and for each field it
     * becomes result*59 plus that field's String hash, or 43 when the field is null. With
     * purchaserName and agreementMemo both null, the first two steps give 1*59+43 = 102, then
     * 102*59+43 = 6061.
     */
    @Override
    public int hashCode() {
        // Multiplying by 59 before each addition makes the hash depend on field position, so
        // moving a value from one field to another usually changes the result.
        final int PRIME = 59;
        // Starting from 1 means an instance with every field null still gets a hash built from the
        // 29 constant terms rather than from zero.
        int result = 1;
        final Object $purchaserName = this.getPurchaserName();
        // 43 stands in for null so a null field still contributes a fixed term. This matches
        // equals, which treats a null as equal only to another null.
        result = result * PRIME + (($purchaserName == null) ? 43 : $purchaserName.hashCode());
        final Object $agreementMemo = this.getAgreementMemo();
        result = result * PRIME + (($agreementMemo == null) ? 43 : $agreementMemo.hashCode());
        final Object $sellerNo = this.getSellerNo();
        result = result * PRIME + (($sellerNo == null) ? 43 : $sellerNo.hashCode());
        final Object $sellerName = this.getSellerName();
        result = result * PRIME + (($sellerName == null) ? 43 : $sellerName.hashCode());
        final Object $deductDate = this.getDeductDate();
        result = result * PRIME + (($deductDate == null) ? 43 : $deductDate.hashCode());
        final Object $businessNo = this.getBusinessNo();
        result = result * PRIME + (($businessNo == null) ? 43 : $businessNo.hashCode());
        final Object $refSettlementNo = this.getRefSettlementNo();
        result = result * PRIME + (($refSettlementNo == null) ? 43 : $refSettlementNo.hashCode());
        final Object $amountWithTax = this.getAmountWithTax();
        // Amounts hash by their text, consistent with equals, so "10.0" and "10.00" normally land
        // in different buckets.
        result = result * PRIME + (($amountWithTax == null) ? 43 : $amountWithTax.hashCode());
        final Object $taxRate = this.getTaxRate();
        result = result * PRIME + (($taxRate == null) ? 43 : $taxRate.hashCode());
        final Object $amountWithoutTax = this.getAmountWithoutTax();
        result = result * PRIME + (($amountWithoutTax == null) ? 43 : $amountWithoutTax.hashCode());
        final Object $taxAmount = this.getTaxAmount();
        result = result * PRIME + (($taxAmount == null) ? 43 : $taxAmount.hashCode());
        final Object $agreementTaxCode = this.getAgreementTaxCode();
        result = result * PRIME + (($agreementTaxCode == null) ? 43 : $agreementTaxCode.hashCode());
        final Object $agreementDocumentType = this.getAgreementDocumentType();
        result = result * PRIME + (($agreementDocumentType == null) ? 43 : $agreementDocumentType.hashCode());
        final Object $agreementDocumentNumber = this.getAgreementDocumentNumber();
        result = result * PRIME + (($agreementDocumentNumber == null) ? 43 : $agreementDocumentNumber.hashCode());
        final Object $verdictDate = this.getVerdictDate();
        result = result * PRIME + (($verdictDate == null) ? 43 : $verdictDate.hashCode());
        final Object $status = this.getStatus();
        // status is folded in at the same position it holds in equals, which keeps equal objects
        // producing equal hashes.
        result = result * PRIME + (($status == null) ? 43 : $status.hashCode());
        final Object $batchNo = this.getBatchNo();
        result = result * PRIME + (($batchNo == null) ? 43 : $batchNo.hashCode());
        final Object $createTime = this.getCreateTime();
        result = result * PRIME + (($createTime == null) ? 43 : $createTime.hashCode());
        final Object $code = this.getCode();
        result = result * PRIME + (($code == null) ? 43 : $code.hashCode());
        final Object $description = this.getDescription();
        result = result * PRIME + (($description == null) ? 43 : $description.hashCode());
        final Object $settlementStatus = this.getSettlementStatus();
        result = result * PRIME + (($settlementStatus == null) ? 43 : $settlementStatus.hashCode());
        final Object $invoiceDate = this.getInvoiceDate();
        result = result * PRIME + (($invoiceDate == null) ? 43 : $invoiceDate.hashCode());
        final Object $redNotificationNo = this.getRedNotificationNo();
        result = result * PRIME + (($redNotificationNo == null) ? 43 : $redNotificationNo.hashCode());
        final Object $originInvoiceNo = this.getOriginInvoiceNo();
        result = result * PRIME + (($originInvoiceNo == null) ? 43 : $originInvoiceNo.hashCode());
        final Object $updateDate = this.getUpdateDate();
        result = result * PRIME + (($updateDate == null) ? 43 : $updateDate.hashCode());
        final Object $revertRemark = this.getRevertRemark();
        result = result * PRIME + (($revertRemark == null) ? 43 : $revertRemark.hashCode());
        final Object $blueInvoiceNo = this.getBlueInvoiceNo();
        result = result * PRIME + (($blueInvoiceNo == null) ? 43 : $blueInvoiceNo.hashCode());
        final Object $blueInvoiceCode = this.getBlueInvoiceCode();
        result = result * PRIME + (($blueInvoiceCode == null) ? 43 : $blueInvoiceCode.hashCode());
        final Object $blueInvoiceDate = this.getBlueInvoiceDate();
        // int arithmetic wraps silently on overflow, which happens routinely over 29 multiply-add
        // steps; the result stays deterministic for equal field values, so the hash contract still
        // holds.
        result = result * PRIME + (($blueInvoiceDate == null) ? 43 : $blueInvoiceDate.hashCode());
        return result;
    }

    /**
     * Builds the text by concatenating all 29 fields in declaration order. A null field prints as
     * the word null, so it cannot be told apart from a field holding the string "null".
     */
    @Override
    public String toString() {
        // The labels are literal text, not linked to the field names, so renaming or adding a
        // field leaves this output stale until the string is edited too.
        return "EpdVO(purchaserName=" + this.getPurchaserName() + ", agreementMemo=" + this.getAgreementMemo() + ", sellerNo=" + this.getSellerNo() + ", sellerName=" + this.getSellerName() + ", deductDate=" + this.getDeductDate() + ", businessNo=" + this.getBusinessNo() + ", refSettlementNo=" + this.getRefSettlementNo() + ", amountWithTax=" + this.getAmountWithTax() + ", taxRate=" + this.getTaxRate() + ", amountWithoutTax=" + this.getAmountWithoutTax() + ", taxAmount=" + this.getTaxAmount() + ", agreementTaxCode=" + this.getAgreementTaxCode() + ", agreementDocumentType=" + this.getAgreementDocumentType() + ", agreementDocumentNumber=" + this.getAgreementDocumentNumber() + ", verdictDate=" + this.getVerdictDate() + ", status=" + this.getStatus() + ", batchNo=" + this.getBatchNo() + ", createTime=" + this.getCreateTime() + ", code=" + this.getCode() + ", description=" + this.getDescription() + ", settlementStatus=" + this.getSettlementStatus() + ", invoiceDate=" + this.getInvoiceDate() + ", redNotificationNo=" + this.getRedNotificationNo() + ", originInvoiceNo=" + this.getOriginInvoiceNo() + ", updateDate=" + this.getUpdateDate() + ", revertRemark=" + this.getRevertRemark() + ", blueInvoiceNo=" + this.getBlueInvoiceNo() + ", blueInvoiceCode=" + this.getBlueInvoiceCode() + ", blueInvoiceDate=" + this.getBlueInvoiceDate() + ")";
    }
}
