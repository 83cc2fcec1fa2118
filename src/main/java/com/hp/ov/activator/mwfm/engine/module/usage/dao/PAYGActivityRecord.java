/*
 * Base for signed usage activity records, pairing id, timestamp, the activity's encoded text and a
 * hex digest of that text. One constructor signs newly collected data; the other restores all four
 * values from storage. Subclasses only supply encodeActivity and decodeActivity. getActivityData
 * decodes lazily and caches, and isMatchingSignature recomputes the digest to detect altered text.
 */
package com.hp.ov.activator.mwfm.engine.module.usage.dao;

import com.hp.ov.activator.mwfm.engine.module.usage.collection.PAYGActivityData;
import com.hp.ov.activator.mwfm.engine.module.usage.helpers.Text;
import com.hp.ov.activator.util.HexHelper;
import com.hp.ov.activator.util.SignatureCore;

import java.io.Serializable;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.util.GregorianCalendar;

public abstract class PAYGActivityRecord<T extends PAYGActivityData> implements Serializable {

    private static final long serialVersionUID = -3179627212964053581L;

    private Long id;
    private GregorianCalendar activityTimestamp;
    private String encodedActivityData;
    /** Lazy initialization variable effectively cached by {@link #getActivityData()}, initially <code>null</code>. */
    private T activityData;
    private String activityDataSign;

    /**
     * Constructs record from DB values.
     */
    protected PAYGActivityRecord(Long id, GregorianCalendar activityTimestamp, String encodedActivityData, String activityDataSign) {
        // All four stored values are required. The message for a missing id names usageTimestamp.
        if (id == null) {
            throw new NullPointerException("PAYGActivityRecord#usageTimestamp");
        }
        if (activityTimestamp == null) {
            throw new NullPointerException("PAYGActivityRecord#activityTimestamp");
        }
        if (encodedActivityData == null) {
            throw new NullPointerException("PAYGActivityRecord#encodedActivityData");
        }
        if (activityDataSign == null) {
            throw new NullPointerException("PAYGActivityRecord#activityDataSign");
        }
        this.id = id;
        this.activityTimestamp = activityTimestamp;
        this.encodedActivityData = encodedActivityData;
        // Left null so that getActivityData decodes the stored text on first use.
        this.activityData = null;
        this.activityDataSign = activityDataSign;
    }

    /**
     * Constructs a new record from unencoded, unsigned activity data.
     *
     * @throws NoSuchAlgorithmException
     */
    protected PAYGActivityRecord(T activityData) throws NoSuchAlgorithmException {
        if (activityData == null) {
            throw new NullPointerException("PAYGActivityRecord#activityData");
        }
        // A sequence number or timestamp of zero or less is rejected, and the exception type is
        // NullPointerException in both cases.
        if (activityData.getSequenceNum() <= 0) {
            throw new NullPointerException("PAYGActivityRecord#activityData.getSequenceNum()");
        }
        if (activityData.getTimestamp() <= 0) {
            throw new NullPointerException("PAYGActivityRecord#activityData.getTimestamp()");
        }

        // The sequence number becomes the record id, and the millisecond timestamp becomes a
        // calendar in the default time zone.
        this.id = activityData.getSequenceNum();
        this.activityTimestamp = new GregorianCalendar();
        this.activityTimestamp.setTimeInMillis(activityData.getTimestamp());
        this.activityData = (T) activityData.clone();
        // The encoding comes from toCSVRecord directly rather than encodeActivity. The signature
        // is the hex form of SignatureCore.digest over exactly this text, which
        // isMatchingSignature later recomputes.
        this.encodedActivityData = activityData.toCSVRecord();
        this.activityDataSign = HexHelper.toHexString(SignatureCore.digest(this.encodedActivityData));
    }

    /**
     * Encodes activity data.
     *
     * @param activityData Activity data to be encoded.
     */
    protected abstract String encodeActivity(T activityData);

    /**
     * Decodes {@code encodedActivity}.
     *
     * @throws ParseException
     */
    protected abstract T decodeActivity(String encodedActivity) throws ParseException;

    /**
     * @see Object#toString()
     */
    @Override
    public String toString() {
        return "PAYGActivityRecord [hash=" + super.toString() + ", id=" + this.id + ", activityTimestamp=" + Text.toString(this.activityTimestamp) + ", encodedActivityData=" + this.encodedActivityData + ", activityData=" + this.activityData + ", activityDataSign=" + this.activityDataSign + "]";
    }

    public GregorianCalendar getActivityTimestamp() {
        return this.activityTimestamp;
    }

    public String getEncodedActivityData() {
        // Both constructors set the encoding, so encodeActivity runs here only if the field is
        // null. Its result is then cached.
        String encodedActivity = this.encodedActivityData;
        if (encodedActivity == null) {
            encodedActivity = encodeActivity(this.activityData);
            this.encodedActivityData = encodedActivity;
        }
        return encodedActivity;
    }

    /** Decoded activity data, cached on first use. A copy of the cached value is returned. */
    public T getActivityData() throws ParseException {
        // Records restored from storage decode their text on the first call and keep the result.
        // Later calls reuse it without parsing again.
        T usageData = null;
        if (this.activityData == null) {
            usageData = decodeActivity(this.encodedActivityData);
            this.activityData = usageData;
        } else {
            usageData = this.activityData;
        }
        // The cached object is cloned so that callers cannot change it.
        return (T) usageData.clone();
    }

    public String getActivityDataSign() {
        return this.activityDataSign;
    }

    public Long getId() {
        return this.id;
    }

    /**
     * Validates signature.
     *
     * @return Whether <code>encoded activity</code> signature matches <code>this.activityDataSign</code>. Returns <code>false</code> if signature matching failed or <code>this.activityDataSign == null</code>.
     * @throws NoSuchAlgorithmException
     */
    public boolean isMatchingSignature() throws NoSuchAlgorithmException {
        // Recomputes the digest over the current encoding and compares hex strings exactly, so any
        // change to the stored text yields false.
        return this.activityDataSign == null ? false : this.activityDataSign.equals(HexHelper.toHexString(SignatureCore.digest(getEncodedActivityData())));
    }

}
