/*
 * Builds an Android options menu from CustomMenuItem arrays and routes a selected MenuItem back to
 * the event of the CustomMenuItem with the same item id.
 */
package com.nortemex.android.framework.menu;

import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;

public class CustomMenuFactory {

	public CustomMenuFactory() {
	}

	public static void create(final Menu menu,
			final CustomMenuItem[] customMenuItems) {
		for (CustomMenuItem customMenuItem : customMenuItems) {
			// Only one submenu level is built: items inside a submenu go through add, so their own
			// submenu items are not added.
			if (customMenuItem.hasSubMenu()) {

				SubMenu subMenu = menu.addSubMenu(customMenuItem.getGroupId(),
						customMenuItem.getItemId(), customMenuItem.getOrder(),
						customMenuItem.getTitle());
				subMenu.setIcon(customMenuItem.getIconRes());
				for (CustomMenuItem subMenuItem : customMenuItem.getSubMenuItems()) {
					add(subMenu, subMenuItem);
				}
			} else {
				add(menu, customMenuItem);
			}
		}
	}

	public static void event(MenuItem item, CustomMenuItem[] customMenuItems) {
		for (CustomMenuItem customMenuItem : customMenuItems) {
			// The search is depth-first, and submenu items are checked before their parent's own
			// id. A match inside a submenu ends only that nested loop; the outer loop keeps
			// comparing at its own level.
			if (customMenuItem.hasSubMenu()) {
				event(item, customMenuItem.getSubMenuItems());
			}
			if (item.getItemId() == customMenuItem.getItemId()) {
				customMenuItem.event();
				break;
			}
		}
	}

	private final static void add(final Menu menu,
			final CustomMenuItem customMenuItem) {
		MenuItem menuItem = menu.add(customMenuItem.getGroupId(),
				customMenuItem.getItemId(), customMenuItem.getOrder(),
				customMenuItem.getTitle());
		menuItem.setIcon(customMenuItem.getIconRes());
	}
}
