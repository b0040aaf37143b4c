/*
 * Declares an empty service contract with no methods for implementers.
 */
package com.zalderen.wapp.service;

public interface InvoiceSyncService {
}
