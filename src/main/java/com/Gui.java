/*
 * Builds random project-scheduling instances from the values typed into a Swing form, saves each
 * one to a file and then shows its normalised difficulty measures. The Generate button first calls
 * generate() and then recalculateMeasures(). generate() resets the shared state: the project, the
 * task counters, the qualifications list and the errors list. It then runs its steps in a fixed
 * order: resources, tasks, relations, task data, optional assignments and trimming. Each step
 * reports problems by adding to errors rather than throwing, and generate() stops and shows them
 * after any step that added one. Skills drawn for resources fill the qualifications list, and task
 * requirements are then drawn from that list.
 */
package com;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import net.miginfocom.swing.MigLayout;
import net.sf.mpxj.Duration;
import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.Rate;
import net.sf.mpxj.RelationType;
import net.sf.mpxj.Resource;
import net.sf.mpxj.ResourceAssignment;
import net.sf.mpxj.ResourceType;
import net.sf.mpxj.Task;
import net.sf.mpxj.TaskMode;
import net.sf.mpxj.TimeUnit;
import net.sf.mpxj.mspdi.MSPDIWriter;

public class Gui extends JFrame {
	/**
	 * Kept so the anonymous listeners can pass the window as a dialog parent, since inside them
	 * "this" is the listener.
	 */
	private JFrame frame=this;
	/**
	 * The output directory, relative to the working directory until Set location picks an absolute
	 * one; generate() appends a separator in place, so the value keeps it on later runs.
	 */
	private String path=".";
	private static final long serialVersionUID = 1L;
	private JTextField textFieldResourceNumber;
	private JTextField skillNumberTextField;
	private JTextField tasksNumberTextField;
	private JTextField minDurationTextField;
	private JTextField maxDurationTextField;
	private JTextField filenameTextField;
	private JTextField minimalStandardRateTextField;
	private JTextField maximalStandardRateTextField;
	private JTextField minimalOvertimeRateField;
	private JTextField maximalOvertimeRateField;
	private JTextField affiliationTextField;
	private JTextField loadTextField;
	private JTextField timeDifferenceTextField;
	private JTextField costDifferenceTextField;
	private JTextField universalityTextField;
	private JTextField varietyTextField;
	private JTextField adjustmentTextField;
	private JButton btnRecalculateMeasures;
	
	/**
	 * Filled by the generation steps and checked by generate() after each one; cleared at the
	 * start of every run.
	 */
	private List<String> errors;
	private JComboBox assignmentsMade;
	/**
	 * Replaced by a new ProjectFile on each run; recalculateMeasures() reads whatever this holds
	 * afterwards.
	 */
	ProjectFile project=new ProjectFile();
	
	/**
	 * Counts the tasks created so far and supplies their names, so one run of 99 gives Task 0 to
	 * Task 98.
	 */
	private int lpTask=0;
	private int f_begin,f_end=0;
	/**
	 * The requested task count, parsed by generateTasks and used as the upper bound by
	 * trimTasksNumber.
	 */
	private int numberOfTask;
	/**
	 * Starts at the time the window is built and is never reset, so task start times keep moving
	 * forward across runs as assignData advances it.
	 */
	Calendar cal=Calendar.getInstance();
	/**
	 * The distinct (name, level) skill pairs held by at least one resource in the current run;
	 * assignData draws task requirements only from here.
	 */
	private List<Qualification> qualifications;
	private int numberOfResources;
	int lBack=4;
		int lStay=6;
		int lNext=8;
	private JPanel panelTasks;
	private JLabel lblLiczaZada;
	private JLabel lblMinCzasRealizacji;
	private JLabel lblMaxCzasRealizacji;
	private JLabel lblAssignResources;
	private JLabel lblRelations;
	private JLabel lblIloKwalifikacji;
	private JPanel panelMeasures;
	private JLabel lblAffiliation;
	private JLabel lblLoad;
	private JLabel lblTimeDifference;
	private JLabel lblCostDifference;
	private JLabel lblVariety;
	private JLabel lblAdjustment;
	private JLabel lblStawkaMin;
	private JLabel lblStawkaMax;
	private JLabel lblMinimalOvertimeRate;
	private JLabel lblMaximalOvertimeRate;
	private JPanel panelUruchomieniowy;
	private JLabel lblNazwaPliku;
	private JButton btnGeneruj;
	private JLabel lblMinResourceSkill;
	private JTextField minResourceSkillsTextField;
	private JLabel lblMaxResourceSkill;
	private JTextField maxResourceSkillsTextField;
	private JTextField relationsTextField;
	private JLabel lblFileLocation;
	private JTextField fileLocationTextField;
	private JButton btnSetLocation;
	private JMenuBar menuBar;
	private JMenu mnHelp;
	private JMenuItem mntmAbout;
	private JMenuItem mntmExit;
	private JRadioButton radiobuttonMpp;
	private JRadioButton radiobuttonTxt;
	private final ButtonGroup buttonGroup = new ButtonGroup();
	
