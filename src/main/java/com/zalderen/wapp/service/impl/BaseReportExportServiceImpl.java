/*
 * Records a notification message row in the message-control table after a batch export or import.
 * exportExcel decrypts the AES token with the configured key, parses the JSON into a UserEntity,
 * and builds a TDxMessagecontrol for that user's login name with dated success text. Path "upload"
 * gives an import title; any other path gives an export title and a download URL from getUrl. A
 * failure while setting these swaps in failure text, and the finally block stamps and saves the
 * row either way. uploadExcel goes through exportExcel with an empty download name.
 */
package com.zalderen.wapp.service.impl;

import com.alibaba.druid.util.StringUtils;
import com.alibaba.fastjson.JSON;
import com.baomidou.dynamic.datasource.annotation.DS;
import com.zalderen.wapp.config.NasConfig;
import com.zalderen.wapp.entity.TDxMessagecontrol;
import com.zalderen.wapp.entity.UserEntity;
import com.zalderen.wapp.service.BaseReportExportService;
import com.zalderen.wapp.service.TDxMessagecontrolService;
import com.zalderen.wapp.util.AESUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Methods of this bean run against the data source registered as "third" in the dynamic datasource
 * setup.
 */
@Service
@DS("third")
public class BaseReportExportServiceImpl implements BaseReportExportService {
    private static final Logger log = LoggerFactory.getLogger(BaseReportExportServiceImpl.class);

    @Autowired
    private TDxMessagecontrolService messageControlService;
    @Autowired
    private NasConfig nasConfig;

    public static void main(String[] args) {
    }

    /**
     * 批量导出操作记录
     *
     * @param token
     * @param condition
     * @param path
     * @param downfileName
     * @param uploadFileName
     */
    @Override
    public void exportExcel(String token, String condition, String path, String downfileName, String uploadFileName) {
        UserEntity userEntity = null;
        try {
            //AES解密token
            String decryptToken = AESUtil.decryptData(token, nasConfig.getTokeKey());
            // An empty result from decrypting the raw token triggers a second attempt on its UTF-8
            // URL-decoded form; the user JSON is parsed from whichever result comes last.
            if (StringUtils.isEmpty(decryptToken)) {
                decryptToken = AESUtil.decryptData(URLDecoder.decode(token, "UTF-8"), nasConfig.getTokeKey());
            }
            //解析token获取用户信息
            userEntity = JSON.parseObject(decryptToken, UserEntity.class);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        log.info("token解析成功>>>>suerAccount={}", userEntity.getUserid());
        TDxMessagecontrol tDxMessagecontrol = new TDxMessagecontrol();
        tDxMessagecontrol.setUserAccount(userEntity.getLoginname());
        tDxMessagecontrol.setContent(getSuccContent(new Date()));
        try {
            // Only the exact string "upload" takes the import branch; produceReportAgingStatistic
            // passes its NAS path here, which lands in the export branch.
            if ("upload".equals(path)) {
                tDxMessagecontrol.setTitle("文件【" + uploadFileName + "】导入成功！");
            } else {
                //给出下载连接
                //获取文件名的url
                tDxMessagecontrol.setUrl(getUrl(uploadFileName, downfileName));
                tDxMessagecontrol.setTitle("文件【" + downfileName + "】导出成功！");
            }
        } catch (Exception e) {
            e.printStackTrace();
            log.error("文件导出失败：" + e.getMessage(), e);
            tDxMessagecontrol.setTitle("文件导出失败！");
            tDxMessagecontrol.setContent(getFileContent(e.getMessage()));
        } finally {
            // Runs on success and failure alike, so each call tries to save one message row with
            // status "0" and the current time.
            tDxMessagecontrol.setOperationStatus("0");
            tDxMessagecontrol.setCreateTime(new Date());
            messageControlService.save(tDxMessagecontrol);
            log.info("小铃铛消息表【tdxmessageControl】记录成功..{}", JSON.toJSONString(tDxMessagecontrol));
        }
    }

    /**
     * 批量导入操作记录
     *
     * @param token
     * @param condition
     * @param path
     * @param uploadFileName
     */
    @Override
    public void uploadExcel(String token, String condition, String path, String uploadFileName) {
        //复用导出记录逻辑，下载文件名为空
        this.exportExcel(token, condition, path, "", uploadFileName);
    }

    /**
     * 申请成功的内容
     *
     * "申请时间：{0}。申请导出成功，可以下载！"
     *
     * @return
     */
    public String getSuccContent(Date date) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
        //申请时间
        return "申请时间：" + df.format(date) + "。申请导出成功，可以下载！";
    }

    /**
     * 申请失败的内容
     *
     * "申请时间:{0}。申请导出失败，请重新申请！"
     *
     * @return
     */
    public String getFileContent(String errmsg) {
        // Stamps the current date rather than a passed-in one, formatted as yyyy-MM-dd with no
        // time part.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
        return "申请时间:" + df.format(new Date()) + "。申请导出失败，请重新申请！";
    }

    /**
     * 文件下载的url
     *
     * @param uploadName
     * @param fileName
     * @return
     */
    public String getUrl(String uploadName, String fileName) {
        // For upload name "yearOld-x" and download name "report" this returns
        // "download/file/yearOld-x?filename=report&type=xlsx".
        return "download/file/" + uploadName + "?filename=" + fileName + "&type=xlsx";
    }
}
