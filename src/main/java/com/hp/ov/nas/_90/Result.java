package com.hp.ov.nas._90;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for Result complex type.
 *
 * The answer to every operation: a status line, an optional text and an optional set of rows.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Result", propOrder = {
    "status", "text", "resultSet"
})
public class Result {

    @XmlElement(name = "Status", required = true)
    protected String status;
    @XmlElement(name = "Text")
    protected String text;
    @XmlElement(name = "ResultSet")
    protected ResultSet resultSet;

    /**
     * Gets the value of the status property.
     */
    public String getStatus() {
        return status;
    }

    /**
     * Sets the value of the status property.
     */
    public void setStatus(String value) {
        this.status = value;
    }

    /**
     * Gets the value of the text property.
     */
    public String getText() {
        return text;
    }

    /**
     * Sets the value of the text property.
     */
    public void setText(String value) {
        this.text = value;
    }

    /**
     * Gets the value of the resultSet property.
     */
    public ResultSet getResultSet() {
        return resultSet;
    }

    /**
     * Sets the value of the resultSet property.
     */
    public void setResultSet(ResultSet value) {
        this.resultSet = value;
    }

}
