package com.zalderen.wapp.util;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a paged query: the rows, the 1-based page number, the page size and the totals.
 */
@Data
public class PageUtils implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<?> list;
    private Integer currPage;
    private Integer pageSize;
    private int totalPage;
    private Integer totalCount;

    public PageUtils() {
    }

    public PageUtils(List<?> list) {
        this.list = list;
    }
}
