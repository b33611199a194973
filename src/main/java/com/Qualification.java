package com;

/**
 * A skill's name and level; two qualifications are equal when both name and level are.
 */
public class Qualification {
	
	private String name;
	private int level;
	
	public Qualification(String name, int level)
	{
		this.name = name;
		this.level = level;
	}
	
	public String getName()
	{
		return name;
	}
	
	public int getLevel()
	{
		return level;
	}
	
	@Override
	public boolean equals(Object o)
	{
		if (!(o instanceof Qualification)) return false;
		Qualification q = (Qualification) o;
		return level == q.level && (name == null ? q.name == null : name.equals(q.name));
	}
	
	@Override
	public int hashCode()
	{
		return 31 * level + (name == null ? 0 : name.hashCode());
	}
}
