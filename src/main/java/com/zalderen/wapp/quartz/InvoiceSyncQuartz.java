/*
 * Scheduled job that copies invoices created in a time window from an HTTP service into the report
 * settlement and settlement item tables on the "second" datasource. The window runs from one
 * second after the stored maximum sync time to two minutes before now. Every page of statement
 * numbers is collected first, then the detail endpoint is called once per number and the replies
 * are mapped into entities in shared lists. Finally, a log row and all the entities are inserted
 * together, but only when at least one statement number came back.
 */
package com.zalderen.wapp.quartz;

import com.alibaba.druid.util.StringUtils;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.dynamic.datasource.annotation.DS;
import com.zalderen.wapp.entity.InvoiceGetLogEntity;
import com.zalderen.wapp.entity.ReportSettlement;
import com.zalderen.wapp.entity.ReportSettlementItem;
import com.zalderen.wapp.mapper.second.InvoiceSyncMapper;
import com.zalderen.wapp.mapper.second.ReportSettlementItemMapper;
import com.zalderen.wapp.mapper.second.ReportSettlementMapper;
import com.zalderen.wapp.util.HttpClientUtils;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

@Component
@DS("second")
public class InvoiceSyncQuartz {
    private static final Logger log = LoggerFactory.getLogger(InvoiceSyncQuartz.class);

    @Autowired
    private InvoiceSyncMapper invoiceSyncMapper;

    @Autowired
    private ReportSettlementMapper reportSettlementMapper;

    @Autowired
    private ReportSettlementItemMapper reportSettlementItemMapper;

    /**
     * Endpoint that receives the paged window query and returns statement numbers under "items".
     */
    @Value("${client.user.invoice.list.url}")
    private String invoiceListUrl;

    /**
     * Endpoint that is called once for each statement number and returns a JSON array of invoice
     * records.
     */
    @Value("${client.user.invoice.detail.url}")
    private String invoiceDetailUrl;

    @Value("${client.user.invoice.list.page}")
    private int page;

    /**
     * Sent as pageSize on every list request.
     */
    @Value("${client.user.invoice.list.pageSize}")
    private int pageSize;

    /**
     * The cron expression comes from configuration; each trigger runs one full sync pass.
     */
    @Scheduled(cron = "${quartz.jv.chc.invoiceSyncQuartz.cron}")
    public void invoiceSync(){
        invoiceSyncService();
    }


    /**
     * Runs one sync pass, which is also callable directly. Each step depends on the one before:
     * window, list pages, details, then inserts.
     */
    public void invoiceSyncService(){
        log.info("获取发票信息开始");
        // The value must use the "yyyy-MM-dd HH:mm:ss" format, or the parse below throws
        // DateTimeParseException and the pass stops.
        String startTimeStr = invoiceSyncMapper.getMaxSyncTime();
        LocalDateTime startTime = null;
        // 判断startTime是否为空
        if (!StringUtils.isEmpty(startTimeStr)) {
            // 字符串转localDateTime
            startTime = LocalDateTime.parse(startTimeStr, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))
                    // 加一秒
                    .minusSeconds(-1);
        } else {
            // Used when nothing is stored, so the first pass requests everything created since
            // this fixed early time.
            startTime = LocalDateTime.parse("2000-01-01 00:00:00", DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        }
        // 获取当前时间 并往前偏移两分钟
        LocalDateTime endTime = LocalDateTime.now().minusMinutes(2);
        // If the start is not earlier than the end, for example when the stored time is within the
        // last two minutes, the pass ends with no request and no log row.
        if (endTime.compareTo(startTime) <= 0) {
            log.warn("开始时间与结束时间异常");
            return;
        }
        // The double-brace initializer creates an anonymous HashMap subclass; paging always starts
        // at 1, and only "page" changes later.
        Map<String,Object> entityMap = new HashMap<String,Object>(){
            {
                put("page",1);
                put("pageSize",pageSize);
            }
        };
        // 将startTime转为字符串类型
        startTimeStr = startTime.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        // 将endTime转为字符串类型
        String endTimeStr = endTime.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        entityMap.put("beginCreateTime", startTimeStr);
        entityMap.put("endCreateTime", endTimeStr);
        // The map is posted as JSON. A null or empty reply skips everything below, so no log row
        // is written.
        String resultJsonResult = HttpClientUtils.doPostJson(invoiceListUrl, entityMap);
        if(!StringUtils.isEmpty(resultJsonResult)){
            JSONObject resultJsonObject = JSONObject.parseObject(resultJsonResult);
            InvoiceGetLogEntity logEntity = new InvoiceGetLogEntity();
            logEntity.setStartTime(startTimeStr);
            logEntity.setEndTime(endTimeStr);
            logEntity.setIsSync("1");
            // The log keeps totalNum and the window strings as they were sent.
            logEntity.setTotal(resultJsonObject.getLong("totalNum"));
            // totalNum is only used as the initial capacity. If the field is absent, unboxing it
            // throws NullPointerException.
            List<String> itemList = new ArrayList<>(resultJsonObject.getInteger("totalNum"));
            // 有结果数据
            if (logEntity.getTotal()>0){
                itemListAdd(itemList, resultJsonObject);
            }
            // 判断是否有下一页
            if (resultJsonObject.getInteger("totalPage")>1){
                for (int i = 2;i<=resultJsonObject.getInteger("totalPage");i++){
                    entityMap.put("page", i);
                    resultJsonResult = HttpClientUtils.doPostJson(invoiceListUrl, entityMap);
                    if(!StringUtils.isEmpty(resultJsonResult)){
                        resultJsonObject = JSONObject.parseObject(resultJsonResult);
                        itemListAdd(itemList, resultJsonObject);
                    }
                }
            }
            // The detail calls run one after another, and the inserts happen only after every
            // statement is mapped. A window that yields no statement numbers writes no log row.
            if (itemList.size()>0){
                List<ReportSettlement> settlements = new ArrayList<>();
                List<ReportSettlementItem> settlementItems = new ArrayList<>();
                itemList.forEach(s -> getInvoiceEntity(s, settlements, settlementItems));
                saveBatch(logEntity, settlements, settlementItems);
            }
        }
        log.info("获取发票信息结束");
    }


