/*
 * Byte constants named after their values, inherited unqualified by implementing types.
 */
package layout;

public interface EdgeFlags2 {
	byte FLAG_1 = 1;
	byte FLAG_2 = 2;
	byte FLAG_4 = 4;
	byte FLAG_7 = 7;
	byte FLAG_8 = 8;
	byte FLAG_16 = 16;
	byte FLAG_32 = 32;
	byte FLAG_56 = 56;
	byte FLAG_0 = 0;
}
