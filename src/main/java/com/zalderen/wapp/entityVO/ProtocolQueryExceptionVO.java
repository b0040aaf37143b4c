/*
 * Describes one protocol record that failed a query, pairing its business number, document number,
 * date and amount with an error code and text.
 */
package com.zalderen.wapp.entityVO;

import lombok.Data;

/**
 * Lombok generates accessors, equals, hashCode and toString; all six fields are Strings that stay
 * null until set.
 */
@Data
public class ProtocolQueryExceptionVO {
    /**
     * 业务编号
     */
    private String businessNo;
    /**
     * 协议日期
     */
    private String verdictDate;
    /**
     * 合同金额（价税合计）
     */
    private String amountWithTax;
    /**
     * 异常代码
     */
    private String code;
    /**
     * 异常描述
     */
    private String description;
    /**
     * 协议编码
     */
    private String agreementDocumentNumber;
}
