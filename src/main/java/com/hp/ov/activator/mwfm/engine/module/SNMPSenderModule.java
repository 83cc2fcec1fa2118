package com.hp.ov.activator.mwfm.engine.module;

import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfmNLS.MsgHandler;
import com.hp.ov.activator.util.EncryptDecryptCore;
import com.hp.ov.activator.util.EncryptDecryptException;

import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Set;

import uk.co.westhawk.snmp.stack.AsnObjectId;
import uk.co.westhawk.snmp.stack.AsnOctets;
import uk.co.westhawk.snmp.stack.AsnUnsInteger;
import uk.co.westhawk.snmp.stack.PduException;
import uk.co.westhawk.snmp.stack.SnmpConstants;
import uk.co.westhawk.snmp.stack.SnmpContextv2c;
import uk.co.westhawk.snmp.stack.SnmpContextv3;
import uk.co.westhawk.snmp.stack.TrapPduv2;
import uk.co.westhawk.snmp.util.SnmpUtilities;

/**
 * Sends SNMP v2c or v3 traps to one manager at host:port. Setters take the configuration; init()
 * decrypts the passwords, applies defaults and builds the one context that matches snmp_version.
 */
public class SNMPSenderModule extends WorkflowManagerModule 
{

	/**
	 * Used only to name the parameter in error messages.
	 */
	private static final String PARAM_SNMP_VERSION = "snmp_version";

	/**
	 * Constant to define SNMP version 2c.
	 */
	private static final int SNMP_V2C = 2;
	
	/**
	 * Constant to define SNMP version 3.
	 */
	private static final int SNMP_V3 = 3;
	
	/**
	 * Constant to define the default listening port for the SNMP manager.
	 */
	private static final int DEFAULT_SNMP_MGR_PORT = 162;
	
	/**
	 * Protocol values are compared with equals(), so matching is case-sensitive.
	 */
	private static final String VAL_AUTH_PROT_SHA1 = "SHA1";
	private static final String VAL_AUTH_PROT_MD5 = "MD5";

	/**
	 * Defines the value AES for privacy protocol.
	 */
	private static final String VAL_PRIV_PROT_AES = "AES";
	
	/**
	 * Defines the value DES for privacy protocol.
	 */
	private static final String VAL_PRIV_PROT_DES = "DES";

	/**
	 * The privacy protocol parameter defined by the user.
	 */
	private static final String PARAM_PRIVACY_PROTOCOL = "privacy_protocol";

	/**
	 * The authentication protocol parameter defined by the user.
	 */
	private static final String PARAM_AUTH_PROTOCOL = "auth_protocol";
	
	/**
	 * The engine id parameter that needs to be provided by the user for SNMP v3.
	 */
	private static final String PARAM_ENGINE_ID = "engine_id";
	
	/**
	 * The port of the SNMP manager.
	 */
	private static final String PARAM_PORT = "port";
	
	/**
	 * The host of the SNMP manager.
	 */
	private static final String PARAM_HOST = "host";
	
	/**
	 * Parameter to define the host of the SNMP manager.
	 */
	private String host;
	
	/**
	 * Parameter to define the port of the SNMP manager.
	 */
	private int port;
	
	/**
	 * Parameter to define the user name for SNMP v3.
	 */
	private String username;
	
	/**
	 * Parameter to define the password for SNMP v3.
	 */
	private String password;
	
	/**
	 * Parameter to define the community for SNMP v2c.
	 */
	private String community;
	
	/**
	 * Defines the authentication protocol.
	 * Defines values MD5 and SHA1.
	 * 
	 */
	private String auth_protocol;
	
	/** 
	 * Defines the privacy protocol.
	 * Defines values DES and AES.
	 */
	private String privacy_protocol;
	
	/**
	 * Defines the value for privacy.
	 */
	private String privacy_pwd;
	
	/**
	 * Defines the encrypted password.
	 */
	private String encryptedPassword;
	
