/*
 * Holds one red notification log row: key, bill number, usage period and apply type.
 */
package com.zalderen.wapp.entityVO;

import lombok.Data;

/**
 * Lombok adds accessors, equals, hashCode and toString, although the fields are also public.
 */
@Data
public class RedNotificationLogVO {

    /**主键*/
    public Long redNotifiId;
    /**单据号*/
    public String billNo;
    /**使用期间*/
    public String usedate;
    /**申请类型*/
    public String applyType;

}
