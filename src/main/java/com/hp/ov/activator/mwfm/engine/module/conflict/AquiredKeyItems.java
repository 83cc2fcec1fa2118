package com.hp.ov.activator.mwfm.engine.module.conflict;

import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Holds acquired KeyItems in two indexes kept in step by add and the remove methods: a three-level
 * map solution -> key -> value -> item, and a per-job list. No method is synchronized.
 */
public class AquiredKeyItems {

	// Solution-> Key -> Value
	// Example. Solution -> Resource
	// Key -> RT_ID
	// Value -> 435 and KeyItem with this stuff.
	private HashMap<String, HashMap<String, HashMap<String, KeyItem>>> queue = new HashMap<String, HashMap<String, HashMap<String, KeyItem>>>();
	
	/**
	 * Job id -> items added for that job, in insertion order. This lets remove(long) drop
	 * everything a job holds without scanning the queue.
	 */
	private HashMap<Long, ArrayList<KeyItem>> jobMap = new HashMap<Long, ArrayList<KeyItem>>();
	
	public void add(KeyItem keyItem) throws ConflictException{

		if (keyItem == null) throw new ConflictException(MsgHandler.getString("4239", "KeyItem cannot be null" ) );
		
		if (keyItem.getSolution() == null || keyItem.getSolution().equals("")) throw new ConflictException(MsgHandler.getString("4240", "Solution cannot be null or an empty string in KeyItem" ) );
		if (keyItem.getKey() == null || keyItem.getKey().equals("")) throw new ConflictException(MsgHandler.getString("4241" , "Key cannot be null or an empty string in KeyItem" ) );
		if (keyItem.getValue() == null || keyItem.getValue().equals("")) throw new ConflictException(MsgHandler.getString("4242" , "Value cannot be null or an empty string in KeyItem" ));
		
		// An item with the same solution, key and value is rejected even when it comes from
		// another job, because the job id is not part of the lookup.
		if(check(keyItem)) throw new ConflictException(MessageFormat.format(MsgHandler.getString("4243", "Item already added to the queue. Item: {0}"), keyItem));
	
		// All validation is done before either map is touched, so a rejected item leaves both
		// indexes unchanged.
		HashMap<String, HashMap<String, KeyItem>> keyMap = queue.get(keyItem.getSolution());
		
		// First time this solution is used in KeyItem
		if (keyMap == null) {
			keyMap = new HashMap<String, HashMap<String, KeyItem>>();
			queue.put(keyItem.getSolution(), keyMap);
		}
		
		HashMap<String, KeyItem> valueMap = keyMap.get(keyItem.getKey());
		
		// First time this key is used in KeyItem
		if (valueMap == null) {
			valueMap = new HashMap<String, KeyItem>();
			keyMap.put(keyItem.getKey(), valueMap);
		}
		
		valueMap.put(keyItem.getValue(), keyItem);
				
		ArrayList<KeyItem> queueItems = jobMap.get(keyItem.getJobId());
		if (queueItems == null) {
			queueItems = new ArrayList<KeyItem>();
			jobMap.put(keyItem.getJobId(), queueItems);
		}
		
		queueItems.add(keyItem);		
	}
	
	/**
	 * True only when an item with the same solution, key and value is stored; job id, priority and
	 * the other fields are ignored. A null item or a null or empty field throws instead of
	 * returning false.
	 */
	public boolean check(KeyItem key) throws ConflictException {
		
		if (key == null) throw new ConflictException(MsgHandler.getString("4239", "KeyItem cannot be null" ) );
		
		if (key.getSolution() == null || key.getSolution().equals("")) throw new ConflictException(MsgHandler.getString("4240", "Solution cannot be null or an empty string in KeyItem" ) );
		if (key.getKey() == null || key.getKey().equals("")) throw new ConflictException(MsgHandler.getString("4241" , "Key cannot be null or an empty string in KeyItem" ) );
		if (key.getValue() == null || key.getValue().equals("")) throw new ConflictException(MsgHandler.getString("4242" , "Value cannot be null or an empty string in KeyItem" ));
		
		HashMap<String, HashMap<String, KeyItem>> keyMap = queue.get(key.getSolution());
		if (keyMap == null) {
			return false;
		} else {
			HashMap<String, KeyItem> valueMap = keyMap.get(key.getKey());
			if (valueMap == null) {
				return false;
			} else {
				KeyItem item = valueMap.get(key.getValue());
				if (item == null) {
					return false;
				} else {
					return true;
				}
			}
		}
	}
	