	/**
	 * Defines the encrpyted privacy password.
	 */
	private String encrptedPrivPwd;

	private String context_name = ""; // non-null initial value needed

	/**
	 * Engine id of the version 3 SNMP manager.
	 */
	private String engine_id;
	
	/**
	 * The SNMP version that the user has defined. 
	 */
	private int snmp_version;
	
	/**
	 * init() creates only one of the two contexts, chosen by snmp_version; the other stays null.
	 */
	private HPSAUSMAgent hpsaUSMAgent;
	private SnmpContextv3 snmpContext;
	private SnmpContextv2c snmpContextv2c;
	
	public String getContext_name() 
	{
		return context_name;
	}


	/**
	 * A null name is stored as "", so setContextName() in init() always gets a non-null value.
	 */
	public void setContext_name(String contextName) 
	{
		context.logDebug2("contextName value defined is -" + contextName);
		if(contextName != null)
		{
			this.context_name = contextName;
		}
		else
		{
			this.context_name = "";
		}
	}

	/**
	 * Sets the SNMP version parameter as defined by the value passed in.
	 * Sets the variable to the default value if the value specified is null.
	 * @param value The SNMP version parameter.
	 * @throws WFConfigException Exception if the parameter define invalid value.
	 */
	public void setSnmp_version(String value) throws WFConfigException
	{
		context.logDebug2("snmp_version value defined is -" + value);
		if(value != null)
		{
			try
			{
				this.snmp_version = Integer.parseInt(value);
				context.logDebug2("SNMPVersion - " + this.snmp_version);
				// Anything other than 2 or 3 is rejected here, so "1" fails even though it parses.
				if((this.snmp_version != SNMP_V3) && (this.snmp_version != SNMP_V2C))
				{
					// The value is invalid since it needs to be one of 2 or 3
					throw new WFConfigException(MessageFormat.format(MsgHandler.getString("3044", "Invalid value - {0} for the parameter - {1}. The value should be one of {2} or {3}"), value, PARAM_SNMP_VERSION,SNMP_V3, SNMP_V2C));
				}
			}
			catch(NumberFormatException exc)
			{
				// Non-numeric input such as "v3" or "" ends up here.
				throw new WFConfigException(MessageFormat.format(MsgHandler.getString("2349", "Invalid value - {0} for the parameter - {1}"), value, PARAM_SNMP_VERSION));
			}
		}
		else
		{
			// Set the SNMP version to 3 by default. 
			this.snmp_version = SNMP_V3;
		}
	}

	/**
	 * Gets the SNMP version that needs to be used.
	 * @return The SNMP version that needs to be used.
	 */
	public int getSnmp_version() 
	{
		return snmp_version;
	}

	/**
	 * Gets the parameterised Engine Id.
	 * @return The parameterised Engine Id.
	 */
	public String getEngine_id() 
	{
		return engine_id;
	}


	/**
	 * Sets the Engine Id and throws an exception if the value 
	 * passed in is null.
	 * @param engine_id The Engine Id.
	 * @throws WFConfigException Exception thrown if a null value is passed in.
	 */
	public void setEngine_id(String engine_id) throws WFConfigException 
	{
		context.logDebug2("engineId value defined is -" + engine_id);
		// A null value is rejected whenever the setter is called, even for v2c; init() requires
		// the field only for v3.
		if(engine_id != null)
		{
			this.engine_id = engine_id;
		}
		else
		{
			throw new WFConfigException(MessageFormat.format(MsgHandler.getString("3045", "The parameter {0} is mandatory"), PARAM_ENGINE_ID));
		}
	}

	/**
	 * Gets the parameterised host.
	 * @return The parameterised host.
	 */
	public String getHost() 
	{
		return host;
	}

