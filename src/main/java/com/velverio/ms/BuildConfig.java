package com.velverio.ms;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
