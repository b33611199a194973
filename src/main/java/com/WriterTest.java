/*
 * Holds a project and writes it as a Microsoft Project XML (MSPDI) file through MPXJ's
 * MSPDIWriter, then prints a confirmation with the file name to standard output.
 */
package com;

import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.mspdi.MSPDIWriter;

public class WriterTest
{
  private ProjectFile project;
  
  public WriterTest(ProjectFile project)
  {
	  this.project = project;
  }
  
  public ProjectFile getProject() {
	  return project;
  }
  
  public void setProject(ProjectFile project) {
	  this.project = project;
  }
  
  /**
   * Any write failure is thrown to the caller, and then no message is printed.
   */
  public void saveProject(String filename) throws Exception
  {
    MSPDIWriter writer = new MSPDIWriter();
    writer.write(project, filename);
    System.out.println("Zapisano projekt pod nazwa: " + filename);
  }

}
