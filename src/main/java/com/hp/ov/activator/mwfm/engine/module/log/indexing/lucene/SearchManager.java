/*
 * Indexes log queue entries into two Lucene indexes and searches them: a main index with one
 * document per log message, and a second index that maps a unique identifier to a log file name
 * and date. Entries come in through addLogQueueEntry, are built into documents from reusable
 * per-thread Field objects, and are buffered by the two IndexWriters. They become searchable only
 * after refreshIndexes commits and reopens the readers. openIndexes must run first; until then,
 * and after closeIndexes or any write failure, writes are dropped and searches return empty or
 * null results. Two read-write locks coordinate this: mainLock guards opening and closing, and
 * readerLock guards swapping the reader and searcher.
 */
package com.hp.ov.activator.mwfm.engine.module.log.indexing.lucene;

import com.hp.ov.activator.log.HPIAIndexedLoggerEntryFields;
import com.hp.ov.activator.log.HPIAUniqueIdFields;
import com.hp.ov.activator.log.LogQueueEntry;
import com.hp.ov.activator.log.LogSearchEntry;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Map.Entry;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.analysis.core.KeywordAnalyzer;
import org.apache.lucene.analysis.miscellaneous.PerFieldAnalyzerWrapper;
import org.apache.lucene.analysis.standard.StandardAnalyzer;
import org.apache.lucene.document.Document;
import org.apache.lucene.document.Field;
import org.apache.lucene.document.FieldType;
import org.apache.lucene.document.IntField;
import org.apache.lucene.document.LongField;
import org.apache.lucene.document.StringField;
import org.apache.lucene.document.TextField;
import org.apache.lucene.index.CorruptIndexException;
import org.apache.lucene.index.DirectoryReader;
import org.apache.lucene.index.IndexWriter;
import org.apache.lucene.index.IndexWriterConfig;
import org.apache.lucene.index.IndexableField;
import org.apache.lucene.misc.HighFreqTerms;
import org.apache.lucene.misc.TermStats;
import org.apache.lucene.queryparser.classic.ParseException;
import org.apache.lucene.queryparser.classic.QueryParser;
import org.apache.lucene.search.Collector;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.Query;
import org.apache.lucene.search.ScoreDoc;
import org.apache.lucene.search.Sort;
import org.apache.lucene.search.SortField;
import org.apache.lucene.search.SortField.Type;
import org.apache.lucene.search.TopDocs;
import org.apache.lucene.search.TopFieldDocs;
import org.apache.lucene.search.TopScoreDocCollector;
import org.apache.lucene.store.FSDirectory;
import org.apache.lucene.store.LockObtainFailedException;
import org.apache.lucene.util.Version;

public class SearchManager {

	
	/**
	 * Per-thread Field objects, one for each main-index field, reused for every document this
	 * thread builds; each add sets a new value before attaching the field. Keeping them per thread
	 * means two threads indexing at once never overwrite each other's values in a shared Field.
	 */
	private static final ThreadLocal<Map<HPIAIndexedLoggerEntryFields, IndexableField>> indexedFields = new ThreadLocal<Map<HPIAIndexedLoggerEntryFields, IndexableField>>() {
	    @Override protected Map<HPIAIndexedLoggerEntryFields, IndexableField> initialValue() {
			Map<HPIAIndexedLoggerEntryFields, IndexableField> map =
					new EnumMap<HPIAIndexedLoggerEntryFields, IndexableField>(HPIAIndexedLoggerEntryFields.class);
			// Tokenized, stored text type without norms, so a field's length does not change its
			// match score; it is frozen so it cannot be changed after being shared by several
			// fields.
			FieldType textStoredNoNorms = new FieldType(TextField.TYPE_STORED);
			textStoredNoNorms.setOmitNorms(true);
			textStoredNoNorms.freeze();
			map.put(HPIAIndexedLoggerEntryFields.Hostname, new Field(HPIAIndexedLoggerEntryFields.Hostname.name(), "", StringField.TYPE_STORED));
			map.put(HPIAIndexedLoggerEntryFields.Time, new Field(HPIAIndexedLoggerEntryFields.Time.name(), "", textStoredNoNorms));
			map.put(HPIAIndexedLoggerEntryFields.Module, new Field(HPIAIndexedLoggerEntryFields.Module.name(), "", StringField.TYPE_STORED));
			map.put(HPIAIndexedLoggerEntryFields.Part, new Field(HPIAIndexedLoggerEntryFields.Part.name(), "", StringField.TYPE_STORED));
			map.put(HPIAIndexedLoggerEntryFields.Component, new Field(HPIAIndexedLoggerEntryFields.Component.name(), "", StringField.TYPE_STORED));
			map.put(HPIAIndexedLoggerEntryFields.Topic, new Field(HPIAIndexedLoggerEntryFields.Topic.name(), "", textStoredNoNorms));
			map.put(HPIAIndexedLoggerEntryFields.Thread, new Field(HPIAIndexedLoggerEntryFields.Thread.name(), "", textStoredNoNorms));
			map.put(HPIAIndexedLoggerEntryFields.ID, new Field(HPIAIndexedLoggerEntryFields.ID.name(), "", textStoredNoNorms));
			map.put(HPIAIndexedLoggerEntryFields.Message, new Field(HPIAIndexedLoggerEntryFields.Message.name(), "", textStoredNoNorms));
			map.put(HPIAIndexedLoggerEntryFields.ServiceId, new Field(HPIAIndexedLoggerEntryFields.ServiceId.name(), "", StringField.TYPE_STORED));
			map.put(HPIAIndexedLoggerEntryFields.Level, new Field(HPIAIndexedLoggerEntryFields.Level.name(), "", StringField.TYPE_STORED));
			map.put(HPIAIndexedLoggerEntryFields.Date, new Field(HPIAIndexedLoggerEntryFields.Date.name(), "", StringField.TYPE_STORED));
			map.put(HPIAIndexedLoggerEntryFields.Day, new Field(HPIAIndexedLoggerEntryFields.Day.name(), "", StringField.TYPE_STORED));
			map.put(HPIAIndexedLoggerEntryFields.Time, new Field(HPIAIndexedLoggerEntryFields.Time.name(), "", StringField.TYPE_STORED));
			map.put(HPIAIndexedLoggerEntryFields.Timestamp, new LongField(HPIAIndexedLoggerEntryFields.Timestamp.name(), 0, Field.Store.YES));	// Lucene can sort on this guy
			map.put(HPIAIndexedLoggerEntryFields.NanoTime, new LongField(HPIAIndexedLoggerEntryFields.NanoTime.name(), 0, Field.Store.YES));	// Lucene can sort on this guy
			map.put(HPIAIndexedLoggerEntryFields.UniqueIdentifier, new Field(HPIAIndexedLoggerEntryFields.UniqueIdentifier.name(), "", StringField.TYPE_STORED));
			map.put(HPIAIndexedLoggerEntryFields.MessageNo, new IntField(HPIAIndexedLoggerEntryFields.MessageNo.name(), 0, Field.Store.YES));	// Lucene can sort on this guy
			map.put(HPIAIndexedLoggerEntryFields.Key, new Field(HPIAIndexedLoggerEntryFields.Key.name(), "", StringField.TYPE_STORED));
			
			// The map is read-only but its Field values are still changed in place by
			// addLogIndexEntryMsg.
			return Collections.unmodifiableMap(map);
	    }
	};
	
