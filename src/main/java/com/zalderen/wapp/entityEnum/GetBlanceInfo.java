/*
 * Holds a BigDecimal amount with the id and numbers it belongs to; Lombok's @Data generates
 * accessors, equals, hashCode and toString.
 */
package com.zalderen.wapp.entityEnum;

import java.math.BigDecimal;

import lombok.Data;

@Data
public class GetBlanceInfo {
    //剩余可开
    private BigDecimal taxBlance;
    //red_reversal_id
    private Long redNotificationId;
    //索赔单号
    private String settlementNo;
    //红字通知单号
    private String redNotificationNo;
}