	/**
	 * Sets the host.
	 * @param host The parameterised host.
	 * @throws WFConfigException Exception is thrown when a null value is passed in.
	 */
	public void setHost(String host) throws WFConfigException 
	{
		context.logDebug2("host value defined is -" + host);
		if(host != null)
		{
			this.host = host;
		}
		else
		{
			throw new WFConfigException(MessageFormat.format(MsgHandler.getString("3045", "The parameter {0} is mandatory"), PARAM_HOST));
		}
	}

	/**
	 * Gets the parmaterised port.
	 * @return The parmaterised port.
	 */
	public int getPort() 
	{
		return port;
	}

	/**
	 * Sets the port.
	 * @param value The parameterised port.
	 * @throws WFConfigException If the port specified is invalid.
	 */
	public void setPort(String value) throws WFConfigException 
	{
		context.logDebug2("Port value defined is -" + value);
		if(value != null)
		{
			try
			{
				// Any integer is accepted, with no range check. A null value leaves the current
				// port, and 0 is later replaced by 162 in init().
				this.port = Integer.parseInt(value);
			}
			catch(Exception e)
			{
				throw new WFConfigException(MessageFormat.format(MsgHandler.getString("3046", "''{0}'' is not a valid value for parameter {1}"), value, PARAM_PORT));
			}
		}
	}

	/**
	 * Gets the parameterised user name.
	 * @return The parameterised user name.
	 */
	public String getUsername() {
		return username;
	}

	/**
	 * Sets the user name.
	 * @param username The parameterised user name.
	 */
	public void setUsername(String username) 
	{
		context.logDebug2("User name value defined is -" + username);
		// Can be null since the user might not be using SNMP v3.
		this.username = username;
	}

	/**
	 * Gets the parameterised password.
	 * @return The parameterised password.
	 */
	public String getPassword() 
	{
		return password;
	}

	/**
	 * Sets the password as the encrptyed password passed in.
	 * @param password The encrypted password.
	 */
	public void setPassword(String password) 
	{
		// Password will be in the encrypted form.
		this.encryptedPassword = password;
	}

	/**
	 * Gets the community parameter as defined by the user.
	 * @return The community parameter as defined by the user.
	 */
	public String getCommunity() 
	{
		return community;
	}

	/**
	 * Sets the parameterised community.
	 * @param community The parameterised community name.
	 */
	public void setCommunity(String community) 
	{
		context.logDebug2("Community value defined is -" + community);
		// Can be null since the user might be using SNMP v3.
		this.community = community;
	}

	/**
	 * Gets the authentication protocol as parameterised by the user.
	 * @return The authentication protocol.
	 */
	public String getAuth_protocol() 
	{
		return auth_protocol;
	}

	/**
	 * Sets the authentication protocol as defined by the user.
	 * @param protocol The authentication protocol as defined by the user.
	 * @throws WFConfigException Thrown if the value passed in is invalid.
	 */
	public void setAuth_protocol(String protocol) throws WFConfigException 
	{
		// "md5" or "SHA-1" are rejected; only the exact strings MD5 and SHA1 pass.
		context.logDebug2("Auth protocol value defined is -" + protocol);
		// Can be null; init() then defaults it to MD5.
		if(protocol != null)
		{
			// Could be MD5 or SHA1
			if(VAL_AUTH_PROT_MD5.equals(protocol) || VAL_AUTH_PROT_SHA1.equals(protocol))
			{
				this.auth_protocol = protocol;
			}
			else
			{
				throw new WFConfigException(MessageFormat.format(MsgHandler.getString("3047", " {0} is not a valid value for parameter {1}"), protocol, this.PARAM_AUTH_PROTOCOL));
			}			
		}
	}

	/**
	 * Gets the privacy protocol as defined by the user.
	 * @return The privacy protocol as defined by the user.
	 */
	public String getPrivacy_protocol() 
	{
		return privacy_protocol;
	}

