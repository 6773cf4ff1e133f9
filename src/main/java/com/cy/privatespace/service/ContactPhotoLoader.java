/*
 * Finds a contact's photo by phone number through the contacts PhoneLookup filter and decodes it
 * into a Bitmap. Results go into a static map of soft references that all callers share. A cached
 * entry is reused only while its bitmap has not been reclaimed; otherwise the lookup and decode
 * run again and replace it.
 */
package com.cy.privatespace.service;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;

import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public class ContactPhotoLoader {
	private static Map<String, SoftReference<Bitmap>> thumbnailCache = new HashMap<String, SoftReference<Bitmap>>();

	/**
	 * The photo of the contact that has this number, or null when no contact or no photo is found.
	 * Found photos are kept in the cache by number.
	 */
	public static Bitmap loadThumbnail(Context context, String phoneNumber) {
		Bitmap thumbnail = null;
		SoftReference<Bitmap> ref = thumbnailCache.get(phoneNumber);
		if (ref != null && ref.get() != null) {
			return ref.get();
		}
		Cursor cur = context.getContentResolver().query(
				Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber)),
				new String[] { ContactsContract.PhoneLookup._ID }, null, null, null);
		if (cur == null) {
			return null;
		}
		// Only the first matching contact is used.
		if (cur.moveToFirst()) {
			Uri contact = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, cur.getString(0));
			InputStream in = ContactsContract.Contacts.openContactPhotoInputStream(context.getContentResolver(), contact);
			if (in != null) {
				thumbnail = BitmapFactory.decodeStream(in);
				// decodeStream can return null, and that null is cached too; the next call then
				// sees ref.get() as null and looks the number up again.
				thumbnailCache.put(phoneNumber, new SoftReference<Bitmap>(thumbnail));
			}
		}
		cur.close();
		return thumbnail;
	}
}