	/**
	 * Per-thread reusable fields for the unique-id index, handled the same way as indexedFields;
	 * all three are untokenized stored strings, so each value is indexed as one exact term.
	 */
	private static final ThreadLocal<Map<HPIAUniqueIdFields, IndexableField>> uniqueIdIndexedFields = new ThreadLocal<Map<HPIAUniqueIdFields, IndexableField>>() {
	    @Override protected Map<HPIAUniqueIdFields, IndexableField> initialValue() {
			Map<HPIAUniqueIdFields, IndexableField> map =
					new EnumMap<HPIAUniqueIdFields, IndexableField>(HPIAUniqueIdFields.class);
			map.put(HPIAUniqueIdFields.UniqueIdentifier, new Field(HPIAUniqueIdFields.UniqueIdentifier.name(), "", StringField.TYPE_STORED));
			map.put(HPIAUniqueIdFields.LogFileName, new Field(HPIAUniqueIdFields.LogFileName.name(), "", StringField.TYPE_STORED));
			map.put(HPIAUniqueIdFields.Date, new Field(HPIAUniqueIdFields.Date.name(), "", StringField.TYPE_STORED));
			return Collections.unmodifiableMap(map);
	    }
	};
	/**
	 * Sort type used by search for each field. Timestamp and NanoTime are LONG and MessageNo is
	 * INT, which matches the LongField and IntField types they are indexed with; every other field
	 * sorts as a string.
	 */
	private static final Map<HPIAIndexedLoggerEntryFields, Type> indexedFieldsSortType;
	static {
		Map<HPIAIndexedLoggerEntryFields, Type> map = new EnumMap<HPIAIndexedLoggerEntryFields, Type>(HPIAIndexedLoggerEntryFields.class);
		map.put(HPIAIndexedLoggerEntryFields.Hostname, Type.STRING);
		map.put(HPIAIndexedLoggerEntryFields.Module, Type.STRING);
		map.put(HPIAIndexedLoggerEntryFields.Part, Type.STRING);
		map.put(HPIAIndexedLoggerEntryFields.Component, Type.STRING);
		map.put(HPIAIndexedLoggerEntryFields.Topic, Type.STRING);
		map.put(HPIAIndexedLoggerEntryFields.Thread, Type.STRING);
		map.put(HPIAIndexedLoggerEntryFields.ID, Type.STRING);
		map.put(HPIAIndexedLoggerEntryFields.Message, Type.STRING);
		map.put(HPIAIndexedLoggerEntryFields.ServiceId, Type.STRING);
		map.put(HPIAIndexedLoggerEntryFields.Level, Type.STRING);
		map.put(HPIAIndexedLoggerEntryFields.Date, Type.STRING);
		map.put(HPIAIndexedLoggerEntryFields.Day, Type.STRING);
		map.put(HPIAIndexedLoggerEntryFields.Time, Type.STRING);
		map.put(HPIAIndexedLoggerEntryFields.Timestamp, Type.LONG);
		map.put(HPIAIndexedLoggerEntryFields.NanoTime, Type.LONG);
		map.put(HPIAIndexedLoggerEntryFields.UniqueIdentifier, Type.STRING);
		map.put(HPIAIndexedLoggerEntryFields.MessageNo, Type.INT);
		map.put(HPIAIndexedLoggerEntryFields.Key, Type.STRING);
		indexedFieldsSortType = Collections.unmodifiableMap(map);
	}
	
	/**
	 * Resolves a canonical enum name or an alias to a field. The canonical name is tried first, so
	 * a name that is both wins as canonical; for example "Message" resolves directly, while an
	 * alias key maps to whatever field the alias map holds for it.
	 */
	private static HPIAIndexedLoggerEntryFields toIdxdLgrFld(String fieldNameOrAlias, Map<String, HPIAIndexedLoggerEntryFields> aliasToFieldMappings)
		throws IllegalArgumentException {
		
		HPIAIndexedLoggerEntryFields field = null;
		
		try {
			field = HPIAIndexedLoggerEntryFields.valueOf(fieldNameOrAlias);
			
		} catch(IllegalArgumentException e) {
			// A null alias map means only canonical names are accepted.
			if (aliasToFieldMappings != null)
				field = aliasToFieldMappings.get(fieldNameOrAlias);
			
			if (field == null)
				throw new IllegalArgumentException(MessageFormat.format(MsgHandler.getString("3993", "''{0}'' is not a valid field canonical field name or field alias."), fieldNameOrAlias));
		} catch(NullPointerException npe) {
			throw new IllegalArgumentException(MessageFormat.format(MsgHandler.getString("3993", "''{0}'' is not a valid field canonical field name or field alias."), fieldNameOrAlias));
		}
		
		
		return field;
	}
	

	/**
	 * Lucene compatibility version shared by the analyzers and query parsers built here.
	 */
	private static final Version LUCENE_COMPATIBILITY_VERSION = Version.LUCENE_40;
	
	/**
	 * StandardAnalyzer is used for both writers; Lucene applies it only to tokenized fields, so
	 * StringField values are stored as one unchanged term.
	 */
	private static Analyzer createIndexWriterAnalyzer() {
		return new StandardAnalyzer(LUCENE_COMPATIBILITY_VERSION);
	}
	
	/**
	 * Builds the analyzer for main-index queries so that query text is split the same way the
	 * indexed text was. Untokenized fields get KeywordAnalyzer: a Hostname value such as "Host-A"
	 * was indexed as one exact term, and KeywordAnalyzer keeps the query text "Host-A" whole,
	 * whereas StandardAnalyzer would split and lowercase it and the query would find nothing.
	 */
	private static Analyzer createQueryAnalyzer() {
		
		Map<String, Analyzer> map = new HashMap<String, Analyzer>();

		for(Entry<HPIAIndexedLoggerEntryFields, IndexableField> e : indexedFields.get().entrySet()) {
			IndexableField field = e.getValue();
			
			if (!field.fieldType().tokenized())
				map.put(field.name(), new KeywordAnalyzer());
		}
		
		// Fields not in the map, which are the tokenized text fields, fall back to
		// StandardAnalyzer.
		return new PerFieldAnalyzerWrapper(createIndexWriterAnalyzer(), map);
	}
	
