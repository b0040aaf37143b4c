package com.zalderen.wapp.entityVO;

import lombok.Data;

/**
 * A detail line of a claim bill in the claim export.
 */
@Data
public class ClaimantDetailsVO {
}
