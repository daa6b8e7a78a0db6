/*
 * Collects request parameters in insertion order and turns them into NameValuePair objects; adding
 * a name already present replaces its value but keeps its first position, because a LinkedHashMap
 * keeps the order of first insertion.
 */
package com.nortemex.android.framework.http;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * リクエストパラメータ
 * 同じ名前で追加した値は置き換える
 */
public class RequestParamsBuilder {

	private final Map<String, String> params = new LinkedHashMap<String, String>();

	public RequestParamsBuilder() {
	}

	public synchronized RequestParamsBuilder add(final String name, final String value) {
		params.put(name, value);
		return this;
	}

	/**
	 * Builds a new list on each call, so later add calls do not change a list already returned.
	 */
	public synchronized List<NameValuePair> getParams() {
		final List<NameValuePair> list = new ArrayList<NameValuePair>();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			list.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
		}
		return list;
	}
}
