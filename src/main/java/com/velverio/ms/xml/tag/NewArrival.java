/*
 * Holds a Sounds list with the modified, date, newArrivalFrom and newArrivalTo strings. Each
 * getter returns its field unchanged, and no field is assigned in this class.
 */
package com.velverio.ms.xml.tag;

import com.nortemex.android.framework.xml.XmlElement;

import org.xmlpull.v1.XmlPullParser;

public class NewArrival extends XmlElement {

	private static final long serialVersionUID = 3346938890631161537L;
	private String modified;
	private String date;
	private String newArrivalFrom;
	private String newArrivalTo;
	/**
	 * The only non-string field; its elements are Sound entries.
	 */
	private Sounds sounds;

	public NewArrival(final XmlPullParser parser) {
		super(parser);
	}

	public String getModified() {
		return modified;
	}

	public String getDate() {
		return date;
	}

	public String getNewArrivalFrom() {
		return newArrivalFrom;
	}

	public String getNewArrivalTo() {
		return newArrivalTo;
	}

	public Sounds getSounds() {
		return sounds;
	}
}
