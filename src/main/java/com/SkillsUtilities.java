/*
 * Matches skills between the resources and tasks of an MPXJ project. Each skill is a text value
 * whose first character is a level digit and whose remainder is the skill name. Resources keep
 * theirs in text fields 1–30, or 1–6 in some methods, and a task keeps one required skill in text
 * field 1. A resource fits a task when it holds the same name at an equal or higher level. The
 * listing and checking methods build on resourceCanDoTask, and the remaining methods collect
 * distinct skills and counts across the file.
 */
package com;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.Resource;
import net.sf.mpxj.Task;

public class SkillsUtilities {
	
	/**
	 * Scans each resource's skills from text fields 1–30 and adds the resource once, in list
	 * order, when any skill has the same name and at least the requested level; for example, a
	 * request for 3Java admits 4Java but not 2Java.
	 */
	public static LinkedList<Resource> resourcesMatchingQualification(Qualification qualification, List<Resource> listAllResources) {
		
		LinkedList<Resource> resources = new LinkedList<Resource>();
		
		for (Resource r : listAllResources) {
			List<Qualification> quals = qualificationFromResource(r);
			for (Qualification q : quals) {
				// The contains check keeps a resource with several matching skills, such as 3Java
				// and 5Java, from being added twice.
				if (q.getName().equals(qualification.getName()) && q.getLevel() >= qualification.getLevel() && !resources.contains(r)) {
					resources.add(r);
				}
			}
		}
		
		return resources;
	}
	
/**
 * Reads text fields 1 to 30 in order and turns each value longer than one character into a
 * qualification, so blanks and lone digits are skipped.
 */
public static List<Qualification> qualificationFromResource(Resource r) {
		
		List<Qualification> qual = new ArrayList<Qualification>();
		
		for (int i=1; i<=30;i++)
		{
			textAddToList(r.getText(i),qual);
		}
		return qual;
	}
	
	private static void textAddToList(String s, List<Qualification> qual)
	{
		if (s!=null && s.length()>1)
		{
			qual.add(strToQualification(s));
		}
	}
	
	// The first character holds the level digit, the rest is the qualification name.
	public static Qualification strToQualification(String s)
	{
		// For 3Java the level is 3 and the name is Java; a null or empty string gives level -1 and
		// a null name, and a non-digit first character makes parseInt throw NumberFormatException.
		int level = s!=null && !s.equals("")?Integer.parseInt(s.substring(0,1)):-1;
		String name = s!=null && !s.equals("")?s.substring(1):null;
		return new Qualification(name,level);
	}
	
/**
 * Returns how far the resource's level exceeds the task's required level for the first same-named
 * skill that meets it, or -1 when none does; for example, resource 5Welding against task 3Welding
 * gives 2, and 0 means an exact fit.
 */
public static int resourceCanDoTask(Task t, Resource r)
{
	Qualification q = qualificationFromTask(t); 
	List<Qualification> list = qualificationFromResource(r);

	for (Qualification resQual : list)
	{
		// A same-named skill at too low a level does not end the search, so a later entry with
		// that name and a higher level can still match.
		if (resQual.getName().equals(q.getName()))
		{
			if (resQual.getLevel() >= q.getLevel())
			{
				return resQual.getLevel()-q.getLevel();
			}
		}
	}
	return -1;
}
	
	public static Qualification qualificationFromTask(Task t)
	{	
		// The task's single required skill is read from text field 1.
		return strToQualification(t.getText(1));
	}
	
	/**
	 * Collects the distinct skills, compared by name and level, found in text fields 1–6 of all
	 * resources, in first-seen order.
	 */
	public static LinkedList<Qualification> qualResList(ProjectFile file)
	{
		LinkedList<Qualification> qualResList = new LinkedList<Qualification>();
		
		for (Resource r : file.getAllResources())
		{		
			String[] stringQuals = new String[6];
			int size = stringQuals.length;
			for (int i=0; i<size; i++)
			{
				// Empty strings become null so the parse below treats them like unset fields.
				stringQuals[i] = r.getText(i+1)!=null && !r.getText(i+1).equals("")?r.getText(i+1):null;
			}
			
			int[] levels = new int[size];
			String[] names = new String[size];
			Qualification[] quals = new Qualification[size];
			
			for (int i=0;i<levels.length;i++)
			{
				levels[i] = stringQuals[i]!=null && !stringQuals[i].equals("")?Integer.parseInt(stringQuals[i].substring(0,1)):-1;
				names[i] = stringQuals[i]!=null && !stringQuals[i].equals("")?stringQuals[i].substring(1):null;
				quals[i] = new Qualification(names[i],levels[i]);
			}
			
			for (int m=0; m<size; m++)
			{
				// Unset fields produce a qualification with a null name, and this check drops it.
				if (quals[m].getName()!=null && !containsQual(quals[m],qualResList)){
					qualResList.add(quals[m]);
				}
			}
			
			
		}
		return qualResList;
	}
	
