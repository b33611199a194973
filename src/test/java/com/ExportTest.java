/*
 * Runs the small fixture project through both exporters. The .def file is compared line by line.
 * The XML saved by WriterTest is read back with MSPDIReader to check the task and relation counts.
 * TemporaryFolder gives each test a fresh directory.
 */
package com;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.mspdi.MSPDIReader;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ExportTest {
	
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();
	
	@Test
	public void defHoldsEveryResourceTaskSkillAndRelation() throws Exception
	{
		File file = new File(dir.getRoot(), "small.def");
		Mpp2TxtConverter.ExportProjectFile(MeasuresTest.smallProject(true), file.getPath());
		
		String line = "==================================================";
		// The trailing 1 on task 2's row is its predecessor, and skill names appear trimmed, as
		// "Q1" rather than " Q1".
		assertEquals(Arrays.asList("Tasks: 3", "Resources: 2", "Precedence relations: 1", "Number of skill types: 2",
				line, "ResourceID Salary Skills", "1 10.00 Q1: 2 Q2: 1", "2 30.00 Q1: 0",
				line, "TaskID Duration Skill Predecessor IDs", "1 8.00 Q1: 1", "2 16.00 Q1: 0 1", "3 24.00 Q2: 1"),
				Files.readAllLines(file.toPath()));
	}
	
	@Test
	public void writerTestSavesProjectThatReadsBack() throws Exception
	{
		File file = new File(dir.getRoot(), "small.xml");
		new WriterTest(MeasuresTest.smallProject(true)).saveProject(file.getPath());
		
		ProjectFile read = new MSPDIReader().read(file);
		assertEquals(3, TaskUtilities.getNonSummaryTasks(read).size());
		assertEquals(1, TaskUtilities.numOfRelations(read));
	}
}
