/*
 * Builds, loads and runs a generated Java class that wraps user code for a workflow node.
 * mkJavaCode gathers the user source from inline javacode text, a template file located on disk,
 * and an expression method produced by the subclass. mkClass wraps that source with one field per
 * in-scope context attribute, passDynContext and retrieveDynContext methods that copy values in
 * and out, and database connection helpers; initialize builds and instantiates the class. execute
 * copies the context in, picks a public method whose parameters the configured arg0, arg1… values
 * can be converted to (through ArgObject and MethodMap), invokes it, copies modifiable values back
 * and releases cached connections. initialize must run before execute, because cls_ and dyn_ are
 * only set there.
 */
package com.hp.ov.activator.mwfm.component.builtin.javanode;

import com.hp.ov.activator.mwfm.component.Util;
import com.hp.ov.activator.mwfm.component.WFContext;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFNoSuchAttributeException;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.MessageFormat;
import java.util.HashMap;

// This class is meant to generate a class wrapper that gives the user program access
// to the dynamic context before and after the method is executed.

public abstract class DynNodeWrapperGenerator {

    // DYN generator properties
    protected Class cls_;
    /**
     * Instance of the generated class, created in initialize; execute calls its context copy
     * methods, the chosen user method and cleanup___ on it.
     */
    protected DynNodeIF dyn_;
    /**
     * Built in the constructor from the same cfg and ctx; supplies the config map probed for keys
     * and the context whose attributes are copied into and out of the generated object.
     */
    protected NodeUtils env_;
    protected WFContext ctx_;
    /**
     * Node configuration, read for javacode, javafile, expression, strict_scope, in_scope, method
     * and use_solution_dir.
     */
    protected HashMap cfg_;
    /**
     * Passed to the DynClass in mkClass; the constructor replaces this default of 60 with its
     * timeout argument.
     */
    protected int javacTimeout = 60;

    /**
     * Only affects classes built after the call, since mkClass copies the value into the DynClass
     * when it creates it.
     */
    public void setJavacTimeout(int timeout) {
        javacTimeout = timeout;
    }

    public int getJavacTimeout() {
        return javacTimeout;
    }

    // Files cache
    static private HashMap files_ = new HashMap();

    /**
     * Extension tried after the bare name, both as given and inside the template directory.
     */
    static private final String TMP_EXT = ".jtp";

    /**
     * Starts the generated declaration section; wfContext is assigned by passDynContext and read
     * by getDBModule in the database helper code.
     */
    static private final String DECLDECL =
    "\n" +
    "  WFContext wfContext;\n";

    /**
     * Opens passDynContext without closing it: mkClass appends one assignment per in-scope
     * attribute and then the closing brace.
     */
    static private final String PASSDECL =
    "\n" +
    "  public void passDynContext(WFContext ctx)\n" +
    "    throws WFNoSuchAttributeException {\n" +
    "    wfContext = ctx;\n";

    /**
     * Opens retrieveDynContext; mkClass appends setAttribute lines only for modifiable attributes
     * and then closes it.
     */
    static private final String RETRDECL =
    "\n" +
    "  public void retrieveDynContext(WFContext ctx)\n" +
    "    throws WFNoSuchAttributeException, WFInvalidAttributeTypeException {\n";

    /**
     * Helper code added to every generated class. getConnection caches one connection per module
     * name in conns___, using "db" when no name is given, and turns any failure into a
     * RuntimeException. cleanup___ hands each cached connection back to its module, ignores
     * RuntimeExceptions from the release, and empties the cache; execute calls it in its finally
     * block so connections are not kept past one run. The unqualified types compile because
     * mkClass adds java.sql, java.util and the engine module package as imports.
     */
    static private final String DBACCESSDECL =
		"\n" +
    "  private HashMap conns___ = new HashMap();\n" +
    "\n" +
    "    private DatabaseModule getDBModule(String db) {\n" +
    "    \treturn (DatabaseModule)wfContext.getModule(db);\n" +
    "    }\n" +
    "\n" +
    "    private Connection getConnection() {\n" +
    "    \treturn getConnection(\"db\");\n" +
    "    }\n" +
    "\n" +
    "    private Connection getConnection(String db) {\n" +
    "    \tConnection result = (Connection)(conns___.get(db));\n" +
    "    \tif (result != null) return result;\n" +
    "    \ttry {\n" +
    "    \t  result = getDBModule(db).getConnection();\n" +
    "    \t  conns___.put(db, result);\n" +
    "    \t  return result;\n" +
    "    \t} catch (Exception e) {\n" +
    "    \t  throw new RuntimeException(\"Could not get connection from Database Module\");\n" +
    "    \t}\n" +
    "    }\n" +
    "\n" +
    "    public void cleanup___() {\n" +
    "    \tIterator it = conns___.keySet().iterator();\n" +
    "    \twhile (it.hasNext()) {\n" +
    "    \t\tString db = (String)it.next();\n" +
    "    \t\tConnection c = (Connection)conns___.get(db);\n" +
    "    \t\tif (c != null) {\n" +
    "    \t\t\ttry {\n" +
    "    \t\t\t\tgetDBModule(db).releaseConnection(c);\n" +
    "    \t\t\t} catch (RuntimeException e) {}\n" +
    "    \t\t}\n" +
    "    \t}\n" +
    "    \tconns___.clear();\n" +
    "    }\n";

