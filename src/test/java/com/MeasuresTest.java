/*
 * Builds a small project of two resources and three tasks and checks each measure and its maximum
 * against values worked out by hand. It then checks a project without assignments and an empty
 * project, where load stays 0 and the measures built on means or ranges give NaN.
 */
package com;

import static org.junit.Assert.assertEquals;

import net.sf.mpxj.Duration;
import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.Rate;
import net.sf.mpxj.RelationType;
import net.sf.mpxj.Resource;
import net.sf.mpxj.Task;
import net.sf.mpxj.TimeUnit;

import org.junit.Test;

public class MeasuresTest {
	
	/**
	 * R1 holds Q1 at 2 and Q2 at 1 for 10 an hour, R2 holds Q1 at 0 for 30. Task 1 needs Q1 at 1
	 * for 8 h, task 2 Q1 at 0 for 16 h after task 1, task 3 Q2 at 1 for 24 h.
	 */
	static ProjectFile smallProject(boolean assigned)
	{
		ProjectFile project = new ProjectFile();
		project.addDefaultBaseCalendar();
		Resource r1 = resource(project, 10, "2 Q1", "1 Q2");
		Resource r2 = resource(project, 30, "0 Q1");
		Task t1 = task(project, 8, "1 Q1");
		Task t2 = task(project, 16, "0 Q1");
		Task t3 = task(project, 24, "1 Q2");
		t2.addPredecessor(t1, RelationType.FINISH_START, Duration.getInstance(1.0, TimeUnit.MINUTES));
		if (assigned)
		{
			t1.addResourceAssignment(r1);
			t2.addResourceAssignment(r2);
			t3.addResourceAssignment(r1);
		}
		return project;
	}
	
	private static Resource resource(ProjectFile project, double rate, String... skills)
	{
		Resource r = project.addResource();
		r.setStandardRate(new Rate(rate, TimeUnit.HOURS));
		// Skills go into text fields 1, 2, ... as level then name; "2 Q1" is Q1 at level 2.
		for (int i = 0; i < skills.length; i++) r.setText(i + 1, skills[i]);
		return r;
	}
	
	private static Task task(ProjectFile project, double hours, String skill)
	{
		Task t = project.addTask();
		t.setName("Task " + hours);
		t.setDuration(Duration.getInstance(hours, TimeUnit.HOURS));
		t.setText(1, skill);
		return t;
	}
	
	@Test
	public void measuresOfSmallProject()
	{
		ProjectFile p = smallProject(true);
		// Task 1 (Q1 at 1) suits only R1, task 2 (Q1 at 0) suits R1 and R2, task 3 (Q2 at 1) suits
		// R1: (1 + 2 + 1) / 3 = 4/3.
		assertEquals(4.0 / 3, Measures.affiliation(p), 1e-9);
		assertEquals(2, Measures.affiliation_max(p), 1e-9);
		// R1 gets 8 + 24 = 32 h and R2 16 h; the maximum is all hours, 8 + 16 + 24 = 48.
		assertEquals(32, Measures.load(p), 1e-9);
		assertEquals(48, Measures.load_max(p), 1e-9);
		// Durations 8, 16, 24 have mean 16 and squared deviations 64, 0, 64, so the variance is
		// 128/3; half the range is (24 - 8) / 2 = 8.
		assertEquals(Math.sqrt(128.0 / 3), Measures.durationVariety(p), 1e-9);
		assertEquals(8, Measures.durationVariety_max(p), 1e-9);
		// Rates 10 and 30 give a deviation of 10 and a half range of 10.
		assertEquals(10, Measures.costVariety(p), 1e-9);
		assertEquals(10, Measures.costVariety_max(p), 1e-9);
		assertEquals(1.5, Measures.universality(p), 1e-9);
		assertEquals(2, Measures.universality_max(p), 1e-9);
		assertEquals(3, Measures.variety(p), 1e-9);
		assertEquals(3, Measures.variety_max(p), 1e-9);
		// Surpluses of the capable pairs are t1-R1 1, t2-R1 2, t2-R2 0 and t3-R1 0, which gives 3
		// / 4 = 0.75.
		assertEquals(0.75, Measures.adjustment(p), 1e-9);
		assertEquals(2, Measures.adjustment_max(p), 1e-9);
	}
	
	@Test
	public void missingAssignmentsAndEmptySetsGiveZeroOrNaN()
	{
		// Without assignments, load keeps its starting value of 0.
		assertEquals(0, Measures.load(smallProject(false)), 0);
		
		ProjectFile empty = new ProjectFile();
		assertEquals(0, Measures.load(empty), 0);
		assertEquals(Double.NaN, Measures.affiliation(empty), 0);
		assertEquals(Double.NaN, Measures.durationVariety(empty), 0);
		assertEquals(Double.NaN, Measures.durationVariety_max(empty), 0);
		assertEquals(Double.NaN, Measures.costVariety_max(empty), 0);
		assertEquals(Double.NaN, Measures.adjustment_max(empty), 0);
	}
}
