/*
 * Stores uploaded bytes in a directory as a file named after the original name with ".xlsx"
 * appended, creating the directory when it does not exist. Before writing, it resolves both paths
 * to canonical form and rejects any name that lands on the directory itself or outside it. It
 * returns a JSON string holding the absolute path that was written and a fresh random UUID.
 */
package com.zalderen.wapp.nasFile;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import org.apache.commons.io.FileUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.multipart.MultipartFile;

public class FileServiceUtil {

    private static final Logger log = LoggerFactory.getLogger(FileServiceUtil.class);


    public static String uploadFile(MultipartFile file, String nasBaseUrl) throws IOException {
        // Reads the whole upload into memory and hands it to the byte-array overload with the
        // client's file name.
        return uploadFile(file.getBytes(), file.getOriginalFilename(), nasBaseUrl);
    }

    public static String uploadFile(byte[] fileBytes, String originalFilename, String nasBaseUrl) throws IOException {
        File file = new File(nasBaseUrl);
        if(!file.exists()) {
            // 目录不存在时创建
            file.mkdirs();
        }
        // The extension is always added, so "report" becomes report.xlsx and "report.xlsx" becomes
        // report.xlsx.xlsx.
        File uploadFile = new File(file, originalFilename+".xlsx");
        File baseDir = file.getCanonicalFile();
        File targetFile = uploadFile.getCanonicalFile();
        // Canonical paths resolve "..", so a name like "../x" maps to a path outside baseDir and
        // fails the startsWith check, and the equals check catches a name that resolves to the
        // directory itself.
        if (targetFile.equals(baseDir) || !targetFile.toPath().startsWith(baseDir.toPath())) {
            throw new IOException("Invalid file name: " + originalFilename);
        }
        FileUtils.writeByteArrayToFile(uploadFile, fileBytes);
        UploadFileResult uploadFileResult = new UploadFileResult();
        UploadFileResultData data = new UploadFileResultData();
        data.setUploadPath(uploadFile.getAbsolutePath());
        // The UUID is generated on each call and is not derived from the file or its path.
        data.setUploadId(UUID.randomUUID().toString());
        uploadFileResult.setData(data);
        return JSON.toJSONString(uploadFileResult);
    }

}
