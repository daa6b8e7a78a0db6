/*
 * Holds a serializable list of people items whose identity is their id, not the object. existsItem
 * and remove scan in order and stop at the first item whose getId equals the given item's.
 */
package com.velverio.ms.cache;

import com.velverio.ms.adapter.MutonPeopleListItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MutonPeopleListItems implements Serializable {

	private static final long serialVersionUID = -1126968346580738895L;

	private List<MutonPeopleListItem> list = new ArrayList<MutonPeopleListItem>();

	public void add(MutonPeopleListItem item) {
		list.add(item);
	}

	public List<MutonPeopleListItem> getList() {
		return list;
	}

	public boolean existsItem(MutonPeopleListItem item) {
		for (MutonPeopleListItem mpli : list) {
			if (item.getId().equals(mpli.getId())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Only the first item with a matching id is removed. The method returns right after the
	 * removal, so the loop never advances past the changed list.
	 */
	public boolean remove(MutonPeopleListItem item) {
		for (MutonPeopleListItem mpli : list) {
			if (item.getId().equals(mpli.getId())) {
				list.remove(mpli);
				return true;
			}
		}
		return false;
	}

}
