package com.nortemex.android.framework.xml;

/**
 * {@link XmlElement}のサブクラスは,
 * すべてImmutableとする.
 */
interface Immutable {
	
}