	/**
	 * Same per-field analyzer scheme as createQueryAnalyzer, applied to the unique-id index
	 * fields.
	 */
	private static Analyzer createUniqueIdQueryAnalyzer() {
		
		Map<String, Analyzer> map = new HashMap<String, Analyzer>();

		for(Entry<HPIAUniqueIdFields, IndexableField> e : uniqueIdIndexedFields.get().entrySet()) {
			IndexableField field = e.getValue();
			
			if (!field.fieldType().tokenized())
				map.put(field.name(), new KeywordAnalyzer());
		}
		
		return new PerFieldAnalyzerWrapper(createIndexWriterAnalyzer(), map);
	}

	
	/**
	 * Creates a query parser that resolves field aliases to canonical field names.
	 */
	private static QueryParser createQueryParser(Map<String, HPIAIndexedLoggerEntryFields> fieldsAliases) {
		// Unqualified terms search the Message field. Each overridden query hook converts the
		// field name, canonical or alias, to the canonical name before the parent class builds the
		// query, so documents are always searched under their stored field names.
		return new QueryParser(LUCENE_COMPATIBILITY_VERSION, QRY_DEF_FIELD, createQueryAnalyzer()) {
			
		    // Converts the IllegalArgumentException from the static resolver into a
		    // ParseException, so an unknown field name fails the parse like a syntax error.
		    private String toIdxdLgrFld(String field, Map<String, HPIAIndexedLoggerEntryFields> aliasToFieldMappings) throws ParseException {
		    	try {
		    		return SearchManager.toIdxdLgrFld(field, aliasToFieldMappings).name();
		    	} catch(IllegalArgumentException iae) {
		    		throw new ParseException(MessageFormat.format(MsgHandler.getString("3993", "''{0}'' is not a valid field canonical field name or field alias."), field));
		    	}
		    }
		    		
			// Covers plain terms and quoted phrases, including unqualified text, where the default
			// field name is already canonical.
			@Override
			protected Query getFieldQuery(String field, String queryText, boolean quoted) throws ParseException {
				return super.getFieldQuery(toIdxdLgrFld(field, fieldsAliases), queryText, quoted);
			}
			
			@Override
			protected Query getFieldQuery(String field, String queryText, int slop) throws ParseException {
				return super.getFieldQuery(toIdxdLgrFld(field, fieldsAliases), queryText, slop);
			}			
			
			@Override
			protected Query getRangeQuery(String field, String part1, String part2, boolean startInclusive, boolean endInclusive) throws ParseException {
				return super.getRangeQuery(toIdxdLgrFld(field, fieldsAliases), part1, part2, startInclusive, endInclusive);
			}
			
			@Override
			protected Query getWildcardQuery(String field, String termText) throws ParseException {
				return super.getWildcardQuery(toIdxdLgrFld(field, fieldsAliases), termText);
			}
			
			@Override
			protected Query getPrefixQuery(String field, String termText) throws ParseException {
				return super.getPrefixQuery(toIdxdLgrFld(field, fieldsAliases), termText);
			}
			
			@Override
			protected Query getFuzzyQuery(String field, String termStr,
			                              float minSimilarity) throws ParseException {
				return super.getFuzzyQuery(toIdxdLgrFld(field, fieldsAliases), termStr, minSimilarity);
			}
			
		};
	}

	/**
	 * Builds the parser for unique-id queries; its hooks pass field names through unchanged, so no
	 * alias resolution applies and names must match the HPIAUniqueIdFields names exactly.
	 * Unqualified terms search Date.
	 */
	private static QueryParser createUniqueIdQueryParser() {
		return new QueryParser(LUCENE_COMPATIBILITY_VERSION, UNIQUE_ID_QRY_DEF_FIELD, createUniqueIdQueryAnalyzer()) {
			
			@Override protected Query getFieldQuery(String field, String queryText, boolean quoted) throws ParseException {return super.getFieldQuery(field, queryText, quoted);}
			@Override protected Query getFieldQuery(String field, String queryText, int slop) throws ParseException {return super.getFieldQuery(field, queryText, slop);}
			@Override protected Query getRangeQuery(String field, String part1, String part2, boolean startInclusive, boolean endInclusive) throws ParseException {return super.getRangeQuery(field, part1, part2, startInclusive, endInclusive);}
			@Override protected Query getWildcardQuery(String field, String termText) throws ParseException {return super.getWildcardQuery(field, termText);}
			@Override protected Query getPrefixQuery(String field, String termText) throws ParseException {return super.getPrefixQuery(field, termText);}
			@Override protected Query getFuzzyQuery(String field, String termStr, float minSimilarity) throws ParseException {return super.getFuzzyQuery(field, termStr, minSimilarity);}
			
		};
	}

	public static final String QRY_DEF_FIELD = HPIAIndexedLoggerEntryFields.Message.name();
	/**
	 * Builds a new parser on every call, using the alias map most recently given to any
	 * constructor; before any instance exists that map is null and only canonical names parse.
	 */
	public static Query parseQuery(String queryText) throws ParseException {
		return createQueryParser(aliasToFieldMappings).parse(queryText);
	}
	
	public static final String UNIQUE_ID_QRY_DEF_FIELD = HPIAUniqueIdFields.Date.name();
	/**
	 * Parses a query for the unique-id index, for example the logQuery passed to removeDocs.
	 */
	public static Query parseUniqueIdQuery(String queryText) throws ParseException {
		return createUniqueIdQueryParser().parse(queryText);
	}
	
	
	/**
	 * Its write lock is held only while indexes are opened or closed; everything else holds the
	 * read lock, so adds, commits and searches can run concurrently but never during an open or
	 * close.
	 */
	private ReadWriteLock mainLock = new ReentrantReadWriteLock();
	/**
	 * Its write lock is held while the reader and searcher are replaced or counted; searches hold
	 * the read lock so they never use a reader that is being closed.
	 */
	private ReadWriteLock readerLock = new ReentrantReadWriteLock();
	
		
	/**
	 * Stores the alias map in the static field read by parseQuery, so the most recent instance's
	 * map applies to all callers; the second map is not stored.
	 */
	public SearchManager(Map<String, HPIAIndexedLoggerEntryFields> aliasToFieldMappings, Map<HPIAIndexedLoggerEntryFields, String> fieldToAliasMappings) {
		super();

		SearchManager.aliasToFieldMappings = aliasToFieldMappings;
	}
	private FSDirectory storage;
	private FSDirectory uniqueIdStorage;
	
	private IndexWriter indexWriter;
	private IndexWriter uniqueIdIndexWriter;
	
