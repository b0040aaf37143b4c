/*
 * Plain MyBatis mapper that the invoice sync job uses to read its resume time and record each run.
 */
package com.zalderen.wapp.mapper.second;

import com.zalderen.wapp.entity.InvoiceGetLogEntity;

public interface InvoiceSyncMapper {

    String getMaxSyncTime();

    int addLog(InvoiceGetLogEntity invoiceGetLogEntity);

}
