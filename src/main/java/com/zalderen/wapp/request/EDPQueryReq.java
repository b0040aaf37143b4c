/*
 * Deduction query filters on top of pageReq, with Lombok accessors and chained setters; the
 * Swagger labels give each field's meaning in the API docs.
 */
package com.zalderen.wapp.request;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.experimental.Accessors;

import java.util.Date;

@ApiModel
@Data
@Accessors(chain = true)
public class EDPQueryReq extends pageReq {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("扣款公司")
    private String purchaserName;

    @ApiModelProperty("供应商编号")
    private String sellerNo;

    @ApiModelProperty("供应商名称")
    private String sellerName;

    /**
     * The only date filter typed as Date; the other date fields here are strings.
     */
    @ApiModelProperty("扣款日期")
    private Date deductDate;

    /**
     * Labelled as the agreement number.
     */
    @ApiModelProperty("协议号")
    private String businessNo;

    @ApiModelProperty("结算单号")
    private String refSettlementNo;

    @ApiModelProperty("入账日期")
    private String verdictDate;

    /**
     * Labelled as the warehousing-in date, not a record creation time.
     */
    @ApiModelProperty("入库日期")
    private String createTime;

    @ApiModelProperty("例外说明")
    private String description;

    /**
     * Labelled as the invoicing status.
     */
    @ApiModelProperty("开票状态")
    private String settlementStatus;

    @ApiModelProperty("开票日期")
    private String invoiceDate;

    @ApiModelProperty("红字信息表编号")
    private String redNotificationNo;

}
