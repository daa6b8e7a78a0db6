/*
 * Inflates the layout resource a subclass names through the system LayoutInflater, with no parent
 * view; subclasses also supply getControl.
 */
package com.nortemex.android.framework.xml;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public abstract class XmlInflater {

	protected abstract int xmlLayout();

	protected View inflate(Context context) {
		LayoutInflater inflate = (LayoutInflater)
						context.getSystemService(
								Context.LAYOUT_INFLATER_SERVICE);

		return inflate.inflate(
				xmlLayout(), null);
	}

	public abstract View getControl();
}
