/*
 * A Serializable holder of four strings, a value/label pair plus costType and costTypeName, with
 * only getters and setters. No equals or hashCode is defined, so instances compare by identity.
 */
package com.zalderen.wapp.entity;

import java.io.Serializable;

/**
 * With no serialVersionUID declared, the JVM derives one from the class shape. Changing the fields
 * therefore breaks reading instances serialized earlier.
 */
public class OptionEntity implements Serializable {

    private String value;
    private String label;
    private String costType;
    private String costTypeName;

    public String getValue() {
        return this.value;
    }

    public String getLabel() {
        return this.label;
    }

    public String getCostType() {
        return this.costType;
    }

    public String getCostTypeName() {
        return this.costTypeName;
    }

    public void setValue(final String value) {
        this.value = value;
    }

    public void setLabel(final String label) {
        this.label = label;
    }

    public void setCostType(final String costType) {
        this.costType = costType;
    }

    public void setCostTypeName(final String costTypeName) {
        this.costTypeName = costTypeName;
    }
}
