/*
 * Base for menu entries: it holds the group id, item id, order, title and icon resource fixed at
 * construction, and leaves the action run on selection to subclasses through event().
 */
package com.nortemex.android.framework.menu;

/**
 * メニュー項目
 * 選択時の処理は{@link #event()}に記述する
 */
public abstract class CustomMenuItem {

	private final int groupId;
	private final int itemId;
	private final int order;
	private final CharSequence title;
	private final int iconRes;

	public CustomMenuItem(final int groupId, final int itemId, final int order,
			final CharSequence title, final int iconRes) {
		this.groupId = groupId;
		this.itemId = itemId;
		this.order = order;
		this.title = title;
		this.iconRes = iconRes;
	}

	public abstract void event();

	public int getGroupId() {
		return groupId;
	}

	public int getItemId() {
		return itemId;
	}

	public int getOrder() {
		return order;
	}

	public CharSequence getTitle() {
		return title;
	}

	public int getIconRes() {
		return iconRes;
	}

	/**
	 * An item has no submenu unless a subclass overrides this; getSubMenuItems then gives a fresh
	 * empty array, never null.
	 */
	public boolean hasSubMenu() {
		return false;
	}

	public CustomMenuItem[] getSubMenuItems() {
		return new CustomMenuItem[0];
	}
}