    // Gets the text from file fileName, trying several well-known directories
    // Throws WFException if file couldn't be located
    public String readJavaFile(String fileName)
    throws WFException {
        // A cached File is dropped once it is no longer readable, so a moved or deleted template
        // is searched for again instead of failing on read.
        File f = (File)files_.get(fileName);
        if (f != null && !f.canRead()) f = null;
        if (f == null) {
            // locateJavaTemplate throws WFException when nothing readable is found, and that
            // exception leaves this method unchanged.
            f = locateJavaTemplate(fileName);
            files_.put(fileName, f);
        }
        if (f != null) {
            ctx_.logDebug2(MessageFormat.format(
                MsgHandler.getString("882", "Reading file: {0}")
                , f.getAbsoluteFile()
            ));
            // Returns the text of the located file as read by NodeUtils.readFile.
            return NodeUtils.readFile(f);
        } else {
            ctx_.logWarning(MessageFormat.format(
                MsgHandler.getString("883", "Failed to locate file: {0}")
                , fileName
            ));
            return null;
        }
    }

    // See if the file is "visible"
    private File tryFile(String fileName) {
        // Returns the File only when it can be read; relative names resolve against the process
        // working directory, as java.io.File does. Otherwise it logs and returns null.
        File result;
        result = new File(fileName);
        ctx_.logDebug(MessageFormat.format(
          MsgHandler.getString("884", "Looking for file: {0}")
          , fileName
        ));
        if (!result.canRead()) {
          ctx_.logDebug(MessageFormat.format(
            MsgHandler.getString("885", "No such file or file unreadable: {0}")
            , fileName
          ));
          result = null;
        }
        return result;
    }

    // Locates the Java template file fileName or fileName.jtp, also in the template directory
    public File locateJavaTemplate(String fileName)
    throws WFException {
        // Search order for fileName "Foo": Foo, Foo.jtp, then dir/Foo and dir/Foo.jtp, where dir
        // is the solution template directory or the general template directory. The first readable
        // candidate wins.
        File result = tryFile(fileName);
        if (result != null) return result;
        result = tryFile(fileName + TMP_EXT);
        if (result != null) return result;
        String dirOfFile = null;
        String solutionName = null;
        try {
            // only use solution template dir if running in a solution
            solutionName = (String)ctx_.getAttribute("SOLUTION_NAME");
        } catch ( WFNoSuchAttributeException e ) {
            // we are not running in a solution, therefore no solution template
            // dir to look in
        }
        // An empty SOLUTION_NAME is treated the same as not running in a solution.
        if ( solutionName != null && !solutionName.equals("") ) {
            // look in the solution template dir if config parameter use_solution_dir is true
            if ( Util.getBoolValue("use_solution_dir", true, cfg_, ctx_) ) {
                // With SOLUTION_ETC set to "/opt/sol/etc" and "/" as the separator, this gives
                // "/opt/sol/etc/template_files".
                dirOfFile = ctx_.getAttribute("SOLUTION_ETC")
                               + System.getProperty("file.separator")
                               + "template_files";
                ctx_.logDebug(MessageFormat.format(
                    MsgHandler.getString("2868", "Trying to retrieve the file from the solution template file directory: {0}")
                  , dirOfFile
                ));
            }
        }
        // Falls back to the general template directory when there is no solution, or when
        // use_solution_dir is false.
        if ( dirOfFile == null ) {
            // either running in def, or running in a solution but not
            // wishing to read from the solution template dir
            dirOfFile = Util.getTemplateDir(cfg_, ctx_);
        }
        result = tryFile(dirOfFile + System.getProperty("file.separator") + fileName);
        if (result != null) return result;
        result = tryFile(dirOfFile + System.getProperty("file.separator") + fileName + TMP_EXT);
        if (result != null) return result;
        // The message reports the directory searched last, which is the only directory tried
        // besides the bare name.
        throw new WFException(
            MessageFormat.format(
                MsgHandler.getString("886", "Could not locate a Java template named: ''{0}'' (default location: {1})")
                , fileName
                , dirOfFile
            )
        );
    }

    // Creates the text of the java generated class
    protected String mkJavaCode()
    throws WFException {
        // Picks the source text in priority order: inline javacode first, javafile only when
        // javacode produced nothing, then the expression function appended to whichever text was
        // found. Example: javacode absent, javafile "Foo.java::run" and expression set gives the
        // text of Foo.java followed by the generated expression function.
        String result = "";
        if (env_.getConfig().containsKey("javacode")) {
            result = Util.getStringValue("javacode", "", cfg_, ctx_);
            if (result != "") {
                // Code that is only whitespace becomes the literal "" so the javafile check below
                // treats it as absent.
                result = result.trim();
                if (result.length() == 0) result = "";
            } else {
                ctx_.logWarning(MsgHandler.getString(
                    "887", "JAVA_CODE set but empty"));
            }
        }
        if (result == "" && env_.getConfig().containsKey("javafile")) {
          // getFileName strips any "::method" suffix, so only the path part is read from disk.
          String fileName = getFileName(Util.getStringValue("javafile", "", cfg_, ctx_));
          if (fileName.length() > 0) {
            result = readJavaFile(fileName);
          } else {
            ctx_.logWarning(MsgHandler.getString(
                "888", "JAVA_FILE set but empty"));
          }
        }
        // The expression function is appended after any user code, so both end up in the same
        // class body.
        if (cfg_.containsKey("expression")) result += addJavaExprFunction();

        // An empty result means none of the three sources produced any text.
        if (result.length() == 0) {
            throw new WFException(MsgHandler.getString(
                "889"
                , "Nothing to execute! At least one of javacode, javafile or expression should be present."
            ));
        }

        return result;
    }