	private DirectoryReader directoryReader;
	private DirectoryReader uniqueIdDirectoryReader;
	
	private IndexSearcher searcher;
	private IndexSearcher uniqueIdSearcher;
	/**
	 * True only between a successful openIndexes and the next close; every operation checks it
	 * under a lock and returns early when it is false.
	 */
	private boolean opened = false;
	private static Map<String, HPIAIndexedLoggerEntryFields> aliasToFieldMappings = null;
	
	/**
	 * Closes the indexes if the object is collected while they are still open.
	 */
	@Override
	protected void finalize() throws Throwable {
		closeIndexes();
	}
	
	/**
	 * Reopens both indexes at the given paths under the write lock, first closing any indexes
	 * already open. Any failure while opening directories, creating writers or making the first
	 * commit closes everything through handleNonRecoverableIndexWritingError and is rethrown,
	 * leaving opened false.
	 */
	public void openIndexes(File storagePath, File uniqueIdStoragePath) throws CorruptIndexException, LockObtainFailedException, IOException {
		mainLock.writeLock().lock();
		
		try {
			try {
				// Failures while closing earlier indexes are printed and ignored so that opening
				// can go ahead.
				closeIndexes();
			} catch(Throwable t) {
				/* Ignore throwables */
				t.printStackTrace();
			}
			
			try {
				storage = FSDirectory.open(storagePath);
				uniqueIdStorage = FSDirectory.open(uniqueIdStoragePath);
				
			} catch(IOException ioe) {
				handleNonRecoverableIndexWritingError(ioe);
				throw ioe;
				
			} catch(RuntimeException re) {
				handleNonRecoverableIndexWritingError(re);
				throw re;
			} catch(Error e) {
				handleNonRecoverableIndexWritingError(e);
				throw e;
			}
			
			IndexWriterConfig config = new IndexWriterConfig(
											Version.LUCENE_40, createIndexWriterAnalyzer());
			
			// CREATE_OR_APPEND creates a new index if the directory has none and otherwise adds to
			// the existing one.
			config.setOpenMode(IndexWriterConfig.OpenMode.CREATE_OR_APPEND);
			
			try {
				
				indexWriter = new IndexWriter(storage, config);
				// A config can serve only one writer in Lucene 4.10, so the second writer gets its own.
				uniqueIdIndexWriter = new IndexWriter(uniqueIdStorage, new IndexWriterConfig(
						Version.LUCENE_40, createIndexWriterAnalyzer()).setOpenMode(IndexWriterConfig.OpenMode.CREATE_OR_APPEND));
				
			} catch(CorruptIndexException cie) {
				handleNonRecoverableIndexWritingError(cie);
				throw cie;
				
			} catch(LockObtainFailedException loe) {
				handleNonRecoverableIndexWritingError(loe);
				throw loe;
				
			} catch(IOException ioe) {
				handleNonRecoverableIndexWritingError(ioe);
				throw ioe;

			} catch(RuntimeException re) {
				handleNonRecoverableIndexWritingError(re);
				throw re;
			} catch(Error e) {
				handleNonRecoverableIndexWritingError(e);
				throw e;
			}
			
			// This commit writes a commit point even into a newly created empty index;
			// DirectoryReader.open below fails on a directory that has never been committed.
			try {
				indexWriter.commit();
				uniqueIdIndexWriter.commit();
				
			} catch(CorruptIndexException cie) {
				handleNonRecoverableIndexWritingError(cie);
				throw cie;

			} catch(IOException ioe) {
				handleNonRecoverableIndexWritingError(ioe);
				throw ioe;

			} catch(RuntimeException re) {
				handleNonRecoverableIndexWritingError(re);
				/* Handled above */
				throw re;
			} catch(Error e) {
				handleNonRecoverableIndexWritingError(e);
				/* Handled above */
				throw e;
			}
			
			// These readers see only what was committed; later adds become visible only through
			// refreshIndexes.
			directoryReader = DirectoryReader.open(storage);
			uniqueIdDirectoryReader = DirectoryReader.open(uniqueIdStorage);
			searcher = new IndexSearcher(directoryReader);
			uniqueIdSearcher = new IndexSearcher(uniqueIdDirectoryReader);
			
			// Set last, so other methods see the indexes as open only after both searchers exist.
			opened = true;
			
		} finally {
			mainLock.writeLock().unlock();
		}
	}
	
	/**
	 * Called after a failed write or commit: it logs the problem and closes both indexes, so
	 * opened becomes false and later writes are dropped until openIndexes runs again. This thread
	 * may already hold the mainLock read lock (from documentAdd, commitIndexes or removeDocs) and,
	 * when called through refreshIndexes, the readerLock write lock.
	 */
	private void handleNonRecoverableIndexWritingError(Throwable problem) {
		
		System.err.println(getClass().getSimpleName() + ": NON RECOVERABLE INDEX ERROR (indexing will stop and indexes will be closed):");
		problem.printStackTrace();
		
		// A read lock cannot be upgraded to the write lock that closeIndexes takes, so this
		// thread's read holds on mainLock and write holds on readerLock are released around the
		// close and taken back afterwards.
		int mainReadHolds = ((ReentrantReadWriteLock)mainLock).getReadHoldCount();
		int readerWriteHolds = ((ReentrantReadWriteLock)readerLock).getWriteHoldCount();
		for (int i = 0; i < readerWriteHolds; i++)
			readerLock.writeLock().unlock();
		for (int i = 0; i < mainReadHolds; i++)
			mainLock.readLock().unlock();
		
		// Failures while closing are ignored here because the original problem is rethrown by the
		// caller; the holds are restored in finally because callers release them in their own
		// finally blocks.
		try {closeIndexes();
		} catch(Throwable t) { /* Ignore */
		} finally {
			for (int i = 0; i < mainReadHolds; i++)
				mainLock.readLock().lock();
			for (int i = 0; i < readerWriteHolds; i++)
				readerLock.writeLock().lock();
		}
		
		
	}
	
