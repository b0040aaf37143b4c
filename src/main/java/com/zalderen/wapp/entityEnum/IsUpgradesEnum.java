/*
 * Maps an Integer flag, 1 or 0, to a description and a title, and resolves a constant from a
 * string code, an Integer code or a description. Every lookup returns null rather than throwing
 * when nothing matches.
 */
package com.zalderen.wapp.entityEnum;

import java.util.Arrays;
import java.util.stream.Stream;

/**
 * @Description : 数电/税控状态枚举
 */
public enum IsUpgradesEnum {
    IS_UPGRADES(1, "是", "数电"),
    IS_NOT_UPGRADES(0, "否", "税控");

    private final Integer code;
    private final String desc;
    private final String title;

    IsUpgradesEnum(Integer code, String desc,String title) {
        this.code = code;
        this.desc = desc;
        this.title = title;
    }

    /**
     * Compares against the decimal text of each code, so "1" gives IS_UPGRADES, while "01", " 1"
     * or null give null.
     */
    public static IsUpgradesEnum fromCode(String code) {
        return Stream.of(IsUpgradesEnum.values())
                .filter(t -> String.valueOf(t.code).equals(code)).findFirst().orElse(null);
    }

    /**
     * Uses Integer.equals, so a null argument matches nothing and yields null.
     */
    public static IsUpgradesEnum fromValue(Integer code) {
        return Arrays.stream(IsUpgradesEnum.values())
                .filter(t -> t.code.equals(code)).findFirst().orElse(null);
    }

    /**
     * Matches the desc value, not the title, so passing a title string returns null, as does null
     * input.
     */
    public static Integer getValue(String desc) {
        for (IsUpgradesEnum ele : IsUpgradesEnum.values()) {
            if (ele.getDesc().equals(desc)) {
                return ele.getCode();
            }
        }
        return null;
    }

    public Integer getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public String getTitle() {
        return title;
    }
}
