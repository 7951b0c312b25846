/*
 * Plain mutable holder pairing an integer count with a string list.
 */
package com.zenrotor.sdkcore.domain.pojo;

import java.util.List;

public class Faq {

	 /**
	  * Set independently; nothing here keeps it equal to list's size.
	  */
	 public int count;
	 public List<String> list;

}
