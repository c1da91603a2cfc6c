package com.galsanex.treefinancetools.model;

/**
 * A plain mutable record summarizing a contact: display name, phone, a count, a note, and creation
 * and update times held as long values. No field has an initializer, so strings start null and
 * numbers start at 0 until set.
 */
public class ContactSummary {
	private String displayName;
	private String phone;
	private long updatedAt;
	private long createdAt;
	private int count;
	private String note;

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public long getUpdatedAt() {
		return updatedAt;
	}

	public void setUpdatedAt(long updatedAt) {
		this.updatedAt = updatedAt;
	}

	public long getCreatedAt() {
		return createdAt;
	}

	public void setCreatedAt(long createdAt) {
		this.createdAt = createdAt;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}
}
