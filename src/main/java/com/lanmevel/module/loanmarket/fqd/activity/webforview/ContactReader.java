/*
 * Turns a contact picked from the address book into a JSON string holding a name and a phone
 * number. readContactJson takes the URI from the result intent and reads the display name, the
 * has-phone flag and the id from the first row. If the contact has a number, it queries the phone
 * table by that id. It then strips spaces and hyphens from the number and serializes a
 * NameAndPhoneNum with Gson.
 */
package com.lanmevel.module.loanmarket.fqd.activity.webforview;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.google.gson.Gson;
import com.lanmevel.module.loanmarket.fqd.bean.NameAndPhoneNum;

public class ContactReader {

	/**
	 * 返回姓名加号码,json数据
	 */
	public String readContactJson (Context context, Intent dataIntent) {
		String json = "";
		// A null intent, or an intent without a data URI, yields an empty string rather than JSON.
		if (null == dataIntent) return json;
		Uri uri = dataIntent.getData(); // 1、封装URI
		String name = "";
		String number = "";
		if (uri != null) {
			// 2、通过内容解析者查询数据库
			ContentResolver resolver = context.getContentResolver();
			// 3、查询
			Cursor cursor = resolver.query(uri, null, null, null, null);
			// 4、解析Cursor
			if (cursor != null && cursor.moveToFirst()) {
				// 5、获取名字(字符串)
				name = cursor.getString(cursor
						.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
				// 6、获取电话号码（单独封装了一张表 raw_contacts ,另一种模式）
				String ishasPhoneNumber = cursor
						.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
				// HAS_PHONE_NUMBER is read as text, and only "1" (compared ignoring case) maps to
				// true, so "0" skips the phone query.
				boolean ishasPhone = Boolean.parseBoolean(ishasPhoneNumber
						.equalsIgnoreCase("1") ? "true" : "false");
				// 获取联系人id
				String contctId = cursor.getString(cursor
						.getColumnIndex(ContactsContract.Contacts._ID));

				if (ishasPhone) {
					Uri phoneUri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
					Cursor cusorPhoneNumber = resolver.query(phoneUri, null,
							"contact_id = " + contctId, null, null);
					if (cusorPhoneNumber != null) {
						// When a contact has several numbers, each row overwrites number, so the
						// value from the last row is the one kept.
						while (cusorPhoneNumber.moveToNext()) {
							number = cusorPhoneNumber
									.getString(cusorPhoneNumber
											.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
						}
						cusorPhoneNumber.close();
					}
				}
			}
			if (cursor != null) cursor.close();
			// Reached whenever a URI exists, even if the query returned no row, so the JSON can
			// then carry an empty name and number.
			NameAndPhoneNum nameAndPhoneNum = new NameAndPhoneNum();
			nameAndPhoneNum.setName(name);
			// For example, "555 12-34" becomes "5551234".
			nameAndPhoneNum.setPhoneNum(number.replace(" ","").replace("-",""));
			json = new Gson().toJson(nameAndPhoneNum);
		}
		return json;
	}

}
