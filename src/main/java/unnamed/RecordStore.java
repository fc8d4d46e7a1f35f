package unnamed;

import javax.microedition.rms.RecordEnumeration;

/**
 * The game's saved records: numbered records (300 to 310) kept in named RMS stores. A store handle
 * is the store's name. Each numbered record is one RMS record that starts with its number, and
 * every write and delete goes straight to RMS, so commit has nothing left to flush. Failures are
 * logged and swallowed: read then gives null and a write is lost.
 */
public class RecordStore {

	public static void write(String store, int id, byte[] data) {
		javax.microedition.rms.RecordStore rs = null;
		try {
			rs = javax.microedition.rms.RecordStore.openRecordStore(store, true);
			byte[] rec = new byte[data.length + 4];
			System.arraycopy(ByteUtil.toBytes(id), 0, rec, 0, 4);
			System.arraycopy(data, 0, rec, 4, data.length);
			int rid = find(rs, id);
			if (rid > 0)
				rs.setRecord(rid, rec, 0, rec.length);
			else
				rs.addRecord(rec, 0, rec.length);
		} catch (Exception e) {
			Log.log("RecordStore.write " + store + " " + id + ": " + e);
		}
		close(rs);
	}

	public static byte[] read(String store, int id) {
		javax.microedition.rms.RecordStore rs = null;
		byte[] data = null;
		try {
			rs = javax.microedition.rms.RecordStore.openRecordStore(store, true);
			int rid = find(rs, id);
			if (rid > 0) {
				byte[] rec = rs.getRecord(rid);
				data = new byte[rec.length - 4];
				System.arraycopy(rec, 4, data, 0, data.length);
			}
		} catch (Exception e) {
			Log.log("RecordStore.read " + store + " " + id + ": " + e);
		}
		close(rs);
		return data;
	}

	public static boolean exists(String store, int id) {
		return read(store, id) != null;
	}

	public static void delete(String store, int id) {
		javax.microedition.rms.RecordStore rs = null;
		try {
			rs = javax.microedition.rms.RecordStore.openRecordStore(store, true);
			int rid = find(rs, id);
			if (rid > 0)
				rs.deleteRecord(rid);
		} catch (Exception e) {
			Log.log("RecordStore.delete " + store + " " + id + ": " + e);
		}
		close(rs);
	}

	public static void commit(String store) {
	}

	/** The RMS record id holding record number id, or 0. */
	private static int find(javax.microedition.rms.RecordStore rs, int id) throws Exception {
		RecordEnumeration en = rs.enumerateRecords(null, null, false);
		try {
			while (en.hasNextElement()) {
				int rid = en.nextRecordId();
				byte[] rec = rs.getRecord(rid);
				if (rec != null && rec.length >= 4 && ByteUtil.toInt(rec) == id)
					return rid;
			}
		} finally {
			en.destroy();
		}
		return 0;
	}

	private static void close(javax.microedition.rms.RecordStore rs) {
		try {
			if (rs != null)
				rs.closeRecordStore();
		} catch (Exception e) {
		}
	}
}