	/**
	 * Closes readers, then writers, then directories. Each step runs even if an earlier step
	 * failed, and the fields are nulled in finally so a later close does not close them again.
	 * When several steps fail, only the last recorded problem is rethrown after all steps have
	 * run.
	 */
	public void closeIndexes() throws CorruptIndexException, IOException {
		mainLock.writeLock().lock();
		try {
			// Cleared first so any operation that takes the lock after this close sees the indexes
			// as closed.
			opened = false;
			Throwable t = null;
			
			try {
				/* Close the Directory Readers first */
				if (directoryReader != null)
					directoryReader.close();
				
				if (uniqueIdDirectoryReader != null)
					uniqueIdDirectoryReader.close();
				
			} catch(IOException ioe) {
				t = ioe;
				ioe.printStackTrace();
			} catch(RuntimeException re) {
				t = re;
				re.printStackTrace();
			} catch(Error e) {
				t = e;
				e.printStackTrace();
			} finally {
				directoryReader = null;
				uniqueIdDirectoryReader = null;
			}
			
			try {
				
				/* Then close the index writers, they commit on close anyway. */
				if (indexWriter != null)
					indexWriter.close();
				
				if (uniqueIdIndexWriter != null)
					uniqueIdIndexWriter.close();

			} catch(IOException ioe) {
				t = ioe;
				ioe.printStackTrace();
			} catch(RuntimeException re) {
				t = re;
				re.printStackTrace();
			} catch(Error e) {
				t = e;
				e.printStackTrace();
			} finally {
				indexWriter = null;
				uniqueIdIndexWriter = null;
			}
			
			try {
				/* Close underlying storage last */
				if (storage != null)
					storage.close();
				
				if (uniqueIdStorage != null)
					uniqueIdStorage.close();
				
			} catch(RuntimeException re) {
				t = re;
				re.printStackTrace();
			} catch(Error e) {
				t = e;
				e.printStackTrace();
			} finally {
				storage = null;
				uniqueIdStorage = null;
			}
			
			
			// An earlier failure is printed but replaced by a later one; only the final value of t
			// is thrown.
			if (t != null) {
				System.err.println(getClass().getSimpleName()+": Error Trying to close indexes: " + t);
				t.printStackTrace();
				
				if (t instanceof IOException)
					throw (IOException)t;
				else if (t instanceof RuntimeException)
					throw (RuntimeException)t;
				else if (t instanceof Error)
					throw (Error)t;
			}
			
		} finally {
			mainLock.writeLock().unlock();
		}
		
	}
	
	/**
	 * Commits all pending changes to both indexes.
	 * 
	 * @throws CorruptIndexException
	 * @throws IOException 
	 */
	public void commitIndexes() throws CorruptIndexException, IOException {
		// Makes all buffered adds and deletes in both indexes durable; it does nothing when the
		// indexes are closed. A failure closes both indexes before it is rethrown.
		mainLock.readLock().lock();
		
		try {
			if (!opened)
				return;
			
			indexWriter.commit();
			uniqueIdIndexWriter.commit();
			
		} catch(IOException e) {
			handleNonRecoverableIndexWritingError(e);
			throw e;
		} catch(RuntimeException re) {
			handleNonRecoverableIndexWritingError(re);
			/* Handled above */
			throw re;
		} catch(Error e) {
			handleNonRecoverableIndexWritingError(e);
			/* Handled above */
			throw e;
		} finally {
			mainLock.readLock().unlock();
		}
		
	}
	
	/**
	 * Commits, then replaces both readers and searchers so that searches see every document added
	 * so far. Only the mainLock read lock is needed because the writers stay open, while the
	 * readerLock write lock waits for running searches to finish and keeps new ones out until the
	 * new searchers are in place.
	 */
	public void refreshIndexes() throws CorruptIndexException, IOException {
		mainLock.readLock().lock();
		try {
			
			// Taken after the mainLock read lock, the same order every searching method uses, so
			// the two locks are always acquired in one order.
			readerLock.writeLock().lock();
			try {

				if (!opened)
					return;
				
				// The readers below are opened from the directories and see only committed data,
				// so the commit has to come first or new documents would stay invisible.
				commitIndexes();
				
				/* Now refresh the searcher */
				if (directoryReader != null)
					try {
						directoryReader.close();
					} catch(IOException ioe) {
						ioe.printStackTrace();
					}
				if (uniqueIdDirectoryReader != null)
					try {
						uniqueIdDirectoryReader.close();
					} catch(IOException ioe) {
						ioe.printStackTrace();
					}
				
				try {
					if (searcher != null && searcher.getIndexReader() != null)
						searcher.getIndexReader().close();
					
				} catch(IOException ioe) {
					ioe.printStackTrace();
				}
				
				try {
					if (uniqueIdSearcher != null && uniqueIdSearcher.getIndexReader() != null)
						uniqueIdSearcher.getIndexReader().close();
					
				} catch(IOException ioe) {
					ioe.printStackTrace();
				}
				
				// If this open fails the IOException propagates with the old readers already
				// closed and opened still true.
				directoryReader = DirectoryReader.open(storage);
				searcher = new IndexSearcher(directoryReader);

				uniqueIdDirectoryReader = DirectoryReader.open(uniqueIdStorage);
				uniqueIdSearcher = new IndexSearcher(uniqueIdDirectoryReader);

			} finally {
				readerLock.writeLock().unlock();
			}
			
			
		} finally {
			mainLock.readLock().unlock();
		}
		
	}
	
	/**
	 * Adds a document to the main writer, or drops it silently when the indexes are closed; a
	 * writer failure closes both indexes and is rethrown.
	 */
	private void documentAdd(Document doc) throws CorruptIndexException, IOException {
		mainLock.readLock().lock();
		try {
			if (!opened)
				return;
			
			indexWriter.addDocument(doc);
			
		} catch(IOException e) {
			handleNonRecoverableIndexWritingError(e);
			throw e;
		} catch(RuntimeException re) {
			handleNonRecoverableIndexWritingError(re);
			/* Handled above */
			throw re;
		} catch(Error e) {
			handleNonRecoverableIndexWritingError(e);
			/* Handled above */
			throw e;
		} finally {
			mainLock.readLock().unlock();
		}
		
	}
	
	/**
	 * Same as documentAdd, but for the unique-id writer.
	 */
	private void documentAddUniqueId(Document doc) throws CorruptIndexException, IOException {
		mainLock.readLock().lock();
		try {
			if (!opened)
				return;
			
			uniqueIdIndexWriter.addDocument(doc);
			
		} catch(IOException e) {
			handleNonRecoverableIndexWritingError(e);
			throw e;
		} catch(RuntimeException re) {
			handleNonRecoverableIndexWritingError(re);
			/* Handled above */
			throw re;
		} catch(Error e) {
			handleNonRecoverableIndexWritingError(e);
			/* Handled above */
			throw e;
		} finally {
			mainLock.readLock().unlock();
		}
		
	}
	
