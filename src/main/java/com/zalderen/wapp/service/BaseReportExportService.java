package com.zalderen.wapp.service;

/**
 * Export takes a download file name that upload lacks; both carry token, condition and path.
 */
public interface BaseReportExportService {

    void exportExcel(String token, String condition,String path, String downfileName, String uploadFileName);

    void uploadExcel(String token, String condition,String path, String uploadFileName);

}
