/*
 * Reply holding one Ranking and a rankingDate string. Unlike most reply classes here it has no
 * Result field, and neither field is assigned here.
 */
package com.velverio.ms.xml.tag;

import com.nortemex.android.framework.xml.XmlElement;

import org.xmlpull.v1.XmlPullParser;

public class RankingListResult extends XmlElement {

	private static final long serialVersionUID = 8485238935269444707L;
	
	private Ranking ranking;
	private String rankingDate;
	
	public RankingListResult(final XmlPullParser parser) {
		super(parser);
	}
	
	public Ranking getRanking() {
		return ranking;
	}
	
	public String getRankingDate() {
		return rankingDate;
	}
	
}
