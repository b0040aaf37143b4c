package com.zalderen.wapp.service;

/**
 * Export takes a title that upload lacks; both carry user, org and serviceType.
 */
public interface BaseReportExportService {

    void exportExcel(String exportId, String userId,String orgId, String serviceType, String title);

    void uploadExcel(String importId, String userId,String orgId, String serviceType);

}
