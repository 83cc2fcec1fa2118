/*
 * Finds a method on a bean class from a method name and string argument specs, converts the
 * arguments and calls it reflectively on a bean instance. getMethod rebuilds the per-call state:
 * an optional leading Connection, then one type and value per spec from arguments, which reads a
 * context attribute, a "constant:" literal or a "primitive:" value. Arguments whose type is open
 * (integers, decimals, dates) are recorded, and _getMethod tries each mix of int/long/String,
 * float/double/String and Date/String until a public method matches. invoke calls getMethod and
 * then passes the values it left in vObjets.
 */
package com.hp.ov.activator.mwfm.engine.module.utils;

import com.hp.ov.activator.mwfm.component.WFContext;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.engine.object.Types;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

public class BeanHelper{

	/**
	 * Spec prefixes: text after "constant:" is a literal, text after "primitive:" is resolved by
	 * PrimitiveHandler; any other spec is an attribute name.
	 */
	private final static String CONSTANT = "constant:";
	private final static String PRIMITIVE = "primitive:";
	private final static String SET = "set";
	private final static String GET = "get";
	private final static String STORE = "store";
	private final static String default_remote_url = "//localhost:2000/lock_inventory";

	/**
	 * MAP[i] is the type returned for the i-th name in Types.VALID_TYPES; _Argument tests MAP[0]
	 * to MAP[3] as int, float, String and boolean.
	 */
	private final static Class[] MAP = {int.class, float.class, String.class, boolean.class, Object.class};
	/**
	 * Count of arguments added so far, the Connection included; arguments increments it first, so
	 * numberArguments-1 is the position of the argument being typed.
	 */
	private int numberArguments;
	/**
	 * Set when a literal parses as dd/MM/yyyy; holds "constant:" plus Date.toString(), which the
	 * second pattern in _parseDate reads back.
	 */
	private String variableDate;

	//Parametros
	private WFContext context;
	private Object instance;
	private Class claseBean;
	private boolean lockChecking = true;
	private String lock_id;
	private String remote_url;

	//Precalculo de Methods y argumentos
	private Vector vClasses;
	private Vector vObjets;
	private Vector vObjetsReal;
	/**
	 * Parallel lists of position and kind ("int", "float" or "date") of each argument whose type
	 * _getMethod may vary.
	 */
	private Vector vIndicesArguments;
	private Vector vClassesArguments;

	public BeanHelper(WFContext _context, Class _claseBean){
		this(_context, _claseBean, null, default_remote_url);
	}
	public BeanHelper(WFContext _context, Class _claseBean, String _lock_id){		
		this(_context, _claseBean, _lock_id, default_remote_url);
	}
	public BeanHelper(WFContext _context, Class _claseBean, String _lock_id, String _remote_url){
		context = _context;
		claseBean = _claseBean;
		lock_id = _lock_id;
		// A null URL falls back to the default here, unlike the constructor that takes an
		// instance.
		remote_url = (_remote_url != null ? _remote_url : default_remote_url);
		try{
			// The bean is built with its public no-argument constructor; any failure is swallowed
			// and leaves instance null.
			instance = claseBean.newInstance();
		}
		catch(Exception e){}
	}
	public BeanHelper(WFContext _context, Class _claseBean, Object _instance){
		this(_context, _claseBean, _instance, null, default_remote_url);
	}
	public BeanHelper(WFContext _context, Class _claseBean, Object _instance, String _lock_id){
		this(_context, _claseBean, _instance, _lock_id, default_remote_url);
	}
	public BeanHelper(WFContext _context, Class _claseBean, Object _instance, String _lock_id, String _remote_url){
		context = _context;
		claseBean = _claseBean;
		lock_id = _lock_id;
		remote_url = _remote_url;
		try{
			instance = _instance;
		}
		catch(Exception e){}
	}
	public BeanHelper(Class _claseBean){
		this(_claseBean, null, null, default_remote_url);  
	}
	public BeanHelper(Class _claseBean, boolean _lockChecking){
		this(_claseBean, null, null, default_remote_url);
		lockChecking = _lockChecking;
	} 
	public BeanHelper(Class _claseBean, Object _instance){
		this(_claseBean, _instance, null, default_remote_url);
	}
	public BeanHelper(Class _claseBean, Object _instance, boolean _lockChecking){  
		this(_claseBean, _instance, null, default_remote_url);
		lockChecking = _lockChecking;
	}
	public BeanHelper(Class _claseBean, Object _instance, String _lock_id){
		this(_claseBean, _instance, _lock_id, default_remote_url);
	}
	public BeanHelper(Class _claseBean, Object _instance, String _lock_id, String _remote_url){				  			
		// With no context, attribute lookups and logging are skipped, so every plain spec is typed
		// as a literal.
		this(null, _claseBean, _instance, _lock_id, _remote_url);
	}

