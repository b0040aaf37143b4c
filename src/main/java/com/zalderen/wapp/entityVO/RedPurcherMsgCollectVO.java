/*
 * Carries three groups of amount fields as one Lombok data object; two share the ApplyingVO shape
 * and one uses the separate RevokeMsgVO shape.
 */
package com.zalderen.wapp.entityVO;

import lombok.Data;

@Data
public class RedPurcherMsgCollectVO {

    /**
     * The field is public and also gets Lombok accessors, so callers may use either; it starts as
     * null until set.
     */
    public ApplyingVO applyingMsg;

    public ApplyingVO letterMsg;

    public RevokeMsgVO revokeMsg;

    /**
     * Every amount is a String, so no parsing or rounding happens here, and equals and hashCode
     * compare the text.
     */
    @Data
    public static class ApplyingVO {
        private String claimWithoutTaxAmountAfter;
        private String claimTaxAmountAfter;
        private String claimGapAfter;
        private String aggrementWithoutTaxAmountBefore;
        private String aggrementWithoutTaxAmountAfter;
        private String aggrementTaxAmountBefore;
        private String aggrementTaxAmountAfter;
        private String aggrementGapBefore;
        private String aggrementGapAfter;
        private String otherWithoutTaxAmountAfter;
        private String otherTaxAmountAfter;
    }

    @Data
    public static class RevokeMsgVO {
        private String reClaimWithoutTaxAmountAfter;
        private String reClaimTaxAmountAfter;
        private String reClaimGapAfter;
        private String reAggrementWithoutTaxAmountBefore;
        private String reAggrementWithoutTaxAmountAfter;
        private String reAggrementTaxAmountBefore;
        private String reAggrementTaxAmountAfter;
        private String reAggrementGapBefore;
        private String reAggrementGapAfter;
        private String reOtherWithoutTaxAmountAfter;
        private String reOtherTaxAmountAfter;
    }

}
