package com.zalderen.wapp.entityVO;

import java.math.BigDecimal;

import lombok.Data;

/**
 * 销项&进项&退货 撤销红冲历史记录
 */
@Data
public class RedPurcherHistoryVO {
    //业务类型
    private String businessType;
    //撤销时间
    private String cancelTime;
    //实体企业-销方编码
    private String sellerNo;
    //实体企业-销方名称
    private String sellerName;
    //实体企业-销方纳税人识别号
    private String sellerTaxNo;
    /**
     * =====================
     * 付款申请单-Block
     */
    //商业单据号
    private String businessNo;
    /**
     * =====================
     * 结算单-Block
     */
    //结算单号
    private String settlementNo;
    //代开发票
    private String deductInvoice;
    //协议编号
    private String agreementDocumentNumber;
    //代开日期
    private String deductDate;
    //主税率
    private BigDecimal mainTaxRate;
    //红字信息表编号
    private String redNotificationNo;
    //=================
    //发票明细信息
    //金额(无税)
    private BigDecimal itemAmountWithoutTax;
    //税率
    private BigDecimal itemTaxRate;
    //税额
    private BigDecimal itemTaxAmount;
    //撤销原因
    private String revertRemark;
    /**
     * 撤销操作属性
     */
    //单据号
    private String billNo;
    //红字信息表ID
    private String redNotificationId;
}