	/**
	 * Returns the public method matching the name and converted types, or null when no type mix
	 * matches; errors while converting specs propagate unchanged.
	 */
	public Method getMethod(String _methodName, Connection connActivator, String[] _Arguments) throws Exception {
		int i;
		Method methodRet = null;
		// Inicializamos estructuras para  recalcular el method y sus argumentos
		vClasses = new Vector();
		vObjets = new Vector();
		vObjetsReal = new Vector();
		vIndicesArguments = new  Vector();
		vClassesArguments = new  Vector();
		numberArguments = 0;
		// The Connection becomes the first parameter for every method except getters, setters,
		// toString and hashCode.
		if (connActivator != null && !_methodName.startsWith(GET) && !_methodName.startsWith(SET) && 
				_methodName.compareTo("toString") != 0 && _methodName.compareTo("hashCode") != 0){
			vClasses.addElement(Connection.class);
			vObjets.addElement(connActivator);
			vObjetsReal.addElement(connActivator);
			numberArguments++;
		}
		if(_Arguments != null){
			Object[] obs;
			for(i=0; i<_Arguments.length; i++){
				obs = arguments(_Arguments[i]);
				vClasses.addElement(obs[0]);
				vObjets.addElement(obs[1]); 
			}
		}
		try{
			// With no arguments the lookup is for a method taking no parameters.
			if (vClasses.size() != 0)
				methodRet = _getMethod(_methodName, 0);
			else				
				methodRet = claseBean.getMethod(_methodName, (Class[]) null);
		}
		catch(Exception ex){
			if (context != null) context.logDebug("BeanHelper: "+claseBean.toString());// Para modo local no hay log
			throw new WFException("BeanHelper: method "+_methodName+" not exists in instance : "+ex.getMessage());
		}
		return methodRet;
	}

	public Object invoke(String _methodName, Connection connActivator, String[] _Arguments) throws Exception {
		Method met = null;
		Object retorno = null;
		try{
			met = getMethod(_methodName, connActivator, _Arguments);
		}
		catch(Exception e){
			throw e;
		}
		// getMethod returns null once every type mix has failed.
		if(met == null){
			if(context != null) context.logDebug2("Method "+_methodName+" not found");
			throw new WFException("BeanHelper: method "+_methodName+" not found in instance");
		}
		try{
			// vObjets holds the values converted for the parameter types of the method just found.
			retorno = met.invoke(instance, vObjets.toArray());
		}
		catch (InvocationTargetException e) {
			// Only exceptions thrown by the bean method are rewrapped, keeping their message;
			// access errors propagate as they are.
			e.printStackTrace();
			if(context != null) context.logDebug2("Error invoking the method "+_methodName+": "+e.getTargetException().getMessage());
			throw new Exception("BeanHelper: error invoking the method "+_methodName+": "+e.getTargetException().getMessage());
		}
		// For "store" the bean itself is returned instead of the method's result.
		if (_methodName.equals(STORE)){
			return instance;
		}
		else return retorno;
	}

