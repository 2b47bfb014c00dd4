/*
 * Parses a push message string as JSON in the constructor, fills six string fields through getMsg,
 * and keeps the parsed JSONObject for other lookups through getJsonObject.
 */
package com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.bean;

import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class PushBean {

	private String messageId;
	private String title;
	private String abstrcat;
	private String content;
	private String dateStr;
	private String status;
	private JSONObject jsonObject;

	public PushBean(String pushMsg) {
		try {
			// When StringUtil.isEmpty reports the message empty, jsonObject is null, so each
			// getMsg call below returns "" and all six fields end up as empty strings.
			if (StringUtil.isEmpty(pushMsg))
				jsonObject = null;
			else
				jsonObject = new JSONObject(pushMsg);

			messageId = getMsg("messageId");
			title = getMsg("title");
			abstrcat = getMsg("abstrcat");
			content = getMsg("content");
			dateStr = getMsg("dateStr");
			status = getMsg("status");
		} catch (JSONException e) {
			// Reached only when the JSONObject constructor rejects the text, before any getMsg
			// call, so all six fields stay null rather than "".
			jsonObject = null;
		}
	}

	/**
	 * Returns the key's value as a string, or "" when there is no parsed object, the key is
	 * absent, or getString throws.
	 */
	private String getMsg(String key) {
		String msgString = "";
		try {
			msgString = jsonObject != null && jsonObject.has(key) ? jsonObject
					.getString(key) : "";
		} catch (JSONException e) {
			msgString = "";
		}
		return msgString;
	}

	public String getAbstrcat() {
		return abstrcat;
	}

	public String getContent() {
		return content;
	}

	public String getDateStr() {
		return dateStr;
	}

	public JSONObject getJsonObject() {
		return jsonObject;
	}

	public String getMessageId() {
		return messageId;
	}

	public String getStatus() {
		return status;
	}

	public String getTitle() {
		return title;
	}

	public void setAbstrcat(String abstrcat) {
		this.abstrcat = abstrcat;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setDateStr(String dateStr) {
		this.dateStr = dateStr;
	}

	public void setJsonObject(JSONObject jsonObject) {
		this.jsonObject = jsonObject;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
