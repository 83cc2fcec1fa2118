package com.hp.ov.activator.mwfm.component.builtin;

import com.hp.ov.activator.mwfm.component.Validator;
import com.hp.ov.activator.mwfm.component.WFInvalidCasePacketException;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Vector;

/**
 * This is an implementation of a standard validator for 'askfor'
 * responses. The response is verified to ensure that its
 * mandatory attributes are set.
 *
 */
final class StandardAskForValidator implements Validator {

    // the list of parameter from the associated StandardAskFor node
    private String[] mParameterNames;

    // the list of labels associated to the parameters
    private String[] mParameterLabels;

    // the list of mandatory flag associated to the parameters
    private boolean[] mParameterMandatory;

    // some additional, user defined validation for the parameters
    private Validator mValidator;

    // the response value to return when the input response is valid
    private String mResponse;

    // The parent waiting condition set only if the validator is a child of a
    // parent node, null otherwise.
    private String parentWaitingCondition;

    /**
     * The three arrays are parallel and are kept as given. Names and labels need at least as many
     * entries as the mandatory flags.
     */
    StandardAskForValidator( String[] parameterNames, String[] parameterLabels, boolean[] parameterMandatory, Validator validator, String aResponse, String parentWaitingCondition ) {
        mParameterNames = parameterNames;
        mParameterLabels = parameterLabels;
        mParameterMandatory = parameterMandatory;
        mValidator = validator;
        mResponse = aResponse;
        this.parentWaitingCondition = parentWaitingCondition;
    }

    /**
     * Validate the input response.
	 * The method verifies that all the mandatory attributes in the response have non-empty values,
     * unless the parent waiting condition is "ANY".
     * After this validation, an user-defined validation code is called if such code is given.
     * An exception is thrown if any one of the above verification fails. If validation is succesfull,
     * the result of the user-defined validation, or else the configured response, is returned.
     * @param reply the input response
     * @return the validation result.
     */
    public Object validate( HashMap reply ) throws WFInvalidCasePacketException {
        // First check the mandatory parameters and raise an exception if some validation fails.
        Vector notSet = new Vector();
        // The loop bound is the mandatory array. Parameters beyond its length are never checked.
        for( int i = 0; i < mParameterMandatory.length; i++ ) {
            if( mParameterMandatory[ i ] ) {
                Object val = reply.get( mParameterNames[ i ] );
                // A missing value and an empty String both count as unset. A value of any other
                // type counts as set, whatever it contains.
                if( ( val == null )
                        || ( ( val instanceof String ) && ( ( (String) val ).length() == 0 ) ) ) {
                    // A null label, or the label "null" in any letter case, is replaced by the
                    // parameter name in the error list.
                    if( ( mParameterLabels[ i ] != null ) && !mParameterLabels[ i ].toLowerCase().equals("null") ) {
                        notSet.addElement( mParameterLabels[ i ] );
                    } else {
                        notSet.addElement( mParameterNames[ i ] );
                    }
                }
            }
        }
        // Missing mandatory values are tolerated only when the parent waiting condition is exactly
        // "ANY". With no parent, or any other condition, they throw.
        if( !notSet.isEmpty() ) {
            if( this.parentWaitingCondition == null ) {
                throw new WFInvalidCasePacketException( MessageFormat.format(MsgHandler.getString("280", "The values labeled {0} are mandatory and cannot be empty."), notSet ) );
            } else if( !this.parentWaitingCondition.equals( "ANY" ) ) {
                throw new WFInvalidCasePacketException( MessageFormat.format(MsgHandler.getString("280", "The values labeled {0} are mandatory and cannot be empty."), notSet ) );
            }
        }

        // Now call the potential user defined validation code.
        // An exepction is raised if it finds something ill formed.
        // If validation is successfull, an user defined object
        // is returned.
        if( mValidator != null ) {
            // A user validator's result is returned instead of mResponse. The validator also sees
            // replies whose mandatory values were tolerated under "ANY".
            return mValidator.validate( reply );
        } else {
            return mResponse;
        }
    }

    /**
     * Validate the input single response.
	 * The method verifies that at least one of the mandatory attributes in the response has a
     * non-empty value.
     * After this validation, an user-defined validation code is called if such code is given.
     * An exception is thrown if any one of the above verification fails. If validation is successfull,
     * the result of the user-defined validation, or else the configured response, is returned.
     * @param reply the input response
     * @return the validation result.
     */
    public Object validateSingleResp( HashMap reply ) throws WFInvalidCasePacketException {
        // First check the mandatory parameters and raise an exception if some validation fails.
        int setCount = 0;
        // This check ignores parentWaitingCondition. It passes as soon as one mandatory parameter
        // has a non-empty value.
        for( int i = 0; i < mParameterMandatory.length; i++ ) {
            if( mParameterMandatory[ i ] ) {
                Object val = reply.get( mParameterNames[ i ] );
                if( val != null ) {
                    if( ( val instanceof String ) && ( ( (String) val ).length() == 0 ) ) {
                        // do nothing.
                    } else {
                        setCount++;
                    }
                }
            }
        }
        // If no parameter is flagged mandatory, setCount stays 0 and every reply is rejected.
        if( setCount == 0 ) {
            // The message shows the whole reply map, not the parameter labels.
            throw new WFInvalidCasePacketException( MessageFormat.format(MsgHandler.getString("280", "The values labeled {0} are mandatory and cannot be empty."), reply ) );
        }

        // Now call the potential user defined validation code.
        // An exepction is raised if it finds something ill formed.
        // If validation is successfull, an user defined object
        // is returned.
        if( mValidator != null ) {
            return mValidator.validate( reply );
        } else {
            return mResponse;
        }
    }

}
