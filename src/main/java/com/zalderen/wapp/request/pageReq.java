package com.zalderen.wapp.request;

import lombok.Data;

import java.io.Serializable;

/**
 * Paging fields of the query requests; currPage counts from 1.
 */
@Data
public class pageReq implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer currPage;
    private Integer pageSize;
}
