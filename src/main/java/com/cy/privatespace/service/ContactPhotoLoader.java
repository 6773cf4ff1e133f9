package com.cy.privatespace.service;

import android.content.Context;
import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public class ContactPhotoLoader {
	private static Map<String, SoftReference<Bitmap>> thumbnailCache = new HashMap<String, SoftReference<Bitmap>>();

	/**
	 * Returns null for every phone number.
	 */
	public static Bitmap loadThumbnail(Context context, String phoneNumber) {
		Bitmap thumbnail = null;
		return thumbnail;
	}
}
