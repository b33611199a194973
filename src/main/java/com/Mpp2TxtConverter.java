/*
 * Exports a project to a text file with a four-line header of counts, then a resource table and a
 * task table, each opened by a separator and a column heading. A resource row holds its ID, hourly
 * rate and every skill it holds as "name: level". A task row holds its ID, duration in hours,
 * required skill and predecessor IDs. Numbers use Locale.US, so the decimal mark is a dot in any
 * locale. The writer is closed in finally, so a failure part way through still releases the file.
 */
package com;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.List;
import java.util.Locale;

import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.Relation;
import net.sf.mpxj.Resource;
import net.sf.mpxj.Task;

/**
 * Writes an instance as plain text (.def), one item a line, fields separated by spaces.
 */
public class Mpp2TxtConverter {
	
	private static final String SEPARATOR = "==================================================";
	
	public static void ExportProjectFile(ProjectFile project, String filename) throws IOException
	{
		// Only non-summary tasks are counted and listed, so the task count in the header equals
		// the number of task rows.
		List<Task> tasks = TaskUtilities.getNonSummaryTasks(project);
		PrintWriter out = new PrintWriter(new FileWriter(filename));
		try
		{
			out.println("Tasks: " + tasks.size());
			out.println("Resources: " + project.getAllResources().size());
			out.println("Precedence relations: " + TaskUtilities.numOfRelations(project));
			out.println("Number of skill types: " + SkillsUtilities.skillTypesCount(project));
			
			out.println(SEPARATOR);
			out.println("ResourceID Salary Skills");
			for (Resource r : project.getAllResources())
			{
				// The standard rate is generated per hour.
				String line = r.getID() + " " + String.format(Locale.US, "%.2f", r.getStandardRate().getAmount());
				for (Qualification q : SkillsUtilities.qualificationFromResource(r))
				{
					line += " " + qualificationToText(q);
				}
				out.println(line);
			}
			
			out.println(SEPARATOR);
			out.println("TaskID Duration Skill Predecessor IDs");
			for (Task t : tasks)
			{
				String line = t.getID() + " " + String.format(Locale.US, "%.2f", TaskUtilities.durationInHours(t)) + " " + qualificationToText(SkillsUtilities.qualificationFromTask(t));
				// A task without predecessors ends its row after the skill.
				if (t.getPredecessors() != null)
				{
					for (Relation rel : t.getPredecessors())
					{
						// The target of a predecessor relation is the earlier task; task 2 after
						// task 1 is written "2 16.00 Q1: 0 1".
						line += " " + rel.getTargetTask().getID();
					}
				}
				out.println(line);
			}
		}
		finally
		{
			out.close();
		}
	}
	
	// Names are stored after a space, e.g. level 2 of " Q5" is written "Q5: 2".
	private static String qualificationToText(Qualification q)
	{
		return q.getName().trim() + ": " + q.getLevel();
	}
}
