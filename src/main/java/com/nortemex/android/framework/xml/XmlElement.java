/*
 * Binds XML elements onto the fields of a subclass by reflection while a pull parser walks the
 * document. The constructor starts on the element's own start tag and steps past it. It then feeds
 * each start-tag and text event to bindObject until it reaches the end tag named like the runtime
 * class. Child elements consume their own events, so the loop resumes after them. bindObject fills
 * a declared field whose name matches the tag, ignoring case: String fields take the tag's text,
 * and XmlElement fields build a nested instance from the same parser.
 */
package com.nortemex.android.framework.xml;

import android.util.Log;

import com.nortemex.android.framework.exception.FrameworkSystemException;
import com.nortemex.android.framework.util.AndroidUtils;

import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * サーバーから送られてくるXMLをParseする
 * 
 * 子要素はサブクラスで定義すること<br>
 * タグ名と変数名は同じにすること
 * 
 * XMLタグ対応表
 * 
 * <pre>
 * <b>XML</b>        <b>Android</b>
 * 
 * int      int     ; 対応無し
 * string   String  ; { #equals(Object) }による参照型の文字列比較には注意
 * list     List<T> ; Classの動的なparse
 * </pre>
 */
public abstract class XmlElement implements Immutable, Serializable {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Not serialized, so it is null after deserialization; getText and nextText work only during
	 * parsing.
	 */
	protected final transient XmlPullParser parser;

	/**
	 * タグ名と同名のフィールドに値を設定する
	 */ 
	protected void bindObject() throws IOException, XmlPullParserException {
		
		final String name = parser.getName();
		// Text events have no name, so they end here.
		if (name == null) {
			return;
		}
	
		// Covers only the runtime class's own fields, not inherited ones.
		Field[] field = getClass().getDeclaredFields();
		for (Field f : field) {
			if (AndroidUtils.equalsIgnoreCase(f.getName(), name)) {
				
				Object obj = null;
				if (f.getType() == String.class) {
					// nextText leaves the parser on this child's end tag, and the constructor
					// loop's next() then steps past it.
					obj = nextText();
				}
				
				else if (XmlElement.class.isAssignableFrom(f.getType())) {
					try {
						// getConstructor finds only public constructors, so each nested type needs
						// a public constructor taking an XmlPullParser.
						Constructor<?> constructor = f.getType().getConstructor(
								new Class[] { XmlPullParser.class });
						obj = constructor.newInstance(parser);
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
				
				else {
					// String, XmlElement以外の型は設定しない
					return;
				}
				
				// This runs while the superclass constructor is still executing. A subclass field
				// with an initializer would be overwritten when that initializer runs afterwards.
				try {
					f.setAccessible(true);
					f.set(this, obj);
				} catch (IllegalArgumentException e) {
					throw new FrameworkSystemException(e);
				} catch (IllegalAccessException e) {
					throw new FrameworkSystemException(e);
				}
				// Only the first matching field is set.
				break;
				
			}
		}
	}

	protected XmlElement(final XmlPullParser parser) {

		android.util.Log.i("parse-xml", getClass().getName());
		
		this.parser = parser;
		try {
			// The parser must sit on this element's own start tag; next() moves past it so that
			// tag is not bound as a field.
			parser.next();

			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
				case XmlPullParser.TEXT:
					bindObject();
					break;
				case XmlPullParser.END_TAG:
					// For example, class Order returns on </order> or </ORDER>, and any other end
					// tag is skipped.
					if (AndroidUtils.getActualClassName(getClass())
							.equalsIgnoreCase(parser.getName())) {
						return;
					}
					break;
				}
				eventType = parser.next();
			}
		} catch (IOException e) {
			throw new FrameworkSystemException(e);
		} catch (XmlPullParserException e) {
			throw new FrameworkSystemException(e);
		}
	}

	protected final String getText() throws IOException, XmlPullParserException {
		// Values are interned, so equal texts share one String instance.
		return parser.getText().intern();
	}
	
	protected final String nextText() throws IOException, XmlPullParserException {
		return parser.nextText().intern();
	}
}
