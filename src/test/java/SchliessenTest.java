/*
 * Chooses the fourth start-menu entry. It then checks that the MIDlet host no longer reports FW.fw
 * as current, and that the game thread remains in startscreen in the WAITING state.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;

import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;

/** Close im Startmenue; beendet das MIDlet und laeuft darum als letzter Test. */
@Order(100)
class SchliessenTest extends Spiel {

	@Test
	void closeBeendetDasMidlet() throws Exception {
		starte();
		druecke(DOWN, DOWN, DOWN, FIRE);
		warteBis("das Ende des MIDlets", () -> org.microemu.MIDletBridge.getCurrentMIDlet() != FW.fw);
		warteBis("den Halt des Spiels", () -> thread().getState() == Thread.State.WAITING);
		assertEquals("startscreen", ort());
		assertNotSame(FW.fw, org.microemu.MIDletBridge.getCurrentMIDlet());
	}
}