    // Generates the java code for the configured expression
    protected abstract String addJavaExprFunction();

    // @ ================================================================================
    // @ Local classes for class construction
    // @ ================================================================================

    // Handles different builtin/dynamic context types
    private static abstract class AllTexts {
      /**
       * Used both as the Java field name and as the attribute key in the generated statements, so
       * it must be a valid Java identifier.
       */
      protected String name_;

      public AllTexts(String name) {
        name_ = name;
      }

      public abstract String mkDecl(); // Variable declaration
      public abstract String mkPass(); // Pass from context to object
      public abstract String mkRetr(); // Retrieve from object to context

      // Generates the Texts object for variable name. If name refers to an unknown
      // variable, then this method returns null
      public static AllTexts newTexts(String name, Object value, WFContext ctx) {
        // Maps the attribute type reported by the context to a generator: "Integer" gives a long
        // field, "Float" a double field, "Boolean" a boolean, "String" a String, and any other
        // type an Object. An attribute the context does not know yields null, and mkClass skips
        // it. Example: COUNT of type "Integer" produces "private long COUNT = 0;", "COUNT =
        // ((Long)ctx.getAttribute("COUNT")).longValue();" and "ctx.setAttribute("COUNT", new
        // Long(COUNT));".
        String type = "";
        // Check for valid variable
        try { type = ctx.getAttributeType(name); }
        catch ( WFNoSuchAttributeException e ) { return null; }
        // Generate
        if ("Integer".equals(type)) return new LongTexts(name);
        if ("Float".equals(type)) return new DoubleTexts(name);
        if ("Boolean".equals(type)) return new BoolTexts(name);
        if ("String".equals(type)) return new StringTexts(name);
        // Default to Object
        else return new ObjTexts(name);
      }
    }

    // Untyped Java construct
    private static class ObjTexts extends AllTexts {
        /**
         * Each pattern uses {0} twice, and MessageFormat replaces both occurrences. The patterns
         * contain no single quotes, which MessageFormat would otherwise treat as quoting.
         */
        public ObjTexts(String name) { super(name); }
        public String mkDecl() {
            return MessageFormat.format(
                "  private Object {0} = null;\n", new Object[] {
                    name_
                });
        }
        public String mkPass() {
            // The Object field receives the attribute value as is, with no cast, so any stored
            // type is accepted.
            return MessageFormat.format(
                "    {0} = ctx.getAttribute(\"{0}\");\n", new Object[] {
                    name_
                });
        }
        public String mkRetr() {
            return MessageFormat.format(
                "    ctx.setAttribute(\"{0}\", {0});\n", new Object[] {
                    name_
                });
        }
    }
    // String Java construct
    private static class StringTexts extends AllTexts {
        public StringTexts(String name) { super(name); }
        public String mkDecl() {
            return MessageFormat.format(
                "  private String {0} = null;\n", new Object[] {
                    name_
                });
        }
        public String mkPass() {
            // The generated cast fails with ClassCastException inside passDynContext if the
            // attribute holds a non-String value.
            return MessageFormat.format(
                "    {0} = (String)ctx.getAttribute(\"{0}\");\n", new Object[] {
                    name_
                });
        }
        public String mkRetr() {
            return MessageFormat.format(
                "    ctx.setAttribute(\"{0}\", {0});\n", new Object[] {
                    name_
                });
        }
    }
    // Boolean Java construct
    private static class BoolTexts extends AllTexts {
        public BoolTexts(String name) { super(name); }
        public String mkDecl() {
            return MessageFormat.format(
                "  private boolean {0} = false;\n", new Object[] {
                    name_
                });
        }
        public String mkPass() {
            // The generated code unboxes the value, so a null attribute value makes passDynContext
            // throw a NullPointerException.
            return MessageFormat.format(
                "    {0} = ((Boolean)ctx.getAttribute(\"{0}\")).booleanValue();\n", new Object[] {
                    name_
                });
        }
        public String mkRetr() {
            // The primitive field is wrapped in a new Boolean when it is written back to the
            // context.
            return MessageFormat.format(
                "    ctx.setAttribute(\"{0}\", new Boolean({0}));\n", new Object[] {
                    name_
                });
        }
    }
    // Double Java construct
    private static class DoubleTexts extends AllTexts {
        public DoubleTexts(String name) { super(name); }
        public String mkDecl() {
            return MessageFormat.format(
                "  private double {0} = 0.0;\n", new Object[] {
                    name_
                });
        }
        public String mkPass() {
            // Attributes typed "Float" are expected to hold Double objects; any other class fails
            // the generated cast.
            return MessageFormat.format(
                "    {0} = ((Double)ctx.getAttribute(\"{0}\")).doubleValue();\n", new Object[] {
                    name_
                });
        }
        public String mkRetr() {
            return MessageFormat.format(
                "    ctx.setAttribute(\"{0}\", new Double({0}));\n", new Object[] {
                    name_
                });
        }
    }
    // Float Java construct
    private static class FloatTexts extends AllTexts {
        public FloatTexts(String name) { super(name); }
        public String mkDecl() {
            return MessageFormat.format(
                "  private double {0} = 0.0;\n", new Object[] {
                    name_
                });
        }
        public String mkPass() {
            return MessageFormat.format(
                "    {0} = ((Float)ctx.getAttribute(\"{0}\")).floatValue();\n", new Object[] {
                    name_
                });
        }
        public String mkRetr() {
            return MessageFormat.format(
                "    ctx.setAttribute(\"{0}\", new Float({0}));\n", new Object[] {
                    name_
                });
        }
    }
    // Long Java construct
    private static class LongTexts extends AllTexts {
        public LongTexts(String name) { super(name); }
        public String mkDecl() {
            return MessageFormat.format(
                "  private long {0} = 0;\n", new Object[] {
                    name_
                });
        }
        public String mkPass() {
            // Attributes typed "Integer" are expected to hold Long objects, and they are written
            // back as Long.
            return MessageFormat.format(
                "    {0} = ((Long)ctx.getAttribute(\"{0}\")).longValue();\n", new Object[] {
                    name_
                });
        }
        public String mkRetr() {
            return MessageFormat.format(
                "    ctx.setAttribute(\"{0}\", new Long({0}));\n", new Object[] {
                    name_
                });
        }
    }

