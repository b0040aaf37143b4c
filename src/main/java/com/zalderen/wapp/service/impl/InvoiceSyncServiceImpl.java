/*
 * Spring service bean for invoice sync that implements InvoiceSyncService but declares only a
 * logger and no methods of its own.
 */
package com.zalderen.wapp.service.impl;

import com.zalderen.wapp.service.InvoiceSyncService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 票据同步
 */
@Service
public class InvoiceSyncServiceImpl implements InvoiceSyncService {
    private static final Logger log = LoggerFactory.getLogger(InvoiceSyncServiceImpl.class);


}
