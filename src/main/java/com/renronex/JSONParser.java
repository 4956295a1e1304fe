package com.renronex;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

import java.util.List;

public class JSONParser {
	public JSONObject makeHttpRequest(String url, String method, List<NameValuePair> params) {
		return null;
	}
}