    // These variables, although part of the Process or Rule scope are actually "constants" and
    // so are NOT copied back to the context, so the user program can't modify them
    private static final String[] BUILT_IN_CONSTANTS = {
        "JOB_ID"
        , "RESERVATIONS"
        , "RET_VALUE"
        , "START_TIME"
        , "STATUS"
        , "STEP_NAME"
        , "SUBSTEP"
        , "TIMEOUT"
        , "DEFAULT_ROLE"
        , "START_ROLE"
        , "TRACE_ROLE"
        , "KILL_ROLE"
    };

    // Variables always in scope when strict scope is enabled
    private String[] saBuiltins = {
      "wfContext"
      , "activation_description"
      , "activation_major_code"
      , "activation_minor_code"
      , "message_url"
      , "module_name"
      , "skip_activation"
      , "DEFAULT_ROLE"
      , "ETC"
      , "HOST_NAME"
      , "JOB_ID"
      , "KILL_ROLE"
      , "MASTER_CHILD_JOBS"
      , "PRIORITY"
      , "RESERVATIONS"
      , "RET_TEXT"
      , "RET_VALUE"
      , "RUNTIME"
      , "SCHEDULED_INFO"
      , "SERVICE_ID1"
      , "SERVICE_ID2"
      , "SERVICE_ID3"
      , "SOLUTION_ETC"
      , "SOLUTION_NAME"
      , "SOLUTION_VAR"
      , "START_ROLE"
      , "START_TIME"
      , "STATUS"
      , "STEP_NAME"
      , "SUBSTEP"
      , "THROW_EXCEP"
      , "TIMEOUT"
      , "TRACE_ROLE"
      , "UNIQUE_WORKFLOW"
      , "VAR"
      , "WORKFLOW_NAME"
      , "WORKFLOW_VERSION"
    };


    /**
     * Strict scope is on unless strict_scope equals "false" in any letter case. It then builds an
     * in-scope set from the built-in names plus the comma-separated in_scope list; for example, "
     * A, ,B " adds "A" and "B", and the blank entry is dropped. Each context attribute in scope
     * contributes a field, a pass line and, unless it is a constant, a retrieve line.
     */
    protected Class mkClass(String code)
    throws WFException, Exception {
        DynClass cl = new DynClass(code, ctx_);
        // set the javacTimeout value from the level at which this class was instantiated
        cl.setJavacTimeout(javacTimeout);

        // Stays null when strict scope is off, and the loop below reads null as "every attribute
        // is in scope".
        HashMap inScope = null;
        boolean strictScope = true;
        if (cfg_.containsKey("strict_scope")) {
            // The only value that turns the scope off is the string "false".
            if (((String)cfg_.get("strict_scope")).compareToIgnoreCase("false") == 0) {
              strictScope = false;
            }
        }
        if (strictScope) {
          ctx_.logDebug2(MsgHandler.getString("890", "strict scope is enabled"));
          inScope = new HashMap();

          // First add the built-ins
          for (int i = 0; i < saBuiltins.length; i++) {
          	ctx_.logDebug2(MessageFormat.format(
                MsgHandler.getString("891", "Adding builtin variable to in-scope list: {0}")
                , new Object[] {saBuiltins[i]}));
          	// Only the keys matter; the autoboxed true value is never read.
          	inScope.put(saBuiltins[i], true);
          }

          // Then add the IN_SCOPE list specified by the user if any.
          if (cfg_.containsKey("in_scope")) {
              String[] sa = ((String)cfg_.get("in_scope")).split(",");
              for (int i = 0; i < sa.length; i++) {
                  String s = sa[i].trim();
                  if (s.length() > 0) {
                  	ctx_.logDebug2(MessageFormat.format(
                          MsgHandler.getString("892", "Adding in_scope variable to in-scope list: {0}")
                          , new Object[] {s}));
                  	inScope.put(s, true);
                  }
              }
          }
        }

        // These imports serve the generated prolog and database helpers, and they are also
        // available to the user code.
        cl.addImport("com.hp.ov.activator.mwfm.component.*");
        cl.addImport("com.hp.ov.activator.mwfm.component.builtin.*");
        cl.addImport("com.hp.ov.activator.mwfm.component.builtin.javanode.*");
        cl.addImport("com.hp.ov.activator.mwfm.engine.object.*");
        cl.addImport("com.hp.ov.activator.mwfm.engine.module.*");
        cl.addImport("java.sql.*");
        cl.addImport("java.util.*");

        // Implementing DynNodeIF lets initialize cast the instance and lets execute call the
        // context copy methods and cleanup___ on it.
        cl.addImplements("DynNodeIF");

        StringBuffer decl = new StringBuffer(DECLDECL);
        StringBuffer pass = new StringBuffer(PASSDECL);
        StringBuffer retr = new StringBuffer(RETRDECL);

        // Attributes come from env_'s context while the constructor's ctx is used for logging;
        // newTexts resolves types against the same env_ context.
        String[] names = env_.getContext().getAttributeNames();
        for (int i = 0; i < names.length; i++) {
        	String name = names[i];
          if ((inScope == null) || (inScope.containsKey(name))) {
          	AllTexts txt = AllTexts.newTexts(name, env_.getContext().getAttribute(name), env_.getContext());
          	if (txt != null) {
          		decl.append(txt.mkDecl());
          		pass.append(txt.mkPass());
          		// Names in BUILT_IN_CONSTANTS are still declared and filled in, but they are never
          		// written back, so changes made by user code are discarded.
          		if (canModifyVar(name)) retr.append(txt.mkRetr());
          	}
          }
        }
        // Append pass methods into decl section...
        decl.append(pass);
        // Order matters: the field declarations come first, then the completed passDynContext,
        // then the completed retrieveDynContext, each closed with its own brace.
        decl.append("  }\n");

        decl.append(retr);
        decl.append("  }\n");

        // Add generated decl section
        cl.addDecls(decl.toString());

        // Now add dynamic db connection access
        cl.addDecls(DBACCESSDECL);

        // Returns the class that DynClass produces from the assembled source; initialize creates
        // the instance from it.
        return cl.getTheClass();
    }

