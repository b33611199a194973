package com;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.Resource;
import net.sf.mpxj.ResourceAssignment;
import net.sf.mpxj.Task;

/**
 * Difficulty measures of an instance, each shown divided by its maximum. Tasks without a
 * duration and resources without a rate are left out; a measure of an empty set is NaN.
 */
public class Measures {
	
	/** Mean number of resources able to do a non-summary task. */
	public static double affiliation(ProjectFile project)
	{
		List<Double> counts = new ArrayList<Double>();
		for (Task t : TaskUtilities.getNonSummaryTasks(project))
		{
			counts.add((double) SkillsUtilities.resourcesCapablePerformingTask(t).size());
		}
		return Statistics.mean(toArray(counts));
	}
	
	public static double affiliation_max(ProjectFile project)
	{
		return project.getAllResources().size();
	}
	
	/** Largest total of task hours assigned to one resource. */
	public static double load(ProjectFile project)
	{
		Map<Resource, Double> hoursByResource = new IdentityHashMap<Resource, Double>();
		double max = 0;
		for (Task t : TaskUtilities.getNonSummaryTasks(project))
		{
			if (t.getDuration() == null) continue;
			for (ResourceAssignment a : t.getResourceAssignments())
			{
				max = Math.max(max, hoursByResource.merge(a.getResource(), TaskUtilities.durationInHours(t), Double::sum));
			}
		}
		return max;
	}
	
	public static double load_max(ProjectFile project)
	{
		return Statistics.sum(durations(project));
	}
	
	public static double durationVariety(ProjectFile project)
	{
		return Statistics.stdev(durations(project));
	}
	
	/** Half the range: the largest deviation that values spread over that range can have. */
	public static double durationVariety_max(ProjectFile project)
	{
		return halfRange(durations(project));
	}
	
	public static double costVariety(ProjectFile project)
	{
		return Statistics.stdev(rates(project));
	}
	
	public static double costVariety_max(ProjectFile project)
	{
		return halfRange(rates(project));
	}
	
	/** Mean number of skills a resource holds. */
	public static double universality(ProjectFile project)
	{
		List<Double> counts = new ArrayList<Double>();
		for (Resource r : project.getAllResources())
		{
			counts.add((double) SkillsUtilities.qualificationFromResource(r).size());
		}
		return Statistics.mean(toArray(counts));
	}
	
	public static double universality_max(ProjectFile project)
	{
		return SkillsUtilities.skillTypesCount(project);
	}
	
	/** Number of distinct skill requirements of the tasks. */
	public static double variety(ProjectFile project)
	{
		return SkillsUtilities.qualTaskList(project).size();
	}
	
	public static double variety_max(ProjectFile project)
	{
		return SkillsUtilities.differentSkillsCount(project);
	}
	
	/** Mean level by which a resource able to do a task exceeds the task's requirement. */
	public static double adjustment(ProjectFile project)
	{
		List<Double> surplus = new ArrayList<Double>();
		for (Task t : TaskUtilities.getNonSummaryTasks(project))
		{
			for (Resource r : project.getAllResources())
			{
				int s = SkillsUtilities.resourceCanDoTask(t, r);
				if (s >= 0) surplus.add((double) s);
			}
		}
		return Statistics.mean(toArray(surplus));
	}
	
	/** Highest skill level that any resource holds. */
	public static double adjustment_max(ProjectFile project)
	{
		List<Double> levels = new ArrayList<Double>();
		for (Resource r : project.getAllResources())
		{
			for (Qualification q : SkillsUtilities.qualificationFromResource(r))
			{
				levels.add((double) q.getLevel());
			}
		}
		return levels.isEmpty() ? Double.NaN : Statistics.max(toArray(levels));
	}
	
	private static double[] durations(ProjectFile project)
	{
		List<Double> values = new ArrayList<Double>();
		for (Task t : TaskUtilities.getNonSummaryTasks(project))
		{
			if (t.getDuration() != null) values.add(TaskUtilities.durationInHours(t));
		}
		return toArray(values);
	}
	
	private static double[] rates(ProjectFile project)
	{
		List<Double> values = new ArrayList<Double>();
		for (Resource r : project.getAllResources())
		{
			if (r.getStandardRate() != null) values.add(r.getStandardRate().getAmount());
		}
		return toArray(values);
	}
	
	private static double halfRange(double[] values)
	{
		return values.length == 0 ? Double.NaN : Statistics.range(values) / 2;
	}
	
	private static double[] toArray(List<Double> values)
	{
		double[] result = new double[values.size()];
		for (int i = 0; i < result.length; i++)
		{
			result[i] = values.get(i);
		}
		return result;
	}
}
