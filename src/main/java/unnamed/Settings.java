/*
 * Persists string settings in an RMS record store, one record per key, holding the key and then
 * the value as two writeUTF strings. The constructor opens the store, loads "registered" and
 * "nickname" into the static fields when those keys exist, then closes it again. A caller must
 * therefore call open() before put().
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * A key/value record store ("CricketSettings", one record per key): holds
 * the player's registration ("registered", "nickname") and the scores kept
 * for a later sending.
 */
public class Settings {

	private static final String STORE = "CricketSettings";

	public static String registered = "NO";
	public static String nickname = "";

	private RecordStore store;

	public Settings(CricketGame game) {
		open();
		String value = get("registered");
		if (value != null) {
			registered = value;
		}
		value = get("nickname");
		if (value != null) {
			nickname = value;
		}
		close();
	}

	public void open() {
		try {
			// Reuses a handle that is already open; the true flag creates the store if it does not
			// exist yet.
			if (store == null) {
				store = RecordStore.openRecordStore(STORE, true);
			}
		} catch (RecordStoreException e) {
			System.out.println("settings: " + e);
		}
	}

	public void put(String key, String value) {
		// Without a prior open(), put silently stores nothing.
		if (store == null) {
			return;
		}
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			out.writeUTF(key);
			out.writeUTF(value);
			byte[] data = bytes.toByteArray();
			// An existing record for the key is overwritten in place, so each key has only one
			// record.
			int id = find(key);
			if (id == -1) {
				store.addRecord(data, 0, data.length);
			} else {
				store.setRecord(id, data, 0, data.length);
			}
		} catch (Exception e) {
			System.out.println("settings: " + e);
		}
	}

	public void close() {
		if (store != null) {
			try {
				store.closeRecordStore();
			} catch (RecordStoreException e) {
				// already closed
			}
			// Cleared even when closing fails, so the next open() opens the store anew.
			store = null;
		}
	}

	private String get(String key) {
		int id = find(key);
		try {
			if (id != -1) {
				DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(id)));
				// Skips the stored key; the value is the record's second string.
				in.readUTF();
				return in.readUTF();
			}
		} catch (Exception e) {
			System.out.println("settings: " + e);
		}
		return null;
	}

	// the id of the key's record, -1 if none
	private int find(String key) {
		if (store == null) {
			return -1;
		}
		try {
			// A linear scan: with a null filter and a null comparator, the enumeration covers
			// every record, in no set order.
			RecordEnumeration e = store.enumerateRecords(null, null, false);
			try {
				while (e.hasNextElement()) {
					int id = e.nextRecordId();
					DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(id)));
					if (in.readUTF().equals(key)) {
						return id;
					}
				}
			} finally {
				// Destroyed in finally, so it is released even when a match returns early.
				e.destroy();
			}
		} catch (RecordStoreException e) {
			System.out.println("settings: " + e);
		} catch (IOException e) {
			System.out.println("settings: " + e);
		}
		return -1;
	}
}