    /**
     * Linear, case-sensitive scan; any name not listed is copied back to the context.
     */
    private static boolean canModifyVar(String name) {
    	for (int i = 0; i < BUILT_IN_CONSTANTS.length; i++) {
    		if (BUILT_IN_CONSTANTS[i].equals(name)) return false;
    	}
    	return true;
    }

    public static final int PROCESS_NODE = 0;
    public static final int RULE_NODE = 1;

    /**
     * Separator between file and method in javafile, as in "Foo.java::run". String.split treats it
     * as a regex, but it contains no metacharacters.
     */
    private static final String METHODSEP = "::";

    /**
     * Does not build the class; initialize must be called before execute. A failure in NodeUtils
     * is rethrown with its stack trace as the message.
     */
    public DynNodeWrapperGenerator(HashMap cfg, WFContext ctx, int timeout)
    throws WFException {
        try {
            env_ = new NodeUtils(cfg, ctx);
        } catch (Exception e) {
            throw new WFException(Util.getStackTrace(e));
        }
        cfg_ = cfg;
        ctx_ = ctx;
        javacTimeout = timeout;
    }

    /**
     * Being final keeps the order of steps fixed: source, then class, then instance. WFExceptions
     * pass through unchanged, other build failures keep only their message, and newInstance needs
     * an accessible no-argument constructor.
     */
    protected final void initialize()
    throws WFException {
        try {
            cls_ = mkClass(mkJavaCode());
        } catch (WFException e) {
            throw e;
        } catch (Exception e) {
            throw new WFException(e.getMessage());
        }
        try {
            dyn_ = (DynNodeIF)cls_.newInstance();
        } catch (Exception e) {
            throw new WFException(Util.getStackTrace(e));
        }
    }

    /**
     * Wraps one argument value and converts it lazily to whatever a method parameter needs. Each
     * successful conversion is cached. A failed parse clears the matching canBe flag, so later
     * calls return null without parsing again; the zero stored alongside is never returned.
     */
    public static class ArgObject {
      
      // Object passed by user program
      private Object value_;
      // Class of the value
      private Class class_;
      // If value_ wraps a primitive value, then primitiveClass_ is the primitive type of class_
      private Class primitiveClass_ = null;
      
      private String className_;
      /**
       * Set by getActualArg and read by MethodMap.tryMethod right after, so it describes only the
       * latest conversion.
       */
      private boolean wasAssignable_ = false;

      // Whether this object CAN be converted...
      private boolean canBeLong_ = true;
      private boolean canBeInteger_ = true;
      private boolean canBeShort_ = true;
      private boolean canBeByte_ = true;
      private boolean canBeDouble_ = true;
      private boolean canBeFloat_ = true;
      private boolean canBeBoolean_ = true;
      private boolean canBeChar_ = true;

      // These are null until an attempt to use them is made...
      private Long longValue_ = null;
      private Integer integerValue_ = null;
      private Short shortValue_ = null;
      private Byte byteValue_ = null;
      private Double doubleValue_ = null;
      private Float floatValue_ = null;
      private Boolean booleanValue_ = null;
      private Character charValue_ = null;
      private String stringValue_ = null;
      
