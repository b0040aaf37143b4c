package com.zalderen.wapp.util;

import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;
import com.jcraft.jsch.SftpException;
import com.zalderen.wapp.config.BeanContext;
import com.zalderen.wapp.config.FtpConfig;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * SFTP client on FtpConfig's host, port, user and password; each call opens and closes its own session.
 */
public class SFTPUtils {
    private static final Logger log = LoggerFactory.getLogger(SFTPUtils.class);

    public static SFTPUtils getInstance() {
        return new SFTPUtils();
    }

    /**
     * Downloads remoteFile to localFile.
     */
    public void download(String remoteFile, String localFile) throws IOException {
        try {
            run(sftp -> sftp.get(remoteFile, localFile));
        } catch (JSchException | SftpException e) {
            throw new IOException("sftp download " + remoteFile + " failed: " + e.getMessage(), e);
        }
    }

    /**
     * Uploads the stream as dir/fileName.
     */
    public boolean upload(String dir, String fileName, InputStream input) {
        try {
            run(sftp -> sftp.put(input, dir + "/" + fileName));
            return true;
        } catch (JSchException | SftpException e) {
            log.error("sftp上传失败 {}/{}: {}", dir, fileName, e.getMessage());
            return false;
        }
    }

    private interface SftpWork {
        void run(ChannelSftp sftp) throws SftpException;
    }

    private void run(SftpWork work) throws JSchException, SftpException {
        FtpConfig config = BeanContext.getBean(FtpConfig.class);
        Session session = new JSch().getSession(config.getUsername(), config.getHost(), config.getPort());
        session.setPassword(config.getPassword());
        session.setConfig("StrictHostKeyChecking", "no");
        session.connect(30000);
        try {
            ChannelSftp sftp = (ChannelSftp) session.openChannel("sftp");
            sftp.connect(30000);
            try {
                work.run(sftp);
            } finally {
                sftp.disconnect();
            }
        } finally {
            session.disconnect();
        }
    }
}
