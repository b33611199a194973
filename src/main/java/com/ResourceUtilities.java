/*
 * Checks whether a resource is in a list, using the list's contains.
 */
package com;

import java.util.List;

import net.sf.mpxj.Resource;

public class ResourceUtilities {
	
	public static boolean isResourceOnTheList(List<Resource> list, Resource r)
	{
		return list.contains(r);
	}
}