	/**
	 * Sets the privacy protocol. A null value leaves it unchanged.
	 * @param privProtocol The privacy protocol defined by the user.
	 * @throws WFConfigException Thrown if the privacy protocol defined is invalid.
	 */
	public void setPrivacy_protocol(String privProtocol) throws WFConfigException 
	{
		// Only the exact strings DES and AES are accepted here; a null value leaves the field
		// unchanged. init() then refuses AES, which the SNMP library has not.
		context.logDebug2("privacyProtocol value defined is -" + privProtocol);
		// Can be null when privacy is not used.
		if(privProtocol != null)
		{
			// Could be DES or AES (AES is refused later, in init()).
			if(VAL_PRIV_PROT_DES.equals(privProtocol) || VAL_PRIV_PROT_AES.equals(privProtocol))
			{
				this.privacy_protocol = privProtocol;
			}
			else
			{
				throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1550", "{0} is not a valid value for parameter {1}"), privProtocol, this.PARAM_PRIVACY_PROTOCOL));
			}			
		}
	}

	/**
	 * Gets the privacy password.
	 * @return The privacy password.
	 */
	public String getPrivacy_pwd() 
	{
		return privacy_pwd;
	}


	/**
	 * Sets the encrypted privacy password; it is decrypted in init().
	 * @param privPassword The encrypted privacy password.
	 */
	public void setPrivacy_pwd(String privPassword) 
	{
		// The value is decrypted in init() only when a privacy protocol is also set; otherwise it
		// is ignored.
		this.encrptedPrivPwd = privPassword;
	}

