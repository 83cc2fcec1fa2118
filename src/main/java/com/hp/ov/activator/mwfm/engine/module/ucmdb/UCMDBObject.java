/*
 * Serializable holder for one object: an id, a type and properties kept in name-keyed maps, one
 * map per kind of value. The constructor creates every map empty, so the adders work at once.
 * addProperty takes a value as text plus a type name and converts it into the matching map.
 * addInt, addDate and the list adders store values that are already typed. Getters return the held
 * map itself and setters replace it, so changes made through a returned map show in this object.
 */
package com.hp.ov.activator.mwfm.engine.module.ucmdb;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.datatype.XMLGregorianCalendar;

public class UCMDBObject implements Serializable
{

    /**
     * Both id and objectType are null until they are set.
     */
    private String id;
    private String objectType;
    /**
     * Putting a name a second time into the same map replaces its value. The same name may still
     * exist in several maps at once.
     */
    private Map<String, String> stringProperties;
    private Map<String, Byte> byteProperties;
    private Map<String, BigInteger> intProperties;
    /**
     * Filled by addProperty for type "intstring" and kept as text, unlike "integer", which becomes
     * a BigInteger in intProperties.
     */
    private Map<String, String> intStringProperties;
    private Map<String, Boolean> booleanProperties;
    private Map<String, Float> floatProperties;
    private Map<String, Long> longProperties;
    private Map<String, Double> doubleProperties;
    private Map<String, XMLGregorianCalendar> dateProperties;
    /**
     * Filled as raw text for type "datestring". dateProperties, by contrast, is filled only by
     * addDate or setDateProperties.
     */
    private Map<String, String> dateStringProperties;
    /**
     * Filled for type "xml", with the text stored as given and not parsed.
     */
    private Map<String, String> xmlProperties;
    private Map<String, List<String>> stringListProperties;
    private Map<String, List<BigInteger>> intListProperties;

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getObjectType()
    {
        return objectType;
    }

    public void setObjectType(String objectType)
    {
        this.objectType = objectType;
    }

    public Map<String, String> getStringProperties()
    {
        return stringProperties;
    }

    /**
     * Replacing a map with null makes later adds of that kind throw NullPointerException.
     */
    public void setByteProperties(Map<String, Byte> byteProperties)
    {
        this.byteProperties = byteProperties;
    }

    public void setIntStringProperties(Map<String, String> intStringProperties)
    {
        this.intStringProperties = intStringProperties;
    }

    public void setDateStringProperties(Map<String, String> dateStringProperties)
    {
        this.dateStringProperties = dateStringProperties;
    }

    public Map<String, Byte> getByteProperties()
    {
        return byteProperties;
    }

    public Map<String, String> getIntStringProperties()
    {
        return intStringProperties;
    }

    public Map<String, String> getDateStringProperties()
    {
        return dateStringProperties;
    }

    /**
     * Picks the target map by exact, case-sensitive match on type. Any other type, including null,
     * stores nothing and raises no error. For example, ("port", "8080", "integer") puts BigInteger
     * 8080 in intProperties, while type "Integer" does nothing.
     */
    public void addProperty(String name, String value, String type)
    {
        // Number conversions throw NumberFormatException on text that does not parse. For example,
        // "300" as byte is out of range. boolean never fails: only "true", in any case, gives
        // true, and anything else, null included, gives false.
        if ("string".equals(type))
            stringProperties.put(name, value);
        else
            if ("byte".equals(type))
                byteProperties.put(name, new Byte(value));
            else
                if ("integer".equals(type))
                    intProperties.put(name, new BigInteger(value));
                else
                    if ("boolean".equals(type))
                        booleanProperties.put(name, Boolean.valueOf(Boolean.parseBoolean(value)));
                    else
                        if ("double".equals(type))
                            doubleProperties.put(name, Double.valueOf(Double.parseDouble(value)));
                        else
                            if ("float".equals(type))
                                floatProperties.put(name, Float.valueOf(Float.parseFloat(value)));
                            else
                                if ("long".equals(type))
                                    longProperties.put(name, Long.valueOf(Long.parseLong(value)));
                                else
                                    if ("xml".equals(type))
                                        xmlProperties.put(name, value);
                                    else
                                        if ("intstring".equals(type))
                                            intStringProperties.put(name, value);
                                        else
                                            if ("datestring".equals(type))
                                                dateStringProperties.put(name, value);
    }

