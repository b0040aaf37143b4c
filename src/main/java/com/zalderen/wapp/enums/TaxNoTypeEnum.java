/*
 * Pairs each short code with a fixed tax number and a display tip, and looks up a tax number from
 * a code string.
 */
package com.zalderen.wapp.enums;

import org.apache.commons.lang3.StringUtils;

public enum TaxNoTypeEnum {
    CHC("CHC", "914403007109368585", "CHC税号"),
    SHC("SHC", "91310115MA1K4RCP3U", "SHC税号");


    private String code;
    private String taxNo;
    private String tip;

    TaxNoTypeEnum(String code, String taxNo, String tip) {
        this.code = code;
        this.taxNo = taxNo;
        this.tip = tip;
    }

    /**
     * Compares codes with StringUtils.equals, so a null or unknown code such as "ABC" matches no
     * constant and returns null, while "CHC" returns its tax number.
     */
    public static String getTaxNoByCode(String code) {
        for (TaxNoTypeEnum taxNoTypeEnum : values()) {
            if (StringUtils.equals(taxNoTypeEnum.code, code)) {
                return taxNoTypeEnum.taxNo;
            }
        }
        return null;
    }

    public String getCode() {
        return code;
    }

    public String getTaxNo() {
        return taxNo;
    }

    public String getTip() {
        return tip;
    }
}
