/*
 * Holds an Informations list of Information entries, along with the modified, infoFrom and infoTo
 * strings. Each field is read through a getter and never assigned here.
 */
package com.velverio.ms.xml.tag;

import com.nortemex.android.framework.xml.XmlElement;

import org.xmlpull.v1.XmlPullParser;

public class Info extends XmlElement {

	private static final long serialVersionUID = 5721292409061631732L;
	private String modified;
	private String infoFrom;
	private String infoTo;
	private Informations informations;

	public Info(final XmlPullParser parser) {
		super(parser);
	}

	public String getModified() {
		return modified;
	}

	public String getInfoFrom() {
		return infoFrom;
	}

	public String getInfoTo() {
		return infoTo;
	}
	
	public Informations getInformations() {
		return informations;
	}
	
}
