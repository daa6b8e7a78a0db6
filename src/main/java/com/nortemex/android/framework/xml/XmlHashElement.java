/*
 * Stores each child tag's text in a map keyed by tag name, in place of field binding.
 */
package com.nortemex.android.framework.xml;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public abstract class XmlHashElement extends XmlElement {

	private static final long serialVersionUID = 1L;

	/**
	 * Filled during the superclass constructor, so it must keep no initializer.
	 */
	protected HashMap<String, String> map;

	public XmlHashElement(XmlPullParser parser) {
		super(parser);
	}

	@Override
	protected void bindObject() throws IOException, XmlPullParserException {
		put();
	}

	protected void put() throws XmlPullParserException, IOException {

		// Text events have no name and are skipped. A repeated tag overwrites the earlier value.
		if (parser.getName() != null) {
			if (map == null) {
				map = new HashMap<String, String>();
			}
			map.put(parser.getName(), nextText());
		}
	}

	public String get(String key) {
		// Returns null both for a missing key and when no tag was parsed.
		return map == null ? null : map.get(key);
	}

	public final Map<String, String> get() {
		if (map == null) {
			map = new HashMap<String, String>();
		}
		return Collections.unmodifiableMap(map);
	}
}
