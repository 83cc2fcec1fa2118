/*
 * Holds one named, typed attribute value with a display label, optional description, list of
 * allowed values, editable and required flags, and an integer category. All fields are public, so
 * callers may read and write them directly or through the getters and setters. The constructors
 * differ only in which fields they take; the rest get defaults, where editable is true, required
 * is false, and the label falls back to the name in most of them.
 */
package com.hp.ov.activator.mwfm;

import java.io.Serializable;

public class AttributeDescriptor implements Serializable {

    /**
     * Pins the serialization version so serialized instances stay readable across builds while the
     * field layout matches.
     */
    private static final long serialVersionUID = -6959235929546079623L;

    public String name;

    public String label;

    public String type;

    public String value;

    public String description;

    public String[] possibleValues;

    // denotes whether the attribute is editable or not
    public boolean editable;

    // denotes whether the attribute is required or not (mandatory/optional)
    public boolean required;

    /**
     * Set only by the constructors that take it and by setAttributeCategoryType; every other
     * constructor leaves it at the Java default of 0.
     */
    public int attributeCategoryType;

    /**
     * Leaves every reference null, both flags false and the category 0; callers fill the public
     * fields afterwards.
     */
    public AttributeDescriptor() {
    }

    /**
     * Editable defaults to true; use setEditable to change it.
     */
    public AttributeDescriptor(String name, String type, String value) {

        this.name = name;
        // The label copies the name so a display label exists even though none was supplied.
        this.label = name;
        this.type = type;
        this.value = value;
        this.description = null;
        this.possibleValues = null;
        this.editable = true;
        this.required = false;

    }

    /**
     * Editable defaults to true; use setEditable to change it.
     */
    public AttributeDescriptor(String name, String type, String value, String description) {

        this.name = name;
        this.label = name;
        this.type = type;
        this.value = value;
        this.description = description;
        this.possibleValues = null;
        this.editable = true;
        this.required = false;

    }

    public AttributeDescriptor(String name, String type, String value, String description, String[] possibleValues,
                               boolean editable) {

        this.name = name;
        this.label = name;
        this.type = type;
        this.value = value;
        this.description = description;
        this.possibleValues = possibleValues;
        this.editable = editable;
        this.required = false;

    }

    public AttributeDescriptor(String name, String label, String type, String value, String description,
                               String[] possibleValues, boolean editable, boolean required) {

        this.name = name;
        // A null label falls back to the name, so name "vlan" with label null gives label "vlan".
        this.label = (label == null ? name : label);
        this.type = type;
        this.value = value;
        this.description = description;
        this.possibleValues = possibleValues;
        this.editable = editable;
        this.required = required;
    }

    /**
     * Description is left unset; use the field to set it.
     */
    public AttributeDescriptor(String name, String type, String value, String[] possibleValues, boolean editable) {
        this.name = name;
        this.label = name;
        this.type = type;
        // A null value leaves the field null; for a non-null String, toString returns that same
        // string.
        if (value != null) {
            this.value = value.toString();
        }
        this.description = null;
        this.possibleValues = possibleValues;
        this.editable = editable;
        this.required = false;

    }

    public AttributeDescriptor(String name, String type, String value, int attributeCategoryType) {
        this.name = name;
        this.label = name;
        this.type = type;
        this.value = value;
        this.description = null;
        this.possibleValues = null;
        this.editable = true;
        this.required = false;
        this.attributeCategoryType = attributeCategoryType;
    }

    public AttributeDescriptor(String name, String label, String type, String value, boolean editable,
                               int attributeCategoryType) {
        this.name = name;
        this.value = value;
        // Unlike the other constructors, a null label falls back to the value, not the name: name
        // "x", value "Gold" and label null give label "Gold".
        this.label = (label == null ? value : label);
        this.type = type;
        this.editable = editable;
        this.description = null;
        this.possibleValues = null;
        this.required = false;
        this.attributeCategoryType = attributeCategoryType;
    }

    public AttributeDescriptor(String name, String label, String type, String value, String description,
                               String[] possibleValues, boolean editable, boolean required, int attributeCategoryType) {
        this.name = name;
        this.label = (label == null ? name : label);
        this.type = type;
        this.value = value;
        this.description = description;
        this.possibleValues = possibleValues;
        this.editable = editable;
        this.required = required;
        this.attributeCategoryType = attributeCategoryType;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    /**
     * Returns the stored array itself, so changes to its elements by the caller show up in this
     * descriptor.
     */
    public String[] getPossibleValues() {
        return possibleValues;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setPossibleValues(String[] possibleValues) {
        this.possibleValues = possibleValues;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public int getAttributeCategoryType() {
        return attributeCategoryType;
    }

    public void setAttributeCategoryType(int attributeType) {
        this.attributeCategoryType = attributeType;
    }

}
