/*
 * Serializable phone book entry with public id, name and ringtone fields; only the id has a
 * getter.
 */
package com.velverio.ms.adapter;

import java.io.Serializable;

/**
 * 電話帳の1件
 */
public class MutonPeopleListItem implements Serializable {

	private static final long serialVersionUID = 1L;

	public String id;
	public String name;
	public String ringtone;

	public String getId() {
		return id;
	}
}
