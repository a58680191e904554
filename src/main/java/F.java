/**
 * Festkommazahlen: ein Wert ist ein long in Hunderttausendsteln, fI(3,33299) ist also 3.33299.
 * Zwei Werte werden mit + addiert.
 */
public class F {
	static final long EINS = 100000L;

	// ganze Zahl
	public static long fI(int ganz) {
		return ganz * EINS;
	}

	// ganzer Teil und Bruchteil in Hunderttausendsteln
	public static long fI(int ganz, int bruch) {
		return ganz * EINS + bruch;
	}

	// Produkt
	public static long M(long a, long b) {
		return a * b / EINS;
	}

	// Quotient
	public static long D(long a, long b) {
		return a * EINS / b;
	}

	// abgeschnitten auf eine ganze Zahl
	public static int tI(long a) {
		return (int) (a / EINS);
	}
}