    /**
     * 把数据插入数据库
     *
     */
    public void saveBatch(InvoiceGetLogEntity logEntity, List<ReportSettlement> settlements,List<ReportSettlementItem> settlementItems){
        invoiceSyncMapper.addLog(logEntity);
        settlements.forEach(t -> reportSettlementMapper.insert(t));
        settlementItems.forEach(t -> reportSettlementItemMapper.insert(t));
    }

    /**
     * Posts with no body to the detail URL, with statementNo as a query parameter. It adds one
     * ReportSettlement per array element, plus its items, to the caller's lists. A null or empty
     * reply adds nothing.
     */
    private void getInvoiceEntity(String statementNo,List<ReportSettlement> settlements,List<ReportSettlementItem> settlementItems){
        String url = invoiceDetailUrl+"?statementNo="+statementNo;
        String resultJsonStr = HttpClientUtils.doPostJson(url, null);
        if (StringUtils.isEmpty(resultJsonStr)){
            return;
        }
        JSONArray jsonArray = JSONArray.parseArray(resultJsonStr);
        for (int i = 0; i<jsonArray.size();i++){
            ReportSettlement entity = new ReportSettlement();
            JSONObject json = jsonArray.getJSONObject(i);
            // The detail record's id becomes the settlement id, which the items below reuse as
            // settlementId.
            entity.setId(json.getLong("id"));
            entity.setSettlementNo(json.getString("businessStatementNum"));
            entity.setInvoiceType(json.getString("invoiceType"));
            entity.setSellerNo(json.getString("pinNum"));
            entity.setPurchaserNo(json.getString("store"));
            entity.setPurchaserTaxNo(json.getString("purchaserTaxNum"));
            entity.setPurchaserName(json.getString("purchaserName"));
            entity.setPurchaserAddress(json.getString("purchaserAddress"));
            entity.setPurchaserTel(json.getString("purchaserPhone"));
            entity.setPurchaserBankName(json.getString("purchaserBankName"));
            entity.setPurchaserBankAccount(json.getString("purchaserBankNum"));
            // Each amount is parsed with new BigDecimal(String). A missing field throws
            // NullPointerException, and non-numeric text throws NumberFormatException. Either one
            // escapes the forEach in invoiceSyncService and ends the pass before any insert.
            entity.setAmountWithoutTax(new BigDecimal(json.getString("excludingTaxAmount")));
            entity.setTaxAmount(new BigDecimal(json.getString("tax")));
            entity.setAmountWithTax(new BigDecimal(json.getString("totalPriceTax")));
            entity.setDiscountWithoutTax(new BigDecimal(json.getString("taxFreeDiscountAmount")));
            entity.setDiscountTax(new BigDecimal(json.getString("discountAmount")));
            entity.setDiscountWithTax(new BigDecimal(json.getString("taxIncludedDiscountAmount")));
            entity.setRemark(json.getString("remark"));
            entity.setStatus(json.getString("invoiceStatus"));
            entity.setSystemOrig(json.getString("invoiceInformationSource"));
            entity.setContractNo(json.getString("channelText"));
            entity.setPurchaserEmail(json.getString("receiveMailbox"));
            entity.setCreateTime(json.getString("createTime"));
            entity.setExt2(json.getString("remark2"));
            entity.setExt3(json.getString("remark3"));
            entity.setCashierName(json.getString("payee"));
            entity.setCheckerName(json.getString("reviewer"));
            entity.setInvoicerName(json.getString("issuer"));
            entity.setRedReason(json.getString("cancelStatus"));
            entity.setInvoiceCode(json.getString("fapiaoCode"));
            entity.setInvoiceNo(json.getString("fapiaoNumber"));
            settlements.add(entity);

            // 兼容处理，如果明细没有发票金额，只取大票金额
            if (StringUtils.isEmpty(json.getString("invoiceAmountWithoutTax")) && StringUtils.isEmpty(json.getString("invoiceTaxAmount")) && StringUtils.isEmpty(json.getString("invoiceAmountWithTax"))) {
                ReportSettlementItem item = new ReportSettlementItem();
                // The item id is the settlement id times ten, and its number is the statement
                // number plus "0": id 123 with statement ABC gives 1230 and ABC0. It takes the
                // statement's amounts.
                item.setId(json.getLong("id") * 10);
                item.setSettlementId(json.getLong("id"));
                item.setSettlementItemNo(json.getString("businessStatementNum")+"0");
                item.setItemName(json.getString("nameOfGoodsAndServices"));
                item.setQuantity(json.getString("quantity"));
                item.setQuantityUnit(json.getString("unit"));
                item.setPriceMethod(json.getString("priceMethod"));
                // taxRate and unitPrice are parsed the same way and fail the same way when they
                // are missing or not numeric.
                item.setTaxRate(new BigDecimal(json.getString("taxRate")));
                item.setUnitPrice(new BigDecimal(json.getString("unitPrice")));
                item.setTaxConvertCode(json.getString("taxConversionCode"));
                item.setGoodsTaxNo(json.getString("taxClassificationCode"));
                item.setCreateTime(json.getString("createTime"));
                item.setAmountWithoutTax(entity.getAmountWithoutTax());
                item.setTaxAmount(entity.getTaxAmount());
                item.setAmountWithTax(entity.getAmountWithTax());
                settlementItems.add(item);
            } else {
                // The three fields are comma-separated lists matched by index. For example,
                // "100,50", "13,6.5" and "113,56.5" give two items, ABC0 for 100/13/113 and ABC1
                // for 50/6.5/56.5.
                String invoiceAmountWithoutTax = json.getString("invoiceAmountWithoutTax");
                String[] invoiceAmountWithoutTaxs = StringUtils.isEmpty(invoiceAmountWithoutTax) ? new String[0] : invoiceAmountWithoutTax.split(",");
                // Only the first list is checked for emptiness, so if a later field is absent
                // while invoiceAmountWithoutTax has values, split throws NullPointerException.
                String[] invoiceTaxAmounts = json.getString("invoiceTaxAmount").split(",");
                String[] invoiceAmountWithTaxs = json.getString("invoiceAmountWithTax").split(",");
                // The item count follows the first list. If invoiceAmountWithoutTax is empty but
                // another field is not, no items are made, and if a later list is shorter, the
                // indexing throws ArrayIndexOutOfBoundsException.
                for (int j = 0; j < invoiceAmountWithoutTaxs.length; j++) {
                    ReportSettlementItem item = new ReportSettlementItem();
                    // Item j gets number statement number + j; MyBatis-Plus assigns its id on insert.
                    item.setSettlementId(json.getLong("id"));
                    item.setSettlementItemNo(json.getString("businessStatementNum") + j);
                    // Every split item copies the same goods, quantity, unit, price and tax fields
                    // from the record. Only the three amounts differ.
                    item.setItemName(json.getString("nameOfGoodsAndServices"));
                    item.setQuantity(json.getString("quantity"));
                    item.setQuantityUnit(json.getString("unit"));
                    item.setPriceMethod(json.getString("priceMethod"));
                    item.setTaxRate(new BigDecimal(json.getString("taxRate")));
                    item.setUnitPrice(new BigDecimal(json.getString("unitPrice")));
                    item.setTaxConvertCode(json.getString("taxConversionCode"));
                    item.setGoodsTaxNo(json.getString("taxClassificationCode"));
                    item.setCreateTime(json.getString("createTime"));
                    item.setAmountWithoutTax(new BigDecimal(invoiceAmountWithoutTaxs[j]));
                    item.setTaxAmount(new BigDecimal(invoiceTaxAmounts[j]));
                    item.setAmountWithTax(new BigDecimal(invoiceAmountWithTaxs[j]));
                    settlementItems.add(item);
                }
            }
        }
    }

    /**
     * Appends every element of the reply's "items" array as a string. If "items" is absent, the
     * first getJSONArray call throws NullPointerException.
     */
    private void itemListAdd(List<String> itemList, JSONObject jsonObject){
        for (int i=0;i<jsonObject.getJSONArray("items").size(); i++){
            itemList.add(jsonObject.getJSONArray("items").getString(i));
        }
    }

}
