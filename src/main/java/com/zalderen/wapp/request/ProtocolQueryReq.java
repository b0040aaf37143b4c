/*
 * Holds filter values for a protocol query by supplier, deducting company, agreement number,
 * dates, lock flag and status, on top of pageReq. Lombok generates accessors, equals, hashCode and
 * toString, and its chained setters return the object, so a request can be built in one
 * expression.
 */
package com.zalderen.wapp.request;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.experimental.Accessors;

@Data
@ApiModel
@Accessors(chain = true)
public class ProtocolQueryReq extends pageReq {
    private static final long serialVersionUID=1L;

    @ApiModelProperty("id")
    private Long id;

    @ApiModelProperty("供应商编号")
    private String sellerNo;

    @ApiModelProperty("扣款公司编码")
    private String purchaserNo;

    @ApiModelProperty("协议号")
    private String businessNo;

    /**
     * Dates are plain strings, so this class checks no date format.
     */
    @ApiModelProperty("扣款日期")
    private String deductDate;

    @ApiModelProperty("SAP供应商编号")
    private String agreementMemo;

    @ApiModelProperty("入账日期")
    private String verdictDate;

    @ApiModelProperty("入库日期")
    private String createTime;

    @ApiModelProperty("锁定状态")
    private String lockFlag;

    @ApiModelProperty("协议单状态编号")
    private String statusNo;

    @ApiModelProperty("结算单号")
    private String refSettlementNo;

    @ApiModelProperty("协议单状态")
    private String status;

}