    /**
     * Stores a BigInteger directly into the same map that "integer" uses in addProperty, so either
     * path can overwrite the other for a given name.
     */
    public void addInt(String name, BigInteger value)
    {
        intProperties.put(name, value);
    }

    /**
     * The only adder for dateProperties, since addProperty has no date case.
     */
    public void addDate(String name, XMLGregorianCalendar value)
    {
        dateProperties.put(name, value);
    }

    /**
     * The caller's list is stored as a reference, so later changes to it show here, and a repeated
     * name replaces the earlier list.
     */
    public void addStringListProperty(String name, List<String> values)
    {
        stringListProperties.put(name, values);
    }

    public void addIntListProperty(String name, List<BigInteger> values)
    {
        intListProperties.put(name, values);
    }

    public void setStringProperties(Map<String, String> stringProperties)
    {
        this.stringProperties = stringProperties;
    }

    public Map<String, BigInteger> getIntProperties()
    {
        return intProperties;
    }

    public void setIntProperties(Map<String, BigInteger> intProperties)
    {
        this.intProperties = intProperties;
    }

    public Map<String, Boolean> getBooleanProperties()
    {
        return booleanProperties;
    }

    public void setBooleanProperties(Map<String, Boolean> booleanProperties)
    {
        this.booleanProperties = booleanProperties;
    }

    public Map<String, Float> getFloatProperties()
    {
        return floatProperties;
    }

    public void setFloatProperties(Map<String, Float> floatProperties)
    {
        this.floatProperties = floatProperties;
    }

    public Map<String, Long> getLongProperties()
    {
        return longProperties;
    }

    public void setLongProperties(Map<String, Long> longProperties)
    {
        this.longProperties = longProperties;
    }

    public Map<String, Double> getDoubleProperties()
    {
        return doubleProperties;
    }

    public void setDoubleProperties(Map<String, Double> doubleProperties)
    {
        this.doubleProperties = doubleProperties;
    }

    public Map<String, XMLGregorianCalendar> getDateProperties()
    {
        return dateProperties;
    }

    public void setDateProperties(Map<String, XMLGregorianCalendar> dateProperties)
    {
        this.dateProperties = dateProperties;
    }

    public Map<String, String> getXmlProperties()
    {
        return xmlProperties;
    }

    public void setXmlProperties(Map<String, String> xmlProperties)
    {
        this.xmlProperties = xmlProperties;
    }

    public Map<String, List<String>> getStringListProperties()
    {
        return stringListProperties;
    }

    public void setStringListProperties(Map<String, List<String>> stringListProperties)
    {
        this.stringListProperties = stringListProperties;
    }

    public Map<String, List<BigInteger>> getIntListProperties()
    {
        return intListProperties;
    }

    public void setIntListProperties(Map<String, List<BigInteger>> intListProperties)
    {
        this.intListProperties = intListProperties;
    }

    /**
     * super.toString() adds the default class-name-and-hash text, and each map prints through its
     * own toString.
     */
    public String toString()
    {
        String s = "";
        s = (new StringBuilder()).append("UCMDBObject ( ").append(super.toString()).append("    ").append("id = ").append(id).append("    ").append("objectType = ").append(objectType).append("    ").append("stringProperties = ").append(stringProperties).append("    ").append("byteProperties = ").append(byteProperties).append("    ").append("intProperties = ").append(intProperties).append("    ").append("booleanProperties = ").append(booleanProperties).append("    ").append("floatProperties = ").append(floatProperties).append("    ").append("longProperties = ").append(longProperties).append("    ").append("doubleProperties = ").append(doubleProperties).append("    ").append("dateProperties = ").append(dateProperties).append("    ").append("xmlProperties = ").append(xmlProperties).append("    ").append("stringListProperties = ").append(stringListProperties).append("    ").append("intListProperties = ").append(intListProperties).append("    ").append(" )").toString();
        return s;
    }

    /**
     * Creates all thirteen maps as empty HashMaps, which is what lets the adders work on a new
     * object.
     */
    public UCMDBObject()
    {
        id = null;
        objectType = null;
        stringProperties = new HashMap();
        byteProperties = new HashMap();
        intProperties = new HashMap();
        intStringProperties = new HashMap();
        booleanProperties = new HashMap();
        floatProperties = new HashMap();
        longProperties = new HashMap();
        doubleProperties = new HashMap();
        dateProperties = new HashMap();
        dateStringProperties = new HashMap();
        xmlProperties = new HashMap();
        stringListProperties = new HashMap();
        intListProperties = new HashMap();
    }
}
