/*
 * Claim query filters on top of pageReq; Lombok generates accessors, equals, hashCode and
 * toString, and chained setters return this.
 */
package com.zalderen.wapp.request;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.experimental.Accessors;

@ApiModel
@Data
@Accessors(chain = true)
public class ClaimantQueryReq extends pageReq {

    private static final long serialVersionUID = 1L;

    /**
     * Labelled as the claim number.
     */
    @ApiModelProperty("索赔号")
    private String businessNo;

    @ApiModelProperty("扣款日期")
    private String deductDate;

    @ApiModelProperty("扣款公司")
    private String purchaserName;

    @ApiModelProperty("供应商号")
    private String sellerNo;

    /**
     * Labelled as the invoice the deduction was taken from.
     */
    @ApiModelProperty("所扣发票号")
    private String deductInvoice;
}
