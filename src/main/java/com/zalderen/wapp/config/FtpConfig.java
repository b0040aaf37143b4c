package com.zalderen.wapp.config;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * The SFTP server: connection, the CHC check folders and the folder that reports are uploaded to.
 */
@Data
@Component
@ConfigurationProperties(prefix = "ftp")
public class FtpConfig {
    private String host;
    private int port;
    private String username;
    private String password;
    private String chcRemotePath;
    private String chcLocalPath;
    private String serverSavePath;
}
