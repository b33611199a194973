/*
 * Checks that the deviation is 0 for equal values, and sqrt(2/3) for three values near 1e8, as it
 * is for 1, 2, 3.
 */
package com;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StatisticsTest {
	
	@Test
	public void stdevOfEqualOrCloseValuesKeepsItsPrecision()
	{
		assertEquals(0, Statistics.stdev(new double[] {0.1, 0.1, 0.1}), 1e-9);
		assertEquals(Math.sqrt(2.0 / 3), Statistics.stdev(new double[] {1e8 + 1, 1e8 + 2, 1e8 + 3}), 1e-6);
	}
}
