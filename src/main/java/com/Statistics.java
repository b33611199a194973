/*
 * Provides descriptive statistics over a double array. min, max and range read vals[0], so they
 * need a non-empty array. For an empty array, mean and stdev return NaN because they compute 0.0
 * divided by 0.
 */
package com;

public class Statistics {

	public static double min(double[] vals)
	{
		double min = vals[0];
		for(double d:vals)
		{
			if (d<min)
			{
				min=d;
			}
		}
		return min;
	}
		
	public static double max(double[] vals)
	{
		double max = vals[0];
		for(double d:vals)
		{
			if (d>max)
			{
				max=d;
			}
		}
		return max;
	}
	
	public static double mean(double[] vals)
	{
		double sum = 0.0;
		for(double d:vals)
		{
			sum = sum + d;
		}
		
		return sum / vals.length;
	}
	
	
	public static double stdev(double[] vals) {
		double mean = mean(vals);
		double sum = 0.0;
	    for(double d:vals)
	    {
	    	// Sums the squared distances from the mean, giving the population deviation, e.g. {1, 3}:
	    	// mean 2, sum 2, divided by 2 is 1, root 1.
	    	sum = sum + (d-mean)*(d-mean);
	    }
		return Math.sqrt(sum/vals.length);
	}
	
	/**
	 * Finds the minimum and maximum in one pass; for example, {4, 1, 7} gives 7 minus 1, which is
	 * 6.
	 */
	public static double range(double[] vals)
	{
		double min = vals[0];
		double max = vals[0];
		
		for(double d:vals)
		{
			if (min>d) min=d;
			if (max<d) max=d;
		}
		return max-min;
	}
	
	public static double sum(double[] vals)
	{
		double sum = 0.0;
		for(double d:vals)
		{
			sum = sum + d;
		}
		return sum;
	}
}