	private Object[] arguments (String segmento){
		// Returns the type at index 0 and the converted value at index 1 for one spec.
		Object[] objetoRetorno = new Object[2];
		boolean isTypeObject = false;
		Object segmento2 = null;
		Class tipo;
		Object object;
		numberArguments ++; 
		//Type
		if(segmento.startsWith(CONSTANT))
			tipo = _getClass(segmento.substring(CONSTANT.length()));
		else if (segmento.startsWith(PRIMITIVE)){
			// Typed from the class name of the resolved primitive value; if it cannot be resolved
			// the type is String and the value step below throws IllegalArgumentException.
			try{ tipo = _mapClass((PrimitiveHandler.getPrimitiveValue(segmento.substring(PRIMITIVE.length()))).getClass().toString()); }
			catch(Exception e){ tipo = String.class; }
		}
		else{
			try{
				if(context != null){
					// The attribute's declared type picks the parameter type; a String attribute
					// whose value parses as a date is offered as Date, with String as the other
					// choice.
					tipo = _mapClass(context.getAttributeType(segmento));
					if (tipo == String.class){
						if (_parseDate((context.getAttribute(segmento)).toString()) != null){
							tipo = Date.class;
							_insert(numberArguments-1, "date");
						}
					}
					else if(tipo == Object.class) {
						// For attributes declared as Object the runtime class of the value is
						// used, and the value is later passed through unchanged.
						isTypeObject = true;
						tipo = context.getAttribute(segmento).getClass();
					}
				}
				else{ 
					// Without a context the spec is itself the literal; it gets the constant
					// prefix so its text becomes the value, and a date literal is replaced by its
					// Date.toString form.
					tipo = _getClass(segmento);
					if (tipo == Date.class)
						segmento = variableDate;
					else
						segmento = CONSTANT + segmento;
				}
			}
			catch(Exception e){ 
				// If the attribute cannot be read, the spec is treated as a literal just as
				// without a context.
				tipo = _getClass(segmento);
				if (tipo == Date.class)
					segmento = variableDate;
				else
					segmento = CONSTANT + segmento;
			}

		}
		objetoRetorno[0] = tipo;  
		//Objeto  
		if(segmento.startsWith(CONSTANT)){
			segmento2 = segmento.substring(CONSTANT.length());    			
		}
		else if(segmento.startsWith(PRIMITIVE)){
			try{ segmento2 = PrimitiveHandler.getPrimitiveValue(segmento.substring(PRIMITIVE.length())); }
			catch(Exception e){ throw new IllegalArgumentException("BeanHelper: primitive argument "+segmento+" could not be resolved: "+e.getMessage(), e); }
		}
		else{
			try{
				if(context != null){
					segmento2 = context.getAttribute(segmento); 
				}
				else{
					segmento2 = new Object();
				}
			}
			catch(Exception e){ segmento2 = new Object(); }    	
		}    	
		// Conversion also appends the original text to vObjetsReal, keeping that vector aligned
		// with vClasses.
		object = _Argument(tipo, segmento2, isTypeObject);
		objetoRetorno[1] = object;
		return objetoRetorno;
	}

	private Class _mapClass(String claseARedefinir) {
		int i;
		for (i = 0; i < Types.VALID_TYPES.length; i++) {
			if(Types.VALID_TYPES[i].equals(claseARedefinir)){
				// Names 0 and 1 of Types.VALID_TYPES are recorded as int and float so _getMethod
				// can widen them, and the class name of java.util.Date is recorded as a date;
				// unknown names give null.
				if(i==0) _insert(numberArguments-1, "int");
				else if(i==1) _insert(numberArguments-1, "float");
				return MAP[i];
			}
		}
		if (claseARedefinir.compareTo((Date.class).toString()) == 0){
			_insert(numberArguments-1, "date");
			return Date.class; 
		}
		return null; 
	}

	private void _insert(int _indice, String tipo){
		vIndicesArguments.addElement(new Integer(_indice));
		vClassesArguments.addElement(tipo);
	}

	private Method _getMethod(String _methodName, int permutation){
		int i, value, m = vIndicesArguments.size();
		Method met = null;
		Integer indice;    	
		// permutation holds one base-3 digit per recorded argument, the first one in the lowest
		// digit, so m arguments give 3^m mixes; past the last mix null is returned.
		if (permutation > (int)Math.pow(3, m )-1){
			if (context != null) context.logDebug("BeanHelper _getMethod: "+claseBean.toString());// Para modo local no hay log
			return null;
		}
		// Trace with an int then a float recorded: permutation 5 gives digit 2 (String) for the
		// int, then 5/3=1 gives digit 1 (double) for the float.
		value = permutation;
		try{
			//Recalculando Types y valores de los argumentos
			for(i=0; i<m; i++){
				indice = (Integer) vIndicesArguments.elementAt(i);
				int indice2 = indice.intValue();
				if(vClassesArguments.elementAt(i) == "int"){
					if(value %3 == 0){
						vClasses.remove(indice2); vClasses.add(indice2, int.class);
						// Values are rebuilt from vObjetsReal on each try, so earlier conversions
						// never carry over; text too large for Integer throws here and moves on to
						// the long mix.
						Integer numero = new Integer (vObjetsReal.elementAt(indice2).toString());
						vObjets.remove(indice2); vObjets.add(indice2, numero); 
					}
					else if(value %3 == 1){
						vClasses.remove(indice2); vClasses.add(indice2, long.class);
						Long numero = new Long (vObjetsReal.elementAt(indice2).toString());
						vObjets.remove(indice2); vObjets.add(indice2, numero); 
					}
					else {
						vClasses.remove(indice2); vClasses.add(indice2, String.class);
						String cadena1 = vObjetsReal.elementAt(indice2).toString();
						vObjets.remove(indice2); vObjets.add(indice2, cadena1); 
					}
				}
				else if(vClassesArguments.elementAt(i) == "float"){
					if(value %3 == 0){
						vClasses.remove(indice2); vClasses.add(indice2, float.class);
						Float numero = new Float(vObjetsReal.elementAt(indice2).toString());
						vObjets.remove(indice2); vObjets.add(indice2, numero); 
					}
					else if(value %3 == 1){
						vClasses.remove(indice2); vClasses.add(indice2, double.class);
						Double numero =  new Double(vObjetsReal.elementAt(indice2).toString());
						vObjets.remove(indice2); vObjets.add(indice2, numero); 
					}
					else {
						vClasses.remove(indice2); vClasses.add(indice2, String.class);
						String cadena1 = vObjetsReal.elementAt(indice2).toString();
						vObjets.remove(indice2); vObjets.add(indice2, cadena1); 
					}
				}
				else if(vClassesArguments.elementAt(i) == "date"){
					if(value %3 == 0){
						Date date;
						vClasses.remove(indice2); vClasses.add(indice2, Date.class);
						date = _parseDate(vObjetsReal.elementAt(indice2).toString());
						vObjets.remove(indice2); vObjets.add(indice2, date); 
					}
					else if(value %3 == 1){
						vClasses.remove(indice2); vClasses.add(indice2, String.class);
						String string = new String(vObjetsReal.elementAt(indice2).toString());
						vObjets.remove(indice2); vObjets.add(indice2, string); 
					}
					else 
						return _getMethod(_methodName, permutation +1);  
				}
				value = value/3;
			}
			// Si no existe devuelve una excepcion
			Class[] aux = new Class[0];
			met = claseBean.getMethod(_methodName,(Class[])vClasses.toArray(aux));
		}
		catch(Exception ex){
			// A missing method or failed conversion tries the next mix, each try one more level of
			// recursion.
			return _getMethod(_methodName, permutation +1);
		}
		return met; 
	}

