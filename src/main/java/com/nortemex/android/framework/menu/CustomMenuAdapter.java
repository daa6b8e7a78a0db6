/*
 * Exposes a CustomMenuItem array, the input that CustomMenuFactory's create and event take.
 */
package com.nortemex.android.framework.menu;

/**
 * Activityには, このinterfaceをimplement.
 */
public interface CustomMenuAdapter {
	
	public CustomMenuItem[] getCustomMenuItem();
}
