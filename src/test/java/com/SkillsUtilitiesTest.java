/*
 * Checks skill matching on resources whose text fields hold "level name". A resource matches a
 * required name and level when it holds that name at the same or a higher level, even in text
 * field 7 after six other skills. qualResList gives each distinct name and level once, in order of
 * first appearance.
 */
package com;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;

import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.Resource;

import org.junit.Test;

public class SkillsUtilitiesTest {
	
	@Test
	public void resourceMatchesSameOrLowerLevelInAnyTextField()
	{
		ProjectFile project = new ProjectFile();
		Resource low = project.addResource();
		low.setText(1, "1 Q1");
		Resource high = project.addResource();
		// Fields 1 to 6 hold other skills, so high's Q1 sits in field 7.
		for (int i = 1; i <= 6; i++) high.setText(i, "3 Q" + (i + 1));
		high.setText(7, "2 Q1");
		List<Resource> all = project.getAllResources();
		
		// Required names carry the leading space that stored names keep after the level, as " Q1".
		assertEquals(Arrays.asList(low, high), SkillsUtilities.resourcesMatchingQualification(new Qualification(" Q1", 1), all));
		assertEquals(Arrays.asList(high), SkillsUtilities.resourcesMatchingQualification(new Qualification(" Q1", 2), all));
		assertEquals(0, SkillsUtilities.resourcesMatchingQualification(new Qualification(" Q1", 3), all).size());
		assertEquals(0, SkillsUtilities.resourcesMatchingQualification(new Qualification(" Q9", 0), all).size());
	}
	
	@Test
	public void qualResListGivesEachDistinctNameAndLevelOnce()
	{
		ProjectFile project = new ProjectFile();
		Resource r1 = project.addResource();
		r1.setText(1, "2 Q1");
		r1.setText(2, "1 Q2");
		Resource r2 = project.addResource();
		r2.setText(1, "1 Q1");
		r2.setText(2, "1 Q2");
		
		// r1 gives Q1 2 and Q2 1; r2 adds Q1 1, and its Q2 1 repeats an earlier pair.
		assertEquals(Arrays.asList(new Qualification(" Q1", 2), new Qualification(" Q2", 1), new Qualification(" Q1", 1)),
				SkillsUtilities.qualResList(project));
	}
}
