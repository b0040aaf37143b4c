package com.zalderen.wapp.entity;

import lombok.Data;

/**
 * 发票获取日志 (table invoice_get_log): one row per InvoiceSyncQuartz run that fetched statements;
 * endTime is where the next run starts.
 */
@Data
public class InvoiceGetLogEntity {
    private String startTime;
    private String endTime;
    private String isSync;
    private Long total;
}
