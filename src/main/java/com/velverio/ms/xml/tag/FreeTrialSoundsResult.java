/*
 * Reply carrying a Result, a Sounds list and the bounds freeTrialFrom and freeTrialTo. The bounds
 * are kept as raw strings, with no parsing or checks.
 */
package com.velverio.ms.xml.tag;

import com.nortemex.android.framework.xml.XmlElement;

import org.xmlpull.v1.XmlPullParser;

public class FreeTrialSoundsResult extends XmlElement {

	private static final long serialVersionUID = -8206063075838609297L;
	private Result result;
	/**
	 * These bounds stay strings, so any comparison between them is left to callers.
	 */
	private String freeTrialFrom;
	private String freeTrialTo;
	private Sounds sounds;

	public FreeTrialSoundsResult(final XmlPullParser parser) {
		super(parser);
	}

	public Result getResult() {
		return result;
	}

	public Sounds getSounds() {
		return sounds;
	}
	
	public String getFreeTrialFrom() {
		return freeTrialFrom;
	}
	
	public String getFreeTrialTo() {
		return freeTrialTo;
	}
}