	/**
	 * The constructor builds, packs and shows the window itself, so creating the object is enough.
	 */
	public static void main(String args[]){
		new Gui();
	}
	/**
	 * Lays out four titled panels in column 0, rows 0 to 3: tasks, resources, save options and
	 * measures, all filled with default values.
	 */
	public Gui(){
		
		errors=new LinkedList<String>();
		setTitle("Schedule Generator, Example Institute, All rights reserved (C)"); 
		getContentPane().setLayout(new MigLayout("", "[grow,center][grow,center]", "[grow,center][grow,center][][grow,center]"));
		
		Dimension dim = getToolkit().getScreenSize();
		Rectangle abounds = getBounds();
		// The frame has not been sized yet, so the bounds are still zero and the window lands a
		// quarter of the way into the screen, e.g. at (480, 270) on a 1920x1080 screen.
		setLocation((dim.width - abounds.width)/4, (dim.height - abounds.height)/4);
		// Closing the window ends the whole JVM, not just this frame.
		setDefaultCloseOperation(EXIT_ON_CLOSE); 
		
		panelTasks = new JPanel();
		panelTasks.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null), "Tasks configuration", TitledBorder.LEADING, TitledBorder.TOP, null, new Color(0, 0, 0)));
		getContentPane().add(panelTasks, "cell 0 0,grow");
		panelTasks.setLayout(new MigLayout("", "[grow,center][grow,center][grow,center][grow,center]", "[grow,center][grow,center][grow,center]"));
		
		lblLiczaZada = new JLabel("Tasks");
		panelTasks.add(lblLiczaZada, "cell 0 0,alignx trailing");
		
		tasksNumberTextField = new JTextField();
		panelTasks.add(tasksNumberTextField, "flowx,cell 1 0,alignx left");
		tasksNumberTextField.setColumns(10);
		
		lblRelations = new JLabel("Relations");
		panelTasks.add(lblRelations, "cell 2 0,alignx trailing,aligny center");
		
		relationsTextField = new JTextField();
		// generateTasksRelations makes this many random draws, and each draw adds one link.
		relationsTextField.setText("50");
		panelTasks.add(relationsTextField, "cell 3 0,growx");
		relationsTextField.setColumns(10);
		
		lblMinCzasRealizacji = new JLabel("Minimal duration (h)");
		panelTasks.add(lblMinCzasRealizacji, "cell 0 1,alignx trailing");
		
		minDurationTextField = new JTextField();
		panelTasks.add(minDurationTextField, "flowx,cell 1 1,alignx left");
		minDurationTextField.setColumns(10);
		
		lblAssignResources = new JLabel("Assign resources");
		panelTasks.add(lblAssignResources, "cell 2 1,alignx right,aligny center");
		
		assignmentsMade = new JComboBox();
		// Index 0 ("Yes") is what generate() tests to decide whether assignResources runs.
		assignmentsMade.setModel(new DefaultComboBoxModel(new String[] {"Yes", "No"}));
		panelTasks.add(assignmentsMade, "cell 3 1,growx");
		
		lblMaxCzasRealizacji = new JLabel("Maximal duration (h)");
		panelTasks.add(lblMaxCzasRealizacji, "cell 0 2,alignx trailing");
		
		maxDurationTextField = new JTextField();
		panelTasks.add(maxDurationTextField, "flowx,cell 1 2,alignx left");
		maxDurationTextField.setColumns(10);
		
		// default parameters set for panelTasks
		tasksNumberTextField.setText("99");
		minDurationTextField.setText("8");
		maxDurationTextField.setText("40");
		
		JPanel panelResources = new JPanel();
		panelResources.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null), "Resource configuration", TitledBorder.LEADING, TitledBorder.TOP, null, new Color(0, 0, 0)));
		getContentPane().add(panelResources, "cell 0 1,grow");
		panelResources.setLayout(new MigLayout("", "[grow,center][grow,center]", "[grow,center][grow,center][grow,center][grow,center]"));
		
		JLabel lblIloZasobw = new JLabel("Resources");
		panelResources.add(lblIloZasobw, "flowx,cell 0 0,alignx trailing");
		
		lblIloKwalifikacji = new JLabel("Skill types");
		panelResources.add(lblIloKwalifikacji, "flowx,cell 1 0,alignx trailing");
		
		lblStawkaMin = new JLabel("Minimal standard rate");
		panelResources.add(lblStawkaMin, "flowx,cell 0 1,alignx trailing");
		
		lblStawkaMax = new JLabel("Maximal standard rate");
		panelResources.add(lblStawkaMax, "flowx,cell 1 1,alignx trailing");
		
		lblMinimalOvertimeRate = new JLabel("Minimal overtime rate");
		panelResources.add(lblMinimalOvertimeRate, "flowx,cell 0 2,alignx trailing");
		
		lblMaximalOvertimeRate = new JLabel("Maximal overtime rate");
		panelResources.add(lblMaximalOvertimeRate, "flowx,cell 1 2,alignx trailing");
		
		lblMinResourceSkill = new JLabel("Min resource skill types");
		panelResources.add(lblMinResourceSkill, "flowx,cell 0 3,alignx trailing");
		
		minimalStandardRateTextField = new JTextField();
		minimalStandardRateTextField.setText("");
		// Shares the label's cell; the label's flowx constraint puts the two side by side.
		panelResources.add(minimalStandardRateTextField, "cell 0 1");
		minimalStandardRateTextField.setColumns(10);
		
		maximalStandardRateTextField = new JTextField();
		panelResources.add(maximalStandardRateTextField, "cell 1 1");
		maximalStandardRateTextField.setColumns(10);
		
		// default parameters set for panelResources
		minimalStandardRateTextField.setText("10");
		maximalStandardRateTextField.setText("100");
		
		textFieldResourceNumber = new JTextField();
		panelResources.add(textFieldResourceNumber, "cell 0 0");
		textFieldResourceNumber.setColumns(10);
		textFieldResourceNumber.setText("20");
		
		skillNumberTextField = new JTextField();
		panelResources.add(skillNumberTextField, "cell 1 0");
		skillNumberTextField.setColumns(10);
		skillNumberTextField.setText("9");
		
		minimalOvertimeRateField = new JTextField();
		panelResources.add(minimalOvertimeRateField, "cell 0 2");
		minimalOvertimeRateField.setColumns(10);
		minimalOvertimeRateField.setText("100");
		
		minResourceSkillsTextField = new JTextField();
		// With the defaults of 9 skill types and a max of 9 per resource, a resource may hold
		// anywhere from 1 to all 9 types; skillsForResource rejects a max above the skill type
		// count.
		minResourceSkillsTextField.setText("1");
		panelResources.add(minResourceSkillsTextField, "cell 0 3");
		minResourceSkillsTextField.setColumns(10);
		
		lblMaxResourceSkill = new JLabel("Max resource skill types");
		panelResources.add(lblMaxResourceSkill, "flowx,cell 1 3,alignx trailing");
		
		maximalOvertimeRateField = new JTextField();
		panelResources.add(maximalOvertimeRateField, "cell 1 2");
		maximalOvertimeRateField.setColumns(10);
		maximalOvertimeRateField.setText("200");
		
		maxResourceSkillsTextField = new JTextField();
		maxResourceSkillsTextField.setText("9");
		panelResources.add(maxResourceSkillsTextField, "cell 1 3");
		maxResourceSkillsTextField.setColumns(10);
		
		panelUruchomieniowy = new JPanel();
		panelUruchomieniowy.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null), "Save configuration", TitledBorder.LEADING, TitledBorder.TOP, null, new Color(0, 0, 0)));
		getContentPane().add(panelUruchomieniowy, "cell 0 2,grow");
		panelUruchomieniowy.setLayout(new MigLayout("", "[][grow,center][grow,center][grow,center]", "[grow,center][][grow,center]"));
		
		radiobuttonMpp = new JRadioButton("mpp (xml)");
		// Both format buttons share one group and neither starts selected; generate() writes .def
		// output unless the xml button is selected.
		buttonGroup.add(radiobuttonMpp);
		panelUruchomieniowy.add(radiobuttonMpp, "cell 0 0");
		
		lblFileLocation = new JLabel("File location");
		panelUruchomieniowy.add(lblFileLocation, "cell 1 0,alignx trailing");
		
		fileLocationTextField = new JTextField();
		// Read-only, so the folder chooser is the only way to change the output path.
		fileLocationTextField.setEditable(false);
		panelUruchomieniowy.add(fileLocationTextField, "cell 2 0,growx");
		fileLocationTextField.setColumns(10);
		
		btnSetLocation = new JButton("Set location");
		btnSetLocation.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				// Only directories can be picked; if the dialog is cancelled, path keeps its
				// current value.
				JFileChooser chooser = new JFileChooser(".");
				chooser.setDialogTitle("Set file location");
				chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
				
				if( chooser.showOpenDialog( frame ) == JFileChooser.APPROVE_OPTION ) {
					path = chooser.getSelectedFile().getAbsolutePath();
					
					fileLocationTextField.setText(path);
				}
			}
		});
		panelUruchomieniowy.add(btnSetLocation, "cell 3 0,growx");
		
		radiobuttonTxt = new JRadioButton("def");
		buttonGroup.add(radiobuttonTxt);
		panelUruchomieniowy.add(radiobuttonTxt, "cell 0 1");
		
		lblNazwaPliku = new JLabel("File name");
		panelUruchomieniowy.add(lblNazwaPliku, "flowx,cell 1 1,alignx trailing");
		
		filenameTextField = new JTextField();
		panelUruchomieniowy.add(filenameTextField, "flowx,cell 2 1,growx");
		filenameTextField.setColumns(10);
		
		filenameTextField.setText("proj");
		
		btnGeneruj = new JButton("Generate");
		btnGeneruj.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {	
				// Measures are recomputed on the project field once generate() returns, whether it
				// saved a file or stopped on an error.
				generate();
				recalculateMeasures();
			}
		});
		panelUruchomieniowy.add(btnGeneruj, "flowx,cell 3 1,growx");
		
		panelMeasures = new JPanel();
		panelMeasures.setBorder(new TitledBorder(null, "Difficulty measures", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		getContentPane().add(panelMeasures, "cell 0 3,grow");
		panelMeasures.setLayout(new MigLayout("", "[grow,center][grow,center][grow,center][grow,center]", "[grow,center][][][][][grow,center][grow,center][grow,center]"));
		
		lblAffiliation = new JLabel("Affiliation");
		panelMeasures.add(lblAffiliation, "cell 0 1,alignx trailing");
		
		affiliationTextField = new JTextField();
		affiliationTextField.setEditable(false);
		panelMeasures.add(affiliationTextField, "cell 1 1,growx");
		affiliationTextField.setColumns(10);
		
		lblLoad = new JLabel("Load");
		panelMeasures.add(lblLoad, "cell 2 1,alignx trailing");
		
		loadTextField = new JTextField();
		loadTextField.setEditable(false);
		panelMeasures.add(loadTextField, "cell 3 1,growx");
		loadTextField.setColumns(10);
		
		lblTimeDifference = new JLabel("Time difference");
		panelMeasures.add(lblTimeDifference, "cell 0 2,alignx trailing");
		
		timeDifferenceTextField = new JTextField();
		timeDifferenceTextField.setEditable(false);
		panelMeasures.add(timeDifferenceTextField, "cell 1 2,growx");
		timeDifferenceTextField.setColumns(10);
		
		lblCostDifference = new JLabel("Cost difference");
		panelMeasures.add(lblCostDifference, "cell 2 2,alignx trailing");
		
		costDifferenceTextField = new JTextField();
		costDifferenceTextField.setEditable(false);
		panelMeasures.add(costDifferenceTextField, "cell 3 2,growx");
		costDifferenceTextField.setColumns(10);
		
		JLabel lblUniversality = new JLabel("Universality");
		panelMeasures.add(lblUniversality, "cell 0 3,alignx trailing");
		
		universalityTextField = new JTextField();
		universalityTextField.setEditable(false);
		panelMeasures.add(universalityTextField, "cell 1 3,growx");
		universalityTextField.setColumns(10);
		
		lblVariety = new JLabel("Variety");
		panelMeasures.add(lblVariety, "cell 2 3,alignx trailing");
		
		varietyTextField = new JTextField();
		varietyTextField.setEditable(false);
		panelMeasures.add(varietyTextField, "cell 3 3,growx");
		varietyTextField.setColumns(10);
		
		lblAdjustment = new JLabel("Adjustment");
		panelMeasures.add(lblAdjustment, "cell 0 4,alignx trailing");
		
		adjustmentTextField = new JTextField();
		adjustmentTextField.setEditable(false);
		panelMeasures.add(adjustmentTextField, "cell 1 4,growx");
		adjustmentTextField.setColumns(10);
		
		setVisible(true);
		pack();
		
		menuBar = new JMenuBar();
		setJMenuBar(menuBar);
		
		mnHelp = new JMenu("Help");
		menuBar.add(mnHelp);
		
		mntmAbout = new JMenuItem("About");
		mntmAbout.setHorizontalAlignment(SwingConstants.LEFT);
		mntmAbout.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				new AboutDialog().setVisible(true);
			}
		});
		mnHelp.add(mntmAbout);
		
		mntmExit = new JMenuItem("Exit");
		mntmExit.setHorizontalAlignment(SwingConstants.LEFT);
		mntmExit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// Exits with status -1, unlike closing the window, which goes through
				// EXIT_ON_CLOSE.
				System.exit(-1);
			}
		});
		mnHelp.add(mntmExit);
	}
	
	private void recalculateMeasures(){
		// Each field shows a measure divided by its maximum, formatted with five decimals and
		// locale grouping, so a ratio of 3 to 12 reads 0.25000.
		affiliationTextField.setText(String.format("%,.5f", Measures.affiliation(project)/Measures.affiliation_max(project)));
		loadTextField.setText(String.format("%,.5f", Measures.load(project)/Measures.load_max(project)));
		timeDifferenceTextField.setText(String.format("%,.5f", Measures.durationVariety(project)/Measures.durationVariety_max(project)));
		costDifferenceTextField.setText(String.format("%,.5f", Measures.costVariety(project)/Measures.costVariety_max(project)));
		universalityTextField.setText(String.format("%,.5f", Measures.universality(project)/Measures.universality_max(project)));
		varietyTextField.setText(String.format("%,.5f", Measures.variety(project)/Measures.variety_max(project)));
		adjustmentTextField.setText(String.format("%,.5f", Measures.adjustment(project)/Measures.adjustment_max(project)));
		
	}
	
	 /**
	  * Function gets values from text fields and generates the instance
	  */
	public void generate(){
		// Clearing first keeps messages from an earlier run out of this run's dialog.
		errors.clear();
		
		project = new ProjectFile();
		// Needed because assignData computes each task's finish through project.getCalendar().
		project.addDefaultBaseCalendar();
		f_end=0;
		f_begin=0;
		lpTask=0;
		numberOfTask=0;
		// Must be empty before generateResources, which fills it while drawing resource skills.
		qualifications=new LinkedList<Qualification>();
		
		//calculations start
		generateResources();
		if (errors.size() != 0) {
			showMessage();
			return;
		}
		
		generateTasks();
		if (errors.size() != 0) {
			showMessage();
			return;
		}
				
		generateTasksRelations();
		if (errors.size() != 0) {
			showMessage();
			return;
		}
		
		generateTaskData();
		if (errors.size() != 0) {
			showMessage();
			return;
		}
		
		// Assignment is optional, but when it runs, any task left without a matching resource
		// stops the save.
		if (assignmentsMade.getSelectedIndex() == 0) {
			assignResources();
		}
		
		if (errors.size() != 0) {
			showMessage();
			return;
		}
		
		trimTasksNumber();
		if (errors.size() != 0) {
			showMessage();
			return;
		}

		try{
			// Changes the path field itself, so the trailing separator stays on later runs.
			if (!path.endsWith(File.separator)) {
				path+= File.separator;
			}
			System.out.println(path+filenameTextField.getText());
			
	        // A missing format choice falls into the .def branch, for example "proj" in the chosen
	        // folder becomes proj.def.
	        if (radiobuttonMpp.isSelected()) {
				new MSPDIWriter().write(project,path+filenameTextField.getText()+".xml");    	
	       } else {
	           Mpp2TxtConverter.ExportProjectFile(project,path+filenameTextField.getText()+".def");    
	       }
			// Reached only after the writer returns without an IOException.
			JOptionPane.showMessageDialog(this, "Instance generated successfully", "Generation completed", JOptionPane.INFORMATION_MESSAGE);
		}catch(IOException e){
			e.printStackTrace();
			JOptionPane.showMessageDialog(this, "Instance could not be saved: "+e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
		}
	}
	
	/**
	 * Shows error message if there are any
	 */
	private void showMessage() {
		// Puts each message on its own line in a single dialog.
		String errorMessage = "";
		
		for (String e: errors) {
			errorMessage = errorMessage.concat(e+"\n");
		}
		
		JOptionPane.showMessageDialog(this, errorMessage, "Error", JOptionPane.ERROR_MESSAGE);
	}
	
	private void generateTasks(){
		System.out.print("Generuje zadania ..... ");

		try {
			numberOfTask=Integer.parseInt(tasksNumberTextField.getText());
		} catch (NumberFormatException ex) {
			errors.add("Number of tasks is not an integer value");
			return;
		}
		
		// Zero passes this check and yields a project with no tasks; relations are then skipped by
		// their size check.
		if (numberOfTask < 0) {
			errors.add("Negative value of tasks number");
			return;
		}
		
		// Adds exactly numberOfTask tasks, because lpTask starts at 0 after the reset in
		// generate().
		while(numberOfTask>lpTask){
			Task t=project.addTask();
			t.setName("Task "+lpTask++);	
		}
		System.out.println("OK");
	}
	
	private void generateTasksRelations(){
		int numberOfRelations = 0;
		try {
			numberOfRelations=Integer.parseInt(relationsTextField.getText());
		} catch (NumberFormatException ex) {
			errors.add("Number of relations is not an integer value");
			return;
		}
		
		// Zero is rejected here too, under the same message.
		if (numberOfRelations <= 0) {
			errors.add("Negative value of precedence relations");
			return;
		}
		
		// With fewer than two tasks there is nothing to link.
		if (project.getAllTasks().size() < 2) return;
		
		// Each draw links a lower-indexed task to a higher-indexed one with a finish-to-start link
		// and a one-minute lag. Because links only run forward in list order, they cannot form a
		// cycle. The same pair can come up more than once.
		for(int i=0;i<numberOfRelations;i++){
			int index1=(int)(Math.random()*project.getAllTasks().size());
			Task t1=project.getAllTasks().get(index1);
			int index2=(int)(Math.random()*project.getAllTasks().size());
			Task t2=project.getAllTasks().get(index2);
			// For example, draws of 3 and 7 make Task 7 follow Task 3; draws of 7 and 3 give the
			// same link through the next branch.
			if(index1<index2){
				t2.addPredecessor(t1,RelationType.FINISH_START,Duration.getInstance(1.0, TimeUnit.MINUTES));
			}else if(index1>index2){
				t1.addPredecessor(t2,RelationType.FINISH_START,Duration.getInstance(1.0, TimeUnit.MINUTES));
			}else{
				// same task drawn twice: link it with a neighbouring task instead
				if(index1<project.getAllTasks().size()-1){
					index2=index1+1;
					t2=project.getAllTasks().get(index2);
				}else{
					index1--;
					t1=project.getAllTasks().get(index1);
				}
				t2.addPredecessor(t1,RelationType.FINISH_START,Duration.getInstance(1.0, TimeUnit.MINUTES));
			}
		}
	}
		
	private void generateTaskData(){
		System.out.print("Generuje dane zadan ..... ");
		// Stops at the first task whose data fails; the error is already recorded, and generate()
		// reports it.
		for(Task t:project.getAllTasks()){
			if(!assignData(t))
				return;
		}
		// Runs only when every task got its data.
		project.updateStructure();
		System.out.println("OK");
	}
	
	private void assignResources(){
		System.out.print("Przypisuje zasoby do zada\u0139\u201e ..... ");
		int errorCount = 0;
		// listR is replaced for each task by the resources matching that task's skill.
		List<Task> listT=project.getAllTasks();
		List<Resource> listR=project.getAllResources();
		for(Task task:listT){
			if(task.getSummary()==false){
				// Text field 1 holds the "level name" requirement that assignData wrote, e.g. "2
				// Q5".
				Qualification currQualification=SkillsUtilities.strToQualification(task.getText(1));
				listR=SkillsUtilities.resourcesMatchingQualification(currQualification, project.getAllResources());
				// A task with no match is counted and skipped rather than stopping the loop, so
				// one message can report how many tasks failed.
				if (listR.size()==0) {
					errorCount++;
					continue;
				}
				// Picks uniformly among matching resources; the assignment then starts with all of
				// the task's duration remaining and no work done.
				ResourceAssignment r =task.addResourceAssignment(listR.get((int)(Math.random()*listR.size())));
				r.setRemainingWork(task.getDuration());
				r.setActualWork(Duration.getInstance(0, TimeUnit.HOURS));
				task.setPercentageComplete(0);
			}
		}
		if (errorCount > 0) {
			errors.add("No resource matching skills for "+errorCount+" tasks");
		} else {
			System.out.println("OK");
		}
	}
	
	private boolean assignData(Task t) {
		// Moves the shared calendar forward by 0 to 29 whole hours. Every task, summary or not,
		// takes the new time as its start, so starts never go backwards.
		cal.add(Calendar.HOUR_OF_DAY,(int)(Math.random()*30));
		t.setStart(cal.getTime());
		if(t.getSummary()==false){
			// Empty when no resource drew a skill, e.g. with 0 resources or 0 skill types.
			if (qualifications.size()==0) {
				errors.add("No resource holds a skill that tasks could require");
				return false;
			}
			Qualification q=qualifications.get((int)(Math.random()*qualifications.size()));
			// Stored as "level name", the same form skillsForResource writes on resources, e.g. "3
			// Q4".
			t.setText(1, Integer.toString(q.getLevel())+" "+q.getName());
			t.setActive(true);
			
			int maxDuration = 0;
			int minDuration = 0;
			
			// The bounds are parsed again for every task.
			try {
				maxDuration = Integer.parseInt(maxDurationTextField.getText());
				minDuration = Integer.parseInt(minDurationTextField.getText());
			} catch (NumberFormatException ex) {
				errors.add("Value of min/max duration is not an integer one");
				return false;
			}
			
			if (maxDuration < 0 || minDuration < 0) {
				String msg = "Some of duration bounds are negative";
				if (!errors.contains(msg)) {
					errors.add(msg);
					return false;
				}
			}
			
			if (maxDuration < minDuration) {
				String msg = "Max duration cannot be smaller than min duration";
				if (!errors.contains(msg)) {
					errors.add(msg);
					return false;
				}
			}
			
			// Uniform in [min, max) hours, so min 8, max 40 and a draw of 0.5 give 24 h; equal
			// bounds give exactly min.
			t.setDuration(Duration.getInstance(Math.random()*(maxDuration-minDuration)+minDuration,TimeUnit.HOURS));
			// The finish is derived from the start plus the duration through the project calendar.
			t.setFinish(project.getCalendar().getDate(t.getStart(), t.getDuration(),false)); 
		}else{
			// Summary tasks get no duration of their own here, only the auto-scheduled mode.
			t.setTaskMode(TaskMode.AUTO_SCHEDULED);
		}
		return true;
	}
	
	/**
	 * Called once per resource and returns false after recording an error. On success, it writes
	 * the resource's skills into its text fields and adds any new pairs to qualifications.
	 */
	private boolean skillsForResource(Resource r){
		int numOfQuals=0;
		
		try {
			numOfQuals=Integer.parseInt(skillNumberTextField.getText());
		} catch (NumberFormatException ex) {
			errors.add("Skill types number is not an integer one");
			return false;
		}
		
		if (numOfQuals < 0) {
			errors.add("Number of skill types cannot be negative");
			return false;
		}
		
		// Rejection sampling builds a random ordering of 0 to numOfQuals-1, e.g. for 9 some
		// arrangement of 0 to 8; with 0 the list stays empty.
		ArrayList<Integer> quals=new ArrayList<Integer>(numOfQuals);
		for(int i=0;i<numOfQuals;i++){
			int currQual=(int)(Math.random()*numOfQuals);
			while(quals.contains(currQual)){
				currQual=(int)(Math.random()*numOfQuals);
			}
			quals.add(currQual);
		}
		
		//min skills number
		int minResourceSkills=1;
		int maxResourceSkills=1;
		
		try {
			minResourceSkills=Integer.parseInt(minResourceSkillsTextField.getText());
			maxResourceSkills=Integer.parseInt(maxResourceSkillsTextField.getText());
		} catch (NumberFormatException ex) {
			errors.add("Number of min/max skill types for resource is not an integer one");
			return false;
		}
		
		if (maxResourceSkills < minResourceSkills) {
			errors.add("Max resource skills number cannot be smaller than min resource skills number");
			return false;
		}
		
		// This bound guarantees the draw below never asks for more distinct types than quals
		// holds, since each pick removes one.
		if (maxResourceSkills > numOfQuals) {
			errors.add("Number of skill types owned by resource cannot exceed overall number of skill types in project");
			return false;
		}
		
		// Drawn from min to max inclusive, so with min 1 and max 9 it falls in 1..9; equal bounds
		// give exactly that count.
		int resourceSkills=(int)(Math.random()*(maxResourceSkills-minResourceSkills+1)+minResourceSkills);
		
		int currlevel=0;
		int currType=0;
		
		for(int i=0;i<resourceSkills;i++){
			// Picks a type not yet given to this resource, so one resource never holds the same
			// type twice.
			currType=quals.get((int)(Math.random()*quals.size()));
			// Levels run from 0 to 3.
			currlevel=(int)(Math.random()*4);
			
			// Skills fill text fields 1, 2 and so on, each as "level Qtype", e.g. "1 Q7".
			r.setText(i+1, currlevel+" Q"+currType);
			// Removes by value; passing a plain int would instead remove by position.
			quals.remove(Integer.valueOf(currType));
			
			Qualification q=new Qualification("Q"+currType,currlevel);
			// Keeps qualifications free of duplicates as judged by Qualification.equals, so each
			// pair has the same chance of being drawn for a task.
			if(!qualifications.contains(q))
				qualifications.add(q);
		}
		
		return true;
	}
	
	private void generateResources(){
		System.out.print("Generuje Zasoby ..... ");
		try {
			// On a parse failure, the message shown is the exception's own text. A negative count
			// creates no resources.
			numberOfResources=Integer.parseInt(textFieldResourceNumber.getText());
		} catch (NumberFormatException ex) {
			errors.add(ex.getMessage());
			return;
		}
		
		for(int i=0;i<numberOfResources;i++){
			// The resource is added before its inputs are checked, so it stays in a project that
			// generate() then abandons.
			Resource r=project.addResource();
			r.setName("Resource "+i);
			r.setType(ResourceType.WORK);
			
			// The first failing resource stops the loop; its error is already recorded.
			if(!skillsForResource(r))
				return;
			
			double min = 0, max = 0, ovMin = 0, ovMax = 0;
			
			// Rates are parsed as doubles, so decimal values are accepted despite the message
			// wording.
			try {
				min = Double.parseDouble(minimalStandardRateTextField.getText());
				max = Double.parseDouble(maximalStandardRateTextField.getText());
				ovMin = Double.parseDouble(minimalOvertimeRateField.getText());
				ovMax = Double.parseDouble(maximalOvertimeRateField.getText());
				
			} catch (NumberFormatException ex) {
				errors.add("Some of salary rate is not an integer value");
				return;
			}
		
			if (max < 0 || min < 0 || ovMin < 0 || ovMax < 0) {
				errors.add("Some of rate boundaries has been set to negative values");
				return;
			}
			
			if (max < min || ovMax < ovMin) {
				errors.add("Max boundaries cannot be smaller than min ones");
				return;
			}
			
			// Each rate is uniform in [min, max) per hour, e.g. standard 10 to 100 with a draw of
			// 0.2 gives 28.
			r.setOvertimeRate(new Rate(Math.random()*(ovMax-ovMin)+ovMin,TimeUnit.HOURS));
			r.setStandardRate(new Rate(Math.random()*(max-min)+min,TimeUnit.HOURS));
		}
		System.out.println("OK");
	}
	
	private void trimTasksNumber(){
		// Removes entries from the end of the project's task list until it holds no more than
		// numberOfTask; an empty list is left as it is.
		if(project.getAllTasks().size()>0){
			while(project.getAllTasks().size()>numberOfTask)
				project.getAllTasks().remove(project.getAllTasks().size()-1);
		}
	}
}