      /**
       * primitiveClass_ is set only for Long, Double and Boolean values; every other class leaves
       * it null.
       */
      public ArgObject(Object o) {
      	value_ = o;
      	if (value_ == null) {
      		class_ = null;
      		className_ = "NULL";
          primitiveClass_ = null;
      	} else {
      		class_ = value_.getClass();
          className_ = class_.getName();
          primitiveClass_ = getPrimitiveType(className_);
      	}
      }

      //Converts to a string if necessary
      public String getAsString() {
        if (value_ instanceof String) {
        	return (String)value_;
        }
      	// Works through string concatenation, so a null value gives "null" and a Long 42 gives
      	// "42".
      	if (stringValue_ == null) stringValue_ = "" + value_;
      	return stringValue_;
      }
      
      //Converts to a Long if possible
      public Long getAsLong() {
        // A Long value is returned directly and is not cached.
        if (value_ instanceof Long) {
        	return (Long)value_;
        }
      	if (!canBeLong_) return null;
        if (longValue_ == null) {
          try {
        	  // Parses the string form, so a Double 3.0 becomes "3.0", fails to parse as a Long,
        	  // and clears canBeLong_.
        	  longValue_ = new Long(getAsString());
          } catch (NumberFormatException e) {
          	canBeLong_ = false;
          	longValue_ = new Long(0);
          	return null;
          }
        }
        return longValue_;
      }
      
      //Converts to a Integer if possible
      public Integer getAsInteger() {
      	if (!canBeInteger_) return null;
        if (integerValue_ == null) {
          try {
        	  // Overflow also fails: a Long 5000000000 does not fit in an Integer, so this returns
        	  // null.
        	  integerValue_ = new Integer(getAsString());
          } catch (NumberFormatException e) {
          	canBeInteger_ = false;
          	integerValue_ = new Integer(0);
          	return null;
          }
        }
        return integerValue_;
      }
      
      //Converts to a Short if possible
      public Short getAsShort() {
      	if (!canBeShort_) return null;
        if (shortValue_ == null) {
          try {
        	  // Only strings in the range -32768 to 32767 parse; "40000" clears canBeShort_.
        	  shortValue_ = new Short(getAsString());
          } catch (NumberFormatException e) {
          	canBeShort_ = false;
          	shortValue_ = new Short((short)0);
          	return null;
          }
        }
        return shortValue_;
      }
      
      //Converts to a Byte if possible
      public Byte getAsByte() {
      	if (!canBeByte_) return null;
        if (byteValue_ == null) {
          try {
        	  // Only strings in the range -128 to 127 parse.
        	  byteValue_ = new Byte(getAsString());
          } catch (NumberFormatException e) {
          	canBeByte_ = false;
          	byteValue_ = new Byte((byte)0);
          	return null;
          }
        }
        return byteValue_;
      }
      
      //Converts to a Double if possible
      public Double getAsDouble() {
        if (value_ instanceof Double) {
        	return (Double)value_;
        }
      	if (!canBeDouble_) return null;
        if (doubleValue_ == null) {
          try {
        	  // Any numeric text parses, for example a Long 7 gives "7" and then 7.0.
        	  doubleValue_ = new Double(getAsString());
          } catch (NumberFormatException e) {
          	canBeDouble_ = false;
          	doubleValue_ = new Double(0);
          	return null;
          }
        }
        return doubleValue_;
      }
      
      //Converts to a Float if possible
      public Float getAsFloat() {
      	if (!canBeFloat_) return null;
        if (floatValue_ == null) {
          try {
        	  floatValue_ = new Float(getAsString());
          } catch (NumberFormatException e) {
          	canBeFloat_ = false;
          	floatValue_ = new Float(0);
          	return null;
          }
        }
        return floatValue_;
      }

      //Converts to a Boolean if possible
      public Boolean getAsBoolean() {
        if (value_ instanceof Boolean) {
        	return (Boolean)value_;
        }
      	if (!canBeBoolean_) return null;
        if (booleanValue_ == null) {
          // Keywords match in any case: true, yes and enabled give true; false, no and disabled
          // give false; anything else goes to the numeric check.
          String s = getAsString().toLowerCase();
          if (s.equals("true")) booleanValue_ = new Boolean(true);
          else if (s.equals("yes")) booleanValue_ = new Boolean(true);
          else if (s.equals("enabled")) booleanValue_ = new Boolean(true);
          else if (s.equals("false")) booleanValue_ = new Boolean(false);
          else if (s.equals("no")) booleanValue_ = new Boolean(false);
          else if (s.equals("disabled")) booleanValue_ = new Boolean(false);
          else {
            // See if it's an integer
          	Long l = getAsLong();
          	// Text that is neither a keyword nor an integer, such as "maybe", returns null and
          	// clears canBeBoolean_.
          	if (l == null) {
          		canBeBoolean_ = false;
          		booleanValue_ = new Boolean(false);
          	  return null;
          	} else booleanValue_ = new Boolean(l.longValue() == 0);
          }
        }
        return booleanValue_;
      }

      //Converts to a Character if possible
      public Character getAsChar() {
      	if (!canBeChar_) return null;
      	if (charValue_ == null) {
      		String s = getAsString();
      		// Only a one-character string converts; "" and "ab" both fail.
      		if (s.length() != 1) {
      			canBeChar_ = false;
      			charValue_ = new Character(' ');
      			return null;
      		}
      		charValue_ = new Character(s.charAt(0));
      	}
      	return charValue_;
      }

