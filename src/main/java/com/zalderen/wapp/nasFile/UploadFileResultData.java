/*
 * Payload of UploadFileResult: where the file was stored and its upload id.
 */
package com.zalderen.wapp.nasFile;

import lombok.Data;

@Data
public class UploadFileResultData {
    private String uploadPath;
    private String uploadId;
}
