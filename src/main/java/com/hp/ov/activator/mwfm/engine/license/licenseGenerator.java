/*
 * Command-line tool that writes an XML license file in the form License.getLicenses reads. main
 * splits its arguments into a MAC, a date, an output path and name/file pairs, parses the date and
 * calls generaFichero. generaFichero writes a header comment, the expiration in milliseconds, then
 * one Item-Allowed key per name/file pair or a single developer key, and ends with a key built
 * from the Expiration-Date name; each key comes from License.generaLlave.
 */
package com.hp.ov.activator.mwfm.engine.license;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.text.DateFormat;
import java.util.Date;

public class licenseGenerator {

	public static int generaFichero( String licenseFileName, String MAC, String []nombresFlujos,
						String[]nombresFichero, long fechaExpiracion){

		return generaFichero( licenseFileName, MAC, nombresFlujos, nombresFichero, fechaExpiracion, false);
	}

	public static int generaFichero( String licenseFileName, String MAC, String []nombresFlujos,
						String[]nombresFichero, long fechaExpiracion, boolean developer){

		try {
			if (!developer){
				// Outside developer mode names and files are paired by index, so unequal lengths
				// return 1 before the file is created.
				if ( nombresFlujos.length != nombresFichero.length ) {
					return 1;
				}
			}
			BufferedWriter fichero = new BufferedWriter( new FileWriter( licenseFileName));
								
			fichero.write("<!-- ======================================\n");
			fichero.write("     hp internet activator license file \n");
			// The header records the generation time, not the expiration.
			fichero.write("     " + new Date() + "\n");
			fichero.write("     ====================================== -->\n");
			
			fichero.write("<License>", 0, 9);
			fichero.newLine();
			
			Date nuevaFecha = new Date(fechaExpiracion);

			// Raw milliseconds here match the Long parse in getLicenses.
			String buffer = "  <" + License.EXPIRATION_DATE + ">" + nuevaFecha.getTime() +
										"</" + License.EXPIRATION_DATE + ">";
			fichero.write( buffer, 0, buffer.length());
			fichero.newLine();
			if (developer){
				// Developer mode writes one key with no file, the one LicenseDescription
				// recomputes to set isDeveloperLicense; the name and file arrays are not read.
				String simplePood = new License( MAC, License.DEVELOPER_LICENSE,
																null, fechaExpiracion).generaLlave();
				buffer =  "  <" + License.LICENSE_ITEM + ">" + simplePood +
																"</" + License.LICENSE_ITEM + ">";
				fichero.write( buffer, 0, buffer.length());
				fichero.newLine();
			}
			else{
				License licencia;
			
				for ( int x=0; x<=nombresFlujos.length-1; x++){
					System.out.println("Processing '" + nombresFlujos[x] + "' (file '" + nombresFichero[x] + "')...");
					licencia = new License(MAC, nombresFlujos[x], nombresFichero[x], fechaExpiracion);
					String buffer1 = licencia.generaLlave();
					// A null key means the file could not be read or hashed; the JVM then exits
					// with status 1 instead of returning.
					if(buffer1 == null) {
						System.out.println("Error reading file: " + nombresFichero[x]);
						System.exit(1);
					}
					
					String simplePood = "  <" + License.LICENSE_ITEM + ">" + buffer1 +
																	"</" + License.LICENSE_ITEM + ">";
					fichero.write( simplePood, 0, simplePood.length());
					fichero.newLine();
				}// for
			}

			// Every file ends with this extra key, named by the Expiration-Date text and built
			// without a file.
			License licencia2 = new License(MAC, License.EXPIRATION_DATE, null, fechaExpiracion);

			buffer =  "  <" + License.LICENSE_ITEM + ">" + 
				licencia2.generaLlave() + "</" + License.LICENSE_ITEM
					+ ">\n";
			fichero.write(buffer);
			
			buffer = "</License>";
			fichero.write( buffer, 0, buffer.length());
			fichero.newLine();
			
			fichero.flush();
			fichero.close();
			
			// 0 means success; 1 means mismatched arrays or an exception, which is also printed.
			return 0;

		} catch ( Exception e) {
			e.printStackTrace();
			System.out.println(e);
			return 1;
		}

	}

	public static void main(String []argumentos) {

		long fechaInicial;
		long fechaFinal;

		try {
		
			// Parse Arguments
			if ( argumentos.length < 3 || argumentos.length % 2 == 0){
				System.out.println("Usage: java <MAC> <Expiration-Date> <License-File> [ <name> < file> { <name> < file> } ]");
				System.exit(1);
			}// if arguments

			String []flujos = new String[0];
			String []nombres = new String[0];
			
			if ( argumentos.length != 3 ) {
				// Example: 7 arguments give (7-3)/2 = 2 pairs, names from positions 3 and 5 and
				// files from 4 and 6.
				flujos = new String[(argumentos.length-3)/2];
				nombres = new String[(argumentos.length-3)/2];
			
				for (int i=3, j=0; i<argumentos.length; i+=2){
					flujos[j++] = argumentos[i];
				}// for
				for (int i=4, j=0; i<argumentos.length; i+=2){
					nombres[j++] = argumentos[i];
				}// for
			}

			fechaInicial = System.currentTimeMillis();

			// The date is parsed in the default locale's medium date style, so the accepted text
			// depends on the JVM locale.
			DateFormat df = DateFormat.getDateInstance(); 
			// This five-argument overload always passes developer = false.
			generaFichero(argumentos[2], argumentos[0], flujos, 
			nombres, df.parse(argumentos[1]).getTime());
				
			fechaFinal = System.currentTimeMillis();
			
		} catch ( Exception e) {
			System.out.println(e);
			e.printStackTrace();
		}// try-catch

	}//main

}//licenseGenerator