	/**
	 * Sends UNIQUE_ID_IDX entries to the unique-id index and LOG_IDX entries to the main index;
	 * entries of any other type are ignored.
	 */
	public void addLogQueueEntry(LogQueueEntry entry) throws CorruptIndexException, IOException {
		
		if (entry.getType() == LogQueueEntry.Type.UNIQUE_ID_IDX) {
			addLogIndexEntrySeqNo(entry);
		} else if (entry.getType() == LogQueueEntry.Type.LOG_IDX) {
			addLogIndexEntryMsg(entry);
		}
	}
	
	
	/**
	 * Adds a unique-id document only when both the identifier and the log file name are present;
	 * otherwise the entry is skipped and nothing is written. The Date value comes from the entry's
	 * timestamp through DateTimeNormalizer.
	 */
	private void addLogIndexEntrySeqNo(LogQueueEntry logQueueEntry) throws CorruptIndexException, IOException {
		if (logQueueEntry == null)
			return;
		
		Document doc = new Document();
		
		// A new Document is built each time, and the shared Field objects are set just before they
		// are attached, so values from an earlier entry never reach this one.
		if (logQueueEntry.getUniqueIdentifier() != null && logQueueEntry.getLogFileName() != null) {
			
			((Field)uniqueIdIndexedFields.get().get(HPIAUniqueIdFields.UniqueIdentifier)).setStringValue(logQueueEntry.getUniqueIdentifier());
			doc.add(uniqueIdIndexedFields.get().get(HPIAUniqueIdFields.UniqueIdentifier));
			
			((Field)uniqueIdIndexedFields.get().get(HPIAUniqueIdFields.LogFileName)).setStringValue(logQueueEntry.getLogFileName());
			doc.add(uniqueIdIndexedFields.get().get(HPIAUniqueIdFields.LogFileName));
			
			((Field)uniqueIdIndexedFields.get().get(HPIAUniqueIdFields.Date)).setStringValue(
					DateTimeNormalizer.millisToNormalizedDayTimeAndDate(logQueueEntry.getTimestamp()).getDate());
			doc.add(uniqueIdIndexedFields.get().get(HPIAUniqueIdFields.Date));
			
			
			documentAddUniqueId(doc);
		}
	}
	
	/**
	 * Builds one main-index document from the entry and adds only the fields that have values:
	 * null strings are skipped, and negative timestamp, nano time and message numbers count as
	 * missing. A field left out cannot match queries on that field and comes back unset from
	 * luceneDocument2LogSearchEntry.
	 */
	private void addLogIndexEntryMsg(LogQueueEntry logQueueEntry) throws CorruptIndexException, IOException {
		if (logQueueEntry == null)
			return;
		
		Document doc = new Document();
		
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(logQueueEntry.getTimestamp());
		
		
		// Each block overwrites this thread's reusable Field and then attaches it, which is safe
		// because the document is fully added by documentAdd before this thread builds its next
		// one.
		if (logQueueEntry.getHostname() != null) {
			((Field)indexedFields.get().get(HPIAIndexedLoggerEntryFields.Hostname)).setStringValue(logQueueEntry.getHostname());
			doc.add(indexedFields.get().get(HPIAIndexedLoggerEntryFields.Hostname));
		}
		
		if (logQueueEntry.getModule() != null) {
			((Field)indexedFields.get().get(HPIAIndexedLoggerEntryFields.Module)).setStringValue(logQueueEntry.getModule());
			doc.add(indexedFields.get().get(HPIAIndexedLoggerEntryFields.Module));
		}
		if (logQueueEntry.getPart() != null) {
			((Field)indexedFields.get().get(HPIAIndexedLoggerEntryFields.Part)).setStringValue(logQueueEntry.getPart());
			doc.add(indexedFields.get().get(HPIAIndexedLoggerEntryFields.Part));
		}
		
		if (logQueueEntry.getComponent() != null) {
			((Field)indexedFields.get().get(HPIAIndexedLoggerEntryFields.Component)).setStringValue(logQueueEntry.getComponent());
			doc.add(indexedFields.get().get(HPIAIndexedLoggerEntryFields.Component));
		}
		
		if (logQueueEntry.getTopic() != null) {
			((Field)indexedFields.get().get(HPIAIndexedLoggerEntryFields.Topic)).setStringValue(logQueueEntry.getTopic());
			doc.add(indexedFields.get().get(HPIAIndexedLoggerEntryFields.Topic));
		}
		
		if (logQueueEntry.getThread() != null) {
			((Field)indexedFields.get().get(HPIAIndexedLoggerEntryFields.Thread)).setStringValue(logQueueEntry.getThread());
			doc.add(indexedFields.get().get(HPIAIndexedLoggerEntryFields.Thread));
		}
		
		if (logQueueEntry.getId() != null) {
			((Field)indexedFields.get().get(HPIAIndexedLoggerEntryFields.ID)).setStringValue(logQueueEntry.getId());
			doc.add(indexedFields.get().get(HPIAIndexedLoggerEntryFields.ID));
		}
		
		if (logQueueEntry.getMessage() != null) {
			((Field)indexedFields.get().get(HPIAIndexedLoggerEntryFields.Message)).setStringValue(logQueueEntry.getMessage());
			doc.add(indexedFields.get().get(HPIAIndexedLoggerEntryFields.Message));
		}
		
		if (logQueueEntry.getServiceId() != null) {
			((Field)indexedFields.get().get(HPIAIndexedLoggerEntryFields.ServiceId)).setStringValue(logQueueEntry.getServiceId());
			doc.add(indexedFields.get().get(HPIAIndexedLoggerEntryFields.ServiceId));
		}
		
		if (logQueueEntry.getLogLevel() != null) {
			((Field)indexedFields.get().get(HPIAIndexedLoggerEntryFields.Level)).setStringValue(logQueueEntry.getLogLevel());
			doc.add(indexedFields.get().get(HPIAIndexedLoggerEntryFields.Level));
		}
		
		// Date, Day and Time are derived together from one normalized conversion of the timestamp,
		// so for a given entry they always describe the same moment.
		if (logQueueEntry.getTimestamp() >= 0) {
			
			DayTimeAndDate dateTimeDay = DateTimeNormalizer.millisToNormalizedDayTimeAndDate(logQueueEntry.getTimestamp());
			
			((Field)indexedFields.get().get(HPIAIndexedLoggerEntryFields.Date)).setStringValue(dateTimeDay.getDate());
			doc.add(indexedFields.get().get(HPIAIndexedLoggerEntryFields.Date));
			
			((Field)indexedFields.get().get(HPIAIndexedLoggerEntryFields.Day)).setStringValue(dateTimeDay.getDayOfWeek()+"");
			doc.add(indexedFields.get().get(HPIAIndexedLoggerEntryFields.Day));
			
			((Field)indexedFields.get().get(HPIAIndexedLoggerEntryFields.Time)).setStringValue(dateTimeDay.getTime());
			doc.add(indexedFields.get().get(HPIAIndexedLoggerEntryFields.Time));
		}
		
		// Stored as a LongField so that search can sort on it numerically using the LONG type in
		// indexedFieldsSortType.
		if (logQueueEntry.getTimestamp() >= 0) {
			((LongField)indexedFields.get().get(HPIAIndexedLoggerEntryFields.Timestamp)).setLongValue(logQueueEntry.getTimestamp());
			doc.add(indexedFields.get().get(HPIAIndexedLoggerEntryFields.Timestamp));
		}
		
		if (logQueueEntry.getNanoTime() >= 0) {
			((LongField)indexedFields.get().get(HPIAIndexedLoggerEntryFields.NanoTime)).setLongValue(logQueueEntry.getNanoTime());
			doc.add(indexedFields.get().get(HPIAIndexedLoggerEntryFields.NanoTime));
		}
		
		if (logQueueEntry.getUniqueIdentifier() != null) {
			((Field)indexedFields.get().get(HPIAIndexedLoggerEntryFields.UniqueIdentifier)).setStringValue(logQueueEntry.getUniqueIdentifier());
			doc.add(indexedFields.get().get(HPIAIndexedLoggerEntryFields.UniqueIdentifier));
		}
		
		if (logQueueEntry.getMessageNo() >= 0) {
			((IntField)indexedFields.get().get(HPIAIndexedLoggerEntryFields.MessageNo)).setIntValue(logQueueEntry.getMessageNo());
			doc.add(indexedFields.get().get(HPIAIndexedLoggerEntryFields.MessageNo));
		}
		
		if (logQueueEntry.getKey() != null) {
			((Field)indexedFields.get().get(HPIAIndexedLoggerEntryFields.Key)).setStringValue(logQueueEntry.getKey());
			doc.add(indexedFields.get().get(HPIAIndexedLoggerEntryFields.Key));
		}
		
		// Dropped silently if the indexes are closed at this point.
		documentAdd(doc);
	}
	
