/**
 * Festkommazahlen: ein Wert ist ein long in Hunderttausendsteln, fest(3,33299) ist also 3.33299.
 * Zwei Werte werden mit + addiert.
 */
public class F {
	static final long EINS = 100000L;

	// ganze Zahl
	public static long fest(int ganz) {
		return ganz * EINS;
	}

	// ganzer Teil und Bruchteil in Hunderttausendsteln
	public static long fest(int ganz, int bruch) {
		return ganz * EINS + bruch;
	}

	// Produkt
	public static long mal(long a, long b) {
		return a * b / EINS;
	}

	// Quotient
	public static long durch(long a, long b) {
		return a * EINS / b;
	}

	// abgeschnitten auf eine ganze Zahl
	public static int ganz(long a) {
		return (int) (a / EINS);
	}
}