	/**
	 * Does the necessary initialisation required like initialising the values, creating
	 * the required SNMP context and agent.
	 */
	@Override
	public void init(HashMap params) throws WFConfigException, WFException 
	{

		// let parent class do all required initialization
		super.init(params);
		
		this.context.logInfo(MessageFormat.format(MsgHandler.getString("3048", "SNMPSenderModule.init():Initializing the SNMPSenderModule"), new Object[]{}));
		/*
		 * SNMP version defaults to v3.
		 * If context is not defined, set it as blank.
		 * Once all params are set, decrypt the password if it is not null.
		 * SNMP v2c
		 * - community (default - public)
		 * - host 
		 * - port
		 * SNMPv3 
		 * - snmp version
		 * - username
		 * - password (mandatory when a user name is provided)
		 * - privy password(if not set, the same as password) if PrivProtocol is provided.
		 * - authProtocol ( default - MD5)
		 * - PrivProtocol
		 * - contextName
		 * - engineId - context engine id- mandatory
		 * - host
		 * - port 
		 */
		
		if(this.encryptedPassword != null)
		{
			try
			{
				//	Decrypt the password.
				context.logDebug2("SNMPSenderModule.init():Decrypting the password provided");
				// The password must be decrypted before the privacy fallback below, which copies
				// the plain value.
				password = EncryptDecryptCore.decrypt(encryptedPassword);
				// If no password is configured, this fallback is skipped and privacy_pwd stays
				// null unless a privacy password is given.
				if((this.privacy_protocol != null) && (this.encrptedPrivPwd == null))
				{
					context.logDebug2("SNMPSenderModule.init():Privacy protocol has been provided but privacy password has not been provided. Setting the privacy password as the same as the authentication password.");
					// Set the privacy password as the same as the authentication password.
					this.privacy_pwd = this.password;
				}
			}
			catch(EncryptDecryptException exc)
			{
				throw new WFConfigException(MessageFormat.format(MsgHandler.getString("3049", "Error trying to decrypt the password specified. The exception message is -{0}"), exc.getMessage()),exc);
			}
		}
		
		// A privacy password given without a privacy protocol is never decrypted or used.
		if((this.privacy_protocol != null) && (this.encrptedPrivPwd != null))
		{
			try
			{
				//	Decrypt the privacy password.
				context.logDebug2("SNMPSenderModule.init():Decrypting the privacy password provided");
				privacy_pwd = EncryptDecryptCore.decrypt(encrptedPrivPwd);
			}
			catch(EncryptDecryptException exc)
			{
				throw new WFConfigException(MessageFormat.format(MsgHandler.getString("3050", "Error trying to decrypt the privacy password specified. The exception message is -{0}"), exc.getMessage()),exc);
			}
		}
		
		// Check if host is not null.
		if(this.host == null)
		{
			// Host is a mandatory parameter.
			throw new WFConfigException(MessageFormat.format(MsgHandler.getString("3045", "The parameter {0} is mandatory"), this.PARAM_HOST));
		}
		
		// 0 is the unset value of the int field, so an explicit port 0 also becomes 162.
		if(this.port == 0)
		{
			// Set the port to default of 162.
			this.port = DEFAULT_SNMP_MGR_PORT;
		}
		
		if(this.auth_protocol == null)
		{
			// Set the authentication protocol to MD5 by default.
			this.auth_protocol = VAL_AUTH_PROT_MD5; 
		}
		
		// 0 means setSnmp_version() was never called; a null value passed to it already gives 3.
		if(this.snmp_version == 0)
		{
			this.snmp_version = this.SNMP_V3;
		}
		
		if(this.context_name == null)
		{
			this.context_name = "";
		}
		
		// Any version other than 3 takes the v2c branch; the setter allows only 2 or 3.
		if(this.snmp_version == this.SNMP_V3)
		{
			// The engine id is needed only here; a v2c setup ignores it.
			if(this.engine_id == null)
			{
				// Engine Id is also a mandatory parameter.
				throw new WFConfigException(MessageFormat.format(MsgHandler.getString("3045", "The parameter {0} is mandatory"), this.PARAM_ENGINE_ID));				
			}

			try
			{
				// Create the context 
				context.logDebug2("SNMPSenderModule.init():Creating the context.");
				// An IOException from opening the context is reported as a configuration error, so
				// init() fails.
				this.snmpContext = new SnmpContextv3(this.host, this.port);
			}
			catch(IOException ioe)
			{
				throw new WFConfigException(MessageFormat.format(MsgHandler.getString("3051", "Error creating SNMPContext. The exception message is -{0}"), ioe.getMessage()), ioe);
			}

			// The agent is built from engine_id and attached before any user or authentication
			// settings.
			context.logDebug2("SNMPSenderModule.init():Creating the agent.");
			// Create the agent.
			this.hpsaUSMAgent = new HPSAUSMAgent(engine_id);

			// Set the agent in the context.
			this.snmpContext.setUsmAgent(hpsaUSMAgent);

			// Without a user name no authentication or user name is set on the context. Privacy
			// below is still enabled if a privacy protocol is configured.
			if(this.username != null)
			{
				// A password is required when a user name is provided.
				context.logDebug2("SNMPSenderModule.init():Setting authentication details.");

				// Set the authentication protocol
				this.snmpContext.setAuthenticationProtocol(getAuthProcotol());

				// Set the user name and use authentication.
				this.snmpContext.setUserName(this.username);
				this.snmpContext.setUseAuthentication(true);

				// password is non-null only when an encrypted password was given and decrypted
				// above; setPassword() fills encryptedPassword, not this field.
				if(this.password != null)
				{
					this.snmpContext.setUserAuthenticationPassword(this.password);
				}
				else
				{
					context.logError(MessageFormat.format(MsgHandler.getString("3052", "User name has been provided but the password has not been provided."), new Object[]{}));
					this.snmpContext.destroy();
					throw new WFConfigException(MessageFormat.format(MsgHandler.getString("3053", "Password parameter cannot be null when user name has been provided."), new Object[]{}));
				}
			}

			// Set the context id.
			snmpContext.setContextEngineId(getContextEngineId());

			// Set the context name.
			snmpContext.setContextName(this.context_name);

			// The privacy password may be the copied authentication password (see the fallback
			// above).
			if(this.privacy_protocol != null)
			{
				context.logDebug2("SNMPSenderModule.init():Setting privacy password.");
				// Set the privacy password to use privacy.
				snmpContext.setUsePrivacy(true);

				// Set the password.		
				snmpContext.setUserPrivacyPassword(this.privacy_pwd);

				// Set the protocol. The SNMP library (westhawk 4_13) has DES privacy only, used without
				// being set, so AES (3) is refused rather than sent as DES.
				if(getPrivProcotol() != 2)
				{
					this.snmpContext.destroy();
					throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1550", "{0} is not a valid value for parameter {1}"), this.privacy_protocol, this.PARAM_PRIVACY_PROTOCOL));
				}
			}
		}
		else
		{
			// The community is needed only for v2c; v3 ignores it.
			if(this.community == null)
			{
				this.community = "public";
			}
	
			this.snmpContextv2c = null;
			try
			{
				// Create the context.
				this.snmpContextv2c = new SnmpContextv2c(this.host, this.port);
			}
			catch(IOException exc)
			{
				throw new WFConfigException(MessageFormat.format(MsgHandler.getString("3051", "Error creating SNMPContext. The exception message is -{0}"), exc.getMessage()),exc);
			}
			this.snmpContextv2c.setCommunity(this.community);
		}
	}

