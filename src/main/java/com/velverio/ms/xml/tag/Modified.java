/*
 * Groups several raw strings: the newArrival bounds, a ranking date and the freeTrial bounds. Each
 * is returned unchanged by its getter, and nothing in this class assigns them.
 */
package com.velverio.ms.xml.tag;

import com.nortemex.android.framework.xml.XmlElement;

import org.xmlpull.v1.XmlPullParser;

public class Modified extends XmlElement {

	private static final long serialVersionUID = 3206752267972211846L;
	private String newArrivalFrom;
	private String newArrivalTo;
	private String rankingDate;
	/**
	 * These share their names with fields of FreeTrialSoundsResult, but they are separate fields
	 * with no link between the two classes.
	 */
	private String freeTrialFrom;
	private String freeTrialTo;

	public Modified(final XmlPullParser parser) {
		super(parser);
	}

	public String getNewArrivalFrom() {
		return newArrivalFrom;
	}

	public String getNewArrivalTo() {
		return newArrivalTo;
	}
	
	public String getRankingDate() {
		return rankingDate;
	}

	public String getFreeTrialFrom() {
		return freeTrialFrom;
	}
	
	public String getFreeTrialTo() {
		return freeTrialTo;
	}
}