	/**
	 * Returns the non-summary tasks whose required skill has the given name and a level no higher
	 * than the given one; for example, given 4Java, tasks needing 2Java or 4Java are included.
	 */
	public static LinkedList<Task> tasksWithExpectedQualification(Qualification qualification, ProjectFile file)
	{
		LinkedList<Task> result = new LinkedList<Task>();
		for (Task t : file.getAllTasks())
		{
			if (!t.getSummary())
			{
				String qual = t.getText(1);
				if (qual !=null)
				{
						Qualification q = new Qualification(qual.substring(1), Integer.parseInt(qual.substring(0,1)));
						if (qualification.getName().equals(q.getName()) && qualification.getLevel()>=q.getLevel())
						{
							result.add(t);
						}
				}
			}
		}
		return result;
	}
	
	/**
	 * Maps each non-summary task to its capable resources; because the map is a HashMap, its
	 * iteration order does not follow task order.
	 */
	public static Map<Task,List<Resource>> resourcesCapablePerformingTasksInProject(ProjectFile file)
	{
		Map<Task,List<Resource>> result = new HashMap<Task,List<Resource>>();
		
		for (Task t : file.getAllTasks())
		{
			if (!t.getSummary())
			{
				result.put(t, resourcesCapablePerformingTask(t));
			}
		}
		return result;
	}
	
	public static List<Resource> resourcesCapablePerformingTask(Task t)
	{
		List<Resource> resources = new LinkedList<Resource>();
		// Resources come from the task's own project file, so the task must belong to one.
		for (Resource r : t.getParentFile().getAllResources())
		{
			if (SkillsUtilities.resourceCanDoTask(t,r)>=0) resources.add(r);
		}
		return resources;
	}
	
	/**
	 * Checks whether the first resource assigned to each non-summary task is among that task's
	 * capable resources. Because get(0) is read for every such task, each one needs at least one
	 * assignment. The loop continues after a failure, and the result only says whether all tasks
	 * passed.
	 */
	public static boolean checkSkillConstraints(ProjectFile file)
	{
		boolean feasible = true;
		for (int i=0; i<file.getAllTasks().size(); i++)
		{
			Task t = file.getAllTasks().get(i);
			if (!t.getSummary())
			{
				Resource assignedResource = t.getResourceAssignments().get(0).getResource();
				List<Resource> possibleResources = resourcesCapablePerformingTask(t);
				if (!ResourceUtilities.isResourceOnTheList(possibleResources,assignedResource))
				{
					feasible = false;
				}
			}
		}
		return feasible;
	}
	
	/**
	 * Lists the non-summary tasks in the resource's project for which resourceCanDoTask reports a
	 * surplus of zero or more.
	 */
	public static List<Task> tasksResourceIsCapableToPerform(Resource r)
	{
		List<Task> tasks = new LinkedList<Task>();
		
		for (Task t : r.getParentFile().getAllTasks())
		{
			if (!t.getSummary() && SkillsUtilities.resourceCanDoTask(t,r)>=0)
			{
				tasks.add(t);
			}
		}
		
		return tasks;
	}
	
	/**
	 * Collects the distinct required skills from text field 1 of all tasks, summary tasks
	 * included, compared by name and level.
	 */
	public static LinkedList<Qualification> qualTaskList(ProjectFile file)
	{
		LinkedList<Qualification> qualTaskList = new LinkedList<Qualification>();
		
		for (Task t : file.getAllTasks()) {

			String qual = t.getText(1)!=null && !t.getText(1).equals("")?t.getText(1):null;
			if (qual != null) {
				Qualification q = new Qualification(qual.substring(1), Integer.parseInt(qual.substring(0,1)));
				if (!containsQual(q,qualTaskList))
				{
					qualTaskList.add(q);
				}
			}
		}
		return qualTaskList;
	}
	