	/**
	 * Returns the authentication protocol as an integer. MD5 is 0 by default.
	 * Returns 1 for SHA1.
	 * @return The authentication protocol as an integer.
	 */
	private int getAuthProcotol()
	{
		// Any value other than SHA1, including null, gives 0. After init() the field is never
		// null.
		context.logDebug2("SNMPSenderModule.getAuthProcotol():authentication protocol provided - " + auth_protocol);
		int authProtocol = SnmpContextv3.MD5_PROTOCOL;
		if(this.auth_protocol != null)
		{
			if(VAL_AUTH_PROT_SHA1.equals(this.auth_protocol))
			{
				context.logDebug2("SNMPSenderModule.getAuthProcotol():Setting protocol as SHA1");
				authProtocol = SnmpContextv3.SHA1_PROTOCOL;
			}
			else
			{
				context.logDebug2("SNMPSenderModule.getAuthProcotol():Setting protocol as MD5");
				// MD5 by default.
				authProtocol = SnmpContextv3.MD5_PROTOCOL;
			}
		}
		return authProtocol;
	}

	/**
	 * Returns the privacy protocol as an integer. AES is 3, which init() refuses. DES is 2 by default.
	 * @return The privacy protocol as an integer.
	 */
	private int getPrivProcotol()
	{
		context.logDebug2("SNMPSenderModule.getPrivProcotol():privacy protocol provided - " + privacy_protocol);
		// Any value other than AES, including null, gives 2.
		int privProtocol = 2;
		if(this.privacy_protocol != null)
		{
			if(VAL_PRIV_PROT_AES.equals(this.privacy_protocol))
			{
				context.logDebug2("SNMPSenderModule.getPrivProcotol():Setting protocol as AES");
				privProtocol = 3;
			}
			else
			{
				// DES
				context.logDebug2("SNMPSenderModule.getPrivProcotol():Setting protocol as DES");
				privProtocol =  2;
			}
		}
		return privProtocol;
	}

	/**
	 * Returns the byte array form of the engine id. If the engine id is null, a zero length array is returned.
	 * @return The byte array form of the engine id. If the engine id is null, a zero length array is returned.
	 */
	private byte[] getContextEngineId() 
	{
		// Called only from init() after engine_id was checked, so the empty array is not produced
		// there.
		context.logDebug2("SNMPSenderModule.getContextEngineId():Getting the byte array from the engine id provided - " + this.engine_id);
		byte[] engineIdBytes = new byte[0];
		if(this.engine_id != null)
		{
			engineIdBytes = SnmpUtilities.toBytes(this.engine_id);
		}
		return engineIdBytes;
	}

