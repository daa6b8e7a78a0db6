/*
 * Parses a stream into one XmlElement subclass. A pull parser scans start tags for one named like
 * the class, ignoring case. It hands the parser to that class's constructor, which consumes the
 * element through its end tag, and the scan then goes on to the end of the document.
 */
package com.nortemex.android.framework.xml;

import android.util.Xml;

import com.nortemex.android.framework.exception.FrameworkSystemException;
import com.nortemex.android.framework.util.AndroidUtils;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * {@link Xml}を静的に隠蔽
 * 
 */
public class XmlParser {
	
	public static final <T extends XmlElement> T parseXml(InputStream is,
			Class<T> clazz) throws FrameworkSystemException {
		
		XmlPullParser parser = Xml.newPullParser();
		try {
			
	        // A null encoding leaves the parser to detect it. The stream is not closed here.
	        parser.setInput(is, null);
			int eventType = parser.getEventType();
			T ret = null;
			
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
					case XmlPullParser.START_TAG:
						// Only the simple class name is compared, so Response matches <response>.
						// If several matching tags occur, the last one built is returned.
						if (AndroidUtils.getActualClassName(clazz).
								equalsIgnoreCase(parser.getName())) {
							try {
								// getConstructor sees only public constructors, so T needs a
								// public constructor taking an XmlPullParser.
								Constructor<T> constructor = clazz.getConstructor(
										new Class[] { XmlPullParser.class });
								ret = constructor.newInstance(parser);
							} catch (IllegalArgumentException e) {
								throw new FrameworkSystemException(e);
							} catch (InstantiationException e) {
								throw new FrameworkSystemException(e);
							} catch (IllegalAccessException e) {
								throw new FrameworkSystemException(e);
							} catch (InvocationTargetException e) {
								throw new FrameworkSystemException(e);
							} catch (SecurityException e) {
								throw new FrameworkSystemException(e);
							} catch (NoSuchMethodException e) {
								throw new FrameworkSystemException(e);
							}
						}
						break;
					}
				
				eventType = parser.next();	
			}
			// Null when no matching start tag was found.
			return ret;
			
		} catch (XmlPullParserException e) {
			throw new FrameworkSystemException(e);
		} catch (IOException e) {
			throw new FrameworkSystemException(e);
		}
	}

}