	/**
	 * Removes a Set of documents from the index using a Lucene Query object constructed for removing the documents
	 * 
	 * @param indexQuery
	 * @param logQuery
	 * @throws CorruptIndexException
	 * @throws IOException
	 */
	public void removeDocs(
			Query indexQuery, Query logQuery
			)
								throws CorruptIndexException, IOException {
		// Deletes the documents matching indexQuery from the main index and those matching
		// logQuery from the unique-id index. The deletions are buffered like adds: they become
		// durable on commit and disappear from search results only after refreshIndexes.
		mainLock.readLock().lock();
		
		try {
			
			if (!opened)
				return;
			
			indexWriter.deleteDocuments(indexQuery);
			uniqueIdIndexWriter.deleteDocuments(logQuery);
			
		} catch(IOException e) {
			handleNonRecoverableIndexWritingError(e);
			throw e;
		} catch(RuntimeException re) {
			handleNonRecoverableIndexWritingError(re);
			/* Handled above */
			throw re;
		} catch(Error e) {
			handleNonRecoverableIndexWritingError(e);
			/* Handled above */
			throw e;
		} finally {
			mainLock.readLock().unlock();
		}
		
	}
	
	/**
	 * Returns how many documents the main writer holds in memory; the unique-id writer is not
	 * counted, and 0 means either nothing is buffered or the indexes are closed.
	 */
	public int getDocumentsAddedPendingCommitCount() {
		mainLock.readLock().lock();
		
		try {
			if (!opened)
				return 0;
			
			return indexWriter.numRamDocs();
		} finally {
			mainLock.readLock().unlock();
		}
	}
	
	/**
	 * Returns up to n top hits. With sort fields the hits are sorted by those fields in order,
	 * each using its type from indexedFieldsSortType, and reverse applies to every field; for
	 * example Timestamp then MessageNo sorts by a LONG key and then an INT key. Without sort
	 * fields the hits are in relevance order.
	 */
	public TopFieldDocs search(Query query, int n,
								boolean reverse, HPIAIndexedLoggerEntryFields... sortFields) throws IOException {
		
		SortField[] fields = null;
		if (sortFields != null && sortFields.length > 0) {
			fields = new SortField[sortFields.length];
			
			for(int i=0; i<fields.length; i++) {
				// The sort uses the field name as indexed, which is the enum name.
				fields[i] = new SortField(
									sortFields[i].toString(),
									indexedFieldsSortType.get(sortFields[i]), reverse);
			}
		}
		
		mainLock.readLock().lock();
		
		try {
			
			readerLock.readLock().lock();
			try {
				// Closed indexes give an empty result with zero hits instead of throwing.
				if (!opened)
					return new TopFieldDocs(0, new ScoreDoc[]{}, (fields != null) ? fields : new SortField[]{}, 0);
				
				TopFieldDocs docs = null;
				if (fields != null)
					docs = searcher.search(query, n, new Sort(fields));
				else {
					TopDocs d = searcher.search(query, n);
					docs = new TopFieldDocs(d.totalHits, d.scoreDocs, new SortField[]{}, d.getMaxScore());
				}
				
			    return docs;
			} finally {
				readerLock.readLock().unlock();
			}
		} finally {
			mainLock.readLock().unlock();
		}
	}
	
	/**
	 * Finds the log file name stored for a unique identifier, or returns null when nothing matches
	 * or the indexes are closed. KeywordAnalyzer keeps the identifier as one term so it matches
	 * the untokenized stored value exactly; a parse failure is rethrown as IOException.
	 */
	public String lookupLogFileName(String uniqueId) throws IOException{

		QueryParser parser = new QueryParser(LUCENE_COMPATIBILITY_VERSION, HPIAUniqueIdFields.UniqueIdentifier.name(), new KeywordAnalyzer());
		
		Query query = null;
		try {
			query = parser.parse(uniqueId);
		} catch (ParseException e1) {
			e1.printStackTrace();
			throw new IOException(e1);
		}
		
		// Collects only the single best hit; when several documents share the identifier, only
		// that hit's file name is returned.
		TopScoreDocCollector collector = TopScoreDocCollector.create(1, true);
		
		mainLock.readLock().lock();
		try {
			readerLock.readLock().lock();
			try {
				if (!opened)
					return null;
				
				uniqueIdSearcher.search(query, collector);

				ScoreDoc[] hits = collector.topDocs().scoreDocs;
		
				if (hits.length > 0)
					return uniqueIdSearcher.doc(hits[0].doc).get(HPIAUniqueIdFields.LogFileName.name());
			} finally {
				readerLock.readLock().unlock();
			}
		} finally {
			mainLock.readLock().unlock();
		}
		
		return null;
	}
	
	/**
	 * Counts the live documents visible to the current main reader, so buffered or uncommitted
	 * adds are not included until refreshIndexes. The readerLock write lock keeps the reader from
	 * being swapped during the count, and also waits for running searches.
	 */
	public int indexDocCount() {
		mainLock.readLock().lock();
		
		try {
			readerLock.writeLock().lock();
			try {
				if (!opened)
					return 0;
				
				return directoryReader.numDocs();
			} finally {
				readerLock.writeLock().unlock();
			}
		} finally {
			mainLock.readLock().unlock();
		}
	}
	