	/**
	 * Removes by solution, key and value. The job list is searched with KeyItem.equals, which
	 * compares job id, solution, key and value. Returns false and leaves the job list alone when
	 * nothing is stored under that triple.
	 */
	public boolean remove(KeyItem key) throws ConflictException  {
		if (key.getSolution() == null || key.getSolution().equals("")) throw new ConflictException(MsgHandler.getString("4240", "Solution cannot be null or an empty string in KeyItem" ) );
		if (key.getKey() == null || key.getKey().equals("")) throw new ConflictException(MsgHandler.getString("4241" , "Key cannot be null or an empty string in KeyItem" ) );
				
		HashMap<String, HashMap<String, KeyItem>> keyMap = queue.get(key.getSolution());
		if (keyMap == null) return false;
		HashMap<String, KeyItem> valueMap = keyMap.get(key.getKey());
		if (valueMap == null) return false;
		KeyItem ki = valueMap.remove(key.getValue());
		if (ki == null) {
			return false;
		} else {
			// Empty inner maps are pruned so that queue.size() counts only solutions still holding
			// items.
			if (valueMap.size() == 0) {
				keyMap.remove(key.getKey());
				if (keyMap.size() == 0) {
					queue.remove(key.getSolution());
				}
			}

			ArrayList<KeyItem> queueItems = jobMap.get(ki.getJobId()); 
			if (queueItems != null) {
				queueItems.remove(ki);
				
				// Let the memory be cleaned
				if (queueItems.size() == 0) {
					jobMap.remove(ki.getJobId());
				}
			}

			return true;
		}
		
	}
	
	/**
	 * The job list is detached from jobMap first. The inner remove(key) then finds no list for
	 * this job and never modifies the list being iterated. Failures for single items are printed
	 * and skipped. The result is true whenever the job had a list.
	 */
	public boolean remove(long jobId) {

		ArrayList<KeyItem> queueItems = jobMap.remove(jobId);
		
		if (queueItems == null) {
			return false;
		}
		
		else {
			for (KeyItem key: queueItems) {
				if (key != null) {
					try {
						remove(key);
					} catch (ConflictException e) {
						e.printStackTrace();
					}
				}
			}
			
			return true;
		}
	}
	
	/**
	 * Returns all the KeyItems for a JOB ID
	 * 
	 * NOTE: the returned ArrayList is the internal one, changes to it also affect this object.
	 * 
	 * @param jobId
	 * @return the KeyItems of the job, or null if there are none
	 */
	public ArrayList<KeyItem> getItemsForJob(long jobId) {
		return jobMap.get(jobId);
	}

	/**
	 * Looks up by solution, key and value only. The stored item is returned, which can differ from
	 * the argument in job id and other fields; null if nothing is stored.
	 */
	public KeyItem getItem(KeyItem key) throws ConflictException {

		if (key.getSolution() == null || key.getSolution().equals("")) throw new ConflictException(MsgHandler.getString("4240", "Solution cannot be null or an empty string in KeyItem" ) );
		if (key.getKey() == null || key.getKey().equals("")) throw new ConflictException(MsgHandler.getString("4241" , "Key cannot be null or an empty string in KeyItem" ) );
		
		HashMap<String, HashMap<String, KeyItem>> keyMap = queue.get(key.getSolution());
		if (keyMap == null)
			return null;
		else {
			HashMap<String, KeyItem> valueMap = keyMap.get(key.getKey());
			if (valueMap == null)
				return null;
			else {
				return valueMap.get(key.getValue());
			}
		}
	}
	
	/**
	 * Both indexes are cleared together so they stay consistent.
	 */
	public void removeAllItems() {
		queue.clear();
		jobMap.clear();
	}

	/**
	 * The toString() method for this class has to be used with caution, it might be way too heavy 
	 * to create the object. a lot of string will be create.
	 */
	public String toString() {
		String str = "\nAquired Lock\n";
		str += "Solution size: " + queue.size() + " \n";
		// Output order follows HashMap iteration and is not stable.
		Iterator<String> i1 = queue.keySet().iterator(); 
		Iterator<String> i2;
		Iterator<String> i3;
		
		String key1;
		String key2;
		String key3;
		
		HashMap<String, HashMap<String, KeyItem>> keyMap;
		HashMap<String, KeyItem> valueMap;
		
		while (i1.hasNext()) {
			key1 = i1.next();
			str += "Solution: " + key1 + " { \n";
			keyMap = queue.get(key1);
			str += "  Key size: " + keyMap.size() + " \n";
			i2 = keyMap.keySet().iterator();
			while (i2.hasNext()) {
				key2 = i2.next();
				str += "  Key: " + key2 + " { \n"; 
				valueMap = keyMap.get(key2);
				str += "    Value size: " + valueMap.size() + " \n";
				i3 = valueMap.keySet().iterator();
				while (i3.hasNext()) {
					key3 = i3.next();
					str += "    Value: " + key3 + " { \n";
					str += "          item: " + valueMap.get(key3) + " \n";
					str += "      }\n";
				}
				str += "    }\n";
			}
			str += "  }\n";
		}
		
		str += "}\n";
		return str;
	}
	
}