      /**
       * These three wrappers can match long, double and boolean parameters directly in
       * getActualArg, because Method.invoke unboxes wrapper arguments.
       */
      private Class getPrimitiveType(String className) {
          if ("java.lang.Long".equals(className)) return Long.TYPE;
          if ("java.lang.Double".equals(className)) return Double.TYPE;
          if ("java.lang.Boolean".equals(className)) return Boolean.TYPE;
          return null;
      }

      //Returns the argument in the type expected by type, if possible
      public Object getActualArg(Class type) {
      	// Starts out optimistic and is cleared on each path that cannot produce a value.
      	wasAssignable_ = true;
      	Object result = null;
      	if (value_ == null) {
      		// A null value cannot be passed to a primitive parameter, but it is passed unchanged
      		// to any reference type.
      		if (type.isPrimitive()) {
      			wasAssignable_ = false;
      			return null;
      		}
      		return value_;
      	}
      	// Could be assigned directly?
      	if (type.isAssignableFrom(class_)) return value_;
      	if (primitiveClass_ != null) {
      		// Example: a Long value and a long parameter; long.class.isAssignableFrom(long.class)
      		// is true, so the Long is returned and invoke unboxes it.
      		if (type.isAssignableFrom(primitiveClass_)) return value_;
      	}
      	// String?
        String className = type.getName();
        // Any value can become a String, so a String parameter always matches.
        if (className.equals("java.lang.String")) {
        	return getAsString();
        }
        // Numbers or Boolean?
        if (className.equals("java.lang.Long") || type.isAssignableFrom(Long.TYPE)) {
        	Long l = getAsLong();
        	if (l != null) return l;
        }
        if (className.equals("java.lang.Integer") || type.isAssignableFrom(Integer.TYPE)) {
        	Integer i = getAsInteger();
        	if (i != null) return i;
        }
        if (className.equals("java.lang.Short") || type.isAssignableFrom(Short.TYPE)) {
        	Short sh = getAsShort();
        	if (sh != null) return sh;
        }
        if (className.equals("java.lang.Byte") || type.isAssignableFrom(Byte.TYPE)) {
        	Byte by = getAsByte();
        	if (by != null) return by;
        }
        if (className.equals("java.lang.Double") || type.isAssignableFrom(Double.TYPE)) {
        	Double d = getAsDouble();
        	if (d != null) return d;
        }
        if (className.equals("java.lang.Float") || type.isAssignableFrom(Float.TYPE)) {
        	Float f = getAsFloat();
        	if (f != null) return f;
        }
        if (className.equals("java.lang.Boolean") || type.isAssignableFrom(Boolean.TYPE)) {
        	Boolean b = getAsBoolean();
        	if (b != null) return b;
        }
        if (className.equals("java.lang.Character") || type.isAssignableFrom(Character.TYPE)) {
        	Character c = getAsChar();
        	if (c != null) return c;
        }
      	// Otherwise can't be converted
      	wasAssignable_ = false;
      	// Reached when no conversion applies, for example "x" for an int parameter.
      	return null;
      }

      public boolean wasAssignable() { return wasAssignable_; }
    }

    /**
     * Counts consecutive keys from arg0 and stops at the first gap, so arg0, arg1 and arg3 give
     * two arguments. An argument whose value cannot be resolved stays null in the array.
     */
    public ArgObject[] getArgs() {
    	// Count args
    	int nArgs = 0;
    	while (env_.getConfig().containsKey("arg" + nArgs)) {
    		nArgs++;
    	}
    	ArgObject[] result = new ArgObject[nArgs];
    	for (int i = 0; i < nArgs; i++) {
    		try {
    			// The value is resolved by Util.getVariableOrConstant from the config and the
    			// context.
    			result[i] = new ArgObject(Util.getVariableOrConstant(
    		  		"arg" + i, env_.getConfig(), env_.getContext()));
    		} catch (Exception e) {
    			// Leave the argument unset
    			continue;
    		}
    	}
      return result;
    }

    // This class finds the method and a valid type map for invoking it
    protected static class MethodMap {

      Class c_;
      ArgObject[] args_;
      private Method m_;
      private Object[] a_;
      
      /**
       * Scans the public methods, inherited ones included, for the given name; the first overload
       * whose parameter count matches and whose every argument converts is chosen. The JVM returns
       * getMethods in no fixed order, so when several overloads accept the arguments the choice is
       * not fixed. A zero-parameter overload is kept as a fallback. Example: run(int) and run()
       * with the argument "x": run(int) fails, so run() is called with no arguments.
       */
      public MethodMap(Class c, String methodName, ArgObject[] args) throws WFException {
        c_ = c;
        args_ = args;
        a_ = new Object[args_.length];
        Method[] mList = c_.getMethods();

        // Also store default method if any
        Method dm = null;

        for (int i = 0; i < mList.length; i++) {
          Method m = mList[i];

          // Is this the method?
          if (!m.getName().equals(methodName)) continue;

          // Give it a try...
          if (tryMethod(m, m.getParameterTypes(), args_)) return;

          // If no arguments were supplied, a zero-parameter overload has already matched above and
          // returned.
          if (m.getParameterTypes().length == 0) dm = m;
        }

        if (dm != null) {
          Class[] parameterTypes = dm.getParameterTypes();
          // Use default method
          args_ = new ArgObject[0];
          a_ = new Object[args_.length];
          if (tryMethod(dm, parameterTypes, args_)) return;
        }

        // Reached only when no overload matched and none takes zero parameters, so the reported
        // count is the number of supplied arguments.
        throw new WFException(
          MessageFormat.format(
              MsgHandler.getString("893", "No method named ''{0}'' matches the given parameter types (number of received args is [{1}])")
              , methodName
              , new Integer(args_.length)
          )
        );
      }

