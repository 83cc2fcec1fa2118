/*
 * Serves as a hash key for an inventory lookup built from a bean name, a finder name, a where
 * clause and an argument array. equals and hashCode both cover all four fields, so lookups with
 * equal parts land on the same entry. Strings compare by value, with null equal to null, and the
 * arrays compare element by element. Two keys built from separate arrays with the same contents
 * are therefore equal.
 */
package com.hp.ov.activator.mwfm.engine.module;

import java.io.Serializable;
import java.util.Arrays;

public class InvCacheKey implements Serializable {
    String bean;

    String findBy;

    String where;

    /**
     * The array is kept by reference, so changing its elements after the key is stored in a hash
     * table changes its hash code, and the entry can no longer be found.
     */
    Object[] values;

    public InvCacheKey( String bean, String findBy, Object[] values, String where ) {
        this.bean = bean;
        this.findBy = findBy;
        this.values = values;
        this.where = where;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ( ( bean == null ) ? 0 : bean.hashCode() );
        result = prime * result + ( ( findBy == null ) ? 0 : findBy.hashCode() );
        // Arrays.hashCode combines the element hash codes and gives 0 for a null array. Two
        // separate arrays holding Integer 1 therefore hash alike.
        result = prime * result + Arrays.hashCode( values );
        result = prime * result + ( ( where == null ) ? 0 : where.hashCode() );
        return result;
    }

    @Override
    public boolean equals( Object obj ) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // getClass is used rather than instanceof, so an instance of a subclass is never equal to
        // a plain InvCacheKey.
        if (getClass() != obj.getClass())
            return false;
        InvCacheKey other = (InvCacheKey) obj;
        if (bean == null) {
            if (other.bean != null)
                return false;
        }
        else if (!bean.equals( other.bean ))
            return false;
        if (findBy == null) {
            if (other.findBy != null)
                return false;
        }
        else if (!findBy.equals( other.findBy ))
            return false;
        // Arrays.equals is shallow: arrays nested inside values are compared by identity, not by
        // content.
        if (!Arrays.equals( values, other.values ))
            return false;
        if (where == null) {
            if (other.where != null)
                return false;
        }
        else if (!where.equals( other.where ))
            return false;
        return true;
    }

}
