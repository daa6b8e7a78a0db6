/*
 * Groups a start-up reply into seven parts: Result, Member, Device, Info, FocusKeyword,
 * CategoryRoot and Modified. Each is returned as it stands by its getter.
 */
package com.velverio.ms.xml.tag;

import com.nortemex.android.framework.xml.XmlElement;

import org.xmlpull.v1.XmlPullParser;

public class StartSettingsResult extends XmlElement {

	private static final long serialVersionUID = -8206063075838609297L;
	private Result result;
	private Member member;
	private Device device;
	private Info info;
	private FocusKeyword focusKeyword;
	/**
	 * CategoryRoot leads on to the five numbered category trees, while Modified holds the
	 * newArrival, ranking and freeTrial strings.
	 */
	private CategoryRoot categoryRoot;
	private Modified modified;

	public StartSettingsResult(final XmlPullParser parser) {
		super(parser);
	}

	public Result getResult() {
		return result;
	}
	
	public Member getMember() {
		return member;
	}
	
	public Device getDevice() {
		return device;
	}
	
	public Info getInfo() {
		return info;
	}
	
	public FocusKeyword getFocusKeyword() {
		return focusKeyword;
	}

	public CategoryRoot getCategoryRoot() {
		return categoryRoot;
	}
	
	public Modified getModified() {
		return modified;
	}
	
}