      /**
       * Fills the shared a_ array in place and stops at the first argument that cannot be
       * converted; m_ is set only on full success.
       */
      private boolean tryMethod(Method m, Class[] paramTypes, ArgObject[] args) {
        if (paramTypes.length != args.length) return false;
        for (int i = 0; i < args.length; i++) {
          a_[i] = args[i].getActualArg(paramTypes[i]); 
          if (!args[i].wasAssignable()) return false;
        }
        m_ = m;
        return true;
      }

      public Method getMethod() { return m_; }
      public Object[] getArgsToUse() { return a_; }
    }

    // Returns the file portion (before "::") of the given value
    public String getFileName(String value) {
    	// "Foo.java::run" gives "Foo.java", and a value with no separator is returned whole.
    	String[] sa = value.split(METHODSEP);
    	return sa[0];
    }

    // Returns the configured method if set, otherwise the ::method portion of javafile
    // if present, otherwise the javafile name minus extension; without javafile the
    // generated expression method is used
    public String getMethodName() {
      // Example: javafile "/tmp/Foo.java::" splits into one element, because split drops trailing
      // empty strings, so the name comes from the file: "Foo.java" is cut at its first dot, giving
      // "Foo". A javafile of "Foo.java::run" gives "run".
      String result;

      // Use JAVA_METHOD if set
      result = Util.getStringValue("method", null, cfg_, ctx_);
      if (result != null) {
      	if (result.length() > 0) {
          ctx_.logDebug2(MessageFormat.format(
          	MsgHandler.getString("894", "Using method: {0}")
          	, result));
      		return result;
      	}
        // An empty method value falls through to the javafile rules below.
        ctx_.logWarning(MsgHandler.getString(
          "895", "JAVA_METHOD set but is empty"));
      }

      String value = Util.getStringValue("javafile", null, cfg_, ctx_);
      // With no javafile the fixed name GENERATED_EXPRESSION___ is used.
      if (value == null) {
        ctx_.logDebug2(MessageFormat.format(
        	MsgHandler.getString("894", "Using method: {0}")
        	, "GENERATED_EXPRESSION___"));
        return "GENERATED_EXPRESSION___";
      }
    	String[] sa = value.split(METHODSEP);
      if (sa.length > 1) {
      	if (sa[1].length() > 0) {
          ctx_.logDebug2(MessageFormat.format(
          	MsgHandler.getString("894", "Using method: {0}")
          	, sa[1]));
      		return sa[1];
      	}
      }
      File f = new File(sa[0]);
      // Cuts at the first dot, so "Foo.bar.java" gives "Foo".
      int i = f.getName().indexOf('.');
      if (i == -1) {
      	result = f.getName();
      } else {
      	result = f.getName().substring(0, i);
      }
      ctx_.logDebug2(MessageFormat.format(
      	MsgHandler.getString("894", "Using method: {0}")
      	, result));
      return result;
    }

    // Returns the method to invoke and a parameter mapping wrapper class on it
    public MethodMap getMethod(String methodName, ArgObject[] args)
    throws WFException {
    	// May throw WFException if conversion goes wrong...
    	return new MethodMap(cls_, methodName, args);
    }
    
    /**
     * Runs the steps in a fixed order: copy the context in, resolve the method using the argument
     * values as they are now, invoke it, then copy the values back. When invocation throws,
     * retrieveDynContext is skipped, so field changes made by user code are not written back.
     * cleanup___ always runs afterward.
     */
    public Object execute(String mn) throws WFException {
      try {
        dyn_.passDynContext(env_.getContext());

        MethodMap mm = getMethod(mn, getArgs());
        // The method is resolved against cls_ on every call, so changes to the configured
        // arguments between runs take effect.
        Object result = mm.getMethod().invoke(dyn_, mm.getArgsToUse());

        dyn_.retrieveDynContext(env_.getContext());
        return result;

      } catch (WFException e) {
        env_.getContext().logDebug2(e.getMessage());
        throw e;
      } catch (InvocationTargetException e) {
        // Unwraps the exception thrown by user code, so a WFException it throws reaches the caller
        // unchanged and any other exception is wrapped with its stack trace.
        Throwable t = e.getCause();
        if (t == null) t = e;
        env_.getContext().logDebug2(t.getMessage());
        if (t instanceof WFException) {
        	throw (WFException)t;
        } else {
        	throw new WFException(t.getMessage() + Util.getStackTrace(t));
        }
      } catch (Exception e) {
        env_.getContext().logDebug2(e.getMessage());
        throw new WFException(e.getMessage() + Util.getStackTrace(e));
      } finally {
    	try {
    	  // Runs after both success and failure; a failure here is only logged as a warning and
    	  // does not replace an exception already being thrown.
    	  dyn_.cleanup___();
    	} catch (Exception e) {
          ctx_.logWarning(MsgHandler.getString(
            "896", "Cleanup procedure in Java node failed."));
    	}
      }
    }

}
