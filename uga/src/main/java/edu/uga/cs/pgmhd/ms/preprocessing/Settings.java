package edu.uga.cs.pgmhd.ms.preprocessing;

/**
 * Static and mutable, so a change applies to every user at once.
 */
public class Settings {
	// Different tolerances for MS1 and MSn
	public static double MS1TOLERANCE = 500;
	public static double MSNTOLERANCE = 250;
}
