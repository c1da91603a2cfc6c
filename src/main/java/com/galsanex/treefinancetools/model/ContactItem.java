/*
 * A plain mutable record for one contact. It holds identifiers, name, number, email, organization,
 * title, type, note, contact count, timestamps kept as strings, free-form extra text and a
 * JSONArray of entries. Until they are set otherwise, string fields other than rowId start as ""
 * and entries starts as an empty array. rowId starts null and contactId starts at 0. toString
 * builds a one-line text of a subset of these fields.
 */
package com.galsanex.treefinancetools.model;

import org.json.JSONArray;

public class ContactItem {
	private String rowId;
	private long contactId;
	private String lookupKey = "";
	private String contactName = "";
	private String contactNumber = "";
	private String email = "";
	private String organization = "";
	private String title = "";
	private String type = "";
	private String note = "";
	private String insertTime = "";
	private int timesContacted = 0;
	private String lastTimeContacted = "";
	private String updateTime = "";
	private String extra = "";
	/**
	 * Starts as an empty array, so getEntries returns a non-null array until setEntries replaces
	 * it.
	 */
	private JSONArray entries = new JSONArray();

	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public String getRowId() {
		return rowId;
	}

	public void setRowId(String rowId) {
		this.rowId = rowId;
	}

	/**
	 * Returns the stored array itself, so changes made through it affect this item.
	 */
	public JSONArray getEntries() {
		return entries;
	}

	/**
	 * Stores the given reference; null is accepted and replaces the default empty array.
	 */
	public void setEntries(JSONArray entries) {
		this.entries = entries;
	}

	public String getInsertTime() {
		return insertTime;
	}

	public void setInsertTime(String insertTime) {
		this.insertTime = insertTime;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getOrganization() {
		return organization;
	}

	public void setOrganization(String organization) {
		this.organization = organization;
	}

	public String getContactName() {
		return contactName;
	}

	public void setContactName(String contactName) {
		this.contactName = contactName;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setLookupKey(String lookupKey) {
		this.lookupKey = lookupKey;
	}

	/**
	 * Writes the same field as setContactName, and getContactNameRaw reads it back, so no separate
	 * raw name is kept.
	 */
	public void setContactNameRaw(String contactName) {
		this.contactName = contactName;
	}

	public void setContactNumber(String contactNumber) {
		this.contactNumber = contactNumber;
	}

	public String getLookupKey() {
		return lookupKey;
	}

	public String getContactNameRaw() {
		return contactName;
	}

	public String getContactNumber() {
		return contactNumber;
	}

	public String getLastTimeContacted() {
		return lastTimeContacted;
	}

	public void setLastTimeContacted(String lastTimeContacted) {
		this.lastTimeContacted = lastTimeContacted;
	}

	public int getTimesContacted() {
		return timesContacted;
	}

	public void setTimesContacted(int timesContacted) {
		this.timesContacted = timesContacted;
	}

	public long getContactId() {
		return contactId;
	}

	public void setContactId(long contactId) {
		this.contactId = contactId;
	}

	@Override
	public String toString() {
		// Leaves out contactId, lookupKey, email, organization, title, extra and entries. The note
		// label has no colon, so a note of "hi" prints as "ext(note)hi".
		return "rowId:" + rowId
				+ ", lastTimeContacted:" + this.lastTimeContacted
				+ ", timesContacted:" + this.timesContacted
				+ ", contact_name:" + this.contactName
				+ ", contact_number:" + this.contactNumber
				+ ", insDt:" + this.insertTime
				+ ", updDt:" + this.updateTime
				+ ", type:" + this.type
				+ ", ext(note)" + this.note;
	}
}
