/*
 * Provides helpers over MPXJ tasks: finding a task by name, filtering out summary tasks, filling
 * in missing actual starts, converting durations to hours and counting dependency links.
 */
package com;

import java.util.LinkedList;
import java.util.List;

import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.Task;
import net.sf.mpxj.TimeUnit;

public class TaskUtilities {
	
	/**
	 * Returns the first task whose name equals the given one, or null if none does.
	 */
	public static Task findTaskOnList(List<Task> list, String name)
	{
		for (Task t : list)
		{
			if (t.getName().equals(name)) return t;
		}
		
		return null;
	}
	
	public static List<Task> getNonSummaryTasks(ProjectFile file) {
		List<Task> tasks = new LinkedList<Task>();
		
		for(Task t:file.getAllTasks())
		{
			if (!t.getSummary() && t.getName()!=null)
			{
				tasks.add(t);
			}
		}
		return tasks;
	}
	
	/**
	 * Changes the file in place: each non-summary task without an actual start gets its scheduled
	 * start copied in, and tasks that already have one are left unchanged.
	 */
	public static void repairTaskStart(ProjectFile file)
	{
		
		for (Task t : file.getAllTasks())
		{
			if (!t.getSummary())
			{
				if (t.getActualStart()==null)
				{
					t.setActualStart(t.getStart());
				}
			}
		}
	}
	
	public static double durationInHours(Task t)
	{
		// The conversion uses the project header's settings, such as hours per day, when the
		// duration is stored in days or longer units.
		return t.getDuration().convertUnits(TimeUnit.HOURS, t.getParentFile().getProjectHeader()).getDuration();
	}
	
	/**
	 * Each predecessor link is counted once, on the successor task, so the total is the number of
	 * links stored across all tasks.
	 */
	public static int numOfRelations(ProjectFile file)
	{
		int counter = 0;
		
		for (Task t : file.getAllTasks())
		{
			if (t.getPredecessors()!=null)
			{
				counter += t.getPredecessors().size();
			}
		}
		
		return counter;
	}
}
