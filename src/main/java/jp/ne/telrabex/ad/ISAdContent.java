/*
 * Holds one ad's text fields and image URL. ISAdManager fills it through the package-level setters
 * while parsing, and callers read it through the public getters. Every field starts as an empty
 * string, so a field whose tag is missing from the response stays empty rather than null.
 */
package jp.ne.telrabex.ad;

import android.graphics.Bitmap;

public class ISAdContent {

	private String title = "";
	private String imageUrl = "";
	private String linkUrl = "";
	private String price = "";
	private String developer = "";
	private String description = "";
	
	public String getTitle() {
		return this.title;
	}

	public String getImageUrl() {
		return this.imageUrl;
	}

	/**
	 * Delegates to ISAdUtility on every call, passing the stored URL and two zeros; nothing is
	 * cached in this object.
	 */
	public Bitmap getImageBitmap(){
		return ISAdUtility.getImageBitmap(this.imageUrl, 0, 0);
	}
	
	public String getLinkUrl() {
		return this.linkUrl;
	}
	
	public String getDescription() {
		return this.description;
	}
	
	public String getPrice() {
		return this.price;
	}
	
	public String getDeveloper() {
		return this.developer;
	}
	
	protected void setTitle(String title) {
		this.title = title;
	}
	
	protected void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	
	protected void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}
	
	protected void setDeveloper(String developer) {
		this.developer = developer;
	}
	
	protected void setPrice(String price) {
		this.price = price;
	}
	
	protected void setDescription(String description) {
		this.description = description;
	}
	
	
	
}
