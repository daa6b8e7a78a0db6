/*
 * Collects repeated child elements of one type into a list while XmlElement's constructor walks
 * the element. Each start tag named like the child type, ignoring case, builds a child from the
 * same parser. Other tags are skipped, and no fields are bound. Readers get a read-only view of
 * the list.
 */
package com.nortemex.android.framework.xml;

import com.nortemex.android.framework.exception.FrameworkSystemException;
import com.nortemex.android.framework.util.AndroidUtils;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public abstract class XmlArrayElement<T extends XmlElement> extends
		XmlElement implements Iterable<T> {

	private static final long serialVersionUID = 1L;

	/**
	 * Must keep no initializer: add runs inside the superclass constructor, and an initializer
	 * would run afterwards and drop the parsed children.
	 */
	protected ArrayList<T> list;

	public XmlArrayElement(XmlPullParser parser) {
		super(parser);
	}

	@Override
	protected void bindObject() throws IOException, XmlPullParserException {

		// getChildType is called from the superclass constructor before subclass fields are set,
		// so it needs to return a class literal. For example, child type Item matches <item>.
		String classStr = AndroidUtils.getActualClassName(getChildType());
		if (classStr.equalsIgnoreCase(parser.getName())) {
			try {
				// getConstructor finds only public constructors, so the child type needs a public
				// constructor taking an XmlPullParser.
				Constructor<T> constructor = getChildType().getConstructor(
						new Class[] { XmlPullParser.class });
				add(constructor.newInstance(parser));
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
	}

	/**
	 * {@link Collection}に追加する
	 * 
	 * @param raw
	 */
	protected void add(T raw) {
		if (list == null) {
			list = new ArrayList<T>();
		}
		list.add(raw);
	}

	/**
	 * {@link Collection}をreturnする
	 */
	public final List<T> get() {
		// Creates an empty list when nothing was parsed, so the result is never null.
		if (list == null) {
			list = new ArrayList<T>();
		}
		return Collections.unmodifiableList(list);
	}

	@Override
	public Iterator<T> iterator() {
		return get().iterator();
	}

	protected abstract Class<T> getChildType();
}
