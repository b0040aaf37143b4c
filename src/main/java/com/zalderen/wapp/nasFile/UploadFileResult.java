package com.zalderen.wapp.nasFile;

import lombok.Data;

/**
 * What FileServiceUtil reports after writing a file to the NAS.
 */
@Data
public class UploadFileResult {
    private UploadFileResultData data;
}
