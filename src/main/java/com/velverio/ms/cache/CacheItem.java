/*
 * Serializable pair of a cached file's path and its size as an int; both are set only through the
 * constructor.
 */
package com.velverio.ms.cache;

import java.io.Serializable;

/**
 * キャッシュしたファイルとそのサイズ
 */
public class CacheItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private String filePath;
	private int size;

	public CacheItem(String filePath, int size) {
		this.filePath = filePath;
		this.size = size;
	}

	public String getFilePath() {
		return filePath;
	}

	public int getSize() {
		return size;
	}
}