	/**
	 * Sends the specified trap.
	 * @param trap The trap to be sent.
	 * @throws SNMPSenderException Exception thrown when there is a PDU exception while forming the PDU or IOException while sending the trap.
	 */
	public void sendTrap(Trap trap) throws SNMPSenderException 
	{
		TrapPduv2 pduv = null;
		// The context is chosen by the same rule as in init(): version 3 uses the v3 context,
		// anything else the v2c context.
		if(this.snmp_version == SNMP_V3)
		{
			pduv = new TrapPduv2(this.snmpContext) {};
		}
		else
		{
			pduv = new TrapPduv2(this.snmpContextv2c) {};
		}
		
		context.logDebug2("SNMPSenderModule.sendTrap():host - " + this.host);
		context.logDebug2("SNMPSenderModule.sendTrap():port - " + this.port);
		context.logDebug2("SNMPSenderModule.sendTrap():community - " + this.community);
		context.logDebug2("SNMPSenderModule.sendTrap():Sending trap - " + trap);
		if(trap == null)
		{
			throw new SNMPSenderException(MessageFormat.format(MsgHandler.getString("3054", "Trap object cannot be null"), new Object[]{}));
		}
		
		// An SNMPv2 trap begins with sysUpTime.0, then snmpTrapOID.0, so both go in before the
		// user varbinds. The uptime is the JVM uptime in milliseconds divided by 10, i.e.
		// hundredths of a second as TimeTicks (tag 67). For example, 123456 ms gives 12345.
		String trapOid = trap.getTrapOid();
		if(trapOid == null)
		{
			throw new SNMPSenderException(MessageFormat.format(MsgHandler.getString("3055", "Trap OID cannot be null"), new Object[]{}));
		}
		
		// Set the time stamp.
		pduv.addOid("1.3.6.1.2.1.1.3.0", new AsnUnsInteger((ManagementFactory.getRuntimeMXBean().getUptime() / 10), SnmpConstants.TIMETICKS));
		
		// Set the trap OID.
		pduv.addOid("1.3.6.1.6.3.1.1.4.1.0", new AsnObjectId(trapOid));
		
		// LinkedHashMap keeps insertion order, so the varbinds follow the order the trap was
		// built. Values are sent as octet strings; a null value adds the OID alone.
		LinkedHashMap oidTrapMap = trap.getOidTrapMap();
		for(String key : (Set<String>) oidTrapMap.keySet())
		{
			String value = (String) oidTrapMap.get(key);
			if(value != null)
			{
				// The object identifier's value is not null.
				pduv.addOid(key, new AsnOctets(value));
			}
			else
			{
				// The object identifier's is null.
				pduv.addOid(key);
			}
		}
		
		try 
		{
			context.logInfo(MessageFormat.format(MsgHandler.getString("3056", "Sending Trap PDU -{0} "), pduv.toString()));
			// IOException and PduException are both wrapped in SNMPSenderException with the same
			// message.
			pduv.send();
		} 
		catch (IOException exc) 
		{
			throw new SNMPSenderException(MessageFormat.format(MsgHandler.getString("3057", "Exception while sending the trap. The error message is - {0}"), exc.getMessage()), exc);
		}
		catch (PduException exc) 
		{
			throw new SNMPSenderException(MessageFormat.format(MsgHandler.getString("3057", "Exception while sending the trap. The error message is - {0}"), exc.getMessage()), exc);
		}			
	}

	/**
	 * Parameters are only logged and the settings from init() stay in force, yet true is returned.
	 */
	@Override
	public boolean reconfigure(HashMap params)
			throws WFConfigException {
		context.logInfo(MessageFormat.format(MsgHandler.getString("1643", "Module does not support reconfiguration. Params \"{0}\""), params));
		return true;
	}
}
