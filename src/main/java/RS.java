import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotFoundException;

/**
 * Record Stores mit Texten als Datensaetzen, gezaehlt ab 1.
 */
public class RS {
	// oeffnet den Store, legt ihn wenn noetig an
	public static RecordStore oeffnen(String name) throws Exception {
		return RecordStore.openRecordStore(name, true);
	}

	// Anzahl der Datensaetze
	public static int anzahl(RecordStore rs) throws Exception {
		return rs.getNumRecords();
	}

	// Datensatz n als Text
	public static String lesen(RecordStore rs, int n) throws Exception {
		return new String(rs.getRecord(n), "UTF-8");
	}

	// haengt einen Datensatz an
	public static void anhaengen(RecordStore rs, String text) throws Exception {
		byte[] b = text.getBytes("UTF-8");
		rs.addRecord(b, 0, b.length);
	}

	// schliesst den Store
	public static void schliessen(RecordStore rs) throws Exception {
		rs.closeRecordStore();
	}

	// loescht den Store, falls es ihn gibt
	public static void loeschen(String name) throws Exception {
		try {
			RecordStore.deleteRecordStore(name);
		} catch (RecordStoreNotFoundException e) {
		}
	}
}
