/*
 * Exposes one POST endpoint that reads the JSON body's invoice type and, by that value, runs one
 * of two PurchaserQuartz jobs in the request thread.
 */
package com.zalderen.wapp.controller;

import com.zalderen.wapp.mapper.first.ReportTaxCodeMapper;
import com.zalderen.wapp.quartz.PurchaserQuartz;
import com.zalderen.wapp.request.DemoReq;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Api(value = "示例零售报表接口文档")
@Controller
@RequestMapping("/walmart-report/demo")
public class Demo {
    @Autowired
    ReportTaxCodeMapper reportTaxCodeMapper;
    @Autowired
    PurchaserQuartz purchaserQuartz;

    /**
     * The caller gets an empty response after the chosen job call returns; request and response
     * are accepted but not read.
     */
    @ApiOperation(value = "Demo")
    @RequestMapping(value = "/test2", method = RequestMethod.POST)
    @ResponseBody
    public void test2(@RequestBody DemoReq params, HttpServletRequest request, HttpServletResponse response) {
        // Constant-first equals keeps a null invoice type from throwing, so null, empty or any
        // value other than exactly "1" (e.g. "01") takes the else branch.
        if ("1".equals(params.getInvoiceType())) {
            purchaserQuartz.rzhTaxTrueQuartZ();
        } else {
            purchaserQuartz.rzhTaxFalseQuartZ();
        }
    }
}