	/**
	 * Matches by name and exact level, so 3Java and 4Java are separate entries; the loop stops at
	 * the first hit.
	 */
	private static boolean containsQual(Qualification q, LinkedList<Qualification> list)
	{
		boolean is = false;
		for (int i=0; i<list.size() && !is; i++)
		{
			if (list.get(i).getName().equals(q.getName()) && list.get(i).getLevel()==q.getLevel())
			{
				is=true;
			}
		}
		return is;
	}
	
	/**
	 * Uses the same matching as the list-based overload, but reads only text fields 1–6 of each
	 * resource in the file.
	 */
	public static LinkedList<Resource> resourcesMatchingQualification(Qualification qualification, ProjectFile file)
	{
		
		
		// The arrays are reused for every resource, but each slot is rewritten on every pass, so
		// no value carries over from one resource to the next.
		String[] qual = new String[6];
		int size = qual.length;
		Qualification[] quals = new Qualification[size];
		
		LinkedList<Resource> resources = new LinkedList<Resource>();
		for (Resource r : file.getAllResources()) 
		{
			for (int i=0;i<size;i++)
			{
				qual[i] = r.getText(i+1)!=null && r.getText(i+1).length()>1?r.getText(i+1):null;
			}
			
			for (int i=0;i<size;i++)
			{
				if (qual[i]!=null)
				{
					quals[i] = new Qualification(qual[i].substring(1), Integer.parseInt(qual[i].substring(0,1)));
				}
				else
				{
					quals[i] = null;
				}
				
			}
			
			for (Qualification q : quals)
			{
				if (q!=null && q.getName().equals(qualification.getName()) && q.getLevel()>=qualification.getLevel() && !resources.contains(r)) {
					resources.add(r);
				}
			}
	
				
		}
		
		return resources;
	}
	
	/**
	 * Counts distinct skill types by taking the second space-separated token of each non-null text
	 * field 1–30, so each such value needs a space or the index throws; for example, 3 Java and 5
	 * Java count once.
	 */
	public static int skillTypesCount(ProjectFile file)
	{
		int result = 0;
		ArrayList<String> countedQuals = new ArrayList<String>();
		
		for (Resource r : file.getAllResources())
		{
			for (int i=1;i<=30;i++)
			{
				String qual = r.getText(i);
				if (qual!=null)
				{
					String qualType = qual.split(" ")[1];
					if (!countedQuals.contains(qualType))
					{
						countedQuals.add(qualType);
						result++;
					}
				}
			}
		}
		return result;
	}
	
	/**
	 * Counts the distinct raw text values in fields 1–30 across all resources, so 3Java and 5Java
	 * count as two.
	 */
	public static int differentSkillsCount(ProjectFile file)
	{
		int result = 0;
		ArrayList<String> countedQuals = new ArrayList<String>();
		
		for (Resource r : file.getAllResources())
		{
			for (int i=1;i<=30;i++)
			{
				String qual = r.getText(i);
				if (qual!=null && !countedQuals.contains(qual))
				{
						countedQuals.add(qual);
						result++;
				}
			}
		}
		return result;
	}
	
	public static List<String> ResourceNamesCapablePerformingGivenTask(List<Resource> res)
	{
		List<String> result = new LinkedList<String>();
		
		for (Resource r : res)
		{
			result.add(r.getName());
		}

		return result;
	
	}
	
	/**
	 * Returns the tasks both resources can perform, in the first resource's order; contains
	 * compares tasks with equals.
	 */
	public static List<Task> tasksAllowedForResources(Resource r1, Resource r2)
	{
		List<Task> result = new LinkedList<Task>();
		List<Task> tasksForR1 = SkillsUtilities.tasksResourceIsCapableToPerform(r1);
		List<Task> tasksForR2 = SkillsUtilities.tasksResourceIsCapableToPerform(r2);
		
		for (Task t : tasksForR1)
		{
			if (tasksForR2.contains(t)) result.add(t);
		}
		
		
		return result;
	}
}