	/**
	 * Runs a query into a caller-supplied collector under the same locks as search and returns the
	 * same collector; when the indexes are closed it is returned without having collected
	 * anything.
	 */
	public <T extends Collector> T search(Query q, T collector) throws IOException {
		mainLock.readLock().lock();
		
		try {
			readerLock.readLock().lock();
			try {
				if (!opened)
					return collector;
				
				searcher.search(q, collector);
			} finally {
				readerLock.readLock().unlock();
			}
			
		} finally {
			mainLock.readLock().unlock();
		}
		
		
		return collector;
	}
	
	/**
	 * Gets the stored document corresponding to a specified <code>docId</code>.
	 * 
	 * @param docId
	 * @param includedFields
	 * @param excludedFields
	 * @return the document, or <code>null</code> if the indexes are not opened
	 * @throws CorruptIndexException
	 * @throws IOException
	 */
	public Document getDoc(int docId, String[] includedFields, String[] excludedFields) throws CorruptIndexException, IOException {

		if (includedFields != null || excludedFields != null) {
			HashSet<String> included = null;
			HashSet<String> excluded = null;
			
			if ((includedFields != null && includedFields.length != 0) || (excludedFields != null && excludedFields.length != 0)) {
				included = new HashSet<String>();
				
				if (includedFields != null)
					Collections.addAll(included, includedFields);
				
				excluded = new HashSet<String>();
				
				if (excludedFields != null)
					Collections.addAll(excluded, excludedFields);
			}
		}
		
		mainLock.readLock().lock();
		
		try {
			readerLock.readLock().lock();
			
			try {
				if (!opened)
					return null;
				
				// Out-of-range ids are rejected with their bounds in the message; ids come from
				// the current reader, so an id taken before a refreshIndexes may point at a
				// different document afterwards.
				if (docId < 0 || docId>=directoryReader.maxDoc()) {
					throw new IllegalArgumentException("docID must be >= 0 and < maxDoc=" + directoryReader.maxDoc() + " (got docID=" + docId + ")");
				}
				
				return searcher.doc(docId);
			} finally {
				readerLock.readLock().unlock();
			}
		} finally {
			mainLock.readLock().unlock();
		}
		
	}
	
	/**
	 * Copies every stored field of a main-index document into a LogSearchEntry, turning numeric
	 * fields back into long or int; fields the document lacks stay unset in the entry. Returns
	 * null for a null document.
	 */
	public static LogSearchEntry luceneDocument2LogSearchEntry(Document doc) {
		if (doc == null)
			return null;
		
		LogSearchEntry entry = new LogSearchEntry();
		
		for(IndexableField f : doc.getFields()) {
			
			// valueOf throws IllegalArgumentException for a stored field name that is not a
			// constant of HPIAIndexedLoggerEntryFields, so only main-index documents should be
			// passed here.
			switch(HPIAIndexedLoggerEntryFields.valueOf(f.name())) {
			case Hostname:
				entry.setHostname(f.stringValue());
				break;
			case Module:
				entry.setModule(f.stringValue());
				break;
			case Part:
				entry.setPart(f.stringValue());
				break;
			case Component:
				entry.setComponent(f.stringValue());
				break;
			case Topic:
				entry.setTopic(f.stringValue());
				break;
			case Thread:
				entry.setThread(f.stringValue());
				break;
			case ID:
				entry.setId(f.stringValue());
				break;				
			case ServiceId:
				entry.setServiceId(f.stringValue());
				break;
			case Level:
				entry.setLogLevel(f.stringValue());
				break;
			case Message:
				entry.setMessage(f.stringValue());
				break;
			case Date:
				entry.setDate(f.stringValue());
				break;
			case Day:
				entry.setDay(f.stringValue());
				break;
			case Time:
				entry.setTime(f.stringValue());
				break;
			case Timestamp:
				entry.setTimestamp(f.numericValue().longValue());
				break;
			case NanoTime:
				entry.setNanoTime(f.numericValue().longValue());
				break;
			case UniqueIdentifier:
				entry.setUniqueIdentifier(f.stringValue());
				break;
			case MessageNo:
				entry.setMessageNo(f.numericValue().intValue());
				break;
			case Key:
				entry.setKey(f.stringValue());
				break;
			default:	// Don't do anything.
			}
		}
		
		return entry;
	}
	
	/**
	 * Fields whose distinct values are reported by getUniqueFieldTerms; all of them are
	 * untokenized except Topic, so for Topic the values are single tokens rather than whole
	 * values.
	 */
	private static final String[] uniqueFieldTermsNames = new String[]{
		HPIAIndexedLoggerEntryFields.Level.toString(),
		HPIAIndexedLoggerEntryFields.Module.toString(),
		HPIAIndexedLoggerEntryFields.Component.toString(),
		HPIAIndexedLoggerEntryFields.Part.toString(),
		HPIAIndexedLoggerEntryFields.Topic.toString(),
	};
	/**
	 * Maps each field in uniqueFieldTermsNames to its most frequent indexed terms, at most 200 per
	 * field. The result covers only what the current reader sees, and it is null when the indexes
	 * are closed.
	 */
	public TreeMap<String, TreeSet<String>> getUniqueFieldTerms() {
		mainLock.readLock().lock();
		
		try {
				
			readerLock.readLock().lock();
			
			try {
				if (!opened)
					return null;
				
				TreeMap<String, TreeSet<String>> uniqueFields = new TreeMap<String, TreeSet<String>>();
				
				for(String name : uniqueFieldTermsNames) {
					// A field whose terms cannot be read maps to an empty set rather than failing
					// the whole call.
					uniqueFields.put(name, getTopTermForField(name, 200));
				}
				
				return uniqueFields;
			} finally {
				readerLock.readLock().unlock();
			}
		} finally {
			mainLock.readLock().unlock();
		}
		
	}

	
	/**
	 * Reads the current main reader directly, so callers must hold the readerLock read lock as
	 * getUniqueFieldTerms does. Terms are ranked by document frequency, then collected into a
	 * sorted set, so the result is in alphabetical order rather than frequency order.
	 */
	private TreeSet<String> getTopTermForField(String fieldName, int topN) {
		TreeSet<String> terms = new TreeSet<String>();
		
		try {
			
			for(TermStats t : HighFreqTerms.getHighFreqTerms(directoryReader, topN, fieldName, new HighFreqTerms.DocFreqComparator())) {
				terms.add(t.termtext.utf8ToString());
			}
			
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		return terms;
		
	}
	
}
