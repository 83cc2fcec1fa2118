/*
 * Builds and checks license keys: generaLlave hashes optional file contents with a MAC string, a
 * name and an expiration time using MD5, and spells the 16-byte digest as 32 letters. getLicenses
 * reads an XML license file, takes the expiration time, collects every Item-Allowed text as a key
 * and wraps both in a LicenseDescription. That description recomputes the developer key for the
 * given MAC and expiration and records whether the file holds it; other keys are looked up through
 * containsKey.
 */
package com.hp.ov.activator.mwfm.engine.license;

import com.hp.ov.activator.util.XMLHelper;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;
import java.util.Date;
import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/**
 * This class will contain de license for the user
 */
public class License {

	public final static String EXPIRATION_DATE = "Expiration-Date";
	public final static String LICENSE_ITEM = "Item-Allowed";
	public final static String DEVELOPER_LICENSE = "HPIA-Developer-License";

	private String	_nombreFlujo;
	private String	_nombreFichero;
	private String	_MAC;
	private long	_fechaExpiracion;

	public License(String MAC,
						String nombreFlujo,
						String nombreFichero,
						long fechaExpiracion){
		this._MAC = MAC;
		this._nombreFlujo = nombreFlujo;
		this._nombreFichero = nombreFichero;
		this._fechaExpiracion = fechaExpiracion;
	}// License

	public String generaLlave() {

		FileInputStream	f = null;
		MessageDigest	md;
		try {
			if ( _nombreFichero != null ) f = new FileInputStream(_nombreFichero);
			md = MessageDigest.getInstance("MD5");

			// Without a file the Expiration-Date text is used as the prefix, so such keys depend
			// only on MAC, name and date.
			byte []arrayBytes = EXPIRATION_DATE.getBytes();
			if ( f != null ) {
				// The file is taken in one read sized by available(), and bytes become text
				// through the platform default charset, so a key must be checked with the same
				// file bytes and charset.
				arrayBytes = new byte[f.available()];
				f.read(arrayBytes);
			}
			String arrayChars = new String( arrayBytes );

			// The MAC is trimmed but the name is not; the expiration is appended as its decimal
			// millisecond value.
			StringBuffer arrayBuffer =
				new StringBuffer(arrayChars).append(_MAC.trim()).append(_nombreFlujo).append(_fechaExpiracion);
			arrayChars = new String(arrayBuffer);

			md.update(arrayChars.getBytes());
			byte []arrayChars2= md.digest();
			char []digest = new char[32];
			byte h1;
			byte h2;
			// each byte becomes two letters 'A'..'P': low nibble first, then high nibble
			for(int i = 0; i<=15; i++){
				// Example: digest byte 0x3C gives 'M' (12 + 65) at the even slot and 'D' (3 + 65)
				// at the odd slot.
				h1 = (byte)(arrayChars2[i] & 0xf0);
				h1=(byte) (h1 >> 4);
				digest[2*i+1] = (char)((h1 & 0x0f) + 65);
				h2 = (byte)(arrayChars2[i] & 0x0f);
				digest[2*i] = (char)(h2+65);
			}

			return new String(digest);
		} catch (Exception e) {
			// Any failure, such as a missing file or a null MAC, yields null instead of a key.
			return null;
		}

	}// generaLlave

	public static class LicenseDescription {

		public Date expirationDate;
		/**
		 * Keys are the Item-Allowed texts and values are always null; only membership matters.
		 */
		private HashMap licenses;
		private boolean isDeveloperLicense ;

		public LicenseDescription (HashMap licenses, Date expirationDate, String MAC)
		{
			this.licenses = licenses;
			this.expirationDate = expirationDate;

			// With no file this hashes the Expiration-Date prefix, MAC, developer name and
			// expiration millis, the same key licenseGenerator writes in developer mode.
			License developerL = new License(MAC, DEVELOPER_LICENSE, null, expirationDate.getTime());
			isDeveloperLicense = licenses.containsKey (developerL.generaLlave());
		}

		public String toString()
		{
			return "EXPIRATION_DATE: " + expirationDate + ". LICENSED_ITEMS: " + licenses;
		}

		public boolean containsKey(Object key)
		{
			// Lookups lock the map itself.
			synchronized (licenses)
			{
				return (licenses.containsKey(key));
			}
		}

		public boolean isDeveloperLicense()
		{
			return isDeveloperLicense;
		}
	}

	/**
	 * Parses the license file.
	 *
	 * @param licenseFile
	 *				The license file.
	 *
	 * @return			A LicenseDescription object containing the expiration date
	 * 					of the license and the keys.
	 *				<code>null</code> if some error occurred
	 */
	public static LicenseDescription getLicenses (String licenseFile, String MAC) throws Exception
	{
		try
		{
			Document licenseDocument = XMLHelper.parse (new File(licenseFile), false, null, null);

			// Expiration date
			NodeList nodeExpirationDate = licenseDocument.getElementsByTagName(EXPIRATION_DATE);
			// Only the first Expiration-Date element is read; its text must be a decimal
			// millisecond count, otherwise the catch below is reached.
			Date expirationDate = new Date (Long.valueOf(nodeExpirationDate.item(0).getFirstChild().getNodeValue()).longValue());

			// Keys
			HashMap licenses;
			NodeList nodeItems = licenseDocument.getElementsByTagName(LICENSE_ITEM);
			licenses = new HashMap();
			for (int i = 0; i < nodeItems.getLength(); i++){
				// Empty Item-Allowed elements have no child and are skipped.
				if (nodeItems.item(i).getFirstChild() != null){
					Object value = null;
					String key = nodeItems.item(i).getFirstChild().getNodeValue();
					licenses.put(key, value);
				}
			}
			return new LicenseDescription (licenses, expirationDate, MAC);

		} // try
		catch (Exception e)
		{
			// Every parsing error, including XML failures, returns null rather than throwing.
			return null;
		}// catch
	}// getLicenses
}// License
