/*
 * Reply pairing a Result with one NewArrival; both are returned as they stand and never assigned
 * in this class.
 */
package com.velverio.ms.xml.tag;

import com.nortemex.android.framework.xml.XmlElement;

import org.xmlpull.v1.XmlPullParser;

public class NewArrivalResult extends XmlElement {

	private static final long serialVersionUID = 5746370481800597104L;
	private Result result;
	private NewArrival newArrival;

	public NewArrivalResult(final XmlPullParser parser) {
		super(parser);
	}

	public Result getResult() {
		return result;
	}

	public NewArrival getNewArrival() {
		return newArrival;
	}

}
