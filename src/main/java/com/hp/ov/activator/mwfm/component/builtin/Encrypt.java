/*
 * Encrypts a text value and stores the result in a context attribute. init requires both the text
 * and encrypted_text parameters. nodeEntered takes the text either literally after a "constant:"
 * prefix or from the context attribute the parameter names, passes it to
 * EncryptDecryptCore.encrypt, and writes the result to the attribute named by encrypted_text. An
 * encryption failure is logged and thrown as a WFEncryptionException.
 */
package com.hp.ov.activator.mwfm.component.builtin;

import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFEncryptionException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFProcessNode;
import com.hp.ov.activator.mwfmNLS.MsgHandler;
import com.hp.ov.activator.util.EncryptDecryptCore;
import com.hp.ov.activator.util.EncryptDecryptException;

import java.text.MessageFormat;
import java.util.HashMap;

/**
* Encrypts given input string and sets result to the specified variable 
*/
                                                                        
public class Encrypt extends WFProcessNode
{
   // MWFM variables                                                                            
   private static final String TEXT = "text";
   /**
    * Both keys hold attribute names: the source of the plain text (unless it is a constant) and
    * the destination of the encrypted result.
    */
   private static final String ENCRYPTED_TEXT = "encrypted_text";
      
   public void init(HashMap config) throws WFConfigException
   {
      super.init(config);
      // The parameter name is appended to the localized prefix rather than filled into a
      // placeholder.
      String mwfmMessage = MsgHandler.getString("17", "Missing parameter: ");
      if (!config.containsKey(TEXT))
      {
         throw new WFConfigException(mwfmMessage + TEXT);
      }
      if (!config.containsKey(ENCRYPTED_TEXT))
      {
         throw new WFConfigException(mwfmMessage + ENCRYPTED_TEXT);
      }
   }


   public void nodeEntered() throws WFException
   {                               
      String textName = (String)config.get(TEXT);
       
      String textValue = "";
      // "constant:" is 9 characters, so substring(9) keeps only the literal; for example,
      // "constant:abc" encrypts "abc", while "abc" encrypts the value of attribute abc.
      if (textName.startsWith("constant:"))
      {
         textValue = textName.substring(9);
      }
      else
      {
         textValue = (String)context.getAttribute(textName);
      }               
      
      try
      {
         String encode = EncryptDecryptCore.encrypt(textValue);
         String encTextName = (String)config.get(ENCRYPTED_TEXT);
         context.setAttribute(encTextName, encode);
      }
      catch (EncryptDecryptException ex)
      {
         // the plain text is masked so it does not end up in the log
         String errorMessage = MessageFormat.format(MsgHandler.getString("2288","Text {0} encryption failed : {1}"), new Object[]{"********",ex.getMessage()});
         // The error is logged before it is thrown, so the job log records the failure with the
         // text masked.
         context.logInfo(errorMessage);
         throw new WFEncryptionException(errorMessage);
      }
   }
}
