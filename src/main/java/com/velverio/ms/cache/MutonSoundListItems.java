/*
 * Holds a serializable list of sound items keyed by id. existsItem reports whether any stored item
 * has the same id as the given one. getItemIdOf returns the first item with that id.
 */
package com.velverio.ms.cache;

import com.velverio.ms.adapter.MutonSoundListItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MutonSoundListItems implements Serializable {

	private static final long serialVersionUID = -1126968346580738895L;

	private List<MutonSoundListItem> list = new ArrayList<MutonSoundListItem>();

	public void add(MutonSoundListItem item) {
		list.add(item);
	}

	public List<MutonSoundListItem> getList() {
		return list;
	}

	public boolean existsItem(MutonSoundListItem item) {
		for (MutonSoundListItem msli : list) {
			if (item.getId().equals(msli.getId())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns null when no item matches; id must be non-null because equals is called on it.
	 */
	public MutonSoundListItem getItemIdOf(String id) {
		for (MutonSoundListItem msli : list) {
			if (id.equals(msli.getId())) {
				return msli;
			}
		}
		return null;
	}

}