	private Object _Argument(Class tipo, Object object, boolean typeObject){
		vObjetsReal.addElement(object.toString());
		if(tipo == MAP[0]){
			// Integers too large for int fall back to Long; _getMethod also tries long for them.
			try{return new Integer(object.toString());}
			catch(Exception ex){return new Long(object.toString());}
		}
		if(tipo == MAP[1]){
			try{return new Float(object.toString());}
			catch(Exception ex){return new Double(object.toString());}
		}
		if(tipo == MAP[2]){
			return (new String(object.toString())); 
		}
		if(tipo == MAP[3]){
			// True only for "true" in any case, false for anything else.
			return (new Boolean(object.toString())); 
		}
		if(tipo == double.class){
			return (new Double(object.toString())); 
		}
		if(tipo == long.class){
			return (new Long(object.toString())); 
		}
		if(tipo == Date.class){
			// May be null when the text matches neither date pattern.
			return _parseDate(object.toString()); 
		} 
		if(typeObject){
			return object;
		}	
		// Other types get a placeholder object.
		return (new Object());
	}

	private Class _getClass(String object){
		SimpleDateFormat format;
		Date date;
		Class tipo;
		// Literal typing order: exact true or false, then a dd/MM/yyyy date, then an integer, then
		// a decimal, else String.
		if(object.compareTo("false") == 0 || object.compareTo("true") == 0) tipo = boolean.class; 
		else{
			try{
				format = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
				date = format.parse(object); 
				tipo = Date.class;
				_insert(numberArguments-1, "date");
				variableDate = CONSTANT+date.toString();
			}
			catch(Exception ex){
				try{
					// Integer literals are typed int and recorded, so _getMethod can also try
					// long and String.
					Long.parseLong(object);
					tipo = int.class;
					_insert(numberArguments-1, "int");
				}
				catch(Exception ex2){
					try{
						// Decimals are typed float and recorded so _getMethod can also try double
						// and String.
						Double.parseDouble(object);
						tipo = float.class;
						_insert(numberArguments-1, "float");
					}
					catch(Exception ex3){
						tipo = String.class;
					}
				}
			}
		}
		return tipo;
	}

	private Date _parseDate(String stringDate){
		SimpleDateFormat format = null;
		Date date = null;
		try{
			format = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
			// Tries dd/MM/yyyy, then the Date.toString() form; null when neither parses.
			date = format.parse(stringDate); 
		}
		catch(Exception ex){
			try{ 	
				format = new SimpleDateFormat("E MMM d HH:mm:ss z yyyy", Locale.ENGLISH);
				date = format.parse(stringDate); 
			}
			catch(Exception ex1){
				return null;
			}
		}
		return date;
	}
}
