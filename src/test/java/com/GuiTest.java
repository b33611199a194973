/*
 * Drives the main window through its private fields, reached by reflection by name; each test gets
 * a fresh Gui, which is disposed afterwards. Before a generation, the chosen-directory field is
 * pointed at a temporary folder and a Swing Timer is started. Every 100 ms the timer disposes each
 * visible dialog and records its title. The Timer fires on the event thread, which a modal dialog
 * keeps pumping, so it can close the dialog that would otherwise keep invokeAndWait from
 * returning. Tests then assert on the recorded titles and the written files.
 */
package com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.Resource;
import net.sf.mpxj.ResourceAssignment;
import net.sf.mpxj.Task;
import net.sf.mpxj.mspdi.MSPDIReader;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Drives the main window; needs a display (xvfb-run -a on a machine without one).
 */
public class GuiTest {
	
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();
	
	private Gui gui;
	/**
	 * Titles in the order the dialogs were closed; tests compare its toString, e.g. "[Error,
	 * Error, Error]" after three failed runs.
	 */
	private final List<String> dialogTitles = new ArrayList<String>();
	
	// Closes the modal message dialog that generate() ends in, noting its title.
	private final Timer dialogCloser = new Timer(100, e -> {
		// A disposed dialog is no longer visible, so each dialog is recorded once.
		for (Window w : Window.getWindows())
		{
			if (w instanceof JDialog && w.isVisible())
			{
				dialogTitles.add(((JDialog) w).getTitle());
				w.dispose();
			}
		}
	});
	
	@Before
	public void openWindow()
	{
		gui = new Gui();
	}
	
	@After
	public void closeWindow()
	{
		// Stopping the timer before disposing keeps it from closing dialogs after this test ends.
		dialogCloser.stop();
		gui.dispose();
	}
	
	@Test
	public void windowOpensWithDefaultValues() throws Exception
	{
		assertTrue(gui.isVisible());
		assertTrue(gui.getTitle().startsWith("Schedule Generator"));
		assertEquals("99", text("tasksNumberTextField"));
		assertEquals("20", text("textFieldResourceNumber"));
	}
	
	@Test
	public void aboutMenuOpensDialogThatOkCloses() throws Exception
	{
		// The click goes through invokeLater, not invokeAndWait, because the modal dialog would
		// keep the click from returning while open.
		SwingUtilities.invokeLater(() -> gui.getJMenuBar().getMenu(0).getItem(0).doClick());
		AboutDialog about = null;
		// Polls up to 50 times at 100 ms, about five seconds, for the dialog to appear.
		for (int i = 0; i < 50 && about == null; i++)
		{
			Thread.sleep(100);
			for (Window w : Window.getWindows())
			{
				if (w instanceof AboutDialog && w.isVisible()) about = (AboutDialog) w;
			}
		}
		assertTrue(about != null);
		JButton ok = about.getRootPane().getDefaultButton();
		assertEquals("OK", ok.getText());
		// Waiting for the click ensures dispose has run before visibility is checked.
		SwingUtilities.invokeAndWait(() -> ok.doClick());
		assertFalse(about.isVisible());
	}
	
	@Test
	public void generateWritesDefIntoChosenDirectory() throws Exception
	{
		setText("tasksNumberTextField", "12");
		setText("relationsTextField", "5");
		setText("skillNumberTextField", "4");
		setText("maxResourceSkillsTextField", "2");
		((AbstractButton) field("radiobuttonTxt")).setSelected(true);
		generate();
		
		assertEquals("[Generation completed]", dialogTitles.toString());
		List<String> lines = Files.readAllLines(new File(dir.getRoot(), "proj.def").toPath());
		assertEquals("Tasks: 12", lines.get(0));
		assertEquals("Resources: 20", lines.get(1));
		// A pair drawn twice is linked once, so the count is that of the generated project.
		int relations = TaskUtilities.numOfRelations(gui.project);
		assertTrue(relations > 0 && relations <= 5);
		assertEquals("Precedence relations: " + relations, lines.get(2));
		// Four header lines, separator and heading, 20 resource rows, separator and heading, then
		// 12 task rows: 40 lines.
		assertEquals(4 + 2 + 20 + 2 + 12, lines.size());
		// Every resource holds 1 or 2 skills, and with 20 resources both counts occur.
		boolean two = false;
		for (String line : lines.subList(6, 26))
		{
			int skills = line.split(" ").length / 2 - 1;
			assertTrue(line, skills == 1 || skills == 2);
			two |= skills == 2;
		}
		assertTrue(two);
		int predecessors = 0;
		for (String line : lines.subList(28, 40))
		{
			predecessors += line.split(" ").length - 4;
		}
		assertEquals(relations, predecessors);
		// The last row is task 12 with a duration, one skill and any predecessor IDs.
		assertTrue(lines.get(lines.size() - 1).matches("12 \\d+\\.\\d+ Q\\d: \\d( \\d+)*"));
	}
	
