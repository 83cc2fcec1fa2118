/*
 * Looks up a localized message by key and falls back to the caller's default text. The first call
 * loads the mwfmRB resource bundle for the JVM default locale, skipping it when the language is
 * English, and caches the result in static fields; a missing bundle or key yields the default.
 */
package com.hp.ov.activator.mwfmNLS;

import java.util.Locale;
import java.util.ResourceBundle;

public class MsgHandler
{
     public static String getString(String key, String defString)
     {
         if ( !initialized )
         {
             rb = null;
  
             Locale loc = Locale.getDefault();
             if ( !loc.getLanguage().equals("en") )
             {   
                 try
                 {
                     rb = ResourceBundle.getBundle("mwfmRB", loc);
                 }
                 catch (Exception e)
                 {
                     rb = null;
                 }
             }
             else
                 rb = null;
                 
             // Set even when loading failed, so the lookup runs only once and a null bundle keeps
             // returning the defaults.
             initialized = true;
         }

         if ( rb == null )
              return defString;

         String result = null;

         try
         {
             result = rb.getString(key);
         }
         catch (Exception e)
         {
             result = defString;
         }
            
         return result;               
     }

    private static ResourceBundle rb;
    private static boolean initialized = false;

}