	@Test
	public void generateWritesXmlWithEveryTaskAssignedToASkilledResource() throws Exception
	{
		// One resource with all nine skills: about a third of the tasks need a skill that it
		// holds beyond its sixth text field.
		setText("tasksNumberTextField", "30");
		setText("relationsTextField", "5");
		setText("textFieldResourceNumber", "1");
		setText("minResourceSkillsTextField", "9");
		((AbstractButton) field("radiobuttonMpp")).setSelected(true);
		generate();
		
		ProjectFile read = new MSPDIReader().read(new File(dir.getRoot(), "proj.xml"));
		assertEquals(TaskUtilities.numOfRelations(gui.project), TaskUtilities.numOfRelations(read));
		for (Resource r : read.getAllResources())
		{
			if (r.getName() != null) assertEquals(9, SkillsUtilities.qualificationFromResource(r).size());
		}
		List<Task> tasks = TaskUtilities.getNonSummaryTasks(read);
		assertEquals(30, tasks.size());
		for (Task t : tasks)
		{
			List<ResourceAssignment> assignments = t.getResourceAssignments();
			// Each task has exactly one assignment, and a non-negative resourceCanDoTask means
			// that resource meets the task's skill requirement.
			assertEquals(1, assignments.size());
			assertTrue(SkillsUtilities.resourceCanDoTask(t, assignments.get(0).getResource()) >= 0);
		}
	}
	
	@Test
	public void inputErrorShowsErrorAndWritesNoFile() throws Exception
	{
		setText("tasksNumberTextField", "abc");
		generate();
		
		// No resource leaves no skill for a task to require.
		setText("tasksNumberTextField", "5");
		setText("textFieldResourceNumber", "0");
		generate();
		// A subfolder that does not exist cannot take the file.
		setText("textFieldResourceNumber", "20");
		setText("filenameTextField", "missing" + File.separator + "proj");
		generate();
		
		assertEquals("[Error, Error, Error]", dialogTitles.toString());
		// None of the three failing runs may leave a file in the folder.
		assertEquals(0, dir.getRoot().list().length);
	}
	
	@Test
	public void singleTaskGeneratesWithoutRelations() throws Exception
	{
		setText("tasksNumberTextField", "1");
		generate();
		
		assertEquals("[Generation completed]", dialogTitles.toString());
		// One task leaves no pair of tasks to link.
		assertEquals(0, TaskUtilities.numOfRelations(gui.project));
	}
	
	@Test
	public void generateButtonFillsSevenMeasures() throws Exception
	{
		chooseDirectory();
		// Clicks the button itself rather than calling generate(), so the button's own handler
		// fills the measure fields.
		SwingUtilities.invokeAndWait(() -> ((JButton) field("btnGeneruj")).doClick());
		
		for (String name : new String[] {"affiliationTextField", "loadTextField", "timeDifferenceTextField",
				"costDifferenceTextField", "universalityTextField", "varietyTextField", "adjustmentTextField"})
		{
			// Each measure is divided by its maximum, so it must lie in 0 to 1; a decimal comma
			// from the locale is turned into a dot before parsing.
			double value = Double.parseDouble(text(name).replace(',', '.'));
			assertTrue(name + " " + value, value >= 0 && value <= 1);
		}
	}
	
	private void generate() throws Exception
	{
		chooseDirectory();
		SwingUtilities.invokeAndWait(() -> gui.generate());
	}
	
	// What Set location stores, and starts closing the dialogs that follow.
	private void chooseDirectory() throws Exception
	{
		Field path = Gui.class.getDeclaredField("path");
		path.setAccessible(true);
		path.set(gui, dir.getRoot().getPath());
		// The timer starts before generation so it is already ticking when the modal dialog opens.
		dialogCloser.start();
	}
	
	private Object field(String name)
	{
		try
		{
			Field f = Gui.class.getDeclaredField(name);
			f.setAccessible(true);
			return f.get(gui);
		}
		catch (ReflectiveOperationException e)
		{
			throw new IllegalStateException(e);
		}
	}
	
	private String text(String name)
	{
		return ((JTextField) field(name)).getText();
	}
	
	private void setText(String name, String value)
	{
		((JTextField) field(name)).setText(value);
	}
}
